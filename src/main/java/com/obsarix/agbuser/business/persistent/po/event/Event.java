/*
 * Represents a scheduled event for a user, stored in ORMLite's event table, with a type from
 * EventType and at most one detail object per kind: blood test, image test, drug, drug order,
 * reservation or treatment. Each kind appears twice. An annotated field such as bloodEvent is a
 * foreign column that ORMLite loads fully on read, while a plain field such as blood is not
 * persisted. setBlood, setDrug and setImage give the child this event's id, so callers set the id
 * before attaching those children. The schedule is kept both as text and as a parsed Date.
 */
package com.obsarix.agbuser.business.persistent.po.event;

import com.alibaba.fastjson.annotation.JSONField;
import com.obsarix.agbuser.business.persistent.po.User;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable(tableName = "event")
public class Event implements Serializable{

    /**
     * These strings equal the names of the bookEvent, imageEvent and bloodEvent fields.
     */
    public static  final String JSON_BOOK_DETAIL_KEY = "bookEvent";
    public static  final String JSON_IMAGE_DETAIL_KEY = "imageEvent";
    public static  final String JSON_BLOOD_DETAIL_KEY = "bloodEvent";

    /**
     * 事件类型定义
     */
    public enum EventType{
        TYPE_UNDEFINE(0),
        TYPE_AD(1),//AD
        TYPE_TREATMENT_ORDER(2),//诊疗计划
        TYPE_DRUG_ORDER(3),//用药计划
        TYPE_COMMON_EVENT(4),//普通事件
        TYPE_BLOOD_EVENT(5),//血检事件
        TYPE_IMAGE_EVENT(6),//影像检测事件
        TYPE_BOOK_EVENT(7),//预约事件
        TYPE_DRUG_HINT_EVENT(8);//用药提醒事件

        private  final int value;

        private EventType(int value)
        {
            this.value=value;
        }

        public final  int getValue()
        {
            return value;
        }
        /**
         * Hard-coded to match the nine constants above (values 0 to 8), so it must be updated when
         * a constant is added or removed.
         */
        public static int getTypeCount() {
            return 9;
        }


    }


    @DatabaseField(id= true)
    private String id;

    @DatabaseField
    private String desc;

    /**
     * Derived from scheduleTime by setScheduleTime, so the two are normally set together.
     */
    @DatabaseField(dataType = DataType.DATE)
    private Date scheduleDate;


    private BloodEvent blood;

    public DrugOrderEvent getDrugOrderEvent() {
        return drugOrderEvent;
    }

    public void setDrugOrderEvent(DrugOrderEvent drugOrderEvent) {
        this.drugOrderEvent = drugOrderEvent;
    }

    /**
     * Only the blood event's id is stored in this column; foreignAutoRefresh makes ORMLite read
     * the rest of that row when the event is loaded, and foreignAutoCreate lets ORMLite create the
     * referenced row through its own DAO when the event is created.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
    private BloodEvent bloodEvent;
    private DrugEvent drug;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }


    /**
     * Not annotated, so the deleted flag is not stored in the event table.
     */
    private boolean deleted;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
    private DrugEvent drugEvent;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
    private DrugOrderEvent drugOrderEvent;
    private ImageEvent image;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh=true)
    private ImageEvent imageEvent;


    public BloodEvent getBloodEvent() {
        return bloodEvent;
    }

    public void setBloodEvent(BloodEvent bloodEvent) {
        this.bloodEvent = bloodEvent;
    }

    public DrugEvent getDrugEvent() {
        return drugEvent;
    }

    public void setDrugEvent(DrugEvent drugEvent) {
        this.drugEvent = drugEvent;
    }

    public ImageEvent getImageEvent() {
        return imageEvent;
    }

    public void setImageEvent(ImageEvent imageEvent) {
        this.imageEvent = imageEvent;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public ImageEvent getImage() {
        return image;
    }

    public void setImage(ImageEvent image) {
        this.image = image;
        // A null image throws NullPointerException after the field is assigned; if id is still
        // null, the child receives a null id.
        this.image.setId(this.id);
    }

    @DatabaseField(columnDefinition = "VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE",columnName = "user_id",foreign = true)
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BloodEvent getBlood() {
        return blood;
    }

    public void setBlood(BloodEvent blood) {
        this.blood = blood;
        this.blood.setId(this.id);
    }

    public DrugEvent getDrug() {
        return drug;
    }

    public void setDrug(DrugEvent drug) {
        this.drug = drug;
        this.drug.setId(this.id);
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    /**
     * No dataType is given, so ORMLite's default enum handling applies, which stores the
     * constant's name rather than getValue().
     */
    @DatabaseField
    private EventType type;

    public String getName() {
        // A null or empty name is replaced by a fixed default text and written back into the
        // field, so the default is also saved if the event is persisted afterwards.
        if(name == null || name.length()<=0)
        {
            name = "无事件名称";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DatabaseField
    private String name;

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The text is parsed in the JVM's default time zone. On a ParseException the stack
            // trace is printed and scheduleDate keeps its previous value, while scheduleTime
            // already holds the new text, so the two can disagree.
            this.scheduleDate = format.parse(scheduleTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @DatabaseField
    private String scheduleTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Not persisted, and unlike setBlood its setter does not copy the event id; bookEvent is the
     * stored link.
     */
    private ReservationEvent book;

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private ReservationEvent bookEvent;

    public TreatmentEvent getPack() {
        return pack;
    }

    public void setPack(TreatmentEvent pack) {
        this.pack = pack;
    }

    /**
     * package is a Java keyword, so fastjson maps the JSON key "package" onto this field instead.
     */
    @JSONField(name="package")
    private TreatmentEvent pack;

    public ReservationEvent getBook() {
        return book;
    }

    public void setBook(ReservationEvent book) {
        this.book = book;
    }

    public ReservationEvent getBookEvent() {
        return bookEvent;
    }

    public void setBookEvent(ReservationEvent bookEvent) {
        this.bookEvent = bookEvent;
    }

    public TreatmentEvent getTreatmentEvent() {
        return treatmentEvent;
    }

    public void setTreatmentEvent(TreatmentEvent treatmentEvent) {
        this.treatmentEvent = treatmentEvent;
    }

    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private TreatmentEvent treatmentEvent;

    private DrugOrderEvent drugPackage;

    public DrugOrderEvent getDrugPackage() {
        return drugPackage;
    }

    public void setDrugPackage(DrugOrderEvent drugPackage) {
        this.drugPackage = drugPackage;
    }
}
