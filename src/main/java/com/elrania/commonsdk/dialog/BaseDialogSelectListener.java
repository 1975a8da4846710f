/*
 * Callback pair for a dialog's confirm and cancel actions.
 */
package com.elrania.commonsdk.dialog;

public interface BaseDialogSelectListener {
   void onConfirm();
   void onCancel();
}
