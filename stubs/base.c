/* Stand-in for the native game libbase, which is not had here: it writes what the activity hands
   it to stderr. */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *name, jstring s)
{
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	fprintf(stderr, "libbase %s: %s\n", name, c);
	fflush(stderr);
	(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_com_allerix_Tabletennis_goodgame_BaseProjectActivity_ReturnID(JNIEnv *env, jobject thiz, jstring s)
{
	print(env, "ReturnID", s);
}

JNIEXPORT void JNICALL Java_com_allerix_Tabletennis_goodgame_BaseProjectActivity_getPlayName(JNIEnv *env, jobject thiz, jstring s)
{
	print(env, "getPlayName", s);
}
