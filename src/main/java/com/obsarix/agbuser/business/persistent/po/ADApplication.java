/*
 * Maps the ad_application table: an application attachment with a String id, an ADApplicationType
 * that ORMLite stores under the constant's name, and raw bytes kept as a blob. Each row also links
 * back to its ADMessage through the custom_id column.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 应用
 * 
 * 
 */
@DatabaseTable(tableName = "ad_application")
public class ADApplication implements Serializable {

	private static final long serialVersionUID = -7852163055962320354L;
	/**
	 * The column definition makes custom_id a reference to ad_message(custom_id) and declares ON
	 * DELETE CASCADE, so deleting a message row also deletes its application rows.
	 */
	@DatabaseField(foreign = true, columnName = "custom_id", columnDefinition = "VARCHAR REFERENCES ad_message(custom_id) ON DELETE CASCADE")
	private ADMessage imMessage;
	
	public ADMessage getImMessage() {
		return imMessage;
	}
	public void setImMessage(ADMessage imMessage) {
		this.imMessage = imMessage;
	}
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private ADApplicationType type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ADApplicationType getType() {
		return type;
	}
	public void setType(ADApplicationType type) {
		this.type = type;
	}
	/**
	 * Stored as a blob column; a null array leaves the column empty.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] data;
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	
	 
  
}
