package com.galtarix.siue.view.picker;

/** Told when a picker is cancelled. */
public interface OnClickCancelListener {
    /**
     * Takes no arguments, so the listener must know which picker it belongs to.
     */
    void onCancel();
}
