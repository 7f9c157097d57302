package com.bumptech.glide.f;

/**
 * Size checks.
 */
public class i {

    /**
     * True if both dimensions are positive or Integer.MIN_VALUE (keep the original size).
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimension) {
        return dimension > 0 || dimension == Integer.MIN_VALUE;
    }
}
