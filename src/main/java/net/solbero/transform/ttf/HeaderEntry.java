/*
 * Reads a fixed-layout header made of a 32-bit fixed-point version followed by signed and unsigned
 * 16-bit fields, and records where it started so that writeData can rewrite the fields in place.
 * read must come first because writeData uses the stream and dataStart it sets. assignVariable
 * copies flags into the frame two levels up and sets hheaSet there, which later steps can check.
 * enter and leave report to the visitor, and step returns 0.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** A TrueType horizontal header table entry. */
public final class HeaderEntry implements Cloneable, DataWriter, TtfStep
{
  final TtfTransform transform;
  public HeaderEntry(TtfTransform t) { this.transform=t; }
  public HeaderEntry() { this.transform=null; }

  public double version;
  public short ascent;
  public short descent;
  public short lineGap;
  public int advanceWidthMax;
  public short minLeftSideBearing;
  public short minRightSideBearing;
  public short xMaxExtent;
  public short caretSlopeRise;
  public short caretSlopeRun;
  public short caretOffset;
  public int[] metrics;
  public short metricDataFormat;
  public int flags;


  /** Context of the last enter or leave; cleared in clones. */
  public ParseContext context;

  public RandomAccessReader stream;
  public long dataStart;

  @Override
  public final void read(ParseContext ctx) throws IOException
  {
    try
    {
      stream = ctx.frames[ctx.depth].stream;
      dataStart = stream.getPosition();


        // The version is read as a raw 32-bit int and converted by Helper.fixed4ToDouble; the full
        // record is 4 + 10×2 + 4×2 + 2 + 2 = 36 bytes.
        version = Helper.fixed4ToDouble(stream.getInt());
        ascent = stream.getShort();
        descent = stream.getShort();
        lineGap = stream.getShort();
        advanceWidthMax = stream.getUnsignedShort();
        minLeftSideBearing = stream.getShort();
        minRightSideBearing = stream.getShort();
        xMaxExtent = stream.getShort();
        caretSlopeRise = stream.getShort();
        caretSlopeRun = stream.getShort();
        caretOffset = stream.getShort();
        // The four metrics are signed 16-bit values held in ints, so each one lies in
        // -32768..32767.
        metrics = new int[4];
        for (int i = 0; i < metrics.length; ++i)
        {
          metrics[i] = stream.getShort();
        }
        metricDataFormat = stream.getShort();
        flags = stream.getUnsignedShort();


    }
    catch(IOException e)
    {
      throw new TransformException(ctx.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    // writeData starts just past the four version bytes read at dataStart and leaves them as they
    // are, so every later field lands where it was read.
    stream.setPosition(dataStart + 4);





        ((WritableStream) stream).putShort(ascent);
        ((WritableStream) stream).putShort(descent);
        ((WritableStream) stream).putShort(lineGap);
        ((WritableStream) stream).putUnsignedShort(advanceWidthMax);
        ((WritableStream) stream).putShort(minLeftSideBearing);
        ((WritableStream) stream).putShort(minRightSideBearing);
        ((WritableStream) stream).putShort(xMaxExtent);
        ((WritableStream) stream).putShort(caretSlopeRise);
        ((WritableStream) stream).putShort(caretSlopeRun);
        ((WritableStream) stream).putShort(caretOffset);
        // The short cast keeps each value's low 16 bits, so values that came from read are written
        // back unchanged.
        for (int i = 0; i < metrics.length; ++i)
        {
          ((WritableStream) stream).putShort((short) metrics[i]);
        }
        ((WritableStream) stream).putShort(metricDataFormat);
        ((WritableStream) stream).putUnsignedShort(flags);

  }

  @Override
  public final Object clone()
  {
    try
    {
      // The clone shares stream and transform with the original but gets its own metrics array.
      HeaderEntry c = (HeaderEntry) super.clone();
      c.context = null;
      c.metrics = (this.metrics == null) ? null : this.metrics.clone();
      return c;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");  // shouldn't get here
    }
  }

  @Override
  public void assignVariable(ParseContext ctx) throws IOException
  {
    // Works on the frame two levels below the current depth, so depth must be at least 2 or the
    // index is negative.
    int p = ctx.depth-2;
    // The value of flags, the record's last unsigned 16-bit field, is published as
    // hheaNumOfLongHorMetrics, and hheaSet marks that value as present.
    ctx.frames[p].hheaNumOfLongHorMetrics = flags;
    ctx.frames[p].hheaSet = true;
  }

  @Override
  public final void enter(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext ctx) throws IOException
  {
    this.context = ctx;
    ctx.visitor.leaveHeaderEntry(ctx.frames[ctx.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext ctx) throws IOException
  {
    return 0;
  }
}
