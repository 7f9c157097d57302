/*
 * Runnable that parses the JSON in a push message's d field into a PushImMsg and, when that yields
 * an object, raises a notification using its sender id and the push message's content.
 * XGMessageReceiver posts it with a one-second delay so a later chat push can cancel it.
 */
package com.obsarix.agbuser;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.business.service2.PushNotifier;
import com.obsarix.agbuser.business.service2.PushNotifierImpl;
import com.obsarix.agbuser.business.xgpush.PushImMsg;
import com.obsarix.agbuser.business.xgpush.PushMsg;

public class PushImTask implements Runnable {

    private PushMsg pushMsg;

    public void setMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public PushImTask(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    @Override
    public void run() {
        PushImMsg message = JSON.parseObject(this.pushMsg.getD(), PushImMsg.class);
        if(message != null) {
            String from_id = message.getFid();
            PushNotifier notifier = new PushNotifierImpl();
            notifier.pushNotification(from_id, this.pushMsg.getContent());
        }

    }


}
