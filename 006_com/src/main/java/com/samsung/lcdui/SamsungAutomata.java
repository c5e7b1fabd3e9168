/*
 * Composes Hangul jamo codes, one key stroke at a time, into precomposed syllables for a keypad
 * input method. Each call to automata moves a state machine by one jamo: when the jamo joins the
 * current syllable it pushes the updated composed code onto inStack and returns false; when a
 * syllable boundary is reached it pushes the leftover jamo onto outStack and returns true.
 * clearAutomata then replays outStack to start the next syllable. The back fields hold a snapshot
 * so that a repeated tap of the same key can undo the previous stroke, and any candidate syllable
 * that EUC-KR cannot encode is refused.
 */
package com.samsung.lcdui;

import com.braberex.io.CharToByteEUC_KR;
import com.braberex.util.IStack;

public class SamsungAutomata 
{
    public static final boolean DEBUG = false;

    /**
     * START is empty, CHOSUNG has a lead consonant only, JOONGSUNG has a vowel, DJOONGSUNG has a
     * vowel still made of bare strokes, and JONGSUNG and DJONGSUNG have a single or double
     * trailing consonant; the three END states tell the caller how the syllable was split.
     */
    public static final int HS_START = 0;
    public static final int HS_CHOSUNG = 1;
    public static final int HS_JOONGSUNG = 2;
    public static final int HS_DJOONGSUNG = 3;
    public static final int HS_JONGSUNG = 4;
    public static final int HS_DJONGSUNG = 5;
    public static final int HS_END1 = 6;
    public static final int HS_END2 = 7;
    public static final int HS_END3 = 8;


    public static final int CONSONANT = 0;
    public static final int VOWEL = 1;


    // Korean character specific constants 
    static final int SBase = 0xAC00;
    /**
     * Together with SBase these follow the standard Unicode Hangul composition: a syllable is
     * SBase + (L*VCount + V)*TCount + T, where L, V and T are offsets of the jamo from LBase,
     * VBase and TBase; NCount is 588 and SCount is 11172.
     */
    static final int LBase = 0x1100;
    static final int VBase = 0x1161;
    static final int TBase = 0x11A7;
    static final int LCount = 19;
    static final int VCount = 21;
    static final int TCount = 28;
    static final int NCount = 21*28; // (VCount * TCount)
    static final int SCount = 19*21*28; // (LCount * NCount)

    /**
     * Rows of {first, second, result}: two leading-consonant codes typed in a row, in the form
     * kept in oldJamoCode, combine into the trailing double consonant in the third column; for
     * example 0x1100 then 0x1109 gives 0x11AA.
     */
    public static final int dJongTable[][] = {
        {0x1100, 0x1109, 0x11AA},
        {0x1102, 0x110C, 0x11AC},
        {0x1102, 0x1112, 0x11AD},
        {0x1105, 0x1100, 0x11B0},
        {0x1105, 0x1106, 0x11B1},
        {0x1105, 0x1107, 0x11B2},
        {0x1105, 0x1109, 0x11B3},
        {0x1105, 0x1110, 0x11B4},
        {0x1105, 0x1111, 0x11B5},
        {0x1105, 0x1112, 0x11B6},
        {0x1107, 0x1109, 0x11B9}  
    };

    /**
     * Rows of {previous jamo, new stroke, result} for a stroke-based vowel keypad; 0x119E then
     * 0x119E gives 0x11A2, 0x1175 followed by 0x119E gives 0x1161, and 0x1161 followed by 0x1175
     * gives 0x1162.
     */
    public static final int dJoongTable[][] = {
        {0x119E, 0x1175, 0x1165},
        {0x11A2, 0x1175, 0x1167},
        {0x119E, 0x119E, 0x11A2},
        {0x1175, 0x119E, 0x1161},
        {0x1161, 0x119E, 0x1163},
        {0x1163, 0x119E, 0x1161},
        {0x119E, 0x1173, 0x1169},
        {0x11A2, 0x1173, 0x116D},
        {0x11A2, 0x119E, 0x119E},
        {0x1173, 0x119E, 0x116E},
        {0x116E, 0x119E, 0x1172},
        {0x1172, 0x119E, 0x116E},
        {0x1161, 0x1175, 0x1162},
        {0x1163, 0x1175, 0x1164},
        {0x1165, 0x1175, 0x1166},
        {0x1167, 0x1175, 0x1168},
        {0x1169, 0x1175, 0x116C},
        {0x116C, 0x119E, 0x116A},
        {0x116A, 0x1175, 0x116B},
        {0x1172, 0x1175, 0x116F},
        {0x116F, 0x1175, 0x1170},
        {0x116E, 0x1175, 0x1171},
        {0x1173, 0x1175, 0x1174}
    };

    // leading consonant index -> trailing consonant code, 0 where none exists
    public static final int Cho2Jong[] = {
        0x11A8, 0x11A9, 0x11AB, 0x11AE, 0,  0x11AF, 0x11B7 ,0x11B8, 0,
        0x11BA, 0x11BB, 0x11BC, 0x11BD, 0,  0x11BE, 0x11BF ,0x11C0, 0x11C1, 0x11C2
    };	

    /**
     * State of the current syllable and of the step before it; oldHanState and oldUnionCode let an
     * undo without a snapshot step back by one stroke.
     */
    int currHanState, oldHanState;
    /**
     * Last jamo accepted, which the pair tables match against; consonants stay in their leading
     * form here even after they became a trailing consonant.
     */
    int oldJamoCode;
    int prevJamoCode;
    /**
     * Code shown for the current syllable: a bare jamo below SBase or a precomposed syllable.
     */
    int tempUnionCode,oldUnionCode;
    /**
     * Shared with the handler: inStack holds one composed code per accepted stroke, outStack the
     * jamo left over at a syllable boundary, waiting to be replayed.
     */
    IStack inStack,outStack;
    /**
     * Snapshot taken at the first split of a syllable, while backHanState is HS_START; an undo
     * restores it in place of the one-step history, and the handler resets it when the key changes
     * or composition ends.
     */
    int backHanState,backUnionCode,backJamoCode;
    
    public SamsungAutomata(IStack aInStack,  IStack aOutStack) {
        inStack = aInStack;
        outStack = aOutStack;
    }

    /**
     * Medial vowel range, which includes the 0x119E and 0x11A2 strokes; every other code is
     * treated as a consonant.
     */
    public boolean isVowel(int jcode) {
        if (jcode>=0x1161 && jcode<=0x11A2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear search of dJoongTable; returns the combined vowel, or -1 when the pair has no row.
     */
    public int isJoongsungPair(int first, int second) {
        for (int i =0;i<dJoongTable.length; i++) {
            if ((dJoongTable[i][0]==first) && (dJoongTable[i][1]==second)) {
                return dJoongTable[i][2];
            }
        }
        return -1;
    }

    /**
     * Same search over dJongTable for a double trailing consonant, -1 when there is none.
     */
    public int isJongsungPair(int first,int second) {
        for (int i =0;i<dJongTable.length; i++) {
            if ((dJongTable[i][0]==first) && (dJongTable[i][1]==second)) {
                return dJongTable[i][2];
            }
        }
        return -1;
    }

    
    public void clearAutomata() {
        clearAutomata(true);
    }

    /**
     * Resets to HS_START, optionally empties inStack, then feeds every jamo left in outStack back
     * through automata. Popping is last-in-first-out, so after END2, which pushes the vowel and
     * then the carried consonant, the consonant is replayed first.
     */
    public void clearAutomata(boolean wipe_stack) {
        currHanState = HS_START;
        tempUnionCode = 0;
        if (wipe_stack) {
            while (!inStack.empty()) {
                inStack.pop();
            }
        }
        while (!outStack.empty()) {
            automata(outStack.pop(), false);
        }
    }

    /**
     * Advances by one jamo and returns true when the stroke closes the current syllable, false
     * when it was absorbed. With undo set, the previous stroke is taken back first so a repeated
     * tap replaces it.
     */
    public boolean automata(int input, boolean undo) 
    {
        final boolean is_vowel = isVowel(input);
        int output = input;
	
        if (undo) 
        {
            // A snapshot from an earlier split wins; without one, return to the state before the
            // last call and drop the composed code it pushed.
            if (backHanState != HS_START ) 
            {
                currHanState = backHanState; 
                tempUnionCode = backUnionCode;
                oldJamoCode = backJamoCode;
            } 
            else
            {
                currHanState = oldHanState; 
                tempUnionCode = oldUnionCode;
                oldJamoCode = prevJamoCode;
                inStack.pop();
            }
        } 

        // Remembered so that a later undo, or a refused EUC-KR code, can return to this point.
        oldHanState  = currHanState;
        oldUnionCode = tempUnionCode;
        prevJamoCode = oldJamoCode;
        
        switch (currHanState) {
            // A lone 0x119E can still grow into other vowels, so it waits in HS_DJOONGSUNG.
            case HS_START : 
                if (is_vowel) {
                    if (input==0x119E) { 
                        currHanState = HS_DJOONGSUNG;
                    } else {
                        currHanState = HS_JOONGSUNG;
                    }								
                } else {
                    currHanState = HS_CHOSUNG;
                }					
                break;	
			
            case HS_CHOSUNG :
                if (is_vowel) {
                    if (input==0x119E) {
                        currHanState = HS_DJOONGSUNG;
                    } else {
                        currHanState = HS_JOONGSUNG;
                    }					
                } else {
                    // Two leading consonants never share a syllable.
                    currHanState = HS_END1;
                };
                break; 
							
            case HS_JOONGSUNG :
                if (is_vowel) {
                    int intRtnValue = isJoongsungPair(oldJamoCode, input);
                    if (intRtnValue!=-1) {
                        input = intRtnValue;
                        currHanState = HS_JOONGSUNG;
                    }	else {
                        currHanState = HS_END1;
                    }
                } else {
                    // A vowel still made of bare strokes cannot take a trailing consonant, so the
                    // consonant starts a new syllable.
                    if( oldJamoCode==0x11A2 ||oldJamoCode == 0x119E) {
                        currHanState = HS_END1; 
                    } else {
                        currHanState = HS_JONGSUNG; 
                    }
                }
                break; 
								
            case HS_DJOONGSUNG :
                if (is_vowel) {
                    // The pair result replaces the stroke; it stays pending while it is still a
                    // bare stroke, as 0x119E then 0x119E gives 0x11A2.
                    input = isJoongsungPair(oldJamoCode, input);
                    if ((input==0x11A2)||(input==0x119E)) {
                        currHanState = HS_DJOONGSUNG;
                    } else {
                        currHanState = HS_JOONGSUNG;
                    }					
                } else {
                    currHanState = HS_END1;
                }
                break; 
								
            case HS_JONGSUNG :
                if (is_vowel) {
                    // A vowel after a trailing consonant: END2 lets the caller move that consonant
                    // into the next syllable.
                    currHanState = HS_END2; 
                } else {
                    int returnValue = isJongsungPair(oldJamoCode, input);
                    if (returnValue!=-1) {
                        input = returnValue;
                        currHanState = HS_DJONGSUNG;
                    } else {
                       // The consonant cannot join the trail, so the syllable is closed and
                       // pushed; the snapshot lets a repeated tap come back to this state.
                       if (backHanState == HS_START) 
                       {
                       	  backHanState=HS_JONGSUNG; 
                          backUnionCode=tempUnionCode;
                           backJamoCode=oldJamoCode; 
                       }
                       currHanState = HS_END3;
                       inStack.push(tempUnionCode);  
                     
                    }
                }

                break;
            case HS_DJONGSUNG :
                if (is_vowel) {
                    currHanState = HS_END2; 
                } else {
                    currHanState = HS_END1;
                }					
                break;
        }
		
        int lead = 0;
        int vowel = 0;
		
        int syllableIndex;

        // Splits tempUnionCode into lead and vowel indices; a bare code gives lead = code - LBase,
        // which is 0..18 only for a leading consonant. Example: 0xB098 gives index 1176, lead
        // 1176/588 = 2, vowel (1176%588)/28 = 0.
        switch (currHanState) { 
            case HS_JOONGSUNG:
            case HS_DJOONGSUNG:
            case HS_JONGSUNG:
            case HS_DJONGSUNG:
                if (tempUnionCode<SBase) {
    	        lead = tempUnionCode - LBase;
                } 
                else {
		    syllableIndex = (tempUnionCode - SBase); 
		    lead   = syllableIndex / NCount; 
		    vowel  = (syllableIndex % NCount) / TCount; 
                    int trail   = (syllableIndex % TCount);
                }
                break;
        }

        switch (currHanState) {

            case HS_CHOSUNG :
                tempUnionCode     = input;			
                break;
            case HS_JOONGSUNG :
	        // Only vowels up to 0x1175 can compose. Example: lead 2 with 0x1161 gives 0xAC00 +
	        // 2*588 + 0*28 = 0xB098.
	        if(input <= 0x1175) {
                    if (lead>=0 && lead<=18) {			
                        tempUnionCode   = SBase + lead*NCount + (input-VBase)*TCount ;
    	            } else {
                        tempUnionCode     = input;			
                    }
                } 

                // A result EUC-KR cannot encode is refused: the syllable is restored, the vowel
                // goes to outStack and the call reports a boundary.
                if(CharToByteEUC_KR.unicodeToEUCKR(tempUnionCode)==0) { 
                    tempUnionCode = oldUnionCode;
                    currHanState = HS_END1;
                    outStack.push(output);
                    return true;
                }
                output = input;
                break;

            // With a lead consonant the shown code stays as it was; the pending stroke lives only
            // in oldJamoCode.
            case HS_DJOONGSUNG :
                output			= input;			
   	        if(!(lead>=0 && lead<=18)) {
                    tempUnionCode	= input;
                }
                break;

            case HS_JONGSUNG :

                // Converts the leading consonant to its trailing form; a 0 entry means it cannot
                // be a trailing consonant, so it opens a new syllable instead.
                input = Cho2Jong[input-LBase];
			
                if (input==0) {
                    if (backHanState == HS_START) {
                        backHanState=HS_JOONGSUNG; 
                        backUnionCode=tempUnionCode;
                        backJamoCode=oldJamoCode; 
                    }
			
                    currHanState = HS_END3;
                    inStack.push(tempUnionCode);						
                    outStack.push(output);
                    return true;
                } 


            // HS_JONGSUNG falls through to here to build the full syllable. Example: 0xB098 plus
            // 0x1102, whose trailing form is 0x11AB, gives 0xAC00 + 1176 + 0 + (0x11AB - 0x11A7) =
            // 0xB09C.
            case HS_DJONGSUNG :
                tempUnionCode     = SBase + lead*NCount + vowel*TCount + (input-TBase);

                if(lead>=0 && lead<=18) {
                    int dcu =  CharToByteEUC_KR.unicodeToEUCKR(tempUnionCode);
	            if(dcu==0){
        	        tempUnionCode = oldUnionCode;	
                           
                        if (backHanState == HS_START) {
                            // Reached from HS_JONGSUNG, an undo must return to the state with just
                            // the vowel; reached from HS_DJONGSUNG, to the single trailing
                            // consonant.
                            backHanState=(currHanState==HS_JONGSUNG)?HS_JOONGSUNG:HS_JONGSUNG;
                            backUnionCode=tempUnionCode  ; 
                            backJamoCode=oldJamoCode; 
                  	}
			
                        currHanState = HS_END3;			
                        inStack.push(tempUnionCode);						
                    } else {
                        break;
                    }

                } else {
                    // Without a lead consonant nothing is composed, and the stroke ends the
                    // syllable.
                    tempUnionCode = oldUnionCode;	
                    currHanState    = HS_END3;			
                }

	    // Each END case reports a boundary after queuing the new jamo in outStack for replay.
	    case HS_END3 : 
       		outStack.push(output);
       		return true;
	    
            case HS_END1 : 
       		outStack.push(output);
       		return true;
	    
            case HS_END2 : 
       		outStack.push(output);
                // The previous consonant is queued after the vowel so that it is popped, and
                // replayed, first as the lead of the next syllable.
                outStack.push(oldJamoCode); 
       		return true;
	}

	// Absorbed stroke: record it and push the new composed code for the handler to peek at.
	oldJamoCode = output;   
        inStack.push(tempUnionCode); 
	return false;
    }

};
