/*
 * Runs one of two bar actions on the stored address when run is called. Mode 0 shows the bars, and
 * any other mode hides them.
 */
package com.tormerex.app.ui.view;

public final class MapAddressRunnable implements Runnable {
    // Picks which of the actions below runs.
    public final int mode;
    public final XMapAddress address;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                XMapAddress.runShowBars(address);
                return;
            default:
                XMapAddress.runHideBars(address);
                return;
        }
    }

    public MapAddressRunnable(XMapAddress address, int mode) {
        this.mode = mode;
        this.address = address;
    }
}
