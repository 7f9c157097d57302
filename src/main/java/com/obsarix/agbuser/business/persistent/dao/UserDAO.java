/*
 * Stores User rows through an ORMLite Dao and records the last user to log in through the
 * isLastLogin column. updateLoginStatus clears that flag on every row and then sets it on the
 * named user, lastLoginUser reads it back, and logout clears it along with sessionToken and
 * password for one user id. Each method prints and swallows SQLException, so failures show up only
 * as null results or unchanged rows.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

public class UserDAO {

	private AppDatabaseHelper dbHelper;
	private Dao<User, String> userDao;

	public UserDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			userDao = dbHelper.getDao(User.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(User user) {
		try {
			userDao.createOrUpdate(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(User user) {
		try {
			userDao.create(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			userDao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(User user) {
		try {
			userDao.update(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(User user) {
		try {
			userDao.delete(user);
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
	public User findById(String id) {
		User user = null;
		try {
			user = userDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 根据用户名查询
	 * 
	 * @param userName
	 * @return
	 */
	public User findByUserName(String userName) {
		QueryBuilder<User, String> qb = userDao.queryBuilder();
		User user = null;
		try {
			// Matches the username column exactly. Returns null when no user has it or the query
			// fails.
			qb.where().eq("username", userName);
			user = qb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 更新用户登录状态
	 * 
	 * @param userName
	 */
	public void updateLoginStatus(String userName) {
		UpdateBuilder<User, String> ub = userDao.updateBuilder();
		try {
			// 首先将所有的用户全部设为非登录状态
			ub.updateColumnValue("isLastLogin", false);
			// This first update carries no where clause, so it sets isLastLogin to false on every
			// row.
			ub.update();
			// 然后将需要登录的用户，设为登录状态
			ub.where().eq("username", userName);
			ub.updateColumnValue("isLastLogin", true);
			ub.update();


		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取最后登录的用户
	 * 
	 * @return
	 */
	public User lastLoginUser() {
		QueryBuilder<User, String> qb = userDao.queryBuilder();
		User user = null;
		try {
			qb.where().eq("isLastLogin", true);
			// If several rows carry the flag, one is returned with no order imposed. Null when
			// none has it, for example after logout.
			user = qb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * 注销指定用户
	 * @param user 注销的用户
	 */
	public void logout(User user){
		// A null user is ignored, so user.getId() below is never reached with null.
		if(user==null) return;
		UpdateBuilder<User, String> ub = userDao.updateBuilder();
		try {
			// Only the row with this user's id changes. The passed User object keeps its old field
			// values in memory.
			ub.where().eq("id", user.getId());
			ub.updateColumnValue("isLastLogin", false);
			// Empty strings, not null, are written to sessionToken and password.
			ub.updateColumnValue("sessionToken", "");
			ub.updateColumnValue("password", "");
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
