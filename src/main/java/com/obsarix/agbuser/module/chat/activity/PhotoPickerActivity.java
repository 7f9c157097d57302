/*
 * Lets the user pick device images from a grid and returns them to the caller as a serializable
 * list under the "result" extra. The caller opens it through startActivityForResult and may pass
 * an earlier selection. onCreate runs the MediaStore query and adapter setup 100 ms late, so
 * photoAdapter is null until then and the send, back and key handlers check for null first. The
 * preview label hands the selection to PicturesPreviewActivity, whose answer either replaces the
 * selection or is passed on as this activity's own result. Pressing back with a non-empty
 * selection asks whether to send or discard.
 */
package com.obsarix.agbuser.module.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.chat.adapter.PhotoListCursorAdapter;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener{

    private GridView gridView;
    private TextView previewText;
    /**选择图片*/
    ArrayList<LocalPhoto> selectedPhotos;
    /**
     * Request code for the preview screen, checked in onActivityResult; it is separate from the
     * requestCode the caller passes to the static starter.
     */
    private final int requestCode = 1;

    private static final String SELECTED_KEY = "selected";

    /**
     * Columns requested by the query in initBaseLayout; the cursor handed to
     * PhotoListCursorAdapter carries only these.
     */
    public static final String[] MEDIA_PROJECTION = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.ORIENTATION,

        MediaStore.Images.Thumbnails._ID,
        MediaStore.Images.Thumbnails.DATA,
        MediaStore.Images.Thumbnails.WIDTH,
        MediaStore.Images.Thumbnails.HEIGHT};

    private PhotoListCursorAdapter photoAdapter;
    /**
     * Kept only so onDestroy can close the cursor the grid adapter reads from.
     */
    private Cursor photoCursor;

    /**
	 * 打开选择图片Activity
	 *
	 * @param activity
	 *            父Activity
	 * @param requestCode
	 *            用于区分回调的请求码
	 */
	public static void startActivityForResult(Activity activity, ArrayList<LocalPhoto> selectedPhotos, int requestCode) {
        // The existing selection travels as a Serializable extra under SELECTED_KEY, so onCreate
        // can give it to the adapter as the starting selection.
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(SELECTED_KEY, selectedPhotos);
        activity.startActivityForResult(intent, requestCode);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is null when the caller passed no list, and it goes to the adapter constructor
        // unchanged.
        selectedPhotos = (ArrayList<LocalPhoto>) getIntent().getSerializableExtra(SELECTED_KEY);

        setContentView(R.layout.chat_activity_photo_picker);

        setTitle("选择图片");
        setRightText("发送");

        gridView = (GridView) findViewById(R.id.gvPhotoList);

        // The query and adapter setup run 100 ms after creation, not inline. Until then
        // photoAdapter and previewText are null.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initBaseLayout();
            }
        }, 100);
    }

    @Override
    public void onClickNavBarRightText() {
        super.onClickNavBarRightText();

        // With nothing selected, or before the grid is ready, sending only shows a toast.
        // Otherwise the adapter's selected list becomes the "result" extra with RESULT_OK.
        if (photoAdapter == null || photoAdapter.getSelectedList().size() == 0) {
            ToastUtil.showNewToast(getActivity(), "请选择发送的文件");
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", (Serializable)photoAdapter.getSelectedList());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (photoAdapter == null || photoAdapter.getSelectedList().size() == 0) {
            finish();
        } else {
            // Confirmation dialog whose message includes the count, for example "(3张)" for three
            // selected photos.
            final AGBDialog dialog = new AGBDialog(getActivity());
            dialog.setAdapter(new ButtonsAndViewProvider() {
                    List<View> buttons = new ArrayList<>();

                    @Override
                    public List<View> getButtons() {
                        return buttons;
                    }

                    @Override
                    public View getView() {
                        // The button list is rebuilt on each inflation so it never holds views
                        // from an earlier one. getButtons returns whatever the last getView
                        // collected.
                        buttons.clear();
                        View v = LayoutInflater.from(PhotoPickerActivity.this.getActivity()).inflate(R.layout.common_dialog_btn, null);
                        buttons.add(v.findViewById(R.id.btnButton1));
                        buttons.add(v.findViewById(R.id.btnButton2));
                        return v;
                    }
                });
            dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        dialog.dismiss();
                        // Button index 0 (btnButton1) discards the selection and closes. Any other
                        // index goes through the same send path as the nav-bar button.
                        if (index == 0) {
                            finish();
                        } else {
                            onClickNavBarRightText();
                        }
                    }
                });
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否发送已选图片(" + photoAdapter.getSelectedList().size() + "张)？");
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to finish or to the confirmation dialog.
        // Returning true stops the default handling from also calling onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoAdapter == null || photoAdapter.getSelectedList().size() == 0) {
                finish();
            } else {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initBaseLayout(){
        // Queries all external-storage images with no selection filter, newest first by DATE_TAKEN
        // descending.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MEDIA_PROJECTION,
                                            null, null,MediaStore.Images.Media.DATE_TAKEN + " DESC");
        photoCursor = cursor;

        photoAdapter = new PhotoListCursorAdapter(this, selectedPhotos, cursor, new PhotoListCursorAdapter.PhotoGridSelectListener() {
                @Override
                public void OnSelect(List<LocalPhoto> selectedPhotos) {
                    // Receives the adapter's current selection. For example, 3 picked gives
                    // "预览(3)" and "发送(3/9)", while 0 resets the button to a plain "发送". The 9 is a
                    // fixed number in the label.
                    previewText.setText("预览(" + selectedPhotos.size() + ")");
                    if (selectedPhotos.size() == 0) {
                        setRightText("发送");
                    } else {
                        setRightText("发送(" + selectedPhotos.size() + "/" + 9 + ")");
                    }
                }

                @Override
                public void IsArriveMax(List<LocalPhoto> selectedPhotos) {
                    // The toast shows the size of the list it is given as the limit.
                    ToastUtil.showNewToast(getActivity(), "最多只能选择" + selectedPhotos.size() + "项");
                }
            });

        gridView.setAdapter(photoAdapter);

        // The preview label gets its click listener only here, so openPreview cannot run before
        // photoAdapter exists.
        previewText = (TextView) findViewById(R.id.previewText);
        previewText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor is closed only at destroy, because the grid adapter reads it for the whole
        // life of the activity.
        if (photoCursor != null && !photoCursor.isClosed()) {
            photoCursor.close();
        }
    }

    //activity响应事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.previewText:
            openPreview();
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == this.requestCode) {
                // A missing "isSend" extra counts as a send.
                boolean isSend = data.getBooleanExtra("isSend", true);

                Bundle b = data.getExtras();
                // The preview returns only the photos still ticked there. The adapter is updated
                // in both cases, so unticks made in the preview show in the grid.
                selectedPhotos = (ArrayList<LocalPhoto>) b.getSerializable("result");

                photoAdapter.setSelectList(selectedPhotos);
                if (isSend) {
                    // On send, the preview's intent is passed straight back, so the caller reads
                    // the same "result" extra whichever screen sent it.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    private void openPreview() {
        // An empty selection opens nothing.
        if (photoAdapter.getSelectedList().size() != 0) {
            Intent intent = new Intent(getActivity(), PicturesPreviewActivity.class);
            intent.putExtra("result", (Serializable)photoAdapter.getSelectedList());
            startActivityForResult(intent, requestCode);
        }
    }
}
