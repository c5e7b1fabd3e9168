/*
 * Lazily created singleton that routes text-entry keys to one of several IMEngine instances
 * sharing a single IMData. Engines sit in an array, indexed by the id that addIMEngine returns,
 * and current is the engine receiving keys. setAttributes and setFocus(true) prepare the shared
 * data and pick current from the default mode. isInputMethodKey may switch current, processChar
 * forwards keys to it, and text moves in and out through setText and getText.
 */
package com.sun.kh;

class InputMethod {
    static final int IM_NONE = -1;
    
    private static InputMethod instance = null;
    
    private IMData imData = new IMData();
    private IMEngine current = null;;
    private IMEngine [] engines = new IMEngine[4];
    private int imCount = 0;
    
    private InputMethod() {
        addIMEngine(new GenericInput());
    }

    static InputMethod getInstance() {
        if (instance == null) {
            instance = new InputMethod();
        }
        return instance;
    }
    
    void setAttributes(int defaultMode, int allowedModes, int maxlen) {
        // Make sure that the DEFAULT mode is always an allowed mode.
        if ((allowedModes & defaultMode) == 0) {
            allowedModes |= defaultMode;
        }
        imData.defaultMode = defaultMode;
        imData.allowedModes = allowedModes;
        imData.maxlen = maxlen;
        // The buffer only grows, and a new buffer drops the old contents.
        if (imData.buf.length < maxlen) {
            // Reallocate to hold the larger text
            imData.buf = null;
            imData.buf = new char[maxlen]; 
        }
    }
    
    void setFocus(boolean gain) {
        if (gain) {
            // Every engine is reset against the shared data before a mode is chosen.
            for (int i = 0; i < imCount; i++) {
                engines[i].init(imData);
            }
            // Try to set the default
            current = null;
            // The loop does not stop at a match, so the last registered engine that supports the
            // default mode becomes current.
            for (int i = 0; i < imCount; i++) {
                if (engines[i].isModeSupported(imData.defaultMode)) {
                    current = engines[i];
                }
            }
            current.setInputMode(imData, imData.defaultMode, false);
        } else {
            if (current != null) {
                current.setInputMode(imData, IM_NONE, false);
            }
        }
    }
    
    boolean isInputMethodKey(int keyCode, int modifiers) {
        // Either this type of Key is handled by the "current" input method, or
        // check all input methods.
        if (current != null && current.isInputMethodKey(imData, keyCode, modifiers)) {
            return true;
        }
        for (int i = 0; i < imCount; i++) {
            if (engines[i].isInputMethodKey(imData, keyCode, modifiers)) {
                current = engines[i];
                return true;
            }
        }
        return false;
    }
    
    boolean processChar(int keyCode, int modifiers) {
        if (current != null) {
            return current.process(imData, keyCode, modifiers);
        } 
        return false;
    }
    
    void setText(char [] buffer, int len) {
        // Text longer than maxlen is truncated; a null buffer or a length of zero or less clears
        // it.
        if (len > imData.maxlen) {
            len = imData.maxlen;
        }
        if (buffer == null || len <= 0) {
            // Reset
            imData.len = 0;
        } else {
            System.arraycopy(buffer, 0, imData.buf, 0, len);
            imData.len = len;
        }
    }
    
    int getText(char [] buffer) {
        // Moves the text out: the caller's array must fit imData.len chars, and the length is
        // reset so a second call returns 0.
        if (imData.len > 0) {
            int ret = imData.len;
            System.arraycopy(imData.buf, 0, buffer, 0, imData.len);
            imData.len = 0;
            return ret;
        } else {
            return 0;
        }
    }
    
    int getCommittedCharacterCount() {
        // Read-and-reset, so each committed count is reported once.
        int ret = imData.committed;
        imData.committed = 0;
        return ret;
    }
    
    void endComposition() {
        if (current != null) {
            current.endComposition(imData);
        }
    }
    
    /**
     * Request an input mode. IM_NONE is ignored.
     */
    void setInputMode(int mode) {
        // IM_NONE is filtered out here; switching an engine to IM_NONE happens in setFocus(false).
        if (current != null && mode != IM_NONE) {
            current.setInputMode(imData, mode, false);
        }
    }

    /**
     * Get the current input mode in use.
     */
    int getInputMode() {
        if (current != null) {
            return current.getInputMode(imData);
        }
        return IM_NONE;
    }

    /**
     * Get the next input mode with respect to constraints
     */
    int nextInputMode() {
        if (current != null) {
            return current.nextInputMode(imData);
        }
        return IM_NONE;
    }

    // Input method specific methods
    int isdel() {
        int ret = 0;
        return (int) current.isdel();
    }
    
    char get_pre_char() {
        return (char) current.get_pre_char();
    }
    
    int get_precharcheck() {
    	return (int) current.get_precharcheck();
    }
    
    // -- package stuff
    int addIMEngine(IMEngine e) {
        // New engines are always added at the last index
        if (imCount < engines.length) {
            IMEngine [] tmp = new IMEngine[engines.length+1];
            for (int i = 0; i < engines.length; i++) {
                tmp[i] = engines[i];
            }
            engines = tmp;
        }
        // The slot index is returned and serves as the engine's id for removeIMEngine.
        engines[imCount] = e;
        return imCount++;
    }

    void removeIMEngine(int id) {
        // Ids at or beyond imCount are ignored. Later engines shift down one slot, so their ids
        // drop by one: removing id 0 from A, B, C leaves B at 0 and C at 1.
        if (id < imCount) {
            engines[id].shutdown();
            // Move the following entry down
            int next = id + 1;
            for (; id < imCount-1; id++) {
                engines[id] = engines[id+1];
            }
            imCount--;
            engines[imCount] = null;
        }
    }

}
