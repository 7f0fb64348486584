/*
 * Marks where a picture record begins and keeps the parent frame's stream so an EMF transform can
 * later read the picture from it. read parses no bytes; it only records the frame's stream, its
 * current position and the parent's stream. createEmfTransform depends on read having run first,
 * because it hands parentStream to the new transform as its source. begin and end report the
 * record to the context's handler with the frame's record type.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.TransformType;

public final class EscherBlipTransform
  implements Cloneable, DataWriter, EscherRecordHandler
{
  
  public EscherBlipTransform(final EscherTransform transform) {
    super();
    this.transform = transform;
  }
  
  public EscherBlipTransform() {
    super();
    this.transform = null;
  }
  
  public final CursorProducingTransform createEmfTransform()
    throws IOException
  {
    // A new EMF transform from the type registry gets the parent stream as its source; before read
    // runs, parentStream is still null and that is what gets passed.
    final ParentedTransform child = TransformType.newTransform(TransformType.EMF_TRANSFORM);
    ((StreamConsumingTransform) child).setSource(parentStream);
    return (CursorProducingTransform) child;
  }
  
  @Override
  public final void read(final RecordStack context)
    throws IOException
  {
    try {
      stream = context.records[context.depth].stream;
      startPosition = stream.getPosition();
      
      parentStream = context.records[context.depth - 1].stream;

    } catch (final IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }
  
  @Override
  public final void writeData()
    throws IOException
  {
    // Only the stream position is restored; this record writes no bytes.
    stream.setPosition(startPosition);
    
    
  }
  
  @Override
  public final Object clone() {
    try {
      // super.clone is shallow, so the copy shares both streams; only context is cleared.
      final EscherBlipTransform ret = (EscherBlipTransform) super.clone();
      
      ret.context = null;
      
      return ret;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
    
  }
  
  @Override
  public void afterChildren(final RecordStack context)
    throws IOException
  {
    // nop
  }
  
  @Override
  public final void begin(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .startEscherBlipTransform(context.records[context.depth].recordType, this);
  }
  
  @Override
  public final void end(final RecordStack context)
    throws IOException
  {
    this.context = context;
    
    context.handler
      .endEscherBlipTransform(context.records[context.depth].recordType);
  }
  
  @Override
  public final int skip(final RecordStack context)
    throws IOException
  {
    // Reports 0 without moving any stream.
    return 0;
  }
  
  final EscherTransform transform;
  
  public RandomAccessReader parentStream;
  
  public RecordStack context;
  
  public RandomAccessReader stream;
  public long startPosition;
    
}
