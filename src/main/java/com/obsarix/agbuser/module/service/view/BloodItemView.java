/*
 * Builds a card listing test items as rows, each showing the item's name and, when the item has a
 * meaning, a tip button that toggles the meaning text. The constructors inflate the card layout
 * into this view and find the row container. setTestItems then inflates one row per named item
 * into that container. It appends to rows added by earlier calls rather than replacing them.
 */
package com.obsarix.agbuser.module.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.TestItem;

import java.util.List;

public class BloodItemView extends RelativeLayout {

    private View nameView;
    private ImageButton tipButton;
    private LinearLayout descContainer;
    private List<TestItem> testItems;

    /**
     * The list must not be null, since the loop reads its size at once; an empty list adds no
     * rows.
     */
    public void setTestItems(List<TestItem> testItems){
        this.testItems = testItems;
        addItemViews();
    }

    private void addItemViews(){
        for(int i = 0;i<testItems.size();i++) {
            final TestItem item = testItems.get(i);
            String name = null;
            // Name is preferred and full name is the fallback, with an empty string treated like
            // null, so name "" with full name "ALT" shows "ALT".
            if (item.getName() != null && !item.getName().isEmpty()) {
                name = item.getName();
            } else if (item.getFullName() != null && !item.getFullName().isEmpty()) {
                name = item.getFullName();
            }
            // An item with neither a name nor a full name is skipped and gets no row; later items
            // still get theirs.
            if(name==null){
                continue;
            }
            View child = LayoutInflater.from(getContext()).inflate(R.layout.service_blood_desc_item, null);
            TextView descView = (TextView) child.findViewById(R.id.tvDesc);
            descView.setText(name);
            final TextView meaningView = (TextView) child.findViewById(R.id.tvMeaningDesc);
            meaningView.setText(item.getMeaning());
            final ImageButton tipView = (ImageButton) child.findViewById(R.id.ibTip);
            // The meaning text is set even when absent; only the tip button depends on it, and
            // without a meaning the button is taken out of layout so nothing can reveal the row's
            // meaning.
            if (item.getMeaning() != null && !item.getMeaning().isEmpty()) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // select holds the state before this tap, so tapping a selected button
                        // deselects it and hides the meaning, and tapping an unselected one
                        // selects it and shows the meaning.
                        boolean select = tipView.isSelected();
                        tipView.setSelected(!select);
                        if (item.getMeaning() != null && !item.getMeaning().isEmpty()) {
                            if (select) {
                                meaningView.setVisibility(View.GONE);
                            } else {
                                meaningView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {
                tipView.setVisibility(View.GONE);
            }
            descContainer.addView(child);
        }
    }

    public BloodItemView(Context context) {
        super(context);
        initViews(context);
    }

    public BloodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.service_blood_event_item, this);
        descContainer = (LinearLayout) findViewById(R.id.llDesc);
        nameView = findViewById(R.id.tvName);
    }
}
