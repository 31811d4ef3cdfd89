/*
 * Symmetric cipher using "SM4" through Bouncy Castle. It has no default key, so setKey must be
 * called before compute or decode.
 */
package com.melnelor.common.util.crypt;

import java.io.File;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM4 extends Symmetric {
  public SM4() {
  }

  public SM4(final byte[] data) {
    super(data);
  }

  public SM4(final File file) {
    super(file);
  }

  public SM4(final String source, final String encoding) {
    super(source, encoding);
  }

  public SM4(final String source) {
    super(source);
  }

  @Override
  public String getAlgorithm() {
    return "SM4";
  }

  static {
    // Installs Bouncy Castle when the class loads, so Cipher.getInstance("SM4/ECB/PKCS5Padding")
    // can be resolved.
    Security.addProvider(new BouncyCastleProvider());
  }
}
