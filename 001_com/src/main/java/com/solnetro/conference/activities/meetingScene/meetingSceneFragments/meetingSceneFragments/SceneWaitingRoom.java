/*
 * Wraps a waiting-room layout found inside a given view, showing or hiding it and wiring its exit
 * button to leave the running conference's meeting. The constructor binds both views at once, so
 * the view passed in must contain them. show and hide do nothing when the layout was not found.
 */
package com.solnetro.conference.activities.meetingScene.meetingSceneFragments.meetingSceneFragments;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.reveconference.R;
import com.solnetro.conference.repository.MeetingRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneWaitingRoom {

    private ConstraintLayout layoutWaitingRoom;
    private Button btnExitRoom;
    private Logger logger = LoggerFactory.getLogger(SceneWaitingRoom.class.getName());

    public SceneWaitingRoom(View view){
        layoutWaitingRoom = view.findViewById(R.id.layoutWaitingRoom);
        btnExitRoom = (Button) view.findViewById(R.id.btnExitRoom);
        btnExitRoom.setOnClickListener(v->exitRoom());
    }

    public ConstraintLayout getLayout(){
        return layoutWaitingRoom;
    }

    /**
     * Leaves only when a conference is running; with none, the click does nothing.
     */
    private void exitRoom(){
        if(MeetingRepository.getInstance().getRunningConference()!=null){
            MeetingRepository.getInstance().getRunningConference().meetingScene.leaveMeeting(false);
        }

    }

    public void show(){
        if(layoutWaitingRoom==null) return;
        layoutWaitingRoom.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the layout's space, unlike INVISIBLE.
     */
    public void hide(){
        if(layoutWaitingRoom==null) return;
        layoutWaitingRoom.setVisibility(View.GONE);
    }
}
