/*
 * Flip icon that passes direction code 2 to flipCurrentSticker on release.
 */
package com.fentevex.makeupaieditor.textsticker;

public class FlipVerticallyEvent  extends AbstractFlipEvent {

    @Override
    public int getFlipDirection() {
        return 2;
    }
}
