package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
  * Transforms an event packed as followed:
  * <ul type='disc'>
  * <li><b>fontIndex</b> unsigned short; </li>
  * <li><b>parentIndex</b> unsigned short; </li>
  * <li><b>flags</b> 16 bits
  * <ul type="circle">
  * <li><b> variable locked </b> bitfield starting from bit 0 with size 1 </li>
  * <li><b> variable hidden </b> bitfield starting from bit 1 with size 1 </li>
  * <li><b> variable wrapped </b> bitfield starting from bit 2 with size 1 </li>
  * <li><b> variable justified </b> bitfield starting from bit 3 with size 1 </li>
  * <li><b> variable merged </b> bitfield starting from bit 4 with size 1 </li>
  * <li><b> variable shaded </b> bitfield starting from bit 5 with size 1 </li>
  * <li><b> variable rotation </b> bitfield starting from bit 6 with size 6 </li>
  * <li><b> variable rotated </b> bitfield starting from bit 12 with size 1 </li>
  * <li><b> variable indent </b> bitfield starting from bit 13 with size 3 </li>
  * </ul>
  * </li>
  * <li><b>borderLeft</b> unsigned byte; </li>
  * <li><b>borderRight</b> unsigned byte; </li>
  * <li><b>borderTop</b> unsigned short; </li>
  * <li><b>borderBottom</b> unsigned short; </li>
  * <li><b>borderDiagonal</b> unsigned short; </li>
  * <li><b>leftColor</b> unsigned byte; </li>
  * <li><b>rightColor</b> unsigned byte; </li>
  * <li><b>topColor</b> unsigned byte; </li>
  * <li><b>bottomColor</b> unsigned byte; </li>
  * </ul>
  */
public final class ExtendedFormatRecord2
   implements Cloneable, DataWriter, RecordHandler
{
   /**
    * Fixed part is 19 bytes: two shorts, a 16-bit flag word, two bytes, three shorts and four
    * bytes.
    */
   public int fontIndex;
   /** Also stored as the length of the child frame */
   public int parentIndex;
   public boolean locked;
   public boolean hidden;
   public boolean wrapped;
   public boolean justified;
   public boolean merged;
   public boolean shaded;
   public int rotation;
   public boolean rotated;
   public int indent;
   public short borderLeft;
   public short borderRight;
   public int borderTop;
   public int borderBottom;
   public int borderDiagonal;
   public short leftColor;
   public short rightColor;
   public short topColor;
   public short bottomColor;

   public RecordCursor context;

   /**
     * Create new instance of this transform
     * @param excel8 Parent transform
     */
   public ExtendedFormatRecord2( Excel8Transform excel8 )
   {
      super();
      transform = excel8;
   }

   /** Create new instance of this transform without a parent */
   public ExtendedFormatRecord2()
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
      int bitsValue;
      int bitsRead;
      try
      {
         stream = context.frames[context.depth].stream;
         startPosition = stream.getPosition();

         fontIndex = stream.getUnsignedShort();
         parentIndex = stream.getUnsignedShort();
         // parentIndex also becomes the child frame length, used in state 0 of handle() to skip
         // the parent stream.
         context.frames[context.depth+1].length = (parentIndex);
         // bitsRead counts unread bits left in bitsValue; a new byte is fetched only when it hits
         // 0, so the six single-bit flags all come from the first byte.
         bitsRead = 0;	// used to count bits in fields split over bytes
         bitsValue = 0;
    // READ BITFIELD STARTING bit offset 0;
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         locked = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : locked
         bitsRead -= 1;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         hidden = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : hidden
         bitsRead -= 1;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         wrapped = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : wrapped
         bitsRead -= 1;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         justified = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : justified
         bitsRead -= 1;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         merged = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : merged
         bitsRead -= 1;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         shaded = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : shaded
         bitsRead -= 1;
    // cleans up unneeded bits
         while( bitsRead < 6 )
         {
            // Two bits remain after the six flags, so one more byte is appended above them to give
            // the 6-bit rotation.
            bitsValue |= ((int)stream.getUnsignedByte()) << bitsRead;
            bitsRead += 8;
         }
         // rotation is 0 to 63; it spans bits 6 to 11 of the flag word, crossing the byte
         // boundary.
         rotation = (bitsValue & 0x3f);
         bitsValue = bitsValue >> 6;
    // gets unsigned int at bit 0 : rotation
         bitsRead -= 6;
    // cleans up unneeded bits
         if( bitsRead == 0 )
         {
            // Must be at least 8 bits
            bitsValue = (int)stream.getUnsignedByte();
            bitsRead += 8;
         }
         rotated = (bitsValue & 0x01) != 0;
         bitsValue = bitsValue >> 1;
    // gets boolean at bit 0 : rotated
         bitsRead -= 1;
    // cleans up unneeded bits
         while( bitsRead < 3 )
         {
            // After rotation and rotated, exactly 3 bits remain, so this loop never reads another
            // byte and indent takes bits 13 to 15.
            bitsValue |= ((int)stream.getUnsignedByte()) << bitsRead;
            bitsRead += 8;
         }
         indent = (bitsValue & 0x07);
         bitsValue = bitsValue >> 3;
    // gets unsigned int at bit 0 : indent
         bitsRead -= 3;
    // cleans up unneeded bits
  
    // end reading bitfield starting bit offset 0
         borderLeft = stream.getUnsignedByte();
         borderRight = stream.getUnsignedByte();
         // The following bytes seed the child frame's counters, which handle() uses to decide
         // which sub-records to read and how many.
         context.frames[context.depth+1].flagsA = borderRight;
         borderTop = stream.getUnsignedShort();
         // borderTop becomes the child frame offset used by state 4 of handle().
         context.frames[context.depth+1].offset = borderTop;
         borderBottom = stream.getUnsignedShort();
         borderDiagonal = stream.getUnsignedShort();
         leftColor = stream.getUnsignedByte();
         context.frames[context.depth+1].flagsB = leftColor;
         rightColor = stream.getUnsignedByte();
         context.frames[context.depth+1].flagsC = rightColor;
         topColor = stream.getUnsignedByte();
         context.frames[context.depth+1].flagsD = topColor;
         bottomColor = stream.getUnsignedByte();
         context.frames[context.depth+1].flagsE = bottomColor;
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
      int bitsValue;
      int bitsSize;
      bitsSize = 0;
      bitsValue = 0;
      stream.setPosition(startPosition);

      ((WritableStream)stream).putUnsignedShort(fontIndex);
      ((WritableStream)stream).putUnsignedShort(parentIndex);
      // WRITE BIT FIELD STARTING bit offset 0
      // bit 0 (bitfield) locked
      bitsValue = (locked?1:0) << bitsSize;
      bitsSize += 1;
      // A byte is emitted each time 8 bits accumulate; the 16 bits come out as exactly two bytes,
      // after rotation and after indent.
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         // Masked after the unsigned shift so only leftover bits carry into the next byte.
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 0 (bitfield) locked
      // bit 1 (bitfield) hidden
      bitsValue |= (hidden?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 1 (bitfield) hidden
      // bit 2 (bitfield) wrapped
      bitsValue |= (wrapped?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 2 (bitfield) wrapped
      // bit 3 (bitfield) justified
      bitsValue |= (justified?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 3 (bitfield) justified
      // bit 4 (bitfield) merged
      bitsValue |= (merged?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 4 (bitfield) merged
      // bit 5 (bitfield) shaded
      bitsValue |= (shaded?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 5 (bitfield) shaded
      // bits 6 to 11 (bitfield) rotation
      bitsValue |= (rotation) << bitsSize;
      bitsSize += 6;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bits 6 to 11 (bitfield) rotation
      // bit 12 (bitfield) rotated
      bitsValue |= (rotated?1:0) << bitsSize;
      bitsSize += 1;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bit 12 (bitfield) rotated
      // bits 13 to 15 (bitfield) indent
      bitsValue |= (indent) << bitsSize;
      bitsSize += 3;
      while( bitsSize >= 8 )
      {
         ((WritableStream)stream).putUnsignedByte((short)(bitsValue & 0xff));
         bitsValue = (bitsValue >>> 8) & 0xffffff;
         bitsSize -= 8;
      }
      // end bits 13 to 15 (bitfield) indent
      // end WRITE BIT FIELD STARTING bit offset 0
      ((WritableStream)stream).putUnsignedByte(borderLeft);
      ((WritableStream)stream).putUnsignedByte(borderRight);
      ((WritableStream)stream).putUnsignedShort(borderTop);
      ((WritableStream)stream).putUnsignedShort(borderBottom);
      ((WritableStream)stream).putUnsignedShort(borderDiagonal);
      ((WritableStream)stream).putUnsignedByte(leftColor);
      ((WritableStream)stream).putUnsignedByte(rightColor);
      ((WritableStream)stream).putUnsignedByte(topColor);
      ((WritableStream)stream).putUnsignedByte(bottomColor);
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
         // Shallow copy; all fields are primitives apart from the shared stream and parent.
         ExtendedFormatRecord2 theClone = (ExtendedFormatRecord2)super.clone();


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
      context.handler.endExtendedFormatRecord2(context.frames[context.depth].count);
   }

   @Override
   public final int handle(RecordCursor context) throws IOException
   {
      int nextRecord = -1;
      TransformState state = context.frames[context.depth];
      // done is cleared on each entry; the loop runs until a state produces a record number of 0
      // or more.
      state.done = false;

      while( nextRecord < 0 )
      {
         switch (state.state)
         {
            case 0:
         {
            /* ---------------- B0: END OF SCHEMA ---------------- */
            context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + context.frames[context.depth].length + 4);
            nextRecord = 0;
            continue;
            /* ---------------- END OF SCHEMA ---------------- */
         }
            case 1:
            case 2:
            case 3:
         {
            /* ---------------- B1: TAKE ARRAY ---------------- */
            context.frames[context.depth].state = 4;
            // A count of 0 or less skips this child array and falls straight to the next state in
            // the same loop.
            if( context.frames[context.depth].flagsA <= 0 )
               continue;
            // The count read from borderRight limits how many array records are taken under id
            // 193.
            nextRecord = context.beginRecordWithLimit(193, context.transform.arrayRecordTemplate, context.frames[context.depth].flagsA);
            continue;
            /* ---------------- TAKE ARRAY ---------------- */
         }
            case 4:
         {
            /* ---------------- B4: TAKE B OFFSET ---------------- */
            context.frames[context.depth].state = 5;
            if( context.frames[context.depth].offset <= 0 )
               continue;
            // The offset read from borderTop limits the offset record under id 190.
            nextRecord = context.beginRecordWithLimit(190, context.transform.offsetRecordTemplate, context.frames[context.depth].offset);
            continue;
            /* ---------------- TAKE B OFFSET ---------------- */
         }
            case 5:
         {
            /* ---------------- B6: TAKE B ARRAY ---------------- */
            context.frames[context.depth].state = 6;
            if( context.frames[context.depth].flagsB <= 0 )
               continue;
            // The B to E arrays take their limits from leftColor, rightColor, topColor and
            // bottomColor in turn.
            nextRecord = context.beginRecordWithLimit(240, context.transform.arrayRecordTemplate, context.frames[context.depth].flagsB);
            continue;
            /* ---------------- TAKE B ARRAY ---------------- */
         }
            case 6:
         {
            /* ---------------- B8: TAKE C ARRAY ---------------- */
            context.frames[context.depth].state = 7;
            if( context.frames[context.depth].flagsC <= 0 )
               continue;
            nextRecord = context.beginRecordWithLimit(241, context.transform.arrayRecordTemplate, context.frames[context.depth].flagsC);
            continue;
            /* ---------------- TAKE C ARRAY ---------------- */
         }
            case 7:
         {
            /* ---------------- B10: TAKE D ARRAY ---------------- */
            context.frames[context.depth].state = 8;
            if( context.frames[context.depth].flagsD <= 0 )
               continue;
            nextRecord = context.beginRecordWithLimit(242, context.transform.arrayRecordTemplate, context.frames[context.depth].flagsD);
            continue;
            /* ---------------- TAKE D ARRAY ---------------- */
         }
            case 8:
         {
            /* ---------------- B12: TAKE E ARRAY ---------------- */
            context.frames[context.depth].state = 0;
            if( context.frames[context.depth].flagsE <= 0 )
               continue;
            nextRecord = context.beginRecordWithLimit(243, context.transform.arrayRecordTemplate, context.frames[context.depth].flagsE);
            continue;
            /* ---------------- TAKE E ARRAY ---------------- */
         }
            default:
         {
            /* Unknown state: reset */
            context.frames[context.depth].state = 0;
         };
         }
      };
      // Always 0 or more here, since the loop runs only while nextRecord is negative.
      return nextRecord;
   }

}
