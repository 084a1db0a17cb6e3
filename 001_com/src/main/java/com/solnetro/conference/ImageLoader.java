/*
 * Loads participants' profile pictures. The first request downloads the image over HTTP on a new
 * thread, saves it as a PNG in Main's profile picture directory and marks the participant; later
 * requests read that file back. Both paths hand the bitmap to the running conference's meeting
 * scene through loadImage. A null participant stands for the local user, whose image is kept as
 * self_image.png and survives deleteAllFiles.
 */
package com.solnetro.conference;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.solnetro.conference.configuration.Configurations;
import com.solnetro.conference.repository.MeetingRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageLoader {

    public interface SuccessCallback {

        void onImageSetSuccessful( ImageView imageView, Bitmap bitmap );
    }

    private Logger logger = LoggerFactory.getLogger( ImageLoader.class.getName() );

    private static ImageLoader imageLoader;

    public static ImageLoader getInstance() {
        if ( imageLoader == null ) {

            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    private ImageLoader() {

    }

    /**
     * The downloaded branch reads the file on the calling thread, while the other branch returns
     * at once and does the network and disk work on its own thread. A failed or undecodable
     * download gives a null bitmap, so nothing is saved, the participant stays unmarked and the
     * next call tries again.
     */
    public void setImage( ImageView imageView, String url , Participant participant, SuccessCallback successCallback) {

        if ( !isImageDownloaded( participant ) ) {
            Thread downloadImage = new Thread( () -> {
                try {
                    Bitmap bitmap = getBitmapFromURL( url );


                    if ( bitmap != null ) {

                        saveImageToFile( bitmap, getImageFileName( participant ) );

                        if( participant != null ) {

                            participant.setImageDownloaded( true );
                        }

                        if ( imageView != null ) {

                            // This runs after the file is saved, so a later call for a marked
                            // participant or for the self image takes the file branch.
                            MeetingRepository.getInstance().getRunningConference().meetingScene.loadImage( imageView, bitmap, successCallback );
                        }
                    }

                }
                catch ( IOException e ) {
                    e.printStackTrace();
                }
            } );

            downloadImage.start();
        }
        else {
            if ( imageView != null ) {

                MeetingRepository.getInstance().getRunningConference().meetingScene.loadImage( imageView, readImageFromFile( getImageFileName( participant ) ), successCallback );
            }
        }
    }

    /**
     * Returns null on a malformed URL, an I/O failure, or data BitmapFactory cannot decode, so
     * callers must check for null.
     */
    private Bitmap getBitmapFromURL( String src ) {
        try {
            URL url = new URL( src );
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput( true );
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream( input );
        }
        catch ( MalformedURLException e ) {
            e.printStackTrace();
        }
        catch ( IOException e ) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * createNewFile does nothing if the file already exists, and the FileOutputStream then
     * overwrites it, so a fresh download replaces an older picture of the same name.
     */
    private void saveImageToFile(Bitmap bitmap, String fileName) throws IOException {

        if(bitmap == null) {
            return;
        }


        File f = new File(Main.getInstance().getProfilePictureDirectory(), fileName );
        f.createNewFile();

        //Convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress( Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos );
        byte[] bitmapdata = bos.toByteArray();

        //write the bytes in file
        FileOutputStream fos = new FileOutputStream( f );
        fos.write( bitmapdata );
        fos.flush();
        fos.close();
    }

    public Bitmap readImageFromFile( String fileName ) {

        Bitmap bitmap = BitmapFactory.decodeFile( Main.getInstance().getProfilePictureDirectory() + File.separator +fileName );

        int all = bitmap.getWidth() * bitmap.getHeight();
        int[] argb = new int[all];
        bitmap.getPixels( argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight() );

        return bitmap;
    }

    /**
     * For a participant only the in-memory flag counts, not the file; with null, whether
     * self_image.png exists on disk decides.
     */
    public static boolean isImageDownloaded(Participant participant ) {

        if( participant != null ) {

            return participant.isImageDownloaded();
        }

        File f = new File(Main.getInstance().getProfilePictureDirectory(), "self_image.png" );

        return f.exists();
    }

    /**
     * The local user's own participant, matched by ID against Configurations, maps to the same
     * file as null. Another participant with ID 42 gives 42.png.
     */
    public String getImageFileName( Participant participant ) {

        if ( participant == null || participant.getId().equals( Configurations.getInstance().getParticipantID() ) ) {

            return "self_image.png";
        }
        return participant.getId() + ".png";
    }

    public void deleteImage( Participant participant ) {

        File f = new File(Main.getInstance().getProfilePictureDirectory(), getImageFileName( participant ) );

        if ( f.exists() ) {

            f.delete();
        }

    }

    /**
     * Keeps any file whose name contains self_image and deletes the rest, so other participants'
     * pictures are removed but the local one stays.
     */
    public void deleteAllFiles() {

        File dir = new File( Main.getInstance().getProfilePictureDirectory().getAbsolutePath() );

        for ( File file : dir.listFiles() ) {

            if ( !file.getName().contains( "self_image" ) ) {

                file.delete();
            }
        }

    }

}
