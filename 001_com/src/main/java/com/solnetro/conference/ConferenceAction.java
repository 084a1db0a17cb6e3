/*
 * Sends meeting-info changes for an existing conference through a single shared instance.
 * changeInfo serializes the conference, adds its id, wraps the object with MessageBuilder basic
 * info and queues it for retransmission. The result reaches the caller only through the callbacks
 * it supplies.
 */
package com.solnetro.conference;

import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConferenceAction {

    private static Logger logger = LoggerFactory.getLogger(ConferenceAction.class);
    private static ConferenceAction conferenceAction;

    // Singleton
    synchronized static public ConferenceAction getInstance() {
        if (conferenceAction == null) conferenceAction = new ConferenceAction();
        return conferenceAction;
    }

    private ConferenceAction() {
    }


    public void changeInfo(Conference conference, RetransmittedMessage.SuccessCallback onSuccess,
                                     RetransmittedMessage.FailedCallback onFailure) throws JSONException {
        JSONObject conferenceObj = conference.createJsonObject();
        // createJsonObject carries only "mdID", so the meeting's real id is added here under
        // "mID".
        conferenceObj.put("mID", conference.id);

        MessageBuilder.getInstance().addBasicInfo(conferenceObj,
                13, "Change Meeting Info");

        RetransmittedMessage retransmittedMessage =
                new RetransmittedMessage(conferenceObj, 0, 5000, 3);


        retransmittedMessage.setSuccessCallback(onSuccess);

        retransmittedMessage.setFailedCallback(onFailure);

        // The message is queued rather than returned, so the caller learns the outcome only
        // through onSuccess or onFailure.
        RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);

    }
}
