/*
 * Exposes a font's first and last character codes, widths and descent.
 */
package net.solbero.transform.pdf.custom;

public interface FontMetrics
{
  public int getFirstChar();

  public int getLastChar();

  public float[] getWidths();

  public float getDescent();

} // end interface FontMetrics
