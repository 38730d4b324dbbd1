package com.fentevex.makeupaieditor.admobads;

/**
 * Style of a native ad template. The Builder's default style overrides nothing, so the template
 * keeps the look of its layout.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
