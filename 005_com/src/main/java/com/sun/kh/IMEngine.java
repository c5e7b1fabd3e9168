package com.sun.kh;

/**
 * This class is the base input method class. An input method should extend
 * this class and provide the wanted behaviour.
 */

abstract class IMEngine {
    protected boolean isAvailable;
    int input_mode = -1;

    
    /**
     * Is the input method available on this platform? Some input method may
     * not be able to run on a certain operating system. This method can
     * be used to find out if this input method is available on a given 
     * platform.
     */
    boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Set up the input method to deal with the specified text.
     */
    abstract void init(IMData imdata);


    /**
     * Is the requested input mode supported by this input method.
     */
    abstract boolean isModeSupported(int mode);

    /**
     * Is the indicated key an input method key?. The semantics of this 
     * method is that it may switch input between input methods or change
     * modes within a method.
     */
    abstract boolean isInputMethodKey(IMData imdata, int keyCode, int modifiers);
    
    /**
     * Process the characters/key. This method contains the processing of
     * modes within the context of an input method.
     */
    abstract boolean process(IMData imdata, int keyCode, int modifiers);


    
    /**
     * Shut down the input method.
     */
    void shutdown() {}

    /**
     * End the composition. This may include some clean up etc.
     */
    void endComposition(IMData imdata) {}

    /**
     * Set the current input mode.
     */
    void setInputMode(IMData imdata, int mode, boolean switched) {
        input_mode = mode;
    }

    /**
     * Get the current mode. Some modes may contain several modes.
     */
    int getInputMode(IMData imdata) {
        return input_mode;
    }
    
    /**
     * Get the next input mode.
     */
    int nextInputMode(IMData imdata) {
        return input_mode;
    }

    // Input method specific methods
    int isdel() {
        return 1;
    }

    int get_precharcheck() {
        return 0;
    }

    char get_pre_char() {
    	return (char)0;
    }

}
