/*
 * Shows a dialog with two wheels: one of booking dates, and one of the hours offered on the
 * selected date. It reports the chosen pair to a listener. The constructor sets up the window,
 * then builds the lists from the BookDate entries, then the wheels, in that order, because the
 * wheels read the lists. Picking a date swaps the hour list. Both wheel listeners write the
 * selection fields that the OK button hands to the listener after dismissing.
 */
package com.obsarix.agbuser.module.dossier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.dossier.BookDate;
import com.obsarix.agbuser.common.util.DateUtil;
import com.obsarix.agbuser.module.common.view.loop.LoopView;
import com.obsarix.agbuser.module.common.view.loop.OnItemSelectListener;

import java.util.List;

public class BookDateDialog extends Dialog {

    private Context context;

    private OnBookDateConfirmListener okListener;
    private Button okButton;

    private List<BookDate> bookDates;

    private List<String> dateList;
    private List<String> timeList;
    /**
     * selectedDate and selectedTime are set by the wheel listeners, first for the initial items.
     */
    private String selectedDate;
    private String selectedTime;

    public BookDateDialog(Context context, List<BookDate> bookDates) {
        super(context, R.style.transparentFrameWindowStyle);

        // Must come before setContentView, since Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = context;
        this.bookDates = bookDates;
        setContentView(R.layout.main_dialog_book_date_wheel_select);
        initWindow();
        initData();
        initViews();
    }

    protected void initWindow() {
        Window window = getWindow();
        final WindowManager wm = window.getWindowManager();
        Point p = new Point();
        wm.getDefaultDisplay().getSize(p);
        window.setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = p.y; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        // Passes the edited attributes on so the window applies the new position and size.
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
    }

    /**
     * Requires a non-empty bookDates, because get(0) would throw on an empty list. The first
     * entry's hours seed the hour wheel to match the date wheel's starting item 0. Index i of
     * dateList is taken to be the label of bookDates entry i, which the date listener relies on.
     */
    private void initData() {
        String[] tempDates = new String[bookDates.size()];
        for (int i = 0; i < bookDates.size(); i++) {
            tempDates[i] = bookDates.get(i).getDate();
        }
        dateList = DateUtil.getDateList(tempDates);
        timeList = DateUtil.getTimeAllList(bookDates.get(0).getHours());
    }

    private void initViews() {
        Button btnCancel = (Button) this.findViewById(R.id.btnCancel);
        Button btnOk = (Button) this.findViewById(R.id.btnOK);
        LoopView lvDate = (LoopView) this.findViewById(R.id.loopView1);
        final LoopView lvTime = (LoopView) this.findViewById(R.id.loopView2);
        lvDate.setIsViewYear(false);
        lvDate.setList(dateList);
        lvDate.setNotLoop();
        lvDate.setCurrentItem(0);
        lvTime.setList(timeList);
        lvTime.setNotLoop();
        lvTime.setCurrentItem(0);
        OnItemSelectListener dateListener = new OnItemSelectListener() {

            @Override
            public void onItemSelect(int index) {
                String date = dateList.get(index);
                // Requires the label to contain 日, or indexOf gives -1 and substring throws. A
                // label of the form Y年M月D日 plus trailing text becomes Y-M-D.
                selectedDate = date.substring(0, date.indexOf("日"))
                        .replace("年", "-").replace("月", "-");
                // The time wheel now shows this date's hours, from its first one.
                timeList = DateUtil
                        .getTimeAllList(bookDates.get(index).getHours());
                lvTime.setList(timeList);
                selectedTime = timeList.get(0);
            }
        };
        lvDate.setListener(dateListener);
        // Run once by hand so the fields hold the first date and its first hour even if the user
        // taps OK without scrolling.
        dateListener.onItemSelect(0);

        lvTime.setListener(new OnItemSelectListener() {

            @Override
            public void onItemSelect(int index) {
                // timeList is the field that every date change replaces, so the index refers to
                // the hours of the current date.
                selectedTime = timeList.get(index);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, then reports; with no listener set, the choice is dropped.
                dismiss();
                if (okListener != null) {
                    okListener.onClickOk(selectedDate, selectedTime);
                }
            }
        });
    }

    public void setOnClickOkListener(OnBookDateConfirmListener listener) {
        okListener = listener;
    }

    public interface OnBookDateConfirmListener {
        void onClickOk(String date, String time);
    }
}
