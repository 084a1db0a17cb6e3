/*
 * Pairs an AlertDialog with a sticky flag that this class only stores and returns. show, isShowing
 * and dismiss forward to the dialog, so after the no-argument constructor, setDialog must be
 * called first.
 */
package com.solnetro.conference;

import androidx.appcompat.app.AlertDialog;

public class CustomAlertDialog {

    private AlertDialog dialog;
    private boolean sticky;

    public CustomAlertDialog() {

    }

    public CustomAlertDialog(AlertDialog dialog, boolean sticky) {
        this.dialog = dialog;
        this.sticky = sticky;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog( AlertDialog dialog ) {
        this.dialog = dialog;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky( boolean sticky ) {
        this.sticky = sticky;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
