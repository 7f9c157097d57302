/*
 * Wraps a single Pack, reached through getPack, with no other state.
 */
package com.obsarix.agbuser.business.model.common;

import java.io.Serializable;

/**
 * 诊疗套餐
 */
public class TreatmentPackage implements Serializable {

    private Pack pack;

    public Pack getPack() {
        return pack;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }
}
