/*
 * Abstract named thread for a message connection; subclasses supply reading one packet, sending a
 * JSON message and reporting the peer address.
 */
package com.solnetro.conference.websocket;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Receiver extends Thread{
	
	public Receiver(String name) {
		super(name);
	}

	public abstract void sendJSONMessage(JSONObject jsonMessageData) throws IOException, JSONException;



	public abstract int readOnePacket() throws IOException;



	public abstract String getRemoteAddress();

}
