/*
 * Feeds sample User-Agent strings to BrowserUtil and checks the detected browser, the full version
 * and the leading version number, including an empty agent and an agent that is not a browser.
 */
package com.melnelor.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.melnelor.common.util.data.BrowserInfo;

import org.junit.jupiter.api.Test;

class BrowserUtilTest {

	@Test
	void detectsBrowsersAndVersions() {
		BrowserInfo chrome = BrowserUtil.getBrowserInfoByUserAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.1 Safari/537.36");
		assertTrue(chrome.isChrome());
		assertEquals("120.0.1", chrome.getVersion());
		assertEquals(120, chrome.getMainVersionNumber());
		// This agent also names Chrome, yet the test expects Edge with main version 18, so the
		// Edge token decides.
		BrowserInfo edge = BrowserUtil.getBrowserInfoByUserAgent("Mozilla/5.0 (Windows NT 10.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0 Safari/537.36 Edge/18.17763");
		assertTrue(edge.isEdge());
		assertEquals("18", edge.getMainVersion());
		assertTrue(BrowserUtil.getBrowserInfoByUserAgent("Mozilla/5.0 (X11; rv:121.0) Gecko/20100101 Firefox/121.0").isFireFox());
		BrowserInfo ie11 = BrowserUtil.getBrowserInfoByUserAgent("Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0) like Gecko");
		assertTrue(ie11.isIE11());
		BrowserInfo ie9 = BrowserUtil.getBrowserInfoByUserAgent("Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1)");
		assertTrue(ie9.isIE());
		assertFalse(ie9.isIE11());
		// The test expects the version text to keep the semicolon that follows 9.0 in the agent.
		assertEquals("9.0;", ie9.getVersion());
		assertTrue(BrowserUtil.getBrowserInfoByUserAgent("").isNull());
		// An unrecognised agent reports -1 as its main version number.
		assertEquals(-1, BrowserUtil.getBrowserInfoByUserAgent("curl/8.0").getMainVersionNumber());
	}
}
