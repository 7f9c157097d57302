/*
 * Holds a medication plan stored in ORMLite's drug_event table, tied to both an event row and a
 * user row and owning a set of DrugHint rows. The dose rule is kept as separate numbers and
 * strings (unit amount and text, period, usage per period and its unit), which this class stores
 * without checking. drugHints is the persisted child collection. doses is a plain list that is not
 * persisted and must be filled by the caller.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.obsarix.agbuser.business.persistent.po.User;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "drug_event")
public class DrugEvent implements Serializable{
    /**
     * Event.setDrug sets this to the owning event's id.
     */
    @DatabaseField(id= true)
    private String id;
    /**
     * With eager = true, ORMLite queries and fills the whole collection of DrugHint rows that
     * refer back to this drug event as soon as the drug event is loaded, not on first iteration.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<DrugHint> drugHints;
    @DatabaseField
    private String drugName;
    /**
     * Not annotated, so the list is not stored and is not filled from drugHints by this class.
     */
    private List<DrugHint> doses;
    @DatabaseField
    private boolean disableNotify;
    /**
     * Both foreign columns cascade on delete, so removing either the parent event or the user
     * removes this row when the database enforces foreign keys.
     */
    @DatabaseField(columnName = "event_id",columnDefinition = "VARCHAR REFERENCES event(id) ON DELETE CASCADE",foreign = true)
    private Event event;
    @DatabaseField(columnName = "user_id",columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE",foreign = true)
    private User user;
    @DatabaseField
    private String unitString;
    @DatabaseField
    private int unitNumber;
    @DatabaseField
    private int period;
    @DatabaseField
    private int periodUsage;
    @DatabaseField
    private String unitUsage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ForeignCollection<DrugHint> getDrugHints() {
        return drugHints;
    }

    public void setDrugHints(ForeignCollection<DrugHint> drugHints) {
        this.drugHints = drugHints;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public List<DrugHint> getDoses() {
        return doses;
    }

    public void setDoses(List<DrugHint> doses) {
        this.doses = doses;
    }

    public boolean isDisableNotify() {
        return disableNotify;
    }

    public void setDisableNotify(boolean disableNotify) {
        this.disableNotify = disableNotify;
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

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
