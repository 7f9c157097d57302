/*
 * Builds a card listing test items as plain text rows, one per item that has a name or a full
 * name. The constructors inflate the card layout and find its row container. setTestItems then
 * inflates a row for each named item and appends it after any rows left from earlier calls.
 */
package com.obsarix.agbuser.module.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.TestItem;

import java.util.List;

public class ImageItemView extends RelativeLayout {

    private TextView nameView;
    private ImageView typeImage;
    private LinearLayout descContainer;
    private List<TestItem> testItems;

    /**
     * The list must not be null; an empty list leaves the container unchanged.
     */
    public void setTestItems(List<TestItem> testItems){
        this.testItems = testItems;
        addItemViews();
    }

    private void addItemViews(){
        for(int i = 0;i<testItems.size();i++) {
            final TestItem item = testItems.get(i);
            String name = null;
            // Name wins over full name, and an empty string counts as missing, so name "" with
            // full name "B" yields "B".
            if (item.getName() != null && !item.getName().isEmpty()) {
                name = item.getName();
            } else if (item.getFullName() != null && !item.getFullName().isEmpty()) {
                name = item.getFullName();
            }

            // An item lacking both name and full name is skipped; later items are still shown.
            if(name==null){
                continue;
            }

            // Inflated without a parent, so the row is attached only by the addView below.
            View child = LayoutInflater.from(getContext()).inflate(R.layout.service_image_desc_item,null);
            TextView descView = (TextView) child.findViewById(R.id.tvDesc);
            descView.setText(name);
            descContainer.addView(child);
        }
    }

    public ImageItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.service_image_event_item, this);
        nameView = (TextView) findViewById(R.id.tvName);
        typeImage = (ImageView) findViewById(R.id.ivType);
        descContainer = (LinearLayout) findViewById(R.id.llDesc);
    }
}
