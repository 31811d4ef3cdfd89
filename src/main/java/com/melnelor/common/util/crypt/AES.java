package com.melnelor.common.util.crypt;

import java.io.File;

public class AES extends Symmetric {
  public AES() {
    // Each constructor applies the default key after the super call, so a later setKey replaces
    // it.
    setDefaultKey();
  }

  public AES(final byte[] data) {
    super(data);
    setDefaultKey();
  }

  public AES(final File file) {
    super(file);
    setDefaultKey();
  }

  public AES(final String source, final String encoding) {
    super(source, encoding);
    setDefaultKey();
  }

  public AES(final String source) {
    super(source);
    setDefaultKey();
  }

  // The default key is the setting melnelor.aes.key; with none set, setKey must be called first.
  private void setDefaultKey() {
    setKey(System.getProperty("melnelor.aes.key"));
  }

  @Override
  public String getAlgorithm() {
    return "AES";
  }
}
