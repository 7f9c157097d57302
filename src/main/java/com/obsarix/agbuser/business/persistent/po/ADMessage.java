/*
 * Maps the ad_message table: one chat message keyed by custom_id, with a server-side message_id,
 * sender, receiver, group, content, time and flags for sent, failed, read and recalled. It may
 * point to an ADMedia or ADApplication payload and belongs to an ADSession whose deletion cascades
 * to it. compareTo sorts messages by time, and two messages count as equal when their custom_id
 * matches ignoring case, with hashCode kept consistent with that. progress and isSelected have no
 * @DatabaseField, so they live only in memory and come back as 0 and false when a message is read
 * from the database.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "ad_message")
public class ADMessage implements Serializable, Comparable<ADMessage> {

	private static final long serialVersionUID = -1263842816510467584L;

	public ADApplication getApplicationObject() {
		return applicationObject;
	}

	public void setApplicationObject(ADApplication applicationObject) {
		this.applicationObject = applicationObject;
	}

	/**
	 * foreignAutoRefresh loads the application's fields whenever the message is queried.
	 * foreignAutoCreate lets ORMLite insert the application when the message is created and the
	 * application's id is still unset.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private ADApplication applicationObject;

	public boolean isSendFail() {
		return isSendFail;
	}

	public void setSendFail(boolean isSendFail) {
		this.isSendFail = isSendFail;
	}

	@DatabaseField
	private boolean isSendFail;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	private int progress;

	public String getTo_id() {
		return to_id;
	}

	public void setTo_id(String to_id) {
		this.to_id = to_id;
	}

	// 接受方id
	@DatabaseField
	private String to_id;

	public boolean isRepeal() {
		return isRepeal;
	}

	public void setRepeal(boolean isRepeal) {
		this.isRepeal = isRepeal;
	}

	// 是否撤回
	@DatabaseField
	private boolean isRepeal;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	// 是否被选中
	private boolean isSelected;

	/**
	 * Follows the same auto-create and auto-refresh rules as applicationObject. toString reads
	 * this object's url for MEDIA messages.
	 */
	@DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private ADMedia mediaObject;

	public ADMedia getMediaObject() {
		return mediaObject;
	}

	public void setMediaObject(ADMedia mediaObject) {
		this.mediaObject = mediaObject;
	}

	// 唯一id
	@DatabaseField(id = true)
	private String custom_id;
	// 服务器端的id
	@DatabaseField
	private String message_id;
	// 发送方id
	@DatabaseField
	private String from_id;
	// 内容
	@DatabaseField(dataType = DataType.LONG_STRING)
	private String content;
	// 时间
	@DatabaseField
	private Date times;
	@DatabaseField
	private boolean isSend;
	// 是否已读未读
	@DatabaseField
	private boolean isRead;
	// 小组id
	@DatabaseField
	private String group_id;
	/**
	 * Stored under the enum constant's name. toString calls toString on it and compares it with
	 * MEDIA, so it has to be set before printing.
	 */
	@DatabaseField
	private ADMessageType messageType;

	@DatabaseField
	private String avatar;

	// 消息所属的session
	@DatabaseField(foreign = true, columnName = "session_id", columnDefinition = "INTEGER REFERENCES ad_session(sessionId) ON DELETE CASCADE")
	private ADSession session;

	public boolean isSend() {
		return isSend;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public Date getTimes() {
		return times;
	}

	public void setTimes(Date times) {
		this.times = times;
	}

	public String getCustom_id() {
		return custom_id;
	}

	public void setCustom_id(String custom_id) {
		this.custom_id = custom_id;
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public ADMessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(ADMessageType messageType) {
		this.messageType = messageType;
	}

	public ADSession getSession() {
		return session;
	}

	public void setSession(ADSession session) {
		this.session = session;
	}

	/**
	 * 比较日期
	 * 
	 */
	@Override
	public int compareTo(ADMessage another) {
		// Orders by times ascending: an earlier message gives a negative result. Both messages
		// need a non-null times.
		return this.times.compareTo(another.getTimes());
	}

	/**
	 * 根据唯一id判断消息是否相同
	 * 
	 * @param obj
	 * @return
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else {
			// obj is cast straight to ADMessage after the null check. Both custom_ids must be
			// non-null for the case-insensitive comparison.
			ADMessage imMessage = (ADMessage) obj;
			return this.getCustom_id().toString()
					.equalsIgnoreCase(imMessage.getCustom_id().toString());
		}
	}

	@Override
	public int hashCode() {
		// Matches equals: custom_id ignoring case.
		int h = 0;
		if (custom_id != null) {
			for (int i = 0; i < custom_id.length(); i++) {
				// Folding each char up and then down gives 'A' and 'a' the same code. So "Ab" and
				// "aB" both hash to 31*97+98 = 3105, as equalsIgnoreCase requires. A null id
				// hashes to 0.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(custom_id.charAt(i)));
			}
		}
		return h;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Builds "type:" plus the enum name. For MEDIA it then appends "url:" and the media url
		// with no separator, giving "type:MEDIAurl:" followed by the url; other types yield just
		// "type:TEXT" and so on.
		sb.append("type:" + this.getMessageType().toString());
		if (this.getMessageType() == ADMessageType.MEDIA) {
			sb.append("url:" + this.getMediaObject().getUrl());
		}
		return sb.toString();
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
