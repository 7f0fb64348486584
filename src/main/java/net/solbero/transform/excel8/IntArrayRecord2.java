/*
 * Reads a record made of three unsigned shorts, a fixed 25-byte block, four more shorts and a
 * trailing byte array sized from the record's declared length, and writes them back in place. The
 * second short is the body length: read hands it to the next frame and also uses it to size the
 * trailing array, and handle later uses it to move the parent stream past the record.
 * matchesRecordType peeks at the leading short to recognise this record type without consuming
 * input.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord2
  implements
    Cloneable,
    DataWriter,
    RecordHandler
{

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public int[] firstArray;

  public int fourthValue;

  public int fifthValue;

  public int sixthValue;

  public int seventhValue;

  public int[] secondArray;

  public RandomAccessReader stream;

  public long startPosition;

  public IntArrayRecord2(
  final Excel8Transform argTransform
  )
  {
    this.transform = argTransform;
  }

  public IntArrayRecord2()
  {
    this.transform = null;
  }

  @Override
  public final void read(
  final RecordCursor cur
  ) throws IOException
  {
    try {
      this.stream = cur.frames[cur.depth].stream;

      this.startPosition = this.stream.getPosition();
      this.firstValue = this.stream.getUnsignedShort();

      this.secondValue = this.stream.getUnsignedShort();
      cur.frames[cur.depth+1].length = secondValue;

      this.thirdValue = this.stream.getUnsignedShort();

      // The first block always holds exactly 25 unsigned bytes, whatever the length field says.
      this.firstArray = new int[25];
      for (int curI=0; curI<this.firstArray.length; ++curI) {
        this.firstArray[curI] = this.stream.getUnsignedByte();
      }

      this.fourthValue = this.stream.getUnsignedShort();

      this.fifthValue = this.stream.getUnsignedShort();

      this.sixthValue = this.stream.getUnsignedShort();

      this.seventhValue = this.stream.getUnsignedShort();

      // the rest of the record body becomes the second array
      if ((secondValue+4-(cur.frames[cur.depth].stream.getPosition() - cur.frames[cur.depth].position)) > 100000) throw new TransformException(
        "Attempted to allocate an array of " + (secondValue+4-(cur.frames[cur.depth].stream.getPosition() - cur.frames[cur.depth].position)) + " items. The limit is " +
          100000 + " items"
        );
      // The size is the body length plus the 4 header bytes minus what the current frame has
      // already consumed; when the frame position is this record's start, 39 bytes have been read
      // (6 + 25 + 8), so a secondValue of 50 leaves 50 + 4 - 39 = 15 bytes.
      this.secondArray = new int[(int)(secondValue+4-(cur.frames[cur.depth].stream.getPosition() - cur.frames[cur.depth].position))];
      for (int curI=0; curI<this.secondArray.length; ++curI) {
        this.secondArray[curI] = this.stream.getUnsignedByte();
      }

    } catch (java.io.IOException iox) {
      throw new TransformException(cur.toString(), iox);
    }
  }

  @Override
  public final void writeData() throws java.io.IOException
  {
    this.stream.setPosition(this.startPosition);
    ((WritableStream)this.stream).putUnsignedShort((firstValue));
    ((WritableStream)this.stream).putUnsignedShort((secondValue));
    ((WritableStream)this.stream).putUnsignedShort((thirdValue));

     // Writes however many elements firstArray holds, so it must stay at 25 for the layout to read
     // back the same.
     for (int curI=0; curI<this.firstArray.length; ++curI) {
       ((WritableStream)this.stream).putUnsignedByte((short)this.firstArray[curI]);
     }

    ((WritableStream)this.stream).putUnsignedShort((fourthValue));
    ((WritableStream)this.stream).putUnsignedShort((fifthValue));
    ((WritableStream)this.stream).putUnsignedShort((sixthValue));
    ((WritableStream)this.stream).putUnsignedShort((seventhValue));

     // The trailing array is written at its current length; resizing it without also updating
     // secondValue makes the rewritten record disagree with its own length.
     for (int curI=0; curI<this.secondArray.length; ++curI) {
       ((WritableStream)this.stream).putUnsignedByte((short)this.secondArray[curI]);
     }
  }

  @Override
  public final Object clone()
  {
    try {
      IntArrayRecord2 result = (IntArrayRecord2)super.clone();
      result.context = null;
      // Both arrays are copied so the clone can be edited on its own; the stream is still shared.
      result.firstArray = this.firstArray == null ? null : (this.firstArray.clone());
      result.secondArray = this.secondArray == null ? null : (this.secondArray.clone());
      return result;
    } catch (CloneNotSupportedException cnsx) {
      throw new Error("Can't happen???");
    }
  }

  public RecordCursor context;

  final Excel8Transform transform;

  @Override
  public void finish(
  final RecordCursor cur
  )  throws IOException
  {

  }

  @Override
  public final void enter(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.handle(cur.frames[cur.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor cur)
    throws IOException
  {
    context = cur;
    cur.handler.endIntArrayRecord2(cur.frames[cur.depth].count);
  }

  @Override
  public final int handle(final RecordCursor cur) throws java.io.IOException
  {
      // The parent position plus the body length plus 4 header bytes lands on the byte after the
      // record.
      cur.frames[cur.depth-1].stream.setPosition(cur.frames[cur.depth-1].position + (cur.frames[cur.depth].length + 4));
      return 0;
  }

  public static boolean matchesRecordType(ParentedTransform argParent, RandomAccessReader argReader)
    throws IOException
  {
    long startPos = argReader.getPosition();
    boolean memResult = true;
    int offset = 0, oldCounter = 0;
    try {
      // Matches the leading short against 2152; a read error answers false, and the finally block
      // restores the reader's position on both paths.
      argReader.setPosition(startPos + offset);
      memResult &= argReader.getUnsignedShort() == 2152;
      return memResult;
    } catch (java.io.IOException iox) {
      return false;
    } finally {
      argReader.setPosition(startPos);
    }
  }
}
