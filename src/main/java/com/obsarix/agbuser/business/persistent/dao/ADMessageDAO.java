/*
 * Stores and queries ADMessage rows through ORMLite DAOs taken from the shared AppDatabaseHelper;
 * the ADSession DAO supplies the subquery for the unread count. Besides plain saves and lookups,
 * it tracks message state in boolean columns. isRead is set when a session's messages are paged
 * in, and isSendFail is set for messages that still have no message_id fifteen seconds after their
 * times value. Paged session reads fetch the newest rows first and then reorder each page by
 * ADMessage's own ordering. Every method prints any SQLException and falls back to an empty list,
 * null or zero.
 */
package com.obsarix.agbuser.business.persistent.dao;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.AppDatabaseHelper;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADMessageType;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ADMessageDAO {
	private AppDatabaseHelper dbHelper;
	private Dao<ADMessage, String> messageDao;
	private Dao<ADMedia, String> mediaDao;
	private Dao<ADSession, Integer> sessionDao;

	/**
	 * Page size for findListBySessionId and findListByFromId; it is public, so it can be read
	 * outside this class.
	 */
	public static final long pageSize = 15;

	public ADMessageDAO(Context context) {
		try {
			dbHelper = AppDatabaseHelper.getHelper(context);
			messageDao = dbHelper.getDao(ADMessage.class);
			mediaDao = dbHelper.getDao(ADMedia.class);
			sessionDao = dbHelper.getDao(ADSession.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdate(ADMessage object) {
		try {
			messageDao.createOrUpdate(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void save(ADMessage object) {
		try {
			messageDao.create(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * No where clause, so every message of every session is deleted.
	 */
	public void clear() {
		try {
			DeleteBuilder<ADMessage, String> delMessage = messageDao.deleteBuilder();
			delMessage.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void update(ADMessage object) {
		try {
			messageDao.update(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void delete(ADMessage object) {
		try {
			messageDao.delete(object);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<ADMessage> findAll() {
		List<ADMessage> objcts = new ArrayList<ADMessage>();
		try {
			objcts = messageDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return objcts;
	}

	/**
	 * Counts messages that are unread, addressed to to_id and in a session whose user_id matches;
	 * the subquery selects sessionId from that user's ADSession rows. A session_id above zero
	 * narrows the count to that one session, while zero or less counts across all of the user's
	 * sessions. For example, with three such messages in session 5 and two in session 7,
	 * session_id 5 gives 3 and 0 gives 5.
	 */
	public long notReadCount(int session_id, String user_id, String to_id) {
		long count = 0;
		QueryBuilder<ADSession, Integer> sessionBuilder = sessionDao.queryBuilder();
		sessionBuilder.selectColumns("sessionId");
		QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
		try {
			Where<ADSession, Integer> Where = sessionBuilder.where();
			Where.eq("user_id", user_id);
			Where<ADMessage, String> where = builder.where();
			where.eq("isRead", false);
			where.and().eq("to_id", to_id);
			where.and().in("session_id", sessionBuilder);
			if (session_id > 0) {
				where.and().eq("session_id", session_id);
			}
			// countOf returns the number of matching rows instead of the rows themselves.
			builder.setCountOf(true);
			count = builder.countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Flags every message carrying this custom_id as failed; other columns are left as they are.
	 */
	public void updateOfFail(String custom_id) {
		UpdateBuilder<ADMessage, String> builder = messageDao.updateBuilder();
		try {
			Where<ADMessage, String> where = builder.where();
			where.eq("custom_id", custom_id);
			builder.updateColumnValue("isSendFail", true);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	/**
	 * updateIsRead runs first, so the session's sent unread messages are already marked read when
	 * the page is fetched.
	 */
	public List<ADMessage> findListBySessionId(int session_id, int page) {
		updateIsRead(session_id);
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			builder.where().eq("session_id", session_id);
			// Pages count from 1 with fifteen rows each: page 2 skips the newest 15 by times and
			// takes the next 15.
			builder.offset((page - 1) * pageSize);
			builder.limit(pageSize);
			builder.orderBy("times",false);
			list = builder.query();
			// The page was fetched newest first; this reorders it by ADMessage's compareTo.
			Collections.sort(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Marks as read only those messages in the session with isSend true and isRead false.
	 */
	public void updateIsRead(int session_id) {
		UpdateBuilder<ADMessage, String> builder = messageDao.updateBuilder();
		try {
			Where<ADMessage, String> where = builder.where();
			where.eq("session_id", session_id);
			where.and().eq("isRead", false);
			where.and().eq("isSend", true);
			builder.updateColumnValue("isRead", true);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The conditions combine as (message_id empty or null) and session_id matches and times is
	 * earlier than now minus 15000 ms. A message that got no message_id within fifteen seconds of
	 * its times value is therefore marked failed. For example, at now = 100 s a message timed 84 s
	 * with a null message_id is flagged, but one timed 86 s is not.
	 */
	public void handlerFailMessage(int session_id) {
		UpdateBuilder<ADMessage, String> builder = messageDao.updateBuilder();
		try {
			Where<ADMessage, String> where = builder.where();
			where.eq("message_id","").or().isNull("message_id");
			where.and();
			Date startDate = new Date(System.currentTimeMillis()-15000L);
			where.eq("session_id", session_id).and().lt("times", startDate);
			builder.updateColumnValue("isSendFail", true);
			builder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors handlerFailMessage: the message_id and session tests are the same, but times must be
	 * at or after now minus 15000 ms, so the result is the messages still inside their
	 * fifteen-second window. A non-null messageCustomIds list also drops messages whose custom_id
	 * is in it; null skips that filter.
	 */
	public List<ADMessage> findSendFailList(int session_id, List<String> messageCustomIds) {
		QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			Where<ADMessage, String> where = builder.where();
			where.eq("message_id", "").or().isNull("message_id");
			where.and();
			where.eq("session_id", session_id);
			Date startDate = new Date(System.currentTimeMillis()-15000L);
			where.and().ge("times", startDate);
			if(messageCustomIds!=null){
				where.and().notIn("custom_id", messageCustomIds);
			}
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns only the session's MEDIA-type messages, fetched newest first and then reordered by
	 * ADMessage's compareTo.
	 */
	public List<ADMessage> findListBySessionIdMediaType(int session_id) {
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			Where<ADMessage, String> where = builder.where();
			where.eq("session_id", session_id).and().eq("messageType", ADMessageType.MEDIA);
			builder.orderBy("times",false);
			list = builder.query();
			Collections.sort(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<ADMessage> findListBySessionIdAll(int session_id) {
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			builder.where().eq("session_id", session_id);
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * When keyword is non-empty, content must contain it as a LIKE pattern, so % or _ inside the
	 * keyword act as wildcards. Pages count from 1 with fifteen rows each, newest first, and this
	 * page is not resorted.
	 */
	public List<ADMessage> findListByFromId(String from_id, String keyword, int page) {
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			Where<ADMessage, String> where = builder.where();
			where.eq("from_id", from_id);
			if (keyword != null && !keyword.isEmpty()) {
				where.and().like("content", "%" + keyword + "%");
			}
			builder.offset((page - 1) * pageSize);
			builder.limit(pageSize);
			builder.orderBy("times", false);
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the newest message of the session by times, skipping rows whose isRepeal is true;
	 * null when no such row exists.
	 */
	public ADMessage findLastMessage(int session_id) {
		QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
		builder.orderBy("times", false);
		Where<ADMessage, String> where = builder.where();
		ADMessage object = null;
		try {
			where.eq("session_id", session_id);
			where.and().eq("isRepeal", false);
			object = builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Matches the times value exactly and returns the first row that has it, or null.
	 */
	public ADMessage findBySendDate(Date times) {
		QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
		Where<ADMessage, String> where = builder.where();
		ADMessage object = null;
		try {
			where.eq("times", times);
			object = builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Removes every message sent from from_id, across all sessions.
	 */
	public void deleteByFromId(String from_id) {
		DeleteBuilder<ADMessage, String> builder = messageDao.deleteBuilder();
		try {
			builder.where().eq("from_id", from_id);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes all messages of the session; its media rows are left in place.
	 */
	public void deleteBySessionId(int session_id) {
		DeleteBuilder<ADMessage, String> builder = messageDao.deleteBuilder();
		try {
			builder.where().eq("session_id", session_id);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ADMessage findById(String id) {
		ADMessage object = null;
		try {
			object = messageDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Looks up by the message_id column rather than the DAO id; returns the first match or null.
	 */
	public ADMessage findByMessageId(String message_id) {
		ADMessage object = null;
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			builder.where().eq("message_id", message_id);
			object = builder.queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * SQL BETWEEN includes both bounds, so messages timed exactly at times or at lastTimes are
	 * returned. If times is later than lastTimes, nothing matches.
	 */
	public List<ADMessage> findADMessageListBySessionId(int session_id, Date times, Date lastTimes,
			ADMessageType messageType) {
		List<ADMessage> list = new ArrayList<ADMessage>();
		try {
			QueryBuilder<ADMessage, String> builder = messageDao.queryBuilder();
			Where<ADMessage, String> where = builder.where();
			where.eq("session_id", session_id);
			where.and().eq("messageType", messageType);
			where.and().between("times", times, lastTimes);
			list = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
