package com.melnelor.common.util.crypt;

import java.io.File;

public class AES extends Symmetric {
  public AES() {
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

  private void setDefaultKey() {
    setKey("CHANGE_ME_16BYTE");
  }

  @Override
  public String getAlgorithm() {
    return "AES";
  }
}
