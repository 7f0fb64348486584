/*
 * Reads one table directory entry with a 4-byte tag, checksum, offset and length, then builds a
 * range stream over the table's bytes. step swaps the frame's stream for that range and pushes
 * os2Table as step 65, limited to length, then restores the directory stream and position. On
 * finishing it sets the parent frame's stream to that frame's baseOffset plus 16, which is where
 * the next entry begins. isOs2Table checks the tag at the reader's position without moving it.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Parses one entry of a TrueType font's table directory.
 */
public final class TableDirectoryEntry
    implements Cloneable, DataWriter, TtfStep {
  final TtfTransform transform;

  public EncodedString tag;

  public long checksum;

  public long offset;

  public long length;

  public RandomAccessReader tableReader;

  public long tableOffset;

  public ParseContext context;

  public RandomAccessReader stream;

  public long startPosition;

  public TableDirectoryEntry(TtfTransform transform) {
    super();
    this.transform = transform;
  }

  public TableDirectoryEntry() {
    super();
    transform = null;
  }

  @Override
  public final void read(ParseContext context) throws IOException {
    try {
      stream = context.frames[context.depth].stream;
      startPosition = stream.getPosition();
      // The tag is decoded as 4 bytes in code page 1252.
      tag = new EncodedString(stream, stream.getPosition(), 4, 1, CharMaps.CODEPAGE_1252);
      checksum = stream.getUnsignedInt();
      offset = stream.getUnsignedInt();
      length = stream.getUnsignedInt();

      // The offset is used as an absolute position in the stream that holds the directory.
      tableOffset = offset;
      stream.setPosition(tableOffset);
      // For example, offset 256 and length 96 give a range over bytes 256 to 351.
      tableReader = StreamFactory.createRange(stream, stream.getPosition(), length);

      // This leaves the stream just past the table body (position 352 in the example above); step
      // later moves the parent stream to the next entry.
      stream.setPosition(stream.getPosition()+length+0);
    } catch ( IOException cause ) {
      throw new TransformException(context.toString(), cause);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewrites the entry at startPosition and then leaves the stream at tableOffset, where the
    // table body begins.
    stream.setPosition(startPosition);
    tag.write((WritableStream)stream);
    ((WritableStream)stream).putUnsignedInt(checksum);
    ((WritableStream)stream).putUnsignedInt(offset);
    ((WritableStream)stream).putUnsignedInt(length);
    stream.setPosition(tableOffset);
  }

  @Override
  public final Object clone() {
    try {
      TableDirectoryEntry copy = (TableDirectoryEntry)super.clone();
      copy.context = null;
      return copy;
    } catch ( CloneNotSupportedException cause ) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void assignVariable(ParseContext context) throws IOException {

  }

  @Override
  public final void enter(ParseContext context) throws IOException {
    this.context = context;
    context.visitor.visit(context.frames[context.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext context) throws IOException {
    this.context = context;
	context.visitor.leaveTableDirectoryEntry(context.frames[context.depth].stepIndex);
  }

  // Parses the table's contents from its own range stream, then restores the directory stream.
  @Override
  public final int step(ParseContext context) throws IOException {
    int result = -1;
    StepState frame = context.frames[ context.depth ];
    frame.pending = false;

    while ( result < 0 ) {
      switch ( frame.state ) {
      case 0:
        {
          // Runs each time the step finishes: the parent stream moves to its baseOffset plus 16,
          // the size of one entry, whatever the table parse left behind.
          context.frames[ context.depth-1 ].stream.setPosition(context.frames[ context.depth-1 ].baseOffset+16);
          result = 0;
          continue;
        }

      case 1:
      case 2:
        {
          // Without a range stream the table body is skipped and the step finishes.
          if ( (tableReader)==null ) {
            frame.state = 0;
            continue;
          }
          // The directory stream and its position are saved so state 3 can restore them once the
          // table has been parsed.
          frame.savedStream = frame.stream;
          frame.savedPosition = frame.stream.getPosition();
          frame.stream = tableReader;
          // The range stream is positioned at this frame's baseOffset.
          frame.stream.setPosition((context.frames[ context.depth ].baseOffset+0));
          // State 3 is set before the push, so the restore runs when the OS/2 table step returns.
          frame.state = 3;
          result = context.pushFrameLimited(65, context.transform.os2Table, (int)(length));
          continue;
        }

      case 3:
        {
          frame.stream = frame.savedStream;
          frame.stream.setPosition(frame.savedPosition);
          frame.state = 0;
          continue;
        }

      default:
        context.frames[ context.depth ].state = 0;
      }
    }
    return result;
  }
    /***
     * Checks the entry at the reader's current position; the reader's position is restored afterwards.
     * @param parentedTransform The parsing transform; not used by the check.
     * @param reader The reader for the stream being transformed.
     * @return True if the table at the current position is an OS/2 table, otherwise false.
     * @throws IOException if the reader's position cannot be restored
     */
  public static boolean isOs2Table(
      ParentedTransform parentedTransform, RandomAccessReader reader) throws IOException {
    long startPosition = reader.getPosition();
    boolean result = true;

    try {
      reader.setPosition(startPosition+0);
      // The match is an exact comparison of the decoded 4-byte tag with "OS/2".
      result = result&((new EncodedString(reader, reader.getPosition(), 4, 1, CharMaps.CODEPAGE_1252)).equals("OS/2"));
      return result;
    } catch ( IOException cause ) {
      // A read failure counts as no match; the finally block still restores the position.
      return false;
    } finally {
		reader.setPosition(startPosition);
    }
  }
}
