/*
 * Lists data-index categories as clickable rows with a name and an icon, reusing rows through a
 * holder kept in the view tag. The icon is loaded from the category's icon string when that string
 * is non-empty; otherwise a fixed drawable is shown. A click on a row passes its category to the
 * OnCategoryClickListener field when one is present.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.mine.DataIndexCategory;
import com.obsarix.agbuser.common.util.ViewUtils;
import com.obsarix.common.views.ABOImageView;

import java.util.ArrayList;
import java.util.List;

public class DataIndexCategoryAdapter extends BaseAdapter {

    private Context context;
    private List<DataIndexCategory> categories = new ArrayList<>();

    private OnCategoryClickListener categoryClickListener;

    public DataIndexCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored: the old categories stay in place and nothing is redrawn.
     */
    public void setCategorys(List<DataIndexCategory> categories) {
        if (categories != null) {
            this.categories = categories;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        if (view == null) {
            holder = new CategoryViewHolder();
            View layout = LayoutInflater.from(context).inflate(R.layout.data_index_categroy_item, null);

            holder.nameView = (TextView) layout.findViewById(R.id.tvName);
            holder.iconView = (ABOImageView) layout.findViewById(R.id.ivType);

            // The view returned by setRippleBg, not the inflated layout, is used as the row, so
            // the holder tag and the click listener are attached to it.
            view = ViewUtils.setRippleBg(layout, Color.parseColor("#ffffff"), Color.parseColor("#20000000"));

            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        final DataIndexCategory category = categories.get(position);

        holder.nameView.setText(category.getName());

        if (category.getIcon() != null && category.getIcon().length() > 0) {
            holder.iconView.loadImage(category.getIcon());
        } else {
            holder.iconView.setImageResource(R.drawable.ic_list_virus_normal);
        }

        // Replaced on each bind so that a recycled row reports the category it now shows; the
        // listener field is read only at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryClickListener != null) {
                    categoryClickListener.onItemClick(category);
                }
            }
        });

        return view;
    }

    /**
     * Caches the row's name and icon views so that a recycled row avoids calling findViewById
     * again.
     */
    class CategoryViewHolder {
        public TextView nameView;
        public ABOImageView iconView;
    }

    public interface OnCategoryClickListener {
        void onItemClick(DataIndexCategory category);
    }
}
