/*
 * OrmLite row in ad_media for one media attachment of a chat message. It keeps the media type, the
 * remote and local locations, the size, the duration and the raw bytes, plus one field that
 * OrmLite never stores.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 媒体（图片、声音、视频），id 与所属消息的 custom_id 相同。
 * 
 */
@DatabaseTable(tableName = "ad_media")
public class ADMedia implements Serializable {

	@DatabaseField(id = true)
	private String id;
	/**
	 * Stores the owning message's custom_id and is declared to cascade, so deleting that
	 * ad_message row removes its media.
	 */
	@DatabaseField(foreign = true, columnName = "custom_id", columnDefinition = "VARCHAR REFERENCES ad_message(custom_id) ON DELETE CASCADE")
	private ADMessage imMessage;
	/**
	 * A plain int copy of the session key, not a foreign key, so no cascade ties it to ad_session.
	 */
	@DatabaseField
	private int sessionId;
	@DatabaseField
	private ADMediaType mediaType;
	// 远程地址，上传前为本地路径
	@DatabaseField
	private String url;
	@DatabaseField
	private String thumbnail;
	@DatabaseField
	private String localPath;
	@DatabaseField
	private int width;
	@DatabaseField
	private int height;
	// 时长（秒）
	@DatabaseField
	private int duration;
	// 缩略图或声音的数据
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] data;
	// 是否正在播放，只在界面上使用
	private boolean playing;

	public void setId(String id) {
		this.id = id;
	}

	public void setImMessage(ADMessage imMessage) {
		this.imMessage = imMessage;
	}

	public ADMediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(ADMediaType mediaType) {
		this.mediaType = mediaType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Returns the stored array itself, so changes to it alter this object's data.
	 */
	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
