/*
 * Acts as a Kotlin no-argument function over an XMapAddress. Mode 0 calls hideBarsIfMapMoved and
 * any other mode calls showBarsIfMapMoved, returning that call's result unchanged.
 */
package com.tormerex.app.ui.view;

public final class MapAddressSupplier implements kotlin.jvm.functions.Function0 {
    // Picks which of the actions below runs.
    public final int mode;
    public final XMapAddress address;


    @Override
    public final java.lang.Object invoke() {
        switch (mode) {
            case 0:
                return XMapAddress.hideBarsIfMapMoved(address);
            default:
                return XMapAddress.showBarsIfMapMoved(address);
        }
    }

    public MapAddressSupplier(XMapAddress address, int mode) {
        this.mode = mode;
        this.address = address;
    }
}
