/*
 * Immutable result of GifReader.readImage: one decoded frame with its position, size, delay and
 * Graphics Control Extension settings.
 */
package com.sun.kh;

public class GifImageDescriptor {
    public final Image image;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int delay;
    public final boolean transparent;
    /**
     * Disposal method taken from bits 2-4 of the Graphics Control Extension flags.
     */
    public final int disposal;
    public final boolean userInput;

    /**
     * Package-private, so only package code such as GifReader creates descriptors.
     */
    GifImageDescriptor(Image image, int left, int top,
                       int width, int height, int delay, boolean transparent,
                       int disposal, boolean wait) {
        this.image = image;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.delay = delay;
        this.transparent = transparent;
        this.disposal = disposal;
        this.userInput = wait;
    }
}
