/*
 * Receives the OK click from AlertDialogs, together with the caller's message string.
 */
package net.melrarex.lava.dialogs;

public interface OnAlertClickListner {
    void onDialogOkClick(String from);
}
