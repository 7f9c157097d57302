/*
 * Shows cached recorded videos as a thumbnail grid in which position 0 is a plus tile and
 * positions from 1 map to video files. setData and setLayoutHeight only take effect if called
 * before onCreateView, which decodes thumbnails into thumbCache keyed by thumbnail path and wires
 * CacheVideoAdapter. Outside edit mode a first tap selects a tile and a second tap on it sends the
 * video; a long press enters edit mode, where the adapter shows working copies and delete icons
 * move entries into to-delete lists. The ok button leaves edit mode and removes the queued files
 * from disk, the back indicator discards the queue, and view teardown reports the first thumbnail
 * path to the switch listener.
 */
package com.obsarix.agbuser.module.chat.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.im.media.MediaUtils;
import com.obsarix.agbuser.module.chat.activity.VideoRecordActivity;
import com.obsarix.agbuser.module.common.view.RoundedLocalImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoCacheFragment extends Fragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ViewGroup layoutContainer;

    private GridView gridView;

    private TextView indicationView;

    private View okView;

    private CacheVideoAdapter adapter;

    private VideoRecordActivity.RecordListener switchListener;

    /**
     * Height in pixels forced on the container in onCreateView when positive; 0 keeps the layout's
     * own height.
     */
    private int layoutHeight;

    /**
     * Element 0 stands for the plus tile, so video files start at index 1.
     */
    private ArrayList<File> files;

    /**
     * Decoded thumbnail per thumbnail path; values are null-checked before recycling.
     */
    private HashMap<String, Bitmap> thumbCache;

    /**
     * Working copy of files, plus entry included, made on entering edit mode; the adapter shows it
     * while editing and delete clicks shrink it.
     */
    private ArrayList<File> selectedFiles;

    /**
     * Files queued by delete clicks; removed from disk only when ok is pressed.
     */
    private ArrayList<File> toDeleteFiles;

    /**
     * Thumbnail paths with no plus entry, so a video at adapter position p has its thumbnail at
     * index p - 1.
     */
    private ArrayList<String> thumbPaths;

    /**
     * Working copy of thumbPaths used while editing, kept in step with selectedFiles.
     */
    private ArrayList<String> selectedThumbPaths;

    /**
     * Thumbnail paths queued for deletion alongside toDeleteFiles.
     */
    private ArrayList<String> toDeleteThumbPaths;

    private boolean editMode;

    /**
     * Adapter position of the highlighted tile; -1 means none is selected.
     */
    private int selectedPosition = -1;

    private int columns = 4;

    /**
     * Used only by setLayoutSize: height = width * 3 / 4, e.g. a 1080 px wide display gives 810
     * px.
     */
    private int widthRatio = 3;

    public void setData(ArrayList<File> files) {
        this.files = files;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){

        // Inflated without a parent, which is why the container height is applied explicitly below
        // when layoutHeight is set.
        View v = inflater.inflate(R.layout.chat_fragment_cache_video, null);
        layoutContainer = (ViewGroup)v.findViewById(R.id.layout_cache);
        if (this.layoutHeight > 0) {
            ViewGroup.LayoutParams params = layoutContainer.getLayoutParams();
            params.height = layoutHeight;
            layoutContainer.setLayoutParams(params);
        }
        gridView = (GridView)v.findViewById(R.id.cache_gridView);
        indicationView = (TextView)v.findViewById(R.id.indication);
        indicationView.setOnClickListener(this);
        okView = v.findViewById(R.id.ok);
        okView.setOnClickListener(this);
        loadThumbs();
        initAdapter();
        return v;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
    }

    private void loadThumbs() {

        if (this.thumbPaths == null) {
            this.thumbPaths = new ArrayList<String>();
        }
        if (this.thumbCache == null) {
            this.thumbCache = new HashMap<String, Bitmap>();
        }
        if (this.files != null) {
            int size = this.files.size();
            for (int i = 1; i < size; i ++) { // 0为加号
                String fileName = this.files.get(i).getAbsolutePath();
                // The thumbnail path is the prefix MediaUtils.getFilePrefix returns for the .mp4
                // name plus .jpg; thumbPaths gains one entry per video in file order.
                String thumbFilePath = MediaUtils.getFilePrefix(fileName, ".mp4") + ".jpg";
                this.thumbPaths.add(thumbFilePath);
                Bitmap thumbBitmap = MediaUtils.decodeThumbBitmap(thumbFilePath);
                this.thumbCache.put(thumbFilePath, thumbBitmap);
            }
        }
    }

    /**
     * Needs layoutContainer and an attached activity, so it is only usable after onCreateView.
     */
    public void setLayoutSize() {
        // 粗暴缩放
        WindowManager wm = (WindowManager)this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        int w = wm.getDefaultDisplay().getWidth();
        int h = w * widthRatio / columns;

        ViewGroup.LayoutParams params = layoutContainer.getLayoutParams();
        params.width = w;
        params.height = h;
        layoutContainer.setLayoutParams(params);
    }

    /**
     * files reaches the adapter both through the constructor and setData; setData also triggers a
     * redraw.
     */
    private void initAdapter() {
        adapter = new CacheVideoAdapter(files);
        adapter.setData(files);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    public void setOnSwitchListener(VideoRecordActivity.RecordListener switchListener) {
        this.switchListener = switchListener;
    }

    class CacheItemHolder {
        RoundedLocalImageView thumbView;
        TextView tipsView;
        ImageView deleteIcon;
    }

    class PlusItemHolder {
        View plusView;
    }

    class CacheVideoAdapter extends BaseAdapter {

        private static final int TYPE_PLUS = 0;
        private static final int TYPE_VIDEO = 1;
        private int itemWidth;
        private int itemHeight;
        /**
         * Taken from the activity when the adapter is built in onCreateView, so the fragment must
         * be attached at that point.
         */
        private LayoutInflater inflater = LayoutInflater.from(getActivity());
        private ArrayList<File> files;

        public CacheVideoAdapter(ArrayList<File> files) {
            this.files = files;
            this.initSize();
        }

        public void initSize() {
            // Width is the screen width minus two 10dp insets, split in three; if each dip2px call
            // yields 30 px on a 1080 px screen, (1080 - 30 - 30) / 3 = 340, and 340 / 1.3333334
            // gives a 255 px height, a 4:3 tile.
            this.itemWidth = (((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()
                    - ScreenUtils.dip2px(getContext(), 5 * 2) - ScreenUtils.dip2px(getContext(), 5 * 2)) / 3;
            this.itemHeight = (int)(this.itemWidth / 1.3333334f);
        }

        public void setData(ArrayList<File> files) {
            this.files = files;
            this.notifyDataSetChanged();
        }

        /**
         * Clears whichever list the adapter currently holds, which setData shares by reference
         * with the fragment's files or selectedFiles.
         */
        public void clearData() {
            this.files.clear();
        }

        @Override
        public int getCount() {
            return files != null ? files.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return files != null ? files.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep recycling from handing a plus row to a video position or the
         * reverse.
         */
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_PLUS : TYPE_VIDEO;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_PLUS) {
                PlusItemHolder holder = null;
                if (convertView == null) {
                    holder = new PlusItemHolder();
                    convertView = inflater.inflate(R.layout.chat_item_cache_video_plus, null);
                    holder.plusView = convertView;
                    convertView.setTag(holder);
                } else {
                    holder = (PlusItemHolder)convertView.getTag();
                }
                // Tile size is reapplied on every bind so both row types share the same cell size.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
                holder.plusView.setLayoutParams(params);
            } else { // TYPE_VIDEO
                CacheItemHolder holder = null;
                if (convertView == null) {
                    holder = new CacheItemHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_cache_video, null);
                    holder.deleteIcon = (ImageView)convertView.findViewById(R.id.del);
                    holder.thumbView = (RoundedLocalImageView)convertView.findViewById(R.id.thumb);
                    holder.tipsView = (TextView)convertView.findViewById(R.id.tips);
                    convertView.setTag(holder);
                } else {
                    holder = (CacheItemHolder)convertView.getTag();
                }
                // Thumbnails are drawn with square corners in the grid.
                holder.thumbView.setCornerRadius(0f);
                ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                holder.thumbView.setLayoutParams(params);
                
                // Recomputed on every bind, since a recycled row may still show another tile's
                // highlight.
                if (selectedPosition != position) {
                    updateItemSelection(holder, false);
                } else {
                    updateItemSelection(holder, true);
                }
                // Converts the adapter position to an index into the thumbnail lists, which have
                // no plus entry.
                final int index = position - 1;// 0为加号
                // Edit mode reads thumbnails through selectedThumbPaths, the shrinking working
                // copy; otherwise thumbPaths is used.
                if (editMode) {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                    final Bitmap bitmap = thumbCache.get(selectedThumbPaths.get(position - 1));
                    holder.thumbView.setImageBitmap(bitmap);
                } else {
                    holder.deleteIcon.setVisibility(View.GONE);
                    final Bitmap bitmap = thumbCache.get(thumbPaths.get(position - 1));
                    holder.thumbView.setImageBitmap(bitmap);
                }
                // The listener is replaced on every bind and captures this bind's position and
                // index; a click queues the file and its thumbnail path, drops them from the
                // working copies and redraws, while disk contents stay untouched until ok.
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File file = files.get(position);
                        if (file.exists()) {
                            toDeleteFiles.add(file);
                            selectedFiles.remove(position);
                            toDeleteThumbPaths.add(selectedThumbPaths.get(index));
                            selectedThumbPaths.remove(index);
                            notifyDataSetChanged();
                        }
                    }
                });

            }
            return convertView;
        }

    }

    /**
     * Selected tiles get a 3dp white border and the tips label; unselected ones lose the border
     * and hide the label.
     */
    private void updateItemSelection(CacheItemHolder holder, boolean selected){
        if (holder != null) {
            if (selected) {
                holder.thumbView.setBorderWidth((float)ScreenUtils.dip2px(getContext(), 3));
                holder.thumbView.setBorderColor(0xFFFFFFFF);
                holder.tipsView.setVisibility(View.VISIBLE);
            } else {
                holder.thumbView.setBorderWidth(0f);
                holder.tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early unless both queues hold entries. Each queued file is removed from files and
     * deleted from disk, each queued thumbnail is removed from thumbPaths, deleted from disk and
     * its cached bitmap recycled and evicted; the queues are then cleared and the adapter is
     * pointed back at files. File.delete results are ignored.
     */
    private void deleteSelected() {
        if (this.toDeleteFiles == null
                || this.toDeleteFiles.size() == 0
                || this.toDeleteThumbPaths == null
                || this.toDeleteThumbPaths.size() == 0) {
            return;
        }
        for (File file : toDeleteFiles) {
            if (files != null) {
                files.remove(file);
            }
            file.delete();
        }
        toDeleteFiles.clear();

        for (String path : toDeleteThumbPaths) {
            if (thumbPaths != null) {
                thumbPaths.remove(path);
            }
            File f = new File(path);
            f.delete();
            Bitmap b = thumbCache.get(path);
            if (b != null) {
                b.recycle();
                thumbCache.remove(path);
            }
        }
        toDeleteThumbPaths.clear();

        adapter.setData(files);
    }

    private void cancelEdit() {
        // Selection resets even outside edit mode.
        selectedPosition = -1;
        if (editMode) {
            // Leaving edit mode points the adapter back at files and empties the working copies
            // and queues, so files and thumbPaths stay as they were.
            toggleEdit(false);
            adapter.setData(files);
            if (selectedFiles != null) {
                selectedFiles.clear();
            }
            if (toDeleteFiles != null) {
                toDeleteFiles.clear();
            }
            if (selectedThumbPaths != null) {
                selectedThumbPaths.clear();
            }
            if (toDeleteThumbPaths != null) {
                toDeleteThumbPaths.clear();
            }
        }
    }

    /**
     * The null checks let this run before onCreateView; the mode flag is stored even when no views
     * exist yet.
     */
    public void toggleEdit(boolean edit) {
        editMode = edit;
        if (indicationView != null) {
            if (edit) {
                indicationView.setText("");
                // setBounds is required because setCompoundDrawables draws with the drawable's
                // existing bounds.
                Drawable drawableLeft = getResources().getDrawable(R.drawable.nav_btn_return_normal);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                indicationView.setCompoundDrawables(drawableLeft, null, null, null);
            } else {
                indicationView.setCompoundDrawables(null, null, null, null);
                indicationView.setText(R.string.chat_cache_title);
            }
        }
        if (okView != null) {
            if (edit) {
                okView.setVisibility(View.VISIBLE);
            } else {
                okView.setVisibility(View.GONE);
            }
        }
        if (adapter != null) {
            // Redraws so delete icons and the thumbnail source follow the new mode.
            adapter.notifyDataSetChanged();
        }
    }

    private void resetState() {
        editMode = false;
        selectedPosition = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Edit mode and selection do not survive view recreation.
        resetState();
        // 销毁时通知更新最新的预览图
        if (this.switchListener != null && thumbPaths != null && thumbPaths.size() > 0) {
            // Reports the first remaining video's thumbnail, which already reflects any deletions
            // made by ok.
            this.switchListener.update(thumbPaths.get(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indication:
                // The back indicator only discards edits; outside edit mode it does nothing.
                if (editMode) {
                    cancelEdit();
                }
                break;
            case R.id.ok:
                // Edit mode is left before deleteSelected runs, which then rebinds the adapter to
                // the trimmed files list.
                toggleEdit(false);
                deleteSelected();
                break;
            default:
                break;
        }
    }

    /**
     * Recycles every cached bitmap and empties the cache; thumbnails reappear only if loadThumbs
     * runs again.
     */
    private void recycleThumbs() {
        if (this.thumbCache != null) {
            for (Bitmap bitmap : thumbCache.values()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            this.thumbCache.clear();
        }
    }

    public void release() {
        recycleThumbs();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击第一个时
        if (position == 0) {
            // The plus tile has no long-press action; returning false leaves the event unconsumed.
            return false;
        }
        if (!editMode) {
            if (selectedFiles == null) {
                // The copy keeps the plus entry at index 0 so adapter positions match files while
                // editing.
                selectedFiles = new ArrayList<File>(files);
            } else {
                selectedFiles.clear();
                selectedFiles.addAll(files);
            }
            if (toDeleteFiles== null) {
                toDeleteFiles = new ArrayList<File>();
            } else {
                toDeleteFiles.clear();
            }
            if (selectedThumbPaths == null) {
                selectedThumbPaths = new ArrayList<String>(thumbPaths);
            }else {
                selectedThumbPaths.clear();
                selectedThumbPaths.addAll(thumbPaths);
            }
            if (toDeleteThumbPaths == null) {
                toDeleteThumbPaths = new ArrayList<String>();
            } else {
                toDeleteThumbPaths.clear();
            }
            // The adapter switches to the working copy, and selection is cleared before edit mode
            // starts.
            adapter.setData(selectedFiles);
            selectedPosition = -1;
            this.toggleEdit(true);
        }
        // Returning true consumes the long press, so no item click follows it; a long press while
        // already editing does nothing else.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // 点击第一个时
        if (position == 0) {
            // 给上层发出切换指令
            if (this.switchListener != null) {
                // Passes 10 to the listener, then closes the screen through the activity's back
                // handling.
                this.switchListener.onSwitch(10);
            }
            getActivity().onBackPressed();
            return;
        }
        // Taps are ignored while editing. Otherwise a first tap selects a tile, a tap on another
        // tile moves the selection, and a second tap on the selected tile clears it and sends that
        // video.
        if (!editMode) {
            if (this.selectedPosition == position) {
                this.selectedPosition = -1;
                // The local path serves as both url and local path; width and height come from the
                // thumbnail image's size and duration from the video file.
                String filePath = files.get(position).getAbsolutePath();
                ADMedia adMedia = new ADMedia();
                adMedia.setMediaType(ADMediaType.VIDEO);
                adMedia.setUrl(filePath);
                adMedia.setLocalPath(filePath);
                adMedia.setThumbnail(VideoRecordActivity.getThumbFileName(filePath));
                Point p = MediaUtils.getImageFileSize(adMedia.getThumbnail());
                adMedia.setWidth(p.x);
                adMedia.setHeight(p.y);
                adMedia.setDuration(MediaUtils.getMediaDuration(filePath));
                VideoRecordActivity.send(getContext(), adMedia);
            } else {
                this.selectedPosition = position;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
