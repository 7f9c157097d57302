package com.bumptech.glide.request.a;

/**
 * Builds the transition for a resource from where it was loaded.
 *
 * @param <R> The type of resource being transitioned in.
 */
public interface d<R> {

    c<R> build(boolean isFromMemoryCache, boolean isFirstResource);
}
