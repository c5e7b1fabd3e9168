/* KVM stand-in (not the real KVM): the natives of the device datagram and socket protocols, carried out by the host's ImplDatagram and ImplSocket. */
#include "kvm.h"

#define D(NAME) Java_com_garnera_cldc_io_j2me_datagram_Protocol_##NAME
#define S(NAME) Java_com_garnera_cldc_io_j2me_socket_Protocol_##NAME
#define DHOST "com/garnera/tools/j2me/emulator/nat/reference/com/mot/cldc/io/j2me/datagram/ImplDatagram"
#define SHOST "com/garnera/tools/j2me/emulator/nat/reference/com/mot/cldc/io/j2me/socket/ImplSocket"
#define DM(NAME) "com_garnera_cldc_io_j2me_datagram_Protocol_" #NAME
#define SM(NAME) "com_garnera_cldc_io_j2me_socket_Protocol_" #NAME

FORWARD(jint, Int, D(open0), DHOST, DM(open0), "(IZI)I", (JNIEnv *env, jclass cls, jint mode, jboolean reading, jint port), mode, reading, port)
FORWARD(jboolean, Boolean, D(close0), DHOST, DM(close0), "(I)Z", (JNIEnv *env, jclass cls, jint id), id)
FORWARD(jboolean, Boolean, D(send0), DHOST, DM(send0), "(II[BII)Z", (JNIEnv *env, jclass cls, jint ip, jint port, jbyteArray data, jint len, jint id), ip, port, data, len, id)
FORWARD(jbyteArray, Object, D(receive0), DHOST, DM(receive0), "([III)[B", (JNIEnv *env, jclass cls, jintArray info, jint maxlen, jint id), info, maxlen, id)
FORWARD(jint, Int, D(getIpNumber), DHOST, DM(getIpNumber), "(Ljava/lang/String;)I", (JNIEnv *env, jclass cls, jstring host), host)
FORWARD(jint, Int, D(getMaximumLength0), DHOST, DM(getMaximumLength0), "()I", (JNIEnv *env, jclass cls))

FORWARD(jobjectArray, Object, S(open0), SHOST, SM(open0), "(Ljava/lang/String;IZ)[Ljava/lang/Object;", (JNIEnv *env, jclass cls, jstring name, jint mode, jboolean lookup), name, mode, lookup)
FORWARD_VOID(S(setid0), SHOST, SM(setid0), "(Ljava/lang/Object;I)V", (JNIEnv *env, jclass cls, jobject thread, jint id), thread, id)
FORWARD(jint, Int, S(read0), SHOST, SM(read0), "(Ljava/net/Socket;[BII)I", (JNIEnv *env, jclass cls, jobject s, jbyteArray b, jint off, jint len), s, b, off, len)
FORWARD(jint, Int, S(write0), SHOST, SM(write0), "(Ljava/net/Socket;[BII)I", (JNIEnv *env, jclass cls, jobject s, jbyteArray b, jint off, jint len), s, b, off, len)
FORWARD(jint, Int, S(available0), SHOST, SM(available0), "(Ljava/net/Socket;)I", (JNIEnv *env, jclass cls, jobject s), s)
FORWARD(jint, Int, S(close0), SHOST, SM(close0), "(Ljava/net/Socket;)I", (JNIEnv *env, jclass cls, jobject s), s)
