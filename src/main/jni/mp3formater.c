/*
 * Mp3Formater's natives over LAME (libmp3lame): PCM in, MP3 out.
 *
 * initEncoder(fileType, lowHighFreq, inChannel, inSampleRate, outSampleRate)
 *   fileType     the source's kind: 0 raw 16-bit little-endian PCM, 1 a WAV file (its 44-byte
 *                header is skipped and the PCM after it encoded).
 *   lowHighFreq  the filter: 0 leaves LAME's own; a positive value is a low-pass at that many Hz
 *                (sound above it is cut), a negative value a high-pass at -lowHighFreq Hz (sound
 *                below it is cut).
 *   inChannel    1 mono or 2 interleaved stereo; inSampleRate and outSampleRate in Hz.
 * encodeFile(src, dst) answers 0, or 1 when the encoder was not set up, 2 when the source cannot
 * be read, 3 when the destination cannot be written, 4 when LAME fails.
 */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

#define SAMPLES 8192

static lame_global_flags *lame = NULL;
static int source_type = 0;
static int channels = 1;

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Mp3Formater_destroyEncoder(JNIEnv *env, jclass cls) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_Mp3Formater_initEncoder(JNIEnv *env, jclass cls, jint fileType,
        jint lowHighFreq, jint inChannel, jint inSampleRate, jint outSampleRate) {
    Java_org_cocos2dx_lua_Mp3Formater_destroyEncoder(env, cls);
    source_type = fileType;
    channels = inChannel == 2 ? 2 : 1;
    lame = lame_init();
    lame_set_num_channels(lame, channels);
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_mode(lame, channels == 2 ? JOINT_STEREO : MONO);
    if (lowHighFreq > 0) {
        lame_set_lowpassfreq(lame, lowHighFreq);
    } else if (lowHighFreq < 0) {
        lame_set_highpassfreq(lame, -lowHighFreq);
    }
    if (lame_init_params(lame) < 0) {
        lame_close(lame);
        lame = NULL;
    }
}

JNIEXPORT jint JNICALL Java_org_cocos2dx_lua_Mp3Formater_encodeFile(JNIEnv *env, jclass cls, jstring orginPath,
        jstring mp3Path) {
    static short pcm[SAMPLES * 2];
    static unsigned char mp3[SAMPLES * 5 / 4 + 7200];
    if (lame == NULL) {
        return 1;
    }
    const char *src_path = (*env)->GetStringUTFChars(env, orginPath, NULL);
    const char *dst_path = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    FILE *src = fopen(src_path, "rb");
    FILE *dst = src == NULL ? NULL : fopen(dst_path, "wb");
    (*env)->ReleaseStringUTFChars(env, orginPath, src_path);
    (*env)->ReleaseStringUTFChars(env, mp3Path, dst_path);
    if (src == NULL) {
        return 2;
    }
    if (dst == NULL) {
        fclose(src);
        return 3;
    }
    int status = 0;
    if (source_type == 1) {
        fseek(src, 44, SEEK_SET);
    }
    size_t read;
    while ((read = fread(pcm, sizeof(short) * channels, SAMPLES, src)) > 0) {
        int written = channels == 2
                ? lame_encode_buffer_interleaved(lame, pcm, (int) read, mp3, sizeof(mp3))
                : lame_encode_buffer(lame, pcm, NULL, (int) read, mp3, sizeof(mp3));
        if (written < 0) {
            status = 4;
            break;
        }
        fwrite(mp3, 1, written, dst);
    }
    int flushed = lame_encode_flush(lame, mp3, sizeof(mp3));
    if (flushed > 0) {
        fwrite(mp3, 1, flushed, dst);
    }
    fclose(src);
    fclose(dst);
    return status;
}
