/*
 * Plain bean with one string field and its getter and setter; fid may be null.
 */
package com.obsarix.agbuser.business.xgpush;

/**
 * 聊天提醒推送的数据：fid 为发送者的IM id。
 */
public class PushImMsg {

    private String fid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
