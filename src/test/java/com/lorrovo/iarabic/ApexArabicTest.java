/*
 * Pins the exact bytes that ApexArabic.Convert and GetBytes return for joining forms, the lam-alef
 * ligature, digit runs under both flag values, and empty, blank and null text. Expected arrays
 * follow Convert's output order, which runs opposite to the input text.
 */
package com.lorrovo.iarabic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ApexArabicTest
{
	private final ApexArabic arabic = new ApexArabic();

	/**
	 * Casts each int to byte so that expected values above 0x7F can be written unsigned; for
	 * example, 0xD1 becomes -47.
	 */
	private static byte[] bytes(int... values)
	{
		byte out[] = new byte[values.length];
		for (int i = 0; i < values.length; i++)
		{
			out[i] = (byte) values[i];
		}
		return out;
	}

	@Test
	void convertsWordAndNumberInBothDigitModes()
	{
		// The two calls differ only in the flag, and only the first two bytes change, so the flag
		// affects just the digit bytes.
		assertArrayEquals(bytes(0x31, 0x32, 0x20, 0x4C, 0x31, 0x4E, 0x98), arabic.Convert("كتاب ١٢", true));
		assertArrayEquals(bytes(0xD1, 0xD2, 0x20, 0x4C, 0x31, 0x4E, 0x98), arabic.Convert("كتاب ١٢", false));
	}

	@Test
	void getBytesKeepsEachCharsLowByte()
	{
		// 'Ñ' is U+00D1, so keeping its low byte gives 0xD1.
		assertArrayEquals(bytes(0x4B, 0xD1), arabic.GetBytes(new char[] { 'K', 'Ñ' }));
	}

	@Test
	void picksJoiningForms()
	{
		// Three identical letters give three different bytes, one for each position in the word.
		assertArrayEquals(bytes(0x4B, 0x4A, 0x49), arabic.Convert("ببب", true));
		// د does not join forward, so the ب after it stands alone
		assertArrayEquals(bytes(0x4C, 0x65), arabic.Convert("دب", true));
		// خ has glyphs of its own, not those of ذ
		assertArrayEquals(bytes(0x63, 0x62, 0x61), arabic.Convert("خخخ", true));
	}

	@Test
	void joinsLamAlef()
	{
		// Two input chars yield a single byte, so the output length need not match the input
		// length.
		assertArrayEquals(bytes(0xBD), arabic.Convert("لا", true));
		assertArrayEquals(bytes(0xBE, 0x6D), arabic.Convert("سلا", true));
		// The ligature does not join forward, so the م after it stands alone
		assertArrayEquals(bytes(0xA3, 0xBE, 0x6D), arabic.Convert("سلام", true));
	}

	@Test
	void keepsDigitRunsInReadingOrder()
	{
		assertArrayEquals(bytes(0xA2, 0x9D, 0x94, 0x20, 0x31, 0x32, 0x20, 0x4C, 0x31, 0x4E, 0x98), arabic.Convert("كتاب ١٢ قلم", true));
		assertArrayEquals(bytes(0x31, 0x32, 0x33), arabic.Convert("١٢٣", true));
		// A number that opens the text ends the reversed array
		assertArrayEquals(bytes(0x4C, 0x31, 0x4E, 0x98, 0x20, 0x31, 0x32), arabic.Convert("١٢ كتاب", true));
		// Latin digits are not mapped to the font's digit glyphs
		assertArrayEquals(bytes(0x31, 0x32, 0x20, 0x4C, 0x31, 0x4E, 0x98), arabic.Convert("كتاب 12", false));
		// A Latin digit after a letter is not taken for the alef glyph '1'
		assertArrayEquals(bytes(0x31, 0x32, 0x4C), arabic.Convert("ب12", true));
	}

	@Test
	void emptyBlankAndNullInput()
	{
		assertArrayEquals(new byte[0], arabic.Convert("", true));
		// Spaces alone give an empty array, although a space between words is kept as 0x20.
		assertArrayEquals(new byte[0], arabic.Convert("   ", true));
		assertThrows(NullPointerException.class, () -> arabic.Convert(null, true));
	}
}
