/*
 * Ties an ImageView to ImageTask. Each loadImage stores the requested URL in a field and queues a
 * task whose listener keeps its own copy of that URL. Every callback compares the two, so only the
 * newest request can change the picture or reach the outer listener. The default and error images
 * come from XML attributes, and the error image can also be set later.
 */
package com.obsarix.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.obsarix.common.R;
import com.obsarix.common.network.ImageLoader;
import com.obsarix.common.network.ImageTask;

/**
 * ImageView that loads an image from a URL or a local file path. The default image shows while
 * nothing is loaded, the error image when loading fails. The listener is read when a load reports,
 * so it may be set after loadImage.
 */
public class ABOImageView extends ImageView {

    private int defaultImageResId;
    private int errorImageResId;
    private String url;
    private ImageTask.ImageLoadListener imageLoaderListener;

    /**
     * No attributes are read here, so no default image is ever shown and the error image stays 0
     * until setErrorImageResId is called.
     */
    public ABOImageView(Context context) {
        super(context);
    }

    public ABOImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ABOImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle goes in as the default style attribute and 0 as the style resource. The
        // TypedArray must be recycled once both ids are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AboImageView, defStyle, 0);
        defaultImageResId = array.getResourceId(R.styleable.AboImageView_defaultImageResId, 0);
        errorImageResId = array.getResourceId(R.styleable.AboImageView_errorImageResId, 0);
        array.recycle();
        // Only applies when nothing is shown yet, so an image already set in XML is kept.
        if (defaultImageResId != 0 && getDrawable() == null) {
            setImageResource(defaultImageResId);
        }
    }

    public void setImageLoaderListener(ImageTask.ImageLoadListener listener) {
        this.imageLoaderListener = listener;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    /**
     * Loads in the background. A result that arrives after another loadImage call is dropped.
     */
    public void loadImage(final String url) {
        this.url = url;
        // On a later call the previous picture stays up until the new result arrives, because the
        // default image only fills an empty view.
        if (defaultImageResId != 0 && getDrawable() == null) {
            setImageResource(defaultImageResId);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The longer screen side is the size limit, so ImageTask decodes a bitmap whose longer
        // side is below twice that of the screen.
        ImageLoader.getInstance().push(new ImageTask(url, Math.max(metrics.widthPixels, metrics.heightPixels),
                new ImageTask.ImageLoadListener() {
                    @Override
                    public void loadBegin() {
                        if (isCurrent() && imageLoaderListener != null) {
                            imageLoaderListener.loadBegin();
                        }
                    }

                    @Override
                    public void loadFinished(Bitmap bitmap) {
                        if (!isCurrent()) {
                            return;
                        }
                        setImageBitmap(bitmap);
                        if (imageLoaderListener != null) {
                            imageLoaderListener.loadFinished(bitmap);
                        }
                    }

                    @Override
                    public void loadFailed() {
                        if (!isCurrent()) {
                            return;
                        }
                        // With no error image set, the view keeps whatever it was showing.
                        if (errorImageResId != 0) {
                            setImageResource(errorImageResId);
                        }
                        if (imageLoaderListener != null) {
                            imageLoaderListener.loadFailed();
                        }
                    }

                    private boolean isCurrent() {
                        // TextUtils.equals treats two nulls as equal, so loadImage(null) still
                        // counts as current and ends in loadFailed.
                        return TextUtils.equals(url, ABOImageView.this.url);
                    }
                }));
    }
}
