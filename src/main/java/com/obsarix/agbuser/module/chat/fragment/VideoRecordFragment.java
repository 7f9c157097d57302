/*
 * Hosts the video recording view and turns each finished recording into a video message.
 * onCreateView wires a RecordCallback into VideoRecordView: on finish it builds an ADMedia, hands
 * it to VideoRecordActivity.send and tells the switch listener; on failure it reports through
 * VideoRecordActivity.sendFailed and shows a toast that depends on whether permission was missing.
 * The more button shows the latest cached preview and, once a preview file exists, asks the switch
 * listener to change views. The record view's measured height is tracked after each layout for
 * callers.
 */
package com.obsarix.agbuser.module.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.chat.activity.VideoRecordActivity;
import com.obsarix.agbuser.module.chat.view.VideoRecordView;

import java.io.File;

/**
 * 视频录制界面
 */
public class VideoRecordFragment extends Fragment implements View.OnClickListener, View.OnLayoutChangeListener {

    private VideoRecordView recordView;

    private ImageView moreButton;

    private VideoRecordView.RecordCallback recordListener;

    private VideoRecordActivity.RecordListener switchListener;

    /**
     * May be set before the view exists; onCreateView applies it through setLatestPreview.
     */
    private String imgPath;

    /**
     * Measured height of the record view, refreshed on each layout change; 0 until the first
     * layout.
     */
    private int layoutHeight;

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chat_fragment_record_video, null);
        recordView = (VideoRecordView)v.findViewById(R.id.videoRecordView);
        recordView.addOnLayoutChangeListener(this);
        // The more button is looked up inside the record view's own hierarchy.
        moreButton = (ImageView)recordView.findViewById(R.id.more);
        recordListener = new VideoRecordView.RecordCallback() {
            @Override
            public void onFinish(String videoPath, String thumbPath, int width, int height, int duration) {
                ADMedia videoBean = new ADMedia();
                videoBean.setMediaType(ADMediaType.VIDEO);
                videoBean.setUrl(videoPath);
                // The thumbnail name is derived from the video path through
                // VideoRecordActivity.getThumbFileName.
                videoBean.setThumbnail(VideoRecordActivity.getThumbFileName(videoPath));
                videoBean.setWidth(width);
                videoBean.setHeight(height);
                videoBean.setDuration(duration);
                // 发送生成的视频
                VideoRecordActivity.send(getContext(), videoBean);
                if (switchListener != null) {
                    switchListener.onFinish();
                }
            }

            @Override
            public void onFailed(boolean isPermit) {
                // 通知视频录制失败
                VideoRecordActivity.sendFailed(getContext());
                // isPermit false selects the missing-permission message; any other failure gets
                // the generic one.
                if (!isPermit) {
                    ToastUtil.showNewToast(getContext(), "没有录制视频权限");
                } else {
                    ToastUtil.showNewToast(getContext(), "录制失败！");
                }
            }
        };
        recordView.setRecordListener(recordListener);

        setLatestPreview(imgPath);

        return v;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLatestPreview(String path) {
        // Does nothing before onCreateView, and the path is not stored then either; setImgPath is
        // the way to supply it earlier.
        if (recordView != null && moreButton != null) {
            imgPath = path;
            // A null or empty path clears the preview and detaches the click listener; a path to a
            // missing file leaves the current preview and listener unchanged.
            if (TextUtils.isEmpty(imgPath)) {
                recordView.setPreViewImg(null);
                moreButton.setOnClickListener(null);
            } else {
                File f = new File(imgPath);
                if (f.exists()) {
                    recordView.setPreViewImg(imgPath);
                    moreButton.setOnClickListener(this);
                }
            }
        }
    }

    public void setOnSwitchListener(VideoRecordActivity.RecordListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more:
                if (switchListener != null) {
                    // Passes 11 to the listener; its meaning is defined by the listener.
                    switchListener.onSwitch(11);
                }
                break;
            default:
                break;
        }
    }

    public void release() {
        // Forwards teardown to the record view; does nothing if the view was never created.
        if (recordView != null) {
            recordView.onDestroy();
        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses the measured height of the changed view, which is the record view since only it
        // registers this listener.
        this.layoutHeight = v.getMeasuredHeight();
    }
}
