package com.tormerex.app.ui.view;

import android.view.ViewTreeObserver;

/**
 * Keeps no reference to the map; onMapLayout is static and takes no arguments.
 */
public final class MapNeshanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public final void onGlobalLayout() {
        XMapNeshan.onMapLayout();
    }
}
