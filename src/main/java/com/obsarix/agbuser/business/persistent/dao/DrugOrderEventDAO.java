/*
 * Provides find-by-id, create, create-or-update, update, delete and delete-all for DrugOrderEvent
 * rows keyed by String. It uses an ORMLite Dao from the shared AppDatabaseHelper. Every database
 * error is printed and swallowed, so a caller sees only a null result or a write that was not
 * applied.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.event.DrugOrderEvent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class DrugOrderEventDAO {
    private AppDatabaseHelper helper;
    private Dao<DrugOrderEvent, String>  dao;
	@SuppressWarnings("unchecked")
	public DrugOrderEventDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            // On failure dao stays null, and every later call here throws NullPointerException.
            dao =helper.getDao(DrugOrderEvent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public DrugOrderEvent findById(String id) {
        DrugOrderEvent  treatmentPackage = null;
        try {
            // Null when no row has this id.
            treatmentPackage = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return treatmentPackage;
    }
    public void saveOrUpdate(DrugOrderEvent b) {
        try {
            // Inserts when the id is new, otherwise updates the stored row.
            dao.createOrUpdate(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(DrugOrderEvent b) {
        try {
            dao.create(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void clear() {
        try {
            DeleteBuilder<DrugOrderEvent, String> bb = dao.deleteBuilder();
            // Removes every DrugOrderEvent row.
            bb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(DrugOrderEvent b) {
        try {
            dao.update(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void delete(DrugOrderEvent drugOrderEvent)
    {
        try {
            dao.delete(drugOrderEvent);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
