/*
 * Thin wrappers over the URL, hex and Base64 codecs. The URL methods always use UTF-8. Checked
 * exceptions from URL coding and hex decoding are rethrown as RuntimeException with the original
 * message and cause, so callers need no try blocks.
 */
package com.melnelor.common.util;

import com.melnelor.common.util.codec.URLCodec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

/**
 * 编码工具类
 *
 */
public class CodeUtil {

	public static final String Default_Charset = "UTF-8";

	/**
	 * URL编码（UTF-8）
	 *
	 * @param str
	 * @return
	 */
	public static String urlEncode(String str) {
		try {
			return new URLCodec().encode(str, Default_Charset);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * URL解码（UTF-8）
	 *
	 * @param str
	 * @return
	 */
	public static String urlDecode(String str) {
		try {
			return new URLCodec().decode(str, Default_Charset);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * 字节转十六进制（小写，每字节两位）
	 *
	 * @param bytes
	 * @return
	 */
	public static String byte2hex(byte[] bytes) {
		return Hex.encodeHexString(bytes);
	}

	/**
	 * Needs an even number of hex digits; an odd length or a non-hex character makes decodeHex
	 * fail, and that failure reaches the caller as a RuntimeException.
	 */
	public static byte[] hex2byte(String hex) {
		try {
			return Hex.decodeHex(hex);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	public static String base64Encodeb(byte[] bytes) {
		return Base64.encodeBase64String(bytes);
	}

	public static byte[] base64Decodeb(String str) {
		return Base64.decodeBase64(str);
	}
}
