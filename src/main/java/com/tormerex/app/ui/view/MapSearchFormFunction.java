package com.tormerex.app.ui.view;

/**
 * Argument type follows mode: 0 a SearchItemDTO, 1 a MyAddressDTO. Mode 2 and any other value take
 * the clicked XButton for the search and favorite buttons.
 */
public final class MapSearchFormFunction implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final XMapSearchForm form;


    @Override
    public final java.lang.Object invoke(java.lang.Object p0) {
        switch (mode) {
            case 0:
                return XMapSearchForm.onSearchItemSelected(form, (com.tormerex.app.data.dto.gis.SearchItemDTO) p0);
            case 1:
                return XMapSearchForm.onFavoriteItemSelected(form, (com.tormerex.app.data.dto.myaddress.MyAddressDTO) p0);
            case 2:
                return XMapSearchForm.onSearchButtonClick(form, (XButton) p0);
            default:
                return XMapSearchForm.onFavoriteButtonClick(form, (XButton) p0);
        }
    }

    public MapSearchFormFunction(XMapSearchForm form, int mode) {
        this.mode = mode;
        this.form = form;
    }
}
