package com.fentevex.makeupaieditor.admobads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentevex.makeupaieditor.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ad box: inflates the small or medium template named by gnt_template_type and shows the
 * ad's headline, body and call to action.
 */
public class TemplateView extends FrameLayout {

    private final TextView primaryView, secondaryView;
    private final Button callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        int templateType;
        try {
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type,
                    R.layout.gnt_medium_template_view);
        } finally {
            attributes.recycle();
        }
        LayoutInflater.from(context).inflate(templateType, this);
        primaryView = findViewById(R.id.primary);
        secondaryView = findViewById(R.id.secondary);
        callToActionView = findViewById(R.id.cta);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The default style has no overrides: the layout's colours and sizes stay.
    }

    public void setNativeAd(NativeAd nativeAd) {
        primaryView.setText(nativeAd.getHeadline());
        secondaryView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }
}
