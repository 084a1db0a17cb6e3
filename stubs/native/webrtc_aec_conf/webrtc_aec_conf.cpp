// Stands in for the native library "webrtc_aec_conf" that the app loads (aec.webrtc.WebrtcAEC, WebrtcAGC, WebrtcNS);
// the work is done by Debian's webrtc-audio-processing (0.3 API). Mono 16-bit PCM, processed in 10 ms blocks.
#include <jni.h>
#include <string.h>
#include <webrtc/modules/audio_processing/include/audio_processing.h>
#include <webrtc/modules/interface/module_common_types.h>
#include "../ids.h"

using webrtc::AudioProcessing;

struct Proc {
    AudioProcessing *apm;
    int rate, block, delay;
};

static Proc aec;
static struct table agcs, nss;

static Proc *create(int rate, int block)
{
    return new Proc{AudioProcessing::Create(), rate, block, 0};
}

// Runs len samples of data from off through p in blocks: as the far end (reverse) or in place (near end).
static int run(JNIEnv *env, Proc *p, jshortArray data, int off, int len, bool reverse)
{
    if (p == NULL || p->apm == NULL) return -1;
    webrtc::AudioFrame frame;
    int err = 0;
    jshort *pcm = env->GetShortArrayElements(data, NULL);
    for (int i = off; i + p->block <= off + len; i += p->block) {
        frame.sample_rate_hz_ = p->rate;
        frame.num_channels_ = 1;
        frame.samples_per_channel_ = p->block;
        memcpy(frame.data_, pcm + i, p->block * sizeof(jshort));
        if (reverse) {
            err |= p->apm->AnalyzeReverseStream(&frame);
        } else {
            p->apm->set_stream_delay_ms(p->delay);
            err |= p->apm->ProcessStream(&frame);
            memcpy(pcm + i, frame.data_, p->block * sizeof(jshort));
        }
    }
    env->ReleaseShortArrayElements(data, pcm, reverse ? JNI_ABORT : 0);
    return err;
}

// One shared canceller. maxGain (the voice-call volume range) has no setting in this echo canceller.
extern "C" JNIEXPORT jint JNICALL Java_aec_webrtc_WebrtcAEC_initializeAECPJ(JNIEnv *env, jobject obj, jint rate, jint delay,
                                                                          jint maxGain)
{
    delete aec.apm;
    aec = Proc{AudioProcessing::Create(), rate, rate / 100, delay};
    return aec.apm->echo_cancellation()->Enable(true);
}

// The Java "sampleRate" argument of the calls below carries the number of 10 ms blocks in data.
extern "C" JNIEXPORT jint JNICALL Java_aec_webrtc_WebrtcAEC_cancelEchoPJ(JNIEnv *env, jobject obj, jshortArray rec,
                                                                       jshortArray play, jint blocks)
{
    int err = run(env, &aec, play, 0, blocks * aec.block, true);
    return err | run(env, &aec, rec, 0, blocks * aec.block, false);
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcAEC_cancelEchoDataPJ(JNIEnv *env, jobject obj, jshortArray data,
                                                                           jint blocks)
{
    run(env, &aec, data, 0, blocks * aec.block, false);
}

extern "C" JNIEXPORT jint JNICALL Java_aec_webrtc_WebrtcAEC_feedPlayerDataPJ(JNIEnv *env, jobject obj, jshortArray data,
                                                                           jint blocks)
{
    return run(env, &aec, data, 0, blocks * aec.block, true);
}

// Clears the canceller's state; it stays usable (WebrtcAEC keeps its single instance).
extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcAEC_resetEchoCancellerPJ(JNIEnv *env, jobject obj)
{
    if (aec.apm) aec.apm->Initialize();
}

// Adaptive digital gain control; param (always 160) has no counterpart here.
extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcAGC_createAgc(JNIEnv *env, jobject obj, jint id, jint param,
                                                                    jint rate, jint frameLength)
{
    Proc *p = create(rate, frameLength);
    p->apm->gain_control()->set_mode(webrtc::GainControl::kAdaptiveDigital);
    p->apm->gain_control()->Enable(true);
    put(&agcs, id, p);
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcAGC_processAgc(JNIEnv *env, jobject obj, jint id, jshortArray in,
                                                                     jint off, jint len)
{
    run(env, (Proc *)get(&agcs, id), in, off, len, false);
}

static void destroy(struct table *t, int id)
{
    Proc *p = (Proc *)get(t, id);
    put(t, id, NULL);
    if (p) delete p->apm;
    delete p;
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcAGC_destroyAgc(JNIEnv *env, jobject obj, jint id)
{
    destroy(&agcs, id);
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcNS_createNS(JNIEnv *env, jobject obj, jint id, jint rate,
                                                                  jint frameLength)
{
    Proc *p = create(rate, frameLength);
    p->apm->noise_suppression()->Enable(true);
    put(&nss, id, p);
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcNS_processNS(JNIEnv *env, jobject obj, jint id, jshortArray in,
                                                                   jint off, jint len)
{
    run(env, (Proc *)get(&nss, id), in, off, len, false);
}

extern "C" JNIEXPORT void JNICALL Java_aec_webrtc_WebrtcNS_destroyNS(JNIEnv *env, jobject obj, jint id)
{
    destroy(&nss, id);
}
