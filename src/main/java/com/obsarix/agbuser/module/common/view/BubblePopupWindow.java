/*
 * Popup that wraps a caller's view in a BubbleRelativeLayout and shows it next to an anchor view,
 * with the bubble's leg pointing back at the anchor. setBubbleView must be called before any show
 * call, because show measures the content view and configures the bubble layout. Calling show
 * while the popup is visible dismisses it instead. Sizes come from measuring the content
 * unconstrained each time they are asked for.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obsarix.agbuser.common.util.ScreenUtils;

public class BubblePopupWindow extends PopupWindow {


    private BubbleRelativeLayout bubbleLayout;
    private Context context;

    public BubblePopupWindow(Context context){
        super();
        this.context = context;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        // With clipping disabled the popup may be placed partly outside the screen bounds.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    public void setBubbleView(View view){
        // Each call builds a new wrapper, so the previous bubble view and its leg settings are
        // discarded.
        bubbleLayout = new BubbleRelativeLayout(context);

        bubbleLayout.setBackgroundColor(Color.TRANSPARENT);
        bubbleLayout.addView(view);
        setContentView(bubbleLayout);
    }



    public void setParam(int width,int height){
        setWidth(width);
        setHeight(height);
    }

    public void show(View anchor){
        // By default the bubble goes above the anchor.
        show(anchor, Gravity.TOP,getMeasuredWidth()/2);
    }

    public void show(View anchor,int location){
        show(anchor, location,getMeasuredWidth()/2);
    }

    public void show(View anchor,int locationFlag,float legOffset){
        if (isShowing()){
            dismiss();
            return;
        }
        // The gravity names the side of the anchor where the bubble appears, and the leg points
        // the opposite way, back toward the anchor. Any other flag keeps the LEFT leg.
        BubbleRelativeLayout.BubbleLegOrientation orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
        switch (locationFlag) {
            case Gravity.LEFT:
                orientation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                break;
            case Gravity.RIGHT:
                orientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                break;
            case Gravity.TOP:
                orientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                break;
            case Gravity.BOTTOM:
                orientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                break;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // A measure spec of 0 means UNSPECIFIED, which gives the anchor's natural width, and the
        // leg starts at its centre.
        anchor.measure(0,0);
        int legPosition = anchor.getMeasuredWidth()/2;

        int x = location[0];

        // On a 1080-wide screen, an anchor at x 900 with width 100 and a bubble 300 wide leaves
        // 180 < 300, so x becomes 780 and the leg sits at 900 - 780 + 50 = 170.
        if (ScreenUtils.getScreenWidth(context) - x  < getMeasuredWidth()){
            // Not enough room on the right: align the bubble to the screen edge and move the leg back over the anchor
            x = ScreenUtils.getScreenWidth(context) - getMeasuredWidth();
            legPosition = location[0] - x + anchor.getMeasuredWidth()/2;
        }
        // The leg position comes only from the horizontal calculation, and it is applied whichever
        // way the leg points.
        bubbleLayout.setBubbleParams(orientation,legPosition);
        int anchorHeight = anchor.getHeight();
        switch (locationFlag) {
            case Gravity.LEFT:
                // The bubble's right edge meets the anchor's left edge, and its top sits half the
                // anchor's height above the anchor's top.
                showAtLocation(anchor, Gravity.NO_GRAVITY,location[0] - (getMeasuredWidth()),location[1] - (anchorHeight/2));
                break;
            case Gravity.TOP:
                // Only this case uses the shifted x, and the bubble's bottom edge lines up with
                // the anchor's top.
                showAtLocation(anchor,Gravity.NO_GRAVITY,x,location[1] - getMeasureHeight());
                break;
            case Gravity.RIGHT:
                showAtLocation(anchor,Gravity.NO_GRAVITY,location[0] + anchor.getWidth(),location[1] - anchorHeight/2);
                break;
            case Gravity.BOTTOM:
                // Drop-down placement is left to PopupWindow, so the x shift computed above is not
                // applied. For any flag other than these four, nothing is shown.
                showAsDropDown(anchor);
                break;
        }
    }

    public int getMeasureHeight(){
        // Measuring runs on every call and needs a content view, so it fails before setBubbleView
        // has been called.
        getContentView().measure(0,0);
        return getContentView().getMeasuredHeight();
    }

    public int getMeasuredWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }
}
