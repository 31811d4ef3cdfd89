/*
 * Digest fixed to "SHA-512", so prefixed output is tagged "{sha-512}"; inputs go straight to
 * Digest.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class SHA512 extends Digest {
  public SHA512() {
  }

  public SHA512(final byte[] data) {
    super(data);
  }

  public SHA512(final File file) {
    super(file);
  }

  public SHA512(final String source, final String encoding) {
    super(source, encoding);
  }

  public SHA512(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SHA-512";
  }
}
