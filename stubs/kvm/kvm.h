/*
 * KVM stand-in (not the real KVM): shared forwarding macros.
 *
 * The real KVM binds each device native to the host's Java method of the same
 * signature. Here every native is one line: a FORWARD that looks the host's
 * static method up once and calls it with the same arguments (instance natives
 * pass their object first). The stand-in holds no logic in C.
 */
#ifndef KVM_STANDIN_H
#define KVM_STANDIN_H
#include <jni.h>

static void kvm_lookup(JNIEnv *env, const char *cls, const char *name, const char *sig,
                       jclass *c, jmethodID *m) {
    jclass local = (*env)->FindClass(env, cls);
    if (local == NULL) return;
    *c = (jclass) (*env)->NewGlobalRef(env, local);
    *m = (*env)->GetStaticMethodID(env, *c, name, sig);
}

/* FORWARD(return type, Call kind, JNI function name, host class, host method, signature, (params), args...) */
#define FORWARD(RET, KIND, JNAME, HOST, METHOD, SIG, PARAMS, ...)                       \
    JNIEXPORT RET JNICALL JNAME PARAMS {                                                \
        static jclass c; static jmethodID m;                                            \
        if (m == NULL) kvm_lookup(env, HOST, METHOD, SIG, &c, &m);                      \
        if (m == NULL) return (RET) 0;                                                  \
        return (RET) (*env)->CallStatic##KIND##Method(env, c, m, ##__VA_ARGS__);        \
    }

#define FORWARD_VOID(JNAME, HOST, METHOD, SIG, PARAMS, ...)                             \
    JNIEXPORT void JNICALL JNAME PARAMS {                                               \
        static jclass c; static jmethodID m;                                            \
        if (m == NULL) kvm_lookup(env, HOST, METHOD, SIG, &c, &m);                      \
        if (m == NULL) return;                                                          \
        (*env)->CallStaticVoidMethod(env, c, m, ##__VA_ARGS__);                         \
    }

#endif
