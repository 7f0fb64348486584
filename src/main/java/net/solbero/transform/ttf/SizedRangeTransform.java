/*
 * Captures a span of the stream whose length is the image size reported by the ImageFormatSelector
 * three frames up, and skips past it. It records its start position, keeps the span as segment and
 * reports itself to the visitor on enter and leave. writeData only seeks back to the start, so the
 * span's bytes are not rewritten here.
 */
package net.solbero.transform.ttf;

public final class SizedRangeTransform implements java.lang.Cloneable, net.solbero.core.DataWriter, net.solbero.transform.ttf.TtfStep
{
  public net.solbero.transform.ttf.ParseContext context;

  public SizedRangeTransform(net.solbero.transform.ttf.TtfTransform owner)
  {
    this.owner = owner;
  }

  public SizedRangeTransform()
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
      // the range length comes from the frame three levels up
      this.segment = new net.solbero.core.StreamRange(this.stream, this.stream.getPosition(), (int)((net.solbero.transform.ttf.ImageFormatSelector)context.frames[context.depth - 3].step).readImageSize(context, context.depth - 3));
      // Skips the same image size the range covers, leaving the stream just past the image data.
      this.stream.skip((int)((net.solbero.transform.ttf.ImageFormatSelector)context.frames[context.depth - 3].step).readImageSize(context, context.depth - 3));
    }
    catch (java.io.IOException exception)
    {
      throw new net.solbero.core.TransformException(context.toString(), exception);
    }
  }
  @Override
  public final void writeData() throws java.io.IOException
  {
    // Only repositions the stream; the segment's content is left as it is.
    this.stream.setPosition(this.startPosition);
  }
  @Override
  public final java.lang.Object clone()
  {
    try
    {
      // Shallow copy: segment and stream stay shared with the original.
      SizedRangeTransform clone = (SizedRangeTransform)super.clone();
      clone.context = null;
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
    context.visitor.leaveSizedRangeTransform(context.frames[context.depth].stepIndex);
  }
  @Override
  public final int step(net.solbero.transform.ttf.ParseContext context) throws java.io.IOException
  {
    return 0;
  }
  final net.solbero.transform.ttf.TtfTransform owner;
  public net.solbero.core.StreamRange segment;
  public long startPosition;
  public net.solbero.core.RandomAccessReader stream;
}
