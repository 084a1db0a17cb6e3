/*
 * Runs the client side of a TLS signaling connection as a thread. Its loop connects through
 * ClientWebsocket, reads length-prefixed packets and pushes each one as text onto
 * WebsocketMessage.receivedQueue. On any read error it closes the socket, waits ten seconds and
 * reconnects. A nested transmitter thread drains RetransmittedMessage's queue through
 * sendJSONMessage, which frames JSON the same way. SOCKET_LOCK stops a reconnect and a write from
 * overlapping, and the ping, login and username settings shape what is queued or sent after each
 * connect.
 */
package com.solnetro.conference.websocket;

import com.solnetro.baseApplication.connection.Connection;
import com.solnetro.baseApplication.connection.ConnectionState;
import com.solnetro.baseApplication.datastructure.IpPort;
import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.signaling.MessageBuilder;
import com.solnetro.conference.signaling.RetransmittedMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebsocketMessageReceiver extends Receiver {

	private final IpPort signalingAddress;
	private Socket socket;
	private InputStream inputStream; 
	private volatile OutputStream outputStream; 
	/**
	 * Reused send buffer holding the two length bytes plus the JSON body; it only grows, and only
	 * under SOCKET_LOCK.
	 */
	private byte jsonMessageData[] ; 
	/**
	 * Reused receive buffer; readOnePacket grows it when needed, so it can be longer than the last
	 * packet.
	 */
	private byte[] data;
	private boolean running;
	/**
	 * Largest payload allowed in either direction; it fits in the two-byte length prefix, whose
	 * maximum is 65535.
	 */
	private static final int MAX_PACKET_SIZE = 65000;
	
	private final Logger logger;
	private static int ID=0;
	private boolean pingEnabled; 
	private String pingUsername;
	private boolean loginEnabled;
	private final SignalingMessageTransmitter signalingMessageTransmitter;
	/**
	 * Guards the socket and stream swap in reconnectSocket against writes in sendJSONMessage.
	 */
	private final Object SOCKET_LOCK=new Object();
	private RetransmittedMessage pingMessage;

	public WebsocketMessageReceiver(IpPort signalingAddress) {
		super("WebsocketMessageReceiver[" + (ID++) + "]");
		logger= LoggerFactory.getLogger(getName());
		this.signalingAddress = signalingAddress;
		jsonMessageData=new byte[2048]; 
		data=new byte[2048]; 
		signalingMessageTransmitter=new SignalingMessageTransmitter(this);
	}



	@Override
	public void run() {
		try {
			// Started before the first connect; until reconnectSocket sets outputStream, the
			// transmitter loops without sending.
			signalingMessageTransmitter.start();
			running=true;
			int len=0;

			while (running) {
				try {
					// The first connect sends no account login; a socket found closed later
					// reconnects with recreatingSocket true, which sends one again.
					if(socket==null){
						reconnectSocket(false);
					}
					if(socket.isClosed()){
						reconnectSocket(true);	
						
					}
					// Blocks for up to the 60-second read timeout; a timeout, end of stream or bad
					// length throws and leads into the retry path below.
					len = readOnePacket();
					WebsocketMessage	websocketMessage=WebsocketMessage.getFreeMessage();
					
					// Decodes with the platform default charset and uses only the first len bytes,
					// since the buffer may be longer.
					websocketMessage.message=new String( data, 0, len);
					
					WebsocketMessage.receivedQueue.offer(websocketMessage);
				} catch (Exception e) {
					// shutDown closes the socket to unblock the read, so an exception seen with
					// running false is a requested stop.
					if(running==false){
						break;
					}
					if(Configurations.getInstance().isDebug()){
						logger.debug("Exception while receiving message from web socket", e);	
					}
					
					// Closing here makes the next pass see isClosed() and reconnect with a fresh
					// login.
					if(socket!=null && !socket.isClosed()){
						
						socket.close();
					}
					// An interrupt during this sleep escapes to the outer catch and ends the
					// thread.
					Thread.sleep(10*1000);
				}

				
			}
		}catch(Exception e) {
			if(Configurations.getInstance().isDebug()){
				logger.debug("Exception",e);
			}
		}
	}
	/**
	 * Swaps in a new socket and streams under SOCKET_LOCK, setting the state to CONNECTING and
	 * then CONNECTED. If socket creation throws, the state stays CONNECTING and the caller's retry
	 * path takes over.
	 */
	private void reconnectSocket(boolean recreatingSocket)throws Exception {
		if(Configurations.getInstance().isDebug()){
			logger.debug("LOGIN LOGS::: Connecting websocket");
		}
		synchronized (SOCKET_LOCK) {
			Connection.getInstance().setConnectionState(ConnectionState.CONNECTING);  

			socket=ClientWebsocket.createSSLSocket(signalingAddress);
			// A silent peer surfaces as a timeout exception in readOnePacket instead of blocking
			// the read forever.
			socket.setSoTimeout(60*1000); 
			inputStream=socket.getInputStream();
			outputStream=socket.getOutputStream();
			Connection.getInstance().setConnectionState(ConnectionState.CONNECTED);
			if(recreatingSocket){
				MessageBuilder.getInstance().sendLoginMessage(Configurations.getInstance().getAccountUid(), null,null); 
			}
			if(isPingEnabled()){
				if(pingMessage==null){
					// The ping is built once and reused on later connects, where only its delay is
					// reset before it is queued again.
					pingMessage=new RetransmittedMessage(new JSONObject(),0,30*1000,Integer.MAX_VALUE);  
				}else{
					pingMessage.resetDelay(0);
				}
				pingMessage.getData().put("type", 3); 
				
				String userName=Configurations.getInstance().getImeiNumber();
				// A configured pingUsername replaces the IMEI as both sender and recipient.
				if(pingUsername!=null){
					userName=pingUsername;
				}
				pingMessage.getData().put("from",userName);
				pingMessage.getData().put("to",userName);
				pingMessage.getData().put("appVersion","1.0.22");
				
				pingMessage.getData().put("desc","Ping Message");

				pingMessage.getData().put("imei",Configurations.getInstance().getImeiNumber());

				String displayName=Configurations.getInstance().getAccountDisplayName(); 
				if(displayName!=null && !displayName.isEmpty()){
					pingMessage.getData().put("dName", displayName);
				} 
				RetransmittedMessage.saveMessageForRetransmissionIfNotPresent(pingMessage);

			}
			// Sends this login only when pingUsername is set. A send failure is logged rather than
			// aborting the connect.
			if(loginEnabled){
				try {
					if(pingUsername!=null){
						Connection.getInstance().setConnectionState(ConnectionState.AUTHENTICATING);  
						MessageBuilder.getInstance().sendLoginMessage(pingUsername, null,null); 
					}else{
						if(Configurations.getInstance().isDebug()){
							logger.debug("Login is enabled but no username is set. That's why login message not sent");
						}
					}
				} catch (Exception e) {
					if(Configurations.getInstance().isDebug()){
						logger.debug("Exception while sending login message", e);
					}
				}

			}
		}
		if(Configurations.getInstance().isDebug()){
			logger.debug("Web socket connected to remote - "+socket.getRemoteSocketAddress().toString());	
		}


	}



	// Each packet is prefixed with a two-byte big-endian length
	public int readOnePacket() throws IOException{
		int len; 
		// A -1 first byte leaves len at -1, and a -1 second byte makes the OR negative, so both
		// are rejected. Example: bytes 0x01 0x2C give 256 + 44 = 300.
		len=inputStream.read();
		if(len!=-1){
			len=len<<8|inputStream.read();
		}
		if(len<0||len>MAX_PACKET_SIZE){
			throw new IOException("Socket closed"); 
		}
		
		if(len>data.length){
			data=new byte[len];
		}
		// The count returned by Functions.readByte becomes the packet length handed back to the
		// caller.
		len = Functions.readByte(inputStream, data, 0, len);
		return len;
	}


	public String getRemoteAddress() {
		return socket.getRemoteSocketAddress().toString();
	}



	/**
	 * The synchronized method serializes senders, and SOCKET_LOCK keeps a write from interleaving
	 * with a reconnect swapping outputStream. Example: a 300-byte JSON body goes out as 302 bytes,
	 * two of them the length prefix.
	 */
	public synchronized void sendJSONMessage(JSONObject json)throws IOException, JSONException{
		byte[] data =json.toString().getBytes();
		// Oversized messages are dropped without any exception reaching the caller.
		if(data.length>MAX_PACKET_SIZE){
			if(Configurations.getInstance().isDebug())
				logger.error("Ignored sending message with length: "+data.length);
			return ; 
		}
		if(Configurations.getInstance().isDebug()){
			logger.debug("Sending signaling message len: "+data.length+" "+json.toString(4));
		}
			synchronized (SOCKET_LOCK) {
				if(data.length+2>jsonMessageData.length){
					jsonMessageData=new byte[data.length+2];
				}
				Functions.putInt2(jsonMessageData,0,data.length);
				System.arraycopy(data, 0,jsonMessageData, 2, data.length);
				outputStream.write(jsonMessageData, 0, data.length+2);
				outputStream.flush();	
			}
		

	}
	/**
	 * Stops both threads; closing the socket unblocks a read in progress so run() sees running
	 * false and exits.
	 */
	public void shutDown(){
		if(Configurations.getInstance().isDebug()){
			logger.debug("Shutting down Websocket Message receiver");
		}
		running=false; 
		if(signalingMessageTransmitter!=null){
			signalingMessageTransmitter.shutDown();
		}
		try {
			socket.close();	
		} catch (Exception e) {
			
		}
		

	}


	public boolean isPingEnabled() {
		return pingEnabled;
	}



	/**
	 * Read only in reconnectSocket, so a change applies from the next connect.
	 */
	public void setPingEnabled(boolean pingEnabled) {
		this.pingEnabled = pingEnabled;
	}




	/**
	 * Sends queued retransmitted messages on its own thread through the owning receiver.
	 */
	private static class SignalingMessageTransmitter extends Thread {
		private boolean running; 
		private final Logger logger;
		private static int SignalingMessageTransmitterID=0;
		private final WebsocketMessageReceiver websocketMessageReceiver; 

		public SignalingMessageTransmitter(WebsocketMessageReceiver websocketMessageReceiver) {
			super("SignalingMessageTransmitter["+(SignalingMessageTransmitterID++)+"]");
			logger=LoggerFactory.getLogger(getName());
			this.websocketMessageReceiver=websocketMessageReceiver; 
		}

		@Override
		public void run() {
			this.running=true; 
			RetransmittedMessage retransmittedMessage; 
			while(running){
				try {
					if(websocketMessageReceiver.outputStream==null){
						continue; 
					}
					retransmittedMessage=RetransmittedMessage.getNextMessage();
					// Requeues for the interval and sends while retransmissions remain, so a send
					// that throws is tried again like an unanswered one; once the count reaches 0
					// the failure callback runs and the message is not requeued.
					if(retransmittedMessage.getRetransmissionCount()>0){
						retransmittedMessage.resetDelay(retransmittedMessage.getInterval());
						RetransmittedMessage.saveMessageForRetransmission(retransmittedMessage);
						websocketMessageReceiver.sendJSONMessage(retransmittedMessage.getData());
						continue; 
					}
					if(retransmittedMessage.getMessageFailedCallback()!=null){
						retransmittedMessage.getMessageFailedCallback().onFailed(null, null);
					}

				} catch (Exception e) {
					if(running &&Configurations.getInstance().isDebug()){
						logger.debug("Exception", e);
					}
				}
			}
		}

		/**
		 * Clears the flag before interrupting, so an exception raised by the interrupt is not
		 * logged.
		 */
		public void shutDown() {
			this.running=false; 
			try {
				interrupt();
			} catch (Exception e) {
				
			}

		}
	}



	/**
	 * Used as ping sender and recipient and as the login name; it is read only in reconnectSocket,
	 * so a change takes effect at the next connect.
	 */
	public void setPingUsername(String pingUsername) {
		this.pingUsername = pingUsername;
	}



	public String getPingUsername() {
		return pingUsername;
	}



	/**
	 * Checked only in reconnectSocket, after each successful connect.
	 */
	public void setLoginEnabled(boolean loginEnabled) {
		this.loginEnabled=loginEnabled; 
	}

}
