package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PathUtilTest {

	@Test
	void uniqueNamesDoNotRepeatWithinASecond() {
		Set<String> names = new HashSet<>();
		for (int i = 0; i < 2500; i++) {
			assertTrue(names.add(PathUtil.unique("n", ".txt")));
		}
	}
}
