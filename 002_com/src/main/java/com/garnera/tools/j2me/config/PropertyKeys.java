/*
 * Holds the string keys for device configuration properties: the device image file, display size
 * and colours, virtual machine speed and heap, UDP packet sizes, pointer and key-repeat support,
 * and one key per keypad or navigation button. The interface is package-private, so only classes
 * in this package can refer to these constants. Each value is a lowercase literal that does not
 * always match the constant's name, so anything reading raw keys must use the literal spelling.
 */
package com.garnera.tools.j2me.config;

/**
 * This interface defines some property keys <br>
 * 
 *  
 */
interface PropertyKeys {

    public final static String IMAGE_FILENAME_PROP = "imagename";

    // device general properties
    public final static String DEVICE_NAME_PROP = "devicename";

    /**
     * The name says display area but the key string is screensize.
     */
    public final static String DISPLAY_AREA_PROP = "screensize";

    public final static String FOREGROUND_COLOR_PROP = "foregroundcolor";

    public final static String BACKGROUND_COLOR_PROP = "backgroundcolor";

    public final static String COLOR_DISPLAY_PROP = "iscolordisplay";

    public final static String COLOR_DEPTH_PROP = "colordepth";

    // device vm properties
    public final static String KVM_EXECUTION_SPEED = "bytecodespersecond";

    public final static String KVM_HEAP_SIZE_PROP = "heapsize";

    // device network properties
    public final static String UDP_MIN_PACKET_SIZE = "recommendedudppacketsize";

    /**
     * Pairs with the recommended size key above; this key names the maximum UDP buffer size.
     */
    public final static String UDP_MAX_PACKET_SIZE = "maxudpbuffersize";

    // keyboard properties
    public final static String MOUSE_EVENT_PROP = "mousesupport";

    public final static String MOUSE_MOTION_EVENT_PROP = "mousemotionsupport";

    public final static String KEY_REPEAT_EVENT_PROP = "keyrepeatsupport";

    /**
     * Twelve keypad keys follow (key0 to key9, keystar, keypound), then five navigation keys and
     * two soft keys, each string prefixed with key.
     */
    public final static String KEY_0_PROP = "key0";

    public final static String KEY_1_PROP = "key1";

    public final static String KEY_2_PROP = "key2";

    public final static String KEY_3_PROP = "key3";

    public final static String KEY_4_PROP = "key4";

    public final static String KEY_5_PROP = "key5";

    public final static String KEY_6_PROP = "key6";

    public final static String KEY_7_PROP = "key7";

    public final static String KEY_8_PROP = "key8";

    public final static String KEY_9_PROP = "key9";

    public final static String KEY_STAR_PROP = "keystar";

    public final static String KEY_POUND_PROP = "keypound";

    public final static String KEY_LEFT_PROP = "keyleft";

    public final static String KEY_RIGHT_PROP = "keyright";

    public final static String KEY_UP_PROP = "keyup";

    public final static String KEY_DOWN_PROP = "keydown";

    public final static String KEY_SELECT_PROP = "keyselect";

    public final static String KEY_SOFT_LEFT_PROP = "keysoftleft";

    public final static String KEY_SOFT_RIGHT_PROP = "keysoftright";
}
