/*
 * OrmLite row for a chat group in ad_group, keyed by a caller-supplied string id and linked to one
 * session and one user; each link is declared to cascade on delete.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 会话所属的组，组内的医生由 ad_doctor_group 关联。
 * 
 */
@DatabaseTable(tableName = "ad_group")
public class ADGroup implements Serializable {

	/**
	 * Only one constant exists, and groupType can be set here but not read.
	 */
	public enum ADGroupType {
		Group
	}

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private ADGroupType groupType;
	/**
	 * The column is INTEGER because it points at ad_session's generated int sessionId, while the
	 * user link is VARCHAR.
	 */
	@DatabaseField(foreign = true, columnName = "session_id", columnDefinition = "INTEGER REFERENCES ad_session(sessionId) ON DELETE CASCADE")
	private ADSession session;
	@DatabaseField(foreign = true, columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGroupType(ADGroupType groupType) {
		this.groupType = groupType;
	}

	public ADSession getSession() {
		return session;
	}

	public void setSession(ADSession session) {
		this.session = session;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
