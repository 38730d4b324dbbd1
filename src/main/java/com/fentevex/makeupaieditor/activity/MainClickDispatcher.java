/*
 * Routes a click to one of four MainActivity handlers, chosen by the index fixed at construction,
 * so one listener class can serve several views. The clicked view is passed through unchanged.
 */
package com.fentevex.makeupaieditor.activity;

import android.view.View;

public final class MainClickDispatcher implements View.OnClickListener {
    public final int index;
    public final com.fentevex.makeupaieditor.activity.MainActivity activity;

    public MainClickDispatcher(com.fentevex.makeupaieditor.activity.MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0:
                activity.onShareClick(view);
                return;
            case 1:
                activity.onAccountClick(view);
                return;
            case 2:
                activity.onRateClick(view);
                return;
            // Any index other than 0, 1 or 2, including negatives, logs out.
            default:
                activity.onLogOutClick(view);
                return;
        }
    }
}
