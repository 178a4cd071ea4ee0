package com.tormerex.app.ui.view;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * layout must be an XGisSearchView for mode 0 and an XMapSearchForm otherwise. The returned
 * boolean reports whether the editor action was handled.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final LinearLayout layout;


    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (mode) {
            case 0:
                return XGisSearchView.onEditorAction((XGisSearchView) layout, textView, i, keyEvent);
            default:
                return XMapSearchForm.onSearchEditorAction((XMapSearchForm) layout, textView, i, keyEvent);
        }
    }

    public EditorActionListener(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }
}
