/*
 * Describes a blood-test order stored in ORMLite's blood_event table and linked to its parent
 * event row through event_id. Only the annotated fields reach the database. The test items, status
 * log, price and service live in memory only, so an object read back from the table has them null
 * or zero until they are set again. The state field takes the STATE_ constants, which run from 0
 * to 6.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.obsarix.agbuser.business.model.dossier.Service;
import com.obsarix.agbuser.business.model.dossier.TestItem;
import com.obsarix.agbuser.business.model.dossier.StatusLog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "blood_event")
public class BloodEvent implements Serializable{
    /**
     * These values apply only to blood events; ImageEvent numbers its states differently, for
     * example its cancel state is 5 while here it is 6.
     */
    public static final int STATE_NO_BUY = 0;//未支付
    public static final int STATE_PAYMENT = 1;//已支付未安排
    public static final int STATE_SERVICE = 2;//已安排未采血
    public static final int STATE_TEST = 3;//已采血未上传报告单
    public static final int STATE_UPLOAD = 4;//已上传未审核
    public static final int STATE_REPORTED = 5;//有报告单
    public static final int STATE_CANCEL = 6;//已取消

    /**
     * Event.setBlood copies the parent event's id into this field, so the blood row and the event
     * row share one key.
     */
    @DatabaseField(id= true)
    private String id;
    @DatabaseField
    private int state;
    /**
     * Stored separately from state, and this class does not check it against the STATE_ constants.
     */
    @DatabaseField
    private int serviceState;
    @DatabaseField
    private String stateDesc;
    @DatabaseField
    private boolean online;
    @DatabaseField
    private String execTime;
    @DatabaseField
    private String reportId;
    /**
     * Not annotated, so not persisted; it is filled only by code that builds the object and is
     * lost after a database round trip.
     */
    private List<TestItem> items;
    private List<StatusLog> stateLog;
    private float price;
    private Service service;
    /**
     * Only the event's id is stored in event_id; the column's foreign key deletes this row when
     * the referenced event row is deleted.
     */
    @DatabaseField(foreign = true,columnDefinition = "VARCHAR REFERENCES event(id) ON DELETE CASCADE",columnName = "event_id")
    private Event event;

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public List<TestItem> getItems() {
        return items;
    }

    public void setItems(List<TestItem> items) {
        this.items = items;
    }

    public List<StatusLog> getStateLog() {
        return stateLog;
    }

    public void setStateLog(List<StatusLog> stateLog) {
        this.stateLog = stateLog;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }
}
