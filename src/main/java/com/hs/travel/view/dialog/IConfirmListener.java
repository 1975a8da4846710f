/*
 * Callback pair for a dialog's confirm and cancel, each carrying an int.
 */
package com.hs.travel.view.dialog;

public interface IConfirmListener {
    void onConfirm(int confirm);
    void onCancel(int cancel);
}
