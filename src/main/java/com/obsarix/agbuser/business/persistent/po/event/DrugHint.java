/*
 * OrmLite row in drug_hint for one dose of a reminder. It holds an int key, a sequence number, a
 * state code, an update time as a long, and links to its drug event and its user.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.obsarix.agbuser.business.persistent.po.User;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用药提醒的一次服药。id 由服务器给出；seq 从0开始；state 0 未服用，1 已服用。
 */
@DatabaseTable(tableName = "drug_hint")
public class DrugHint implements Serializable {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int seq;
    @DatabaseField
    private int state;
    /**
     * No unit is fixed by this class, and the field has no getter.
     */
    @DatabaseField
    private long updateDate;
    /**
     * drug_event_id is declared to cascade, and so is user_id, so the row is deleted when either
     * parent row is deleted.
     */
    @DatabaseField(columnName = "drug_event_id", columnDefinition = "VARCHAR REFERENCES drug_event(id) ON DELETE CASCADE", foreign = true)
    private DrugEvent drugEvent;
    @DatabaseField(columnName = "user_id", columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE", foreign = true)
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setDrugEvent(DrugEvent drugEvent) {
        this.drugEvent = drugEvent;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
