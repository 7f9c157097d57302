/*
 * OrmLite row for a doctor in ad_doctor, with profile text, a gender and a link to the owning
 * user. The key is a string id supplied by the caller, and the user link can be set but not read.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.obsarix.agbuser.business.model.common.Gender;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 医生
 * 
 */
@DatabaseTable(tableName = "ad_doctor")
public class ADDoctor implements Serializable {

	/**
	 * Not generated: the caller must set the id before create, and creating a second row with the
	 * same id fails.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String imId;
	@DatabaseField
	private String name;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private String hospital;
	@DatabaseField
	private String jobTitle;
	@DatabaseField
	private String desc;
	@DatabaseField
	private String proficient;
	/**
	 * OrmLite stores an enum by its name by default, so renaming a Gender constant stops old rows
	 * from reading back.
	 */
	@DatabaseField
	private Gender gender;
	/**
	 * Holds only the user's id in user_id; the column definition asks SQLite to delete this row
	 * when that ad_user row is deleted.
	 */
	@DatabaseField(foreign = true, columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
	private User user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getProficient() {
		return proficient;
	}

	public void setProficient(String proficient) {
		this.proficient = proficient;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
