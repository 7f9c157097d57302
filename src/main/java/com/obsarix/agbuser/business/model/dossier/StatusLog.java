/*
 * Records one status entry: an integer state, its time as an unparsed string, and a description,
 * with no check that the state and description agree.
 */
package com.obsarix.agbuser.business.model.dossier;

public class StatusLog implements java.io.Serializable {
    private int state;
    //状态时间
    private String time;
    //状态说明
    private String stateDesc;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }
}
