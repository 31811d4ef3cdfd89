/*
 * Encrypts one input with a key string through javax.crypto.Cipher, returning a ByteFmt tagged
 * with the algorithm name. The decode methods reverse this for raw bytes, or for Base64 or hex
 * text that may carry a "{ALG}" prefix. The key must be set before either direction is used.
 */
package com.melnelor.common.util.crypt;

import com.melnelor.common.util.CodeUtil;
import com.melnelor.common.util.IoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class Symmetric extends Crypt {
  protected String key;

  public Symmetric() {
  }

  public Symmetric(final byte[] data) {
    super(data);
  }

  public Symmetric(final File file) {
    super(file);
  }

  public Symmetric(final String source, final String encoding) {
    super(source, encoding);
  }

  public Symmetric(final String source) {
    super(source);
  }

  public String getKey() {
    return key;
  }

  public Symmetric setKey(final String key) {
    this.key = key;
    return this;
  }

  /**
   * For example, AES gives "AES/ECB/PKCS5Padding".
   */
  protected String getTransformation() {
    return getAlgorithm() + "/ECB/PKCS5Padding";
  }


  public ByteFmt compute() {
    try {
      // The UTF-8 bytes of the key must be a valid key length for the algorithm, such as 16 bytes
      // for SM4. A null key fails here with a NullPointerException, which is rethrown unchanged.
      final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), getAlgorithm());
      final Cipher cipher = Cipher.getInstance(getTransformation());
      cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

      byte[] bytes = null;
      // The input is chosen in the same order as in Digest: data, then file, then source.
      if (getData() != null) {
        bytes = getData();
      } else if (getFile() != null) {
        // Unlike in Digest, the whole file is read into memory before encrypting.
        bytes = IoUtil.readByte(getFile());
      } else {
        try {
          if (getEncoding() != null && getEncoding().length() > 0) {
            bytes = getSource().getBytes(getEncoding());
          } else {
            bytes = getSource().getBytes(CodeUtil.Default_Charset);
          }
        } catch (final UnsupportedEncodingException e) {
          throw new RuntimeException(e);
        }
      }

      // Padding rounds the length up to the next whole block; with a 16-byte block, 20 bytes of
      // input become 32 bytes of output.
      final byte[] encrypted = cipher.doFinal(bytes);
      return new ByteFmt(getAlgorithm(), encrypted);
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Exception e) {
      throw new RuntimeException(e);
    }
  }

  public ByteFmt decode(final byte[] data) {
    try {
      final SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), getAlgorithm());
      final Cipher cipher = Cipher.getInstance(getTransformation());
      cipher.init(Cipher.DECRYPT_MODE, skeySpec);

      final byte[] original = cipher.doFinal(data);
      // A null prefix, so the asPf methods return the plain text with no tag.
      return new ByteFmt(null, original);
    } catch (final RuntimeException e) {
      throw e;
    } catch (final Exception e) {
      throw new RuntimeException(e);
    }
  }

  public ByteFmt decodeBase64(String data) {
    final String prefix = "{" + getAlgorithm() + "}";
    // Both the upper-case and lower-case tag are accepted, such as "{AES}" or "{aes}".
    if (data.startsWith(prefix) || data.startsWith(prefix.toLowerCase())) {
      // Five characters is the length of "{AES}" and of "{SM4}".
      data = data.substring(5);
    }
    return decode(CodeUtil.base64Decodeb(data));
  }

  public ByteFmt decodeHex(String data) {
    final String prefix = "{" + getAlgorithm() + "}";
    if (data.startsWith(prefix) || data.startsWith(prefix.toLowerCase())) {
      data = data.substring(5);
    }
    return decode(CodeUtil.hex2byte(data));
  }
}
