package com.tormerex.app.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * group must be an XEdit for mode 0 and an XSelect otherwise. z, the new focus state, is passed
 * straight through.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final android.view.ViewGroup group;


    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (mode) {
            case 0:
                XEdit.onEditFocusChange((XEdit) group, view, z);
                return;
            default:
                XSelect.onBorderFocusChanged((XSelect) group, view, z);
                return;
        }
    }

    public FocusChangeDispatcher(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }
}
