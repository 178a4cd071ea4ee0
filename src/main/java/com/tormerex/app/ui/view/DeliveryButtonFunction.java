/*
 * Acts as a one-argument Kotlin function for delivery buttons. invoke casts the clicked value to
 * XButton and passes it, with the stored model, delivery and buttons, to one of four
 * XDeliveryButtons actions chosen by mode, then returns Unit. The two constructors take the same
 * three objects in different orders and fill the same fields, so either builds an identical
 * function.
 */
package com.tormerex.app.ui.view;

import com.tormerex.app.data.dto.delivery.Delivery2DTO;
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel;

public final class DeliveryButtonFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the actions below runs.
    public final int mode;
    public final XDeliveryButtons buttons;
    public final Delivery2DTO dto;
    public final DeliveryViewModel model;


    @Override
    public final java.lang.Object invoke(java.lang.Object clicked) {
        // Any mode other than 0, 1 or 2, including negatives, runs the online-map action.
        switch (mode) {
            case 0:
                {
                    DeliveryViewModel model = this.model;
                    XDeliveryButtons buttons = this.buttons;
                    Delivery2DTO dto = this.dto;
                    // Passing anything but an XButton to invoke throws ClassCastException here.
                    XButton button = (XButton) clicked;
                    // Each action receives model, dto, buttons and button in this fixed order,
                    // whatever order the locals were declared in. Unit stands in for a void result
                    // in Kotlin.
                    XDeliveryButtons.showDeliveryInfoClick(model, dto, buttons, button); return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    XDeliveryButtons buttons = this.buttons;
                    Delivery2DTO dto = this.dto;
                    DeliveryViewModel model = this.model;
                    XButton button = (XButton) clicked;
                    XDeliveryButtons.payFromWalletClick(model, dto, buttons, button); return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    XDeliveryButtons buttons = this.buttons;
                    Delivery2DTO dto = this.dto;
                    DeliveryViewModel model = this.model;
                    XButton button = (XButton) clicked;
                    XDeliveryButtons.cancelDeliveryClick(model, dto, buttons, button); return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    DeliveryViewModel model = this.model;
                    Delivery2DTO dto = this.dto;
                    XDeliveryButtons buttons = this.buttons;
                    XButton button = (XButton) clicked;
                    XDeliveryButtons.showOnlineMapClick(model, dto, buttons, button); return kotlin.Unit.INSTANCE;
                }
        }
    }

    public DeliveryButtonFunction(DeliveryViewModel model, Delivery2DTO dto, XDeliveryButtons buttons, int mode) {
        this.mode = mode;
        this.model = model;
        this.dto = dto;
        this.buttons = buttons;
    }

    /**
     * Fills the same fields as the other constructor; only the argument order differs, so a caller
     * holding buttons first can use this one.
     */
    public DeliveryButtonFunction(XDeliveryButtons buttons, Delivery2DTO dto, DeliveryViewModel model, int mode) {
        this.mode = mode;
        this.buttons = buttons;
        this.dto = dto;
        this.model = model;
    }
}
