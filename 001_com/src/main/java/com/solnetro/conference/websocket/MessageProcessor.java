/*
 * Runs on its own thread and takes raw messages from the shared WebsocketMessage.receivedQueue. It
 * parses each message into a JSONObject, hands it to the subclass's processMessage, and then
 * returns the holder to the free pool.
 */
package com.solnetro.conference.websocket;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MessageProcessor extends Thread {
	private boolean running ; 
	private final Logger logger=LoggerFactory.getLogger(MessageProcessor.class); 
	
	@Override
	public void run() {
		running=true; 
		WebsocketMessage message=null; 
		
		while(running){
			try {
				message=WebsocketMessage.receivedQueue.take(); 
				processMessage(new JSONObject(message.message));
			} catch (Exception e) {
				if(running){
					logger.error("Message\n{}",message.message);
					logger.error("Exception while processing signaling message", e); 
				}
			}
			// Cleared once freed, so an interrupted take() cannot offer it to the pool twice.
			if(message!=null){
				WebsocketMessage.saveFreeMessage(message);
				message=null;
			}
			
			
		}
	}
	public abstract void processMessage(JSONObject o) throws JSONException, IOException;
	
	
	
	/**
	 * Clears the flag before interrupting, so a take() blocked by the interrupt throws, the error
	 * is not logged, and the loop exits.
	 */
	protected void  shutDown(){
		
		running=false; 
		try {
			interrupt();
		} catch (Exception e) {
			
		}
		
	}
	
}
