package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms a Record packed as followed:
  * <ul type='disc'>
  * <li><b>x</b> unsigned short; </li>
  * <li><b>y</b> unsigned short; </li>
  * <li><b>width</b> unsigned short; </li>
  * <li><b>height</b> unsigned short; </li>
  * <li><b>flags</b> unsigned short; </li>
  * <li><b>extra</b> unsigned short; </li>
  * <li><b>value</b> int; </li>
  * </ul>
  */
public final class ShortIntRecord2
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Record layout is 16 bytes: six unsigned shorts then a 4-byte int, read and written in this
    * order.
    */
   public int xIndex;
   /** Also stored as the length of the child frame */
   public int yIndex;
   public int width;
   public int height;
   public int flags;
   public int extra;
   public int value;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public ShortIntRecord2( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public ShortIntRecord2()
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

         xIndex = stream.getUnsignedShort();
         yIndex = stream.getUnsignedShort();
         // The second short becomes the child frame's length, so handle() can skip the parent past
         // length + 4 bytes.
         context.frames[context.depth+1].length = (yIndex);
         width = stream.getUnsignedShort();
         height = stream.getUnsignedShort();
         flags = stream.getUnsignedShort();
         extra = stream.getUnsignedShort();
         // Read as a signed int, so values of 0x80000000 and above come back negative; putInt
         // writes the same bits back.
         value = stream.getInt();
      }
      catch( IOException ie )
      {
         // Any read failure is rewrapped with the cursor's description so the error names where in
         // the record tree it occurred.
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
      // Rewrites in place from the position captured in read(), so the field widths must match
      // read() exactly or following data is overwritten.
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(xIndex);
      ((WritableStream)stream).putUnsignedShort(yIndex);
      ((WritableStream)stream).putUnsignedShort(width);
      ((WritableStream)stream).putUnsignedShort(height);
      ((WritableStream)stream).putUnsignedShort(flags);
      ((WritableStream)stream).putUnsignedShort(extra);
      ((WritableStream)stream).putInt(value);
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
         // The shallow copy shares stream and startPosition, so writeData() on the clone writes to
         // the same place as the original.
         ShortIntRecord2 theClone = (ShortIntRecord2)super.clone();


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
      context.handler.endShortIntRecord2(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // Position the parent stream after this record
      context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length + 4);
      // Returning 0 ends handling of this record with no further child record requested.
      return 0;
   }

}
