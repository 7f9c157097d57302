/*
 * OrmLite row in the advice table: a caller-supplied id, the advice text, its creation time, and a
 * link to the user that is declared to cascade on delete.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 医嘱
 *
 */
@DatabaseTable(tableName = "advice")
public class Advice implements Serializable {

	@DatabaseField(id = true)
	private String id;
	/**
	 * LONG_STRING makes OrmLite use a TEXT column instead of its default string mapping.
	 */
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String content;
	@DatabaseField
	private Date createdAt;
	@DatabaseField(foreign = true, columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
	private User user;

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Write-only link; there is no getter for the user.
	 */
	public void setUser(User user) {
		this.user = user;
	}
}
