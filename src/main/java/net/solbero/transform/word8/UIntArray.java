package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UIntArray implements Word8Record
{
  @Override
  public void read(final ParseContext ctx) throws IOException
  {
    // The frame count comes from the input, so it is capped before allocating; 100000 items is
    // allowed, 100001 throws.
    if(ctx.frames[ctx.depth].count > 100000) {
      throw new TransformException("Attempted to allocate an array of " + ctx.frames[ctx.depth].count +
                                   " items. The limit is 100000 items");
    }
    // Each item takes four bytes; long is needed because unsigned values up to 4294967295 do not
    // fit in an int.
    values = new long[ctx.frames[ctx.depth].count];
    for (int i = 0; i < values.length; i++)
      values[i] = ctx.frames[ctx.depth].stream.getUnsignedInt();
  }

  @Override
  public int process(final ParseContext ctx) throws IOException
  {
    return 0;
  }

  @Override
  public void register(final ParseContext ctx) throws IOException
  {
    // Without an owner the array is still read but not reported to anyone.
    if(ctx.currentOwner != null)
      ctx.currentOwner.visitUIntArray(ctx.frames[ctx.depth].elementIndex, values);
  }

  @Override
  public void unregister(final ParseContext ctx) throws IOException
  {
    if(ctx.currentOwner != null)
      ctx.currentOwner.endUIntArray(ctx.frames[ctx.depth].elementIndex);
  }

  @Override
  public void reset(final ParseContext ctx)
  {
  }

  long[] values;
}
