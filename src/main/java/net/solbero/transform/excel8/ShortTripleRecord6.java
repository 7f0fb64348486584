/*
 * Reads and rewrites a 6-byte record made of three unsigned 2-byte values, the middle one a body
 * length. read also copies that length into the next-deeper frame. handle adds 4 to a frame's
 * length to move the parent stream to the end of the record, which skips any body after the third
 * value. writeData seeks back to the offset read saved, so read must run first.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ShortTripleRecord6 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public  int firstValue;
    public  int length;
    public  int thirdValue;
    public  net.solbero.core.RandomAccessReader stream;
    public long startPosition;
    
      final Excel8Transform transform;
      
      public  ShortTripleRecord6(Excel8Transform t) {
        this.transform = t;
      }
    
      public  ShortTripleRecord6() { this.transform = null; }

      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
         
            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                firstValue = stream.getUnsignedShort();
                length = stream.getUnsignedShort();
                // Makes the body length available to the frame one level down, where handle uses
                // it to work out the skip.
                in.frames[in.depth + 1].length = length;
                thirdValue = stream.getUnsignedShort();
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


/**
 * Rewrites the three values at startPosition; only these 6 bytes are written, so any body bytes
 * after them stay as they are.
 */
@Override
public final  void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(firstValue);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(length);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(thirdValue);
}

    
@Override
public final  Object clone() {
  try {
    final ShortTripleRecord6 obj = (ShortTripleRecord6)super.clone();
    // Only the cursor is cleared; the stream and transform stay shared with the original.
    obj.state = null;

    return obj;
  }
  catch (CloneNotSupportedException ex) {
    throw new Error("Can't happen???");
  }
}

@Override
public void finish(RecordCursor in) throws IOException {
}

public RecordCursor state;
    @Override
    public final void enter(RecordCursor in) throws IOException {
        this.state = in;
       in.handler.handle(in.frames[in.depth].count, this);
    }
    @Override
    public final void exit(RecordCursor in) throws IOException {
       this.state = in;
       in.handler.endShortTripleRecord6(in.frames[in.depth].count);
    }
    @Override
    public final int handle(RecordCursor in) throws IOException {
         // move the parent stream past this record's 4-byte header and body
         in.frames[ in.depth-1].stream.setPosition(in.frames[ in.depth-1].position + (in.frames[ in.depth].length + 4));
        return 0;
    }
}
