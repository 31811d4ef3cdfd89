/*
 * Hashes the input with a JDK MessageDigest named by getAlgorithm(). The input is taken from data
 * first, then from the file, then from the source string. The hash comes back as a ByteFmt tagged
 * with the algorithm name.
 */
package com.melnelor.common.util.crypt;

import com.melnelor.common.util.CodeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digest extends Crypt {
  public Digest() {
  }

  public Digest(final byte[] data) {
    super(data);
  }

  public Digest(final File file) {
    super(file);
  }

  public Digest(final String source, final String encoding) {
    super(source, encoding);
  }

  public Digest(final String source) {
    super(source);
  }

  @Override
  public ByteFmt compute() {
    // A fresh instance on each call, so compute() can be called again and gives the same result.
    final MessageDigest md = getMessageDigest();
    if (getData() != null) {// it is first
      md.update(getData());
    } else if (getFile() != null) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(getFile());
        // The file is read in 8192-byte chunks, so large files are never held whole in memory.
        final byte[] read = new byte[8192];
        int len = fis.read(read, 0, read.length);
        while (len != -1) {
          md.update(read, 0, len);
          len = fis.read(read, 0, read.length);
        }
      } catch (final Exception e) {
        // Any read error, including a missing file, is rethrown unchecked.
        throw new RuntimeException(e);
      } finally {
        try {
          fis.close();
        } catch (final Exception ignore) {
          // nothing
        }
      }

    } else {
      try {
        // A null or empty encoding uses CodeUtil.Default_Charset.
        if (getEncoding() != null && getEncoding().length() > 0) {
          md.update(getSource().getBytes(getEncoding()));
        } else {
          md.update(getSource().getBytes(CodeUtil.Default_Charset));
        }
      } catch (final UnsupportedEncodingException e) {
        throw new RuntimeException(e);
      }
    }
    // For example, MD5 output gets the prefix "{md5}" when it is printed with asPfHex().
    return new ByteFmt(getAlgorithm(), md.digest());
  }

  protected MessageDigest getMessageDigest() {
    MessageDigest msg;
    try {
      // An algorithm name that no installed provider offers ends in a RuntimeException.
      msg = MessageDigest.getInstance(getAlgorithm());
    } catch (final NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
    return msg;
  }
}
