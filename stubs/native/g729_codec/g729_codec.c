/* JNI side of the desktop G.729A codec classes
 * (com.solnetro.audio.libraries.dlls.codec.g729.G729AEncoder / G729ADecoder), over Debian's bcg729. */
#include <jni.h>
#include <stdint.h>
#include <bcg729/encoder.h>
#include <bcg729/decoder.h>

#define FRAME_SAMPLES 80
#define FRAME_BYTES 10

JNIEXPORT jlong JNICALL Java_com_solnetro_audio_libraries_dlls_codec_g729_G729AEncoder_open(JNIEnv *env, jobject self)
{
    return (jlong) (intptr_t) initBcg729EncoderChannel(0);
}

/* Encodes frames * 80 samples; returns the bytes written. */
JNIEXPORT jint JNICALL Java_com_solnetro_audio_libraries_dlls_codec_g729_G729AEncoder_encode(JNIEnv *env, jobject self,
        jlong handle, jshortArray in, jint offset, jint frames, jbyteArray out, jint outOffset)
{
    bcg729EncoderChannelContextStruct *ctx = (bcg729EncoderChannelContextStruct *) (intptr_t) handle;
    jshort *pcm = (*env)->GetShortArrayElements(env, in, NULL);
    jbyte *bits = (*env)->GetByteArrayElements(env, out, NULL);
    int total = 0;
    for (int i = 0; i < frames; i++) {
        uint8_t len = 0;
        bcg729Encoder(ctx, pcm + offset + i * FRAME_SAMPLES, (uint8_t *) bits + outOffset + total, &len);
        total += len;
    }
    (*env)->ReleaseShortArrayElements(env, in, pcm, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, out, bits, 0);
    return total;
}

JNIEXPORT jlong JNICALL Java_com_solnetro_audio_libraries_dlls_codec_g729_G729ADecoder_open(JNIEnv *env, jobject self)
{
    return (jlong) (intptr_t) initBcg729DecoderChannel();
}

/* Decodes frames * 10 bytes; returns the samples written. */
JNIEXPORT jint JNICALL Java_com_solnetro_audio_libraries_dlls_codec_g729_G729ADecoder_decode(JNIEnv *env, jobject self,
        jlong handle, jbyteArray in, jint offset, jint frames, jshortArray out, jint outOffset)
{
    bcg729DecoderChannelContextStruct *ctx = (bcg729DecoderChannelContextStruct *) (intptr_t) handle;
    jbyte *bits = (*env)->GetByteArrayElements(env, in, NULL);
    jshort *pcm = (*env)->GetShortArrayElements(env, out, NULL);
    for (int i = 0; i < frames; i++) {
        bcg729Decoder(ctx, (uint8_t *) bits + offset + i * FRAME_BYTES, FRAME_BYTES, 0, 0, 0,
                      pcm + outOffset + i * FRAME_SAMPLES);
    }
    (*env)->ReleaseByteArrayElements(env, in, bits, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, out, pcm, 0);
    return frames * FRAME_SAMPLES;
}
