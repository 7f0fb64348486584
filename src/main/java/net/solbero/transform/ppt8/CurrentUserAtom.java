/*
 * Reads a record header followed by a UTF-16 text body, reports the record to the cursor's
 * handler, and can write both back at the same stream position. The static checkSignature tests
 * whether a stream position holds such a record and leaves the stream where it found it. process
 * never descends into child records. It only moves the parent stream past this record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

final public class CurrentUserAtom implements Cloneable, DataWriter, RecordHandler
{
  final Ppt8Transform transform;

          public int recVersion;
          public int recInstance;
          public int recType;
          public int length;
  public EncodedString text;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPosition;

	public CurrentUserAtom(Ppt8Transform t)
  {
    transform = t;
  }
  
  public CurrentUserAtom()
  {
    transform = null;
  }

  @Override
  public final void read(RecordCursor c) throws IOException
  {
    // aa counts header bits not yet used. The first loop reads one byte, and its low 4 bits become
    // recVersion. Its upper 4 bits then join the next byte to form the 12-bit recInstance.
    int i=0, aa;

    try
    {
    stream = c.records[c.depth].stream;

    startPosition = stream.getPosition();

    for (aa=0;aa<4; aa+=8) i |= stream.getUnsignedByte() << aa;
    recVersion = i & 0xf;
    i >>= 4; aa-=4;

    for (; aa<12; aa+=8) i |= stream.getUnsignedByte() << aa;
    recInstance = i & 0xfff;
    i >>= 12; aa-=12;

    recType = stream.getUnsignedShort(); //recType

    length = stream.getInt(); //recLen
    // Stored in the next frame, because process reads the length from its own frame. It therefore
    // runs one level deeper than read does.
    c.records[c.depth+1].length = length;
    // The text takes length/2 two-byte units starting right after the 8-byte header, so an odd
    // length leaves its last byte out. For example, length 16 gives 8 characters.
    text = new EncodedString(stream, stream.getPosition(), length/2, 2, CharMaps.UNICODE_UTF16);
    }catch (IOException e) {throw new TransformException(c.toString(), e);}
  }

  @Override
  public final void writeData() throws IOException
  {
    int i=0, aa;

    // Overwrites the header read earlier and then the text. The stream must be a WritableStream.
    // recVersion must fit in 4 bits and recInstance in 12, since they are ORed together without
    // masking.
    stream.setPosition(startPosition);
    aa=0;
    i |= (recVersion)<<aa;
    aa+=4;
    for (;aa>=8;aa-=8,i>>>=8)((WritableStream)stream).putUnsignedByte((short)(i & 0xff));

    i |= (recInstance)<<aa;
    aa+=12;
    for (;aa>=8;aa-=8,i>>>=8)((WritableStream)stream).putUnsignedByte((short)(i & 0xff));

    ((WritableStream)stream).putUnsignedShort(recType);
    ((WritableStream)stream).putInt(length);

    text.write((WritableStream)stream);
  }

  @Override
	public final Object clone()
  {
    try
    {
      CurrentUserAtom o = (CurrentUserAtom)super.clone();
      // The copy shares the stream and text but drops the cursor, which attach or detach set
      // again.
      o.context = null;
      return o;
    }catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    } 
  }

		@Override
		public void postRead(RecordCursor c) throws IOException
    {
    }

  @Override
  final public void attach(RecordCursor c) throws IOException
  {
    context = c;
    // Keeps the cursor and reports this atom to the cursor's handler under the frame's index.
    // detach sends the matching end call.
    c.handler.visitCurrentUserAtom(c.records[c.depth].index, this);
  }
  
  @Override
  final public void detach(RecordCursor c) throws IOException
  {
    context = c;
    c.handler.endCurrentUserAtom(c.records[c.depth].index);
  }

	/**
	 * Always returns 0 at once. The parent stream moves to the parent frame's startOffset plus the
	 * 8-byte header plus the body length, for example 200 + 8 + 30 = 238.
	 */
	@Override
	public final int process(RecordCursor c) throws IOException
	{
    // move the parent stream past this record
    c.records[c.depth-1].stream.setPosition(c.records[c.depth-1].startOffset + (long)(c.records[c.depth].length + 8));

		return 0;
	}

  // Checks signature of the CurrentUserAtom
  // Return TRUE if signature is valid
  // Returns FALSE if signature is not correct

  public static boolean checkSignature(ParentedTransform parent, RandomAccessReader stream) throws IOException
  {
    // Three fields are read at fixed offsets from npos. The finally block puts the stream back at
    // npos, so callers see no movement even when reading fails.
    long npos = stream.getPosition();
    boolean gotCC = true;
    int version = 0;
    int top = 0;

    try
    {
      stream.setPosition(npos+2L);
      version = stream.getUnsignedShort();
      // Only the type field at offset 2 is tested. The version and instance bytes at offset 0 are
      // not.
      gotCC = gotCC && (version == (0x0fba));

      stream.setPosition(npos+4L);
      top = stream.getInt();

      stream.setPosition(npos+8L);
      // The int at offset 4 is the byte length, and half of it, rounded down, is the character
      // count.
      EncodedString test = new EncodedString(stream, stream.getPosition(), top/2, 2, CharMaps.UNICODE_UTF16);

      // The record is accepted only if the type matched and the text equals one of the three
      // listed names.
      gotCC = gotCC && (test.equals("___PPT10")||(test.equals("___PPT9")||(test.equals("___PPT11"))));
      return gotCC;
    }catch (IOException e)
    {
    }
    finally
    {
      stream.setPosition(npos);
    }
    // Reached only after an IOException was caught, which counts as a failed signature.
    return false;
  }

}//end current user atom class
