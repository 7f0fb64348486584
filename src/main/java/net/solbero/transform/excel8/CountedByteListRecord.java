/*
 * Reads a record made of a type byte, a 2-byte count and that many one-byte values, and writes the
 * same layout back at the offset where read started. read must run before writeData, because
 * writeData seeks to startPosition and casts the stored stream to WritableStream. enter and exit
 * report the record to the cursor's handler, and handle leaves every stream where it is.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class CountedByteListRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public short type;
    /**
     * writeData writes this value as stored, but values.length decides how many bytes follow it,
     * so the two must match for the output to read back the same.
     */
    public int count;
    public int[] values;
    public  net.solbero.core.RandomAccessReader stream;
    public long startPosition;
    
      final Excel8Transform transform;
      
      public CountedByteListRecord(Excel8Transform t) {
        this.transform = t;
      }
    
      public CountedByteListRecord() { this.transform = null; }

      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
         
            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                type = stream.getUnsignedByte();
                count = stream.getUnsignedShort();
                // A count above 100000 fails with TransformException before allocation; a count of
                // 0 gives an empty array and no value bytes.
                if (count > 100000) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
                // Each value is one unsigned byte widened to int; writeData narrows it back to one
                // byte.
                values = new int[count];
                for (int i = 0; i < values.length; ++i) {
                    values[i] = stream.getUnsignedByte();
                }
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


@Override
public final  void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(type);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(count);
    for (int i = 0; i < values.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)values[i]);
    }
}

    
@Override
public final  Object clone() {
  try {
    final CountedByteListRecord obj = (CountedByteListRecord)super.clone();
    obj.state = null;

      // values is copied so the clone can be edited without affecting the original.
      obj.values =(values==null)?null:values.clone();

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
       in.handler.endCountedByteListRecord(in.frames[in.depth].count);
    }
    @Override
    public final int handle(RecordCursor in) throws IOException {
        return 0;
    }
}
