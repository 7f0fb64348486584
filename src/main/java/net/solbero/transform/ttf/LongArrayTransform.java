/*
 * Reads a header of two 16-bit words and one 32-bit value, then a table of unsigned 32-bit entries
 * whose count is the glyph count plus two, taken from the VariableIndexRecord two frames up.
 * writeData writes the same layout back at the start position. assignVariable passes secondWord up
 * to the parent frame. step returns 0 at once because the whole record is consumed in read.
 */
package net.solbero.transform.ttf;

public final class LongArrayTransform implements java.lang.Cloneable, net.solbero.core.DataWriter, net.solbero.transform.ttf.TtfStep
{
  public int firstWord;
  public int secondWord;
  public long lastValue;
  public long[] entries;
  public net.solbero.transform.ttf.ParseContext context;

  public LongArrayTransform(net.solbero.transform.ttf.TtfTransform owner)
  {
    this.owner = owner;
  }

  public LongArrayTransform()
  {
    this.owner = null;
  }
  @Override
  public final void read(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    try
    {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = this.stream.getPosition();
      firstWord = this.stream.getUnsignedShort();
      secondWord = this.stream.getUnsignedShort();
      lastValue = this.stream.getUnsignedInt();
      // The cap is checked before allocating: a glyph count of 99998 gives exactly 100000 entries
      // and passes, while 99999 gives 100001 and throws.
      if ((((net.solbero.transform.ttf.VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 2) > 100000)
        throw new net.solbero.core.TransformException("Attempted to allocate an array of " + (((net.solbero.transform.ttf.VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 2) + " items. The limit is " + 100000 + " items");
      entries = new long[((net.solbero.transform.ttf.VariableIndexRecord)context.frames[context.depth - 2].step).getGlyphCount(context, context.depth - 2) + 2];
      for (int i = 0; i < entries.length; i++)
        entries[i] = this.stream.getUnsignedInt();
    }
    catch (java.io.IOException exception)
    {
      throw new net.solbero.core.TransformException(context.toString(), exception);
    }
  }
  @Override
  public final void writeData() throws java.io.IOException
  {
    this.stream.setPosition(this.startPosition);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedShort(firstWord);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedShort(secondWord);
    ((net.solbero.core.WritableStream)this.stream).putUnsignedInt(lastValue);
    // The number of entries written follows entries.length, not the glyph count seen during
    // parsing.
    for (int i = 0; i < entries.length; i++)
      ((net.solbero.core.WritableStream)this.stream).putUnsignedInt(entries[i]);
  }
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      LongArrayTransform clone = (LongArrayTransform)super.clone();
      clone.context = null;
      // entries is deep-copied so edits to a clone's table do not reach the original; every other
      // data field is a primitive.
      clone.entries = entries == null ? null : entries.clone();
      return clone;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  @Override
  public void assignVariable(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    // hand the second word to the parent frame
    context.frames[context.depth - 1].result = secondWord; context.frames[context.depth - 1].valueSet = true;
  }
  @Override
  public final void enter(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }
  @Override
  public final void leave(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    this.context = context;
    context.visitor.leaveLongArrayTransform(context.frames[context.depth].stepIndex);
  }
  @Override
  public final int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    // No child frames: the record is read whole in read.
    return 0;
  }
  final net.solbero.transform.ttf.TtfTransform owner;
  public long startPosition;
  public net.solbero.core.RandomAccessReader stream;
}
