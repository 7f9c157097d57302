/*
 * Serializable bean carried as the "PushMsg" extra of the local broadcast that
 * XGNotificationCenter reads. All four fields are strings and start out null.
 */
package com.obsarix.agbuser.business.xgpush;

import java.io.Serializable;

/**
 * 信鸽推送的自定义内容：type "01" 指令 / "02" 聊天提醒，cmd 指令号，d 附带数据（JSON文本），
 * content 为推送的显示文字。
 */
public class PushMsg implements Serializable {

    private String type;
    private String cmd;
    /**
     * Kept as unparsed text; nothing in this class parses it.
     */
    private String d;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
