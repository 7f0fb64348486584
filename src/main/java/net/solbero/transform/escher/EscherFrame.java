/*
 * Holds the per-level parse state for one record on a RecordStack: its stream, start, length and
 * handler, and the state, counter and savedCounter that skip methods use to resume walking
 * children. clone is Object's shallow copy, so the stream and handler references are shared with
 * the copy.
 */
package net.solbero.transform.escher;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.CharMaps;

public final class EscherFrame implements Cloneable {
  public int recordType;
  public long recordStart;
  public int savedCounter;
  public boolean closed;
  public int state;

  public EscherRecordHandler handler;
  public CharMaps charMap;
  public RandomAccessReader stream;
  public long consumedBytes;
  public long recordLength;
  public int marker;
  public int counter;
  public int index;
  public boolean flagged;
    public RandomAccessReader outputStream;
    public int recVersion;
  public boolean inChild;
    @Override
    public Object clone() {
      try {
          return super.clone();
      } catch (CloneNotSupportedException ex) {
          throw new Error("Clone failed!");
      }
    }
}
