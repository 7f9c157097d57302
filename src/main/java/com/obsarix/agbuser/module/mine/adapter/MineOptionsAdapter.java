/*
 * Renders menu rows from OptionsItem entries, each with an icon, a title and a divider. Position 1
 * and the last row show a different separator line instead of the divider. Row taps hand the
 * tapped item, including its Intent, to an optional listener; the adapter never starts the Intent
 * itself.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MineOptionsAdapter extends BaseAdapter {

    private OnItemClickListener itemClickListener;

    /**
     * Must not be null, since getCount calls size on it directly.
     */
    private List<OptionsItem> optionsItems = new ArrayList<>();

    private Context context;

    public MineOptionsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<OptionsItem> getOptionsItemList() {
        return optionsItems;
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged afterwards.
     */
    public void setOptionsItemList(List<OptionsItem> optionsItems) {
        this.optionsItems = optionsItems;
    }

    @Override
    public int getCount() {
        return optionsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_options_item, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llItem);
            // The ripple background is applied once, when the row view is first created, and stays
            // with the view as it is reused.
            ViewUtils.setRippleBg(viewHolder.container, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
            viewHolder.lineView = (ImageView) convertView.findViewById(R.id.ivLine);
            viewHolder.dividerView = convertView.findViewById(R.id.vLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OptionsItem item = optionsItems.get(position);
        viewHolder.iconView.setImageResource(item.getIconSource());
        viewHolder.nameView.setText(item.getTitle());
        // Visibility is reset on every bind because recycled rows may come from position 1 or the
        // last position.
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        viewHolder.lineView.setVisibility(View.GONE);
        // For 5 items, positions 1 and 4 get the line instead of the divider. For 2 items,
        // position 1 is both and gets the line.
        if (position == 1 || position == getCount() - 1) {
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        // The listener is re-set on each bind so it captures the item now at this position, not
        // the one the recycled view last showed.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public LinearLayout container;
        public TextView nameView;
        public ImageView iconView;
        public ImageView lineView;
        public View dividerView;
    }

    public interface OnItemClickListener {
        void onItemClick(OptionsItem item);
    }

    /**
     * Carries the title, icon resource and Intent for one menu row. The adapter uses only the
     * title and icon; the Intent is left to the click listener.
     */
    public static class OptionsItem {

        private String title;

        private int iconSource;

        private Intent intent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconSource() {
            return iconSource;
        }

        public void setIconSource(int iconSource) {
            this.iconSource = iconSource;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }
}
