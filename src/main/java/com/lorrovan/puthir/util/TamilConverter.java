/*
 * Converts text for display in the Bamini font. It first reorders vowel signs into the order
 * Bamini draws them, then scans left to right and replaces the longest table key at each position
 * with its code. BAMINI is a flat list of key-code pairs, loaded once into BAMINI_CODES.
 */
package com.lorrovan.puthir.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Unicode Tamil into the character codes of a legacy Tamil font, so that text drawn in that
 * font reads as Tamil.
 */
public class TamilConverter {

	/** Unicode letters and the Bamini codes that draw them; the longest match is taken first. */
	private static final String[] BAMINI = {
			"அ", "m", "ஆ", "M", "இ", ",", "ஈ", "<", "உ", "c", "ஊ", "C", "எ", "v", "ஏ", "V",
			"ஐ", "I", "ஒ", "x", "ஓ", "X", "ஔ", "xs", "ஃ", "/",
			"க", "f", "ங", "q", "ச", "r", "ஞ", "Q", "ட", "l", "ண", "z", "த", "j", "ந", "e",
			"ப", "g", "ம", "k", "ய", "a", "ர", "u", "ல", "y", "வ", "t", "ழ", "o", "ள", "s",
			"ற", "w", "ன", "d", "ஜ", "[", "ஷ", "\"", "ஸ", "]", "ஹ", "`", "ஸ்ரீ", "=", "க்ஷ", "{",
			"ா", "h", "ி", "p", "ீ", "P", "ெ", "n", "ே", "N", "ை", "i", "ௗ", "s", "்", ";",
			"டி", "b", "டீ", "B",
			"கு", "F", "சு", "R", "டு", "L", "ணு", "Z", "து", "J", "நு", "E", "பு", "G", "மு", "K",
			"யு", "A", "ரு", "U", "லு", "Y", "வு", "T", "ழு", "O", "ளு", "S", "று", "W", "னு", "D",
			"கூ", "$", "சூ", "R+", "டூ", "^", "ணூ", "Z}", "தூ", "J}", "நூ", "E}", "பூ", "G+",
			"மூ", "K+", "யூ", "A+", "ரூ", "U+", "லூ", "Y+", "வூ", "T+", "ழூ", "O+", "ளூ", "S+",
			"றூ", "W}", "னூ", "D}" };

	private static final Map<String, String> BAMINI_CODES = new HashMap<String, String>();

	static {
		// Pairs are read two at a time; a key listed twice keeps its later code.
		for (int i = 0; i < BAMINI.length; i += 2)
			BAMINI_CODES.put(BAMINI[i], BAMINI[i + 1]);
	}

	/**
	 * For the "Bamini" font the vowel signs ெ ே ை are written before their consonant and ொ ோ ௌ
	 * around it; characters the font has no code for pass unchanged. Other fonts get the text as
	 * it is.
	 */
	public static String convertToTamil(String font, String text) {
		// For the Bamini font, text must not be null, since replace is called on it.
		if (!"Bamini".equals(font))
			return text;
		// ொ, ோ and ௌ are first split into their two Unicode parts, and then any ெ, ே or ை is moved
		// before the consonant it follows. The split must come first so that the left half of a
		// split sign is moved too. Example: கொடு becomes கொடு, then ெகாடு, which maps to nfhL.
		text = text.replace("\u0BCA", "\u0BC6\u0BBE").replace("\u0BCB", "\u0BC7\u0BBE")
				.replace("\u0BCC", "\u0BC6\u0BD7").replaceAll("([க-ஹ])([ெேை])", "$2$1");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length();) {
			// 4 is the length of the longest key, ஸ்ரீ; near the end the window shrinks to the
			// characters that are left.
			int length = Math.min(4, text.length() - i);
			// If no key matches down to a single character, that character is copied as it is,
			// e.g. digits and punctuation.
			while (length > 1 && !BAMINI_CODES.containsKey(text.substring(i, i + length)))
				length--;
			String code = BAMINI_CODES.get(text.substring(i, i + length));
			out.append(code != null ? code : text.substring(i, i + length));
			i += length;
		}
		return out.toString();
	}
}
