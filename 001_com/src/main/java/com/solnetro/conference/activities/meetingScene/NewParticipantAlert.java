/*
 * Shows a "<name> joined!" banner and, when given a timeout, hides it again from a background
 * thread after that delay. showAlert first checks that a conference is running and that
 * shouldShowAlert allows the banner. The timer is a Runnable posted to a single HandlerThread that
 * is created on first use and then kept. Other code must set joinedAt, because while it stays 0
 * every banner is suppressed.
 */
package com.solnetro.conference.activities.meetingScene;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnetro.conference.Animator;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewParticipantAlert {
    /**
     * NO_TIMEOUT (0) leaves the banner shown with no timer.
     */
    public static long NO_TIMEOUT = 0, DEFAULT_TIMEOUT = 3000;
    private ConstraintLayout newParticipantAlert;
    private TextView newParticipantAlertName;
    private Handler handler = new Handler();
    private HandlerThread handlerThread;
    private long alertTimeout;
    private Logger logger = LoggerFactory.getLogger(NewParticipantAlert.class);
    public long joinedAt;

    public NewParticipantAlert(ConstraintLayout newParticipantAlert, TextView newParticipantAlertName) {
        this.newParticipantAlert = newParticipantAlert;
        this.newParticipantAlertName = newParticipantAlertName;
        this.handler = new Handler();
        this.alertTimeout = DEFAULT_TIMEOUT;
        // Starts hidden, without animation. A null layout makes this and every later hide do
        // nothing.
        hideAlert(false);
    }
    public void showAlert(String participantName, long timeout) {
        if(!MeetingRepository.getInstance().isConferenceRunning()){
            return;
        }
        if(newParticipantAlert != null && newParticipantAlertName != null && shouldShowAlert()) {
            newParticipantAlertName.setText(participantName + " joined!");
            if(newParticipantAlert.getVisibility() != View.VISIBLE) {
                newParticipantAlert.setVisibility(View.VISIBLE);
            }
            // Each timed call posts another sleeper to the same looper, and the sleepers run one
            // after another. Each sleeper reads alertTimeout only when it starts. So two 2000 ms
            // calls hide the banner roughly 2000 ms and 4000 ms after the first post.
            if(timeout != NO_TIMEOUT) {
                this.alertTimeout = timeout;
                startAlertTimerThread();
            }
        }
    }
    
    public void hideAlert(boolean animate) {
        if(newParticipantAlert == null){
            return;
        }
        // Does nothing if the banner is already GONE. With animate set, it fades out through
        // Animator with 500 instead of hiding at once.
        if(newParticipantAlert.getVisibility() != View.GONE) {
            if(animate) {
                Animator.fadeOutAnimation(newParticipantAlert, 500);
            }
            else {
                newParticipantAlert.setVisibility(View.GONE);
            }
        }
    }

    private boolean shouldShowAlert() {
        if(!MeetingRepository.getInstance().isConferenceRunning()) {
            return false;
        }
        // True only if the setting shows names on join, the conference started over 3000 ms ago,
        // and joinedAt is set and more than 5000 ms old. For example, a joinedAt from 4000 ms ago
        // still blocks the banner.
        return MeetingRepository.getInstance().getRunningConference().getSetting().isShowNameOnJoin() && System.currentTimeMillis() - MeetingRepository.getInstance().getRunningConference().startedAt > 3000 && joinedAt != 0 && (System.currentTimeMillis() - joinedAt) > 5000;
    }


    private void startAlertTimerThread() {
        if(handlerThread == null){
            handlerThread = new HandlerThread("Background thread");
            handlerThread.start();
        }

        this.handler = new Handler(handlerThread.getLooper());
        handler.post(showAlertTimer);
    }

    private Runnable showAlertTimer = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(alertTimeout);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
            hideAlert(true);
        }
    };
}
