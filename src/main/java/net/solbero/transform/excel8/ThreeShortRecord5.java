package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms an event packed as followed:
  * <ul type='disc'>
  * <li><b>first</b> unsigned short; </li>
  * <li><b>second</b> unsigned short; </li>
  * <li><b>third</b> unsigned short; </li>
  * </ul>
  */
public final class ThreeShortRecord5
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Layout is three unsigned shorts, 6 bytes in all.
    */
   public int first;
   /** Also stored as the length of the child frame */
   public int second;
   public int third;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public ThreeShortRecord5( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public ThreeShortRecord5()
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

         first = stream.getUnsignedShort();
         second = stream.getUnsignedShort();
         // The second value is copied to the child frame length before the third is read, so the
         // child frame length is set even if the third read fails.
         context.frames[context.depth+1].length = (second);
         third = stream.getUnsignedShort();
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
      // Writes the three shorts back over the original 6 bytes.
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(first);
      ((WritableStream)stream).putUnsignedShort(second);
      ((WritableStream)stream).putUnsignedShort(third);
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
         // Shallow copy shares the stream; only the context is cleared.
         ThreeShortRecord5 theClone = (ThreeShortRecord5)super.clone();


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
      context.handler.endThreeShortRecord5(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      // Position the parent stream after this record
      context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length + 4);
      return 0;
   }

}
