/*
 * Stores and queries ADSession rows through an ORMLite Dao keyed by Integer, which the constructor
 * gets from the shared AppDatabaseHelper. Every method catches SQLException and only prints it.
 * Callers therefore see a failure as a null result, an empty list or a write that silently did
 * nothing, never as an exception. Lookups for one user filter on the user_id column, and the paged
 * query returns pages of ten rows.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ADSessionDAO {
    private AppDatabaseHelper helper;
    private Dao<ADSession, Integer> dao;
    /**
     * Rows per page in findListByPageNum. It is a long, so the offset arithmetic there is done in
     * long.
     */
    private final static long pageSize = 10;

    @SuppressWarnings("unchecked")
    public ADSessionDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            dao = helper.getDao(ADSession.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void saveOrUpdate(ADSession s) {
        try {
            // ORMLite inserts when the row's id is not in the table and updates the existing row
            // otherwise.
            dao.createOrUpdate(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void save(ADSession s) {
        try {
            dao.create(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void clear() {
        try {
            DeleteBuilder<ADSession, Integer> sb = dao.deleteBuilder();
            // A delete builder with no where clause removes every ADSession row.
            sb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ADSession s) {
        try {
            dao.update(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void delete(ADSession s) {
        try {
            dao.delete(s);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ADSession> findAll() {
        // Starts empty so that a failed query returns an empty list rather than null.
        List<ADSession> list = new ArrayList<ADSession>();
        try {
            list =dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * pageNum is 1-based. Page 3 gives offset (3 - 1) * 10 = 20 and limit 10, so rows 21 to 30 of
     * the user's sessions. No ordering is set, so this is the table's natural order.
     */
    public  List<ADSession> findListByPageNum(String userId,int pageNum){
        List<ADSession> list = new ArrayList<ADSession>();
        try {
            QueryBuilder<ADSession, Integer> b = dao.queryBuilder();
            Where<ADSession, Integer> where = b.where();
            where.eq("user_id", userId);
            b.limit(pageSize);
            b.offset(new Long((pageNum - 1) * pageSize));
            list = b.query();
        }catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public ADSession findByFromId(String userId,String fromName){
        ADSession session = null;
        QueryBuilder<ADSession, Integer> b = dao.queryBuilder();
        Where<ADSession, Integer> where = b.where();
        // The fromName argument is matched against the fromId column and both conditions must
        // hold. Only the first match is returned, or null when there is none.
        try {
            where.eq("fromId", fromName);
            where.and().eq("user_id", userId);
            session = b.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return session;
    }
    public List<ADSession> findByName(String name){
        List<ADSession> list = new ArrayList<ADSession>();
        try {
            QueryBuilder<ADSession, Integer> b = dao.queryBuilder();
            Where<ADSession,Integer> where = b.where();
            where.like("fromName","%"+name +"%");
            list = b.query();
        }catch (SQLException e) {
            e.printStackTrace();
        }
        return  list;
    }
    public ADSession findById(Integer sessionId){
        ADSession session=null;
        try {
            // Returns null when no row has this id.
            session=dao.queryForId(sessionId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return session;
    }
}
