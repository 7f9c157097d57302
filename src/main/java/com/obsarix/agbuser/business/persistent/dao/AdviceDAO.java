/*
 * Persists Advice rows keyed by String through an ORMLite Dao taken from the shared
 * AppDatabaseHelper. Write methods pass the entity straight to the Dao. The per-user lookups
 * filter on user_id and sort by createdAt descending, so the newest advice comes first. Every
 * method catches and prints SQLException, then returns its default value.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.User;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdviceDAO {
    private AppDatabaseHelper helper;
    private Dao<Advice, String> dao;

    @SuppressWarnings("unchecked")
    public AdviceDAO(Context context) {
        try {
            helper = AppDatabaseHelper.getHelper(context);
            dao = helper.getDao(Advice.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(Advice e) {
        try {
            // Inserts when no row with this id exists, otherwise updates it.
            dao.createOrUpdate(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void save(Advice e) {
        try {
            dao.create(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void clear() {
        try {
            DeleteBuilder<Advice, String> eb = dao.deleteBuilder();
            // There is no where clause, so every Advice row is deleted.
            eb.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(Advice e) {
        try {
            dao.update(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void delete(Advice advice) {
        try {
            dao.delete(advice);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Advice findById(String id) {
        Advice advice = null;
        try {
            // Null when the id is unknown or the query fails.
            advice = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return advice;
    }

    public List<Advice> findAll() {
        // Unlike findAllByUser, this starts as null, so a failed query returns null instead of an
        // empty list.
        List<Advice> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<Advice> findAllByUser(User user) {
        List<Advice> list = new ArrayList<Advice>();
        try {
            QueryBuilder<Advice, String> b = dao.queryBuilder();
            // user must be non-null; its id is compared with the user_id column.
            b.where().eq("user_id", user.getId());
            b.orderBy("createdAt", false);
            list = b.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same filter and ordering as findAllByUser but fetches only the first row. That is
     * the advice with the latest createdAt, or null when the user has none.
     */
    public Advice findLetestAdvice(User user) {
        Advice advice = null;
        QueryBuilder<Advice, String> b = dao.queryBuilder();
        try {
            b.where().eq("user_id", user.getId());
            b.orderBy("createdAt", false);
            advice = b.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return advice;
    }

}
