/*
 * Stand-in for the native application that loads this driver through JNI. It implements the two
 * callbacks of CppCallbackInterface by printing each log record and each HMI error message on
 * standard output. Load it with -agentpath:<this library>: HotSpot then looks the native methods
 * up in it, so no Java code loads it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    return JNI_OK;
}

static void printString(JNIEnv *env, jstring text) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    fputs(chars ? chars : "null", stdout);
    if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_pt_cardpresso_printers_zebra_utils_CppCallbackInterface_logCallbackIntoCpp(
        JNIEnv *env, jclass cls, jobjectArray record) {
    jsize n = record ? (*env)->GetArrayLength(env, record) : 0;
    fputs("LOG", stdout);
    for (jsize i = 0; i < n; i++) {
        jstring element = (jstring) (*env)->GetObjectArrayElement(env, record, i);
        fputs(" | ", stdout);
        printString(env, element);
        (*env)->DeleteLocalRef(env, element);
    }
    fputs("\n", stdout);
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_pt_cardpresso_printers_zebra_utils_CppCallbackInterface_HMIErrorCallback(
        JNIEnv *env, jclass cls, jstring message) {
    fputs("HMI ERROR: ", stdout);
    printString(env, message);
    fputs("\n", stdout);
    fflush(stdout);
}
