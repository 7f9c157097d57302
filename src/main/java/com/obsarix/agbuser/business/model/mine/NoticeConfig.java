/*
 * Two independent push switches, one for system notices and one for doctor notices. Both start
 * false, as Java boolean fields do.
 */
package com.obsarix.agbuser.business.model.mine;

/**
 * 通知设置
 */
public class NoticeConfig {

    // 接收系统通知
    private boolean sendSystemPush;
    // 接收医生通知
    private boolean sendDoctorPush;

    public boolean isSendSystemPush() {
        return sendSystemPush;
    }

    public void setSendSystemPush(boolean sendSystemPush) {
        this.sendSystemPush = sendSystemPush;
    }

    public boolean isSendDoctorPush() {
        return sendDoctorPush;
    }

    public void setSendDoctorPush(boolean sendDoctorPush) {
        this.sendDoctorPush = sendDoctorPush;
    }
}
