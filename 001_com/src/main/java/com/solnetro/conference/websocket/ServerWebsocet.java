/*
 * Sets up a listening TLS socket from a key store file and hands out accepted TLS connections.
 * bind() builds an SSLContext whose key managers and trust managers both come from the same key
 * store, then opens the server socket on the given address and port. accept(), close() and
 * getLocalSocketAddress() all use that socket, so bind() must be called first.
 */
package com.solnetro.conference.websocket;

import com.solnetro.baseApplication.datastructure.IpPort;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/*Implementation of TLS server. */
public class ServerWebsocet {

    private final static String TLSV1 = "TLSv1";
    private final static String TLS = "TLS";
    private final static String SUNX509= "SunX509";
    /**
     * Stays null until bind() has run.
     */
    private SSLServerSocket sslServerSocket=null; 
    private String keyStorePath="keystore.jks"; 
    private String keyStorePassword="changit"; 
    private IpPort bindAddress=null;
    private String fileType="JKS";
    
    /**
     * Keeps the field defaults but leaves bindAddress null, which bind() reads; binding needs the
     * four-argument constructor.
     */
    public ServerWebsocet(){
    	
    }
    public ServerWebsocet ( IpPort bindAddress,String keyStorePath,String fileType,String keyStorePass) {
       this.bindAddress=bindAddress;
       this.keyStorePath=keyStorePath;
       this.fileType=fileType;
       keyStorePassword=keyStorePass;
	}

	/**
	 * The same store and password provide both the server's own key (KeyManagerFactory) and the
	 * certificates it trusts (TrustManagerFactory). Passing null as the SecureRandom lets JSSE
	 * pick its default source.
	 */
	private SSLContext createSSLContext() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, UnrecoverableKeyException, KeyManagementException {
    	
        KeyStore ks = KeyStore.getInstance(fileType);
        ks.load(new FileInputStream(keyStorePath), keyStorePassword.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(SUNX509);
        kmf.init(ks,keyStorePassword.toCharArray());
        KeyManager[] km = kmf.getKeyManagers();
        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(SUNX509);  
        trustFactory.init(ks);
            TrustManager[] tm = trustFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance(TLS);
            sslContext.init(km, tm, null);      
            return sslContext;
    }

	public boolean bind() throws UnknownHostException, IOException, UnrecoverableKeyException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException {

        SSLContext sslContext = createSSLContext();
        SSLServerSocketFactory factory = sslContext.getServerSocketFactory();
        
        // A backlog of 0 makes the implementation use its default queue length, and the given
        // address restricts which local interface accepts connections.
        sslServerSocket =(SSLServerSocket)factory.createServerSocket(bindAddress.port,0,bindAddress.getIpAsInet());
        
        // Failures surface only as thrown exceptions, so the result is always true.
        return true; 
	 }
	
	public SSLSocket accept() throws IOException{
		
		// Blocks until a client connects; for an SSLSocket the handshake runs on first I/O or on
		// an explicit startHandshake.
		return (SSLSocket) sslServerSocket.accept();
	}
	public void close() throws IOException{
		
		sslServerSocket.close();
		
	}
	
	public SocketAddress getLocalSocketAddress ( ) {
		return sslServerSocket.getLocalSocketAddress();
	}

	
}
