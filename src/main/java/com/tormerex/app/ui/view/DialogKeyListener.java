/*
 * Forwards every key event on the view to XDialog.onBackKey and returns its result, which tells
 * Android whether the event was consumed.
 */
package com.tormerex.app.ui.view;

import android.view.KeyEvent;
import android.view.View;

public final class DialogKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return XDialog.onBackKey(view, keyCode, keyEvent);
    }
}
