/*
 * Static facade over handset features: screen size, backlight, sound note codes, calling,
 * vibration, network identifiers, scratch-pad storage, flash space and installed Java application
 * management. It holds only constants and native static methods, so callers never create an
 * instance and all work happens in native code.
 */
package com.mimedex.hw;

/**
 * It has no state; every method is static and native.
 */
public class IBook {
    /**
     * Screen size in pixels, 128 by 128.
     */
    public static final int LCD_WIDTH = 128;
    public static final int LCD_HEIGHT = 128;

//
// Values for the Backlight function
//
    public static final int BACKLIGHT_ALWAYS_ON = 0;
    /**
     * Backlight values: 0 for always on and -1 for always off, probably passed as the duration
     * argument of Backlight.
     */
    public static final int BACKLIGHT_ALWAYS_OFF = -1;

    /**
     * Two distinct codes for a delete result; they do not overlap as bits.
     */
    public static final int      ALREADY_DELETED = 0x01;
    public static final int      DELETE_OK = 0x02;

//
// Values for the sound function
//
    public static final int      snd_base              = (82);
    /**
     * Octaves step by 12: LOWER uses 82 to 93, LOW 94 to 105, BASE 106 to 117, HIGH 118 to 129 and
     * HIGHER 130 to 141.
     */
    public static final int			SND_LOWER_DO        = (82+ 0);
	public static final int			SND_LOWER_DO_SHARP  = (82+ 1);
	public static final int			SND_LOWER_RE        = (82+ 2);
	public static final int			SND_LOWER_RE_SHARP  = (82+ 3);
	public static final int			SND_LOWER_MI        = (82+ 4);
	public static final int			SND_LOWER_FA        = (82+ 5);
	public static final int			SND_LOWER_FA_SHARP  = (82+ 6);
	public static final int			SND_LOWER_SOL       = (82+ 7);
	public static final int			SND_LOWER_SOL_SHARP = (82+ 8);
	public static final int			SND_LOWER_RA        = (82+ 9);
	public static final int			SND_LOWER_RA_SHARP  = (82+10);
	public static final int			SND_LOWER_SI        = (82+11);
	/**
	 * For example, SND_LOW_DO is 82+12 = 94, one octave above SND_LOWER_DO at 82.
	 */
	public static final int			SND_LOW_DO          = (82+12);
	public static final int			SND_LOW_DO_SHARP    = (82+13);
	public static final int			SND_LOW_RE          = (82+14);
	public static final int			SND_LOW_RE_SHARP    = (82+15);
	public static final int			SND_LOW_MI          = (82+16);
	public static final int			SND_LOW_FA          = (82+17);
	public static final int			SND_LOW_FA_SHARP    = (82+18);
	public static final int			SND_LOW_SOL         = (82+19);
	public static final int			SND_LOW_SOL_SHARP   = (82+20);
	public static final int			SND_LOW_RA          = (82+21);
	public static final int			SND_LOW_RA_SHARP    = (82+22);
	public static final int			SND_LOW_SI          = (82+23);
	/**
	 * For example, SND_BASE_SOL is 82+31 = 113.
	 */
	public static final int			SND_BASE_DO         = (82+24);
	public static final int			SND_BASE_DO_SHARP   = (82+25);
	public static final int			SND_BASE_RE         = (82+26);
	public static final int			SND_BASE_RE_SHARP   = (82+27);
	public static final int			SND_BASE_MI         = (82+28);
	public static final int			SND_BASE_FA         = (82+29);
	public static final int			SND_BASE_FA_SHARP   = (82+30);
	public static final int			SND_BASE_SOL        = (82+31);
	public static final int			SND_BASE_SOL_SHARP  = (82+32);
	public static final int			SND_BASE_RA         = (82+33);
	public static final int			SND_BASE_RA_SHARP   = (82+34);
	public static final int			SND_BASE_SI         = (82+35);
	/**
	 * SND_HIGH_DO is 82+36 = 118, three octaves above the lowest note.
	 */
	public static final int			SND_HIGH_DO         = (82+36);
	public static final int			SND_HIGH_DO_SHARP   = (82+37);
	public static final int			SND_HIGH_RE         = (82+38);
	public static final int			SND_HIGH_RE_SHARP   = (82+39);
	public static final int			SND_HIGH_MI         = (82+40);
	public static final int			SND_HIGH_FA         = (82+41);
	public static final int			SND_HIGH_FA_SHARP   = (82+42);
	public static final int			SND_HIGH_SOL        = (82+43);
	public static final int			SND_HIGH_SOL_SHARP  = (82+44);
	public static final int			SND_HIGH_RA         = (82+45);
	public static final int			SND_HIGH_RA_SHARP   = (82+46);
	public static final int			SND_HIGH_SI         = (82+47);
	/**
	 * SND_HIGHER_DO is 82+48 = 130.
	 */
	public static final int			SND_HIGHER_DO       = (82+48);
	public static final int			SND_HIGHER_DO_SHARP = (82+49);
	public static final int			SND_HIGHER_RE       = (82+50);
	public static final int			SND_HIGHER_RE_SHARP = (82+51);
	public static final int			SND_HIGHER_MI       = (82+52);
	public static final int			SND_HIGHER_FA       = (82+53);
	public static final int			SND_HIGHER_FA_SHARP = (82+54);
	public static final int			SND_HIGHER_SOL      = (82+55);
	public static final int			SND_HIGHER_SOL_SHARP= (82+56);
	public static final int			SND_HIGHER_RA       = (82+57);
	public static final int			SND_HIGHER_RA_SHARP = (82+58);
	public static final int			SND_HIGHER_SI       = (82+59);
	/**
	 * The top code is 82+60 = 142, five octaves above SND_LOWER_DO.
	 */
	public static final int			SND_HIGHEST_DO      = (82+60);

    /**
     * Phone and feedback calls; the numeric arguments are long values handed straight to native
     * code.
     */
    public native static void placeCall(String PhoneNumber);
    public native static void playBeep(long Frequency, long Duration);
    public native static void Backlight(long Duration);
    public native static void Vibrator(long Duration);
    public native static String getPhoneNumber();
    
    /**
     * Handset and serving base-station identifiers, each returned as an int by native code.
     */
    public native static int getPhoneESN();
    public native static int getNID();
    public native static int getSID();
    public native static int getBASEID();
    public native static int getBASELAT();
    public native static int getBASELONG();


	/**
	 * Writes len bytes from buffer at the given scratch-pad offset and returns a native long
	 * result; readScratchPad reads back by offset and length.
	 */
	public native static long writeScratchPad(byte buffer[], long offset, long len);

    /**
     * Application management: launch, delete, and query storage space.
     */
    public native	static void StartKVM(String appName );
    public native static void deleteJavaApp(String appName);
    public native static byte[] readScratchPad(long offset, long len);
    public native static int getFreeSpace();
    public native static int getUsedSpace();
    public native static int getContinuousFreeSpace();
    public native static void compactFlash();
    /**
     * Listing calls take an int index; the name, size and old version all come back as strings.
     */
    public native static int getCountOfJavaApps();
    public native static String getNameOfJavaApp(int i);
    public native static String getSizeOfJavaApp(int i);
	public native static String getOldVerOfJavaApp(int i);

	/**
	 * Fetches the descriptor as a String and the archive with an expected size, both from the
	 * given URL.
	 */
	public native static String httpJAMFileGet(String UPRURL);
    public native static int httpJARFileGet(String UPRURL, int size);

    /**
     * Stores and reads the subdirectory ID and run mode, and returns a URL held by native code.
     */
    public native static void writeSUBID(String subDir);
    public native static String readSUBID();
    public native static int getJamRunMode();
    public native static void setJamRunMode(int next);
    public native static String getJAMURLFromUP();
}
