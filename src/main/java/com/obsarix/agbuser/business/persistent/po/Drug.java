/*
 * Maps the drug table. Each row is one medicine keyed by its code, holding name, producer, price,
 * description, container and unit text, dosage counts, drug type, the diagnosis it belongs to and
 * a creation time kept as a string. A row may point to one DrugOrderEvent and is declared to be
 * deleted along with it.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.obsarix.agbuser.business.persistent.po.event.DrugOrderEvent;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 药品描述
 *
 */
@DatabaseTable(tableName = "drug")
public class Drug implements Serializable{
	/**
	 * The code is the primary key, so the table holds at most one row per code, and a stored drug
	 * can reference only one order event at a time.
	 */
	@DatabaseField(id = true)
	private String code;

	/**
	 * No columnName is given, so ORMLite names this column after the field with an _id suffix. The
	 * definition references drug_order_event(id) and declares ON DELETE CASCADE.
	 */
	@DatabaseField(foreign = true,columnDefinition = "VARCHAR REFERENCES drug_order_event(id) ON DELETE CASCADE")
	private DrugOrderEvent drugOrderEvent;
	@DatabaseField
	private String name;
	@DatabaseField
	private String producer;
	/**
	 * Kept as a float, so prices are binary approximations; for example, 0.1f is not exactly 0.1.
	 */
	@DatabaseField
	private float price;
	// 药品描述
	@DatabaseField
	private String desc;
	// 容器类型
	@DatabaseField
	private String containerString;
	// 单位
	@DatabaseField
	private String unitString;
	// 单位数
	@DatabaseField
	private int unitNumber;
	// 用药周期 
	@DatabaseField
	private int period;
	// 用药周期单位
	@DatabaseField
	private int periodUsage;
	// 每次单位数
	@DatabaseField
	private int unitUsage;
	
	// 药品类型，中药、西药等等
	@DatabaseField
	private String typeString;
	// 所属病症
	@DatabaseField
	private String diagnosisName;
	/**
	 * A plain string column, so ordering on it follows string comparison, not time.
	 */
	@DatabaseField
	private String createdAt;
	public DrugOrderEvent getDrugOrderEvent() {
		// Without foreignAutoRefresh, the order event on a queried drug carries only its id until
		// it is refreshed through its own DAO.
		return drugOrderEvent;
	}
	public void setDrugOrderEvent(DrugOrderEvent drugOrderEvent) {
		this.drugOrderEvent = drugOrderEvent;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTypeString() {
		return typeString;
	}
	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getContainerString() {
		return containerString;
	}
	public void setContainerString(String containerString) {
		this.containerString = containerString;
	}
	public String getUnitString() {
		return unitString;
	}
	public void setUnitString(String unitString) {
		this.unitString = unitString;
	}
	public int getUnitNumber() {
		return unitNumber;
	}
	public void setUnitNumber(int unitNumber) {
		this.unitNumber = unitNumber;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getPeriodUsage() {
		return periodUsage;
	}
	public void setPeriodUsage(int periodUsage) {
		this.periodUsage = periodUsage;
	}
	public int getUnitUsage() {
		return unitUsage;
	}
	public void setUnitUsage(int unitUsage) {
		this.unitUsage = unitUsage;
	}
	
	public String getDiagnosisName() {
		return diagnosisName;
	}
	public void setDiagnosisName(String diagnosisName) {
		this.diagnosisName = diagnosisName;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	
	
	
	
	
}
