/*
 * Checks that DateFmt parses with its own pattern first, then falls back to a date-time form and
 * to an ISO form with milliseconds and an offset.
 */
package com.melnelor.common.util.format;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class DateFmtTest {

	@Test
	void parsesItsPatternThenFallsBack() throws Exception {
		SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		DateFmt fmt = new DateFmt("yyyy/MM/dd");
		assertEquals(full.parse("2024-03-05 00:00:00"), fmt.parse("2024/03/05"));
		assertEquals(full.parse("2024-03-05 10:20:30"), fmt.parse("2024-03-05 10:20:30"));
		// The offset is formatted from the local zone at that instant, so the parsed value matches
		// the expected local time.
		assertEquals(full.parse("2024-03-05 10:20:30"), fmt.parse("2024-03-05T10:20:30.000" + new SimpleDateFormat("XXX").format(full.parse("2024-03-05 10:20:30"))));
		assertThrows(ParseException.class, () -> fmt.parse(""));
		assertThrows(RuntimeException.class, () -> fmt.parse("not a date"));
	}
}
