package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Implements the Ppt8 parser for PowerPoint.
 */

public final class Ppt8LongAtom implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

/**
 * Parsed field from record Ppt8LongAtom.
 * The recVer field of the recVerAndInstance.
 */
  public int version;

/**
 * Parsed field from record Ppt8LongAtom.
 * The recInstance field of the recVerAndInstance.
 */
  public int instance;

/**
 * Parsed field from record Ppt8LongAtom.
 * The recType field of the Ppt8Header.
 */
  public int recordType;

/**
 * Parsed field from record Ppt8LongAtom.
 * The recLen field of the Ppt8Header.
 */
  public int recordLength;

/**
 * Parsed field from record Ppt8LongAtom.
 * The longValue field of the Ppt8LongAtom.
 */
  public long longValue;

  /* Fields for direct access to underlying data */

/**
 * Cursor context reference.
 */
  public RecordCursor context;

/**
 * Ppt8LongAtom stream reference.
 */
  public RandomAccessReader stream;

/**
 * Offset of the start of this Ppt8LongAtom in the stream.
 */
  public long startPosition;

 /**
  * Constructor.
  * @param transform the calling Ppt8Transform.
  */
  public Ppt8LongAtom(Ppt8Transform transform) {
    super();
    this.transform = transform;
  }

 /**
  * Adapter Constructor.
  */
  public Ppt8LongAtom() {
    this.transform = null;
  }

 /**
  * Reads data from an Ppt8LongAtom.
  * @param c the cursor for the current position.
  */
  @Override
  public final void read(RecordCursor c) throws IOException {
    try {
      this.stream = c.records[c.depth].stream;
      this.startPosition = stream.getPosition();
      int uint = 0;
      int nbits = 0;
      while (nbits < 4) {
        uint |= ((int) stream.getUnsignedByte()) << nbits;
        nbits += 8;
      }
      this.version = (uint & 0x0f);
      uint = uint >> 4;
      nbits -= 4;
      while (nbits < 12) {
        uint |= ((int) stream.getUnsignedByte()) << nbits;
        nbits += 8;
      }
      this.instance = (uint & 0x0fff);
      uint = uint >> 12;
      nbits -= 12;
      this.recordType = stream.getUnsignedShort();
      this.recordLength = stream.getInt();
      // The child frame's length is what process uses to skip past the record.
      c.records[c.depth + 1].length = recordLength;
      // Reads four unsigned bytes into a long, so values above the int range survive.
      this.longValue = stream.getUnsignedInt();
    } catch (IOException e) {
      throw new TransformException(c.toString(), e);
    }
  }

 /**
  * Writes updated data back to the stream.
  */
  @Override
  public final void writeData() throws IOException {
    stream.setPosition(startPosition);
    int uint = 0;
    int nbits = 0;
    uint |= (this.version) << nbits;
    nbits += 4;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (uint & 0xFF));
      uint = uint >>> 8;
      nbits -= 8;
    }
    uint |= (this.instance) << nbits;
    nbits += 12;
    while (nbits >= 8) {
      ((WritableStream) stream).putUnsignedByte((short) (uint & 0xFF));
      uint = uint >>> 8;
      nbits -= 8;
    }
    ((WritableStream) stream).putUnsignedShort(this.recordType);
    ((WritableStream) stream).putInt(this.recordLength);
    ((WritableStream) stream).putUnsignedInt(this.longValue);
  }

 /**
  * Returns a shallow copy.
  */
  @Override
  public final Object clone() {
    try {
      Ppt8LongAtom copy = (Ppt8LongAtom) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void postRead(RecordCursor c) throws IOException {
  }

 /**
  * Notifies the client that an Ppt8LongAtom is now
  * available for access.
  *
  * @param c the cursor for the current position.
  */
  @Override
  public final void attach(RecordCursor c) throws IOException {
    this.context = c;
    c.handler.visitPpt8LongAtom(c.records[c.depth].index, this);
  }

 /**
  * Notifies the client that this record is done.
  * @param c the cursor for the current position.
  */
  @Override
  public final void detach(RecordCursor c) throws IOException {
    this.context = c;
    context.handler.endPpt8LongAtom(context.records[context.depth].index);
  }

  @Override
  public final int process(RecordCursor c) throws IOException {
    // Moves past the 8-byte header plus recordLength from the parent's start, which skips any
    // unread trailing bytes.
    c.records[c.depth - 1].stream.setPosition((c.records[c.depth - 1].startOffset + (c.records[c.depth].length + 8)));
    return 0;
  }

}
