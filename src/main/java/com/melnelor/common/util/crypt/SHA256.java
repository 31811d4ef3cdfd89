/*
 * Digest fixed to "SHA-256", so prefixed output is tagged "{sha-256}"; inputs go straight to
 * Digest.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class SHA256 extends Digest {
  public SHA256() {
  }

  public SHA256(final byte[] data) {
    super(data);
  }

  public SHA256(final File file) {
    super(file);
  }

  public SHA256(final String source, final String encoding) {
    super(source, encoding);
  }

  public SHA256(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SHA-256";
  }
}
