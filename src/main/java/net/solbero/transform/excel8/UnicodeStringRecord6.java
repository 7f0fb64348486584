/*
 * Reads a record of a 4-byte unsigned character count followed by that many UTF-16 characters. The
 * characters are kept as an EncodedString bound to the source stream at 2 bytes per character.
 * writeData seeks back to the start, writes the count, then has the EncodedString write its own
 * bytes. hasRemaining is a separate end-of-stream test.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class UnicodeStringRecord6 implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * writeData writes this back as stored and does not recompute it from text, so the two must
     * agree for the record to read back the same.
     */
    public long charCount;
    public net.solbero.core.EncodedString text;
    public  net.solbero.core.RandomAccessReader stream;
    public long startPosition;
    
      final Excel8Transform transform;
      
      public UnicodeStringRecord6(Excel8Transform t) {
        this.transform = t;
      }
    
      public UnicodeStringRecord6() { this.transform = null; }

      @Override
      public final void read(RecordCursor in) throws IOException {
        try {
         
            {
                this.stream = in.frames[in.depth].stream;
                this.startPosition = this.stream.getPosition();
                charCount = stream.getUnsignedInt();
                // The string begins right after the count; for example, a count of 5 covers 10
                // bytes.
                this.text = new net.solbero.core.EncodedString(stream, stream.getPosition(), charCount, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
            }
         }
         catch (IOException e) {
            throw new net.solbero.core.TransformException(in.toString(), e);
         }
      }


@Override
public final  void writeData() throws IOException {
    stream.setPosition(startPosition);
    ((net.solbero.core.WritableStream) stream).putUnsignedInt(charCount);
    text.write((net.solbero.core.WritableStream) stream);
}


@Override
public  final Object clone() {
  try {
    // The clone shares text and the stream with the original; only the cursor is reset.
    final UnicodeStringRecord6 obj = (UnicodeStringRecord6)super.clone();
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
       in.handler.endUnicodeStringRecord6(in.frames[in.depth].count);
    }
    @Override
    public final int handle(RecordCursor in) throws IOException {
        return 0;
    }

 /**
  * Returns false once the position reaches or passes the size, for example at position 10 in a
  * 10-byte stream, and true before that.
  */
 public static boolean hasRemaining(net.solbero.core.ParentedTransform pt, net.solbero.core.RandomAccessReader stream) throws IOException {
        if (stream.getPosition() >= stream.getSize()) return false;
        return true;
    }
}
