/*
 * Message, warning and title strings for dialogs and window titles in this package, held as
 * constants in a package-private interface. Interface fields are implicitly public, static and
 * final, and each one here is a compile-time constant, so classes that use it copy the text in
 * when compiled and must be recompiled after a change. The messages ending in "Continue?" are
 * worded as yes/no questions.
 */
package com.garnera.tools.j2me.config;

/**
 * Interface holding the error, warning and title message strings.
 * 
 */
interface ErrorMessages {

	final static String ERR_MSG_SAVE_FAILED = "Could not save file";

	final static String ERR_MSG_OPEN_FAILED = "Could not open properties file.";
	
	/**
	 * The embedded newline splits the message into two lines wherever the text is shown with line
	 * breaks honoured.
	 */
	final static String ERR_MSG_CANNOT_LOAD_IMAGE = 
		"Cannot load image. \n" +
		"Please ensure that the file exists and is a valid jpg, gif, or tiff file.";
	
	/**
	 * Worded as an internal program error, unlike the others, which describe problems with user
	 * input.
	 */
	final static String ERR_MSG_PROPERTY_NOT_FOUND =
		"!!!Program Error: property not found!!!";
	
	final static String ERR_MSG_DIALOG_TITLE = "Error";

	final static String ERR_MSG_PLEASE_ENTER_FILENAME = 
		"Please enter a filename.";
	
	final static String WARN_MSG_DIALOG_TITLE = "Warning";
	
	final static String WARN_MSG_NO_IMAGE_FILENAME = "Image filename not specified. Continue?";
	
	final static String WARN_MSG_FILE_EXISTS = "File exists. Overwrite?";
	
	final static String WARN_MSG_INVALID_IMAGE_FILE = "The image file is invalid. Continue?";

	final static String WARN_MSG_NO_DEVICE_NAME = "You did not enter a name for the device. Continue?";
	
	final static String WARN_MSG_BAD_SCREEN_DIMENSIONS = "Invalid screen size. " +
		"Continue?";
	
	final static String WARN_MSG_BAD_COLOR_DEPTH = "Invalid color depth. Continue?";

	final static String WARN_MSG_BAD_HEAP_SIZE = "Invalid heap size. Continue?";

	final static String WARN_MSG_BAD_EXECUTION_SPEED = "Invalid execution speed. " +
		"Continue?";

	final static String WARN_MSG_BAD_UDP_MAX_BUFFER_SIZE = "Invalid UDP minimum packet size. " +
	"Continue?";
	
	final static String WARN_MSG_BAD_UDP_RECOMMENDED_PACKET_SIZE = "Invalid UDP maximum packet size. " +
	"Continue?";

	/**
	 * Each newline ends one line, so this message shows as four lines.
	 */
	final static String WARN_MSG_CLEARING_CONFIG = 
		"You are about to clear the current\n" +
		"current configuration. Any changes\n" +
		"you have made since your last save will\n" +
		"be lost. Continue?";
	
	final static String TITLE_MSG_MAIN_WINDOW = "Configuration Editor";

	/**
	 * The two status strings are window-title suffixes that show whether the current file has been
	 * saved.
	 */
	final static String TITLE_MSG_WINDOW_FILE_STATUS_NOT_SAVED = "(not saved)";

	final static String TITLE_MSG_WINDOW_FILE_STATUS_SAVED = "(saved)";
	
	final static String TITLE_COLOR_CHOOSER = "Select a color";
}
