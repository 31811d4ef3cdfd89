/*
 * Digest fixed to the JDK's "MD5" algorithm; all inputs and computing pass straight to Digest.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class MD5 extends Digest {
  public MD5() {
  }

  public MD5(final byte[] data) {
    super(data);
  }

  public MD5(final File file) {
    super(file);
  }

  public MD5(final String source, final String encoding) {
    super(source, encoding);
  }

  public MD5(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "MD5";
  }
}
