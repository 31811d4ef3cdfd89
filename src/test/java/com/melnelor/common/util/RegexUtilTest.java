package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RegexUtilTest {

	@Test
	void isNumberNeedsADigit() {
		assertTrue(RegexUtil.isNumber("-12"));
		assertFalse(RegexUtil.isNumber(""));
		assertFalse(RegexUtil.isNumber("-"));
		assertFalse(RegexUtil.isNumber("12a"));
	}
}
