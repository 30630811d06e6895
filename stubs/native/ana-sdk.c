/*
 * Stand-in for libana-sdk, the analytics library's native encryptor, which can't be had here.
 * NativeProcessor.nativeProcess hands back a copy of the bytes it is given, unchanged: no
 * encryption, so the stand-in server reads the log as it was encoded. The Maven build compiles it
 * into target/native/libana-sdk.so, and the tests find it through java.library.path.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_renvozo_library_analytics_dataprocessor_NativeProcessor_nativeProcess(JNIEnv *env, jclass cls,
        jobject context, jstring appKey, jint version, jstring sdkKey, jstring publicKey,
        jbyteArray sourceData, jint type)
{
    jsize length = (*env)->GetArrayLength(env, sourceData);
    jbyteArray out = (*env)->NewByteArray(env, length);
    jbyte *bytes = (*env)->GetByteArrayElements(env, sourceData, NULL);

    (*env)->SetByteArrayRegion(env, out, 0, length, bytes);
    (*env)->ReleaseByteArrayElements(env, sourceData, bytes, JNI_ABORT);
    return out;
}
