/*
 * Handles TreatmentPlan rows through an ORMLite Dao keyed by String: insert, insert-or-update,
 * update, delete, delete-all and lookup by primary key. Failures are caught as SQLException and
 * only printed, so callers get no signal beyond a null lookup or an unchanged table.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.TreatmentPlan;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class TreatmentPlanDAO {

	private AppDatabaseHelper dbHelper;
	private Dao<TreatmentPlan, String> treatmentPlanDao;

	public TreatmentPlanDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			treatmentPlanDao = dbHelper.getDao(TreatmentPlan.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(TreatmentPlan treatmentPlan) {
		try {
			treatmentPlanDao.createOrUpdate(treatmentPlan);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(TreatmentPlan treatmentPlan) {
		try {
			// Insert only: an id already in the table makes create throw, and the exception is
			// printed and dropped.
			treatmentPlanDao.create(treatmentPlan);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			// The builder carries no condition, so every plan row is removed.
			treatmentPlanDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(TreatmentPlan treatmentPlan) {
		try {
			treatmentPlanDao.update(treatmentPlan);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(TreatmentPlan treatmentPlan) {
		try {
			// Removes the row whose id equals the object's id. Other fields are not compared.
			treatmentPlanDao.delete(treatmentPlan);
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
	public TreatmentPlan findById(String id) {
		TreatmentPlan m = null;
		try {
			// Null when no plan has this id or when the query fails.
			m = treatmentPlanDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return m;
	}
	
	

	
}
