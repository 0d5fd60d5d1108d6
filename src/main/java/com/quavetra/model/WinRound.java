package com.quavetra.model;

/**
 * A view's box on the screen, in pixels.
 */
public class WinRound {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
