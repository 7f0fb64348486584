package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Implements the Ppt8 parser for PowerPoint.
 */

public final class Ppt8AlternateContainerRecord implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The recVer field of the recVerAndInstance.
 */
  public int version;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The recInstance field of the recVerAndInstance.
 */
  public int instance;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The recType field of the Ppt8Header.
 */
  public int recordType;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The recLen field of the Ppt8Header.
 */
  public int recordLength;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The skipCount field of the Ppt8AlternateContainerRecord.
 */
  public short skipCount;

/**
 * Parsed field from record Ppt8AlternateContainerRecord.
 * The hasData field of the Ppt8AlternateContainerRecord.
 */
  public boolean hasData;

  /* Fields for direct access to underlying data */

/**
 * Cursor context reference.
 */
  public RecordCursor context;

/**
 * Ppt8AlternateContainerRecord stream reference.
 */
  public RandomAccessReader stream;

/**
 * Offset of the start of this Ppt8AlternateContainerRecord in the stream.
 */
  public long startPosition;

 /**
  * Constructor.
  * @param transform the calling Ppt8Transform.
  */
  public Ppt8AlternateContainerRecord(Ppt8Transform transform) {
    super();
    this.transform = transform;
  }

 /**
  * Adapter Constructor.
  */
  public Ppt8AlternateContainerRecord() {
    this.transform = null;
  }

 /**
  * Reads data from an Ppt8AlternateContainerRecord.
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
      // The low 4 bits are the version, and the next 12 are the instance, read little-endian.
      this.version = (uint & 0x0f);
      uint = uint >> 4;
      nbits -= 4;
      // The child frame's mode gets the version; a value of 0x0f lets process walk nested records.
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
      // The child frame's length bounds the child walk and sets the skip target in process.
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
    // Packs the version and instance into two bytes as read unpacked them. Values wider than 4 or
    // 12 bits would spill over.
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
      Ppt8AlternateContainerRecord copy = (Ppt8AlternateContainerRecord) super.clone();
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
  * Notifies the client that an Ppt8AlternateContainerRecord is now
  * available for access.
  *
  * @param c the cursor for the current position.
  */
  @Override
  public final void attach(RecordCursor c) throws IOException {
    this.context = c;
    c.handler.visitPpt8AlternateContainerRecord(c.records[c.depth].index, this);
  }

 /**
  * Notifies the client that this record is done.
  * @param c the cursor for the current position.
  */
  @Override
  public final void detach(RecordCursor c) throws IOException {
    this.context = c;
    context.handler.endPpt8AlternateContainerRecord(context.records[context.depth].index);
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
          f.markPosition = f.stream.getPosition();
          f.savedCount = f.count;
          f.count = 0;
          f.state = 4;
        case 4 :
          // Ends the walk when the stream runs out or recordLength bytes past the mark are used,
          // then restores the parent's count.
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
          // Always moves to the end of the record, the parent's start plus recordLength plus 8,
          // even if the children read less.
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
