/*
 * Digest fixed to "SHA-224", so prefixed output is tagged "{sha-224}"; inputs go straight to
 * Digest.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class SHA224 extends Digest {
  public SHA224() {
  }

  public SHA224(final byte[] data) {
    super(data);
  }

  public SHA224(final File file) {
    super(file);
  }

  public SHA224(final String source, final String encoding) {
    super(source, encoding);
  }

  public SHA224(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SHA-224";
  }
}
