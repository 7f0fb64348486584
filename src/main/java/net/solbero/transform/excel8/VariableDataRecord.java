/*
 * Reads a record made of a column index, a body length, a first and last row and a 4-byte value.
 * Every byte left in the record then becomes a data array whose size is worked out from the
 * length, not stored. writeData rewrites these fields and the data at the original offset, so read
 * must run first. handle moves the parent stream to the end of the record using the length plus 4.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class VariableDataRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public  int columnIndex;
    /**
     * Body length after the 2-byte column index and this 2-byte length; it also decides how many
     * data bytes read takes.
     */
    public  int length;
    public  int firstRow;
    public  int lastRow;
    public long extraValue;
    public int[] data;
    public  net.solbero.core.RandomAccessReader stream;
    public long startPosition;
    
      final Excel8Transform transform;
      
      public  VariableDataRecord(Excel8Transform t) {
        this.transform = t;
      }
    
      public  VariableDataRecord() { this.transform = null; }

      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
         
            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                columnIndex = stream.getUnsignedShort();
                length = stream.getUnsignedShort();
                // Passes the length to the frame one level down for handle's skip.
                in.frames[in.depth + 1].length = length;
                firstRow = stream.getUnsignedShort();
                lastRow = stream.getUnsignedShort();
                extraValue = stream.getUnsignedInt();
                // the remaining bytes of the record form the data array
                if ((length + 4 - ((in.frames[in.depth].stream.getPosition() - in.frames[in.depth].position))) > 100000L) throw new net.solbero.core.TransformException("Attempted to allocate an array of " + (length + 4 - ((in.frames[in.depth].stream.getPosition() - in.frames[in.depth].position))) + " items. The limit is 100000 items");
                data = new int[(int)(length + 4 - ((in.frames[in.depth].stream.getPosition() - in.frames[in.depth].position)))];
                for (int i = 0; i < data.length; ++i) {
                    data[i] = stream.getUnsignedByte();
                }
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


/**
 * data.length decides how many bytes follow the fixed fields, while length is written as stored. A
 * resized data array therefore needs a matching length for a later read to take the same bytes
 * back.
 */
@Override
public final  void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(columnIndex);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(length);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(firstRow);
    ((net.solbero.core.WritableStream) stream).putUnsignedShort(lastRow);
    ((net.solbero.core.WritableStream) stream).putUnsignedInt(extraValue);
    for (int i = 0; i < data.length; ++i) {
        ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)data[i]);
    }
}

    
@Override
public final  Object clone() {
  try {
    final VariableDataRecord obj = (VariableDataRecord)super.clone();
    obj.state = null;

      // data is copied so the clone's bytes can be edited on their own; the stream is still
      // shared.
      obj.data =(data==null)?null:data.clone();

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
       in.handler.endVariableDataRecord(in.frames[in.depth].count);
    }
    @Override
    public final int handle(RecordCursor in) throws IOException {
         // move the parent stream past this record's 4-byte header and body
         in.frames[ in.depth-1].stream.setPosition(in.frames[ in.depth-1].position + (in.frames[ in.depth].length + 4));
        return 0;
    }
}
