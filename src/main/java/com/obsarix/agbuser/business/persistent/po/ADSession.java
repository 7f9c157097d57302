/*
 * OrmLite row for one conversation in ad_session. It holds a generated int key, the other party's
 * id and name, a time, and links to its group and its user.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 会话。sessionId 由数据库生成，fromId 为对方的IM id。
 * 
 */
@DatabaseTable(tableName = "ad_session")
public class ADSession implements Serializable {

	/**
	 * SQLite assigns the value on create; it reads 0 before that, and there is no setter.
	 */
	@DatabaseField(generatedId = true, columnName = "sessionId")
	private int sessionId;
	@DatabaseField
	private String fromId;
	@DatabaseField
	private String fromName;
	@DatabaseField
	private Date times;
	/**
	 * foreignAutoRefresh makes every read of a session also query its group row and its user row.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "group_id")
	private ADGroup group;
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
	private User user;

	public int getSessionId() {
		return sessionId;
	}

	public String getFromId() {
		return fromId;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setTimes(Date times) {
		this.times = times;
	}

	public ADGroup getGroup() {
		return group;
	}

	public void setGroup(ADGroup group) {
		this.group = group;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
