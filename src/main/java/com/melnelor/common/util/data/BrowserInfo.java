/*
 * Holds the parsed browser name and version of one user agent string, and answers type checks
 * against lowercase name constants. It is Serializable through DistSerializable. Every is* test
 * uses String.equals, so a match needs the name stored exactly as the constant (lowercase); "MSIE"
 * matches nothing.
 */
package com.melnelor.common.util.data;

public class BrowserInfo implements DistSerializable {
	private static final long serialVersionUID = 7099088928043067064L;

	/**
	 * Browser_* values are compared with name; BrowserKey_* values end in "/" or ":" and are not
	 * read anywhere in this class.
	 */
	public static final String Browser_IE = "msie";
	public static final String Browser_IE_Others = "like gecko";
	public static final String Browser_EDGE = "edge";
	public static final String Browser_FIREFOX = "firefox";
	public static final String Browser_CHROME = "chrome";
	public static final String BrowserKey_IE = "msie";
	public static final String BrowserKey_Trident = "rv:";
	public static final String BrowserKey_EDGE = "edge/";
	public static final String BrowserKey_FIREFOX = "firefox/";
	public static final String BrowserKey_CHROME = "chrome/";

	private String name;
	private String version;
	private String mainVersion;
	private String userAgent;
	private String browserKey;

	public BrowserInfo() {
	}

	public BrowserInfo(String name, String version) {
		this();
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(String mainVersion) {
		this.mainVersion = mainVersion;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getBrowserKey() {
		return browserKey;
	}

	public void setBrowserKey(String browserKey) {
		this.browserKey = browserKey;
	}

	public boolean isNull() {
		// True for a null or empty name, the state of an instance built with the no-argument
		// constructor.
		return this.name == null || this.name.length() == 0;
	}

	/**
	 * IE的标签通常是：msie，但IE11变了，变成了 like gecko
	 * 
	 * @return
	 */
	public boolean isIE() {
		return Browser_IE.equals(this.name) || Browser_IE_Others.equals(this.name);
	}

	public boolean isIE11() {
		// Needs mainVersion to be exactly "11"; "11.0" gives false.
		return isIE() && "11".equals(this.mainVersion);
	}

	public boolean isEdge() {
		return Browser_EDGE.equals(this.name);
	}

	public boolean isFireFox() {
		return Browser_FIREFOX.equals(this.name);
	}

	public boolean isChrome() {
		return Browser_CHROME.equals(this.name);
	}

	public int getMainVersionNumber() {
		// Returns -1 when mainVersion is missing or not a plain integer, for example "11.0" gives
		// -1 and "120" gives 120.
		if (this.mainVersion == null || this.mainVersion.length() == 0) {
			return -1;
		}
		try {
			return Integer.parseInt(this.mainVersion);
		} catch (Exception ex) {
			return -1;
		}
	}
}
