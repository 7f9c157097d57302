/*
 * Describes an imaging test order stored in ORMLite's image_event table and linked to its parent
 * event row through event_id. The state field takes the STATE_ constants 0 to 5. The report URL,
 * test items, status log and appointment are kept in memory only and come back null after a
 * database read.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.obsarix.agbuser.business.model.dossier.Appointment;
import com.obsarix.agbuser.business.model.dossier.TestItem;
import com.obsarix.agbuser.business.model.dossier.StatusLog;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "image_event")
public class ImageEvent implements Serializable{
    /**
     * The numbering differs from BloodEvent: here STATE_REPORTED is 4 and STATE_CANCEL is 5, so a
     * state value must be read together with the event type.
     */
    public static final int STATE_NO_PAYMENT = 0;//未支付
    public static final int STATE_PAYMENT = 1;//已支付
    public static final int STATE_UPLOAD = 2;//已上传
    public static final int STATE_AUDIT_FAILURE = 3;//审核失败
    public static final int STATE_REPORTED = 4;//已有报告
    public static final int STATE_CANCEL = 5;//已取消

    /**
     * Event.setImage sets this to the parent event's id.
     */
    @DatabaseField(id= true)
    private String id;
    @DatabaseField
    private int state;
    @DatabaseField
    private String stateDesc;
    @DatabaseField
    private String execTime;
    @DatabaseField
    private String reportId;
    /**
     * Only reportId is stored; reportUrl is not annotated and is not persisted.
     */
    private String reportUrl;
    private List<TestItem> items;
    private List<StatusLog> stateLog;
    private Appointment service;
    /**
     * The column's foreign key removes this row when its event row is deleted, provided the
     * database enforces foreign keys.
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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public Appointment getService() {
        return service;
    }

    public void setService(Appointment service) {
        this.service = service;
    }
}
