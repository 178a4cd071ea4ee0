package com.tormerex.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.tormerex.app.data.dto.delivery.Delivery2DTO;
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel;

/**
 * Opens the driver dialog from either a form or an item. layout must be an XDeliveryForm for mode
 * 0 and an XDeliveryItem otherwise. A plain LinearLayout is accepted here but fails the cast on
 * click.
 */
public final class DeliveryFormClickListener implements View.OnClickListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final LinearLayout layout;
    public final Delivery2DTO dto;
    public final DeliveryViewModel model;


    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Both branches call with the same argument order: dto, the owning view, model, then
            // the clicked view.
            case 0:
                {
                    XDeliveryForm form = (XDeliveryForm) layout;
                    DeliveryViewModel model = this.model;
                    Delivery2DTO dto = this.dto;
                    XDeliveryForm.showDriverDialog(dto, form, model, view);
                    return;
                }
            default:
                {
                    XDeliveryItem item = (XDeliveryItem) layout;
                    DeliveryViewModel model = this.model;
                    Delivery2DTO dto = this.dto;
                    XDeliveryItem.showDriverDialog(dto, item, model, view);
                    return;
                }
        }
    }

    public DeliveryFormClickListener(Delivery2DTO dto, LinearLayout layout, DeliveryViewModel model, int mode) {
        this.mode = mode;
        this.dto = dto;
        this.layout = layout;
        this.model = model;
    }
}
