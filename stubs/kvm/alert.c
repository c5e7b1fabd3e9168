/* KVM stand-in (not the real KVM): the alert sound native of javax.microedition.lcdui.AlertType, carried out by kvm.AlertSound. */
#include "kvm.h"

FORWARD(jboolean, Boolean, Java_javax_microedition_lcdui_AlertType_playSound0, "kvm/AlertSound", "playSound0", "(I)Z", (JNIEnv *env, jclass cls, jint sound), sound)
