package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms an event packed as followed:
  * <ul type='disc'>
  * <li><b>rowIndex</b> unsigned short; </li>
  * <li><b>colIndex</b> unsigned short; </li>
  * <li><b>value</b> double; </li>
  * </ul>
  */
public final class DoubleRecord3
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Layout is two unsigned shorts then an 8-byte double, 12 bytes in all.
    */
   public int rowIndex;
   /** Also stored as the length of the child frame */
   public int colIndex;
   public double value;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public DoubleRecord3( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public DoubleRecord3()
   {
      transform = null;
   }

   /**
     * Read data into the transform block from the underlying buffer
     * @param context Context in which the transform is being loaded
     * @exception IOException Thrown on I/O problems, invalid data, etc.
     */
   @Override
   public final void read(RecordCursor context) throws IOException
   {
      try
      {
         stream = context.frames[context.depth].stream;
         startPosition = stream.getPosition();

         rowIndex = stream.getUnsignedShort();
         colIndex = stream.getUnsignedShort();
         // colIndex is reused as the child frame length that handle() uses to skip forward.
         context.frames[context.depth+1].length = (colIndex);
         // The double is stored bit-for-bit through putDouble, so NaN payloads are kept only as
         // far as the stream preserves them.
         value = stream.getDouble();
      }
      catch( IOException ie )
      {
         throw new TransformException( context.toString(), ie );
      }
   }


   /** Cached stream used in read */
   public RandomAccessReader stream;

   /** Start position of data in stream */
   public long startPosition;


   /**
     * Writes data for the transform at its original position in the underlying stream
     * @exception IOException Thrown on I/O problems, etc.
     */
   @Override
   public final void writeData() throws IOException
   {
      // Rewrites from the saved start, so the 12-byte layout must match read().
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(rowIndex);
      ((WritableStream)stream).putUnsignedShort(colIndex);
      ((WritableStream)stream).putDouble(value);
   }


   /**
     * Make a copy of this transform
     * @return A copy of the transform without a context
     */
   @Override
   public final Object clone()
   {
      try
      {
         // Shallow copy; stream and startPosition are shared with the original.
         DoubleRecord3 theClone = (DoubleRecord3)super.clone();


         theClone.context = null;


         return theClone;
      }
      catch( CloneNotSupportedException ne )
      {
         throw new Error( "Can't happen???" );
      }
   }



   /** Transform's parent, as given in constructor */
   final Excel8Transform transform;



   /**
     * Does nothing for this transform.
     * @param context Context in which the transform is being loaded
     * @exception IOException Thrown on I/O problems, invalid data, etc.
     */
   @Override
   public void finish(RecordCursor context) throws IOException
   {
   }


   @Override
   public final void enter(RecordCursor context) throws IOException
   {
      this.context = context;
      context.handler.handle(context.frames[context.depth].count, this);
   }

   @Override
   public final void exit(RecordCursor context) throws IOException
   {
      this.context = context;
      context.handler.endDoubleRecord3(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // Position the parent stream after this record
      context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length + 4);
      return 0;
   }

}
