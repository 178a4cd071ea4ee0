/*
 * Routes a view click to one of four static handlers, chosen by mode, passing the stored target,
 * arg1 and the clicked view. Each handler casts target and arg1 to its own pair of types, so the
 * constructor arguments must match the mode.
 */
package com.tormerex.app.ui.fragment.favorite;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.content.Context;
import android.view.View;

import com.tormerex.app.core.dto.Person2DTO;
import com.tormerex.app.data.dto.myaddress.MyAddressDTO;
import com.tormerex.app.ui.view.HeaderView;
import com.tormerex.app.ui.view.XSelect;
import com.tormerex.app.ui.view.adapter.TransporterAdapter;

public final class MultiTargetClickListener implements View.OnClickListener {
    // Picks which of the four handlers runs.
    public final int mode;
    public final Object target;
    public final Object arg1;


    @Override
    public final void onClick(View view) {
        // Any mode other than 0, 1 or 2 falls to the transporter handler, so mode 7 behaves like
        // mode 3.
        switch (mode) {
            case 0:
                // A mismatched target or arg1 only fails with ClassCastException when the click
                // happens, not when the listener is built.
                FavoriteAdapter.handleItemClick((FavoriteAdapter) target, (MyAddressDTO) arg1, view);
                return;
            case 1:
                HeaderView.handleBackClick((HeaderView) target, (Context) arg1, view);
                return;
            case 2:
                XSelect.onSheetClick((XSelect) target, (BottomSheetDialog) arg1, view);
                return;
            default:
                TransporterAdapter.VH.onTransporterClick((TransporterAdapter) target, (Person2DTO) arg1, view);
                return;
        }
    }

    public MultiTargetClickListener(int mode, Object target, Object arg1) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
    }
}
