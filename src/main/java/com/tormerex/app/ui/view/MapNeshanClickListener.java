package com.tormerex.app.ui.view;

import android.view.View;

/**
 * Map control buttons share one listener type: mode 0 zooms in, 1 zooms out, any other value goes
 * to the user's location.
 */
public final class MapNeshanClickListener implements View.OnClickListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final XMapNeshan neshan;


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                XMapNeshan.onZoomInClick(neshan, view);
                return;
            case 1:
                XMapNeshan.onZoomOutClick(neshan, view);
                return;
            default:
                XMapNeshan.onMyLocationClick(neshan, view);
                return;
        }
    }

    public MapNeshanClickListener(XMapNeshan neshan, int mode) {
        this.mode = mode;
        this.neshan = neshan;
    }
}
