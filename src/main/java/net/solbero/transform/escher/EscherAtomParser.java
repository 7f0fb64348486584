/*
 * Reads and rewrites the 8-byte header of an Escher record, then walks a counted run of entries
 * inside it, starting a child record for each entry whose option id has a handler. read() unpacks
 * version and instance from two little-endian bytes, then type and length, and stores the instance
 * and length on the next frame of the shared RecordStack. skip() is a state machine that counts
 * entries against the frame's recVersion, uses selectState to peek at each entry id, and finally
 * seeks the parent stream past the record. writeData() reuses stream and startPos, so it must
 * follow read().
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Encapsulates reading of an atom record header.
 */
public final class EscherAtomParser implements Cloneable,DataWriter,EscherRecordHandler
{
   public int version;
   /**
    * Twelve-bit instance field. read() also stores it as the child frame's recVersion and uses it
    * to compute consumedBytes.
    */
   public int instance2;
   public int type;
   public long length;
   public RecordStack context;

   /**
    * These are only assigned if the  record has been read
    */
   public RandomAccessReader stream;
   /**
    * Offset of the header's first byte. writeData() seeks here before rewriting.
    */
   public long startPos;
   /**
    * Null when built with the no-argument constructor. No method of this class reads it.
    */
   final EscherTransform owner;

   public EscherAtomParser(final EscherTransform owner)
   {
      this.owner=owner;
   }

   public EscherAtomParser()
   {
      this.owner=null;
   }

   public final void read(final RecordStack context) throws IOException
   {
      try
      {
         // Reads from the current frame's stream. The header values go onto the frame one level
         // deeper, which must already exist in records.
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

         // One byte covers the 4-bit need. For header bytes 0x2F 0x01, the first pass gives u16
         // 0x2F and version 0xF.
         while(u16Count<4)
         {
            u16=u16|((stream.getUnsignedByte())<<u16Count);
            u16Count=u16Count+Byte.SIZE;
         }

         int field=0;
         this.version=(int)((u16)&~(-1L<<(field=4)));
         u16>>=field;
         u16Count-=field;

         // After the version nibble is dropped, 4 bits remain, so one more byte is shifted in at
         // bit 4. 0x2 | 0x01<<4 gives 0x12, and instance2 becomes 0x012, which is 18.
         while(u16Count<12)
         {
            u16=u16|((stream.getUnsignedByte())<<u16Count);
            u16Count=u16Count+Byte.SIZE;
         }

         this.instance2=(int)((u16)&~(-1L<<(field=12)));
         u16>>=field;
         u16Count-=field;

         // Unlike the container parser, this puts the instance, not the version, into the child
         // frame's recVersion.
         context.records[context.depth+1].recVersion=this.instance2;

         this.type=stream.getUnsignedShort();
         this.length=stream.getUnsignedInt();

         context.records[context.depth+1].recordLength=this.length;
         // 8-byte header plus 6 bytes per entry
         context.records[context.depth].consumedBytes=8+this.instance2*6;
         // With instance2 18, consumedBytes above is 8+108=116. Both it and flagged are written on
         // the current frame, not the child.
         context.records[context.depth].flagged=true;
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

      // Overwrites the bytes read() parsed. The cast throws ClassCastException if the reader is
      // not a WritableStream.
      stream.setPosition(startPos);
      int u16=0;
      u16=u16|(this.version<<u16Count);
      u16Count+=4;
      // With only 4 bits pending, nothing is written yet; the version waits to share a byte with
      // the instance.
      while(u16Count>=Byte.SIZE)
      {
         ((WritableStream)stream).putUnsignedByte((short)(u16&0xFF));
         u16>>>=Byte.SIZE;
         u16Count-=Byte.SIZE;

      }

      u16=u16|(this.instance2<<u16Count);
      u16Count+=12;
      // Now 16 bits are pending, so two bytes go out, low byte first. Version 0xF and instance
      // 0x012 give 0x2F then 0x01, matching what read() parsed.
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
    * Shallow copy with context cleared, so the copy is not tied to the stack that was active when
    * it was made.
    */
   public final Object clone()
   {
      try
      {
         final EscherAtomParser result=(EscherAtomParser)super.clone();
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
    * Both hooks record the stack and report the current frame's recordType to the stack's handler.
    */
   public final void begin(final RecordStack context) throws IOException
   {
      this.context=context;
      context.handler.startEscherAtomParser(context.records[context.depth].recordType,this);
   }
   public final void end(final RecordStack context) throws IOException
   {
      this.context=context;
      context.handler.endEscherAtomParser(context.records[context.depth].recordType);
   }

   public final int skip(final RecordStack context) throws IOException
   {
      // -1 keeps the loop going. A pop sets 0, and a child's beginRecord result of 0 or more ends
      // it.
      int result=-1;
      final EscherFrame info=context.records[context.depth];

      info.closed=false;

      while(result<0)
      {
         switch (info.state)
         {
         case  0: // pop
            // Moves the parent stream just past this record: parent recordStart plus recordLength
            // plus the 8-byte header. For example, 100+40+8=148.
            context.records[context.depth-1].stream.setPosition(context.records[context.depth-1].recordStart+(context.records[context.depth].recordLength+8L));
            result=0;
            continue;
         case  2:
         case  1: // top
            // Saves the outer counter, so it can be restored when this record's entries are done.
            info.savedCounter=info.counter;
            info.counter=0;
            info.state=4;
            continue;
         case  3:
            info.counter++;
            break;
         case  4: // next child
            break;
         // Each child-starting state first sets state 3, so when skip resumes, the finished entry
         // gets counted.
         case  5: info.state=3; result=context.beginRecord(54,context.transform.handlerABlipUnknown); continue;
         case  6: info.state=3; result=context.beginRecord(55,context.transform.handlerABlipEMF); continue;
         case  7: info.state=3; result=context.beginRecord(56,context.transform.handlerABlipWMF); continue;
         case  8: info.state=3; result=context.beginRecord(57,context.transform.handlerABlipPICT); continue;
         case  9: info.state=3; result=context.beginRecord(58,context.transform.handlerABlipError); continue;
         case 10: info.state=3; result=context.beginRecord(60,context.transform.handlerABSE); continue;
         default:
            context.records[context.depth].state=0;
            continue;
         }

         // Stops after recVersion entries. When recVersion is 0, the first check pops at once
         // without visiting any entry.
         if (info.counter==context.records[context.depth].recVersion)
         {
            info.counter=info.savedCounter;
            info.state=0;
            continue;
         }
         info.state=selectState(context);
      }

      return(result);
   }

   private int selectState(final RecordStack context) throws IOException
   {
      int phase;

      // Only peeks: the stream is put back, so the chosen child reads the entry from its start.
      final long position=context.records[context.depth].stream.getPosition();

      // the option id is in the low 14 bits of the
      // first 2 bytes of the entry
      context.records[context.depth].stream.setPosition(position+(0/Byte.SIZE));

      int u16Count=0;
      int u16=0;

      while(u16Count<Short.SIZE)
      {
         u16=u16|((context.records[context.depth].stream.getUnsignedByte())<<u16Count);
         u16Count=u16Count+Byte.SIZE;
      }

      int field=0;
      // Little-endian bytes 0x04 0x45 give 0x4504. The low 14 bits leave 0x0504, which is 1284, so
      // phase 9 is chosen and the top two bits play no part.
      int opt=(int)((u16)&~(-1L<<(field=14)));
      u16>>=field;
      u16Count-=field;

      context.records[context.depth].stream.setPosition(position);

      switch (opt)
      {
      case 192: // 0x00C0
         phase=5;
         break;
      case 193: // 0x00C1
         phase=7;
         break;
      case 197: // 0x00C5
         phase=6;
         break;
      case 897: // 0x0381
         phase=8;
         break;
      case 1284: // 0x0504
         phase=9;
         break;
      default:
         // An id without a handler goes to state 10 while EscherOptionTransform reports data left;
         // otherwise it goes to 0, which pops.
         phase=(EscherOptionTransform.hasRemaining(context.transform,context.records[context.depth].stream))?10:0;
         break;
      }

      return(phase);
   }
}
