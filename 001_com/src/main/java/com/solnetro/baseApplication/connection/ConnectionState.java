/*
 * Stages of the connection, held and broadcast by Connection.
 */
package com.solnetro.baseApplication.connection;

public enum ConnectionState {
	NO_INTERNET, CONNECTING, CONNECTED, AUTHENTICATING, AUTHORIZED;
}
