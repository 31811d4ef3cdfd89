/*
 * Base for the digest and cipher classes. It holds one input, given as raw bytes, a string with an
 * optional charset, or a file. Subclasses name the algorithm and turn that input into a ByteFmt in
 * compute().
 */
package com.melnelor.common.util.crypt;

import java.io.File;

public abstract class Crypt {
  protected byte[] data;
  protected String source;
  protected String encoding;
  protected File file;

  public Crypt() {
  }

  public Crypt(final byte[] data) {
    this.data = data;
  }

  public Crypt(final String source) {
    this.source = source;
  }

  public Crypt(final String source, final String encoding) {
    this.source = source;
    this.encoding = encoding;
  }

  public Crypt(final File file) {
    this.file = file;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(final byte[] data) {
    this.data = data;
  }

  public String getSource() {
    return source;
  }

  /**
   * The setters return this so calls can be chained; setting one input does not clear the others.
   */
  public Crypt setSource(final String source) {
    this.source = source;
    return this;
  }

  public String getEncoding() {
    return encoding;
  }

  public Crypt setEncoding(final String encoding) {
    this.encoding = encoding;
    return this;
  }

  public File getFile() {
    return file;
  }

  public Crypt setFile(final File file) {
    this.file = file;
    return this;
  }

  /**
   * Wraps the name in a File and stores it like the File overload.
   */
  public Crypt setFile(final String filename) {
    return setFile(new File(filename));
  }

  public abstract String getAlgorithm();

  public abstract ByteFmt compute();


}
