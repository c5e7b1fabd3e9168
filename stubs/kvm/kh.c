/* KVM stand-in (not the real KVM): the KH handset natives of com.sun.kh, carried out by kvm.KHNatives, kvm.KHEvents and kvm.KHGif. */
#include "kvm.h"

#define N "kvm/KHNatives"
#define E "kvm/KHEvents"
#define O "Ljava/lang/Object;"
#define S "Ljava/lang/String;"
#define G(NAME) Java_com_sun_kh_Graphics_##NAME
#define F(NAME) Java_com_sun_kh_Font_##NAME
#define D(NAME) Java_com_sun_kh_Display_##NAME
#define P(NAME) Java_com_sun_kh_io_reference_events_PrivateInputStream_##NAME

FORWARD(jint, Int, G(rgbPixel), N, "rgbPixel", "(III)I", (JNIEnv *env, jclass cls, jint r, jint g, jint b), r, g, b)
FORWARD(jint, Int, G(getValidationCnt), N, "getValidationCnt", "(Z)I", (JNIEnv *env, jclass cls, jboolean increase), increase)
FORWARD_VOID(G(drawLine), N, "drawLine", "(" O "IIIII)V", (JNIEnv *env, jobject self, jint x1, jint y1, jint x2, jint y2, jint color), self, x1, y1, x2, y2, color)
FORWARD_VOID(G(drawRect), N, "drawRect", "(" O "IIIIII" O "Z)V", (JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint fg, jint bg, jobject mask, jboolean filled), self, x, y, w, h, fg, bg, mask, filled)
FORWARD_VOID(G(drawString), N, "drawString", "(" O "IIII" O "I" S ")V", (JNIEnv *env, jobject self, jint x, jint y, jint color, jint bg, jobject font, jint anchor, jstring s), self, x, y, color, bg, font, anchor, s)
FORWARD_VOID(G(drawSubstring), N, "drawSubstring", "(" O "IIII" O "I" S "II)V", (JNIEnv *env, jobject self, jint x, jint y, jint color, jint bg, jobject font, jint anchor, jstring s, jint start, jint len), self, x, y, color, bg, font, anchor, s, start, len)
FORWARD_VOID(G(drawChars), N, "drawChars", "(" O "IIII" O "I[CII)V", (JNIEnv *env, jobject self, jint x, jint y, jint color, jint bg, jobject font, jint anchor, jcharArray chars, jint start, jint len), self, x, y, color, bg, font, anchor, chars, start, len)
FORWARD_VOID(G(drawImage), N, "drawImage", "(" O "III" O "I)V", (JNIEnv *env, jobject self, jint x, jint y, jint colormask, jobject im, jint transparent), self, x, y, colormask, im, transparent)
FORWARD_VOID(G(paintBitmask), N, "paintBitmask", "(" O "III" O "II)V", (JNIEnv *env, jobject self, jint x, jint y, jint width, jobject mask, jint fg, jint bg), self, x, y, width, mask, fg, bg)
FORWARD_VOID(G(copyArea), N, "copyArea", "(" O "IIIIII)V", (JNIEnv *env, jobject self, jint x, jint y, jint w, jint h, jint dx, jint dy), self, x, y, w, h, dx, dy)
FORWARD_VOID(G(doubleBuffer), N, "doubleBuffer", "(" O "IZ)V", (JNIEnv *env, jobject self, jint method, jboolean on), self, method, on)
FORWARD_VOID(G(flush), N, "flush", "(" O "II)V", (JNIEnv *env, jobject self, jint flags, jint time), self, flags, time)

FORWARD_VOID(F(initFont), N, "initFont", "(" O S ")V", (JNIEnv *env, jobject self, jstring name), self, name)
FORWARD(jint, Int, F(stringWidth), N, "stringWidth", "(" O S ")I", (JNIEnv *env, jobject self, jstring s), self, s)
FORWARD(jint, Int, F(substringWidth), N, "substringWidth", "(" O S "II)I", (JNIEnv *env, jobject self, jstring s, jint off, jint len), self, s, off, len)
FORWARD(jint, Int, F(charsWidth), N, "charsWidth", "(" O "[CII)I", (JNIEnv *env, jobject self, jcharArray chars, jint off, jint len), self, chars, off, len)
FORWARD(jint, Int, F(width), N, "width", "(" O "C)I", (JNIEnv *env, jobject self, jchar ch), self, ch)

FORWARD(jint, Int, Java_com_sun_kh_Image_bytecount, N, "imageBytecount", "(IIZ)I", (JNIEnv *env, jclass cls, jint w, jint h, jboolean transparent), w, h, transparent)
FORWARD_VOID(Java_com_sun_kh_Image_createImage, N, "createImage", "(II[II[B[B)V", (JNIEnv *env, jclass cls, jint w, jint h, jintArray cmap, jint transparent, jbyteArray pixels, jbyteArray image), w, h, cmap, transparent, pixels, image)
FORWARD(jint, Int, Java_com_sun_kh_Bitmask_bytecount, N, "bitmaskBytecount", "(II)I", (JNIEnv *env, jclass cls, jint w, jint h), w, h)
FORWARD_VOID(Java_com_sun_kh_Bitmask_createBitmask, N, "createBitmask", "(III[B[B)V", (JNIEnv *env, jclass cls, jint w, jint h, jint stride, jbyteArray src, jbyteArray dst), w, h, stride, src, dst)

FORWARD_VOID(Java_com_sun_kh_GifReader_initDecoder, "kvm/KHGif", "initDecoder", "(" O "IIIII)V", (JNIEnv *env, jobject self, jint w, jint h, jint flags, jint codeSize, jint transparent), self, w, h, flags, codeSize, transparent)
FORWARD(jboolean, Boolean, Java_com_sun_kh_GifReader_decodeBlock, "kvm/KHGif", "decodeBlock", "(" O O "[BI[I[B)Z", (JNIEnv *env, jobject self, jobject image, jbyteArray buf, jint count, jintArray cmap, jbyteArray scan), self, image, buf, count, cmap, scan)

FORWARD_VOID(Java_com_sun_kh_TimerService_setTimer, E, "setTimer", "(J)V", (JNIEnv *env, jclass cls, jlong time), time)
FORWARD_VOID(Java_com_sun_kh_TimerService_initTimerService, E, "initTimerService", "(" O ")V", (JNIEnv *env, jclass cls, jobject t), t)

FORWARD(jboolean, Boolean, Java_com_sun_kh_GeneralListener_verifyMethod, N, "verifyMethod", "(" O S ")Z", (JNIEnv *env, jclass cls, jobject o, jstring name), o, name)
FORWARD_VOID(Java_com_sun_kh_GeneralListener_callMethod, N, "callMethod", "(" O S O O ")V", (JNIEnv *env, jclass cls, jobject o, jstring name, jobject e, jobject s), o, name, e, s)
FORWARD_VOID(Java_com_sun_kh_IO_putchar, N, "putchar", "(C)V", (JNIEnv *env, jclass cls, jchar ch), ch)
FORWARD_VOID(Java_com_sun_kh_Test_makeGraphTest, N, "makeGraphTest", "(" O "I)V", (JNIEnv *env, jobject self, jint color), self, color)

FORWARD(jint, Int, D(getScreenSize), N, "getScreenSize", "()I", (JNIEnv *env, jclass cls))
FORWARD_VOID(D(initEventHandler), E, "initEventHandler", "(" O ")V", (JNIEnv *env, jclass cls, jobject h), h)
FORWARD(jint, Int, D(getSoftCount), N, "getSoftCount", "()I", (JNIEnv *env, jclass cls))
FORWARD_VOID(D(setSoft), N, "setSoft", "(I" S ")V", (JNIEnv *env, jclass cls, jint idx, jstring label), idx, label)
FORWARD_VOID(D(setScrollIndicators), N, "setScrollIndicators", "(I)V", (JNIEnv *env, jclass cls, jint flags), flags)

FORWARD_VOID(P(open), E, "open", "(" O ")V", (JNIEnv *env, jobject self), self)
FORWARD(jint, Int, P(readInt), E, "readInt", "(" O ")I", (JNIEnv *env, jobject self), self)
FORWARD(jbyteArray, Object, P(readByteArray), E, "readByteArray", "(" O ")[B", (JNIEnv *env, jobject self), self)
FORWARD_VOID(P(close), E, "close", "(" O ")V", (JNIEnv *env, jobject self), self)
