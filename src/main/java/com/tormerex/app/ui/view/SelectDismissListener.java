package com.tormerex.app.ui.view;

import android.content.DialogInterface;

/**
 * Holds no state, so one instance can serve any dialog.
 */
public final class SelectDismissListener implements DialogInterface.OnDismissListener {

    public SelectDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        XSelect.onDialogDismissed(dialogInterface);
    }
}
