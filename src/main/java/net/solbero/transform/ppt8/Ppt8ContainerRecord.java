package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Implements the Ppt8 parser for PowerPoint.
 */

public final class Ppt8ContainerRecord implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The recVer field of the recVerAndInstance.
 */
  public int version;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The recInstance field of the recVerAndInstance.
 */
  public int instance;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The recType field of the Ppt8Header.
 */
  public int recordType;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The recLen field of the Ppt8Header.
 */
  public int recordLength;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The skipCount field of the Ppt8ContainerRecord.
 */
  public short skipCount;

/**
 * Parsed field from record Ppt8ContainerRecord.
 * The hasData field of the Ppt8ContainerRecord.
 */
  public boolean hasData;

  /* Fields for direct access to underlying data */

/**
 * Cursor context reference.
 */
  public RecordCursor context;

/**
 * Ppt8ContainerRecord stream reference.
 */
  public RandomAccessReader stream;

/**
 * Offset of the start of this Ppt8ContainerRecord in the stream.
 */
  public long startPosition;

 /**
  * Constructor.
  * @param transform the calling Ppt8Transform.
  */
  public Ppt8ContainerRecord(Ppt8Transform transform) {
    super();
    this.transform = transform;
  }

 /**
  * Adapter Constructor.
  */
  public Ppt8ContainerRecord() {
    this.transform = null;
  }

 /**
  * Reads data from an Ppt8ContainerRecord.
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
      // The first 16 bits are little-endian: the low 4 bits are the version, and the high 12 are
      // the instance.
      this.version = (uint & 0x0f);
      uint = uint >> 4;
      nbits -= 4;
      // The child frame gets this version as its mode, and process reads it back; 0x0f marks a
      // container with nested records.
      c.records[c.depth + 1].mode = this.version;
      while (nbits < 12) {
        uint |= ((int) stream.getUnsignedByte()) << nbits;
        nbits += 8;
      }
      this.instance = (uint & 0x0fff);
      uint = uint >> 12;
      nbits -= 12;
      this.recordType = stream.getUnsignedShort();
      this.recordLength = stream.getInt();
      // The length is also stored on the child frame, since process uses it to bound the children
      // and to skip past the record.
      c.records[c.depth + 1].length = recordLength;
      if (version != 0x0f) {
        this.skipCount = 1;
        this.hasData = true;
      } else {
        this.hasData = false;
      }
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
    // Writes back the same packing that read uses, 4 bits then 12, as two bytes. The version and
    // instance must fit those widths, or they spill into each other.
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
    if (hasData) {
    }
  }

 /**
  * Returns a shallow copy.
  */
  @Override
  public final Object clone() {
    try {
      Ppt8ContainerRecord copy = (Ppt8ContainerRecord) super.clone();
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
  * Notifies the client that an Ppt8ContainerRecord is now
  * available for access.
  *
  * @param c the cursor for the current position.
  */
  @Override
  public final void attach(RecordCursor c) throws IOException {
    this.context = c;
    c.handler.visitPpt8ContainerRecord(c.records[c.depth].index, this);
  }

 /**
  * Notifies the client that this record is done.
  * @param c the cursor for the current position.
  */
  @Override
  public final void detach(RecordCursor c) throws IOException {
    this.context = c;
    context.handler.endPpt8ContainerRecord(context.records[context.depth].index);
  }

  /* Hands each contained record to the stream handler, then skips past the container. */
  @Override
  public final int process(RecordCursor c) throws IOException {
    int ret = -1;
    ParseFrame f = c.records[c.depth];
    f.dirty = false;
    while (ret < 0) {
      switch (f.state) {
        case 1 :
        case 2 :
          if (c.records[c.depth].mode != 0x0f) {
            f.state = 0;
            continue;
          }
          // The children are measured from this mark. The parent's count is saved here and
          // restored when this record ends.
          f.markPosition = f.stream.getPosition();
          f.savedCount = f.count;
          f.count = 0;
          f.state = 4;
        case 4 :
          // Stops at the end of the stream or once recordLength bytes have been used, so a child
          // that runs long ends the loop.
          if (!Ppt8StreamHandler.hasMore(c.parentTransform, f.stream) || (f.stream.getPosition() - f.markPosition) >= c.records[c.depth].length) {
            f.count = f.savedCount;
            f.state = 0;
            continue;
          }
        case 5 :
          f.state = 3;
          ret = c.setCurrentHandler(5, c.parentTransform.ppt8StreamHandler);
          continue;
        case 3 :
          f.count++;
          f.state = 4;
          continue;
        case 0 :
          // Skips to the parent's start plus recordLength plus the 8-byte header, whatever the
          // children used up.
          c.records[c.depth - 1].stream.setPosition((c.records[c.depth - 1].startOffset + (c.records[c.depth].length + 8)));
          ret = 0;
          continue;
        default :
          c.records[c.depth].state = 0;
      }
    }
    return ret;
  }

}
