/*
 * Holds the parsing state of one depth of TiffReadState.frames: where the node's value sits, its
 * handler and tag, its stream, and the counters that handlers' next methods step through. clone is
 * shallow, so copies share stream, handler and charMap.
 */
package net.solbero.transform.tiff;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

  public final class FieldState implements Cloneable {
  
    public int tagId;
    public int type;
    public long valueOffset;
    public long valueCount;
    public long valueOffset2;
    public long ifdOffset;
    public RandomAccessReader stream;
    public TagHandler handler;
    public CharMaps charMap;
    public int count;
    public int step;
    public int savedCount;
    public int savedMark;
    public boolean hasOffset;
    public boolean done;
    public int extra;
    
    @Override
    public Object clone() {
      try {
        return super.clone();
        
      } catch (CloneNotSupportedException cnse) {
        throw new Error("Clone failed!");
      }
    }
    
  } // end class FieldState
