/*
 * OrmLite row for the app's account holder in ad_user, the table that every user_id column
 * elsewhere references. It carries credentials, a session token, a last-login flag, profile
 * fields, a raw diagnosis JSON string and an event version number. Reading a user also loads its
 * health data, treatment plan and doctor rows, because all three links use foreignAutoRefresh.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.obsarix.agbuser.business.model.common.Gender;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户（患者）。登录状态保存在 isLastLogin 列。
 */
@DatabaseTable(tableName = "ad_user")
public class User implements Serializable {

	/**
	 * Supplied by the caller, not generated; this is the value that the user_id columns in other
	 * tables must hold.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String username;
	@DatabaseField
	private String password;
	@DatabaseField
	private String sessionToken;
	@DatabaseField
	private boolean isLastLogin;
	@DatabaseField
	private String name;
	@DatabaseField
	private String avatar;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String birthday;
	@DatabaseField
	private Gender gender;
	@DatabaseField
	private String imId;
	@DatabaseField
	private String doctorId;
	/**
	 * False in a new object and stored as a boolean column.
	 */
	@DatabaseField
	private boolean perfectInfo;
	@DatabaseField
	private String pushToken;
	/**
	 * Stored as an unparsed string; nothing in this class reads it as JSON.
	 */
	@DatabaseField
	private String diagnosisJson;
	/**
	 * Starts at 0 in a new object; only setEventVersion changes it here, and it applies no
	 * ordering check.
	 */
	@DatabaseField
	private long eventVersion;
	/**
	 * These foreign columns take OrmLite's default names, the field name followed by _id, and
	 * carry no REFERENCES clause, so no cascade is declared in this direction.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private HealthData health;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private TreatmentPlan plan;
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private ADDoctor doctor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void setLastLogin(boolean isLastLogin) {
		this.isLastLogin = isLastLogin;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public boolean isPerfectInfo() {
		return perfectInfo;
	}

	public void setPerfectInfo(boolean perfectInfo) {
		this.perfectInfo = perfectInfo;
	}

	public String getPushToken() {
		return pushToken;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public String getDiagnosisJson() {
		return diagnosisJson;
	}

	public void setDiagnosisJson(String diagnosisJson) {
		this.diagnosisJson = diagnosisJson;
	}

	public long getEventVersion() {
		return eventVersion;
	}

	public void setEventVersion(long eventVersion) {
		this.eventVersion = eventVersion;
	}

	public HealthData getHealth() {
		return health;
	}

	public void setHealth(HealthData health) {
		this.health = health;
	}

	public TreatmentPlan getPlan() {
		return plan;
	}

	public void setPlan(TreatmentPlan plan) {
		this.plan = plan;
	}

	public ADDoctor getDoctor() {
		return doctor;
	}

	public void setDoctor(ADDoctor doctor) {
		this.doctor = doctor;
	}
}
