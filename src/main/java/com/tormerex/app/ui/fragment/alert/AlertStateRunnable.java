package com.tormerex.app.ui.fragment.alert;

/**
 * Body chosen by mode: 0 submits items, any other value applies the state. Both branches pass the
 * same fragment, state and code.
 */
public final class AlertStateRunnable implements Runnable {
    // Picks which of the merged lambda bodies runs.
    public final int mode;
    public final AlertFragment fragment;
    public final AlertViewState state;
    public final int code;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    AlertViewState state = this.state;
                    int code = this.code;
                    AlertFragment.submitItems(fragment, state, code);
                    return;
                }
            default:
                {
                    int code = this.code;
                    AlertFragment.applyState(fragment, this.state, code);
                    return;
                }
        }
    }

    /**
     * Fragment-first constructor always sets mode 0, so run() goes to submitItems.
     */
    public AlertStateRunnable(AlertFragment fragment, AlertViewState state, int code) {
        this.mode = 0;
        this.fragment = fragment;
        this.state = state;
        this.code = code;
    }

    /**
     * State-first constructor always sets mode 1, so run() goes to applyState.
     */
    public AlertStateRunnable(AlertViewState state, int code, AlertFragment fragment) {
        this.mode = 1;
        this.state = state;
        this.code = code;
        this.fragment = fragment;
    }
}
