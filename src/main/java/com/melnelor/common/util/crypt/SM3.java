/*
 * Digest using the "SM3" algorithm, which the Bouncy Castle provider supplies.
 */
package com.melnelor.common.util.crypt;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM3 extends Digest {
  public SM3() {
  }

  public SM3(final byte[] data) {
    super(data);
  }

  public SM3(final File file) {
    super(file);
  }

  public SM3(final String source, final String encoding) {
    super(source, encoding);
  }

  public SM3(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SM3";
  }

  static {
    // Runs when the class loads, so the provider is installed before any getInstance("SM3") call.
    Security.addProvider(new BouncyCastleProvider());
  }
}
