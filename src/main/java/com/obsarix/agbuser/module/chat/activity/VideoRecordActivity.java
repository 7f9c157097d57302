/*
 * Hosts the video-recording screen and swaps it for a fragment that lists earlier recordings.
 * onCreate collects the .mp4 files in the media directory, sorts them newest first behind a
 * placeholder at index 0, and passes the second entry's thumbnail path to VideoRecordFragment.
 * Both fragments report back through one RecordListener; switching to cache mode releases the
 * recorder and shows VideoCacheFragment. The activity finishes whenever it pauses. On destroy it
 * broadcasts a close action and releases both fragments, and static helpers broadcast send and
 * failure actions locally.
 */
package com.obsarix.agbuser.module.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Window;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.im.media.MediaFileUtils;
import com.obsarix.agbuser.im.media.MediaUtils;
import com.obsarix.agbuser.module.chat.fragment.VideoCacheFragment;
import com.obsarix.agbuser.module.chat.fragment.VideoRecordFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoRecordActivity extends FragmentActivity {

    /**
     * Callback from the fragments: update passes a new preview image path, onSwitch passes a mode
     * constant, and onFinish closes the activity.
     */
    public interface RecordListener {
        void update(String file);
        void onSwitch(int mode);
        void onFinish();
    }

    public static final int RECORD_MODE = 0X0A;
    public static final int CACHE_MODE = 0X0B;

    private FragmentManager fragmentManager;
    private VideoRecordFragment recordFragment;
    private VideoCacheFragment cacheFragment;
    /**
     * Starts at 0, which matches neither mode constant, until a fragment reports a switch.
     */
    private int mode;
    private ArrayList<File> videoFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_activity_record_video);
        loadVideoFiles();
        setupFragments();
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        // Index 1 is the newest real video because index 0 holds the placeholder. A list of size 1
        // therefore means there are no recordings and no preview path.
        String recentImage = videoFiles.size() > 1 ? getThumbFileName(videoFiles.get(1).getAbsolutePath()) : null;
        recordFragment = new VideoRecordFragment();
        recordFragment.setImgPath(recentImage);
        recordFragment.setOnSwitchListener(switchListener);
        fragmentManager.beginTransaction().add(R.id.main_layout, recordFragment).commit();
    }

    private void showCacheFragment() {
        if (cacheFragment == null) {
            cacheFragment = new VideoCacheFragment();
            cacheFragment.setData(videoFiles);
            cacheFragment.setOnSwitchListener(switchListener);
            // The cache fragment is created once and reused, and it takes the recorder's current
            // layout height.
            cacheFragment.setLayoutHeight(recordFragment.getLayoutHeight());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_layout, cacheFragment);
        // The transaction is added to the back stack, but onBackPressed in cache mode finishes the
        // activity instead of popping it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void loadVideoFiles() {
        String dir = MediaFileUtils.getMediaDirectory(this, 0, 2);
        // The list is reused and cleared when it already exists, so repeated loads do not pile up
        // entries.
        if (videoFiles == null) {
            videoFiles = new ArrayList<>();
        } else {
            videoFiles.clear();
        }
        File dirFile = new File(dir);
        if (dirFile.exists()) {
            // The filter adds matches to videoFiles as a side effect, and the returned array is
            // not used. Any name containing ".mp4" anywhere is taken, not only names ending with
            // it.
            dirFile.listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        boolean result = false;
                        if (pathname.getName().lastIndexOf(".mp4") != -1) {
                            result = true;
                            videoFiles.add(pathname);
                        }
                        return result;
                    }
                });
        }
        // 按修改时间递减排序
        Collections.sort(videoFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // Newer files come first: a file modified at 2000 ms sorts before one at 1000
                    // ms, because the larger timestamp returns -1.
                    long lastModified1 = file1.lastModified();
                    long lastModified2 = file2.lastModified();
                    if (lastModified1 > lastModified2) {
                        return -1;
                    } else if (lastModified1 < lastModified2) {
                        return 1;
                    }
                    return 0;
                }
            });
        // The placeholder is inserted after sorting so it stays at index 0, ahead of every real
        // file.
        videoFiles.add(0, new File(""));
    }

    public static String getThumbFileName(String fileName) {
        // Returns null for an empty name or when getFilePrefix gives an empty prefix. Otherwise it
        // returns the prefix plus ".jpg", so a video and its thumbnail share a base name.
        String result = null;
        if (!TextUtils.isEmpty(fileName)) {
            String temp = MediaUtils.getFilePrefix(fileName, ".mp4");
            if (!TextUtils.isEmpty(temp)) {
                result = temp + ".jpg";
            }
        }
        return result;
    }

    private RecordListener switchListener = new RecordListener() {
        @Override
        public void update(String imgPath) {
            if (recordFragment != null) {
                recordFragment.setLatestPreview(imgPath);
            }
        }

        @Override
        public void onSwitch(int _mode) {
            switch (_mode) {
            case RECORD_MODE:
                mode = RECORD_MODE;
                break;
            case CACHE_MODE:
                // The recorder is released before its fragment is replaced by the cache list.
                recordFragment.release();
                showCacheFragment();
                mode = CACHE_MODE;
                break;
            default:
                break;
            }
        }

        @Override
        public void onFinish() {
            VideoRecordActivity.this.finish();
        }
    };

    public static void send(Context context,ADMedia entity) {
        // Receivers registered with LocalBroadcastManager for this exact action string get the
        // ADMedia under "INTENT_EXTRA_VIDEO_ENTITY". The action and extra names must stay
        // identical on the sending and receiving sides.
        Intent intent = new Intent("ACTION_BROACAST_SEND_VIDEO");
        intent.putExtra("INTENT_EXTRA_VIDEO_ENTITY",entity);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendFailed(Context context) {
        Intent intent = new Intent("ACTION_BROACAST_RECORD_VIDEO_FAILED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastClose() {
        Intent intent = new Intent("ACTION_BROACAST_CLOSE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means leaving the screen always ends it; no recording state is kept
        // across a trip to the background.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close broadcast goes out before either fragment is released.
        broadcastClose();
        if (recordFragment != null) {
            recordFragment.release();
        }
        if (cacheFragment != null) {
            cacheFragment.release();
        }
    }

    @Override
    public void onBackPressed() {
        // In cache mode, back closes the whole activity. Otherwise the default behaviour pops the
        // back stack or finishes.
        if (mode == CACHE_MODE) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
