/*
 * The fields are mutable and package-private, so code in this package can change them in place.
 */
package com.MidaTra.Plugin;

/**
 * <b>Width and height of an image in pixels, as the best fit scaling changes them.</b>
 */
class ImageSize {
    int width;
    int height;

    ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
