/*
 * Shows the photos handed over in the "result" extra as swipeable pages, where each can be
 * unticked, and reports back the ones still ticked. Both the send button and back go through
 * finishWithResult, which sets RESULT_OK in both cases. The "isSend" flag tells
 * PhotoPickerActivity whether to pass the list on to its caller (send) or only refresh its own
 * grid (back).
 */
package com.obsarix.agbuser.module.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.module.chat.adapter.LocalPhotoViewPagerAdapter;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PicturesPreviewActivity extends BaseActivity {
    private ViewPager viewPager;
    private LocalPhotoViewPagerAdapter previewAdapter;
    private ArrayList<LocalPhoto> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (ArrayList<LocalPhoto>) getIntent().getExtras().getSerializable("result");

        // With nothing to preview, the screen is closed.
        if (photos == null || photos.size() == 0) {
            finish();
        }

        initBaseLayout();
    }

    @Override
    public void onClickNavBarRightText() {
        super.onClickNavBarRightText();
        finishWithResult(true);
    }

    private void initBaseLayout() {
        setContentView(R.layout.chat_activity_media_preview);

        // The label starts at the number of photos received; onSelect recounts after each toggle.
        setRightText("发送" + "(" + photos.size() + "/" + 9 + ")");

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        previewAdapter = new LocalPhotoViewPagerAdapter(getActivity(), photos, new LocalPhotoViewPagerAdapter.LocalPhotoSelectListener() {
            @Override
            public void onSelect() {
                // Recounts by scanning every photo's selected flag. For example, 4 photos with 1
                // unticked gives "发送(3/9)".
                int selectCount = 0;
                for (LocalPhoto photo : previewAdapter.getLocalPhotos()) {
                    selectCount += photo.isSelected() ? 1 : 0;
                }
                setRightText("发送" + "(" + selectCount + "/" + 9 + ")");
            }
        });

        viewPager.setAdapter(previewAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 结束之前传递数据
     * @param isSend 是否发送
     */
    private void finishWithResult(boolean isSend) {
        Intent intent = new Intent();

        // Only photos still marked selected are returned, so unticking one of three gives a
        // two-item list. The list may be empty.
        ArrayList<LocalPhoto> _photos = new ArrayList<>();
        for (LocalPhoto photo : photos) {
            if (photo.isSelected()) {
                _photos.add(photo);
            }
        }
        intent.putExtra("result", _photos);
        intent.putExtra("isSend", isSend);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns with isSend false, so the picker stays open and only updates its selection.
        finishWithResult(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as onBackPressed and is consumed.
            finishWithResult(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
