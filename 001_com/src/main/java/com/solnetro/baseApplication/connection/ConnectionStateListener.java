/*
 * Callback that Connection invokes with the previous and new state.
 */
package com.solnetro.baseApplication.connection;

public interface ConnectionStateListener {
	public void onConnectionStateChange (ConnectionState oldState, ConnectionState newState);
}
