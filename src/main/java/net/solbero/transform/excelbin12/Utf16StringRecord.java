/*
 * Decodes an index with readCompressedIntU2 and a size with readCompressedIntU4, then an int
 * length. A positive length is followed by text that is wrapped as a UTF-16 EncodedString.
 * writeData returns to the saved offset and writes the header, the length and, when present, the
 * string back in that order. The record is reported to the handler as a node tagged with the
 * frame's type, and processNext always yields 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringRecord implements Cloneable, DataWriter, RecordHandler
{
  public int index;
  public long size;
  public boolean hasString;
  public int length;
  public EncodedString string;
  public ParseStack context;
  final Excelbin12Transform transform;
  public RandomAccessReader stream;
  /**
   * Header offset captured before decoding. writeData seeks here, which requires readRecord to
   * have run earlier.
   */
  public long startPosition;

  public Utf16StringRecord(Excelbin12Transform ti)
  {
    this.transform = ti;
  }

  public Utf16StringRecord()
  {
    this.transform = null;
  }

  @Override
  public final void readRecord(ParseStack parseStack) throws IOException {
    try {
      this.stream = (parseStack.frames[parseStack.depth]).stream;
      this.startPosition = this.stream.getPosition();
      this.index = Helper.readCompressedIntU2(this.stream);
      this.size = Helper.readCompressedIntU4(this.stream);

      this.length = this.stream.getInt();
      // For example, a length of 5 builds an EncodedString of length 5 at the current position
      // with unit width 2, while a length of 0 or less takes the else branch.
      if (this.length > 0) {
        this.string = new EncodedString(this.stream, this.stream.getPosition(), this.length, 2, CharMaps.UNICODE_UTF16);

        this.hasString = true;
      } else {
        // The else branch does not clear string, which keeps its previous value; hasString is what
        // marks whether the string is present.
        this.hasString = false;
      }
    } catch (IOException ex) {
      throw new TransformException(parseStack.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // The stream must also be a WritableStream, or the casts below throw ClassCastException.
    this.stream.setPosition(this.startPosition);
    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);
    Helper.writeCompressedIntU4((WritableStream)this.stream, this.size);

    ((WritableStream)this.stream).putInt(this.length);
    // The length was written back unconditionally above. Only the string bytes depend on
    // hasString.
    if (this.hasString) {
      this.string.write((WritableStream)this.stream);
    }
  }

  @Override
  public final Object clone() {
    try {
      Utf16StringRecord result = (Utf16StringRecord)super.clone();
      // The copy from Object.clone is shallow and shares stream and string. context is cleared so
      // the copy holds no parse stack.
      result.context = null;
      return result;
    } catch (CloneNotSupportedException ex) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public final void enterChild(ParseStack parseStack)
    throws IOException
  {
    this.context = parseStack;
    // No null check guards the handler here, so one must be attached before this record is
    // entered.
    parseStack.handler.visitNode49(parseStack.frames[parseStack.depth].type, this);
  }

  @Override
  public final void skipChild(ParseStack parseStack) throws IOException {
    this.context = parseStack;
    parseStack.handler.endNode49(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack) throws IOException {
  }

  @Override
  public final int processNext(ParseStack parseStack) throws IOException {
    return 0;
  }
}
