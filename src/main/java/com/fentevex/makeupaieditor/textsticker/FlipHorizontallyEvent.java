/*
 * Flip icon that passes direction code 1 to flipCurrentSticker on release.
 */
package com.fentevex.makeupaieditor.textsticker;

public class FlipHorizontallyEvent  extends AbstractFlipEvent {

    @Override
    public int getFlipDirection() {
        return 1;
    }
}
