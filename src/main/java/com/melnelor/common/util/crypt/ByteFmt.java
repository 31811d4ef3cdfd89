/*
 * Holds the bytes produced by a crypt operation, along with an optional algorithm prefix and
 * charset. It renders them as hex, Base64 or text, and each of these can be preceded by "{prefix}"
 * in lower case.
 */
package com.melnelor.common.util.crypt;

import com.melnelor.common.util.CodeUtil;

import java.io.UnsupportedEncodingException;

public class ByteFmt {
  private String prefix;
  private byte[] data;
  private String encoding;

  public ByteFmt() {
  }

  public ByteFmt(final String prefix, final byte[] data) {
    this.prefix = prefix;
    this.data = data;
  }

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(final String prefix) {
    this.prefix = prefix;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(final byte[] data) {
    this.data = data;
  }

  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(final String encoding) {
    this.encoding = encoding;
  }

  public String asHex() {
    return CodeUtil.byte2hex(data);
  }

  public String asBase64() {
    return CodeUtil.base64Encodeb(data);
  }

  public String asString() {
    // A null or empty encoding falls back to the platform default charset; an unknown charset name
    // is rethrown unchecked.
    if (encoding != null && encoding.length() > 0) {
      try {
        return new String(data, encoding);
      } catch (final UnsupportedEncodingException e) {
        throw new RuntimeException(e);
      }
    } else {
      return new String(data);
    }
  }

  // p表示附加前缀
  public String asPfHex() {
    return getPf() + asHex();
  }

  public String asPfBase64() {
    return getPf() + asBase64();
  }

  public String asPfString() {
    return getPf() + asString();
  }

  private String getPf() {
    // For example, the prefix "SHA-256" gives "{sha-256}", while a null or empty prefix adds
    // nothing.
    if (prefix != null && prefix.length() > 0) {
      return "{" + prefix.toLowerCase() + "}";
    } else {
      return "";
    }
  }
}
