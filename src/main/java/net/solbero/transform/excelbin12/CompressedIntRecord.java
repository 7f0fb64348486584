/*
 * Decodes a header from the current frame's stream: an index read with readCompressedIntU2, then a
 * size read with readCompressedIntU4. It reports the record to the handler as a node under the
 * frame's type. writeData seeks back to the saved start and writes both fields again in the same
 * encodings, so changes to index or size land over the original header bytes. processNext always
 * returns 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CompressedIntRecord implements Cloneable, DataWriter, RecordHandler
{
  public int index;
  public long size;
  public ParseStack context;
  final Excelbin12Transform transform;
  public RandomAccessReader stream;
  /**
   * Offset captured before decoding. writeData depends on it and on stream, so readRecord has to
   * run first.
   */
  public long startPosition;

  public CompressedIntRecord(Excelbin12Transform ti)
  {
    this.transform = ti;
  }

  public CompressedIntRecord()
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
    }
    catch (IOException ex)
    {
      throw new TransformException(parseStack.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // stream must be a WritableStream at this point, or the cast throws ClassCastException.
    this.stream.setPosition(this.startPosition);
    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);
    Helper.writeCompressedIntU4((WritableStream)this.stream, this.size);
  }

  @Override
  public final Object clone()
  {
    try
    {
      CompressedIntRecord result = (CompressedIntRecord)super.clone();
      // Object.clone is shallow, so a copy shares the stream and start offset and would rewrite
      // the same bytes. Clearing context detaches the copy from the parse stack.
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
    // The handler is called without a null check, so one must be attached before this record is
    // entered.
    parseStack.handler.visitNode10(parseStack.frames[parseStack.depth].type, this);
  }

  @Override
  public final void skipChild(ParseStack parseStack) throws IOException {
    this.context = parseStack;
    parseStack.handler.endNode10(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack) throws IOException {
  }

  @Override
  public final int processNext(ParseStack parseStack) throws IOException {
    return 0;
  }
  
  
}
