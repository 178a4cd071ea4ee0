package com.tormerex.app.ui.fragment.favorite;

import com.tormerex.app.data.dto.myaddress.MyAddressDTO;

import java.util.List;

/**
 * Mode sets the expected argument type: 0 a String for showDialogError, 1 a MyAddressDTO, any
 * other value a List. A wrong pairing throws ClassCastException on invoke.
 */
public final class FavoriteFragmentFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final FavoriteFragment fragment;


    @Override
    public final java.lang.Object invoke(java.lang.Object p0) {
        switch (mode) {
            case 0:
                return FavoriteFragment.showDialogError(fragment, (java.lang.String) p0);
            case 1:
                return FavoriteFragment.onAddressClick(fragment, (MyAddressDTO) p0);
            default:
                return FavoriteFragment.onAddressesLoaded(fragment, (List) p0);
        }
    }

    public FavoriteFragmentFunction(FavoriteFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
