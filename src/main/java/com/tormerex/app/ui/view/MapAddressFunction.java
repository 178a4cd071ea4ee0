/*
 * Wraps five XMapAddress callbacks as one Kotlin one-argument function. The mode picks the
 * callback, and invoke hands it the stored address and the cast argument, returning whatever the
 * callback returns.
 */
package com.tormerex.app.ui.view;

public final class MapAddressFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the actions below runs.
    public final int mode;
    public final XMapAddress address;


    @Override
    public final java.lang.Object invoke(java.lang.Object value) {
        switch (mode) {
            case 0:
                // Only mode 0 expects a List; every other mode casts to XButton, so a wrong
                // argument type fails with ClassCastException.
                return XMapAddress.onNearbyDriversLoaded(address, (java.util.List) value);
            case 1:
                return XMapAddress.onRemoveFavoriteClicked(address, (XButton) value);
            case 2:
                return XMapAddress.confirmAddress(address, (XButton) value);
            case 3:
                return XMapAddress.onAddToFavoriteClicked(address, (XButton) value);
            default:
                return XMapAddress.saveFavoriteAddress(address, (XButton) value);
        }
    }

    public MapAddressFunction(XMapAddress address, int mode) {
        this.mode = mode;
        this.address = address;
    }
}
