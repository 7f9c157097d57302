/*
 * Wraps an ORMLite Dao for HealthData rows, keyed by a String id, behind calls that never pass on
 * SQLException: each one catches it, prints the stack trace and then returns nothing or null.
 * Every method goes through the healthDataDao field, so the constructor has to succeed first.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.HealthData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

/**
 * 健康资料的操作
 * 
 * 
 */
public class HealthDataDAO {

	/**
	 * Obtained from AppDatabaseHelper.getHelper and used only in the constructor to get the typed
	 * DAO.
	 */
	private AppDatabaseHelper dbHelper;
	private Dao<HealthData, String> healthDataDao;

	public HealthDataDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			healthDataDao = dbHelper.getDao(HealthData.class);
		} catch (SQLException e) {
			// If getDao fails, the exception is only printed and healthDataDao stays null.
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(HealthData healthData) {
		try {
			// ORMLite inserts when no row has this object's id yet and updates that row otherwise.
			healthDataDao.createOrUpdate(healthData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(HealthData healthData) {
		try {
			healthDataDao.create(healthData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void clear() {
		try {
			// The delete builder has no where clause, so this removes every row in the table.
			healthDataDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(HealthData healthData) {
		try {
			healthDataDao.update(healthData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(HealthData healthData) {
		try {
			healthDataDao.delete(healthData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据主键查询
	 * 
	 * @param id
	 * @return
	 */
	public HealthData findById(String id) {
		HealthData m = null;
		try {
			m = healthDataDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * 根据用户ID查询
	 * 
	 * @param user_id
	 * @return
	 */
	public HealthData findByUserId(String user_id) {
		QueryBuilder<HealthData, String> qb = healthDataDao.queryBuilder();
		HealthData  m = null;
		try {
			// queryForFirst returns null when no row has this user_id. When several rows match, it
			// returns one of them, with no ordering imposed.
			qb.where().eq("user_id", user_id);
			m = qb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return m;
	}


	
}
