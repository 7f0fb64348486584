/*
 * Reads two unsigned shorts from the current frame and rewrites them in place. isZeroAt is a peek
 * that reports whether the next unsigned short in a stream is zero and leaves the stream position
 * unchanged. enter and exit notify the cursor's handler, while handle completes at once with 0
 * without moving the stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class PaddingCheckRecord implements Cloneable, DataWriter, RecordHandler
{
    public PaddingCheckRecord(Excel8Transform transformX)
    {
        this.transform = transformX;
    }
    
    public PaddingCheckRecord()
    {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {

            stream = cursor.frames[cursor.depth].stream;
            recordStart = stream.getPosition();
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException  {
        stream.setPosition(recordStart);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
    }

    @Override
    public final Object clone()
    {
        try{
            final PaddingCheckRecord copy = (PaddingCheckRecord)super.clone();
            copy.parent = null;
            return copy;
        } catch (final CloneNotSupportedException error) {
            throw new Error("Can't happen???");
        }
    }
final Excel8Transform transform;

       public int firstShort;
       public int secondShort;
       public RecordCursor parent;

       public RandomAccessReader stream;
       public long recordStart;

      /**
       * Returns true only when an unsigned short can be read at the current position and equals 0;
       * the transform argument is not consulted.
       */
      public static boolean isZeroAt(
             net.solbero.core.ParentedTransform transform,
             RandomAccessReader stream
      ) throws java.io.IOException
      {
          // The position is saved so the finally block can restore it on every path, including a
          // failed read.
          long tag = stream.getPosition();
          int result;
          boolean andValue;
          int offset;
          result =  0;
          andValue =  true;
          offset =  0;
          try {
          
              // Seeks to tag plus offset plus 0, which is tag itself while offset stays 0.
              stream.setPosition(
                  tag+(long)
                   (
                       (offset)+
                       (0)
                   )
              );
              // Non-short-circuit & keeps andValue false once any test fails; with one test it is
              // just the comparison, so a read of 0 gives true and 5 gives false.
              andValue =
                 andValue
                 & stream.getUnsignedShort()==
                 0
              ;
              result = andValue?1:0;
              return (result!=0);
          } catch (IOException e) {
              // An IOException from the read counts as not zero instead of propagating.
              return false;
          } finally {
              stream.setPosition(tag);
          }
      }

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException{}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.handle(parent.frames[parent.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        parent = cursor;
        cursor.handler.endPaddingCheckRecord(parent.frames[parent.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        {
            return 0;
        }}
}
