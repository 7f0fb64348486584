/*
 * Parses a header that starts with a 16-byte class id, followed by a revision, a name of size
 * one-byte code page 1252 units, 24 reserved bytes and a flags word. It writes these back in place
 * at the position where read started. A non-zero flags adds three optional parts: an extra size, a
 * code page and a UTF-16 title. The has flags record which of these were read, and writeData emits
 * exactly those. matchesSignature checks the first 16 bytes against a fixed class id without
 * moving the caller's stream position.
 */
package net.solbero.transform.excel8;

import java.io.IOException;
import java.util.Arrays;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class HeaderRecord3 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public int[] clsid;
  public int revision;
  public long size;
  public EncodedString name;
  public int[] reserved;
  public long flags;
  public long extraSize;
  public boolean hasExtra;
  public int codePage;
  public boolean hasCodePage;
  public EncodedString title;
  public boolean hasTitle;
  public RecordCursor owner;
  public RandomAccessReader stream;
  public long streamPos;
  
  public HeaderRecord3(Excel8Transform transform) {
    this.transform = transform;
  }
  
  public HeaderRecord3() {
    this.transform = null;
  }

  @Override
  final public void read(RecordCursor cursor) throws IOException {
    try {
      // Stores the stream and start position that writeData will overwrite later.
      stream = cursor.frames[cursor.depth].stream;
      streamPos = stream.getPosition();
      clsid = new int[16];
      for (int i = 0;i<clsid.length;i++) {
        clsid[i] = stream.getUnsignedByte();
      }
      revision = stream.getUnsignedShort();
      size = stream.getUnsignedInt();
      // size is the length of the name in one-byte units, starting at the current position.
      name = new EncodedString(stream, stream.getPosition(), size, 1, CharMaps.CODEPAGE_1252);
      reserved = new int[24];
      for (int i = 0;i<reserved.length;i++) {
        reserved[i] = stream.getUnsignedByte();
      }
      flags = stream.getUnsignedInt();
      // All three optional parts depend on the same flags!=0 test, so they are either all present
      // or all absent; any non-zero value selects all three.
      if (flags!=0) {
        extraSize = stream.getUnsignedInt();
        hasExtra = true;
      } else {
        hasExtra = false;
      }
      if (flags!=0) {
        codePage = stream.getUnsignedShort();
        hasCodePage = true;
      } else {
        hasCodePage = false;
      }
      if (flags!=0) {
        // The title length is in two-byte units, so extraSize 10 gives 5 units; an odd extraSize
        // is rounded down.
        title = new EncodedString(stream, stream.getPosition(), extraSize/2, 2, CharMaps.UNICODE_UTF16);
        hasTitle = true;
      } else {
        hasTitle = false;
      }
    } catch (IOException ex) {
      throw new  TransformException(cursor.toString(), ex);
    }
  }

  @Override
  final public void writeData() throws IOException {
    // Seeks back to the start so the record is rewritten in place.
    stream.setPosition(streamPos);
    for (int i = 0;i<clsid.length;i++) {
      ((WritableStream)stream).putUnsignedByte((short)clsid[i]);
    }
    ((WritableStream)stream).putUnsignedShort(revision);
    ((WritableStream)stream).putUnsignedInt(size);
    name.write((WritableStream)stream);
    for (int i = 0;i<reserved.length;i++) {
      ((WritableStream)stream).putUnsignedByte((short)reserved[i]);
    }
    ((WritableStream)stream).putUnsignedInt(flags);
    // Output follows the has flags set during read, not the current flags value. If flags is
    // changed without updating them, the written bytes will not match.
    if (hasExtra) {
      ((WritableStream)stream).putUnsignedInt(extraSize);
    }
    if (hasCodePage) {
      ((WritableStream)stream).putUnsignedShort(codePage);
    }
    if (hasTitle) {
      title.write((WritableStream)stream);
    }
  }

  /**
   * Returns a <code>clone</code> of this object.
   * 
   * @return a clone of this object
   */
  @Override
  final public Object clone() {
    try {
      // The class id and reserved arrays are copied so the clone can change them on its own; name
      // and title stay shared with the original.
      HeaderRecord3 copy = (HeaderRecord3) super.clone();
      copy.owner = null;
      copy.clsid = clsid==null?null:clsid.clone();
      copy.reserved = reserved==null?null:reserved.clone();
      return copy; 
    } catch (CloneNotSupportedException e) { 
      throw new Error("Can't happen???"); 
    } 
  }

  @Override
  public void finish(RecordCursor cursor) throws IOException {
    // do nothing unless required
  }

  @Override
  final public void enter(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.handle(owner.frames[owner.depth].count, this);
  }

  @Override
  final public void exit(RecordCursor cursor) throws IOException {
    owner = cursor;
    owner.handler.endHeaderRecord3(owner.frames[owner.depth].count);
  }
  
  @Override
  final public int handle(RecordCursor cursor) throws IOException {
    return 0;
  }

  // checks whether the stream starts with the expected class id; the position is restored afterwards
  static public boolean matchesSignature(ParentedTransform transform, RandomAccessReader stream) throws IOException {
    // Saves the caller's position, which the finally block restores on every outcome.
    long seekBack = stream.getPosition();
    try {
      boolean match = true;
      int size = 0;
      boolean nullTerminated = false;
      stream.setPosition(seekBack+(long)0);
      int[] clsid = new int[16];
      for (int j = 0;j<clsid.length;j++) {
        clsid[j] = stream.getUnsignedByte();
      }
      // Returns true only when all 16 bytes equal the fixed id, compared in order.
      return match &(Arrays.equals(clsid, new int[] { 0x03,0x03,0x00,0x00,0x00,0x00,0x00,0x00,0xC0,0x00,0x00,0x00,0x00,0x00,0x00,0x46 }));
    } catch (IOException ioe) {
      // A stream that is too short to read 16 bytes counts as no match instead of an error.
      return false;
    } finally {
      stream.setPosition(seekBack);
    }
  }
}
