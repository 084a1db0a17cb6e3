package com.solnetro.conference.screen;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test stand-in for the ImageReader that the projection's virtual display renders the screen into: Robolectric's
 * virtual display renders nothing (and its native ImageReader's acquireLatestImage never returns), so show(...) hands
 * the reader's listener, on the listener's own handler, a frame whose latest image is the given RGBA picture.
 */
@Implements(value = ImageReader.class, isInAndroidSdk = false)
public class FedImageReader {

    private static ImageReader reader;
    private static ImageReader.OnImageAvailableListener listener;
    private static Handler handler;
    private static volatile Image latest;

    @RealObject
    private ImageReader real;

    @Implementation
    protected void setOnImageAvailableListener(ImageReader.OnImageAvailableListener l, Handler h) {
        synchronized (FedImageReader.class) {
            reader = real;
            listener = l;
            handler = h;
        }
    }

    @Implementation
    protected Image acquireLatestImage() {
        Image image = latest;
        latest = null;
        return image;
    }

    /** True once the app listens for frames. */
    public static synchronized boolean listening() {
        return listener != null;
    }

    /**
     * Delivers one frame: rgba holds width x height pixels, R, G, B, A bytes each, rows packed. As a device's reader
     * may, the frame's plane gives each row rowStride bytes, and its last row ends the buffer.
     */
    public static synchronized void show(byte[] rgba, int width, int height, int rowStride) {
        byte[] rows = new byte[(height - 1) * rowStride + width * 4];
        for (int y = 0; y < height; y++)
            System.arraycopy(rgba, y * width * 4, rows, y * rowStride, width * 4);
        latest = new Picture(ByteBuffer.wrap(rows), width, height, rowStride);
        ImageReader r = reader;
        ImageReader.OnImageAvailableListener l = listener;
        handler.post(() -> l.onImageAvailable(r));
    }

    public static synchronized void reset() {
        reader = null;
        listener = null;
        handler = null;
    }

    /** The capture consent the system's dialog returns: its result data carries a projection token. */
    public static Intent consent() {
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(FedImageReader.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, a) -> {
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class)
                        return true;
                    if (r == int.class)
                        return a != null && a.length == 1 && a[0] instanceof Integer ? a[0] : 0;
                    return null;
                });
        Binder token = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
    }

    private static final class Picture extends Image {
        private final int width;
        private final int height;
        private final Plane plane;

        Picture(ByteBuffer pixels, int width, int height, int rowStride) {
            this.width = width;
            this.height = height;
            plane = new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 4;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return pixels;
                }
            };
        }

        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return System.nanoTime();
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return new Plane[]{plane};
        }

        @Override
        public void close() {
        }
    }
}
