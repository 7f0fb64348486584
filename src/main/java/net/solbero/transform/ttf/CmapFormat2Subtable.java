package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A format 2 (high-byte mapping through table) cmap subtable: format, length, language, the 256
 * subHeader keys, and the subHeaders and glyph index array kept as a range of the rest of the
 * subtable.
 */
public final class CmapFormat2Subtable implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;
  public int format;
  public int length;
  public int language;
  public int[] keys;
  public StreamRange mapping;
  public RandomAccessReader stream;
  public long startPosition;
  public ParseContext parseState;

  public CmapFormat2Subtable(TtfTransform transform)
  {
    this.transform = transform;
  }

  public CmapFormat2Subtable()
  {
    this.transform = null;
  }

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      startPosition = stream.getPosition();
      format = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      language = stream.getUnsignedShort();
      // There is one key for each possible high byte, so 256 unsigned shorts take 512 bytes.
      keys = new int[256];
      for (int i = 0; i < keys.length; i++)
      {
        keys[i] = stream.getUnsignedShort();
      }
      // The rest of the subtable: 6 header bytes and 512 key bytes are already read.
      int rest = Math.max(0, length - 518);
      // For example, length 600 leaves an 82-byte range, and a length under 518 gives an empty
      // range. Skipping the range leaves the stream at the subtable's end.
      mapping = new StreamRange(stream, stream.getPosition(), rest);
      stream.skip(rest);
    }
    catch (IOException ex)
    {
      throw new TransformException(parseState.toString(), ex);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // Only the header and keys are rewritten. The mapping range is not written back, so those
    // bytes stay as they are in the stream.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(format);
    ((WritableStream)stream).putUnsignedShort(length);
    ((WritableStream)stream).putUnsignedShort(language);
    for (int i = 0; i < keys.length; i++)
    {
      ((WritableStream)stream).putUnsignedShort(keys[i]);
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      CmapFormat2Subtable copy = (CmapFormat2Subtable)super.clone();
      copy.parseState = null;
      // Only the keys are copied. The mapping range and the stream stay shared with the original.
      copy.keys = (this.keys == null) ? null : this.keys.clone();
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext parseState) throws IOException
  {
  }

  @Override
  public final void enter(ParseContext parseState) throws IOException
  {
    this.parseState = parseState;
    parseState.visitor.visit(parseState.frames[parseState.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext parseState) throws IOException
  {
    this.parseState = parseState;
    parseState.visitor.leaveCmapFormat2Subtable(parseState.frames[parseState.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    // A format 2 subtable has no child steps.
    return 0;
  }

  /**
   * True when the subtable at the current position has format 2. The position is restored.
   */
  public static boolean isFormat2(ParentedTransform parent, RandomAccessReader stream) throws IOException
  {
    long position = stream.getPosition();
    try
    {
      return stream.getUnsignedShort() == 2;
    }
    catch (IOException ex)
    {
      // A stream too short to hold the format field counts as not format 2. The finally block
      // still restores the position.
      return false;
    }
    finally
    {
      stream.setPosition(position);
    }
  }
}
