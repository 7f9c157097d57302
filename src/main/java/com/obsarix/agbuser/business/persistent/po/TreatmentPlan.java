/*
 * OrmLite row in treatment_plan with a caller-supplied id, a compliance number and a cascading
 * link to its user.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 诊疗计划，compliance 为依从性百分比（0-100）。
 *
 */
@DatabaseTable(tableName = "treatment_plan")
public class TreatmentPlan implements Serializable {

	@DatabaseField(id = true)
	private String id;
	/**
	 * No range check is made here; the value starts at 0, and setCompliance accepts any int.
	 */
	@DatabaseField
	private int compliance;
	@DatabaseField(foreign = true, columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
	private User user;

	public void setId(String id) {
		this.id = id;
	}

	public int getCompliance() {
		return compliance;
	}

	public void setCompliance(int compliance) {
		this.compliance = compliance;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
