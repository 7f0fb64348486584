/*
 * Handles one 16-byte table record: a four-character tag, a checksum, an offset and a length,
 * where the offset points at the table body elsewhere in the same stream. read decodes the record,
 * jumps to the body and wraps its length bytes as a separate range reader in data. writeData puts
 * the four record fields back at startPosition. step parses the body as a shortPairRecord in a
 * frame limited to length bytes, swapping the frame's stream to data and restoring it afterwards,
 * then moves the parent stream past the record. hasCmapTag peeks at the tag without moving the
 * stream.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * CMAP table - character mapping entry
 */
public final class CmapTable
  implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;

  public EncodedString tag;
  public long checksum;
  public long offset;
  public long length;

  public RandomAccessReader data;

  /**
   * Copy of offset taken at read time; writeData ends with the stream here, so it lands at the
   * table body even if the public offset field was changed.
   */
  public long savedOffset;

  /** Parse context */
  public ParseContext context;

  public RandomAccessReader stream;
  /**
   * Start of the 16-byte record, where writeData rewrites the fields.
   */
  public long startPosition;

  public CmapTable(TtfTransform transform)
  {
    this.transform = transform;
  }

  /** Construct the element without transform. */
  public CmapTable()
  {
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException
  {
    try
    {
      stream = context.frames[context.depth].stream;

      startPosition = stream.getPosition();

      /* Tag */
      tag = new EncodedString(stream, stream.getPosition(), 4, 1,
        CharMaps.CODEPAGE_1252);

      /* Checksum */
      checksum = stream.getUnsignedInt();

      /* Offset */
      offset = stream.getUnsignedInt();

      /* Length */
      length = stream.getUnsignedInt();

      savedOffset = offset;

      /* Jump to the positon of the data */
      stream.setPosition(savedOffset);

      /* Data */
      data = StreamFactory.createRange(stream, stream.getPosition(), length);
      // Leaves the stream after the body; for example offset 400 and length 60 leave it at 460.
      stream.setPosition(stream.getPosition() + length);
    }
    catch (IOException e)
    {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    stream.setPosition(startPosition);

    /* Tag */
    tag.write((WritableStream)stream);

    /* Checksum */
    ((WritableStream)stream).putUnsignedInt(checksum);

    /* Offset */
    ((WritableStream)stream).putUnsignedInt(offset);

    /* Length */
    ((WritableStream)stream).putUnsignedInt(length);

    stream.setPosition(savedOffset);
  }

  /** Clone one instance of element */
  @Override
  public final Object clone()
  {
    try
    {
      CmapTable element = (CmapTable)super.clone();

      /* Default values */
      element.context = null;

      return element;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException
  {
  }


  /** Enter into the element and allow the visitor to observe */
  @Override
  public final void enter(ParseContext context) throws IOException
  {
    this.context = context;

    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  /** Leave from the element and allow the visitor to observe */
  @Override
  public final void leave(ParseContext context) throws IOException
  {
    this.context = context;

    context.visitor.leaveCmapTable(context.frames[context.depth].stepIndex);
  }

  /** Perform one step action of parsing, returning 0 when the element
      is finished or the result of the pushed frame */
  @Override
  public final int step(ParseContext context) throws IOException
  {
    StepState s;

    int yieldState;

    s = context.frames[context.depth];
    s.resumed = false;

    for (yieldState = -1; yieldState < 0; )
    {
      switch (s.state)
      {
      // Finishing state: the parent's record starts at its baseOffset, so adding 16 (four 4-byte
      // fields) puts the parent stream at the next record, wherever the body jump left it.
      case 0:
        /* Move the parent stream past this 16-byte record */
        (context.frames[context.depth - 1]).stream.
        setPosition((context.frames[context.depth - 1]).baseOffset + 16);
        yieldState = 0;
        break;

      case 1:
      case 2:
        // Without a body range there is nothing to parse, so the step just finishes.
        if (data == null)
        {
          s.state = 0;
          break;
        }

        /* Push context to limited parse */
        s.savedStream = s.stream;

        // The original stream and position are kept in the frame so that state 3 can restore them
        // after the child record is done.
        s.savedPosition = s.stream.getPosition();
        s.stream = data;
        s.stream.setPosition(context.frames[context.depth].baseOffset + 0);
        s.state = 3;
        // The child record's reads are bounded to length bytes, and state 3 is set first so the
        // restore runs when control comes back to this frame.
        yieldState =
          context.pushFrameLimited(29, context.transform.shortPairRecord, (int)length);
        break;

      case 3:
        /* Pop context to original */
        s.stream = s.savedStream;
        s.stream.setPosition(s.savedPosition);

        s.state = 0;
        break;

      default:
        {
          // Unknown states fall back to the finishing state rather than failing.
          context.frames[context.depth].state = 0;
          break;
        }
      }
    }

    return yieldState;
  }

  /**
   * Returns true only when the four bytes at the current position read as "cmap" in codepage 1252;
   * a read error gives false, and the finally block puts the stream back where it was in every
   * case.
   */
  public static boolean hasCmapTag(ParentedTransform parenter,
  RandomAccessReader stream) throws IOException
  {
    long position = stream.getPosition();
    boolean matches = true;

    int index = 0;
    int matched = 0;

    try
    {
      /* Compare tag */
      stream.setPosition(position + 0);
      matches &= (new EncodedString(stream, stream.getPosition(), 4, 1,
        CharMaps.CODEPAGE_1252).equals("cmap"));
      return matches;
    }
    catch (IOException e)
    {
      return false;
    }
    finally
    {
      stream.setPosition(position);
    }
  }
}
