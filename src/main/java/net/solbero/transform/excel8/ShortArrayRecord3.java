package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms an array of records packed as followed:
  * <ul type='disc'>
  * <li><b>firstValue</b> unsigned short; </li>
  * <li><b>secondValue</b> unsigned short; </li>
  * <li><b>count</b> unsigned short; </li>
  * <li><b>values</b> count unsigned bytes; </li>
  * </ul>
  */
public final class ShortArrayRecord3
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Layout is three unsigned shorts then count unsigned bytes, 6 + count bytes in all.
    */
   public int firstValue;
   /** Also stored as the length of the child frame */
   public int secondValue;
   public int count;
   public int[] values;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public ShortArrayRecord3( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public ShortArrayRecord3()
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

         firstValue = stream.getUnsignedShort();
         secondValue = stream.getUnsignedShort();
         // secondValue, not count, sets the child frame length used by handle() to skip the parent
         // forward.
         context.frames[context.depth+1].length = (secondValue);
         count = stream.getUnsignedShort();
         // Counts above 100000 are rejected; count 0 yields an empty array and nothing further is
         // read.
         if( count > 100000 )
            throw new TransformException( "Attempted to allocate an array of " + count + " items. The limit is 100000 items" );
         values = new int[count];
         // Each value is one unsigned byte, so the array covers exactly count bytes of the stream.
         for( int is = 0; is < (values).length; ++is )
            (values)[is] = (int)stream.getUnsignedByte();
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
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(firstValue);
      ((WritableStream)stream).putUnsignedShort(secondValue);
      ((WritableStream)stream).putUnsignedShort(count);
      // The count field and the array length are written separately; if values is resized, count
      // must be updated to match.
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
         ShortArrayRecord3 theClone = (ShortArrayRecord3)super.clone();


         // The array is deep-copied so the clone's values are independent.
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
      context.handler.endShortArrayRecord3(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // Position the parent stream after this record
      context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length + 4);
      // Returning 0 asks for no further child record.
      return 0;
   }

}
