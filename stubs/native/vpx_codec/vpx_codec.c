/* Stands in for the native library "vpx_codec" that the app loads (com.solnetro.vpx.Encoder, Decoder); the work is done
 * by Debian's libvpx. VP9 with LAYERS spatial layers (1/4, 1/2 and full size) and one temporal layer: encode writes
 * the layers back to back over its input and their lengths into outputParams[0..2] (slot 3: 1 for a key frame);
 * decode takes layers 0..n back to back and writes the picture of the highest one over its input. Pictures are packed
 * I420 (Y, then U, then V). Parameter ids are those of VPXEncConfig and VPXDecConfig. */
#include <jni.h>
#include <string.h>
#include <vpx/vpx_encoder.h>
#include <vpx/vpx_decoder.h>
#include <vpx/vp8cx.h>
#include <vpx/vp8dx.h>
#include "../ids.h"

#define LAYERS 3

struct enc {
    vpx_codec_ctx_t codec;
    vpx_codec_enc_cfg_t cfg;
    vpx_image_t img;
    int fmt, duration, ready;
    vpx_codec_pts_t pts;
};

struct dec {
    vpx_codec_ctx_t codec;
    vpx_codec_dec_cfg_t cfg;
    long flags;
    int ready;
};

static struct table encoders, decoders;

JNIEXPORT void JNICALL Java_com_solnetro_vpx_Encoder_create(JNIEnv *env, jobject obj, jint id)
{
    struct enc *e = calloc(1, sizeof *e);
    vpx_codec_enc_config_default(vpx_codec_vp9_cx(), &e->cfg, 0);
    e->fmt = VPX_IMG_FMT_I420;
    e->duration = 1;
    put(&encoders, id, e);
}

JNIEXPORT void JNICALL Java_com_solnetro_vpx_Encoder_setParameter(JNIEnv *env, jobject obj, jint id, jint type, jint value)
{
    struct enc *e = get(&encoders, id);
    if (e == NULL) return;
    switch (type) {
    case 1: e->cfg.g_timebase.num = value; break;
    case 2: e->cfg.g_timebase.den = value; break;
    case 3: e->cfg.g_w = value; break;
    case 4: e->cfg.g_h = value; break;
    case 5: e->cfg.rc_target_bitrate = value; break; /* kbit/s */
    case 6: e->cfg.kf_min_dist = value; break;
    case 7: e->cfg.kf_max_dist = value; break;
    case 8: e->fmt = value; break;
    case 9: e->duration = value; break;
    }
}

/* Returns 0 or the libvpx error code. */
JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Encoder_initiate(JNIEnv *env, jobject obj, jint id)
{
    static const int share[LAYERS] = {1, 2, 4}; /* sevenths of the bitrate per layer */
    struct enc *e = get(&encoders, id);
    vpx_svc_extra_cfg_t svc;
    if (e == NULL) return VPX_CODEC_INVALID_PARAM;
    e->cfg.g_lag_in_frames = 0;
    e->cfg.rc_end_usage = VPX_CBR;
    e->cfg.rc_dropframe_thresh = 0;
    e->cfg.g_error_resilient = VPX_ERROR_RESILIENT_DEFAULT; /* so a receiver may drop the higher layers */
    e->cfg.ss_number_layers = LAYERS;
    e->cfg.ts_number_layers = 1;
    memset(&svc, 0, sizeof svc);
    for (int i = 0; i < LAYERS; i++) {
        e->cfg.ss_target_bitrate[i] = e->cfg.layer_target_bitrate[i] = e->cfg.rc_target_bitrate * share[i] / 7;
        svc.scaling_factor_num[i] = 1;
        svc.scaling_factor_den[i] = 1 << (LAYERS - 1 - i);
        svc.max_quantizers[i] = e->cfg.rc_max_quantizer;
        svc.min_quantizers[i] = e->cfg.rc_min_quantizer;
    }
    int r = vpx_codec_enc_init(&e->codec, vpx_codec_vp9_cx(), &e->cfg, 0);
    if (r != VPX_CODEC_OK) return r;
    vpx_codec_control(&e->codec, VP9E_SET_SVC, 1);
    vpx_codec_control(&e->codec, VP9E_SET_SVC_PARAMETERS, &svc);
    vpx_codec_control(&e->codec, VP8E_SET_CPUUSED, 7);
    if (vpx_img_alloc(&e->img, e->fmt, e->cfg.g_w, e->cfg.g_h, 16) == NULL) return VPX_CODEC_MEM_ERROR;
    e->ready = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Encoder_destroyAllocation(JNIEnv *env, jobject obj, jint id)
{
    struct enc *e = get(&encoders, id);
    int r = 0;
    put(&encoders, id, NULL);
    if (e && e->ready) {
        r = vpx_codec_destroy(&e->codec);
        vpx_img_free(&e->img);
    }
    free(e);
    return r;
}

/* Copies a packed picture into img (copy_in) or img into a packed picture; returns the packed size. */
static int copy(vpx_image_t *img, uint8_t *packed, int copy_in)
{
    int size = 0;
    for (int p = 0; p < 3; p++) {
        int w = p ? (img->d_w + 1) / 2 : img->d_w, h = p ? (img->d_h + 1) / 2 : img->d_h;
        for (int y = 0; y < h; y++, size += w) {
            uint8_t *row = img->planes[p] + y * img->stride[p];
            if (copy_in) memcpy(row, packed + size, w);
            else memcpy(packed + size, row, w);
        }
    }
    return size;
}

/* Sizes of the frames in a VP9 superframe (from its index), or the whole packet as one frame. */
static int frames(const uint8_t *data, int size, int *sizes, int *indexSize)
{
    uint8_t marker = data[size - 1];
    int count = (marker & 7) + 1, mag = ((marker >> 3) & 3) + 1, index = 2 + mag * count;
    *indexSize = 0;
    if ((marker & 0xe0) != 0xc0 || size < index || data[size - index] != marker) {
        sizes[0] = size;
        return 1;
    }
    const uint8_t *x = data + size - index + 1;
    for (int i = 0; i < count; i++) {
        sizes[i] = 0;
        for (int j = 0; j < mag; j++) sizes[i] |= *x++ << (8 * j);
    }
    *indexSize = index;
    return count;
}

/* Encodes the I420 picture at frame[offset]; returns the bytes written there, or a negative libvpx error. */
JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Encoder_encode(JNIEnv *env, jobject obj, jint id, jbyteArray frame, jint offset,
                                                          jint flags, jlong deadline, jintArray outputParams)
{
    struct enc *e = get(&encoders, id);
    jint params[LAYERS + 1] = {0};
    int total = 0, room = (*env)->GetArrayLength(env, frame) - offset;
    if (e == NULL || !e->ready) return -VPX_CODEC_ERROR;
    uint8_t *data = (*env)->GetPrimitiveArrayCritical(env, frame, NULL);
    int size = copy(&e->img, data + offset, 1);
    (*env)->ReleasePrimitiveArrayCritical(env, frame, data, JNI_ABORT);
    if (size > room) return -VPX_CODEC_INVALID_PARAM;
    int r = vpx_codec_encode(&e->codec, &e->img, e->pts, e->duration, flags, (unsigned long)deadline);
    e->pts += e->duration;
    if (r != VPX_CODEC_OK) return -r;
    vpx_codec_iter_t iter = NULL;
    const vpx_codec_cx_pkt_t *pkt;
    int layer = 0;
    while ((pkt = vpx_codec_get_cx_data(&e->codec, &iter)) != NULL) {
        if (pkt->kind != VPX_CODEC_CX_FRAME_PKT) continue;
        int sizes[8], indexSize, n = frames(pkt->data.frame.buf, pkt->data.frame.sz, sizes, &indexSize);
        int len = pkt->data.frame.sz - indexSize;
        if (total + len > room) return -VPX_CODEC_MEM_ERROR;
        (*env)->SetByteArrayRegion(env, frame, offset + total, len, pkt->data.frame.buf);
        total += len;
        for (int i = 0; i < n && layer < LAYERS; i++) params[layer++] = sizes[i];
        if (pkt->data.frame.flags & VPX_FRAME_IS_KEY) params[LAYERS] = 1;
    }
    (*env)->SetIntArrayRegion(env, outputParams, 0, LAYERS + 1, params);
    return total;
}

JNIEXPORT void JNICALL Java_com_solnetro_vpx_Decoder_create(JNIEnv *env, jobject obj, jint id)
{
    struct dec *d = calloc(1, sizeof *d);
    d->cfg.threads = 1;
    put(&decoders, id, d);
}

JNIEXPORT void JNICALL Java_com_solnetro_vpx_Decoder_setParameter(JNIEnv *env, jobject obj, jint id, jint type, jint value)
{
    struct dec *d = get(&decoders, id);
    long flag = type == 11 ? VPX_CODEC_USE_POSTPROC : VPX_CODEC_USE_ERROR_CONCEALMENT;
    if (d == NULL) return;
    if (type == 10) d->cfg.threads = value;
    else if (type == 11 || type == 12) d->flags = value ? d->flags | flag : d->flags & ~flag;
}

/* Returns 0 or the libvpx error code (VP9 reports error concealment as unsupported). */
JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Decoder_initiate(JNIEnv *env, jobject obj, jint id)
{
    struct dec *d = get(&decoders, id);
    if (d == NULL) return VPX_CODEC_INVALID_PARAM;
    int r = vpx_codec_dec_init(&d->codec, vpx_codec_vp9_dx(), &d->cfg, d->flags);
    d->ready = r == VPX_CODEC_OK;
    return r;
}

JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Decoder_destroyAllocationForDecoder(JNIEnv *env, jobject obj, jint id)
{
    struct dec *d = get(&decoders, id);
    int r = d && d->ready ? vpx_codec_destroy(&d->codec) : 0;
    put(&decoders, id, NULL);
    free(d);
    return r;
}

/* Decodes length bytes at frame[offset] and writes the picture there; outParam gets width, height and the error code.
 * Returns the picture size, or 0 on failure. */
JNIEXPORT jint JNICALL Java_com_solnetro_vpx_Decoder_decode(JNIEnv *env, jobject obj, jint id, jbyteArray frame, jint offset,
                                                          jint length, jintArray outParam)
{
    struct dec *d = get(&decoders, id);
    jint params[3] = {0, 0, VPX_CODEC_ERROR};
    int size = 0;
    if (d && d->ready && length > 0) {
        uint8_t *in = malloc(length);
        (*env)->GetByteArrayRegion(env, frame, offset, length, (jbyte *)in);
        params[2] = vpx_codec_decode(&d->codec, in, length, NULL, 0);
        free(in);
        vpx_codec_iter_t iter = NULL;
        vpx_image_t *img, *last = NULL;
        while ((img = vpx_codec_get_frame(&d->codec, &iter)) != NULL) last = img;
        if (params[2] == VPX_CODEC_OK && last != NULL) {
            int need = last->d_w * last->d_h + 2 * ((last->d_w + 1) / 2) * ((last->d_h + 1) / 2);
            if (need <= (*env)->GetArrayLength(env, frame) - offset) {
                uint8_t *out = (*env)->GetPrimitiveArrayCritical(env, frame, NULL);
                size = copy(last, out + offset, 0);
                (*env)->ReleasePrimitiveArrayCritical(env, frame, out, 0);
                params[0] = last->d_w;
                params[1] = last->d_h;
            } else {
                params[2] = VPX_CODEC_MEM_ERROR;
            }
        }
    }
    (*env)->SetIntArrayRegion(env, outParam, 0, 3, params);
    return size;
}
