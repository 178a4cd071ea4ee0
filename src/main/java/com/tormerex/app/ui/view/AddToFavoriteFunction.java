package com.tormerex.app.ui.view;

/**
 * Both modes receive the clicked XButton. Mode 0 routes to onAddClick and any other value to
 * onCancelClick on the same address view.
 */
public final class AddToFavoriteFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final XAddToFavoriteAddress address;


    @Override
    public final java.lang.Object invoke(java.lang.Object p0) {
        switch (mode) {
            case 0:
                return XAddToFavoriteAddress.onAddClick(address, (XButton) p0);
            default:
                return XAddToFavoriteAddress.onCancelClick(address, (XButton) p0);
        }
    }

    public AddToFavoriteFunction(XAddToFavoriteAddress address, int mode) {
        this.mode = mode;
        this.address = address;
    }
}
