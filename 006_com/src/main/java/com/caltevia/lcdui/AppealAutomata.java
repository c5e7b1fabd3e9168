/*
 * Builds Korean syllables one keypress at a time from Unicode conjoining jamo, keeping the
 * syllable being composed in currHanData and the one before it in oldHanData. automata() takes
 * each jamo and moves the current syllable through its states: initial, medial, final, then double
 * final. It may move a consonant between the two syllables, and it sets printState to tell the
 * caller whether to insert, replace, do both, or step back. getUnionCode turns a state array into
 * a precomposed syllable code with the standard Unicode Hangul arithmetic. Callers read
 * getPrintState and the two union codes right after each automata() call, and clearAutomata resets
 * everything.
 */
package com.caltevia.lcdui;

import com.braberex.io.CharToByteEUC_KR;

public class AppealAutomata {

    /********************************
     * state
     ********************************/
    public static final int HS_START     = 0;
    /**
     * Each state value is also the index of the last filled slot in a state array (1 initial, 2
     * medial, 3 final, 4 second final), so expressions like data[data[HI_STATE]] read or clear the
     * jamo entered last.
     */
    public static final int HS_CHOSUNG   = 1;
    public static final int HS_JOONGSUNG = 2;
    public static final int HS_JONGSUNG  = 3;
    public static final int HS_DJONGSUNG = 4;
    public static final int HS_BACK      = 6;
    public static final int HS_TEMP      = 7;

    /**
     * Values of printState, as processHangul in the handler applies them: PS_NEW inserts the
     * current syllable, PS_REPLACE overwrites with it, PS_BOTH overwrites with the old syllable
     * and then inserts the current one, and PS_BACK deletes once and then overwrites; -1 means
     * nothing to print.
     */
    public static final int PS_NEW       = 0;
    public static final int PS_REPLACE   = 1;   
    public static final int PS_BOTH      = 2;   
    public static final int PS_BACK      = 3;   

    /********************************
     * han
     ********************************/
    public static final int HI_STATE     = 0;      // 현재 상태
    public static final int HI_CHOSUNG   = 1;      // 초성값
    public static final int HI_JOONGSUNG = 2;      // 중성값
    /**
     * Slots 3 and 4 hold codes from the initial-consonant range starting at 0x1100, not final
     * codes; getUnionCode converts them, which lets a final move straight into a new syllable's
     * slot 1.
     */
    public static final int HI_JONGSUNG  = 3;      // 종성값
    public static final int HI_DJONGSUNG = 4;      // 복합 종성값
    public static final int HI_UNION     = 5;      // 완성형 값

    /********************************
     * 테이블
     ********************************/

    static final int SBase = 0xAC00, LBase = 0x1100, VBase = 0x1161, TBase = 0x11A7;
    /**
     * Standard Unicode Hangul syllable counts: NCount = 21 * 28 = 588 syllables per initial
     * consonant, and SCount = 19 * 588 = 11172 syllables in all.
     */
    static final int LCount = 19, VCount = 21, TCount = 28;
    static final int NCount = VCount * TCount;
    static final int SCount = LCount * NCount;


    //복합종성 처리

    public static final int[][] dJaumTable = new int[][] { 
            { 0x1100, 0x1100, 0x1101 }, { 0x1103, 0x1103, 0x1104 },
            { 0x1109, 0x1109, 0x110A }, { 0x1107, 0x1107, 0x1108 },
            { 0x110C, 0x110C, 0x110D } 
    };

    /**
     * Rows are {first, second, result}. isJongsungPair matches the two initial-range codes held in
     * slots 3 and 4 and yields a final-consonant code, which getUnionCode uses directly in state
     * 4.
     */
    public static final int[][] dJongTable = new int[][] { 
            { 0x1100, 0x1100, 0x11A9 }, { 0x1109, 0x1109, 0x11BB },
            { 0x1100, 0x1109, 0x11AA }, { 0x1102, 0x110C, 0x11AC },
            { 0x1102, 0x1112, 0x11AD }, { 0x1105, 0x1100, 0x11B0 },
            { 0x1105, 0x1106, 0x11B1 }, { 0x1105, 0x1107, 0x11B2 },
            { 0x1105, 0x1109, 0x11B3 }, { 0x1105, 0x1110, 0x11B4 },
            { 0x1105, 0x1111, 0x11B5 }, { 0x1105, 0x1112, 0x11B6 },
            { 0x1107, 0x1109, 0x11B9 }
    };

    /**
     * Rows are {vowel, next vowel, compound}. The second row starts from the result of the first,
     * so one vowel can be extended by two successive different-key presses.
     */
    public static final int[][] dJoongTable = new int[][] { 
            { 0x1169, 0x1161, 0x116A }, { 0x116A, 0x1175, 0x116B },
            { 0x1169, 0x1175, 0x116C }, { 0x116E, 0x1161, 0x116F }, 
            { 0x116F, 0x1175, 0x1170 },
            { 0x116E, 0x1175, 0x1171 }, { 0x1173, 0x1175, 0x1174 }, 
            { 0x1161, 0x1175, 0x1162 }, { 0x1163, 0x1175, 0x1164 }, 
            { 0x1165, 0x1175, 0x1166 }, { 0x1167, 0x1175, 0x1168 } 
    };
    
    /**
     * Indexed by initial-consonant code minus LBase (0 to 18) and giving the matching
     * final-consonant code; the 0 entries sit at the indices of the three codes isJongSung
     * rejects.
     */
    public static final int Cho2Jong[] = 
            new int[]{ 0x11A8, 0x11A9, 0x11AB, 0x11AE, 0x0, 
                       0x11AF, 0x11B7, 0x11B8, 0x0, 0x11BA, 
                       0x11BB, 0x11BC, 0x11BD, 0x0, 0x11BE,
                       0x11BF, 0x11C0, 0x11C1, 0x11C2 };

    /**
     * Pairs of {current, replacement} used when the same key is pressed again: isReplace checks a
     * pair exactly, and isNewHangul checks only the replacement column.
     */
    private static final int replaceTable[][] = new int[][] { 
            { 0x1100, 0x1101 }, { 0x1103, 0x1104 }, { 0x1109, 0x110A },
            { 0x1107, 0x1108 }, { 0x110C, 0x110D }, { 0x110B, 0x1112 },
            { 0x1100, 0x110F }, { 0x1102, 0x1106 }, { 0x1103, 0x1110 },
            { 0x1107, 0x1111 }, { 0x110C, 0x110E }, { 0x1161, 0x1165 },
            { 0x1165, 0x1161 }, { 0x1169, 0x116E }, { 0x116E, 0x1169 },
            { 0x1175, 0x1173 }, { 0x1173, 0x1174 }, { 0x1175, 0x1174 },
            { 0x1161, 0x1163 }, { 0x1165, 0x1167 }, { 0x1169, 0x116D },
            { 0x116E, 0x1172 }, { 0x1175, 0x1174 } };

    /********************************
     * 변수
     ********************************/

    private int oldHanData[] = new int[6];      // 이전 한글 상태정보
    /**
     * The syllable being composed, laid out by the HI_ indices.
     */
    private int currHanData[] = new int[6];     // 현재 한글 상태정보
    private int printState;                     // 출력상태
    private int currHanState;                   // 상태
    
    public AppealAutomata() {
        clearAutomata();
    }
    
    /**
     * Zeroing both arrays puts the state back to HS_START, so a vowel is refused until a consonant
     * arrives.
     */
    public void clearAutomata() {

        printState = -1 ;
        currHanState = -1;

        for (int i = 0; i < 6; i++) oldHanData[i] = 0;
        for (int i = 0; i < 6; i++) currHanData[i] = 0;
    }


    //현재 데이터를 이전 데이터로 복사
    private void backHanData() {
        // Shifts the current syllable into oldHanData, dropping what was there, and empties the
        // current one; this way getOldUnionCode describes the syllable just finished.
        for (int i = 0; i < 6; i++) oldHanData[i] = currHanData[i];
        for (int i = 0; i < 6; i++) currHanData[i] = 0;
    }

    //중성인지 검사
    public boolean isVowel(int a) {
        // This is the medial-vowel block; automata() treats every other code, including 0, as a
        // consonant.
        if (a >= 0x1161 && a <= 0x11A2) {
            return true;
        }
        return false;
    }

    //중성 복합형인지 
    public int isJoongsungPair(int a, int b) {
        // Linear search in which the first matching row wins; -1 means the two jamo do not
        // combine.
        for (int i = 0; i < dJoongTable.length; i++) {
            if (dJoongTable[i][0] == a && dJoongTable[i][1] == b) { return dJoongTable[i][2]; }
        }
        return -1;
    }

    //종성 복합형인지 
    public int isJongsungPair(int a, int b) {
        for (int i = 0; i < dJongTable.length; i++) {
            if (dJongTable[i][0] == a && dJongTable[i][1] == b) { return dJongTable[i][2]; }
        }
        return -1;
    }

    //자음 복합형인지 
    public int isJaumPair(int a, int b) {
        // Same search over dJaumTable, which merges two equal initial consonants into one double
        // initial.
        for (int i = 0; i < dJaumTable.length; i++) {
            if (dJaumTable[i][0] == a && dJaumTable[i][1] == b) { return dJaumTable[i][2]; }
        }
        return -1;
    }

    //종성에 올수 있는 초성인지
    public boolean isJongSung(int a) {
        // Only these three initials are refused as finals, so automata() starts a new syllable
        // with them instead.
        if (a == 0x1104 || a == 0x1108 || a == 0x110D) { return false; }
        return true;
    }

    //새글자인지 체크
    public boolean isNewHangul(int a) {
        // True when the code appears anywhere in the replacement column, whatever it replaces.
        for (int i = 0; i < replaceTable.length; i++) {
            if (replaceTable[i][1] == a) { return true; }
        }
        return false;
    }

    public boolean isReplace(int a, int b) {
        for (int i = 0; i < replaceTable.length; i++) {
            if (replaceTable[i][0] == a && replaceTable[i][1] == b) { return true; }
        }
        return false;
    }

    //출력 상태 넘겨줌
    public int getPrintState() {
        return printState;
    }

    //유니코드 구함
    private int getUnionCode(int hanData[]) {
        
        // Slot 0 selects the formula. Example for state 2 with initial 0x1100 and vowel 0x1161:
        // 0xAC00 + 0*588 + 0*28 = 0xAC00. In state 3 with final slot 0x1102, Cho2Jong[2] = 0x11AB,
        // and 0x11AB - 0x11A7 = 4 is added.
        int state = hanData[0];
        int code = 0, dJongsung;

        switch (state) {
            // A lone initial consonant is returned as the jamo itself, not as a syllable.
            case 1: //HS_CHOSUNG
                code = hanData[1];
                break;
            case 2: //HS_JOONGSUNG
                code = SBase + (hanData[1] - LBase) * NCount + (hanData[2] - VBase) * TCount;
                break;
            case 3: //HS_JONGSUNG
                dJongsung = Cho2Jong[hanData[3]-LBase];
                if (dJongsung == 0) return -1;
                code = SBase + (hanData[1] - LBase) * NCount + (hanData[2] - VBase) * TCount + (dJongsung - TBase);
                break;
            case 4: //HS_DJONGSUNG
                // Slots 3 and 4 together give the compound final through dJongTable.
                dJongsung = this.isJongsungPair(hanData[3],hanData[4]);
                if (dJongsung == -1) return -1;
                code = SBase + (hanData[1] - LBase) * NCount + (hanData[2] - VBase) * TCount + (dJongsung - TBase);
                break;

            default:    // HS_START
                code = 0;
        }

        // A code the EUC-KR converter maps to 0 is reported as -1, and automata() uses this to
        // refuse or split syllables.
        int ecode = CharToByteEUC_KR.unicodeToEUCKR(code);
        if (ecode == 0) return -1;
        return code;
    }
    
    /**
     * Both getters return the value cached in slot 5 by the last automata() call that returned
     * true; that value may be -1.
     */
    public int getOldUnionCode() {
        return (int)oldHanData[HI_UNION];
    }

    public int getCurrUnionCode() {
        return (int)currHanData[HI_UNION];
    }

    // 새운 초성처리 루틴 
    private void newChosung(int curruniChar) {

        // Commits the current syllable to oldHanData before starting a new one with this
        // consonant; PS_NEW makes the caller insert it as a separate character.
        backHanData();

        currHanData[HI_STATE] = HS_CHOSUNG;
        currHanData[HI_CHOSUNG] = curruniChar;
        printState = PS_NEW;
    }

    /**
     * Returns false when the jamo cannot join the current state: a vowel with no consonant before
     * it, a different vowel that forms no compound, or a vowel result the converter rejects. The
     * arrays may already be changed at that point, and the handler clears them through
     * endComposition. On true, printState tells how to update the text, and it stays -1 when a
     * repeated vowel key has no replacement.
     */
    public boolean automata(int curruniChar, boolean equalPressedKey) {
        // equalPressedKey = false : 다른키를 눌러서 입력받음, true : 같은키를 두번눌러서 입력받음 
        printState = -1;

        // 입력을 모음으로 받은 경우.
        if (isVowel(curruniChar)) {

            int dJoongsung = 0;
            switch (currHanData[HI_STATE]) {
                case HS_START:
                    return false;

                case HS_CHOSUNG:
                    // The first vowel after a consonant turns the shown lone consonant into a full
                    // syllable.
                    currHanData[HI_STATE] = HS_JOONGSUNG;
                    currHanData[HI_JOONGSUNG] = curruniChar;
                    printState = PS_REPLACE;
                    break;

                case HS_JOONGSUNG:
                    int oldJoongsung = currHanData[HI_JOONGSUNG];
                    // A repeated key swaps the vowel for its replaceTable partner; a different
                    // vowel key tries to build a compound and is otherwise refused.
                    if (equalPressedKey) {
                        if (isReplace(currHanData[HI_JOONGSUNG], curruniChar)) {
                            currHanData[HI_JOONGSUNG] = curruniChar;
                            printState = PS_REPLACE;
                        }
                    } 
                    else {
                        if ((dJoongsung = isJoongsungPair(currHanData[HI_JOONGSUNG],curruniChar)) != -1) {
                            currHanData[HI_JOONGSUNG] = dJoongsung;
                            printState = PS_REPLACE;
                        } 
                        else {
                            return false;
                        }
                    }
                    break;

                case HS_JONGSUNG:
                case HS_DJONGSUNG:
                    // The last final consonant moves to start the new syllable. Example: state 3
                    // with final slot 0x1102 and vowel 0x1161 leaves oldHanData at state 2 without
                    // the final, while the new syllable holds 0x1102 and 0x1161. The caller then
                    // rewrites the previous character and inserts the new one.
                    backHanData();
                    currHanData[HI_STATE] = HS_JOONGSUNG;
                    // oldHanData[HI_STATE] is 3 or 4 here and indexes the consonant entered last,
                    // so from state 4 only the second part of the compound final moves.
                    currHanData[HI_CHOSUNG] = oldHanData[oldHanData[HI_STATE]];
                    currHanData[HI_JOONGSUNG] = curruniChar;
                    oldHanData[oldHanData[HI_STATE]] = 0;
                    oldHanData[HI_STATE] -= 1;
                    printState = PS_BOTH;
                    break;

            }

            // A vowel that produces a syllable the converter rejects is refused.
            if (getUnionCode(currHanData) == -1) return false;
        } 
        else {
            // 입력을 자음으로 받은 경우.
            // state     1:초성입력,     2:중성입력,     3:종성입력, 4:복합종성입력 
           
            int jCode = 0;
            // isFirst stays true unless two consonants merged into a double initial; isReplaceFlag
            // records whether this consonant may overwrite the last jamo.
            boolean isFirst = true, isReplaceFlag = false;
            
            // The pair lookup uses the last jamo, but the merge is taken only while the syllable
            // holds just an initial.
            if (((jCode = isJaumPair(currHanData[currHanData[HI_STATE]], curruniChar)) != -1)&&( currHanData[HI_STATE] == HI_CHOSUNG )) {
                curruniChar = jCode;
                isFirst = false;
                isReplaceFlag = true;
            } 
            else { 
                // In HS_START the last jamo read is the state value 0 itself, so no replacement
                // matches there.
                isReplaceFlag = isReplace(currHanData[currHanData[HI_STATE]], curruniChar);
            }

            //같은 키 입력후 처리
            if ((equalPressedKey || !isFirst) && isReplaceFlag) {

                //wgkacddi 일경우 a에서 복합모음을 받아준다.
                if (isFirst && currHanData[HI_STATE] == HS_CHOSUNG && (oldHanData[HI_STATE] == HS_JOONGSUNG|| oldHanData[HI_STATE] == HS_JONGSUNG)) {
                    // A repeated key on a lone initial that follows a finished syllable first
                    // tries to attach the new consonant to that syllable as its final or second
                    // final.
                    oldHanData[oldHanData[HI_STATE] + 1] = curruniChar;
                    oldHanData[HI_STATE] += 1;

                    //종성인 경우(wga)일때
                    if (getUnionCode(oldHanData) != -1) {
                        // If the extended previous syllable still maps, the lone initial
                        // disappears. The current data becomes a copy of that syllable, and
                        // PS_BACK makes the caller delete one character and overwrite the previous
                        // one.
                        currHanData[HI_STATE] = HS_START;
                        currHanData[HI_CHOSUNG] = 0;
                        printState = PS_BACK;

                        for (int i = 0; i <=5; i++) currHanData[i] = oldHanData[i];
                    } 
                    else {
                        // Otherwise the trial final is undone, and the consonant only replaces the
                        // lone initial.
                        oldHanData[oldHanData[HI_STATE]] = 0;
                        oldHanData[HI_STATE] -= 1;
                        currHanData[currHanData[HI_STATE]] = curruniChar;
                        printState = PS_REPLACE;
                    }
                } 
                else {
                    // Plain replacement of the last jamo, which may be an initial, a final or a
                    // second final.
                    currHanData[currHanData[HI_STATE]] = curruniChar;
                    printState = PS_REPLACE;
                }

            } else {
                //다른키를 눌렀을 경우
                switch (currHanData[HI_STATE]) {
                    // A consonant after nothing or after a lone initial starts a new syllable,
                    // committing the lone initial.
                    case HS_START:
                    case HS_CHOSUNG:
                        newChosung(curruniChar);
                        break;

                    case HS_JOONGSUNG:
                        // Consonants allowed as finals join the syllable; the three others begin a
                        // new one.
                        if (isJongSung(curruniChar)) {    //wg
                            currHanData[HI_STATE] = HS_JONGSUNG;
                            currHanData[HI_JONGSUNG] = curruniChar;
                            printState = PS_REPLACE;
                        } 
                        else {
                            newChosung(curruniChar);
                        }
                        break;
                    case HS_JONGSUNG:
                        jCode = -1;
                        // Two finals that form a compound move the syllable to state 4 with the
                        // second consonant in slot 4; otherwise the consonant starts a new
                        // syllable.
                        if ((jCode = isJongsungPair(currHanData[HI_JONGSUNG] , curruniChar)) != -1) {
                            currHanData[HI_STATE] = 4;
                            currHanData[4] = curruniChar;
                            printState = PS_REPLACE;
                        } 
                        else {
                            newChosung(curruniChar);
                        }
                        break;
                    case HS_DJONGSUNG:
                        newChosung(curruniChar);
                        break;
                }
            }
                
            // If the result cannot be mapped, the jamo just written is dropped and the consonant
            // starts its own syllable after the previous one, shown as PS_BOTH.
            if (getUnionCode(currHanData) == -1) {
                currHanData[currHanData[HI_STATE]] = 0;
                currHanData[HI_STATE] -= 1;

                backHanData();
                currHanData[HI_STATE] = HS_CHOSUNG;
                currHanData[HI_CHOSUNG] = curruniChar;
                printState = PS_BOTH;
            }
        }

        // Both union codes are refreshed so the caller's getters match this call.
        oldHanData[HI_UNION] = getUnionCode(oldHanData);
        currHanData[HI_UNION] = getUnionCode(currHanData);

        return true;
    }// Automata End

}
