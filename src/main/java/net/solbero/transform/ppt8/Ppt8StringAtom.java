package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Implements the Ppt8 parser for PowerPoint.
 */

public final class Ppt8StringAtom implements Cloneable, DataWriter, RecordHandler {

  final Ppt8Transform transform;

/**
 * Parsed field from record Ppt8StringAtom.
 * The recType field of the Ppt8Header.
 */
  public int recordType;

/**
 * Parsed field from record Ppt8StringAtom.
 * The charCount field of the StringHeader.
 */
  public int charCount;

/**
 * Parsed field from record Ppt8StringAtom.
 * The text field of the Ppt8StringAtom.
 */
  public EncodedString text;

/**
 * Parsed field from record Ppt8StringAtom.
 * The flags field of the Ppt8StringAtom.
 */
  public short flags;

  /* Fields for direct access to underlying data */

/**
 * Cursor context reference.
 */
  public RecordCursor context;

/**
 * Ppt8StringAtom stream reference.
 */
  public RandomAccessReader stream;

/**
 * Offset of the start of this Ppt8StringAtom in the stream.
 */
  public long startPosition;

 /**
  * Constructor.
  * @param transform the calling Ppt8Transform.
  */
  public Ppt8StringAtom(Ppt8Transform transform) {
    super();
    this.transform = transform;
  }

 /**
  * Adapter Constructor.
  */
  public Ppt8StringAtom() {
    this.transform = null;
  }

 /**
  * Reads data from an Ppt8StringAtom.
  * @param c the cursor for the current position.
  */
  @Override
  public final void read(RecordCursor c) throws IOException {
    try {
      this.stream = c.records[c.depth].stream;
      this.startPosition = stream.getPosition();
      // This atom has no version or instance bytes; the layout is only type, count, text and
      // flags.
      this.recordType = stream.getUnsignedShort();
      this.charCount = stream.getUnsignedShort();
      // The text is one byte per character in codepage 1252. It is built from the current
      // position, and flags is read right after it.
      this.text = new EncodedString(stream, stream.getPosition(), charCount, 1, CharMaps.CODEPAGE_1252);
      this.flags = stream.getUnsignedByte();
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
    ((WritableStream) stream).putUnsignedShort(this.recordType);
    ((WritableStream) stream).putUnsignedShort(this.charCount);
    // text.write is expected to write exactly charCount bytes; if it does not, flags lands in the
    // wrong place.
    text.write((WritableStream) stream);
    ((WritableStream) stream).putUnsignedByte(this.flags);
  }

 /**
  * Returns a shallow copy.
  */
  @Override
  public final Object clone() {
    try {
      Ppt8StringAtom copy = (Ppt8StringAtom) super.clone();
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
  * Notifies the client that an Ppt8StringAtom is now
  * available for access.
  *
  * @param c the cursor for the current position.
  */
  @Override
  public final void attach(RecordCursor c) throws IOException {
    this.context = c;
    c.handler.visitPpt8StringAtom(c.records[c.depth].index, this);
  }

 /**
  * Notifies the client that this record is done.
  * @param c the cursor for the current position.
  */
  @Override
  public final void detach(RecordCursor c) throws IOException {
    this.context = c;
    context.handler.endPpt8StringAtom(context.records[context.depth].index);
  }

  @Override
  public final int process(RecordCursor c) throws IOException {
    return 0;
  }

}
