/* Stands in for the native library "yuv_own_conf" that the app loads (com.solnetro.yuv.YUV); the conversion is done
 * by Debian's libyuv. Callers pass buffer offsets in the "stride" arguments; rows are packed (w pixels wide).
 * RGB in: R,G,B,A bytes (ImageReader RGBA_8888). RGB out: A,R,G,B bytes (what ResizeThreadDecoder packs into pixels).
 * YUV: packed I420, Y plane then U then V. */
#include <jni.h>
#include <stdint.h>
#include <libyuv/convert.h>
#include <libyuv/convert_argb.h>

static int yuvSize(int w, int h)
{
    return w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2);
}

/* Returns the I420 bytes written at dst[dstOff], or -1 if a buffer is too small. */
JNIEXPORT jint JNICALL Java_com_solnetro_yuv_YUV_rgbToYuv(JNIEnv *env, jobject obj, jbyteArray src, jint srcOff,
                                                         jbyteArray dst, jint dstOff, jint w, jint h)
{
    int cw = (w + 1) / 2, ch = (h + 1) / 2, n = yuvSize(w, h);
    if ((*env)->GetArrayLength(env, src) - srcOff < w * h * 4 || (*env)->GetArrayLength(env, dst) - dstOff < n) return -1;
    uint8_t *in = (*env)->GetPrimitiveArrayCritical(env, src, NULL);
    uint8_t *out = (*env)->GetPrimitiveArrayCritical(env, dst, NULL);
    uint8_t *y = out + dstOff, *u = y + w * h, *v = u + cw * ch;
    int r = ABGRToI420(in + srcOff, w * 4, y, w, u, cw, v, cw, w, h);
    (*env)->ReleasePrimitiveArrayCritical(env, dst, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, src, in, JNI_ABORT);
    return r == 0 ? n : -1;
}

/* Returns the RGB bytes written at dst[dstOff] (4 per pixel), or -1 if a buffer is too small. */
JNIEXPORT jint JNICALL Java_com_solnetro_yuv_YUV_yuvToRgb(JNIEnv *env, jobject obj, jbyteArray src, jint srcOff,
                                                         jbyteArray dst, jint dstOff, jint w, jint h)
{
    int cw = (w + 1) / 2, ch = (h + 1) / 2;
    if ((*env)->GetArrayLength(env, src) - srcOff < yuvSize(w, h) || (*env)->GetArrayLength(env, dst) - dstOff < w * h * 4) return -1;
    uint8_t *in = (*env)->GetPrimitiveArrayCritical(env, src, NULL);
    uint8_t *out = (*env)->GetPrimitiveArrayCritical(env, dst, NULL);
    uint8_t *y = in + srcOff, *u = y + w * h, *v = u + cw * ch;
    int r = I420ToBGRA(y, w, u, cw, v, cw, out + dstOff, w * 4, w, h);
    (*env)->ReleasePrimitiveArrayCritical(env, dst, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, src, in, JNI_ABORT);
    return r == 0 ? w * h * 4 : -1;
}
