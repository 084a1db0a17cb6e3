/* Stands in for the native library "opus_codec_conf" that the app loads (opus.OPUSEncoder, opus.OPUSDecoder);
 * the work is done by Debian's libopus. Mono; coders are kept in a table indexed by the Java classID. */
#include <jni.h>
#include "../ids.h"
#include <opus.h>

#define MAX_PACKET 4000
#define MAX_SAMPLES 5760

static struct table encoders, decoders;

#define ENC(id) ((OpusEncoder *)get(&encoders, id))
#define DEC(id) ((OpusDecoder *)get(&decoders, id))

/* blocks (10 ms blocks per frame) is not needed here: encode takes the frame length from its length argument. */
JNIEXPORT void JNICALL Java_opus_OPUSEncoder_open(JNIEnv *env, jobject obj, jint id, jint rate, jint bitRate, jint blocks)
{
    int err;
    OpusEncoder *enc = opus_encoder_create(rate, 1, OPUS_APPLICATION_VOIP, &err);
    if (enc) opus_encoder_ctl(enc, OPUS_SET_BITRATE(bitRate));
    put(&encoders, id, enc);
}

JNIEXPORT void JNICALL Java_opus_OPUSEncoder_enableFEC(JNIEnv *env, jobject obj, jint id, jint loss)
{
    OpusEncoder *enc = ENC(id);
    if (enc == NULL) return;
    opus_encoder_ctl(enc, OPUS_SET_INBAND_FEC(1));
    opus_encoder_ctl(enc, OPUS_SET_PACKET_LOSS_PERC(loss));
}

/* Encodes length samples as one packet into out[outOff..]; returns its size or a negative Opus error. */
JNIEXPORT jint JNICALL Java_opus_OPUSEncoder_encode(JNIEnv *env, jobject obj, jint id, jshortArray in, jint off, jint length,
                                                    jbyteArray out, jint outOff)
{
    opus_int16 pcm[MAX_SAMPLES];
    unsigned char packet[MAX_PACKET];
    int room = (*env)->GetArrayLength(env, out) - outOff;
    OpusEncoder *enc = ENC(id);
    if (enc == NULL || length > MAX_SAMPLES) return OPUS_BAD_ARG;
    (*env)->GetShortArrayRegion(env, in, off, length, pcm);
    int n = opus_encode(enc, pcm, length, packet, room < MAX_PACKET ? room : MAX_PACKET);
    if (n > 0) (*env)->SetByteArrayRegion(env, out, outOff, n, (jbyte *)packet);
    return n;
}

JNIEXPORT void JNICALL Java_opus_OPUSEncoder_close(JNIEnv *env, jobject obj, jint id)
{
    opus_encoder_destroy(ENC(id));
    put(&encoders, id, NULL);
}

JNIEXPORT void JNICALL Java_opus_OPUSDecoder_open(JNIEnv *env, jobject obj, jint id, jint rate)
{
    int err;
    put(&decoders, id, opus_decoder_create(rate, 1, &err));
}

/* Decodes size bytes at data[off] (fec 0) or the FEC copy of the frame before them (fec 1) into out; returns samples. */
static jint decode(JNIEnv *env, jint id, jbyteArray data, jint off, jint size, jshortArray out, int fec)
{
    unsigned char packet[MAX_PACKET];
    opus_int16 pcm[MAX_SAMPLES];
    int frame = (*env)->GetArrayLength(env, out);
    OpusDecoder *dec = DEC(id);
    if (dec == NULL || size > MAX_PACKET) return OPUS_BAD_ARG;
    if (frame > MAX_SAMPLES) frame = MAX_SAMPLES;
    (*env)->GetByteArrayRegion(env, data, off, size, (jbyte *)packet);
    if (fec) frame = opus_decoder_get_nb_samples(dec, packet, size);
    if (frame <= 0) return frame;
    int n = opus_decode(dec, packet, size, pcm, frame, fec);
    if (n > 0) (*env)->SetShortArrayRegion(env, out, 0, n, pcm);
    return n;
}

/* healthStatus is not needed: every caller passes 0 and signals a loss by calling decodeLostPacket. */
JNIEXPORT jint JNICALL Java_opus_OPUSDecoder_decode(JNIEnv *env, jobject obj, jint id, jbyteArray data, jint off, jint size,
                                                    jshortArray out, jint healthStatus)
{
    return decode(env, id, data, off, size, out, 0);
}

/* The older path decodes with the same libopus call. */
JNIEXPORT jint JNICALL Java_opus_OPUSDecoder_decodeOld(JNIEnv *env, jobject obj, jint id, jbyteArray data, jint off, jint size,
                                                       jshortArray out, jint healthStatus)
{
    return decode(env, id, data, off, size, out, 0);
}

/* Given the packet after a lost one, rebuilds the lost frame from its in-band FEC (libopus conceals when there is none). */
JNIEXPORT jint JNICALL Java_opus_OPUSDecoder_decodeLostPacket(JNIEnv *env, jobject obj, jint id, jbyteArray data, jint off,
                                                              jint size, jshortArray out, jint healthStatus)
{
    return decode(env, id, data, off, size, out, 1);
}

JNIEXPORT void JNICALL Java_opus_OPUSDecoder_reset(JNIEnv *env, jobject obj, jint id)
{
    OpusDecoder *dec = DEC(id);
    if (dec) opus_decoder_ctl(dec, OPUS_RESET_STATE);
}

JNIEXPORT void JNICALL Java_opus_OPUSDecoder_close(JNIEnv *env, jobject obj, jint id)
{
    opus_decoder_destroy(DEC(id));
    put(&decoders, id, NULL);
}
