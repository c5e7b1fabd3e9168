/*
 * Tracks the Hangul syllable being typed as a state machine over Unicode conjoining jamo, keeping
 * the syllable in progress in currHanData and the one before it in oldHanData. Each jamo goes to
 * automata along with a flag saying whether the same key was pressed again. It returns false when
 * the key cannot join the input. Otherwise it reshapes both buffers, sets printState to tell the
 * caller how the display must change, and caches each buffer's composed syllable in slot HI_UNION.
 * clearAutomata starts a fresh word; getPrintState and the two union getters are read after each
 * true return.
 */
package com.lge.lcdui;

import com.braberex.io.CharToByteEUC_KR;

public class LGEAutomata {
	/**
	 * The HS_ values are stored in slot HI_STATE; CHOSUNG through DJONGSUNG equal the index of the
	 * newest filled jamo slot, so data[data[HI_STATE]] reaches the newest jamo and decrementing
	 * the state drops it.
	 */
	public static final int HS_START = 0;
	public static final int HS_CHOSUNG = 1;
	public static final int HS_JOONGSUNG = 2;
	public static final int HS_JONGSUNG = 3;
	public static final int HS_DJONGSUNG = 4; // double bat~chim
	public static final int HS_BACK = 6;
	public static final int HS_TEMP = 7; 		
		
  /**
   * The PS_ values tell the caller what to draw: NEW inserts the current syllable, REPLACE
   * overwrites the last character, BOTH overwrites with the old syllable then inserts the current
   * one, BACK deletes a character and overwrites with the rebuilt previous syllable.
   */
  public static final int PS_NEW = 0;  	
	public static final int PS_REPLACE = 1;
	public static final int PS_BOTH = 2;
	public static final int PS_BACK = 3;
	
	/**
	 * Slot layout shared by both six-int buffers: state, initial, medial, final, second final,
	 * then the cached composed code.
	 */
	public static final int HI_STATE = 0;
	public static final int HI_CHOSUNG = 1;
	public static final int HI_JOONGSUNG = 2;
	public static final int HI_JONGSUNG = 3;
	public static final int HI_DJONGSUNG = 4;
		
	public static final int HI_UNION = 5;

	  /**
	   * Unicode syllable-composition constants; getUnionCode writes NCount (21 * 28 = 588) and
	   * TCount (28) as literals.
	   */
	  static final int SBase =   0xAC00, LBase =   0x1100, VBase =   0x1161, TBase =   0x11A7;
  static final int LCount = 19, VCount = 21, TCount = 28, NCount = VCount * TCount, SCount = LCount * NCount;

  /**
   * Each row is (jamo, same jamo, doubled initial), so a pair only matches when one consonant
   * repeats.
   */
  public static final int dJaumTable[][] = {    
    {0x1100, 0x1100, 0x1101}, {0x1103, 0x1103, 0x1104}, {0x1109, 0x1109, 0x110A}, {0x1107, 0x1107, 0x1108}, {0x110C, 0x110C, 0x110D}
  };
  
  /**
   * Rows are (first final in initial form, second consonant in initial form, combined final),
   * searched by isJongsungPair.
   */
  public static final int dJongTable[][] = {
    {0x1100, 0x1109, 0x11AA}, {0x1102, 0x110C, 0x11AC}, {0x1102, 0x1112, 0x11AD}, {0x1105, 0x1100, 0x11B0}, {0x1105, 0x1106, 0x11B1},
    {0x1105, 0x1107, 0x11B2}, {0x1105, 0x1109, 0x11B3}, {0x1105, 0x1110, 0x11B4}, {0x1105, 0x1111, 0x11B5}, {0x1105, 0x1112, 0x11B6},
    {0x1107, 0x1109, 0x11B9}
  };
 
  /**
   * Rows are (medial, added vowel, combined medial); order matters, so 0x1169 then 0x1161 gives
   * 0x116A but the reverse gives -1.
   */
  public static final int dJoongTable[][] = {
    {0x1169, 0x1161, 0x116A}, {0x116A, 0x1175, 0x116B}, {0x1169, 0x1175, 0x116C}, {0x116E, 0x1161, 0x116F}, {0x116F, 0x1175, 0x1170},
    {0x116E, 0x1175, 0x1171}, {0x1173, 0x1175, 0x1174}, {0x1161, 0x1175, 0x1162}, {0x1163, 0x1175, 0x1164}, {0x1165, 0x1175, 0x1166},
    {0x1167, 0x1175, 0x1168}
  };
  
  /**
   * Indexed by an initial jamo minus 0x1100 to get the matching final; a zero entry means that
   * consonant has no final form, which getUnionCode reports as -1.
   */
  public static final int Cho2Jong[] = {
  		      0x11A8,0x11A9,0x11AB,0x11AE,    0,0x11AF,0x11B7,0x11B8,    0,0x11BA,
  		        0x11BB,0x11BC,0x11BD,    0,0x11BE,0x11BF,0x11C0,0x11C1,0x11C2
  };
  
	/**
	 * Pairs (current jamo, jamo it may become) used by isReplace for same-key, star and pound
	 * changes, and by isNewHangul, which checks only the second column.
	 */
	private static final int replaceTable[][] = {
		{0x1100, 0x1101}, {0x1103, 0x1104}, {0x1109, 0x110A}, {0x1107, 0x1108}, {0x110C, 0x110D},
  	{0x1100, 0x110F}, {0x1102, 0x1103}, {0x1103, 0x1110}, {0x1106, 0x1107}, {0x1107, 0x1111},
  	{0x1109, 0x110C}, {0x110C, 0x110E}, {0x110B, 0x1112},
  	{0x1161, 0x1165}, {0x1165, 0x1161}, {0x1169, 0x116E}, {0x116E, 0x1169},
  	{0x1175, 0x1173}, {0x1173, 0x1174}, {0x1175, 0x1174},	
  	{0x1161, 0x1163}, {0x1165, 0x1167},
  	{0x1169, 0x116D}, {0x116E, 0x1172}
	};

  /**
   * The previous syllable stays editable because a later key can take its last consonant away or
   * add one to it.
   */
  private int oldHanData[]; 
  private int currHanData[];  
  
  private int printState;
  private int currHanState;

  public LGEAutomata() {
  	oldHanData = new int[6];
		currHanData = new int[6];

  	clearAutomata();
	}  
    
	public void clearAutomata()
	{
		// -1 matches no PS_ constant, so nothing is printed until a key is processed.
		printState = -1;
		currHanState = -1;
		for (int i = 0; i < 6; i++) oldHanData[i] = 0;
		for (int i = 0; i < 6; i++) currHanData[i] = 0;
  }

	private void backHanData()
	{
  	// The older oldHanData content is discarded here; only one previous syllable is kept.
  	for (int i = 0; i < 6; i++) oldHanData[i] = currHanData[i];
    for (int i = 0; i < 6; i++) currHanData[i] = 0;
  }

  public boolean isVowel(int keyPress) {
    // Consonant keys lie below 0x1161, so everything outside this range takes the consonant path
    // of automata.
    if ((keyPress >= 0x1161 && keyPress <= 0x11A2)) {
      return true;
    }
    else
      return false;
  }

  public int isJoongsungPair(int keyPress1, int keyPress2) {
  	int i;
   	for (i = 0; i < dJoongTable.length; i++) {
  	  if (dJoongTable[i][0] == keyPress1 && dJoongTable[i][1] == keyPress2)
  	    return dJoongTable[i][2]; // joongsung
  	}
  	return -1;
	}

	public int isJongsungPair(int keyPress1, int keyPress2) {
  	int i;
   	for (i = 0; i < dJongTable.length; i++) {
  	  if (dJongTable[i][0] == keyPress1 && dJongTable[i][1] == keyPress2)
  	    return dJongTable[i][2]; // jongsung
  	}
  	return -1;
  }

	public int isJaumPair(int keyPress1, int keyPress2) {
  	int i;
   	for (i = 0; i < dJaumTable.length; i++) {
  	  if (dJaumTable[i][0] == keyPress1 && dJaumTable[i][1] == keyPress2)
  	    return dJaumTable[i][2]; // jaum
  	}
  	return -1; 	
  }
  	
  public boolean isJongSung(int keyPress)
  {
    // Rejects only the three doubled initials 0x1104, 0x1108 and 0x110D as finals; every other
    // code passes.
    if (keyPress != 0x1104 && keyPress != 0x1108 && keyPress != 0x110D)
      return true;
    else
      return false;
  }
  
  public boolean isNewHangul(int keyPress)
  {
    int i;
    
    for (i = 0; i < replaceTable.length; i++) {
    	if (replaceTable[i][1] == keyPress) return true;
    }
    return false;
  }

  public boolean isReplace(int keyPress1, int keyPress2) {
		int i;
 	
     for (i = 0; i < replaceTable.length; i++) {
     	if(replaceTable[i][0] == keyPress1 && replaceTable[i][1] == keyPress2) return true;
     }
     return false;
  }	

	public int getPrintState()
	{
		return printState;
	}

  // composes the syllable from its jamo; -1 if it has no EUC-KR code
  private int getUnionCode(int tData[])
  {
  	int code = 0;
  	       
	  switch (tData[HI_STATE]) {
      case HS_CHOSUNG :
      	code = tData[HI_CHOSUNG];
        break;
      case HS_JOONGSUNG :
        // Example: initial 0x1102 with medial 0x1161 gives 0xAC00 + 2 * 588 + 0 * 28 = 0xB098.
        code = 0xAC00;
        code += (tData[HI_CHOSUNG] - 0x1100) * 588;
        code += (tData[HI_JOONGSUNG] - 0x1161) * 28;
        break;
      case HS_JONGSUNG :
        code = 0xAC00;
        code += (tData[HI_CHOSUNG] - 0x1100) * 588;
        code += (tData[HI_JOONGSUNG] - 0x1161) * 28;
        // The final goes through Cho2Jong and is then offset from 0x11A7, so final 0x1100 maps to
        // 0x11A8 and adds 1.
        if (Cho2Jong[tData[HI_JONGSUNG]-0x1100] == 0) return -1;
        code += Cho2Jong[tData[HI_JONGSUNG]-0x1100] - 0x11A7;
        break;
      case HS_DJONGSUNG :
      	int dPresent;
        code = 0xAC00;
        code += (tData[HI_CHOSUNG] - 0x1100) * 588;
        code += (tData[HI_JOONGSUNG] - 0x1161) * 28;
        dPresent = isJongsungPair(tData[HI_JONGSUNG], tData[HI_DJONGSUNG]);
        if (dPresent == -1) return -1;
       	code += dPresent - 0x11A7;
        break;
     }
     // A code the EUC-KR converter maps to 0 counts as undisplayable and is reported as -1.
     if(CharToByteEUC_KR.unicodeToEUCKR(code) == 0) {code = -1;}
     return code;
   }

	public int getOldUnionCode() { return oldHanData[HI_UNION]; }
	public int getCurrUnionCode() { return currHanData[HI_UNION]; }
	
	private void newChosung(int key)
	{
		backHanData();
    currHanData[HI_STATE] = HS_CHOSUNG;
    currHanData[HI_CHOSUNG] = key;
    printState = 0;
	}

  public boolean automata(int key, boolean isKeySame)
  {
  	// Reset first so a false return or unhandled state never reports the previous key's action.
  	printState = -1;
  	
  	if(isVowel(key))
  	{
  		int keyPress;
			switch (currHanData[HI_STATE]) 
			{
			  case HS_START :
					return false;
				case HS_CHOSUNG :
				    currHanData[HI_STATE] = HS_JOONGSUNG;
				    currHanData[HI_JOONGSUNG] = key;
				    printState = PS_REPLACE;
				    break;
				// A repeated key cycles the medial through replaceTable (0x1161 becomes 0x1165); a
				// different key tries to combine the two medials.
				case HS_JOONGSUNG:
						keyPress = currHanData[HI_JOONGSUNG];
				    if(isKeySame)
				    {
				     	if (isReplace(currHanData[HI_JOONGSUNG], key)) {
  	      			currHanData[HI_JOONGSUNG] = key;
  	      			printState = PS_REPLACE;
   				   	}
    					break;
  	      }
					keyPress = isJoongsungPair(currHanData[HI_JOONGSUNG], key);
			   	if(keyPress != -1) {
			    	currHanData[HI_JOONGSUNG] = keyPress;
   			      printState = PS_REPLACE;
   						break;
					}
			    else return false;
				case HS_JONGSUNG:
				case HS_DJONGSUNG:
    			// A vowel after a final steals the newest consonant: it leaves the old syllable
    			// (state decremented) and becomes the initial of the new one, e.g. a syllable
    			// ending in 0x1102 plus vowel 0x1161 splits into the shortened syllable and 0x1102
    			// + 0x1161, shown with PS_BOTH.
    			backHanData();
	    	  currHanData[HI_STATE] = HS_JOONGSUNG;
  	    	currHanData[HI_CHOSUNG] = oldHanData[oldHanData[HI_STATE]];
    	  	currHanData[HI_JOONGSUNG] = key;
      		oldHanData[oldHanData[HI_STATE]] = 0;
      		oldHanData[HI_STATE]--;
   				printState = PS_BOTH;
   				break;
				}
			if ( getUnionCode(currHanData) == -1 ) return false;
		}
    else {
    	int keyPress, keyPress1;
      boolean flag;
      
      flag = false;
      // Pairs the newest jamo with the key; a doubled consonant replaces the key, otherwise a
      // replaceTable match marks the key as a variant.
      keyPress = isJaumPair(currHanData[currHanData[HI_STATE]], key);
			if (keyPress != -1) {
	    	key = keyPress;
	    	flag = true;
   		}
    else {
			flag = isReplace(currHanData[currHanData[HI_STATE]], key);
   		}
    // When the current syllable is only an initial, a repeated variant is first tried as the final
    // of the previous syllable.
    if (isKeySame && flag) {
      if (currHanData[HI_STATE] == HS_CHOSUNG &&
            (oldHanData[HI_STATE] == HS_JOONGSUNG || oldHanData[HI_STATE] == HS_JONGSUNG)) {
        // State + 1 is the next empty slot: JONGSUNG after JOONGSUNG, DJONGSUNG after JONGSUNG.
        oldHanData[oldHanData[HI_STATE] + 1] = key;	// JONG. SUNG
        oldHanData[HI_STATE]++;
        if (getUnionCode(oldHanData) != -1) { // jongsung is valid
	        // Current becomes a copy of the extended old syllable, so PS_BACK deletes the lone
	        // initial and redraws the previous syllable.
	        currHanData[HI_STATE] = HS_START;
   		     	currHanData[HI_CHOSUNG] = 0;
   	    		printState = PS_BACK;	 
	    	  	for (int i = 0; i <= 5; i++) {
            	currHanData[i] = oldHanData[i];
          	}
      	}
       	else {	// not a valid syllable: undo
          // The extended syllable does not encode, so the added final is removed and the key stays
          // as the current initial.
          oldHanData[oldHanData[HI_STATE]] = 0;
          oldHanData[HI_STATE]--;				
          currHanData[currHanData[HI_STATE]] = key;
          printState = PS_REPLACE;
        }
    }
    else {
			currHanData[currHanData[HI_STATE]] = key;
	    printState = PS_REPLACE;
	    // If the new final makes the syllable undisplayable, it is dropped and the key starts a
	    // new syllable instead.
	    if (currHanData[HI_STATE] >= HS_JONGSUNG && getUnionCode(currHanData) == -1) {
	        currHanData[currHanData[HI_STATE]] = 0;
	        currHanData[HI_STATE]--;
	        newChosung(key);
	        printState = PS_BOTH;
	    }
    	}
  	}
    else { /* new key */
    	switch (currHanData[HI_STATE])
     	{
	     	case HS_START :
    	  case HS_CHOSUNG :
      		newChosung(key);
	        break;
  	    case HS_JOONGSUNG :
    	    // Tenses rejected as finals start a new syllable instead.
    	    if (isJongSung(key)) 
      	  {
        	  currHanData[HI_STATE] = HS_JONGSUNG;           
          	currHanData[HI_JONGSUNG] = key;
          	printState = PS_REPLACE;
          } 
          else 
          {
          	newChosung(key);
          }
        	break;
     			case HS_JONGSUNG :
     				// A doubled consonant is kept as the final only if the syllable still encodes;
     				// otherwise the key opens a new syllable.
     				keyPress1 = isJaumPair(currHanData[HI_JONGSUNG], key);
     				if (keyPress1 != -1)
     				{
     						currHanData[HI_JONGSUNG] = keyPress1;
     						if ( getUnionCode(currHanData) != -1)
     						{
	     					  printState = PS_REPLACE;
     						}
	     					else
	     					{	     					
				     			currHanData[HI_JONGSUNG] = key;
			      			newChosung(key);
			      		}
        	}
            else {
            	keyPress1 = isJongsungPair(currHanData[HI_JONGSUNG], key);
								
            	if (keyPress1 != -1) {
              currHanData[HI_STATE] = HS_DJONGSUNG; // double bat~chim
              currHanData[HI_DJONGSUNG] = key;
              printState = PS_REPLACE;
            }
            else {
              newChosung(key);
            }
          }
         	break;
        case HS_DJONGSUNG :            
           newChosung(key);
           break;
       }
    	 // Fallback for any consonant result that still does not encode: drop the newest jamo,
    	 // keep the rest as the old syllable and start a new syllable holding only the key.
    	 if ( getUnionCode(currHanData) == -1 ) {    
	        currHanData[currHanData[HI_STATE]] = 0;
	        currHanData[HI_STATE]--;
	        backHanData();   
	        currHanData[HI_STATE] = HS_CHOSUNG;
	        currHanData[HI_CHOSUNG] = key;
	        printState = PS_BOTH;
      	} 
      }
    }
    // Both caches are refreshed on every true return, so getOldUnionCode and getCurrUnionCode
    // always match the buffers.
    oldHanData[HI_UNION] = getUnionCode(oldHanData);	
    currHanData[HI_UNION] = getUnionCode(currHanData);    
    return true;
  }
}
