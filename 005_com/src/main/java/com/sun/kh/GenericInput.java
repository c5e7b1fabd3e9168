/*
 * The keypad input method of the handset, in three modes. HANGUL composes syllables the
 * Cheonjiin way: keys 1, 2 and 3 are the vowel strokes ㅣ, ㆍ and ㅡ, keys 4 to 9 and 0 the
 * consonants, a key pressed again gives the next consonant on it (4: ㄱ ㅋ ㄲ). A consonant after
 * a vowel becomes the final consonant, and moves on to the next syllable when a vowel follows. ALPHA
 * types letters by pressing a key repeatedly (2: a b c 2), NUMERIC types the keys themselves. In
 * HANGUL and ALPHA, # is a space. After each key, buf holds the finished characters (committed of
 * them) followed by the characters still being composed; endComposition finishes these.
 */
package com.sun.kh;

class GenericInput extends IMEngine {
    static final int HANGUL = 1;
    static final int ALPHA = 2;
    static final int NUMERIC = 4;

    private static final String CHO = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    /** The final consonant index of each initial consonant; 0 where it cannot end a syllable. */
    private static final int[] JONG_OF_CHO = {1, 2, 4, 7, 0, 8, 16, 17, 0, 19, 20, 21, 22, 0, 23, 24, 25, 26, 27};
    /** The initial consonants of keys 0 to 9; keys 1 to 3 are vowels. */
    private static final int[][] CONSONANTS = {{11, 6}, null, null, null, {0, 15, 1}, {2, 5}, {3, 16, 4},
                                               {7, 17, 8}, {9, 18, 10}, {12, 14, 13}};
    /** Vowels as strokes of ㅣ (i), ㆍ (d) and ㅡ (u), in the order of the syllable vowels. */
    private static final String[] VOWELS = {"id", "idi", "idd", "iddi", "di", "dii", "ddi", "ddii", "du",
                                            "duid", "duidi", "dui", "ddu", "ud", "uddi", "uddii", "udi",
                                            "udd", "u", "ui", "i"};
    private static final String[] LETTERS = {" 0", ".,?!'-1", "abc2", "def3", "ghi4", "jkl5", "mno6",
                                             "pqrs7", "tuv8", "wxyz9"};

    // the syllable being composed: initial consonant (-1 none), vowel strokes, final consonant
    private int cho = -1;
    private String strokes = "";
    private int jong = 0;
    private int lastKey = -1;
    private int tap = 0;
    private final StringBuffer done = new StringBuffer();

    void init(IMData imdata) {
        reset();
    }

    boolean isModeSupported(int mode) {
        return mode == HANGUL || mode == ALPHA || mode == NUMERIC;
    }

    boolean isInputMethodKey(IMData imdata, int keyCode, int modifiers) {
        if ((keyCode >= '0' && keyCode <= '9') || keyCode == '#') {
            return isModeSupported(input_mode);
        }
        return keyCode == '*' && input_mode == NUMERIC;
    }

    void setInputMode(IMData imdata, int mode, boolean switched) {
        super.setInputMode(imdata, mode, switched);
        reset();
    }

    /**
     * The next of the allowed modes after the current one.
     */
    int nextInputMode(IMData imdata) {
        for (int m = input_mode << 1; m != input_mode; m <<= 1) {
            if (m > NUMERIC) {
                m = HANGUL;
            }
            if ((imdata.allowedModes & m) != 0) {
                return m;
            }
        }
        return input_mode;
    }

    void endComposition(IMData imdata) {
        reset();
    }

    boolean process(IMData imdata, int keyCode, int modifiers) {
        if (!isInputMethodKey(imdata, keyCode, modifiers)) {
            return false;
        }
        done.setLength(0);
        if (input_mode == NUMERIC) {
            done.append((char) keyCode);
        } else if (keyCode == '#') {
            finish();
            done.append(' ');
        } else if (input_mode == ALPHA) {
            String letters = LETTERS[keyCode - '0'];
            if (keyCode == lastKey) {
                tap = (tap + 1) % letters.length();
            } else {
                finish();
                tap = 0;
                lastKey = keyCode;
            }
        } else if (CONSONANTS[keyCode - '0'] != null) {
            consonant(keyCode);
        } else {
            vowel(keyCode == '1' ? 'i' : keyCode == '2' ? 'd' : 'u');
        }
        String composing = composing();
        done.getChars(0, done.length(), imdata.buf, 0);
        composing.getChars(0, composing.length(), imdata.buf, done.length());
        imdata.committed = done.length();
        imdata.len = done.length() + composing.length();
        return true;
    }

    private void consonant(int key) {
        int[] list = CONSONANTS[key - '0'];
        if (key == lastKey) {
            // the same key again: the next consonant on it, in place
            tap = (tap + 1) % list.length;
            if (jong != 0) {
                jong = JONG_OF_CHO[list[tap]];
                if (jong == 0) {
                    // it cannot end a syllable: it starts the next one
                    int t = tap;
                    finish();
                    cho = list[t];
                    tap = t;
                    lastKey = key;
                }
            } else {
                cho = list[tap];
            }
            return;
        }
        tap = 0;
        if (cho >= 0 && vowelIndex() >= 0 && jong == 0 && JONG_OF_CHO[list[0]] != 0) {
            jong = JONG_OF_CHO[list[0]];
        } else {
            finish();
            cho = list[0];
        }
        lastKey = key;
    }

    private void vowel(char stroke) {
        lastKey = -1;
        if (jong != 0) {
            // the final consonant starts the next syllable
            int next = 0;
            while (JONG_OF_CHO[next] != jong) {
                next++;
            }
            jong = 0;
            finish();
            cho = next;
            strokes = "" + stroke;
        } else if (isVowel(strokes + stroke)) {
            strokes += stroke;
        } else {
            finish();
            strokes = "" + stroke;
        }
    }

    /** Whether the strokes are a vowel or the start of one. */
    private static boolean isVowel(String s) {
        for (int i = 0; i < VOWELS.length; i++) {
            if (VOWELS[i].startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /** The vowel index of the strokes, or -1. */
    private int vowelIndex() {
        for (int i = 0; i < VOWELS.length; i++) {
            if (VOWELS[i].equals(strokes)) {
                return i;
            }
        }
        return -1;
    }

    private String composing() {
        if (input_mode == ALPHA) {
            return lastKey < 0 ? "" : "" + LETTERS[lastKey - '0'].charAt(tap);
        }
        int v = vowelIndex();
        if (cho >= 0 && v >= 0) {
            return "" + (char) (0xAC00 + (cho * 21 + v) * 28 + jong);
        }
        String s = cho >= 0 ? "" + CHO.charAt(cho) : "";
        if (v >= 0) {
            return s + (char) (0x314F + v);
        }
        return strokes.length() == 0 ? s : strokes.length() == 1 ? s + 'ㆍ' : s + "ㆍㆍ";
    }

    /** Moves the composed characters to the finished ones. */
    private void finish() {
        done.append(composing());
        reset();
    }

    private void reset() {
        cho = -1;
        strokes = "";
        jong = 0;
        lastKey = -1;
        tap = 0;
    }
}
