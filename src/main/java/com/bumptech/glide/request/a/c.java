package com.bumptech.glide.request.a;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A transition from the drawable currently shown to a newly loaded resource.
 *
 * @param <R> The type of resource being transitioned in.
 */
public interface c<R> {

    /**
     * Returns true if the transition put the resource in place itself.
     */
    boolean animate(R current, a_2 adapter);

    /**
     * The view side of a target: the view to animate and the drawable it shows.
     */
    interface a_2 {
        View getView();

        Drawable getCurrentDrawable();

        void setDrawable(Drawable drawable);
    }
}
