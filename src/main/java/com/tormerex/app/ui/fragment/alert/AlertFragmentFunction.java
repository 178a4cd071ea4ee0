package com.tormerex.app.ui.fragment.alert;

/**
 * Mode 0 casts the argument to a String for markSeen. Any other mode casts it to AlertViewState,
 * so a mismatched argument throws ClassCastException.
 */
public final class AlertFragmentFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final AlertFragment fragment;


    @Override
    public final java.lang.Object invoke(java.lang.Object p0) {
        switch (mode) {
            case 0:
                return AlertFragment.markSeen(fragment, (java.lang.String) p0);
            default:
                return AlertFragment.onViewState(fragment, (AlertViewState) p0);
        }
    }

    public AlertFragmentFunction(AlertFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
