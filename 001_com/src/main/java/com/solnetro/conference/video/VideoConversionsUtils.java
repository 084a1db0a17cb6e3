/*
 * Converts between packed RGB pixels and planar YUV 4:2:0 buffers, laid out as a full-size Y plane
 * followed by quarter-size U and V planes. One method decodes into packed ints, and two overloads
 * encode byte or int pixels into a new array of width*height*3/2 bytes.
 */
package com.solnetro.conference.video;

public class VideoConversionsUtils {

    public static void yuv420pToRGBA8888(byte[] yuv, int width, int height, int[] out) {
        // out needs one int per pixel, and a shorter array is rejected before any work.
        if (out.length < width * height) {
            throw new IllegalArgumentException("Size of out must be " + (width * height) + " but found " + out.length);
        }
        int size = width * height;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int indexY = j * width + i;
                // U and V hold one sample per 2x2 block. For a 4x2 image (size 8), pixel i=3, j=1
                // reads U at 8+0+1 = 9 and V at 10+0+1 = 11, because the V plane starts at
                // size*1.25.
                int indexU = size + (j / 2) * (width / 2) + i / 2;

                int indexV = (int) (size * (1 + 0.25) + (j / 2) * (width / 2) + i / 2);

                int Y = 0xff & yuv[indexY];
                int U = 0xff & yuv[indexU];
                int V = 0xff & yuv[indexV];

                int R = (int) (Y + 1.403f * (V - 128));
                int G = (int) (Y - 0.344f * (U - 128) - 0.714f * (V - 128));
                int B = (int) (Y + 1.777f * (U - 128));

                // Clamping to 0..255 keeps each channel inside its byte when packed below.
                R = Math.max(R, 0);
                G = Math.max(G, 0);
                B = Math.max(B, 0);
                R = Math.min(R, 255);
                G = Math.min(G, 255);
                B = Math.min(B, 255);

                // Red goes in the lowest byte, blue at bit 16, and opaque alpha at the top, as in
                // ColorConstants.
                out[width * j + i] = 0xff000000 + (B << 16) + (G << 8) + R;
            }
        }
    }

    public static byte[] colorconvertRGB_IYUV_I420(byte[] aRGB, int width, int height) {
        final int frameSize = width * height;
        final int chromasize = frameSize / 4;

        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize + chromasize;

        // The size is the Y plane plus two quarter planes, so 1280x720 gives 921600 + 2 * 230400 =
        // 1382400 bytes.
        byte[] yuv = new byte[width * height * 3 / 2];

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Each pixel takes four input bytes read in B, G, R order, and the index++ after
                // the chroma step skips the fourth.
                B = aRGB[index++] & 0xff;
                G = aRGB[index++] & 0xff;
                R = (int) (aRGB[index++]) & 0xff;
                // Fixed-point coefficients are scaled by 256, with 128 added for rounding before
                // the shift.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is written only on even rows and even columns, aiming at
                // one U and V sample per 2x2 block.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
                index++;
            }
        }
        return yuv;
    }

    public static byte[] colorconvertRGB_IYUV_I420(int[] aRGB, int width, int height) {
        final int frameSize = width * height;
        final int chromasize = frameSize / 4;
        int yIndex = 0;
        int uIndex = frameSize;
        int vIndex = frameSize + chromasize;

        byte[] yuv = new byte[width * height * 3 / 2];

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Each int carries one pixel, with red, green and blue in bits 16-23, 8-15 and
                // 0-7, and the top byte is ignored.
                R = (aRGB[index] & 0xff0000) >> 16;
                G = (aRGB[index] & 0xff00) >> 8;
                B = (aRGB[index] & 0xff) >> 0;
                index++;
                // Same conversion as the byte overload, done in floating point with rounding.
                Y = (int) Math.round(0.257 * R + 0.504 * G + 0.098 * B + 16);
                U = (int) Math.round(-0.148 * R - 0.291 * G + 0.439 * B + 128);
                V = (int) Math.round(0.439 * R - 0.368 * G - 0.071 * B + 128);

                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // index has already moved past this pixel, so with an even width the test selects
                // odd columns on even rows.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[vIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }
            }
        }
        return yuv;
    }
}
