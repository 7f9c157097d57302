/*
 * Shows a single-wheel picker over two option strings and passes the chosen string to a
 * GenderSelectListener. The constructor registers a ButtonsAndViewProvider whose getView inflates
 * the layout, styles the wheel, exposes the confirm button through getButtons and reapplies
 * selectedIndex. A ButtonClickListener set through setDialogListener reports
 * genderOptions[selectedIndex] and dismisses the dialog. selectedIndex is shared by the wheel
 * callback, initValue and that click handler. initValue touches genderWheel, so the view must
 * already have been built.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.module.common.view.wheelview.TosAdapterView;
import com.obsarix.agbuser.module.common.view.wheelview.TosGallery;
import com.obsarix.agbuser.module.common.view.wheelview.WheelTextView;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GenderWheelDialog extends AGBDialog {

    /**
     * Wheel positions index this array directly, so 0 and 1 are the only valid values of
     * selectedIndex.
     */
    private String genderOptions[] = {"男", "女"};
    private Context context;
    private GenderSelectListener listener;

    private WheelView genderWheel;
    private Button confirmButton;
    /**
     * Starts at 0, the first option, until the wheel or initValue changes it.
     */
    private int  selectedIndex;

    public GenderWheelDialog(Context context,GenderSelectListener listener) {
        super(context);
        this.context=context;
        this.listener=listener;
        bindButtons();
        setTitle("选择性别");
    }


    /**
     * key must be 0 or 1; it is stored so that getView reapplies it whenever the view is inflated
     * again.
     */
    public void initValue(int key) {
        selectedIndex = key;
        genderWheel.setSelection(key, true);
    }

    private void bindButtons() {

        this.setAdapter(new ButtonsAndViewProvider() {
            List<View> buttons = new ArrayList<>();

            @Override
            public List<View> getButtons() {
                return buttons;
            }

            @Override
            public View getView() {

                // Cleared first so that a repeated getView call leaves only the newly inflated
                // confirm button in the list.
                buttons.clear();

                View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_gender_wheel_select, null);
                confirmButton = (Button) view.findViewById(R.id.btnSure);
                // The button goes to the dialog through getButtons instead of getting its own
                // OnClickListener here.
                buttons.add(confirmButton);

                int select_text_color = context.getResources().getColor(R.color.wheel_select_text);
                int unselect_text_color = context.getResources().getColor(R.color.wheel_unselect_text);

                genderWheel = (WheelView) view.findViewById(R.id.wheel1);
                genderWheel.setSelectTextColor(select_text_color);
                genderWheel.setSelectTextSize(20f);
                genderWheel.setUnSelectTextSize(16f);
                genderWheel.setUnSelectTextColor(unselect_text_color);
                genderWheel.setUnselectedAlpha(0.5f);
                genderWheel.setAdapter(new GenderWheelAdapter());
                genderWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                        // This is the only place a wheel scroll updates the value reported on
                        // confirm.
                        selectedIndex = position;
                        WheelTextView wheel_item = (WheelTextView) view;
                        wheel_item.setTextSize(20f);
                        wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
                    }

                    @Override
                    public void onNothingSelected(TosAdapterView<?> parent) {

                    }
                });
                // Restores the stored index, either the default 0 or a value set earlier by
                // initValue.
                genderWheel.setSelection(selectedIndex, true);
                return view;
            }
        });

        setDialogListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int button) {
                // The button index is ignored: any reported click sends the currently selected
                // option string.
                listener.itemSeleted(genderOptions[selectedIndex]);
                dismiss();
            }
        });
        
        showMessage(false);
    }

    /**
     * Adapts genderOptions to the wheel, one WheelTextView per option, with item height from
     * ScreenUtils.dip2px(context, 50).
     */
    private class GenderWheelAdapter extends BaseAdapter {

        private int itemSize=50;

        public GenderWheelAdapter() {
            itemSize = ScreenUtils.dip2px(context, itemSize);
        }

        @Override
        public int getCount() {
            return genderOptions.length;
        }

        @Override
        public View getItem(int position) {

            return getView(position,null,null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView wheel_item = null;
            if (convertView == null) {
                wheel_item = new WheelTextView(context);
                wheel_item.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemSize));
                wheel_item.setTextSize(16f);
                wheel_item.setGravity(Gravity.CENTER);
                wheel_item.setTextColor(context.getResources().getColor(R.color.theme_color_gray_666666));
            } else {
                // A recycled view keeps its styling and only gets the new text.
                wheel_item = (WheelTextView) convertView;
            }
            String textItem = genderOptions[position];
            wheel_item.setText(textItem);
            return wheel_item;
        }
    }


    /**
     * Receives the option string itself, not its index.
     */
    public static interface GenderSelectListener {
        public void itemSeleted(String name);
    }


}
