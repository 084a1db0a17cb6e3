/*
 * Callbacks the meeting info options popup uses to reach its host screen: dialogs, alerts and
 * toasts, starting activities or intents, finishing the screen, backdrop clicks and view
 * visibility.
 */
package com.solnetro.conference.activities.meetingInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

public interface MeetingInfoAdditionalOptionActions {
    void showDeleteEnsureDialog(DialogInterface.OnClickListener onClickListener);

    void showAlert(String title, String message);
    void startShowingProgressDialog(String message);
    void dismissAllDialogs();

    void showToast(String message);

    void startActivity(Class activity);
    void startActivity(Class activity, String extraID, String extraValue);
    void startIntent(Intent intent);
    void finishActivity();

    void onBackdropClick();

    void show(View view);
    void hide(View view);
}
