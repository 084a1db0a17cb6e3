/*
 * Recycles ARGB_8888 bitmaps, with one queue of free bitmaps for each size under the key
 * "width:height", for example "1280:720". getImage takes a free bitmap of the requested size or
 * creates a new one, and freeImage returns a bitmap to the queue for its size.
 */
package com.solnetro.conference.video;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class BitmapQueue {
    private static final int MAX_QUEUE_SIZE = 100;
    private static final ConcurrentHashMap<String, LinkedBlockingQueue<Bitmap>> freeImages = new ConcurrentHashMap<>();

    public static Bitmap getImage(int width, int height) {
        String key = width + ":" + height;
        LinkedBlockingQueue<Bitmap> list = freeImages.get(key);
        if (list == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A reused bitmap keeps the pixels from its previous use.
        Bitmap image = list.poll();
        if (image == null) {
            image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return image;
    }

    public static void freeImage(Bitmap image) {
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        String key = width + ":" + height;

        LinkedBlockingQueue<Bitmap> list = freeImages.get(key);
        if (list == null) {
            list = new LinkedBlockingQueue<>();
            freeImages.put(key, list);
        }
        // Each size keeps at most 100 free bitmaps, and any further ones are not queued.
        if (list.size() >= MAX_QUEUE_SIZE) {
            return;
        }
        list.add(image);
    }
}
