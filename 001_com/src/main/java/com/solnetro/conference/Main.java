/*
 * Process-wide singleton that, on first access, creates the log and profile picture directories
 * and then starts the signaling websocket receiver and message processor from Configurations. It
 * also keeps local call state such as audio mute, video off and speaker mode as plain toggles.
 * setApplicationContext must run before the first getInstance, because startup wraps that context
 * to obtain the picture directory. configurationChanged tears down and rebuilds the signaling
 * pair, and stop shuts both down and exits the process.
 */
package com.solnetro.conference;

import android.content.Context;
import android.content.ContextWrapper;

import com.solnetro.baseApplication.activities.BaseActivityGateway;
import com.solnetro.baseApplication.datastructure.IpPort;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.configuration.OSDetector;
import com.solnetro.conference.signaling.SignalingMessageProcessor;
import com.solnetro.conference.transport.rtp.MediaDataSenderReceiver;
import com.solnetro.conference.websocket.WebsocketMessageReceiver;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {

    public static OSDetector.OsType currentOs;
    private boolean audioMuted = false;
    private boolean isVideoOff = false;
    private boolean isSpeakerOn;
    private boolean authUser = false;
    private BaseActivityGateway baseActivityGateway;
    private Configurations configurations = null;
    /**
     * Assigned only inside callAtStartup, after the directories and the home property are set up;
     * if startup throws before that point, it stays null.
     */
    private Logger logger;
    private static Context applicationContext;
    private String homeDirectory;
    private File profilePictureDirectory;
    private String logDirectory;
    /**
     * Both signaling objects stay null when the configured server address is missing or invalid,
     * which is why stop and configurationChanged check for null.
     */
    public WebsocketMessageReceiver signalingMessageReceiver;
    public SignalingMessageProcessor signalingMessageProcessor;
    public static MediaDataSenderReceiver mediaDataSenderReceiver;



    private Main() {

    }

    private static Main instance = null;

    /**
     * Synchronized so that concurrent first calls build one instance. callAtStartup runs inside
     * the same lock, so callers get the instance only after startup has run.
     */
    public static synchronized Main getInstance() {
        if ( instance == null ) {
            instance = new Main();
            instance.callAtStartup();
        }
        return instance;
    }

    /**
     * Shutdown failures are logged and swallowed, so System.exit(0) ends the process after the
     * attempt either way.
     */
    public void stop() {

        try {
            if ( signalingMessageReceiver != null ) {
                signalingMessageReceiver.shutDown();
            }
            if ( signalingMessageProcessor != null ) {
                signalingMessageProcessor.shutDown();
            }
        }
        catch ( Exception e ) {
            logger.error("Exception",e);
            e.printStackTrace();
        }



        System.exit( 0 );
    }

    public boolean isAudioMuted() {

        return audioMuted;
    }

    public boolean isSpeakerOn() {
        return isSpeakerOn;
    }

    public void setSpeakerOn( boolean speakerOn ) {
        isSpeakerOn = speakerOn;
    }

    public boolean isVideoOff() {
        return isVideoOff;
    }

    public void setAudioMuted( boolean audioMuted ) {
        this.audioMuted = audioMuted;
    }



    public void toggleAudioMute() {

        this.audioMuted = !this.audioMuted;
    }

    public void toggleVideoOff() {
        this.isVideoOff = !this.isVideoOff;
    }

    public void toggleSpeakerMode() {
        this.isSpeakerOn = !this.isSpeakerOn;
    }

    public void setBaseActivityGateway( BaseActivityGateway baseActivityGateway ) {

        this.baseActivityGateway = baseActivityGateway;
    }

    public BaseActivityGateway getBaseActivityGateway() {

        return this.baseActivityGateway;
    }

    public Configurations getConfigurations() {

        return configurations;
    }

    public void setConfigurations( Configurations configurations ) {

        this.configurations = configurations;

    }

    /**
     * Order matters here: the home property is set before this class first calls LoggerFactory,
     * and the picture directory is created before initialize. Any exception is caught and printed.
     * With a null application context, getDir fails, which leaves profilePictureDirectory and
     * logger null and skips initialize.
     */
    private void callAtStartup() {

        try {
            homeDirectory = getUserAppDirectory();

            logDirectory = homeDirectory + File.separator + "logs";

            File file = new File( logDirectory );

            if ( !file.exists() ) {

                file.mkdirs();
            }

            // Setting log application home property
            System.setProperty( "ReveConferenceHome", homeDirectory );

            ContextWrapper contextWrapper = new ContextWrapper( getApplicationContext() );

            // getDir returns the app-private profilePictures directory and creates it if needed;
            // ImageLoader keeps all picture files there.
            profilePictureDirectory = contextWrapper.getDir( "profilePictures", Context.MODE_PRIVATE );

            if ( !profilePictureDirectory.exists() ) {

                profilePictureDirectory.mkdir();
            }

            logger = LoggerFactory.getLogger( Main.class );


            if(Configurations.getInstance().isDebug())
                logger.debug("Starting Reve Conference APP...........");

            initialize();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * authUser is true only when both the account UID and the password are non-empty. For example,
     * a UID with an empty password still starts the receiver, with ping on but login off. Only the
     * authenticated case sets the ping username.
     */
    private void initialize() {

        IpPort signalingConfiguration = Configurations.getInstance().getSignalingServerAddress();

        String username = Configurations.getInstance().getAccountUid();
        String password = Configurations.getInstance().getAccountPassword();
        authUser = ( username != null && username.length() > 0 && password != null && password.length() > 0 );

        if ( signalingConfiguration != null && signalingConfiguration.isValid() ) {

            signalingMessageReceiver = new WebsocketMessageReceiver( signalingConfiguration );

            if ( authUser ) {

                signalingMessageReceiver.setPingUsername(username);
                signalingMessageReceiver.setPingEnabled(true);
                signalingMessageReceiver.setLoginEnabled(true);
            }
            else {

                signalingMessageReceiver.setPingEnabled( true );
                signalingMessageReceiver.setLoginEnabled(false);
            }

            // The receiver is started before the processor is created, and each call with a valid
            // address builds fresh instances of both.
            signalingMessageReceiver.start();

            signalingMessageProcessor = new SignalingMessageProcessor();
            signalingMessageProcessor.start();
        }
    }

    /**
     * Fields are nulled after shutdown so that, if the new address is invalid, initialize leaves
     * them null instead of pointing at stopped objects.
     */
    public void configurationChanged() {

        logger.warn( "Signaling configuration changed. Restarting communication channels" );

        if ( signalingMessageReceiver != null ) {

            signalingMessageReceiver.shutDown();
            signalingMessageReceiver = null;
        }

        if ( signalingMessageProcessor != null ) {

            signalingMessageProcessor.shutDown();
            signalingMessageProcessor = null;
        }

        initialize();
    }


    private String getUserAppDirectory() {

        return "Conference";
    }

    /**
     * Each log path joins logDirectory and a fixed name, giving Conference, separator, logs,
     * separator, ConferenceCpp.log here.
     */
    public String getCLogFileName() {

        return logDirectory + File.separator + "ConferenceCpp.log";
    }

    public String getWebrtcLogFileName() {

        return logDirectory + File.separator + "WebrtcLib.log";
    }

    public String getHomeDirectory() {
        return homeDirectory;
    }

    public File getProfilePictureDirectory() {
        return profilePictureDirectory;
    }

    public String getLogDirectory() {
        return logDirectory;
    }

    public String getJavaLogFileName() {

        return logDirectory + File.separator + "AudioTestJava.log";
    }

    public boolean isAuthUser() {

        return authUser;
    }

    public static Context getApplicationContext() {
        return Main.applicationContext;
    }

    public static void setApplicationContext( Context applicationContext ) {
        Main.applicationContext = applicationContext;
    }
}
