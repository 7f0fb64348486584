/*
 * Reads and rewrites a record made of a 2-byte format index, a 2-byte body length, sixteen bits of
 * packed flags and small fields, a font byte, eight counts, and six byte arrays sized from some of
 * those counts. read stores the source stream and the offset it started at. writeData seeks back
 * to that offset, so read must run before writeData. enter and exit pass the record to the
 * cursor's handler, and handle moves the parent stream to the end of the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class BitFlagsArrayRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public  int formatIndex;
    /**
     * Body length, not counting the 4 bytes of format index and length; read also copies it into
     * the next-deeper frame.
     */
    public  int length;
    public  boolean flagLocked;
    public  boolean flagHidden;
    public  boolean flagStyle;
    public  boolean flagWrapped;
    public  boolean flagBordered;
    public  boolean flagShaded;
    /**
     * A 6-bit field, 0 to 63 as read; writeData ORs it in without masking, so it must stay in that
     * range to leave the italic and border bits untouched.
     */
    public  int patternIndex;
    public  boolean flagItalic;
    /**
     * A 3-bit field, 0 to 7; like patternIndex it is ORed in unmasked by writeData, so it must
     * stay in range.
     */
    public  int borderStyle;
    public short fontIndex;
    /**
     * listACount sizes listA and listBCount sizes listB; listECount to listHCount size listC to
     * listF in turn; listCCount and listDCount are read and written back but size no array.
     */
    public short listACount;
    public int listBCount;
    public int listCCount;
    public int listDCount;
    public short listECount;
    public short listFCount;
    public short listGCount;
    public short listHCount;
    /**
     * Each element is one unsigned byte widened to int; writeData narrows it with a short cast and
     * writes it as one byte.
     */
    public int[] listA;
    public int[] listB;
    public int[] listC;
    public int[] listD;
    public int[] listE;
    public int[] listF;
    /**
     * Source stream, kept so writeData can rewrite the record in place; writeData casts it to
     * WritableStream, which throws ClassCastException if the stream is not writable.
     */
    public  net.solbero.core.RandomAccessReader stream;
    /**
     * Offset where read began and where writeData starts writing again.
     */
    public long startPosition;
    
      final Excel8Transform transform;
      
      public  BitFlagsArrayRecord(Excel8Transform t) {
        this.transform = t;
      }
    
      /**
       * Builds a record with no transform, which leaves transform null.
       */
      public  BitFlagsArrayRecord() { this.transform = null; }

      /**
       * Parses the fields in the order they are stored. Any IOException from the stream is
       * rethrown as a TransformException that carries the cursor's text.
       */
      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
          // bit fields are unpacked from the low bits of each byte upwards
          short b = 0;
          // Number of unread bits still held in b; starting at 0 makes the first flag fetch a
          // byte.
          int remaining = 0;

            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                formatIndex = stream.getUnsignedShort();
                length = stream.getUnsignedShort();
                // Passes the body length to the frame one level down; handle later adds 4 to a
                // frame's length to find where the record ends.
                in.frames[in.depth + 1].length = length;
                if (remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagLocked =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagHidden =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagStyle =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagWrapped =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagBordered =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagShaded =((b & 0x1) != 0);
                b = (short) (b >> 1);
                // Worked trace: after six flags remaining is 2, so one more byte is ORed in above
                // those 2 bits, making 10; patternIndex takes 6, leaving 4, so flagItalic needs no
                // new byte and borderStyle takes the last 3, ending at 0. The packed fields
                // therefore use exactly two bytes.
                if (--remaining != 0) {
                    // need value from next byte:
                    while (remaining < 6) {
                        b |= (stream.getUnsignedByte() << remaining);
                        remaining += 8;
                    }
                }
                patternIndex = b & 0x3f;
                remaining -= 6;
                b = (short) (b >> 6);
                if (remaining == 0) {
                    b = stream.getUnsignedByte();
                    remaining += 8;
                }
                flagItalic =((b & 0x1) != 0);
                b = (short) (b >> 1);
                if (--remaining != 0) {
                    // need value from next byte:
                    while (remaining < 3) {
                        b |= (stream.getUnsignedByte() << remaining);
                        remaining += 8;
                    }
                }
                borderStyle = b & 0x7;
                remaining -= 3;
                b = (short) (b >> 3);
                // The bit fields end on a byte boundary, so the following fields are read directly
                // as whole bytes and 2-byte values.
                fontIndex = stream.getUnsignedByte();
                listACount = stream.getUnsignedByte();
                listBCount = stream.getUnsignedShort();
                listCCount = stream.getUnsignedShort();
                listDCount = stream.getUnsignedShort();
                listECount = stream.getUnsignedByte();
                listFCount = stream.getUnsignedByte();
                listGCount = stream.getUnsignedByte();
                listHCount = stream.getUnsignedByte();
                // Each count is checked against 100000 before its array is allocated, so a corrupt
                // count ends in TransformException and no oversized array is allocated; a count of
                // 0 gives an empty array.
                if (listACount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listACount + " items. The limit is 100000 items");
                listA = new int[listACount];
                for (int i = 0; i < listA.length; ++i) {
                    listA[i] = stream.getUnsignedByte();
                }
                if (listBCount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listBCount + " items. The limit is 100000 items");
                listB = new int[listBCount];
                for (int i = 0; i < listB.length; ++i) {
                    listB[i] = stream.getUnsignedByte();
                }
                if (listECount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listECount + " items. The limit is 100000 items");
                listC = new int[listECount];
                for (int i = 0; i < listC.length; ++i) {
                    listC[i] = stream.getUnsignedByte();
                }
                if (listFCount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listFCount + " items. The limit is 100000 items");
                listD = new int[listFCount];
                for (int i = 0; i < listD.length; ++i) {
                    listD[i] = stream.getUnsignedByte();
                }
                if (listGCount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listGCount + " items. The limit is 100000 items");
                listE = new int[listGCount];
                for (int i = 0; i < listE.length; ++i) {
                    listE[i] = stream.getUnsignedByte();
                }
                if (listHCount > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + listHCount + " items. The limit is 100000 items");
                listF = new int[listHCount];
                for (int i = 0; i < listF.length; ++i) {
                    listF[i] = stream.getUnsignedByte();
                }
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


/**
 * Seeks to startPosition and rewrites every field in read order from the current values. The count
 * fields are written as stored, but each array's own length decides how many bytes follow it, so
 * counts and arrays must agree for a later read to see the same layout.
 */
@Override
public final  void writeData() throws IOException {
    // Accumulator: each field is ORed in above the pending bits, and each full byte is written low
    // byte first and then shifted off.
    int b = 0;
    int remaining = 0;
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(formatIndex);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(length);
    // bit fields are packed from the low bits upwards, flushing each full byte
    b |= (flagLocked ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagHidden ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagStyle ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagWrapped ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagBordered ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagShaded ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    // Worked trace: after the six flags remaining is 6; patternIndex makes 12 and flushes one
    // byte, leaving 4; italic makes 5; borderStyle makes 8 and flushes the second byte, so no bits
    // are left pending.
    b |= patternIndex << remaining;
    remaining += 6;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= (flagItalic ? 1 : 0) << remaining;
    ++remaining;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    b |= borderStyle << remaining;
    remaining += 3;while (remaining >= 8) { ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(b & 0xff)); remaining -= 8; b = b >>> 8;}
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(fontIndex);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(listACount);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(listBCount);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(listCCount);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(listDCount);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(listECount);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(listFCount);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(listGCount);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(listHCount);
    // The arrays follow in the order read consumed them: listA through listF.
    for (int i = 0; i < listA.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listA[i]);
    }
    for (int i = 0; i < listB.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listB[i]);
    }
    for (int i = 0; i < listC.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listC[i]);
    }
    for (int i = 0; i < listD.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listD[i]);
    }
    for (int i = 0; i < listE.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listE[i]);
    }
    for (int i = 0; i < listF.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)listF[i]);
    }
}

    
/**
 * Shallow copy through Object.clone with every array copied, so editing a clone's arrays leaves
 * the original's arrays unchanged. stream and transform stay shared with the original, and the
 * cursor in state is cleared.
 */
@Override
public final  Object clone() {
  try {
    final BitFlagsArrayRecord obj = (BitFlagsArrayRecord)super.clone();
    obj.state = null;

      obj.listA =(listA==null)?null:listA.clone();
      obj.listB =(listB==null)?null:listB.clone();
      obj.listC =(listC==null)?null:listC.clone();
      obj.listD =(listD==null)?null:listD.clone();
      obj.listE =(listE==null)?null:listE.clone();
      obj.listF =(listF==null)?null:listF.clone();

    return obj;
  }
  catch (CloneNotSupportedException ex) {
    // Cannot be reached, because the class implements Cloneable.
    throw new Error("Can't happen???");
  }
}

/**
 * Needs no work when processing of the record finishes.
 */
@Override
public void finish(RecordCursor in) throws IOException {
}

/**
 * Cursor from the latest enter or exit call; null on a fresh clone.
 */
public RecordCursor state;
    /**
     * Stores the cursor, then gives this record to the cursor's handler along with the current
     * frame's count.
     */
    @Override
    public final void enter(RecordCursor in) throws IOException {
        this.state = in;
       in.handler.handle(in.frames[in.depth].count, this);
    }
    /**
     * Stores the cursor, then tells the handler the record has ended, passing the same frame
     * count.
     */
    @Override
    public final void exit(RecordCursor in) throws IOException {
       this.state = in;
       in.handler.endBitFlagsArrayRecord(in.frames[in.depth].count);
    }
    /**
     * Example: with the parent frame at position 100 and this frame's length 20, the parent stream
     * is set to 124. Always returns 0.
     */
    @Override
    public final int handle(RecordCursor in) throws IOException {
         // move the parent stream past this record's 4-byte header and body
         in.frames[ in.depth-1].stream.setPosition(in.frames[ in.depth-1].position + (in.frames[ in.depth].length + 4));
        return 0;
    }
}
