package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
* The handler used to parse text records.
*/

public final class ExtTextRecord implements Cloneable, EmfElement
  {
  /**
   * Handler for text records; after its fixed fields it steps through the UTF-16 strings that
   * follow.
   */
  final EmfTransform transform;

  public long recordType;
  public long recordSize; 
  public int[] bounds; 
  public long graphicsMode; 
  public float exScale; 
  public float eyScale; 
  public long stringCount; 
  
  public EmfCursor cursor;
  public RandomAccessReader stream;
  public long startPosition;

  /*
  * Construct the handler.
  */

  public ExtTextRecord(EmfTransform transform)
    {
    this.transform = transform;
    }

  /*
  * Construct a handler without a transform.
  */

  public ExtTextRecord()
    {
    this.transform = null;
    }

  /*
  * Read the basic data of the Record for detail parsing.
  */

  @Override
  public final void read(EmfCursor cursor) throws IOException
    {
    try
      {
      stream = cursor.frames[cursor.depth].stream;
      startPosition = stream.getPosition();

      recordType = stream.getUnsignedInt();
      recordSize = stream.getUnsignedInt();
      // The record size goes into the child frame so state 0 can seek to offset plus size.
      cursor.frames[cursor.depth+1].start = recordSize;
      // Reads four signed ints and then the remaining fixed fields in file order.
      this.bounds = new int[4];
      for (int i = 0; i < bounds.length; i++)
        this.bounds[i] = stream.getInt();
      this.graphicsMode = stream.getUnsignedInt();
      this.exScale = stream.getFloat();
      this.eyScale = stream.getFloat();
      this.stringCount = stream.getUnsignedInt();
      }
    catch (IOException e)
      {
      throw new TransformException(cursor.toString(), e);
      }
    }

  @Override
  public final Object clone()
    {
    try
      {
      ExtTextRecord result = (ExtTextRecord) super.clone();
      result.cursor = null;
      result.bounds = this.bounds == null ? null : this.bounds.clone();
      return result;
      }
    catch (CloneNotSupportedException e)
      {
      throw new Error("Can't happen???");
      }
    }

  /*
  * Nothing to skip.
  */

  @Override
  public void skip(EmfCursor cursor) throws IOException
    {
    }

  /*
  * Visit the Record.
  */

  @Override
  public final void visit(EmfCursor cursor) throws IOException
    {
    this.cursor = cursor;
    cursor.currentSink.visitExtTextRecord(cursor.frames[cursor.depth].kind, this);
    }

  /**
  * Emit the Record.
  */

  @Override
  public final void emit(EmfCursor cursor) throws IOException
    {
    this.cursor = cursor;
    cursor.currentSink.endExtTextRecord(cursor.frames[cursor.depth].kind);
    }

  /*
  * Get the next Record.
  */

  @Override
  public final int step(EmfCursor cursor) throws IOException
    {
    /* Return a sequence of UTF-16 string fields */

    int result = -1;

    EmfSlot frame = cursor.frames[cursor.depth];

    // Cleared so that a frame reused on a later pass steps again.
    frame.done = false;

    /*
    * Define the possible Handler sequences.
    */

    while (result < 0)
      {
      switch (frame.state)
        {
        // Seeks the parent stream past the whole record and returns 0 to end its children.
        case 0: // Move to the end of the record

                cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].offset + cursor.frames[cursor.depth].start);
                result = 0;
                break;

        // States 1 to 3 fall through to 5: the count is saved in repeat and size restarts at zero.
        case 1: // Init state machine for object list

        case 2: // Init state machine for word list

        case 3: // Init state machine for word sequence

                frame.repeat = frame.size;
                frame.size = 0;

        case 5: // Begin Utf-16 field

                // Each string found yields kind 15; when none remain the saved count goes back to
                // size and state 0 ends the record.
                if (Utf16StringTable.hasRemaining(cursor.transform, frame.stream))
                  {
                  frame.state = 4;
                  // Kind 15 is "emrTextW"
                  result = cursor.beginRecord(15, cursor.transform.textHandler);
                  }
                else
                  {
                  frame.size = frame.repeat;
                  frame.state = 0;
                  }
                break;

        case 4: // Check for more Utf-16 fields

                // Counts strings emitted; state 5 then tests for another.
                frame.size++;

                frame.state = 5;
                break;

        default: // Reset the state machine

                // An unknown state goes back to 0, so the next loop pass ends the record.
                cursor.frames[cursor.depth].state = 0;
        }
      }

    return result;
    }

  /*
  * Does the stream position look like a text record header?
  */

  public static boolean isExtTextRecord(ParentedTransform parentTransform, RandomAccessReader stream) throws IOException
    {
    // Probe only: the stream position is restored in finally, and a failed read gives false.
    long position = stream.getPosition();

    boolean valid = true;

    try
      {
      stream.setPosition(position + 0);

      // The record type is 0x61
      valid = valid & (stream.getUnsignedInt() == 97L);
      }
    catch (IOException e)
      {
      valid = false;
      }
    finally
      {
      stream.setPosition(position);
      }

    return valid;
    }
  }
