/*
 * Shows device photos from a cursor in a three-column grid and tracks which ones are picked, up to
 * MAX_SELECT_COUNT. bindView reads fixed cursor columns and clears rows whose original file is
 * missing. For the rest it reuses the LocalPhoto already in selectedList with the same original
 * id, or builds a new one with its EXIF rotation. Taps flip the pick flag and list membership and
 * report through PhotoGridSelectListener, which is also told when the limit refuses a pick.
 */
package com.obsarix.agbuser.module.chat.adapter;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.common.views.ABOImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoListCursorAdapter extends CursorAdapter {

    /**
     * The constructor copies the given picks into this list, while setSelectList keeps the passed
     * list itself, so later changes show up in the caller's list.
     */
    private List<LocalPhoto> selectedList = new ArrayList<LocalPhoto>();
    private Context context = null;
    private PhotoGridSelectListener listener;
    public static final int MAX_SELECT_COUNT = 9;

    public PhotoListCursorAdapter(Context context, List<LocalPhoto> selectList, Cursor cursor, PhotoGridSelectListener listener) {
        super(context, cursor);
        this.context = context;
        this.listener = listener;
        if (selectList != null) {
            this.selectedList.addAll(selectList);
        }
    }

    public List<LocalPhoto> getSelectedList() {
        return selectedList;
    }

    public void setSelectList(List<LocalPhoto> selectList) {
        this.selectedList = selectList;
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.chat_photo_grid_item, parent, false);
        // Each cell is square: a third of the parent's width minus 6dp converted by dip2px. For
        // example, with a 1080px parent and 6dp coming to 18px, cells are 360 - 18 = 342px on each
        // side.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(parent.getWidth() / 3 - ScreenUtils.dip2px(context, 6.0F),
                parent.getWidth() / 3 - ScreenUtils.dip2px(context, 6.0F));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        final ImageView pickButton = (ImageView) view.findViewById(R.id.btnPick);
        ABOImageView photoView = (ABOImageView) view.findViewById(R.id.ivPhoto);

        // Columns are read by index, so the cursor's projection must keep this order: 0 original
        // id, 1 original path, 3 thumbnail id, 4 thumbnail path, 5 width, 6 height; column 2 is
        // not read.
        int originalImageID = cursor.getInt(0);
        String originalImagePath = cursor.getString(1);
        int thumbnailImageID = cursor.getInt(3);
        String thumbnailImagePath = cursor.getString(4);
        int width = cursor.getInt(5);
        int height = cursor.getInt(6);

        File file = new File(originalImagePath);
        // A photo whose original file is gone is not bound; the recycled view is cleared instead.
        if (!file.exists()) {
            view.setOnClickListener(null);
            pickButton.setSelected(false);
            photoView.setVisibility(View.INVISIBLE);
            return;
        }
        // Reusing the object already in selectedList keeps its identity, so a later tap removes
        // that same entry instead of adding a duplicate.
        LocalPhoto localPhoto = findByOriginalId(originalImageID);
        if (localPhoto == null) {

            localPhoto = new LocalPhoto();
            localPhoto.setOriginalId(originalImageID);
            localPhoto.setThumbnailId(thumbnailImageID);
            localPhoto.setWidth(width);
            localPhoto.setHeight(height);
            localPhoto.setOriginalPath(originalImagePath);
            localPhoto.setThumbnailPath(thumbnailImagePath);
            // Rotation comes from the EXIF data of the thumbnail file, not the original.
            localPhoto.setOrientation(bitmapDegree(thumbnailImagePath));
        } else {
            localPhoto.setSelected(true);
        }

        photoView.setVisibility(View.VISIBLE);
        photoView.loadImage(localPhoto.getThumbnailPath());
        pickButton.setSelected(localPhoto.isSelected());
        // A final copy is needed so the click listener can capture it.
        final LocalPhoto clickedPhoto = localPhoto;
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A selected photo is removed from the list. An unselected one is added only while
                // fewer than nine are picked; on the tenth it stays unpicked, IsArriveMax is
                // called, and the method returns before the button or OnSelect changes.
                if (clickedPhoto.isSelected()) {
                    selectedList.remove(clickedPhoto);
                } else {
                    if (selectedList.size() >= MAX_SELECT_COUNT) {
                        clickedPhoto.setSelected(false);
                        if (listener != null) {
                            listener.IsArriveMax(selectedList);
                        }
                        return;
                    }
                    selectedList.add(clickedPhoto);
                }
                if (listener != null) {
                    listener.OnSelect(selectedList);
                }
                // The button flips and the photo's flag follows it; the two agree because the
                // button was set from that flag when the row was bound.
                pickButton.setSelected(!pickButton.isSelected());
                clickedPhoto.setSelected(pickButton.isSelected());
            }
        });
    }

    /**
     * Linear search of the current picks by original id; returns null when the photo is not
     * picked.
     */
    private LocalPhoto findByOriginalId(int originalId) {

        if (selectedList != null) {
            for (LocalPhoto localPhoto : selectedList) {
                if (originalId == localPhoto.getOriginalId()) {
                    return localPhoto;
                }
            }
        }
        return null;

    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int bitmapDegree(String path) {
        // Maps the EXIF orientation tag to 90, 180 or 270; mirrored or undefined orientations give
        // 0.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file that cannot be opened for EXIF is treated as unrotated and gives 0.
        if (exifInterface == null) {
            return degree;
        }

        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
        }
        return degree;
    }

    /**
     * OnSelect gets the whole updated pick list after each accepted change; IsArriveMax gets the
     * full list when a pick is refused at the limit.
     */
    public interface PhotoGridSelectListener {

        void OnSelect(List<LocalPhoto> selected);

        void IsArriveMax(List<LocalPhoto> selected);

    }
}
