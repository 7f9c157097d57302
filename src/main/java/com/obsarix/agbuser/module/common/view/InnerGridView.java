/*
 * A GridView that measures itself tall enough for all of its rows, so it never scrolls on its own
 * and can sit inside a scrolling parent.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InnerGridView extends GridView {  
    public InnerGridView(Context context) {  
        super(context);  
    }  
   
    public InnerGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
      
    public InnerGridView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
   
    @Override  
    /** 
     * 设置不滚动 
     */  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
    {  
        // The top two bits of a measure spec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; with AT_MOST the grid takes the full height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
