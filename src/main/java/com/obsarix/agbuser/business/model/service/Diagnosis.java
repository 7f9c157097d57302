/*
 * Mutable holder for a diagnosis name and the service texts shown with it. It is filled through
 * setters and read through getters, with no checks or conversion.
 */
package com.obsarix.agbuser.business.model.service;

/**
 * 诊断，附带服务说明。planDesc 与 feeCompareDesc 为 HTML。
 */
public class Diagnosis {

    /**
     * Unlike the other beans in this package, this class is not Serializable.
     */
    private String name;
    // 开场白
    private String openingRemark;
    /**
     * Stored as given; any rendering of the HTML is up to the caller.
     */
    private String planDesc;
    private String servicePlanRemark;
    private String feeCompareDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpeningRemark() {
        return openingRemark;
    }

    public void setOpeningRemark(String openingRemark) {
        this.openingRemark = openingRemark;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public String getServicePlanRemark() {
        return servicePlanRemark;
    }

    public void setServicePlanRemark(String servicePlanRemark) {
        this.servicePlanRemark = servicePlanRemark;
    }

    public String getFeeCompareDesc() {
        return feeCompareDesc;
    }

    public void setFeeCompareDesc(String feeCompareDesc) {
        this.feeCompareDesc = feeCompareDesc;
    }
}
