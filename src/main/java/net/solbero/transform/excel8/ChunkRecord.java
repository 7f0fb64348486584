/*
 * Reads a record made of one kind byte and a fixed 13-byte block. The block is kept as a
 * StreamRange over the source stream and is not copied into fields. writeData seeks back to where
 * read started and rewrites only the kind byte, so the 13 bytes stay as they are in the stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class ChunkRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    public short kind;
    public net.solbero.core.StreamRange chunk;
    public  net.solbero.core.RandomAccessReader stream;
    public long startPosition;
    
      final Excel8Transform transform;
      
      public ChunkRecord(Excel8Transform t) {
        this.transform = t;
      }
    
      public ChunkRecord() { this.transform = null; }

      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
         
            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                kind = stream.getUnsignedByte();
                // The range begins just after the kind byte; skip then moves the stream past the
                // 13 bytes so the next read starts after the block.
                this.chunk = new net.solbero.core.StreamRange(stream, stream.getPosition(), 13);
                stream.skip(13);
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


@Override
public final  void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedByte(kind);
}


/**
 * The clone shares the chunk range and the stream with the original; only the cursor is reset.
 */
@Override
public  final Object clone() {
  try {
    final ChunkRecord obj = (ChunkRecord)super.clone();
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
       in.handler.endChunkRecord(in.frames[in.depth].count);
    }
    /**
     * Returns 0 and moves no stream, unlike records that carry a length field.
     */
    @Override
    public final int handle(RecordCursor in) throws IOException {
        return 0;
    }
}
