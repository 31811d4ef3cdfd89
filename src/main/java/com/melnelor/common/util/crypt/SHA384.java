/*
 * Digest fixed to "SHA-384", so prefixed output is tagged "{sha-384}"; inputs go straight to
 * Digest.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class SHA384 extends Digest {
  public SHA384() {
  }

  public SHA384(final byte[] data) {
    super(data);
  }

  public SHA384(final File file) {
    super(file);
  }

  public SHA384(final String source, final String encoding) {
    super(source, encoding);
  }

  public SHA384(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SHA-384";
  }
}
