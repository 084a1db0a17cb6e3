/*
 * Process-wide holder of the connection state that notifies registered listeners when it changes.
 * getInstance lazily creates the single instance in NO_INTERNET, and setting the same state again
 * fires nothing.
 */
package com.solnetro.baseApplication.connection;

import java.util.Vector;

public class Connection {
	private static Connection connection = null;
	private ConnectionState connectionState;
	private Vector<ConnectionStateListener> listeners;

	private Connection (ConnectionState connectionState) {
		this.connectionState = connectionState;
		listeners = new Vector<ConnectionStateListener>();
	}

	public synchronized static Connection getInstance(){
		if (connection == null)
			connection = new Connection(ConnectionState.NO_INTERNET);

		return connection;
	}

	public ConnectionState getConnectionState () { return connectionState; }

	/**
	 * Listeners run under this object's lock and before the field changes, so getConnectionState
	 * still returns the old state inside a callback.
	 */
	public synchronized void setConnectionState (ConnectionState connectionState) {
		if (this.connectionState != connectionState) {
			for (ConnectionStateListener listener : listeners) {
				listener.onConnectionStateChange(this.connectionState, connectionState);
			}
		}
		this.connectionState = connectionState;
	}

	public void registerConnectionStateListener (ConnectionStateListener listener) {
		if (listener == null)
			return;

		if (this.listeners.contains(listener))
			return;

		// Outside CONNECTED and AUTHORIZED, a new listener is told the current state at once, with
		// it as both the old and the new value.
		if (connectionState != ConnectionState.CONNECTED && connectionState != ConnectionState.AUTHORIZED) {
			listener.onConnectionStateChange(connectionState, this.connectionState);
		}
		this.listeners.add(listener);
	}

	public boolean unregisterConnectionStateListener (ConnectionStateListener listener) {
		if (listener == null)
			return false;

		return this.listeners.remove(listener);
	}
}
