/*
 * Flip icon that passes direction code 3 to flipCurrentSticker on release.
 */
package com.fentevex.makeupaieditor.textsticker;

public class FlipBothDirectionsEvent  extends AbstractFlipEvent {

    @Override
    public int getFlipDirection() {
        return 3;
    }
}
