/*
 * Shows a DataIndex whose values each hold JSON describing images, as a horizontal list of
 * thumbnails with captions. setDataIndex lets the base view fill the header, then attaches a fresh
 * horizontal LinearLayoutManager and MapValueAdapter to the RecyclerView and hands the adapter the
 * same DataIndex. Each bind parses one value's JSON into ImageValue and shows only its first
 * image. A tap on a photo reports the DataIndex and the row position to the registered
 * ImageClickListener, which is read at tap time, so it can be set before or after binding.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dataindex.DataIndex;
import com.obsarix.agbuser.business.model.dataindex.DataIndexValue;
import com.obsarix.agbuser.business.model.mine.ImageValue;
import com.obsarix.common.views.ABOImageView;

import java.util.List;

public class DataMapView extends DataValueBaseView {
    /**
     * Optional; while it is null, taps on photos do nothing.
     */
    private ImageClickListener listener;
    private RecyclerView recyclerView;
    private MapValueAdapter adapter;

    public void setDataMapViewListener(ImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataIndex(DataIndex dataIndex) {
        super.setDataIndex(dataIndex);
        // A new layout manager and adapter are created on every call, so a second call replaces
        // the earlier adapter instead of updating it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MapValueAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setValues(dataIndex);
    }

    public DataMapView(Context context) {
        super(context);
        initView(context);
    }

    public DataMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.data_value_map, getLlContainer(), true);
        recyclerView = (RecyclerView) findViewById(R.id.rvItems);

        // The base layout's left column is set to GONE, so it takes no space in this view.
        getLlLeftView().setVisibility(View.GONE);
    }

    /**
     * Callback for a tap on a thumbnail; pos is the adapter position of the tapped value within
     * dataIndex.getValues().
     */
    public static interface ImageClickListener {
        void onImageClick(DataIndex dataIndex, int pos);
    }

    /**
     * The photo and state fields are filled by onCreateViewHolder right after construction, not by
     * this constructor.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public ABOImageView photoView;
        public TextView stateText;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class MapValueAdapter extends RecyclerView.Adapter<ImageViewHolder>
    {
        private Context context;
        private DataIndex dataIndex;

        /**
         * Stores the whole DataIndex and refreshes every row; the row count and each row's content
         * are read from it at bind time.
         */
        public void setValues(DataIndex dataIndex) {
            this.dataIndex = dataIndex;
            notifyDataSetChanged();
        }

        public MapValueAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.data_value_map_item, parent, false);
            ImageViewHolder holder = new ImageViewHolder(itemView);
            holder.photoView = (ABOImageView) itemView.findViewById(R.id.ivPhoto);
            holder.stateText = (TextView) itemView.findViewById(R.id.tvState);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // Each value's getValue() is turned into a string and parsed as JSON into ImageValue,
            // so every value in this DataIndex must hold image JSON.
            String json = ((DataIndexValue)dataIndex.getValues().get(position)).getValue().toString();
            ImageValue value =  JSON.parseObject(json, ImageValue.class);

            List<ImageValue.ImageEntry> images = value.getImages();
            // With a null or empty image list, the photo is hidden and the state text is cleared.
            if (images != null && images.size() > 0)
            {
                // Only the first entry is shown: its thumbnail URL is loaded into the photo and
                // its content becomes the caption.
                ImageValue.ImageEntry entry = images.get(0);
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.loadImage(entry.getThumbUrl());
                holder.stateText.setText(entry.getContent());
            }
            else
            {
                // INVISIBLE hides the photo but keeps its space in the row layout.
                holder.photoView.setVisibility(View.INVISIBLE);
                holder.stateText.setText("");
            }

            // A new click listener is attached on each bind and captures this bind's position.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                    {
                        listener.onImageClick(dataIndex, position);
                    }
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public int getItemCount() {
            // The row count equals the number of values in the stored DataIndex.
            return dataIndex.getValues().size();
        }
    }
}
