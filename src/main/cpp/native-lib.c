/*
 * native-lib: the configuration and image helpers that AppConfig declares.
 * The hosts are fixed when the library is built (HTTP_HOST, IM_UPLOAD_HOST, IM_HOST, see
 * tools/prepare-android.sh and the pom's host settings).
 */
#include <jni.h>
#include <stdlib.h>

#ifndef HTTP_HOST
#define HTTP_HOST "http://127.0.0.1:18080"
#endif
#ifndef IM_UPLOAD_HOST
#define IM_UPLOAD_HOST HTTP_HOST
#endif
#ifndef IM_HOST
#define IM_HOST "ws://127.0.0.1:18081/im"
#endif

JNIEXPORT jstring JNICALL Java_com_obsarix_agbuser_AppConfig_imHost(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, IM_HOST);
}

JNIEXPORT jstring JNICALL Java_com_obsarix_agbuser_AppConfig_imUploadHost(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, IM_UPLOAD_HOST);
}

JNIEXPORT jstring JNICALL Java_com_obsarix_agbuser_AppConfig_httpHost(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, HTTP_HOST);
}

/* One box-blur pass over each channel of ARGB pixels, along rows (step 1) or columns (step w). */
static void box_pass(const jint *src, jint *dst, int count, int lines, int step, int line_step, int radius) {
    for (int l = 0; l < lines; l++) {
        const jint *in = src + l * line_step;
        jint *out = dst + l * line_step;
        for (int i = 0; i < count; i++) {
            long sum[4] = {0, 0, 0, 0};
            int n = 0;
            int from = i - radius < 0 ? 0 : i - radius;
            int to = i + radius >= count ? count - 1 : i + radius;
            for (int k = from; k <= to; k++) {
                unsigned int p = (unsigned int) in[k * step];
                sum[0] += (p >> 24) & 0xff;
                sum[1] += (p >> 16) & 0xff;
                sum[2] += (p >> 8) & 0xff;
                sum[3] += p & 0xff;
                n++;
            }
            out[i * step] = (jint) (((unsigned int) (sum[0] / n) << 24) | ((unsigned int) (sum[1] / n) << 16)
                                    | ((unsigned int) (sum[2] / n) << 8) | (unsigned int) (sum[3] / n));
        }
    }
}

/* Blurs the bitmap in place: its pixels are read, blurred and written back. */
JNIEXPORT void JNICALL Java_com_obsarix_agbuser_AppConfig_blurBitmap(JNIEnv *env, jobject thiz, jobject bitmap, jint radius) {
    if (bitmap == NULL || radius < 1) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jint w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    jint h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    if (w <= 0 || h <= 0) {
        return;
    }
    jintArray array = (*env)->NewIntArray(env, w * h);
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, getPixels, array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    jint *tmp = malloc(sizeof(jint) * w * h);
    box_pass(pixels, tmp, w, h, 1, w, radius);
    box_pass(tmp, pixels, h, w, w, 1, radius);
    free(tmp);
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
    (*env)->CallVoidMethod(env, bitmap, setPixels, array, 0, w, 0, 0, w, h);
}
