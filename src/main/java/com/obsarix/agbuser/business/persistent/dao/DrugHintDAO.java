/*
 * Manages DrugHint rows, keyed by Integer, through a public ORMLite Dao from the shared
 * AppDatabaseHelper. Besides plain create, update and delete calls, it can remove every hint
 * belonging to one drug event. It can also find a user's most recent hint with state 1. Every
 * SQLException is printed, and the method then returns null or does nothing.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class DrugHintDAO {
    private AppDatabaseHelper helper;
    public Dao<DrugHint, Integer> dao;

    @SuppressWarnings("unchecked")
    public DrugHintDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            // On failure dao stays null and later calls throw NullPointerException.
            dao = helper.getDao(DrugHint.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void saveOrUpdate(DrugHint drugInfo) {
        try {
            dao.createOrUpdate(drugInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(DrugHint drugInfo) {
        try {
            dao.create(drugInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            DeleteBuilder<DrugHint, Integer> b = dao.deleteBuilder();
            // There is no where clause, so every DrugHint row is deleted.
            b.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(DrugHint drugInfo) {
        try {
            dao.update(drugInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(DrugHint drugInfo) {
        try {
            dao.delete(drugInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes only rows whose drug_event_id column equals eventId. An id that matches nothing
     * deletes nothing.
     */
    public void deleteByDrug(String eventId){
        try {
            DeleteBuilder<DrugHint, Integer> b =dao.deleteBuilder();
            b.where().eq("drug_event_id",eventId);
            b.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DrugHint findById(Integer id) {
        DrugHint drugHint = null;
        try {
            drugHint = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return drugHint;
    }
    /**
     * "Most recent" means the highest id among the user's hints whose state equals 1.
     */
    public DrugHint findLaestByUser(User user){
        QueryBuilder<DrugHint,Integer> b = dao.queryBuilder();
        try {
            // Both conditions must hold, and user must be non-null.
            b.where().eq("user_id",user.getId()).and().eq("state",1);
            b.orderBy("id",false);
            // The whole matching list is loaded and its first element taken. With id descending
            // that is the largest id; for example, ids 3, 7 and 12 give the hint with id 12.
            List<DrugHint> drugHintList = b.query();
            if (drugHintList != null && drugHintList.size() >0){
                return (drugHintList.get(0));

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached when no hint matches or the query threw.
        return null;
    }

}
