/*
 * Holds a diagnosis option with a display name, a description and an integer type code, and builds
 * the fixed list of these options. The getters and setters only store and return fields, and
 * initDiagnosisList is the one place shown here that fills them with values.
 */
package com.obsarix.agbuser.business.model.common;

import java.util.ArrayList;
import java.util.List;

public class Diagnosis2 {
    /**
     * 诊断名称
     */
    private String name;
    /**
     * 诊断描述
     */
    private String desc;
    /**
     * -1：慢性乙型肝炎；3：乙型妊娠孕妇；4：丙型肝炎；0：不清楚
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new list and new objects on every call, so callers may change or reorder the result
     * without affecting later calls. Entries come in a fixed order with type codes -1, 3, 4 and
     * finally 0, the entry for a patient who is unsure of their condition; code that matches on
     * the type relies on these exact numbers.
     */
    public static List<Diagnosis2> initDiagnosisList(){
        List<Diagnosis2> diagnosis2List=new ArrayList<>();
        Diagnosis2 diagnosis21=new Diagnosis2();
        diagnosis21.setName("慢性乙型肝炎");
        diagnosis21.setDesc("慢性乙型肝炎病况详情描述");
        diagnosis21.setType(-1);
        diagnosis2List.add(diagnosis21);

        Diagnosis2 diagnosis22=new Diagnosis2();
        diagnosis22.setName("乙型妊娠孕妇");
        diagnosis22.setDesc("乙型妊娠孕妇病况详情描述");
        diagnosis22.setType(3);
        diagnosis2List.add(diagnosis22);

        Diagnosis2 diagnosis23=new Diagnosis2();
        diagnosis23.setName("丙型肝炎");
        diagnosis23.setDesc("丙型肝炎病况详情描述");
        diagnosis23.setType(4);
        diagnosis2List.add(diagnosis23);

        Diagnosis2 diagnosis24=new Diagnosis2();
        diagnosis24.setName("我不知道");
        diagnosis24.setDesc("我不太清除自己的病况");
        diagnosis24.setType(0);
        diagnosis2List.add(diagnosis24);

        return diagnosis2List;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
