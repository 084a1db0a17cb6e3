/*
 * Host callbacks that SendInvitesPopup uses to start activities, show toasts and toggle view
 * visibility.
 */
package com.solnetro.conference.activities.commonPopups;

import android.content.Intent;
import android.view.View;

public interface SendInvitesPopupAction {
    void startActivity(Intent intent);
    void startActivity(java.lang.Class c);
    void showToast(String text);
    void show(View v);
    void hide(View v);
}
