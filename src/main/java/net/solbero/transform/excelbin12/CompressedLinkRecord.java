/*
 * Reads an index (readCompressedIntU2) and a size (readCompressedIntU4) from the current frame's
 * stream and hands itself to the handler as a node under the frame's type. writeData rewrites both
 * values at the offset saved during readRecord, so the two calls must come in that order. The
 * record has no children of its own, and processNext always returns 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CompressedLinkRecord implements Cloneable, DataWriter, RecordHandler
{
  public int index;
  public long size;
  public ParseStack context;
  final Excelbin12Transform transform;
  public RandomAccessReader stream;
  /**
   * Header offset recorded before the index is read; writeData seeks back to it.
   */
  public long startPosition;

  public CompressedLinkRecord(Excelbin12Transform ti)
  {
    this.transform = ti;
  }

  public CompressedLinkRecord()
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
      // A read failure is rethrown as a TransformException whose message is the parse stack's
      // text, with the original exception kept as the cause.
      throw new TransformException(parseStack.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // The cast requires the reader to also be a WritableStream, or it throws ClassCastException.
    this.stream.setPosition(this.startPosition);
    Helper.writeCompressedIntU2((WritableStream)this.stream, this.index);
    Helper.writeCompressedIntU4((WritableStream)this.stream, this.size);
  }

  @Override
  public final Object clone()
  {
    try
    {
      CompressedLinkRecord result = (CompressedLinkRecord)super.clone();
      // The copy is shallow from Object.clone and still shares stream. Only the parse-stack link
      // is cleared.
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
    // No null check guards the handler here, so one must be attached before entry.
    parseStack.handler.visitNode2(parseStack.frames[parseStack.depth].type, this);
  }

  @Override
  public final void skipChild(ParseStack parseStack) throws IOException {
    this.context = parseStack;
    parseStack.handler.endNode2(parseStack.frames[parseStack.depth].type);
  }

  @Override
  public void exitChild(ParseStack parseStack) throws IOException {
  }

  @Override
  public final int processNext(ParseStack parseStack) throws IOException
  {
    return 0;
  }
}
