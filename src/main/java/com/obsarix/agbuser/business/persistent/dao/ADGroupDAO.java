/*
 * Reads and writes ADGroup rows through a String-keyed ORMLite DAO taken from the shared
 * AppDatabaseHelper. Lookups scope groups by user_id and by ADGroupType. Every method prints any
 * SQLException and returns an empty list or null in its place, so an error looks the same as no
 * data.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADGroup;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADGroupDAO {
	private AppDatabaseHelper dbHelper;
	private Dao<ADGroup, String> groupDao;

	public ADGroupDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			groupDao = dbHelper.getDao(ADGroup.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * createOrUpdate inserts when no group has this id and updates that row otherwise.
	 */
	public void saveOrUpdate(ADGroup object) {
		try {
			groupDao.createOrUpdate(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ADGroup object) {
		try {
			groupDao.create(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No where clause, so all groups of every user and type are removed. The ADDoctorGroup link
	 * rows live in another table and are not touched here.
	 */
	public void clear() {
		try {
			DeleteBuilder<ADGroup, String> delGroup;
			delGroup = groupDao.deleteBuilder();
			delGroup.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ADGroup object) {
		try {
			groupDao.update(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ADGroup object) {
		try {
			groupDao.delete(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every group regardless of user or type.
	 */
	public List<ADGroup> findAll() {
		List<ADGroup> objcts = new ArrayList<ADGroup>();
		try {
			objcts = groupDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Both conditions must hold. For example, a user with one group of each of two types gets a
	 * single group back for either type.
	 */
	public List<ADGroup> findAllByUserId(String user_id, ADGroup.ADGroupType groupType) {
		List<ADGroup> objcts = new ArrayList<ADGroup>();
		try {
			QueryBuilder<ADGroup, String> objBuilder = groupDao.queryBuilder();
			Where<ADGroup, String> where = objBuilder.where();
			where.eq("user_id", user_id);
			where.and().eq("groupType", groupType);
			objcts = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * The name is matched together with user_id and groupType. When names repeat, only the first
	 * match is returned; the result is null when none matches.
	 */
	public ADGroup findAllByName(String user_id, String name, ADGroup.ADGroupType groupType) {
		ADGroup objct = null;
		try {
			QueryBuilder<ADGroup, String> objBuilder = groupDao.queryBuilder();
			Where<ADGroup, String> where = objBuilder.where();
			where.eq("user_id", user_id);
			where.and().eq("name", name);
			where.and().eq("groupType", groupType);
			objct = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objct;
	}

	/**
	 * Looks the group up by its String id; returns null when absent.
	 */
	public ADGroup findById(String id) {
		ADGroup object = null;
		try {
			object = groupDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}
}
