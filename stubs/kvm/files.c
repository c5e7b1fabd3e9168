/* KVM stand-in (not the real KVM): the device file natives of XFile, RandomAccessFile and IOProperties, carried out by kvm.Files. */
#include "kvm.h"

#define X(NAME) Java_com_braberex_io_XFile_##NAME
#define R(NAME) Java_com_garnera_midp_j2me_io_RandomAccessFile_##NAME

FORWARD(jint, Int, X(fsused), "kvm/Files", "fsused", "()I", (JNIEnv *env, jclass cls))
FORWARD(jint, Int, X(fsavail), "kvm/Files", "fsavail", "()I", (JNIEnv *env, jclass cls))
FORWARD(jint, Int, X(nativeResourceOpen), "kvm/Files", "nativeResourceOpen", "(Ljava/lang/Object;[B)I", (JNIEnv *env, jobject self, jbyteArray name), self, name)
FORWARD(jbyteArray, Object, X(nativeJarOpen), "kvm/Files", "nativeJarOpen", "([B[B)[B", (JNIEnv *env, jclass cls, jbyteArray jar, jbyteArray name), jar, name)
FORWARD(jint, Int, X(nativeFileOpen), "kvm/Files", "nativeFileOpen", "([BI)I", (JNIEnv *env, jclass cls, jbyteArray name, jint flag), name, flag)
FORWARD(jint, Int, X(nativeDirOpen), "kvm/Files", "nativeDirOpen", "([B)I", (JNIEnv *env, jclass cls, jbyteArray path), path)
FORWARD(jint, Int, X(nativeDirMake), "kvm/Files", "nativeDirMake", "([B)I", (JNIEnv *env, jclass cls, jbyteArray path), path)
FORWARD(jint, Int, X(nativeDirRemove), "kvm/Files", "nativeDirRemove", "([B)I", (JNIEnv *env, jclass cls, jbyteArray path), path)
FORWARD(jint, Int, X(nativeFileAvailable), "kvm/Files", "nativeFileAvailable", "(I)I", (JNIEnv *env, jclass cls, jint fd), fd)
FORWARD(jint, Int, X(nativeFileClose), "kvm/Files", "nativeFileClose", "(I)I", (JNIEnv *env, jclass cls, jint fd), fd)
FORWARD(jint, Int, X(nativeDirClose), "kvm/Files", "nativeDirClose", "(I)I", (JNIEnv *env, jclass cls, jint fd), fd)
FORWARD(jint, Int, X(nativeStdinRead), "kvm/Files", "nativeStdinRead", "([BII)I", (JNIEnv *env, jclass cls, jbyteArray b, jint off, jint len), b, off, len)
FORWARD(jint, Int, X(nativeFileRead), "kvm/Files", "nativeFileRead", "(I[BII)I", (JNIEnv *env, jclass cls, jint fd, jbyteArray b, jint off, jint len), fd, b, off, len)
FORWARD(jbyteArray, Object, X(nativeDirRead), "kvm/Files", "nativeDirRead", "(I)[B", (JNIEnv *env, jclass cls, jint fd), fd)
FORWARD(jint, Int, X(nativeStdoutWrite), "kvm/Files", "nativeStdoutWrite", "([BII)I", (JNIEnv *env, jclass cls, jbyteArray b, jint off, jint len), b, off, len)
FORWARD(jint, Int, X(nativeStderrWrite), "kvm/Files", "nativeStderrWrite", "([BII)I", (JNIEnv *env, jclass cls, jbyteArray b, jint off, jint len), b, off, len)
FORWARD(jint, Int, X(nativeFileWrite), "kvm/Files", "nativeFileWrite", "(I[BII)I", (JNIEnv *env, jclass cls, jint fd, jbyteArray b, jint off, jint len), fd, b, off, len)
FORWARD(jint, Int, X(nativeFileFlush), "kvm/Files", "nativeFileFlush", "(I)I", (JNIEnv *env, jclass cls, jint fd), fd)
FORWARD(jint, Int, X(nativeFileSeek), "kvm/Files", "nativeFileSeek", "(III)I", (JNIEnv *env, jclass cls, jint fd, jint off, jint whence), fd, off, whence)
FORWARD(jint, Int, X(nativeFileExists), "kvm/Files", "nativeFileExists", "([B)I", (JNIEnv *env, jclass cls, jbyteArray name), name)
FORWARD(jint, Int, X(nativeFileSize), "kvm/Files", "nativeFileSize", "([B)I", (JNIEnv *env, jclass cls, jbyteArray name), name)
FORWARD(jint, Int, X(nativeFileUnlink), "kvm/Files", "nativeFileUnlink", "([B)I", (JNIEnv *env, jclass cls, jbyteArray name), name)

FORWARD_VOID(R(close), "kvm/Files", "close", "(Ljava/lang/Object;)V", (JNIEnv *env, jobject self), self)
FORWARD_VOID(R(open), "kvm/Files", "open", "(Ljava/lang/Object;Ljava/lang/String;Z)V", (JNIEnv *env, jobject self, jstring name, jboolean w), self, name, w)
FORWARD(jint, Int, R(read), "kvm/Files", "read", "(Ljava/lang/Object;)I", (JNIEnv *env, jobject self), self)
FORWARD(jint, Int, R(readBytes), "kvm/Files", "readBytes", "(Ljava/lang/Object;[BII)I", (JNIEnv *env, jobject self, jbyteArray b, jint off, jint len), self, b, off, len)
FORWARD(jlong, Long, R(getFilePointer), "kvm/Files", "getFilePointer", "(Ljava/lang/Object;)J", (JNIEnv *env, jobject self), self)
FORWARD(jlong, Long, R(length), "kvm/Files", "length", "(Ljava/lang/Object;)J", (JNIEnv *env, jobject self), self)
FORWARD_VOID(R(seek), "kvm/Files", "seek", "(Ljava/lang/Object;J)V", (JNIEnv *env, jobject self, jlong pos), self, pos)
FORWARD_VOID(R(write), "kvm/Files", "write", "(Ljava/lang/Object;I)V", (JNIEnv *env, jobject self, jint b), self, b)
FORWARD_VOID(R(writeBytes), "kvm/Files", "writeBytes", "(Ljava/lang/Object;[BII)V", (JNIEnv *env, jobject self, jbyteArray b, jint off, jint len), self, b, off, len)

FORWARD(jobject, Object, Java_com_garnera_midp_j2me_io_IOProperties_initProperties, "kvm/Files", "initProperties", "(Ljava/util/Hashtable;)Ljava/util/Hashtable;", (JNIEnv *env, jclass cls, jobject defs), defs)
