package com.tormerex.app.ui.view;

import android.view.View;

/**
 * Holds no target, so the handlers get only the clicked view. Mode 0 goes to XDeliveryForm, 1 and
 * any other value to XDeliveryItem.
 */
public final class DeliveryClickListener implements View.OnClickListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                XDeliveryForm.noOpClick(view);
                return;
            case 1:
                XDeliveryItem.onFirstPlaceholderClick(view);
                return;
            default:
                XDeliveryItem.onSecondPlaceholderClick(view);
                return;
        }
    }

    public DeliveryClickListener(int mode) {
        this.mode = mode;
    }
}
