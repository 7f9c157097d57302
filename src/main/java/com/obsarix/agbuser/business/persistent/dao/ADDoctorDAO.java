/*
 * Wraps ORMLite DAOs for ADDoctor rows and for the ADDoctorGroup link rows that tie doctors to
 * groups. The constructor fetches both DAOs from the shared AppDatabaseHelper, and every other
 * method runs one query, insert, update or delete through them. Each method catches SQLException,
 * prints its stack trace and returns a fallback instead of throwing: an empty list for list
 * lookups and null for single lookups. A caller therefore cannot tell a database failure from a
 * missing row.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADDoctorGroup;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADDoctorDAO {
	private AppDatabaseHelper dbHelper;
	private Dao<ADDoctor, String> doctorDao;
	private Dao<ADDoctorGroup, Integer> doctorGroupDao;

	/**
	 * Both DAOs come from the helper returned by getHelper, so this class and the other DAO
	 * classes here read and write the same database. If getDao throws, the trace is printed and
	 * the fields keep their null defaults.
	 */
	public ADDoctorDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			doctorDao = dbHelper.getDao(ADDoctor.class);
			doctorGroupDao = dbHelper.getDao(ADDoctorGroup.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * createOrUpdate inserts the doctor when no row has its id and updates that row otherwise,
	 * unlike save, which only inserts.
	 */
	public void saveOrUpdate(ADDoctor object) {
		try {
			doctorDao.createOrUpdate(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * create only inserts; an id that is already taken makes the insert fail, and the SQLException
	 * is just printed.
	 */
	public void save(ADDoctor object) {
		try {
			doctorDao.create(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The delete builder has no where clause, so every doctor row for every user is removed.
	 */
	public void clear() {
		try {
			DeleteBuilder<ADDoctor, String> delDoctor = doctorDao.deleteBuilder();
			delDoctor.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ADDoctor object) {
		try {
			doctorDao.update(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ADDoctor object) {
		try {
			doctorDao.delete(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only doctors whose user_id column equals the argument are returned.
	 */
	public List<ADDoctor> findAll(String user_id) {
		List<ADDoctor> objcts = new ArrayList<ADDoctor>();
		try {
			QueryBuilder<ADDoctor, String> objBuilder = doctorDao.queryBuilder();
			objBuilder.where().eq("user_id", user_id);
			objcts = objBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	public ADDoctor findById(String id) {
		ADDoctor object = null;
		try {
			object = doctorDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * When user_id is null the user filter is skipped, and the first doctor with this imId under
	 * any user is returned. Otherwise both columns must match.
	 */
	public ADDoctor findByImId(String imId, String user_id) {
		ADDoctor object = null;
		QueryBuilder<ADDoctor, String> objBuilder = doctorDao.queryBuilder();
		try {
			Where<ADDoctor, String> where = objBuilder.where();
			where.eq("imId", imId);
			if (user_id != null) {
				where.and().eq("user_id", user_id);
			}
			object = where.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	public ADDoctor findByDoctorId(String doctorId) {
		ADDoctor object = null;
		QueryBuilder<ADDoctor, String> objBuilder = doctorDao.queryBuilder();
		try {
			objBuilder.where().eq("id", doctorId);
			object = objBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Matches through the link table in two steps. The inner query selects doctor_id from
	 * ADDoctorGroup rows with this group_id, and the outer query keeps doctors whose id is in that
	 * set. For example, link rows (g1, d1) and (g1, d2) make findByGroupId("g1") return doctors d1
	 * and d2.
	 */
	public List<ADDoctor> findByGroupId(String group_id) {
		List<ADDoctor> patients = new ArrayList<ADDoctor>();
		QueryBuilder<ADDoctorGroup, Integer> cgBuilder = doctorGroupDao.queryBuilder();
		cgBuilder.selectColumns("doctor_id");
		QueryBuilder<ADDoctor, String> objBuilder = doctorDao.queryBuilder();
		try {
			Where<ADDoctorGroup, Integer> cgWhere = cgBuilder.where();
			cgWhere.eq("group_id", group_id);
			Where<ADDoctor, String> objWhere = objBuilder.where();
			objWhere.in("id", cgBuilder);
			patients = objBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return patients;
	}

	/**
	 * Returns the first doctor matching both id and user_id, or null.
	 */
	public ADDoctor findByDoctorIdUserId(String id, String user_id) {
		ADDoctor object = null;
		QueryBuilder<ADDoctor, String> objBuilder = doctorDao.queryBuilder();
		try {
			Where<ADDoctor, String> where = objBuilder.where();
			where.eq("id", id).and().eq("user_id", user_id);
			object = objBuilder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * The row is looked up with the user filter first, so nothing is deleted when the id does not
	 * belong to this user. delete then removes the found doctor.
	 */
	public void deleteByDoctorIdUserId(String id, String user_id) {
		ADDoctor object = findByDoctorIdUserId(id, user_id);
		if (object != null) {
			delete(object);
		}
	}

}
