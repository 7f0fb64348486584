/*
 * Reads and rewrites the 8-byte header of an Escher record. For a container, it walks the child
 * records until the byte length is used up, starting a handler for each recognised child type.
 * read() unpacks version and instance from the first two little-endian bytes, then type and
 * length, and stores version and length on the next frame of the shared RecordStack. skip() drives
 * the frame's state machine, with selectState peeking at the next child's type. writeData() reuses
 * the stream and startPos saved by read(), so it must follow a read on a writable stream.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Encapsulates reading of a container record header.
 */
public final class EscherContainerParser implements Cloneable,DataWriter,EscherRecordHandler
{
   public int version;
   public int instance;
   public int type;
   /**
    * Body size, not counting the 8-byte header. It is copied to the child frame's recordLength.
    */
   public long length;
   public RecordStack context;

   /**
    * These are only assigned if the  record has been read
    */
   public RandomAccessReader stream;
   /**
    * Where the header starts. writeData() seeks back here.
    */
   public long startPos;
   /**
    * Null when built with the no-argument constructor. No method of this class reads it.
    */
   final EscherTransform owner;

   public EscherContainerParser(final EscherTransform owner)
   {
      this.owner=owner;
   }

   public EscherContainerParser()
   {
      this.owner=null;
   }

   public final void read(final RecordStack context) throws IOException
   {
      try
      {
         // Header values land on the frame one level deeper in records, so that slot must exist.
         this.stream=context.records[context.depth].stream;
         startPos=stream.getPosition();
         /*
          * First 2 bytes hold version and instance:
          *
          * version number 0-15  (4 bits)
          * instance number 0-4095 unsigned   (12 bits)
          */
         int u16Count=0;
         int u16=0;

         // One byte covers the 4-bit version. Bytes 0x1F 0x00 give version 0xF.
         while(u16Count<4)
         {
            u16=u16|((stream.getUnsignedByte())<<u16Count);
            u16Count=u16Count+Byte.SIZE;
         }

         int field=0;
         this.version=(int)((u16)&~(-1L<<(field=4)));
         u16>>=field;
         u16Count-=field;

         // The child frame's recVersion is the version nibble. skip() tests it against 0x0F to
         // decide whether there are children to walk.
         context.records[context.depth+1].recVersion=this.version;

         // The 4 leftover bits plus one more byte shifted in at bit 4 make 12 bits of instance.
         // For the bytes above, 0x1 | 0x00<<4 gives instance 1.
         while(u16Count<12)
         {
            u16=u16|((stream.getUnsignedByte())<<u16Count);
            u16Count=u16Count+Byte.SIZE;
         }

         this.instance=(int)((u16)&~(-1L<<(field=12)));
         u16>>=field;
         u16Count-=field;

         this.type=stream.getUnsignedShort();
         this.length=stream.getUnsignedInt();

         context.records[context.depth+1].recordLength=this.length;
      }
      catch(IOException exception)
      {
         // Read failures are rethrown with context.toString() as the message.
         throw new TransformException(context.toString(),exception);
      }
   }

   public final void writeData() throws IOException
   {
      /*
       * First 2 bytes hold version and instance:
       *
       * version number 0-15  (4 bits)
       * instance number 0-4095 unsigned   (12 bits)
       *
       */
      int u16Count=0;

      // Overwrites the header in place. The cast throws ClassCastException if the stream is not a
      // WritableStream.
      stream.setPosition(startPos);
      int u16=0;
      u16=u16|(this.version<<u16Count);
      u16Count+=4;
      // With 4 bits pending, nothing is written until the instance joins the same byte.
      while(u16Count>=Byte.SIZE)
      {
         ((WritableStream)stream).putUnsignedByte((short)(u16&0xFF));
         u16>>>=Byte.SIZE;
         u16Count-=Byte.SIZE;

      }

      u16=u16|(this.instance<<u16Count);
      u16Count+=12;
      // Now 16 bits are pending and are written low byte first. Version 0xF and instance 1 give
      // 0x1F then 0x00, the bytes read() took apart.
      while(u16Count>=Byte.SIZE)
      {
         ((WritableStream)stream).putUnsignedByte((short)(u16&0xFF));
         u16>>>=Byte.SIZE;
         u16Count-=Byte.SIZE;

      }

      ((WritableStream)stream).putUnsignedShort(this.type);
      ((WritableStream)stream).putUnsignedInt(this.length);
   }

   /**
    * Shallow copy. context is cleared so the clone holds no link to a live stack.
    */
   public final Object clone()
   {
      try
      {
         final EscherContainerParser result=(EscherContainerParser)super.clone();
         result.context=null;
         return(result);
      }
      catch(CloneNotSupportedException cantHappen)
      {
         throw new Error("Can't happen???");
      }
   }

   public void afterChildren(final RecordStack context) throws IOException{}
   /**
    * Both hooks store the stack and report the current frame's recordType to its handler.
    */
   public final void begin(final RecordStack context) throws IOException
   {
      this.context=context;
      context.handler.startEscherContainerParser(context.records[context.depth].recordType,this);
   }
   public final void end(final RecordStack context) throws IOException
   {
      this.context=context;
      context.handler.endEscherContainerParser(context.records[context.depth].recordType);
   }

   public final int skip(final RecordStack context) throws IOException
   {
      // A negative result keeps the loop going. 0 from a pop, or a beginRecord result of 0 or
      // more, ends the call.
      int result=-1;
      final EscherFrame info=context.records[context.depth];

      info.closed=false;

      while(result<0)
      {
         switch (info.state)
         {
         case 0: // pop
            // Seeks the parent stream past this record, to recordStart + recordLength + 8. With
            // start 100 and length 40, the next read is at 148, however much the children
            // consumed.
            context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+(context.records[context.depth].recordLength+8L));
            result=0;
            continue;
         case 2:
         case 1: // top
            // only a container (version 0x0F) has children to traverse
            if (context.records[context.depth].recVersion!=0x0F)
            {
               info.state=0;
               continue;
            }
            // The outer counter is set aside so this traversal can reuse counter, and it is
            // restored on pop.
            info.savedCounter=info.counter;
            info.counter=0;
            info.state=4;
            continue;
         case 3:
            info.counter++;
            // fall through
         case 4: // next child
            // Children are done once the stream reaches the record's end, measured from the
            // parent's recordStart. With start 100 and length 40, that is any position of 148 or
            // more.
            if ((context.records[context.depth].stream.getPosition()-
                 context.records[context.depth-1].recordStart)>=(context.records[context.depth].recordLength+8L))
            {
               info.counter=info.savedCounter;
               info.state=0;
               continue;
            }
            break;
         // State 5 only runs the end check below before choosing the next child.
         case 5:
            break;
         // Each child state sets state 3 first, so when skip resumes, the counter is raised and
         // the end check runs.
         case 6: info.state=3; result=context.beginRecord(89,context.transform.handlerSplitMenuColors); continue;
         case 7: info.state=3; result=context.beginRecord(90,context.transform.handlerGTextFont); continue;
         case 8: info.state=3; result=context.beginRecord(91,context.transform.handlerBstoreContainer); continue;
         case 9: info.state=3; result=context.beginRecord(92,context.transform.handlerFidcl); continue;
         case 10: info.state=3; result=context.beginRecord(93,context.transform.handlerFdgg); continue;
         case 11: info.state=3; result=context.beginRecord(2,context.transform.handlerExtraData); continue;
         default:
            context.records[context.depth].state=0;
            continue;
         }

         // Reaching the end here goes through state 3, so the counter and pop logic in the case
         // above apply.
         if ((context.records[context.depth].stream.getPosition()-
              context.records[context.depth-1].recordStart)>=(context.records[context.depth].recordLength+8L))
         {
            info.state=3;
            continue;
         }
         info.state=selectState(context);
      }

      return(result);
   }

   private int selectState(final RecordStack context) throws IOException
   {
      int phase1;

      // Peeks at the type two bytes into the child header, then restores the position so the child
      // handler reads its header from the start.
      final long position=context.records[context.depth].stream.getPosition();

      // the record type comes after the 2 bytes of
      // version/instance at the beginning of the header
      context.records[context.depth].stream.setPosition(position+(Short.SIZE/Byte.SIZE));
      final int type=context.records[context.depth].stream.getUnsignedShort();
      context.records[context.depth].stream.setPosition(position);

      // For example, type 0xF014 picks state 8, which starts record 91 with
      // handlerBstoreContainer.
      switch (type)
      {
      case 61458: // 0xF012
         phase1=6;
         break;
      case 61459: // 0xF013
         phase1=7;
         break;
      case 61460: // 0xF014
         phase1=8;
         break;
      case 61461: // 0xF015
         phase1=9;
         break;
      case 61463: // 0xF017
         phase1=10;
         break;
      default:
         // An unlisted type goes to state 11, a generic child using handlerExtraData, while
         // EscherRecordHeader reports data left. Otherwise it goes to state 3, which counts and
         // checks the end again.
         phase1=(EscherRecordHeader.hasRemaining(context.transform,context.records[context.depth].stream))?11:3;
         break;
      }

      return(phase1);
   }
}
