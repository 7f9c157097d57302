/*
 * Maps ad_doctor_group, a link row that pairs one ADDoctor with one ADGroup, so that many such
 * rows record which doctors belong to which groups.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 相应的关联记录
 * 
 * 
 */
@DatabaseTable(tableName = "ad_doctor_group")
public class ADDoctorGroup {

	public int getId() {
		return id;
	}

	/**
	 * The database generates this value on insert, which is why there is no setter. It stays 0
	 * until the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Both foreign columns declare ON DELETE CASCADE, so a link row goes away when either its
	 * doctor or its group is deleted.
	 */
	@DatabaseField(foreign = true, columnName = "doctor_id", columnDefinition = "VARCHAR REFERENCES ad_doctor(id) ON DELETE CASCADE")
	private ADDoctor doctor;
	@DatabaseField(foreign = true, columnName = "group_id", columnDefinition = "VARCHAR REFERENCES ad_group(id) ON DELETE CASCADE")
	private ADGroup group;

	public ADDoctor getDoctor() {
		return doctor;
	}

	public void setDoctor(ADDoctor doctor) {
		this.doctor = doctor;
	}

	public ADGroup getGroup() {
		return group;
	}

	public void setGroup(ADGroup group) {
		this.group = group;
	}

}
