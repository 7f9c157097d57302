package com.obsarix.agbuser.business.model.mine;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.dao.AdviceDAO;
import com.obsarix.agbuser.business.persistent.po.Advice;
import com.obsarix.agbuser.business.persistent.po.User;

import java.util.List;

/**
 * 保存医嘱
 */
public class AdviceStore {

    /**
     * Stores each advice of the server's list under the user, adding new ones and updating known
     * ones; rows already stored are kept, since the list may be only the newest item. A null list
     * stores nothing.
     */
    public static void saveAdviceList(Context context, User user, List<Advice> advices) {
        if (advices == null) {
            return;
        }
        AdviceDAO dao = new AdviceDAO(context);
        for (Advice advice : advices) {
            advice.setUser(user);
            dao.saveOrUpdate(advice);
        }
    }
}
