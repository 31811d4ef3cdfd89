/*
 * Reads a user-agent string into a BrowserInfo. The lower-cased text is tested against fixed
 * substrings in a fixed order, and the chosen browser key is then used to cut out the full version
 * and its major part.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.data.BrowserInfo;

import java.util.regex.Pattern;

/**
 * 浏览器工具类
 *
 */
public class BrowserUtil {
	private static Pattern Pattern_IE = Pattern.compile("msie");
	private static Pattern Pattern_IE_Others = Pattern.compile("like gecko");
	private static Pattern Pattern_TRIDENT = Pattern.compile("trident");
	private static Pattern Pattern_EDGE = Pattern.compile("edge");
	private static Pattern Pattern_FIREFOX = Pattern.compile("firefox");
	private static Pattern Pattern_CHROME = Pattern.compile("chrome");

	public static BrowserInfo getBrowserInfoByUserAgent(String userAgent) {
		BrowserInfo bi = new BrowserInfo();
		// A null or empty agent returns an empty BrowserInfo, without the raw agent set.
		if (userAgent == null || userAgent.length() == 0)
			return bi;
		bi.setUserAgent(userAgent);
		userAgent = userAgent.toLowerCase();// 将浏览器名称字符串转换为小写字母

		// Order matters: text containing both edge and chrome is reported as edge. "like gecko" is
		// tried only when nothing earlier matched, and it is reported as msie.
		if (Pattern_IE.matcher(userAgent).find()) {
			bi.setName("msie");
			bi.setBrowserKey("msie");
		} else if (Pattern_TRIDENT.matcher(userAgent).find()) {
			bi.setName("msie");
			bi.setBrowserKey("rv:");
		} else if (Pattern_EDGE.matcher(userAgent).find()) {
			bi.setName("edge");
			bi.setBrowserKey("edge/");// ms Edge首先是edge
		} else if (Pattern_FIREFOX.matcher(userAgent).find()) {
			bi.setName("firefox");
			bi.setBrowserKey("firefox/");
		} else if (Pattern_CHROME.matcher(userAgent).find()) {
			bi.setName("chrome");
			bi.setBrowserKey("chrome/");
		} else if (Pattern_IE_Others.matcher(userAgent).find()) {
			bi.setName("msie");
			bi.setBrowserKey("msie");
		}
		if (!bi.isNull()) {
			// split treats the key as a regex. The token after it, up to a space or ')', is the
			// version: "...trident/7.0; rv:11.0) like gecko" with key rv: gives 11.0, and main
			// version 11.
			String[] browsers = userAgent.split(bi.getBrowserKey());
			if (browsers.length >= 2 && browsers[1].trim().split("[ )]").length >= 1)
				bi.setVersion(browsers[1].trim().split("[ )]")[0]);

			// 提取版本号的主要部分
			if (StringUtil.isNotEmpty(bi.getVersion()) && bi.getVersion().split("[.]").length >= 1)
				bi.setMainVersion(bi.getVersion().split("[.]")[0]);

		}

		return bi;
	}
}
