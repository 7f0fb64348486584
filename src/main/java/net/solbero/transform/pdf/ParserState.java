/*
 * Holds the mutable parse state of one frame in the cursor's frames array. The parsers read the
 * frame at context.depth, keep their step number in state, count finished entries in count and
 * lastCount, and keep child results in values, which may refer to the transform's nodeList or to
 * savedValues.
 */
package net.solbero.transform.pdf;

import net.solbero.core.ConcatStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformChain;
import net.solbero.core.charmap.CharMaps;

public final class ParserState
  implements Cloneable
{
  public int generation;
  public long offset;
  public int depth;
  public RandomAccessReader reader;
  public int count;
  public int start;
  public CharMaps charMaps;
  public int state;
  public ParseElement handler;
  public boolean matched;
  public int lastCount;
  public int pendingGroup;
  public int pendingIndex;
  public int pendingDepth;
  public int pendingFlags;
  public RandomAccessReader keyObject,valueObject;
  public long startOffset;
  public long endOffset;
  public int elementCount;
  public int elementIndex;
  public ParseElement values[];
  /**
   * Ten slots, filled from nodeList by the dictionary parsers before they make values refer to
   * this array.
   */
  public ParseElement[] savedValues = new ParseElement[10];
  public boolean inArray;
  public RandomAccessReader sourceReader;
  public boolean inDictionary;
  public int keyCount;
  public boolean hasDefault;
  public TransformChain transformChain;
  public boolean lenient;
  public RandomAccessReader streamReader;
  public boolean sawEnd;
  public boolean sawStart;
  public boolean sawKey;
  public ConcatStream resourceA;
  public boolean resolved;
  public ConcatStream resourceB;
  public int marker;

  @Override
  public Object clone()
  {
    try
    {
      // Object.clone is shallow, so a copy shares values, savedValues and the readers with the
      // original.
      return super.clone();
    }
    catch(CloneNotSupportedException ex)
    {
      throw new Error("Clone failed!");
    }
  }
}
