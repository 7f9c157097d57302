/*
 * Links Event rows to their detail records by holding one ORMLite Dao per entity type, all fetched
 * from the shared AppDatabaseHelper in the constructor. Most methods touch only the Event table:
 * create, update, delete, find by id, and find a user's events. The user lookups can be narrowed
 * to one type or to one calendar month. Only clear uses the detail Daos, walking every event and
 * deleting its drug, blood, image, treatment, drug-order and reservation records after the event
 * itself. Every SQLException is printed and swallowed, which can leave an empty list, null or
 * partly done work.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.persistent.po.event.BloodEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugEvent;
import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.DrugOrderEvent;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.business.persistent.po.event.ImageEvent;
import com.obsarix.agbuser.business.persistent.po.event.ReservationEvent;
import com.obsarix.agbuser.business.persistent.po.event.TreatmentEvent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventDAO {
	private AppDatabaseHelper helper;
	/**
	 * Event rows are reached through this Dao; each Dao below serves one detail entity that an
	 * Event may reference, and only clear uses those.
	 */
	private Dao<Event, String> eventDao;
	private Dao<DrugEvent, String> drugDao;
	private Dao<DrugHint,Integer> drugHintDao;
	private Dao<ImageEvent, String> imageDao;
	private Dao<BloodEvent, String> bloodDao;
	private Dao<ReservationEvent, String> reservationDao;
	private Dao<TreatmentEvent, String> treatmentDao;
	private Dao<DrugOrderEvent, String> drugOrderDao;
    @SuppressWarnings("unchecked")
    public EventDAO(Context context) {
        try {
        	// A getDao failure skips the remaining assignments, so every Dao after the failing one
        	// stays null.
        	helper = AppDatabaseHelper.getHelper(context);
        	eventDao = helper.getDao(Event.class);
        	drugDao = helper.getDao(DrugEvent.class);
			drugHintDao = helper.getDao(DrugHint.class);
        	imageDao = helper.getDao(ImageEvent.class);
        	bloodDao = helper.getDao(BloodEvent.class);
        	reservationDao = helper.getDao(ReservationEvent.class);
        	treatmentDao = helper.getDao(TreatmentEvent.class);
			drugOrderDao = helper.getDao(DrugOrderEvent.class);
			drugHintDao = helper.getDao(DrugHint.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void saveOrUpdate(Event e) {
        try {
            eventDao.createOrUpdate(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    public void save(Event e) {
        try {
            eventDao.create(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
    // Deletes every event together with its attached detail record
    public void clear() {
    	try {
			  // All events are loaded first, then each is removed along with the detail objects
			  // its getters return.
			  List<Event> list  = eventDao.queryForAll();
              for(Event e:list){
                  // The event row is deleted before its details. A getter that returns null means
                  // no such detail exists, and that delete is skipped.
                  eventDao.delete(e);
                  if (e.getDrug() != null) {
					  if(e.getDrug().getDrugHints()!=null){
						  // The drug's hint collection is emptied before the drug row itself is
						  // deleted.
						  e.getDrug().getDrugHints().clear();
					  }
                      drugDao.delete(e.getDrug());
                  }
                  if (e.getBlood() != null) {
                      bloodDao.delete(e.getBlood());
                  }
                  if (e.getImage() != null) {
                      imageDao.delete(e.getImage());
                  }
                  if (e.getPack() != null) {
                      treatmentDao.delete(e.getPack());
                  }
                  if (e.getDrugPackage() != null) {
                      drugOrderDao.delete(e.getDrugPackage());
                  }
                  if (e.getBook() != null) {
                      reservationDao.delete(e.getBook());
                  }
              }

		} catch (SQLException e) {
			// An SQLException stops the loop: events already handled stay deleted and the rest
			// remain.
			e.printStackTrace();
		}
    }

    public List<Event> findByAll(User user){
        QueryBuilder<Event, String> b = eventDao.queryBuilder();
        List<Event> list = new ArrayList<Event>();
        try {
            // user must be non-null, and the results come back in no set order.
            b.where().eq("user_id", user.getId());
            list = b.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public List<Event> findByAll(User user, Event.EventType type) {
        QueryBuilder<Event, String> b = eventDao.queryBuilder();
        List<Event> list = new ArrayList<Event>();
        try {
            // Both conditions must match, so only this user's events of the given type are
            // returned.
            b.where().eq("user_id", user.getId()).and().eq("type", type);
            list = b.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
    public void update(Event e) {
        try {
            eventDao.update(e);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
    public void delete(Event event)
    {
        try {
			// Removes only the Event row; any attached detail records stay in their own tables.
			eventDao.delete(event);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    public Event findById(String id){
        Event event = null;
        try {
            QueryBuilder<Event,String> b = eventDao.queryBuilder();
            // Querying the id column returns the first match, or null when there is none.
            b.where().eq("id",id);

            event = b.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return event;
    }
	// Returns the user's events scheduled within the month of the given date
	public List<Event> findByDay(User user,Date dateCurrent){
		QueryBuilder<Event,String> b = eventDao.queryBuilder();
		List<Event> list =new ArrayList<Event>();
		// A null user skips the query and yields the empty list.
		if(user!=null){
			try {
				b.orderBy("scheduleDate", true);
				// Results are sorted by scheduleDate, and by type for events at the same time.
				b.orderBy("type", true);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(dateCurrent);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// The start bound is midnight on day 1 of dateCurrent's month, in the device's
				// default time zone.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(dateCurrent);
				calendar1.set(Calendar.HOUR_OF_DAY, 0);
				calendar1.set(Calendar.MINUTE, 0);
				calendar1.set(Calendar.SECOND, 0);
				calendar1.set(Calendar.MILLISECOND, 0);
				// Day 1 is also set on the end bound so that adding a month from a day such as the
				// 31st cannot spill past a shorter next month.
				calendar1.set(Calendar.DAY_OF_MONTH, 1);
				// The end bound is the first instant of the following month. For month index 11,
				// MONTH becomes 12 and the lenient Calendar rolls it to month 0 of the next year.
				calendar1.set(Calendar.MONTH,calendar.get(Calendar.MONTH)+1);
				Where<Event, String> w =b.where();
				w.ge("scheduleDate",calendar.getTime());
				// ge on the start and lt on the end make a half-open range, so an event at
				// midnight on day 1 of the next month is excluded.
				w.and().lt("scheduleDate",calendar1.getTime());
				w.and().eq("user_id",user.getId());
				list = w.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

}
