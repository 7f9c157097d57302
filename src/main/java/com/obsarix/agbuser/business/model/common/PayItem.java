/*
 * Groups five extra fees, for blood, imaging, doctor management, nurse service and archive
 * management, each held as a Cost that wraps a single float price. Any fee stays null until its
 * setter runs, so code adding the fees up has to handle a missing one.
 */
package com.obsarix.agbuser.business.model.common;

import java.io.Serializable;

/**
 * 套餐的附加服务
 * 特殊医疗附加费用
 *
 */
public class PayItem implements Serializable {
    /**
     * 血液控制费
     */
    private Cost bloodEvent;
    /**
     * 影像控制费
     */
    private Cost imageEvent;
    /**
     * 医生管理费
     */
    private Cost doctorManagement;
    /**
     * 护士服务费
     */
    private Cost nurseService;
    /**
     * 档案管理费
     */
    private Cost archiveManagement;

    public Cost getBloodEvent() {
        return bloodEvent;
    }

    public void setBloodEvent(Cost bloodEvent) {
        this.bloodEvent = bloodEvent;
    }

    public Cost getImageEvent() {
        return imageEvent;
    }

    public void setImageEvent(Cost imageEvent) {
        this.imageEvent = imageEvent;
    }

    public Cost getDoctorManagement() {
        return doctorManagement;
    }

    public void setDoctorManagement(Cost doctorManagement) {
        this.doctorManagement = doctorManagement;
    }

    public Cost getNurseService() {
        return nurseService;
    }

    public void setNurseService(Cost nurseService) {
        this.nurseService = nurseService;
    }

    public Cost getArchiveManagement() {
        return archiveManagement;
    }

    public void setArchiveManagement(Cost archiveManagement) {
        this.archiveManagement = archiveManagement;
    }

    /**
     * A fee left null is different from a Cost whose price is 0; a new Cost starts with price 0.
     */
    public static class Cost implements Serializable {
        private float price;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }
}
