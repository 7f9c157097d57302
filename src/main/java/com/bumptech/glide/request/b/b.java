package com.bumptech.glide.request.b;

/**
 * Base of the targets a resource is loaded into.
 *
 * @param <Z> The type of resource the target handles.
 */
public abstract class b<Z> {

    /**
     * Reports the size the resource should be loaded at to the callback.
     */
    public abstract void getSize(k cb);
}
