/* KVM stand-in (not the real KVM): javax.microedition.midlet.AppManager natives, carried out by kvm.AppManagement. */
#include "kvm.h"

FORWARD(jobject, Object, Java_javax_microedition_midlet_AppManager_changeAppState0, "kvm/AppManagement", "changeAppState0", "(I)Ljava/lang/String;", (JNIEnv *env, jclass cls, jint state), state)
FORWARD(jobject, Object, Java_javax_microedition_midlet_AppManager_getAppProperty0, "kvm/AppManagement", "getAppProperty0", "(Ljava/lang/String;)Ljava/lang/String;", (JNIEnv *env, jclass cls, jstring key), key)
