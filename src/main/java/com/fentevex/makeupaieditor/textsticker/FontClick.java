/*
 * Callback that receives the adapter position of a font row the user tapped.
 */
package com.fentevex.makeupaieditor.textsticker;

public interface FontClick {

    void onFontClick(int position);
}
