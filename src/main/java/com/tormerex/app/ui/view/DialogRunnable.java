package com.tormerex.app.ui.view;

import android.widget.FrameLayout;

import sheet.SheetDialog;

/**
 * Deferred dialog action. target's type follows mode: 0 a FrameLayout, 1 the XDialog to dismiss,
 * any other value a SheetDialog.
 */
public final class DialogRunnable implements Runnable {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final Object target;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                XDialog.updateFrame((FrameLayout) target);
                return;
            case 1:
                XDialog.invokeDismiss((XDialog) target);
                return;
            default:
                XSelect.dismissSheet((SheetDialog) target);
                return;
        }
    }

    public DialogRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
