/*
 * Shows a card for the conference that MeetingRepository reports as running: its name, start time,
 * a status line, a screen-share banner and a device-switch section. show() reads the running
 * conference from the repository and passes it to setCardComponents, which stores it and updates
 * the views inside runOnUiThread, so the context given to the constructor must be an Activity.
 * Tapping the card opens MeetingSceneLayout with START or JOIN, and the switch button opens it
 * with SWITCH. onScreenShareOn and onScreenShareOff are public, so callers outside the card can
 * toggle the banner whenever sharing changes.
 */
package com.solnetro.conference.activities.fragmentConference.midSectionFragments.ongoingConferenceCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.reveconference.R;
import com.google.android.material.button.MaterialButton;
import com.solnetro.baseApplication.time.TimestampUtils;
import com.solnetro.conference.Conference;
import com.solnetro.conference.Main;
import com.solnetro.conference.Participant;
import com.solnetro.conference.activities.fragmentConference.midSectionFragments.ConferenceTabSection;
import com.solnetro.conference.activities.meetingScene.MeetingSceneLayout;
import com.solnetro.conference.activities.meetingScene.UserIntent;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SectionOngoingConferenceCard extends ConferenceTabSection {

    /**
     * Holds the last non-null conference passed to setCardComponents; a null argument leaves it
     * and every view unchanged.
     */
    private Conference ongoingConference;
    private LinearLayout layoutCard, sectionScreenShare, sectionDeviceSwitcher;
    private TextView tvRunningConfDesc, tvConferenceName, tvConferenceStartTime, tvScreenSharerName;
    private MaterialButton btnSwitchDevice;
    private Logger logger = LoggerFactory.getLogger(SectionOngoingConferenceCard.class);

    /**
     * Constructor
     *
     * @param context
     */
    public SectionOngoingConferenceCard(Context context, View rootView) {
        super(context,rootView);
        // The view lookups need rootView, which the super constructor must already have set.
        initComponents();
    }

    private void initComponents() {
        layoutCard = rootView.findViewById(R.id.ongoingConferenceCard);
        tvRunningConfDesc = rootView.findViewById(R.id.tvRunningConfDesc);
        tvConferenceName = rootView.findViewById(R.id.tvOngoingConferenceName);
        tvConferenceStartTime = rootView.findViewById(R.id.tvOngoingConferenceStartTime);
        tvScreenSharerName = rootView.findViewById(R.id.tvScreenSharerName);
        sectionScreenShare = rootView.findViewById(R.id.sectionOngoingScreenshare);
        btnSwitchDevice = (MaterialButton) rootView.findViewById(R.id.btnSwitchDevice);
        sectionDeviceSwitcher = rootView.findViewById(R.id.sectionDeviceSwitcher);

        // The whole card is clickable, while the button has its own listener for the device-switch
        // action.
        layoutCard.setOnClickListener(v -> goToRunningMeeting());
        btnSwitchDevice.setOnClickListener(v -> switchToThisDevice());
    }

    /**
     * Sets the components on the card based on the ongoing conferences data
     *
     * @param conference
     */
    public void setCardComponents(Conference conference) {

        // With nothing running, the card keeps whatever values it showed before.
        if (conference == null) {
            return;
        }
        else {
            ongoingConference = conference;
            ((Activity) context).runOnUiThread(() -> {
                tvConferenceName.setText(ongoingConference.name);
                tvConferenceStartTime.setText(formatTime(ongoingConference.startedAt));
                // Compares the device that runs the conference with this device's number, giving
                // four cases. The first case is this device and started. The second is this device
                // but not started, where only name and time are refreshed. The third is another
                // device and not started. The fourth is another device and started.
                if(ongoingConference.runningDeviceImei.equals(Configurations.getInstance().getImeiNumber())){
                    if(conference.started) {
                        tvRunningConfDesc.setText(Main.getApplicationContext().getResources().getString(R.string.desc_conf_running));
                        // The banner is set from the scene's current sharer, so the card matches a
                        // share that began before the card was shown.
                        if(ongoingConference.meetingScene.getCurrentScreenSharer()!=null){
                            onScreenShareOn(ongoingConference.meetingScene.getCurrentScreenSharer());
                        }else{
                            onScreenShareOff();
                        }
                        sectionDeviceSwitcher.setVisibility(View.GONE);
                    }
                }else{
                    //we show desc to switch device only when start time is yet to reach, only then we are allowing the device to be switched
                    if(!conference.started){
                        tvRunningConfDesc.setText(Main.getApplicationContext().getResources().getString(R.string.desc_switch_device));
                        // Not started on another device: the banner is hidden and the switcher is
                        // offered instead.
                        onScreenShareOff();
                        sectionDeviceSwitcher.setVisibility(View.VISIBLE);
                    }else{
                        // Started elsewhere: the switcher is hidden and the banner is left as it
                        // was.
                        tvRunningConfDesc.setText(Main.getApplicationContext().getResources().getString(R.string.desc_conf_running));
                        sectionDeviceSwitcher.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void goToRunningMeeting() {
        // Does nothing unless a running conference with a meeting scene exists.
        if(MeetingRepository.getInstance().getRunningConference()==null || MeetingRepository.getInstance().getRunningConference().meetingScene==null) {
            return;
        }
        else {
            // The host rejoins with START and everyone else with JOIN, and the scene reads this
            // from the extra's enum name.
            UserIntent userIntent = MeetingRepository.getInstance().getRunningConference().isUserHost ? UserIntent.START : UserIntent.JOIN;
            // Switches the base activity to another fragment before the meeting scene opens on
            // top.
            Main.getInstance().getBaseActivityGateway().switchToFragment(4);
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP reuses an
            // existing MeetingSceneLayout in the task instead of stacking a second one.
            context.startActivity(new Intent(context, MeetingSceneLayout.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("MEETING_SCENE_USER_INTENT", userIntent.name()));
        }
    }

    public void onScreenShareOn(Participant screenSharer) {
        ((Activity) context).runOnUiThread(() -> {
            tvScreenSharerName.setText(screenSharer.getDisplayName() + " is sharing their screen");
            sectionScreenShare.setVisibility(View.VISIBLE);
        });

    }

    public void onScreenShareOff() {
        ((Activity) context).runOnUiThread(() -> sectionScreenShare.setVisibility(View.GONE));
    }

    /**
     * Formats the time that is present in milliseconds in the form of a long data type to String to show on the card.
     * @param startTime
     * @return
     */
    private String formatTime(long startTime) {

        // Hour and minute are zero-padded to two digits, for example hour 9 and minute 5 with ampm
        // 1 give "09:05 PM".
        // Calendar.HOUR is 0 at noon and midnight, shown as 12
        int hour12 = TimestampUtils.getHourFromLongTime(startTime);
        String hour = Integer.toString(hour12 == 0 ? 12 : hour12);
        String min = Integer.toString(TimestampUtils.getMinuteFromLongTime(startTime));
        int ampm = TimestampUtils.getAMPMFromLongTime(startTime);

        if (hour.length() < 2) {
            hour = "0" + hour;
        }

        if (min.length() < 2) {
            min = "0" + min;
        }

        // Any ampm value other than 0 is shown as PM.
        return hour + ":" + min + " " + (ampm == 0 ? "AM" : "PM");
    }



    /**
     * Switched the running meeting to this device
     */
    private void switchToThisDevice(){
        // Unlike the card tap, no flags are set here, and the SWITCH intent tells the scene to
        // move the running meeting to this device.
        Intent intent = new Intent(context,MeetingSceneLayout.class);
        intent.putExtra("MEETING_SCENE_USER_INTENT", UserIntent.SWITCH.name());
        context.startActivity(intent);
        return;
    }

    @Override
    public void show(){
        // Refreshes the card from the repository before it becomes visible, so it never shows
        // stale data after a conference change.
        setCardComponents(MeetingRepository.getInstance().getRunningConference());
        super.show();
    }

}
