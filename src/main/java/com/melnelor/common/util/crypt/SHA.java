/*
 * Digest fixed to "SHA-1", so prefixed output is tagged "{sha-1}"; everything else is Digest's.
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public class SHA extends Digest {
  public SHA() {
  }

  public SHA(final byte[] data) {
    super(data);
  }

  public SHA(final File file) {
    super(file);
  }

  public SHA(final String source, final String encoding) {
    super(source, encoding);
  }

  public SHA(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SHA-1";
  }
}
