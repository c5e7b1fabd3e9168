/*
 * Builds precomposed Korean syllables from single jamo key codes, one key per call to automata.
 * Two six-slot buffers hold the syllable being built and the one before it, and a state machine
 * updates them. Tentative results are checked with getUnionCode, and the code falls back to
 * starting a new syllable when a result cannot be encoded. After each step, printState tells the
 * caller how to edit the text, and the two union getters supply the characters to write.
 */
package com.garmelin.lcdui;

import com.braberex.io.CharToByteEUC_KR;

/**
 *
 * <b>Automata</b> finite automata processing class. this class can make a proper
 * Korean character by some Korean characters.
 */
public class GarmelinAutomata {
	/**
	 * status
	 */
	public static final int HS_START			= 0;
	/**
	 * States 1 to 4 equal the HI_ index of the newest filled jamo, so data[data[HI_STATE]] reads
	 * that jamo; HS_NJOONGSUNG marks a vowel with no initial.
	 */
	public static final int HS_CHOSUNG			= 1;
	public static final int HS_JOONGSUNG		= 2;
	public static final int HS_JONGSUNG			= 3;
	public static final int HS_DJONGSUNG		= 4;
	public static final int HS_BACK				= 6;
	public static final int HS_TEMP				= 7;
	public static final int HS_NJOONGSUNG		= 8;

	/**
	 * print status
	 */
	public static final int PS_NEW						= 0;
	/**
	 * As the handler in this document applies them: NEW inserts the current char, REPLACE
	 * overwrites the char at the caret, BOTH overwrites with the old char then inserts the
	 * current, and BACK deletes and then overwrites with the current.
	 */
	public static final int PS_REPLACE					= 1;
	public static final int PS_BOTH						= 2;
	public static final int PS_BACK     				= 3;

	/**
	 * hangul data index
	 */
	public static final int HI_STATE					= 0;
	/**
	 * Slots of the six-element buffers; HI_UNION holds the composed code, or -1 when it cannot be
	 * composed.
	 */
	public static final int HI_CHOSUNG					= 1;
	public static final int HI_JOONGSUNG				= 2;
	public static final int HI_JONGSUNG					= 3;
	public static final int HI_DJONGSUNG				= 4;
	public static final int HI_UNION					= 5;

	/**
	 * Hangul Char Constants
	 */
	static final int SBase = 0xAC00, LBase = 0x1100, VBase = 0x1161, TBase = 0x11A7;
	/**
	 * Unicode composition: syllable = SBase + L*NCount + V*TCount + T, with L, V and T as offsets
	 * from their bases.
	 */
	static final int LCount = 19, VCount = 21, TCount = 28;
	static final int NCount = VCount * TCount;   // 588
	static final int SCount = LCount * NCount;   // 11172

	/**
	 * double hangul table
	 */
	public static final int[][] dJongTable = {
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
	 * Rows are {first, second, result}. Here both inputs are vowels; in dJongTable both inputs are
	 * initial-consonant codes, because finals are stored as the key pressed.
	 */
	public static final int[][] dJoongTable = {
		{0x1169, 0x1161, 0x116A},
		{0x116A, 0x1175, 0x116B},
		{0x1169, 0x1175, 0x116C},
		{0x116E, 0x1165, 0x116F},
		{0x116F, 0x1175, 0x1170},
		{0x116E, 0x1175, 0x1171},
		{0x1173, 0x1175, 0x1174},
		{0x1161, 0x1175, 0x1162},
		{0x1163, 0x1175, 0x1164},
		{0x1165, 0x1175, 0x1166},
		{0x1167, 0x1175, 0x1168}
	};

	/**
	 * Indexed by initial code minus LBase, it gives the final code; e.g. 0x1102 is index 2, giving
	 * 0x11AB. Positions 4, 8 and 13 hold zero because those initials have no final form.
	 */
	public static final int[] Cho2Jong = {
		0x11A8, 0x11A9, 0x11AB, 0x11AE, 0x0000, 0x11AF,
		0x11B7, 0x11B8, 0x0000, 0x11BA, 0x11BB, 0x11BC,
		0x11BD, 0x0000, 0x11BE, 0x11BF, 0x11C0, 0x11C1,
		0x11C2
	};

	/**
	 * replace table
	 */
	private static final int[][] replaceTable = {
		{0x110B, 0x1112},
		{0x1100, 0x110F},
		{0x1102, 0x1105},
		{0x1103, 0x1110},
		{0x1106, 0x1109},
		{0x1107, 0x1111},
		{0x110C, 0x110E},
		{0x1161, 0x1163},
		{0x1165, 0x1167},
		{0x1173, 0x116E},
		{0x1175, 0x1172}
	};

	/**
	 * hangul data of the previous and the current character
	 */
	private int[] oldHanData = new int[6];
	/**
	 * The previous syllable is kept so that a later key can move a jamo out of it or add one to
	 * it.
	 */
	private int[] currHanData = new int[6];

	/**
	 * Stays -1 until a step produces output.
	 */
	private int printState;

	/**
	 * Constructor
	 */
	public GarmelinAutomata() {
		clearAutomata();
	}

	/**
	 * clear
	 */
	public void clearAutomata() {
		printState = -1;

		for (int i = 0; i < 6; i++)
			oldHanData[i] = 0;

		for (int i = 0; i < 6; i++)
			currHanData[i] = 0;
	}

	/**
	 * back hangul data
	 */
	private void backHanData() {
		// Overwrites the previous buffer and resets the current one to HS_START; callers fill the
		// current buffer afterwards.
		for (int i = 0; i < 6; i++)
			oldHanData[i] = currHanData[i];

		for (int i = 0; i < 6; i++)
			currHanData[i] = 0;
	}

	/**
	 * is vowel?
	 * @param code int
	 * @return boolean
	 */
	public boolean isVowel(int code) {
		// This spans every medial vowel code; automata treats all other keys as consonants.
		if (code >= 0x1161 &&
			code <= 0x11A2)
			return true;

		return false;
	}

	/**
	 * is joongsung double
	 * @param c1 int
	 * @param c2 int
	 * @return int
	 */
	public int isJoongsungPair(int c1, int c2) {
		// Returns the compound vowel code, or -1 if the pair does not combine.
		for (int i=0; i<dJoongTable.length; i++) {
			if (dJoongTable[i][0] == c1 &&
				dJoongTable[i][1] == c2)
				return dJoongTable[i][2];
		}
		return -1;
	}

	/**
	 * is jongsung double
	 * @param c1 int
	 * @param c2 int
	 * @return int
	 */
	public int isJongsungPair(int c1, int c2) {
		for (int i=0; i<dJongTable.length; i++) {
			if (dJongTable[i][0] == c1 &&
				dJongTable[i][1] == c2)
				return dJongTable[i][2];
		}
		return -1;
	}

	/**
	 * is jongsung
	 * @param code int
	 * @return boolean
	 */
	public boolean isJongSung(int code) {
		// Returns false exactly for the three initials whose Cho2Jong entry is zero, so they are
		// never attached as finals.
		if ((code == 0x1104) ||
			(code == 0x1108) ||
			(code == 0x110D))
			return false;
		return true;
	}

	/**
	 * is replace
	 * @param c1 int
	 * @param c2 int
	 * @return boolean
	 */
	public boolean isReplace(int c1, int c2) {
		// Order matters: only {first, second} of a multi-tap pair matches, so the reversed pair
		// returns false.
		for (int i=0; i<replaceTable.length; i++) {
			if (replaceTable[i][0] == c1 &&
				replaceTable[i][1] == c2)
				return true;
		}
		return false;
	}

	/**
	 * get print state
	 * @return int
	 */
	public int getPrintState() {
		return printState;
	}

	/**
	 * Get UnionCode
	 * @param hanData int[]
	 * @return int
	 */
	private int getUnionCode(int[] hanData) {
		// Example: initial 0x1100 + vowel 0x1161 gives 0xAC00; adding final key 0x1102 maps to
		// 0x11AB, and 0x11AB - 0x11A7 = 4, giving 0xAC04.
		int unionCode = 0;
		int localChar = 0;
		switch(hanData[HI_STATE]) {
		case HS_CHOSUNG: /* chosung only */
			unionCode = hanData[HI_CHOSUNG];
			break;

		/* chosung and joongsung */
		case HS_JOONGSUNG:
			unionCode = SBase + (hanData[HI_CHOSUNG] - LBase) * NCount +
						(hanData[HI_JOONGSUNG] - VBase) * TCount;
			break;

		/* with jongsung */
		case HS_JONGSUNG:
			localChar = Cho2Jong[hanData[HI_JONGSUNG] - LBase];
			if (localChar == 0)
				return -1;
			unionCode = SBase + (hanData[HI_CHOSUNG] - LBase) * NCount +
						(hanData[HI_JOONGSUNG] - VBase) * TCount +
						(localChar  - TBase);
			break;

		/* with double jongsung */
		case HS_DJONGSUNG:
			localChar = isJongsungPair(hanData[HI_JONGSUNG],
									   hanData[HI_DJONGSUNG]);
			if (localChar == -1)
				return -1;
			unionCode = SBase + (hanData[HI_CHOSUNG] - LBase) * NCount +
						(hanData[HI_JOONGSUNG]  - VBase) * TCount +
						(localChar  - TBase);
			break;

		/* joongsung only */
		case HS_NJOONGSUNG:
			unionCode = hanData[HI_JOONGSUNG];
			break;
		}

		// Any code without an EUC-KR mapping is rejected, so only syllables in that set are ever
		// composed.
		if (CharToByteEUC_KR.unicodeToEUCKR(unionCode) == (char)0)
			return -1;

		return unionCode;
	}

	/**
	 * get old union code
	 * @return int
	 */
	public int getOldUnionCode() {
		return oldHanData[HI_UNION];
	}

	/**
	 * get current union code
	 * @return int
	 */
	public int getCurrUnionCode() {
		return currHanData[HI_UNION];
	}

	/**
	 * new Chosung
	 * @param code int
	 */
	private void newChosung(int code) {
		// The syllable in progress becomes the previous one and is complete from here on.
		backHanData();
		currHanData[HI_STATE] = HS_CHOSUNG;
		currHanData[HI_CHOSUNG] = code;
		printState = PS_NEW;
	}

	/**
	 * new Joongsung
	 * @param code int
	 */
	private void newJoongsung(int code) {
		backHanData();
		currHanData[HI_STATE] = HS_NJOONGSUNG;
		currHanData[HI_JOONGSUNG] = code;
		printState = PS_NEW;
	}

	/**
	 * automata
	 * @param pressedKey int
	 * @param isMultiTap boolean
	 * @return boolean
	 */
	public boolean automata(int pressedKey, boolean isMultiTap) {
		// A key that changes nothing leaves -1, and the caller then writes nothing.
		printState = -1;

		if (isVowel(pressedKey)) {
			int vowel = 0;
			switch(currHanData[HI_STATE]) {
			/* start */
			case HS_START:
				newJoongsung(pressedKey);
				break;

			/* chosung */
			case HS_CHOSUNG:
				// Attaches the vowel tentatively; if that syllable is not encodable, the lone
				// initial stays as the previous char and the vowel starts alone.
				currHanData[HI_STATE] = HS_JOONGSUNG;
				currHanData[HI_JOONGSUNG] = pressedKey;
				if (getUnionCode(currHanData) == -1) {
					currHanData[HI_JOONGSUNG] = 0;
					currHanData[HI_STATE] = HS_CHOSUNG;
					newJoongsung(pressedKey);
					break;
				}
				printState = PS_REPLACE;
				break;

			/* joongsung */
			case HS_JOONGSUNG:
				// Saved so an unencodable replacement can be undone before the vowel starts a new
				// syllable.
				int oldJoong = currHanData[HI_JOONGSUNG];
				if (isMultiTap) {
					if (isReplace(currHanData[HI_JOONGSUNG], pressedKey)) {
						currHanData[HI_JOONGSUNG] = pressedKey;
						printState = PS_REPLACE;
					}
					else
						newJoongsung(pressedKey);
				}
				else {
					vowel = isJoongsungPair(currHanData[HI_JOONGSUNG],
											pressedKey);
					if (vowel != -1) {
						currHanData[HI_JOONGSUNG] = vowel;
						printState = 1;
					}
					else
						newJoongsung(pressedKey);
				}

				if (getUnionCode(currHanData) == -1) {
					currHanData[HI_JOONGSUNG] = oldJoong;
					newJoongsung(pressedKey);
				}
				break;

			/* jongsung */
			case HS_JONGSUNG:
			case HS_DJONGSUNG:
				// The last consonant moves to start the new syllable. E.g. 0xAC04 plus vowel
				// 0x1161 becomes 0xAC00 followed by 0xB098. With a double final, only its second
				// consonant moves.
				backHanData();
				currHanData[HI_STATE] = HS_JOONGSUNG;
				currHanData[HI_CHOSUNG] = oldHanData[oldHanData[HI_STATE]];
				currHanData[HI_JOONGSUNG] = pressedKey;

				vowel = oldHanData[oldHanData[HI_STATE]];
				oldHanData[oldHanData[HI_STATE]] = 0;
				// Lowers the previous state by one: JONGSUNG becomes JOONGSUNG and DJONGSUNG
				// becomes JONGSUNG, matching the slot just cleared.
				oldHanData[HI_STATE]--;

				printState = PS_BOTH;

				// Puts the consonant back and restores the current buffer before starting a lone
				// vowel.
				if (getUnionCode(currHanData) == -1) {
					oldHanData[HI_STATE]++;
					oldHanData[oldHanData[HI_STATE]] = vowel;
					for (int i = 0; i <= 5; i++)
						currHanData[i] = oldHanData[i];
					newJoongsung(pressedKey);
				}
				break;

			/* new joongsung */
			case HS_NJOONGSUNG:
				if (isMultiTap) {
					if (isReplace(currHanData[HI_JOONGSUNG], pressedKey)) {
						currHanData[HI_JOONGSUNG] = pressedKey;
						printState = PS_REPLACE;
						break;
					}
					else
						newJoongsung(pressedKey);
				}
				else
					newJoongsung(pressedKey);
				break;
			}
		}
		else {
			if (isMultiTap) {
				// Compares the newest jamo with the key to see whether this tap cycles it.
				if (isReplace(currHanData[currHanData[HI_STATE]], pressedKey)) {
					// A lone initial follows a syllable that can take one more final, so the
					// cycled consonant may fit there instead.
					if ((currHanData[HI_STATE] == HS_CHOSUNG) &&
						((oldHanData[HI_STATE] == HS_JOONGSUNG) ||
						 (oldHanData[HI_STATE] == HS_JONGSUNG))) {
						// try to attach the consonant to the previous character
						oldHanData[oldHanData[HI_STATE]+1] = pressedKey;
						oldHanData[HI_STATE]++;
						// On success the lone initial disappears; the current buffer becomes the
						// extended previous syllable, and PS_BACK deletes one char and then
						// rewrites.
						if (getUnionCode(oldHanData) != -1) {
							currHanData[HI_STATE] = HS_START;
							currHanData[HI_CHOSUNG] = 0;
							printState = PS_BACK;
							for (int i = 0; i <= 5; i++)
								currHanData[i] = oldHanData[i];
						}
						else {
							// Undoes the attempt and cycles the lone initial in place.
							oldHanData[oldHanData[HI_STATE]] = 0;
							oldHanData[HI_STATE]--;
							currHanData[currHanData[HI_STATE]] = pressedKey;
							printState = 1;
						}
					}
					else {
						currHanData[currHanData[HI_STATE]] = pressedKey;
						printState = PS_REPLACE;
					}
				}
				else
					newChosung(pressedKey);
			}
			else {
				switch(currHanData[HI_STATE]) {
				/* start */
				case HS_START:
					newChosung(pressedKey);
					break;

				/* chosung */
				case HS_CHOSUNG:
					newChosung(pressedKey);
					break;

				/* joongsung */
				case HS_JOONGSUNG:
					// E.g. a syllable at 0xAC00 plus key 0x1102 takes that key as its final.
					if (isJongSung(pressedKey)) {
						currHanData[HI_STATE] = HS_JONGSUNG;
						currHanData[HI_JONGSUNG] = pressedKey;
						printState = PS_REPLACE;
					}
					else
						newChosung(pressedKey);
					break;

				/* jongsung */
				case HS_JONGSUNG:
					// A final plus a key from dJongTable becomes a double final; any other key
					// starts a new syllable.
					if (isJongsungPair(currHanData[HI_JONGSUNG],
									   pressedKey) != -1) {
						currHanData[HI_STATE] =  HS_DJONGSUNG;
						currHanData[HI_DJONGSUNG] = pressedKey;
						printState = PS_REPLACE;
					}
					else
						newChosung(pressedKey);
					break;

				/* new joongsung */
				case HS_NJOONGSUNG:
					newChosung(pressedKey);
					break;

				/* double jongsung */
				case HS_DJONGSUNG:
					newChosung(pressedKey);
					break;
				}
			}

			// If adding the consonant made the syllable unencodable, the consonant is removed and
			// starts a new syllable instead, and PS_BOTH rewrites both chars.
			if (currHanData[HI_STATE] > 0 && getUnionCode(currHanData) == -1) {
				currHanData[currHanData[HI_STATE]] = 0;
				currHanData[HI_STATE]--;
				backHanData();
				currHanData[HI_STATE] = HS_CHOSUNG;
				currHanData[HI_CHOSUNG] = pressedKey;
				printState = PS_BOTH;
			}
		}

		/* get Union Code */
		oldHanData[HI_UNION] = getUnionCode(oldHanData);
		currHanData[HI_UNION] = getUnionCode(currHanData);

		return true;
	}
}
