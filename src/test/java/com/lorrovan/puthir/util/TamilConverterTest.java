/*
 * Checks Bamini conversion on known words, on reordered vowel signs, and on text or fonts that
 * pass unchanged.
 */
package com.lorrovan.puthir.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TamilConverterTest {

	static String bamini(String text) {
		return TamilConverter.convertToTamil("Bamini", text);
	}

	@Test
	public void knownWords() {
		assertEquals("jkpo;", bamini("தமிழ்"));
		assertEquals("mk;kh", bamini("அம்மா"));
		assertEquals("tpil", bamini("விடை"));
	}

	@Test
	public void prefixAndSplitVowelSignsGoAroundTheirConsonant() {
		assertEquals("nts;is", bamini("வெள்ளை"));
		// போ splits into ே and ா, ே moves before ப, and the three map to N, g and h.
		assertEquals("Ngh", bamini("போ"));
		assertEquals("nfhL", bamini("கொடு"));
		assertEquals("nfsutk;", bamini("கௌரவம்"));
	}

	@Test
	public void otherTextAndOtherFontsPassUnchanged() {
		// Digits, spaces and punctuation have no key and are copied as they are.
		assertEquals("1. jkpo; ?", bamini("1. தமிழ் ?"));
		assertEquals("தமிழ்", TamilConverter.convertToTamil("Unicode", "தமிழ்"));
	}
}
