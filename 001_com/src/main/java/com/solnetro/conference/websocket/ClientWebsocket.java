package com.solnetro.conference.websocket;

import com.solnetro.baseApplication.datastructure.IpPort;

import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ClientWebsocket {

    /**
     * A TLS socket to the address, handshake done, checked against the platform's trust store.
     */
    public static Socket createSSLSocket(IpPort address) throws Exception {
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(address.ip, address.port);
        socket.startHandshake();
        return socket;
    }
}
