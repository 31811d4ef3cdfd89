package com.melnelor.common.util.codec;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

import org.apache.commons.codec.binary.StringUtils;

/**
 * URL 编码，另提供不编码 : / . 的简化版本
 */
public class URLCodec extends org.apache.commons.codec.net.URLCodec {
  /**
   * Bytes that encode leaves as they are: ASCII letters and digits only. Every other byte is
   * written as a %XX escape.
   */
  private static final BitSet URL_SAFE_CHAR = new BitSet(256);
  private static final BitSet URL_SAFE_CHAR2;

  static {
    // 'a'-'z': 0x61 - 0x7a
    for (int i = 'a'; i <= 'z'; i++) {
      URL_SAFE_CHAR.set(i);
    }
    // 'A'-'Z': 0x41 - 0x5a
    for (int i = 'A'; i <= 'Z'; i++) {
      URL_SAFE_CHAR.set(i);
    }
    // 0-9: 0x30 - 0x39
    for (int i = '0'; i <= '9'; i++) {
      URL_SAFE_CHAR.set(i);
    }

    // Cloned so that adding : . / below leaves URL_SAFE_CHAR unchanged for encode.
    URL_SAFE_CHAR2 = (BitSet) URL_SAFE_CHAR.clone();
    URL_SAFE_CHAR2.set(':');
    URL_SAFE_CHAR2.set('.');
    URL_SAFE_CHAR2.set('/');
  }


  @Override
  public byte[] encode(final byte[] urlsafe) {
    // Uses the letters-and-digits set in place of the parent's default safe set.
    return encodeUrl(URL_SAFE_CHAR, urlsafe);
  }


  /**
   * 不对 ： / . 编码
   */
  public byte[] encodeSimple(final byte[] urlsafe) {
    return encodeUrl(URL_SAFE_CHAR2, urlsafe);
  }


  /**
   * <p>
   * Encodes a string into a URL safe form. Unsafe characters are escaped.
   * </p>
   * <p>
   * This is the same as {@link #encode(String, String)}, except that ':', '/' and '.' are not escaped
   * </p>
   *
   * @param strings    String to convert to a URL safe format.
   * @param charsetName encoding
   * @return encoded URL.
   */
  public String encodeSimple(final String strings, final String charsetName) {
    // Null in gives null out.
    if (strings == null) {
      return null;
    }
    try {
      return StringUtils
          .newStringUsAscii(this.encodeSimple(strings.getBytes(charsetName)));
    } catch (final UnsupportedEncodingException e) {
      // An unknown charset name surfaces as an unchecked exception.
      throw new RuntimeException(e);
    }
  }
}
