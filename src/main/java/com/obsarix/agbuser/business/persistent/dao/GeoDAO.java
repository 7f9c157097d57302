/*
 * Stores Geo rows keyed by Integer through an ORMLite Dao from the shared AppDatabaseHelper. It
 * offers lookups by id, by name under an optional parent, and by level, plus the largest stored
 * version. Each method prints any SQLException and falls back to null, an empty list or an empty
 * string.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.Geo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GeoDAO {

	private AppDatabaseHelper helper;
	private Dao<Geo, Integer> dao;

	@SuppressWarnings("unchecked")
	public GeoDAO(Context context) {
		try {
			helper = AppDatabaseHelper.getHelper(context);
			// If this fails, dao stays null and every later call throws NullPointerException.
			dao = helper.getDao(Geo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(Geo g) {
		try {
			dao.createOrUpdate(g);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(Geo g) {
		try {
			dao.create(g);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		try {
			DeleteBuilder<Geo, Integer> gb = dao.deleteBuilder();
			// With no where clause this deletes every Geo row.
			gb.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(Geo g) {
		try {
			dao.update(g);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(Geo geo) {
		try {
			dao.delete(geo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public Geo findById(int id) {
		Geo geo = null;
		try {
			// Null when no row has this id.
			geo = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return geo;
	}

	public List<Geo> findAll() {
		// Null rather than an empty list if the query fails.
		List<Geo> list = null;

		try {
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Geo findByName(Integer parentId, String name) {
		Geo geo = null;

		try {
			QueryBuilder<Geo, Integer> gb = dao.queryBuilder();
			Where<Geo, Integer>	w = gb.where();
			// With a parentId the query becomes parent_id = parentId AND name = name; without one
			// it matches the name alone, at any level.
			if(parentId!=null){
				w.eq("parent_id",parentId);
				w.and();

			}
			w.eq("name", name);
			// Only the first matching row is returned, or null if none matches.
			geo = gb.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return geo;
	}

	public String maxVersion() {
		QueryBuilder<Geo, Integer> queryBuilder = dao.queryBuilder();
		String maxVersion = "";
		try {
			// Selects only the aggregate, so the raw result has one row with one column.
			queryBuilder.selectRaw("MAX(version)");
			String[] version = dao.queryRaw(queryBuilder.prepareStatementString())
					.getResults().get(0);
			// On an empty table MAX yields SQL NULL, so this becomes null. The empty string is
			// kept only when the query throws.
			maxVersion = version[0];
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return maxVersion;
	}
    public List<Geo> getCityList(){
        List<Geo> list =new ArrayList<Geo>();
        try {
            QueryBuilder<Geo, Integer> b =dao.queryBuilder();
            // Keeps only rows whose level equals GeoLevel.CITY. The list is empty when none match
            // or on error.
            b.where().eq("level", Geo.GeoLevel.CITY);
            list =b.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
