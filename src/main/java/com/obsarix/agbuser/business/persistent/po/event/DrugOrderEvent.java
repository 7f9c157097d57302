/*
 * OrmLite row in drug_order_event holding only its own id and a link to an event row.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用药计划，id 与所属事件的 id 相同。
 */
@DatabaseTable(tableName = "drug_order_event")
public class DrugOrderEvent implements Serializable {
    @DatabaseField(id = true)
    private String id;
    /**
     * event_id is declared to cascade, so deleting the event removes this row.
     */
    @DatabaseField(foreign = true, columnDefinition = "VARCHAR REFERENCES event(id) ON DELETE CASCADE", columnName = "event_id")
    private Event event;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEvent(Event event) {
        this.event = event;
    }
}
