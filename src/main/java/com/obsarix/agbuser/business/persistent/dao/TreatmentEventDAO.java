/*
 * Gives callers stored TreatmentEvent rows through a single ORMLite Dao keyed by String, covering
 * lookup by id, insert, insert-or-update, update, delete and clearing the table. No SQLException
 * escapes: each is printed and the call returns as if done.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.event.TreatmentEvent;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class TreatmentEventDAO {

	private AppDatabaseHelper dbHelper;
	private Dao<TreatmentEvent, String> treatmentEventDao;

	public TreatmentEventDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			// If this throws, the exception is only printed and treatmentEventDao stays null for
			// every later call.
			treatmentEventDao = dbHelper.getDao(TreatmentEvent.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public TreatmentEvent findById(String id) {
		TreatmentEvent o = null;
		try {
			o = treatmentEventDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return o;
	}



	public void saveOrUpdate(TreatmentEvent treatmentEvent) {
		try {
			// Inserts when no row has this object's id yet, otherwise updates that row.
			treatmentEventDao.createOrUpdate(treatmentEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(TreatmentEvent treatmentEvent) {
		try {
			treatmentEventDao.create(treatmentEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			// Without a where clause the builder deletes all rows.
			treatmentEventDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(TreatmentEvent treatmentEvent) {
		try {
			// Writes to the row whose id matches the object's. If none matches, nothing changes
			// and no error is raised.
			treatmentEventDao.update(treatmentEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(TreatmentEvent treatmentEvent) {
		try {
			treatmentEventDao.delete(treatmentEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
