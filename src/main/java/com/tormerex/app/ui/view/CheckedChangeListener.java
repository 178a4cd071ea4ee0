package com.tormerex.app.ui.view;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 expects target to be a Function1 for XSwitch. Any other mode expects an XUserCard. The
 * cast happens on each check change, not at construction.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final Object target;


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0:
                XSwitch.dispatchCheckedChange((Function1) target, compoundButton, z);
                return;
            default:
                XUserCard.onCheckedChange((XUserCard) target, compoundButton, z);
                return;
        }
    }

    public CheckedChangeListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
