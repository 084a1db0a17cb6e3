package com.solnetro.conference.websocket;

import android.os.Build;

import com.solnetro.baseApplication.datastructure.IpPort;

import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ClientWebsocket {

    /**
     * A TLS socket to the address, handshake done, checked against the platform's trust store.
     */
    public static Socket createSSLSocket(IpPort address) throws Exception {
        // The default factory uses the platform's default trust store.
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(address.ip, address.port);
        // The certificate must name the address; Android has this check from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SSLParameters params = socket.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(params);
        }
        // Forces the handshake here, so certificate and name failures throw from this call rather
        // than on the first write.
        socket.startHandshake();
        return socket;
    }
}
