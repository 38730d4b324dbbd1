package com.fentevex.makeupaieditor.utils;

/**
 * Hides the sticker borders and control icons (EditActivity runs it on frame touches and before
 * each toolbar action).
 */
public interface OnTouch {
    void removeBorder();
}
