/*
 * Decodes a header of an index (readCompressedIntU2) and a size (readCompressedIntU4), then an int
 * length. When the length is positive it wraps the text that follows in an EncodedString using the
 * UTF-16 character map. writeData seeks back to the saved start and writes the header, the length
 * and, if present, the string in the same order. The record reports itself to the handler as a
 * node under the frame's type, and processNext always returns 0.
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

public final class Utf16PrefixedRecord implements Cloneable, DataWriter, RecordHandler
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
   * Offset taken before the header is read. writeData seeks back to it, so readRecord must run
   * first.
   */
  public long startPosition;

  public Utf16PrefixedRecord(Excelbin12Transform ti)
  {
    this.transform = ti;
  }

  public Utf16PrefixedRecord()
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
      // A length of 0 or less means no string. Any positive length builds an EncodedString
      // starting at the current stream position, with a unit width of 2.
      if (this.length > 0) {
        this.string = new EncodedString(this.stream, this.stream.getPosition(), this.length, 2, CharMaps.UNICODE_UTF16);

        this.hasString = true;
      } else {
        // string is left untouched in this branch, so it keeps whatever it held before; hasString
        // alone marks that it is absent.
        this.hasString = false;
      }
    } catch (IOException ex) {
      throw new TransformException(parseStack.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    this.stream.setPosition(this.startPosition);
    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);
    Helper.writeCompressedIntU4((WritableStream)this.stream, this.size);

    ((WritableStream)this.stream).putInt(this.length);
    // The length is always written back, even when it is 0 or negative, but the string bytes only
    // follow when hasString is set.
    if (this.hasString)
      this.string.write((WritableStream)this.stream);
  }

  @Override
  public final Object clone()
  {
    try
    {
      Utf16PrefixedRecord result = (Utf16PrefixedRecord)super.clone();
      // Object.clone is shallow, so the copy shares stream and string. Only the parse-stack link
      // is cleared.
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException ex) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public final void enterChild(ParseStack parseStack) throws IOException
  {
    this.context = parseStack;
    // The handler is called without a null check and must be attached before entry.
    parseStack.handler.visitNode56(parseStack.frames[parseStack.depth].type, this);
  }

  @Override
  public final void skipChild(ParseStack parseStack) throws IOException {
    this.context = parseStack;
    parseStack.handler.endNode56(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack) throws IOException {
  }

  @Override
  public final int processNext(ParseStack parseStack) throws IOException {
    return 0;
  }
}
