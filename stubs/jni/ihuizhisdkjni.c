/*
 * STAND-IN for the native library ihuizhisdkjni (the maker's own native part, which can't be had).
 * It holds no keys: the key getters hand back the game's own keys from HuiZhi_GameCenter's
 * PayConfig; getRequestUrl joins the home url and the part; getIMEIIMSI is the hex MD5 of its
 * text; checkApk always refuses and does nothing else. See README.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* HuiZhi_GameCenter.getInstance().getConfig().<getter>() */
static jstring configValue(JNIEnv *env, const char *getter)
{
    jclass center = (*env)->FindClass(env, "com/pellaria/zjh/HuiZhi_GameCenter");
    if (center == NULL) return NULL;
    jmethodID getInstance = (*env)->GetStaticMethodID(env, center, "getInstance", "()Lcom/pellaria/zjh/HuiZhi_GameCenter;");
    jobject instance = (*env)->CallStaticObjectMethod(env, center, getInstance);
    jmethodID getConfig = (*env)->GetMethodID(env, center, "getConfig", "()Lcom/pellaria/zjh/vo/PayConfig;");
    jobject config = (*env)->CallObjectMethod(env, instance, getConfig);
    if (config == NULL) return NULL;
    jclass configClass = (*env)->GetObjectClass(env, config);
    jmethodID method = (*env)->GetMethodID(env, configClass, getter, "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, config, method);
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_checkApk(JNIEnv *env, jclass cls, jobject context,
        jstring packName, jstring signs, jstring urlPath, jstring programCode)
{
    return (*env)->NewStringUTF(env, "refused");
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_getSecretKey(JNIEnv *env, jclass cls)
{
    return configValue(env, "getSecretKey");
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_getPublicKey(JNIEnv *env, jclass cls)
{
    return configValue(env, "getPublicKey");
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_getPrivateKey(JNIEnv *env, jclass cls)
{
    return configValue(env, "getPrivateKey");
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_getIMEIIMSI(JNIEnv *env, jclass cls, jstring peText)
{
    jclass md5 = (*env)->FindClass(env, "com/pellaria/zjh/utils/Md5");
    if (md5 == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, md5, "md5", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, md5, method, peText);
}

JNIEXPORT jstring JNICALL Java_com_pellaria_zjh_config_JNIClinet_getRequestUrl(JNIEnv *env, jclass cls,
        jstring partUrl, jstring homeUrl)
{
    const char *part = (*env)->GetStringUTFChars(env, partUrl, NULL);
    const char *home = (*env)->GetStringUTFChars(env, homeUrl, NULL);
    size_t size = strlen(home) + strlen(part) + 2;
    char *url = malloc(size);
    strcpy(url, home);
    strcat(url, "/");
    strcat(url, part);
    (*env)->ReleaseStringUTFChars(env, partUrl, part);
    (*env)->ReleaseStringUTFChars(env, homeUrl, home);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}
