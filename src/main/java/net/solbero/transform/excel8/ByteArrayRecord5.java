package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/** Transforms a generic array of bytes */
public final class ByteArrayRecord5
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Each element holds one unsigned byte, 0 to 255.
    */
   public int[] values;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public ByteArrayRecord5( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public ByteArrayRecord5()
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

         // The count comes from the frame cursor, not from the stream; anything above 100000 is
         // rejected before allocation, and a cursor of 0 gives an empty array.
         if( context.frames[context.depth].cursor > 100000 )
            throw new TransformException( "Attempted to allocate an array of " + context.frames[context.depth].cursor + " items. The limit is 100000 items" );
         // A negative cursor would make this allocation throw NegativeArraySizeException, which is
         // not wrapped by the catch below.
         values = new int[context.frames[context.depth].cursor];
         for( int is = 0; is < (values).length; ++is )
            (values)[is] = (int)stream.getUnsignedByte();
      }
      catch( IOException ie )
      {
         throw new TransformException( context.toString(), ie );
      }
   }


   /**
     * Returns true if data remains in the underlying stream
     * @param parent The containing transform
     * @param stream The underlying stream being read
     * @exception IOException Thrown on I/O problems, etc.
     */
   public static boolean hasMoreData(ParentedTransform parent, RandomAccessReader stream) throws IOException
   {
      // Data remains only while position is strictly below size; at or past the end this returns
      // false.
      if( stream.getPosition() >= stream.getSize() )
      {
         return false;
      }

      return true;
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
      // Writes exactly values.length bytes from startPosition, so the array length must not change
      // between read and write.
      stream.setPosition(startPosition);

      for( int is = 0; is < (values).length; ++is )
         ((WritableStream)stream).putUnsignedByte((short)((values)[is]));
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
         ByteArrayRecord5 theClone = (ByteArrayRecord5)super.clone();


         // The array is deep-copied so edits to the clone's bytes do not change the original,
         // unlike the shared stream.
         theClone.values = ((values==null)?null:(values).clone());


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
      context.handler.endByteArrayRecord5(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // Unlike the length-carrying records, this handler does not reposition the parent stream.
      return 0;
   }

}
