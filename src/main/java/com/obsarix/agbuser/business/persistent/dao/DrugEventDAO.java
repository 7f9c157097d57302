/*
 * Reads and writes DrugEvent rows keyed by String through an ORMLite Dao from the shared
 * AppDatabaseHelper. The dao field is public, so other classes can run their own queries on the
 * same Dao. Besides the single-row operations, it lists all drug events or only those whose
 * user_id matches a given user. Each method prints any SQLException and falls back to null or a
 * silent no-op.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class DrugEventDAO {
    private AppDatabaseHelper helper;
    /**
     * Set only by the constructor, and null if the helper could not supply the Dao.
     */
    public Dao<DrugEvent, String>  dao;
	@SuppressWarnings("unchecked")
	public DrugEventDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            dao =helper.getDao(DrugEvent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    public DrugEvent findById(String id){
        DrugEvent drugEvent = null;
        try {
            drugEvent = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return drugEvent;
    }

    public void saveOrUpdate(DrugEvent e) {
        try {
            dao.createOrUpdate(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public List<DrugEvent> findAll(){
        // Null rather than an empty list when the query fails.
        List<DrugEvent> list=null;
        try {
            list=dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<DrugEvent> findByUser(User user){
        // The builder is created outside the try block, so dao must be non-null before any SQL
        // runs.
        QueryBuilder<DrugEvent, String> b = dao.queryBuilder();
        List<DrugEvent> list = null;
        try {
            // user must be non-null. Only events whose user_id equals its id are returned, in no
            // set order, and null comes back on failure.
            b.where().eq("user_id", user.getId());
            list = b.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public void save(DrugEvent e) {
        try {
            dao.create(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
    public void clear() {
        try {
            DeleteBuilder<DrugEvent,String> eb = dao.deleteBuilder();
            // Deletes every DrugEvent row and leaves the other tables untouched.
            eb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(DrugEvent e) {
        try {
            dao.update(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
    public void delete(DrugEvent drugEvent)
    {
        try {
            dao.delete(drugEvent);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
