/*
 * Connects a recording screen and its caller through local broadcasts. open registers a receiver
 * for the send, failure and close actions, then starts the given activity. The receiver passes a
 * serialized media entity to the listener's onFinish, reports a failure through onFailed, or
 * unregisters itself on close. It reads the listener field as each broadcast arrives, so the
 * listener may be set after open.
 */
package com.obsarix.agbuser.im.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.obsarix.agbuser.business.persistent.po.ADMedia;

/**
 * videoManager impl class
 *
 */
public class VideoManagerImpl implements VideoManager {
    /**
     * Actions the recording screen broadcasts through LocalBroadcastManager; EXTRA_VIDEO_ENTITY
     * carries the serialized ADMedia for ACTION_SEND_VIDEO.
     */
    public static final String ACTION_SEND_VIDEO = "ACTION_BROACAST_SEND_VIDEO";
    public static final String ACTION_RECORD_VIDEO_FAILED = "ACTION_BROACAST_RECORD_VIDEO_FAILED";
    public static final String ACTION_CLOSE = "ACTION_BROACAST_CLOSE";
    public static final String EXTRA_VIDEO_ENTITY = "INTENT_EXTRA_VIDEO_ENTITY";

    private Context context;
    private VideoReceiver receiver;
    private MediaListener listener;

    public VideoManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * 打开视频组件
     *
     * @param activity
     */
    @Override
    public void open(Class<?> activity) {
        //注册广播接收器
        registerLocalBroadcast();

        //进入录像界面
        Intent intent = new Intent(context, activity);
        // Android requires NEW_TASK when the context starting the activity is not itself an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 关闭视频组件
     */
    @Override
    public void close() {
        //解除广播接收器
        unregisterLocalBroadcast();
    }

    /**
     * 设置视频录制结束之后的回调函数
     *
     * @param listener
     */
    @Override
    public void setEventListener(MediaListener listener) {
        this.listener = listener;
    }

    /**
     * 注册广播
     */
    public void registerLocalBroadcast() {
        if (context != null) {
            // Each call creates a new receiver and overwrites the field, and close unregisters
            // only the receiver stored last, so open and close calls should be paired.
            receiver = new VideoReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_SEND_VIDEO);
            intentFilter.addAction(ACTION_RECORD_VIDEO_FAILED);
            intentFilter.addAction(ACTION_CLOSE);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 解注册广播
     */
    public void unregisterLocalBroadcast() {
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Clearing the field turns a second close into a no-op.
            receiver = null;
        }
    }


    /**
     * （内部类）--视频广播接收器
     */
    class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A missing entity or a missing listener drops the result without any callback.
            if (action.equals(ACTION_SEND_VIDEO)) {
                ADMedia videoEntity = (ADMedia) intent.getSerializableExtra(EXTRA_VIDEO_ENTITY);
                if (videoEntity != null && listener != null) {
                    listener.onFinish(videoEntity);
                }
            } else if (action.equals(ACTION_RECORD_VIDEO_FAILED)) {
                if (listener != null) {
                    listener.onFailed();
                }
            } else if (action.equals(ACTION_CLOSE)) {
                // The close action unregisters this receiver, so later broadcasts no longer reach
                // the listener.
                close();
            }
        }
    }

}
