/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll, while pages can still be
 * changed from code through setCurrentItem. When noScroll is true, both touch handlers return
 * false. The pager then neither takes gestures away from its children nor consumes touches itself.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {  
     
    /**
     * Starts false, so the pager swipes normally until setNoScroll(true) is called.
     */
    private boolean noScroll = false;  
      
    public NoScrollViewPager(Context context) {  
        super(context);  
    }  
   
    public NoScrollViewPager(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
   
    public void setNoScroll(boolean noScroll) {  
        this.noScroll = noScroll;  
    }  
     
    @Override  
    public void scrollTo(int x, int y) {  
        super.scrollTo(x, y);  
    }  

    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (noScroll)  
            return false;  
        else  
            return super.onTouchEvent(event);  
    }  
   
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        // Returning false here lets child views keep horizontal drags instead of losing them to
        // the pager.
        if (noScroll)  
            return false;  
        else  
            return super.onInterceptTouchEvent(event);  
    }  
   
    @Override  
    public void setCurrentItem(int item, boolean smoothScroll) {  
        super.setCurrentItem(item, smoothScroll);  
    }
   
    @Override  
    public void setCurrentItem(int item) {  
        super.setCurrentItem(item);  
    }
}
