package com.tormerex.app.ui.view;

/**
 * Mode 0 shows the center marker now, 1 calls showCenterMarkerLater, and any other value fetches
 * the center LatLng after a marker move.
 */
public final class MapNeshanRunnable implements Runnable {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final XMapNeshan neshan;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                XMapNeshan.showCenterMarker(neshan);
                return;
            case 1:
                XMapNeshan.showCenterMarkerLater(neshan);
                return;
            default:
                XMapNeshan$endMarkerMove$1.fetchCenterLatLng(neshan);
                return;
        }
    }

    public MapNeshanRunnable(XMapNeshan neshan, int mode) {
        this.mode = mode;
        this.neshan = neshan;
    }
}
