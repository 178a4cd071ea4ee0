/*
 * Routes a click to one of two XMapAddress actions for the stored address. Mode 0 opens the search
 * dialog, and every other mode returns back.
 */
package com.tormerex.app.ui.view;

import android.view.View;

public final class MapAddressClickListener implements View.OnClickListener {
    // Picks which of the actions below runs.
    public final int mode;
    public final XMapAddress address;


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                XMapAddress.openSearchDialog(address, view);
                return;
            default:
                XMapAddress.invokeReturnBack(address, view);
                return;
        }
    }

    public MapAddressClickListener(XMapAddress address, int mode) {
        this.mode = mode;
        this.address = address;
    }
}
