/*
 * Holds one received text message and two process-wide queues. receivedQueue carries filled
 * holders from the reader to the processor, and freeMessage recycles spent holders so they can be
 * reused.
 */
package com.solnetro.conference.websocket;

import java.util.concurrent.LinkedBlockingQueue;

public class WebsocketMessage {
	public static LinkedBlockingQueue<WebsocketMessage> receivedQueue = new LinkedBlockingQueue<WebsocketMessage>() ; 
	public String message ; 
	private static final LinkedBlockingQueue<WebsocketMessage> freeMessage=new LinkedBlockingQueue<WebsocketMessage>();
	private WebsocketMessage(){
	}
	
	public static WebsocketMessage getFreeMessage(){
		WebsocketMessage message;
		// poll() does not block; an empty pool just means a new holder is allocated.
		message=freeMessage.poll();
		if(message==null){
			message=new WebsocketMessage();
		}
		return message;
	}
	public static void saveFreeMessage(WebsocketMessage message){
		freeMessage.offer(message);
	}
	
}
