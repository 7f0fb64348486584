package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms an event packed as followed:
  * <ul type='disc'>
  * <li><b>type</b> unsigned byte; </li>
  * <li><b>length</b> unsigned int; </li>
  * <li><b>offset</b> unsigned int; </li>
  * </ul>
  */
public final class UnsignedIntRecord2
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Layout is 9 bytes: one unsigned byte then two unsigned 32-bit ints, held in long so values up
    * to 4294967295 stay positive.
    */
   public short type;
   public long length;
   public long offset;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public UnsignedIntRecord2( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public UnsignedIntRecord2()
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
         // Kept so writeData() can rewrite these 9 bytes at the same offset.
         startPosition = stream.getPosition();

         type = stream.getUnsignedByte();
         length = stream.getUnsignedInt();
         offset = stream.getUnsignedInt();
      }
      catch( IOException ie )
      {
         // Wraps the failure with the cursor's description of the current position.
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
      // Field order and widths here must mirror read() exactly.
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedByte(type);
      ((WritableStream)stream).putUnsignedInt(length);
      ((WritableStream)stream).putUnsignedInt(offset);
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
         // Shallow copy: the clone shares the stream and start position.
         UnsignedIntRecord2 theClone = (UnsignedIntRecord2)super.clone();


         // The clone is detached from any cursor until enter() or exit() sets one again.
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
      context.handler.endUnsignedIntRecord2(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // No parent repositioning is done for this record.
      return 0;
   }

}
