/*
 * Holds one user's health profile as an ORMLite row in ad_health: body measurements, pregnancy and
 * marriage flags, smoking and drinking habits, and free-text medical and allergy histories. The
 * row's key is the owning user's id, which setUser copies in, so a user can have at most one row
 * under that key. The other getters and setters pass values through unchanged and check nothing.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ad_health")
public class HealthData implements Serializable{
    /**
     * Primary key, normally filled by setUser rather than setId so that it matches the user id
     * stored in the user column.
     */
    @DatabaseField(id=true)
    private String id;
    @DatabaseField
    private float height;
    @DatabaseField
    private float weight;
    @DatabaseField
    private boolean isPregnant;
    @DatabaseField
    private boolean isMarry;
    @DatabaseField
    private boolean smoking;
    @DatabaseField
    private boolean drinking;
    @DatabaseField
    private String pastMedicalHistory;
    @DatabaseField
    private String foodAllergyHistory;
    @DatabaseField
    private String drugAllergyHistory;
    /**
     * Stored as a plain int with no unit or range enforced here; a new object holds 0 until it is
     * set.
     */
    @DatabaseField
    private int pregnantPeriod;
    /**
     * ORMLite stores only the referenced user's id in this column; the column definition adds a
     * foreign key to ad_user with ON DELETE CASCADE, so the database drops this row with its user
     * when it enforces foreign keys.
     */
    @DatabaseField(foreign = true,columnDefinition ="VARCHAR REFERENCES ad_user(id) ON DELETE CASCADE")
    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isPregnant() {
        return isPregnant;
    }

    public void setIsPregnant(boolean isPregnant) {
        this.isPregnant = isPregnant;
    }

    public boolean isMarry() {
        return isMarry;
    }

    public void setIsMarry(boolean isMarry) {
        this.isMarry = isMarry;
    }

    public boolean getSmoking() {
        return smoking;
    }

    public void setSmoking(boolean smoking) {
        this.smoking = smoking;
    }

    public boolean getDrinking() {
        return drinking;
    }

    public void setDrinking(boolean drinking) {
        this.drinking = drinking;
    }

    public String getPastMedicalHistory() {
        return pastMedicalHistory;
    }

    public void setPastMedicalHistory(String pastMedicalHistory) {
        this.pastMedicalHistory = pastMedicalHistory;
    }

    public String getFoodAllergyHistory() {
        return foodAllergyHistory;
    }

    public void setFoodAllergyHistory(String foodAllergyHistory) {
        this.foodAllergyHistory = foodAllergyHistory;
    }

    public String getDrugAllergyHistory() {
        return drugAllergyHistory;
    }

    public void setDrugAllergyHistory(String drugAllergyHistory) {
        this.drugAllergyHistory = drugAllergyHistory;
    }

    public User getUser() {
        return user;
    }

    /**
     * Also overwrites id with the user's id, which keeps the key and the foreign column equal; a
     * null user throws NullPointerException after the field has already been assigned.
     */
    public void setUser(User user) {
        this.user = user;
        this.id = user.getId();
    }

    public int getPregnantPeriod() {
        return pregnantPeriod;
    }

    public void setPregnantPeriod(int pregnantPeriod) {
        this.pregnantPeriod = pregnantPeriod;
    }
}
