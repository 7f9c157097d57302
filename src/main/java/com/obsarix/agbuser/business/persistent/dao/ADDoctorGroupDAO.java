/*
 * Stores and queries ADDoctorGroup link rows, each pairing a group_id with a doctor_id, through
 * one Integer-keyed ORMLite DAO taken from the shared AppDatabaseHelper. Lookups and deletes
 * filter on group_id, on doctor_id or on both. The same methods therefore serve listing a group's
 * members, listing a doctor's groups and checking a single membership. Every method catches
 * SQLException and prints it: list lookups then return an empty list, single lookups return null,
 * and writes are skipped.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADDoctorGroup;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADDoctorGroupDAO {
	private AppDatabaseHelper dbHelper;
	private Dao<ADDoctorGroup, Integer> doctorGroupDao;

	public ADDoctorGroupDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			doctorGroupDao = dbHelper.getDao(ADDoctorGroup.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * createOrUpdate inserts when the Integer id has no row and updates that row otherwise.
	 */
	public void saveOrUpdate(ADDoctorGroup object) {
		try {
			doctorGroupDao.createOrUpdate(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * create only inserts; an id that is already taken makes it fail, and the exception is only
	 * printed.
	 */
	public void save(ADDoctorGroup object) {
		try {
			doctorGroupDao.create(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no where clause, the delete builder removes every link row in the table.
	 */
	public void clear() {
		try {
			DeleteBuilder<ADDoctorGroup, Integer> delDoctorGroup;
			delDoctorGroup = doctorGroupDao.deleteBuilder();
			delDoctorGroup.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ADDoctorGroup object) {
		try {
			doctorGroupDao.update(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ADDoctorGroup object) {
		try {
			doctorGroupDao.delete(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ADDoctorGroup> findAll() {
		List<ADDoctorGroup> objcts = new ArrayList<ADDoctorGroup>();
		try {
			objcts = doctorGroupDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Removes every membership of one group. Only this link table is touched, so the doctor rows
	 * themselves remain.
	 */
	public void deleteAllByGroupId(String groupId) {
		try {
			DeleteBuilder<ADDoctorGroup, Integer> delDoctorGroup;
			delDoctorGroup = doctorGroupDao.deleteBuilder();
			Where<ADDoctorGroup, Integer> where = delDoctorGroup.where();
			where.eq("group_id", groupId);
			delDoctorGroup.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The int argument is compared with the doctor_id column, so every link row for that doctor is
	 * removed across all groups.
	 */
	public void deleteAllByPatientId(int patientId) {
		try {
			DeleteBuilder<ADDoctorGroup, Integer> delDoctorGroup;
			delDoctorGroup = doctorGroupDao.deleteBuilder();
			Where<ADDoctorGroup, Integer> where = delDoctorGroup.where();
			where.eq("doctor_id", patientId);
			delDoctorGroup.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the group's link rows, not doctors; ADDoctorDAO.findByGroupId uses the same group_id
	 * filter as a subquery to return the doctor rows.
	 */
	public List<ADDoctorGroup> findByGroupId(String groupId) {
		List<ADDoctorGroup> objcts = new ArrayList<ADDoctorGroup>();
		try {
			QueryBuilder<ADDoctorGroup, Integer> objBuilder = doctorGroupDao.queryBuilder();
			Where<ADDoctorGroup, Integer> where = objBuilder.where();
			where.eq("group_id", groupId);
			objcts = objBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Both conditions must hold, so the result is one doctor's membership in one group, or null
	 * when there is none. If several rows match, only the first is returned.
	 */
	public ADDoctorGroup findByGroupIdPatientId(String groupId, int patientId) {
		ADDoctorGroup objct = null;
		try {
			QueryBuilder<ADDoctorGroup, Integer> objBuilder = doctorGroupDao.queryBuilder();
			Where<ADDoctorGroup, Integer> where = objBuilder.where();
			where.eq("group_id", groupId);
			where.and().eq("doctor_id", patientId);
			objct = objBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objct;
	}

	/**
	 * Filters on doctor_id and returns every group link for that doctor.
	 */
	public List<ADDoctorGroup> findByPatientId(int patientId) {
		List<ADDoctorGroup> objcts = new ArrayList<ADDoctorGroup>();
		try {
			QueryBuilder<ADDoctorGroup, Integer> objBuilder = doctorGroupDao.queryBuilder();
			Where<ADDoctorGroup, Integer> where = objBuilder.where();
			where.eq("doctor_id", patientId);
			objcts = objBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Looks up a link row by its Integer id; returns null when absent.
	 */
	public ADDoctorGroup findById(Integer id) {
		ADDoctorGroup object = null;
		try {
			object = doctorGroupDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Uses the same condition as findByGroupIdPatientId, but deletes all matching rows instead of
	 * reading the first.
	 */
	public void deleteGroupMember(String groupId, Integer patientId) {
		try {
			DeleteBuilder<ADDoctorGroup, Integer> delDoctorGroup;
			delDoctorGroup = doctorGroupDao.deleteBuilder();
			Where<ADDoctorGroup, Integer> where = delDoctorGroup.where();
			where.eq("group_id", groupId);
			where.and().eq("doctor_id", patientId);
			delDoctorGroup.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
