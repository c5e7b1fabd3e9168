/* KVM stand-in (not the real KVM): the VM entry point that Emulator.run calls. */
#include "kvm.h"

FORWARD_VOID(Java_com_garnera_tools_j2me_emulator_Emulator_launchVM, "kvm/VM", "launchVM",
             "([Ljava/lang/String;I)V", (JNIEnv *env, jobject self, jobjectArray argv, jint argc), argv, argc)
