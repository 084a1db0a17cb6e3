/*
 * Lazily creates, on the first getEvent call, one MutableLiveData of meeting events that this
 * ViewModel returns to every later caller.
 */
package com.solnetro.conference.activities.meetingScene.meetingEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MeetingWindowEvent extends ViewModel {
    private MutableLiveData<MeetingEvent> event;
    public MutableLiveData<MeetingEvent> getEvent(){
        if(event == null){
            event = new MutableLiveData<>();
        }

        return event;
    }
}
