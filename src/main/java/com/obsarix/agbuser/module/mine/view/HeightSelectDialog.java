/*
 * Shows a three-wheel picker for a height in centimetres inside an AGBDialog, with one wheel each
 * for the hundreds, tens and ones digit. The constructor fills the digit lists and registers a
 * content provider. When that provider's getView runs, it inflates the layout, sets up the wheels
 * in initViews and then the confirm button in bindButtons. Each wheel's selection listener writes
 * its position into a shared index field, and setInitData writes all three from a number. The
 * confirm click joins the selected digits into a string, hands it to the listener and dismisses
 * the dialog.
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

public class HeightSelectDialog extends AGBDialog {
    private Context context;
    private OnHeightSelectedListener listener;

    /**
     * The hundreds wheel offers only 0, 1 and 2, while the tens and ones lists are filled with 0
     * to 9 in the constructor.
     */
    private List<String> hundredsItems = new ArrayList<>();
    private List<String> tensItems = new ArrayList<>();
    private List<String> onesItems = new ArrayList<>();
    /**
     * Current position of each wheel. The wheel listeners and setInitData write these, and the
     * confirm click reads them. With all three at 0 the confirm click yields "000".
     */
    private int hundredsIndex;
    private int tensIndex;
    private int onesIndex;

    private Button sureButton;

    private WheelView hundredsWheel;
    private WheelView tensWheel;
    private WheelView onesWheel;

    public interface OnHeightSelectedListener {
        void itemSeleted(String value);
    }

    class HeightContentProvider implements ButtonsAndViewProvider {

        @Override
        public List<View> getButtons() {
            // No extra buttons are supplied here; the confirm button comes from the inflated
            // layout.
            return null;
        }

        @Override
        public View getView() {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_height_select, null);
            // initViews must run before bindButtons, because bindButtons uses sureButton, which
            // initViews looks up.
            initViews(view);
            bindButtons();
            return view;
        }
    }

    public HeightSelectDialog(Context context, OnHeightSelectedListener listener) {
        super(context);
        hundredsItems.add("0");
        hundredsItems.add("1");
        hundredsItems.add("2");
        for (int i = 0; i < 10; i++) {
            tensItems.add(String.valueOf(i));
            onesItems.add(String.valueOf(i));
        }
        showMessage(false);
        setTitle("选择身高(cm)");
        // initViews and the adapters read context, so context and listener are assigned before the
        // provider is registered.
        this.context = context;
        this.listener = listener;
        setAdapter(new HeightContentProvider());
    }

    /**
     * 设置初始数据进行初始化控件
     *
     * @param value 初始化身高
     */
    public void setInitData(float value) {
        // The integer part is split into digits. For example, 172.6 becomes 172, giving hundreds
        // 1, tens 7 and ones 2, and the fraction is dropped. The hundreds index only matches a
        // wheel entry for values below 300.
        hundredsIndex = (int) value / 100;
        tensIndex = ((int) value % 100) / 10;
        onesIndex = (int) value % 10;
        // Uses the wheel fields, so call this only after the provider has built the content view.
        hundredsWheel.setSelection(hundredsIndex, true);
        tensWheel.setSelection(tensIndex, true);
        onesWheel.setSelection(onesIndex, true);
    }

    private void bindButtons() {
        // Concatenates the three digit strings, so indices 1, 7, 2 give "172" and 0, 9, 5 give
        // "095" with a leading zero. The listener must be non-null here.
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.itemSeleted(hundredsItems.get(hundredsIndex) + tensItems.get(tensIndex) + onesItems.get(onesIndex));
                dismiss();
            }
        });
    }

    private void initViews(View view) {
        sureButton = (Button) view.findViewById(R.id.btnSure);
        // The selected and unselected colours are read once and shared by all three wheels.
        int textTargetHeightColor = context.getResources().getColor(R.color.wheel_select_text);
        int textSourceHeightColor = context.getResources().getColor(R.color.wheel_unselect_text);
        hundredsWheel = (WheelView) view.findViewById(R.id.wheel1);
        hundredsWheel.setSelectTextColor(textTargetHeightColor);
        hundredsWheel.setSelectTextSize(20);
        hundredsWheel.setUnSelectTextColor(textSourceHeightColor);
        hundredsWheel.setUnSelectTextSize(16);
        hundredsWheel.setUnselectedAlpha(0.5f);
        hundredsWheel.setAdapter(new HeightWheelAdapter(hundredsItems));
        hundredsWheel.setSelection(hundredsIndex, true);
        hundredsWheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
                // Stores the new position for the confirm click. It also enlarges the newly
                // selected row from the adapter's size 16 to 20, with a 50 dp row height.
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
        tensWheel.setAdapter(new HeightWheelAdapter(tensItems));
        tensWheel.setSelection(tensIndex, true);
        // The tens and ones wheels wrap around from 9 back to 0; the hundreds wheel is not given
        // this setting.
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
        onesWheel.setAdapter(new HeightWheelAdapter(onesItems));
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
    }

    /**
     * Feeds one digit list to a wheel, creating one WheelTextView per row.
     */
    private class HeightWheelAdapter extends BaseAdapter {
        List<String> items;
        private int itemHeight = 50;

        public HeightWheelAdapter(List<String> items) {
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
            // Styling is applied only when a row is newly created. A recycled convertView keeps
            // its earlier styling and only has its text replaced below.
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
