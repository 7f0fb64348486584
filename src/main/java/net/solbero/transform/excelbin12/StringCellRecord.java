/*
 * Holds a string cell record in five parts. Two compressed integers are read via Helper, then two
 * unsigned 32-bit words, then a signed 32-bit length. When the length is positive, an
 * EncodedString over UTF-16 text starting right after the length is also read. hasText records
 * whether that text was read, and writeData checks it to decide whether to write the text after
 * the fields. enterChild and skipChild report the record to the handler as node 22, and
 * processNext returns 0.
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

public final class StringCellRecord
  implements Cloneable, DataWriter, RecordHandler
{
  final Excelbin12Transform transform;
  public int index;
  public long value;
  public long first;
  public long second;
  public int length;
  public EncodedString text;
  public boolean hasText;
  public ParseStack stack;
  public RandomAccessReader stream;
  public long position;

  public StringCellRecord(Excelbin12Transform transform)
  {
    this.transform = transform;
  }

  public StringCellRecord()
  {
    this.transform = null;
  }

  @Override
  public final void readRecord(ParseStack stack)
    throws IOException
  {
    try
    {
      this.stream = stack.frames[stack.depth].stream;
      this.position = this.stream.getPosition();

      this.index = Helper.readCompressedIntU2(this.stream);

      this.value = Helper.readCompressedIntU4(this.stream);

      this.first = this.stream.getUnsignedInt();

      this.second = this.stream.getUnsignedInt();

      // The length is read as a signed int, so a stored value above 2^31 - 1 comes back negative
      // and, like zero, means no text.
      this.length = this.stream.getInt();
      if (this.length > 0) {
        // The EncodedString is built from the stream, the offset just past the length field and
        // the read length, using the UTF-16 character map.
        this.text = new EncodedString(this.stream, this.stream.getPosition(), this.length, 2, CharMaps.UNICODE_UTF16);
        this.hasText = true;
      }
      else {
        // On this path text is not assigned, so callers should check hasText before using text.
        this.hasText = false;
      }
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    this.stream.setPosition(this.position);

    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);

    Helper.writeCompressedIntU4((WritableStream)this.stream, this.value);

    ((WritableStream)this.stream).putUnsignedInt(this.first);

    ((WritableStream)this.stream).putUnsignedInt(this.second);

    ((WritableStream)this.stream).putInt(this.length);
    // The length is always written, even when it is zero or negative; only the text depends on
    // hasText.
    if (this.hasText)
      this.text.write((WritableStream)this.stream);
  }

  @Override
  public final Object clone()
  {
    try
    {
      StringCellRecord copy = (StringCellRecord)super.clone();
      // Object.clone is shallow, so the copy refers to the same EncodedString as the original.
      copy.stack = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void exitChild(ParseStack stack) throws IOException {
  }

  @Override
  public final void enterChild(ParseStack stack)
    throws IOException
  {
    this.stack = stack;
    stack.handler.visitNode22(stack.frames[stack.depth].type, this);
  }
  @Override
  public final void skipChild(ParseStack stack) throws IOException { this.stack = stack;
    stack.handler.endNode22(stack.frames[stack.depth].type);
  }
  @Override
  public final int processNext(ParseStack stack) throws IOException {
    return 0;
  }
}
