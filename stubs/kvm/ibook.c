/* KVM stand-in (not the real KVM): the Mimedex handset services, the static natives of com.mimedex.hw.IBook, carried out by kvm.IBookNatives. */
#include "kvm.h"

#define B "kvm/IBookNatives"
#define I(NAME) Java_com_mimedex_hw_IBook_##NAME
#define S "Ljava/lang/String;"
#define STATIC JNIEnv *env, jclass cls

FORWARD_VOID(I(placeCall), B, "placeCall", "(" S ")V", (STATIC, jstring number), number)
FORWARD_VOID(I(playBeep), B, "playBeep", "(JJ)V", (STATIC, jlong note, jlong duration), note, duration)
FORWARD_VOID(I(Backlight), B, "Backlight", "(J)V", (STATIC, jlong duration), duration)
FORWARD_VOID(I(Vibrator), B, "Vibrator", "(J)V", (STATIC, jlong duration), duration)
FORWARD(jstring, Object, I(getPhoneNumber), B, "getPhoneNumber", "()" S, (STATIC))
FORWARD(jint, Int, I(getPhoneESN), B, "getPhoneESN", "()I", (STATIC))
FORWARD(jint, Int, I(getNID), B, "getNID", "()I", (STATIC))
FORWARD(jint, Int, I(getSID), B, "getSID", "()I", (STATIC))
FORWARD(jint, Int, I(getBASEID), B, "getBASEID", "()I", (STATIC))
FORWARD(jint, Int, I(getBASELAT), B, "getBASELAT", "()I", (STATIC))
FORWARD(jint, Int, I(getBASELONG), B, "getBASELONG", "()I", (STATIC))
FORWARD(jlong, Long, I(writeScratchPad), B, "writeScratchPad", "([BJJ)J", (STATIC, jbyteArray buffer, jlong offset, jlong len), buffer, offset, len)
FORWARD(jbyteArray, Object, I(readScratchPad), B, "readScratchPad", "(JJ)[B", (STATIC, jlong offset, jlong len), offset, len)
FORWARD_VOID(I(StartKVM), B, "StartKVM", "(" S ")V", (STATIC, jstring name), name)
FORWARD_VOID(I(deleteJavaApp), B, "deleteJavaApp", "(" S ")V", (STATIC, jstring name), name)
FORWARD(jint, Int, I(getFreeSpace), B, "getFreeSpace", "()I", (STATIC))
FORWARD(jint, Int, I(getUsedSpace), B, "getUsedSpace", "()I", (STATIC))
FORWARD(jint, Int, I(getContinuousFreeSpace), B, "getContinuousFreeSpace", "()I", (STATIC))
FORWARD_VOID(I(compactFlash), B, "compactFlash", "()V", (STATIC))
FORWARD(jint, Int, I(getCountOfJavaApps), B, "getCountOfJavaApps", "()I", (STATIC))
FORWARD(jstring, Object, I(getNameOfJavaApp), B, "getNameOfJavaApp", "(I)" S, (STATIC, jint i), i)
FORWARD(jstring, Object, I(getSizeOfJavaApp), B, "getSizeOfJavaApp", "(I)" S, (STATIC, jint i), i)
FORWARD(jstring, Object, I(getOldVerOfJavaApp), B, "getOldVerOfJavaApp", "(I)" S, (STATIC, jint i), i)
FORWARD(jstring, Object, I(httpJAMFileGet), B, "httpJAMFileGet", "(" S ")" S, (STATIC, jstring url), url)
FORWARD(jint, Int, I(httpJARFileGet), B, "httpJARFileGet", "(" S "I)I", (STATIC, jstring url, jint size), url, size)
FORWARD_VOID(I(writeSUBID), B, "writeSUBID", "(" S ")V", (STATIC, jstring subDir), subDir)
FORWARD(jstring, Object, I(readSUBID), B, "readSUBID", "()" S, (STATIC))
FORWARD(jint, Int, I(getJamRunMode), B, "getJamRunMode", "()I", (STATIC))
FORWARD_VOID(I(setJamRunMode), B, "setJamRunMode", "(I)V", (STATIC, jint next), next)
FORWARD(jstring, Object, I(getJAMURLFromUP), B, "getJAMURLFromUP", "()" S, (STATIC))
