/*
 * Persists ADMedia rows through an ORMLite DAO taken from the shared AppDatabaseHelper, and reads
 * them back per session, either in pages of ten or all at once. Every method prints any
 * SQLException and falls back to an empty list or null.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADMediaDAO {
	private AppDatabaseHelper dbHelper;
	private Dao<ADMedia, String> mediaDao;
	/**
	 * Rows per page in findListBySessionId; it is a long because offset and limit take long
	 * values.
	 */
	private static final long pageSize = 10;

	public ADMediaDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			mediaDao = dbHelper.getDao(ADMedia.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * createOrUpdate inserts when no media row has this id and updates that row otherwise.
	 */
	public void saveOrUpdate(ADMedia object) {
		try {
			mediaDao.createOrUpdate(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ADMedia object) {
		try {
			mediaDao.create(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every media row of every session.
	 */
	public void clear() {
		try {
			DeleteBuilder<ADMedia, String> delMedia = mediaDao.deleteBuilder();
			delMedia.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ADMedia object) {
		try {
			mediaDao.update(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ADMedia object) {
		try {
			mediaDao.delete(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ADMedia> findAll() {
		List<ADMedia> objcts = new ArrayList<ADMedia>();
		try {
			objcts = mediaDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Pages count from 1: page 1 gives offset 0 and page 3 gives offset 20, each returning at most
	 * ten rows. No ordering is set, so which rows fall on a page depends on the order the database
	 * returns them in.
	 */
	public List<ADMedia> findListBySessionId(int session_id, int page) {
		List<ADMedia> list = new ArrayList<ADMedia>();
		try {
			QueryBuilder<ADMedia, String> builder = mediaDao.queryBuilder();
			builder.where().eq("sessionId", session_id);
			builder.offset((page - 1) * pageSize);
			builder.limit(pageSize);
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the same sessionId filter with no offset or limit, so every media row of the session is
	 * returned.
	 */
	public List<ADMedia> findListBySessionIdAll(int session_id) {
		List<ADMedia> list = new ArrayList<ADMedia>();
		try {
			QueryBuilder<ADMedia, String> builder = mediaDao.queryBuilder();
			builder.where().eq("sessionId", session_id);
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns null when no media row has this id.
	 */
	public ADMedia findById(String id) {
		ADMedia media = null;
		try {
			media = mediaDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return media;
	}
}
