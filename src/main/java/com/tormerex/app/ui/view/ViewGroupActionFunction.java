package com.tormerex.app.ui.view;

import android.view.ViewGroup;

/**
 * group's concrete type must match mode: 0 XDeliveryDetailList with an XLabelStatus argument, 1
 * XGisSearchView, any other value XWalletBalance. The last two take an XButton.
 */
public final class ViewGroupActionFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final android.view.ViewGroup group;


    @Override
    public final java.lang.Object invoke(java.lang.Object p0) {
        switch (mode) {
            case 0:
                return XDeliveryDetailList.toggleDetailsVisibility((XDeliveryDetailList) group, (XLabelStatus) p0);
            case 1:
                return XGisSearchView.onSearchClick((XGisSearchView) group, (XButton) p0);
            default:
                return XWalletBalance.handleChargeClick((XWalletBalance) group, (XButton) p0);
        }
    }

    public ViewGroupActionFunction(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }
}
