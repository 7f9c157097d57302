/*
 * Shows a four-wheel picker for a body weight in kilograms inside an AGBDialog, with wheels for
 * the hundreds, tens and ones digits plus one decimal digit. The constructor fills the digit lists
 * and registers a content provider. The provider's getView inflates the layout, sets up every
 * wheel in initViews and then the confirm button in bindButtons. Each wheel's selection listener
 * updates its own index field, and setInitData sets all four from a number. The confirm click
 * builds the weight string from the four indices, passes it to the listener and dismisses the
 * dialog.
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
import com.obsarix.agbuser.module.common.view.wheelview.TosAdapterView;
import com.obsarix.agbuser.module.common.view.wheelview.TosGallery;
import com.obsarix.agbuser.module.common.view.wheelview.WheelTextView;
import com.obsarix.agbuser.module.common.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WeightSelectDialog extends AGBDialog {
    private Context context;
    private OnWeightSelectedListener listener;

    /**
     * Hundreds offers 0 to 5, while the tens, ones and decimal lists get 0 to 9 from the
     * constructor loop.
     */
    private List<String> hundredsItems = new ArrayList<>();
    private List<String> tensItems = new ArrayList<>();
    private List<String> onesItems = new ArrayList<>();
    private List<String> decimalItems = new ArrayList<>();
    /**
     * Current wheel positions, shared by the wheel listeners, setInitData and the confirm click;
     * all four start at 0.
     */
    private int hundredsIndex;
    private int tensIndex;
    private int onesIndex;
    private int decimalIndex;

    private Button sureButton;

    private WheelView hundredsWheel;
    private WheelView tensWheel;
    private WheelView onesWheel;
    private WheelView decimalsWheel;

    public interface OnWeightSelectedListener {
        void itemSeleted(String value);
    }

    class WeightContentProvider implements ButtonsAndViewProvider {

        @Override
        public List<View> getButtons() {
            // No extra buttons are supplied; the confirm button is part of the inflated layout.
            return null;
        }

        @Override
        public View getView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_weight_select, null);
            // bindButtons relies on sureButton, which initViews finds, so this order must be kept.
            initViews(view);
            bindButtons();
            return view;
        }
    }

    public WeightSelectDialog(Context context, OnWeightSelectedListener listener) {
        super(context);
        hundredsItems.add("0");
        hundredsItems.add("1");
        hundredsItems.add("2");
        hundredsItems.add("3");
        hundredsItems.add("4");
        hundredsItems.add("5");
        for (int i = 0; i < 10; i++) {
            tensItems.add(String.valueOf(i));
            onesItems.add(String.valueOf(i));
            decimalItems.add(String.valueOf(i));
        }
        setTitle("选择体重(kg)");
        showMessage(false);
        // initViews and the adapters read context, so it is assigned before the provider is
        // registered.
        this.context = context;
        this.listener = listener;
        setAdapter(new WeightContentProvider());
    }

    /**
     * 设置初始数据进行初始化控件
     *
     * @param value 初始化体重
     */
    public void setInitData(float value) {
        // Digits come from the integer part. For example, 65.5 becomes 65, giving hundreds 0, tens
        // 6 and ones 5. The hundreds index fits the wheel only for values below 600.
        hundredsIndex = (int) value / 100;
        tensIndex = ((int) value % 100) / 10;
        onesIndex = (int) value % 10;
        // Takes the first decimal digit: 65.5 times 10 is 655, and 655 % 10 is 5. The cast drops
        // any remaining fraction, so 65.57 also gives 5.
        decimalIndex = (int) (value * 10 % 10);
        // Needs the wheel fields, so call this only after the content view has been built.
        hundredsWheel.setSelection(hundredsIndex, true);
        tensWheel.setSelection(tensIndex, true);
        onesWheel.setSelection(onesIndex, true);
        decimalsWheel.setSelection(decimalIndex, true);
    }

    private void bindButtons() {
        // With indices 0, 6, 5, 5 the confirm click sends "065.5"; with 0, 6, 5, 0 it sends "065",
        // keeping the leading hundreds digit. The listener must be non-null here.
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the decimal part is only appended when it is not zero
                listener.itemSeleted(hundredsItems.get(hundredsIndex) + tensItems.get(tensIndex) +
                        onesItems.get(onesIndex) + (decimalIndex == 0 ? "" : "." + decimalItems.get(decimalIndex)));
                // The dialog closes only after the listener has received the value.
                dismiss();
            }
        });
    }

    private void initViews(View view) {
        sureButton = (Button) view.findViewById(R.id.btnSure);
        // The selected and unselected colours are read once and shared by all four wheels.
        int textTargetHeightColor = context.getResources().getColor(R.color.wheel_select_text);
        int textSourceHeightColor = context.getResources().getColor(R.color.wheel_unselect_text);
        hundredsWheel = (WheelView) view.findViewById(R.id.wheel1);
        hundredsWheel.setSelectTextColor(textTargetHeightColor);
        hundredsWheel.setSelectTextSize(20);
        hundredsWheel.setUnSelectTextColor(textSourceHeightColor);
        hundredsWheel.setUnSelectTextSize(16);
        hundredsWheel.setUnselectedAlpha(0.5f);
        hundredsWheel.setAdapter(new WeightWheelAdapter(hundredsItems));
        hundredsWheel.setSelection(hundredsIndex, true);
        hundredsWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                // Records the position for the confirm click and enlarges the newly selected row
                // from the adapter's size 16 to 20, with a 50 dp row height.
                hundredsIndex = position;
                WheelTextView tv = (WheelTextView) view;
                tv.setTextSize(20);
                tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
        tensWheel = (WheelView) view.findViewById(R.id.wheel2);
        tensWheel.setSelectTextColor(textTargetHeightColor);
        tensWheel.setSelectTextSize(20);
        tensWheel.setUnSelectTextColor(textSourceHeightColor);
        tensWheel.setUnSelectTextSize(16);
        tensWheel.setUnselectedAlpha(0.5f);
        tensWheel.setAdapter(new WeightWheelAdapter(tensItems));
        tensWheel.setSelection(tensIndex, true);
        // The tens, ones and decimal wheels wrap from 9 back to 0; the hundreds wheel does not
        // have this setting.
        tensWheel.setScrollCycle(true);
        tensWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                tensIndex = position;
                WheelTextView tv = (WheelTextView) view;
                tv.setTextSize(20);
                tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
        onesWheel = (WheelView) view.findViewById(R.id.wheel3);
        onesWheel.setSelectTextColor(textTargetHeightColor);
        onesWheel.setSelectTextSize(20);
        onesWheel.setUnSelectTextColor(textSourceHeightColor);
        onesWheel.setUnSelectTextSize(16);
        onesWheel.setUnselectedAlpha(0.5f);
        onesWheel.setAdapter(new WeightWheelAdapter(onesItems));
        onesWheel.setSelection(onesIndex, true);
        onesWheel.setScrollCycle(true);
        onesWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                onesIndex = position;
                WheelTextView tv = (WheelTextView) view;
                tv.setTextSize(20);
                tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(context, 50)));
            }

            @Override
            public void onNothingSelected(TosAdapterView<?> parent) {

            }
        });
        decimalsWheel = (WheelView) view.findViewById(R.id.wheel4);
        decimalsWheel.setSelectTextColor(textTargetHeightColor);
        decimalsWheel.setSelectTextSize(20);
        decimalsWheel.setUnSelectTextColor(textSourceHeightColor);
        decimalsWheel.setUnSelectTextSize(16);
        decimalsWheel.setUnselectedAlpha(0.5f);
        decimalsWheel.setAdapter(new WeightWheelAdapter(decimalItems));
        decimalsWheel.setSelection(decimalIndex, true);
        decimalsWheel.setScrollCycle(true);
        decimalsWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                decimalIndex = position;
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
     * Feeds one digit list to a wheel, creating one WheelTextView per row.
     */
    private class WeightWheelAdapter extends BaseAdapter {
        List<String> items;
        private int itemHeight = 50;

        public WeightWheelAdapter(List<String> items) {
            // The 50 dp row height is converted once with ScreenUtils.dip2px and reused for every
            // row created.
            itemHeight = ScreenUtils.dip2px(context, itemHeight);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getItem(int position) {
            // Builds a fresh row view on each call rather than returning the list's string.
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView tv = null;
            // Size, gravity and colour are applied only when a row is newly created; a recycled
            // convertView keeps its earlier styling.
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
            // Text is set on every call, so a recycled row always shows the digit for its current
            // position.
            tv.setText(items.get(position));
            return convertView;
        }
    }

}
