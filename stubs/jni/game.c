/* Stand-in for the game's native library libgame.so (the cocos2d-x game's native side): each function logs its name
 * and arguments through android.util.Log; the two getters answer the environment variables GAME_WX_APP_ID and
 * GAME_UNZIP_STATE. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void logLine(JNIEnv *env, const char *line) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

static jstring getenvString(JNIEnv *env, const char *name, const char *unset) {
	const char *value = getenv(name);
	return (*env)->NewStringUTF(env, value ? value : unset);
}

JNIEXPORT jstring JNICALL Java_com_quabezo_xsghd_common_sgzandroid_ndkGetUnzipResState(JNIEnv *env, jclass cls) {
	return getenvString(env, "GAME_UNZIP_STATE", "0");
}

JNIEXPORT jstring JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativeGetWXAPPID(JNIEnv *env, jclass cls) {
	return getenvString(env, "GAME_WX_APP_ID", "");
}

JNIEXPORT void JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativeWXcallBack(JNIEnv *env, jclass cls) {
	logLine(env, "nativeWXcallBack");
}

JNIEXPORT void JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativePlatformLogin(JNIEnv *env, jclass cls,
		jstring userId, jstring userName, jstring userSign) {
	const char *id = (*env)->GetStringUTFChars(env, userId, NULL);
	const char *name = (*env)->GetStringUTFChars(env, userName, NULL);
	const char *sign = (*env)->GetStringUTFChars(env, userSign, NULL);
	char line[1024];
	snprintf(line, sizeof line, "nativePlatformLogin %s %s %s", id, name, sign);
	(*env)->ReleaseStringUTFChars(env, userId, id);
	(*env)->ReleaseStringUTFChars(env, userName, name);
	(*env)->ReleaseStringUTFChars(env, userSign, sign);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativeSignoutByJava(JNIEnv *env, jclass cls) {
	logLine(env, "nativeSignoutByJava");
}

JNIEXPORT void JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativeChackPreventIndulge(JNIEnv *env, jclass cls,
		jint userId) {
	char line[64];
	snprintf(line, sizeof line, "nativeChackPreventIndulge %d", userId);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_quabezo_xsghd_common_WXEntryActivity_nativeRealNameRegister(JNIEnv *env, jclass cls,
		jint level) {
	char line[64];
	snprintf(line, sizeof line, "nativeRealNameRegister %d", level);
	logLine(env, line);
}
