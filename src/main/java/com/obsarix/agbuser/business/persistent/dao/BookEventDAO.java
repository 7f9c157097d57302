/*
 * Gives ReservationEvent rows, keyed by String, the same operations as the other event DAOs: find
 * by id, create, create-or-update, update, delete one and delete all. All of them go through an
 * ORMLite Dao from the shared AppDatabaseHelper. Each method catches and prints SQLException, so a
 * failed write is silent and a failed lookup returns null.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.event.ReservationEvent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class BookEventDAO {
    private AppDatabaseHelper helper;
    private Dao<ReservationEvent, String> dao;

    @SuppressWarnings("unchecked")
    public BookEventDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            // If this block fails, dao stays null and later calls throw NullPointerException.
            dao = helper.getDao(ReservationEvent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public ReservationEvent findById(String id) {
        ReservationEvent bookEvent = null;
        try {
            // Null when no reservation event has this id.
            bookEvent = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bookEvent;
    }

    public void saveOrUpdate(ReservationEvent b) {
        try {
            dao.createOrUpdate(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(ReservationEvent b) {
        try {
            dao.create(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            DeleteBuilder<ReservationEvent, String> bb = dao.deleteBuilder();
            // Removes every ReservationEvent row, since there is no filter.
            bb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ReservationEvent b) {
        try {
            dao.update(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ReservationEvent bookEvent) {
        try {
            dao.delete(bookEvent);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
