/*
 * Shows a single-wheel picker for pregnancy weeks 1 to 40 inside an AGBDialog. The constructor
 * fills the week list and registers a content provider. The provider's getView inflates the
 * layout, finds the wheel and buttons in initViews, then attaches the click handlers in
 * bindButtons. The wheel listener keeps weekIndex in step with the selection. The confirm click
 * reports the chosen week string, and the cancel button, made visible by setBtnCancel, reports
 * cancel(); neither click dismisses the dialog.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.module.common.view.SafeClickListener;
import com.obsarix.agbuser.module.common.view.wheelview.TosAdapterView;
import com.obsarix.agbuser.module.common.view.wheelview.TosGallery;
import com.obsarix.agbuser.module.common.view.wheelview.WheelTextView;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PregnancySelectDialog extends AGBDialog {
    private Context context;
    private OnPregnancySelectedListener listener;

    private List<String> weekItems = new ArrayList<>();
    /**
     * Position in weekItems, so index 0 means week "1" and index 39 means week "40".
     */
    private int weekIndex;

    private Button sureButton;

    private Button cancelButton;

    private View dividerLine;
    private WheelView weekWheel;

    public interface OnPregnancySelectedListener {
        void itemSeleted(String value);

        void cancel();
    }

    class PregnancyContentProvider implements ButtonsAndViewProvider {

        @Override
        public List<View> getButtons() {
            // No extra buttons are passed on; confirm and cancel both live in the inflated layout.
            return null;
        }

        @Override
        public View getView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pregnant_select, null);
            // initViews looks up both buttons, so it has to run before bindButtons attaches their
            // listeners.
            initViews(view);
            bindButtons();
            return view;
        }
    }

    public PregnancySelectDialog(Context context, OnPregnancySelectedListener listener) {
        super(context);
        // Weeks run from 1 to 40 inclusive, giving 40 wheel entries.
        for (int i = 1; i <= 40; i++) {
            weekItems.add(String.valueOf(i));
        }

        setTitle("选择您怀孕的周期");
        showMessage(false);
        this.context = context;
        this.listener = listener;
        setAdapter(new PregnancyContentProvider());
    }

    /**
     * Makes the cancel button and its divider visible with the given label; a null or empty text
     * leaves both as the layout defines them. It uses fields set in initViews, so call it only
     * after the content view exists.
     */
    public void setBtnCancel(String text) {
        if (text != null && !text.isEmpty()) {
            cancelButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            cancelButton.setText(text);
        }
    }

    private void bindButtons() {

        // Cancel goes through SafeClickListener's onClickOnce, while confirm uses a plain
        // OnClickListener.
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClickOnce(View v) {
                if (listener != null)
                    listener.cancel();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both handlers skip the call when no listener was given, and neither one
                // dismisses the dialog.
                if (listener != null)
                    listener.itemSeleted(weekItems.get(weekIndex));
            }
        });
    }

    private void initViews(View view) {
        sureButton = (Button) view.findViewById(R.id.btnSure);
        dividerLine = view.findViewById(R.id.sqitLine);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        int textTargetHeightColor = context.getResources().getColor(R.color.wheel_select_text);
        int textSourceHeightColor = context.getResources().getColor(R.color.wheel_unselect_text);
        weekWheel = (WheelView) view.findViewById(R.id.wheel1);
        weekWheel.setSelectTextColor(textTargetHeightColor);
        weekWheel.setSelectTextSize(20);
        weekWheel.setUnSelectTextColor(textSourceHeightColor);
        weekWheel.setUnSelectTextSize(16);
        weekWheel.setUnselectedAlpha(0.5f);
        weekWheel.setAdapter(new PregnancyWheelAdapter(weekItems));
        // Nothing writes weekIndex before the view is built except this dialog's own wheel
        // listener, so the wheel starts at week 1.
        weekWheel.setSelection(weekIndex, true);
        weekWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                // Records the position for the confirm click and enlarges the selected row's text
                // from 16 to 20, with a 50 dp row height.
                weekIndex = position;
                WheelTextView tv = (WheelTextView) view;
                tv.setTextSize(20);
                tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
    }

    /**
     * Row views are styled only when convertView is null; reused rows just receive new text.
     * getItem returns a newly built view rather than the string.
     */
    private class PregnancyWheelAdapter extends BaseAdapter {
        List<String> items;
        private int itemHeight = 50;

        public PregnancyWheelAdapter(List<String> items) {
            // The 50 dp row height is converted once with ScreenUtils.dip2px and used for every
            // row.
            itemHeight = ScreenUtils.dip2px(context, itemHeight);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItem(int position) {
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView tv = null;
            if (convertView == null) {
                convertView = new WheelTextView(context);
                convertView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.WRAP_CONTENT, itemHeight));
                tv = ((WheelTextView) convertView);
                tv.setTextSize(16);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.theme_color_gray_666666));
            }
            if (tv == null) {
                tv = (WheelTextView) convertView;
            }
            tv.setText(items.get(position));
            return convertView;
        }
    }

}
