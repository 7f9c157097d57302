/*
 * Provides insert, update, delete, clear and lookup-by-id for stored ImageEvent rows through one
 * ORMLite Dao keyed by String. Each method catches SQLException, prints it and carries on, so a
 * caller sees a failed write only as a missing or unchanged row and a failed lookup as null.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.event.ImageEvent;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ImageEventDAO {

	private AppDatabaseHelper dbHelper;
	private Dao<ImageEvent, String> imageEventDao;

	public ImageEventDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			imageEventDao = dbHelper.getDao(ImageEvent.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ImageEvent findById(String id) {
		ImageEvent o = null;
		try {
			// Null both when no row has this id and when the query fails.
			o = imageEventDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return o;
	}



	public void saveOrUpdate(ImageEvent imageEvent) {
		try {
			imageEventDao.createOrUpdate(imageEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ImageEvent imageEvent) {
		try {
			// Unlike saveOrUpdate this only inserts, so an existing id makes it throw, and that
			// exception is printed and dropped.
			imageEventDao.create(imageEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			// No where clause is set, so every ImageEvent row is deleted.
			imageEventDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ImageEvent imageEvent) {
		try {
			imageEventDao.update(imageEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ImageEvent imageEvent) {
		try {
			imageEventDao.delete(imageEvent);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
