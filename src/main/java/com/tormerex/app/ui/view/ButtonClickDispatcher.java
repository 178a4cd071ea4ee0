package com.tormerex.app.ui.view;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared click listener. Mode fixes target's type: 0 Function0, 1 XAddressBox, 2 XButton, 3
 * XDialog, 4 XEdit, 5 XGisSearchRow, 6 Function1, 7 XLabelStatus, any other value XSelect.
 */
public final class ButtonClickDispatcher implements View.OnClickListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final Object target;


    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                SnackBarManager.invokeButtonAction((Function0) target, view);
                return;
            case 1:
                XAddressBox.onBoxClick((XAddressBox) target, view);
                return;
            case 2:
                XButton.onButtonClick((XButton) target, view);
                return;
            case 3:
                XDialog.onDialogClick((XDialog) target, view);
                return;
            case 4:
                XEdit.onEditClick((XEdit) target, view);
                return;
            case 5:
                XGisSearchRow.onRowClick((XGisSearchRow) target, view);
                return;
            // Also handled by XGisSearchRow, but here target is a Function1, not the row itself.
            case 6:
                XGisSearchRow.onRowActionClick((Function1) target, view);
                return;
            case 7:
                XLabelStatus.onLabelClick((XLabelStatus) target, view);
                return;
            default:
                XSelect.onSelectClick((XSelect) target, view);
                return;
        }
    }

    public ButtonClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
