/*
 * Feeds a RecyclerView of tabs from TabItem entries, drawing the checked tab in bold with its line
 * view shown and the other tabs plain with the line hidden. Every tab text shares one click
 * listener and carries its TabItem as a tag, so the listener can tell which tab was hit. Changing
 * which tab is checked and refreshing the list are left to the caller.
 */
package com.obsarix.agbuser.module.dossier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    List<TabItem> tabs = new ArrayList<>();
    Context context;
    View.OnClickListener clickListener;

    public TabAdapter(Context context, List<TabItem> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * Applied in onBindViewHolder, so it only reaches rows bound after this call.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        TabItem tabItem = tabs.get(position);
        if (tabItem.check) {
            holder.tabText.setText(tabItem.name);
            holder.tabText.getPaint().setFakeBoldText(true);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.tabText.setText(tabItem.name);
            holder.tabText.getPaint().setFakeBoldText(false);
            holder.lineView.setVisibility(View.GONE);
        }

        // The tag lets the shared listener read the clicked TabItem from the view.
        holder.tabText.setTag(tabItem);
        holder.tabText.setOnClickListener(clickListener);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // while RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_item_tabs_list, parent, false);

        TabViewHolder holder = new TabViewHolder(itemView);
        holder.tabText = (TextView) itemView.findViewById(R.id.tvTab);
        holder.lineView = itemView.findViewById(R.id.line);

        return holder;
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView tabText;
        public View lineView;

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }
}
