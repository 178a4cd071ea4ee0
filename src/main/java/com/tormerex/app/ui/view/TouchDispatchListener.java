package com.tormerex.app.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds only mode. Mode 0 uses XMenuButton's handler, any other value XSqButton's. The boolean
 * result reports whether the touch was consumed.
 */
public final class TouchDispatchListener implements View.OnTouchListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                return XMenuButton.onTouchScale(view, motionEvent);
            default:
                return XSqButton.onTouchScale(view, motionEvent);
        }
    }

    public TouchDispatchListener(int mode) {
        this.mode = mode;
    }
}
