package net.solbero.transform.tiff;

  /**
   * Holds no members.
   */
  public final class TiffUtil {

  } // end class TiffUtil
