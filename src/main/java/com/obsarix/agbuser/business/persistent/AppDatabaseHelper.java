/*
 * Opens the app's SQLite file through OrmLite and owns its schema. getHelper keeps one shared
 * instance and replaces it only when a different application context shows up. The first open runs
 * onCreate, which makes one table per class in TABLES, in array order. A version change runs
 * onUpgrade, which drops every listed table and then calls onCreate, so stored rows are not
 * carried over.
 */
package com.obsarix.agbuser.business.persistent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obsarix.agbuser.business.persistent.po.ADApplication;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADDoctorGroup;
import com.obsarix.agbuser.business.persistent.po.ADGroup;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.Drug;
import com.obsarix.agbuser.business.persistent.po.Geo;
import com.obsarix.agbuser.business.persistent.po.HealthData;
import com.obsarix.agbuser.business.persistent.po.TreatmentPlan;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.DrugOrderEvent;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.persistent.po.event.ImageEvent;
import com.obsarix.agbuser.business.persistent.po.event.ReservationEvent;
import com.obsarix.agbuser.business.persistent.po.event.TreatmentEvent;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One helper per application; every DAO takes its Daos from it.
 */
public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "agbuser.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes
	 * every listed table.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Both onCreate and onUpgrade walk this array, so a persisted class must be listed here or its
	 * table never exists.
	 */
	private static final Class<?>[] TABLES = { User.class, HealthData.class, TreatmentPlan.class, ADDoctor.class,
			ADGroup.class, ADSession.class, ADDoctorGroup.class, ADMessage.class, ADMedia.class, ADApplication.class,
			Geo.class, Advice.class, Event.class, BloodEvent.class, ImageEvent.class, DrugEvent.class, DrugHint.class,
			DrugOrderEvent.class, Drug.class, ReservationEvent.class, TreatmentEvent.class };

	private static AppDatabaseHelper helper;
	private final Context appContext;

	private AppDatabaseHelper(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	public static synchronized AppDatabaseHelper getHelper(Context context) {
		// Any activity or service context reduces to the same application context, so callers in
		// one process share a helper; only a new application context triggers a rebuild.
		Context appContext = context.getApplicationContext();
		if (helper == null || helper.appContext != appContext) {
			helper = new AppDatabaseHelper(appContext);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				// A SQLException ends the loop at the failing class and is only printed, so
				// classes later in the array get no table.
				TableUtils.createTable(connectionSource, table);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The true flag ignores errors, so tables that were never created do not stop the
				// drop loop.
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		onCreate(database, connectionSource);
	}
}
