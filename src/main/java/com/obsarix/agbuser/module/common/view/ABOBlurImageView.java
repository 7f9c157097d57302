/*
 * Image view that blurs whatever image it is given before showing it. A bitmap is passed to
 * AppConfig.blurBitmap together with a radius, and so is a bitmap converted from a drawable, and
 * then the base class displays the image. The radius is 20 unless the first attribute of the
 * ABOBlurImageView styleable is set when the view is inflated from XML.
 */
package com.obsarix.agbuser.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obsarix.agbuser.AppConfig;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.common.views.ABOImageView;

public class ABOBlurImageView extends ABOImageView {

    /**
     * Views built in code keep 20, and so do views in the layout editor preview.
     */
    private int blurRadius = 20;

    public ABOBlurImageView(Context context) {
        super(context);
    }

    public ABOBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ABOBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs){
        // The editor preview skips styled-attribute lookup, so the preview always uses radius 20.
        if (isInEditMode())return;
        if (attrs == null)return;
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ABOBlurImageView);
        // Index 0 is the first attribute declared in the styleable, and 20 is used when it is
        // absent. The array is recycled right after the read because nothing else is kept from it.
        blurRadius = array.getInteger(0,20);
        array.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            AppConfig config = new AppConfig();
            // The return value of blurBitmap is not used, and the base class receives the same
            // bitmap reference that was passed in.
            config.blurBitmap(bm,blurRadius);
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable!=null) {
            // The converted bitmap goes only to blurBitmap, while the base class receives the
            // original drawable object.
            Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
            if (bitmap!=null) {
                AppConfig config = new AppConfig();
                config.blurBitmap(bitmap,blurRadius);
            }
        }
        super.setImageDrawable(drawable);
    }
}
