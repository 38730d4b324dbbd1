/*
 * Routes a click by the index fixed at construction. Index 0 and 1 call SignUpActivity handlers,
 * and any other index calls WabViewActivity's static back handler.
 */
package com.fentevex.makeupaieditor.activity;

import android.view.View;

public final class SignUpWabViewClickDispatcher implements View.OnClickListener {
    public final int index;
    /**
     * The activity is held as Object and cast on each click, so its class must match the index or
     * the cast throws ClassCastException.
     */
    public final Object activity;

    public SignUpWabViewClickDispatcher(androidx.appcompat.app.AppCompatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0:
                ((SignUpActivity) activity).onPrivacyClick(view);
                return;
            case 1:
                ((SignUpActivity) activity).onTermsClick(view);
                return;
            default:
                com.fentevex.makeupaieditor.activity.WabViewActivity.handleBackClick((com.fentevex.makeupaieditor.activity.WabViewActivity) activity, view);
                return;
        }
    }
}
