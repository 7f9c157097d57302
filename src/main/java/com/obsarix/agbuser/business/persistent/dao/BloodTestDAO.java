/*
 * Wraps an ORMLite Dao for BloodEvent rows keyed by String, taken from the shared
 * AppDatabaseHelper. It offers lookup by id, insert, insert-or-update, update, deletion of one row
 * and deletion of the whole table. Every SQLException is printed and swallowed, so a failure shows
 * up only as a null lookup result or a write that did not happen.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class BloodTestDAO {
    private AppDatabaseHelper helper;
    private Dao<BloodEvent, String>  dao;
	@SuppressWarnings("unchecked")
	public BloodTestDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            // If this fails, dao stays null and every later call here throws NullPointerException.
            dao =helper.getDao(BloodEvent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
    public BloodEvent findById(String id){
        BloodEvent bloodEvent = null;
        try {
            // Null when no row has this id.
            bloodEvent = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return bloodEvent;
    }
    public void saveOrUpdate(BloodEvent b) {
        try {
            // Inserts or updates depending on whether the id already exists.
            dao.createOrUpdate(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(BloodEvent b) {
        try {
            dao.create(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void clear() {
        try {
            DeleteBuilder<BloodEvent, String> bb = dao.deleteBuilder();
            // Without a where clause this empties the BloodEvent table.
            bb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(BloodEvent b) {
        try {
            dao.update(b);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void delete(BloodEvent bloodTest)
    {
        try {
            dao.delete(bloodTest);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
