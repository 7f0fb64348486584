package net.solbero.transform.pdf.custom;

import net.solbero.core.RandomAccessReader;

/**
 * The decode parameters of one filter stage of a stream, as image replacement reads them: the
 * predictor settings, the CCITT K and flags, the DCT color transform and the JBIG2 globals.
 */
class RankedEntry
{
  /** Predictor; 1 (none) and 2 (TIFF) or 10 and above (PNG). */
  int start;
  /** Colors, the number of color components per sample. */
  int end;
  /** Columns, the number of samples per row. */
  int index;
  /** BitsPerComponent. */
  int depth;
  /** CCITT K: negative for pure two-dimensional, zero for one-dimensional, positive for mixed. */
  int kind;
  /** DCT ColorTransform. */
  int pos;
  /** JBIG2Globals stream, or null. */
  RandomAccessReader owner;
  /** CCITT EncodedByteAlign. */
  boolean isOpen;
  /** CCITT BlackIs1. */
  boolean isClosed;
}
