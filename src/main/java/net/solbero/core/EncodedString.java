package net.solbero.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

import net.solbero.core.charmap.CharMap;
import net.solbero.core.charmap.CharMaps;

/**
 *  This object is used to store strings that are present in data files on
 *  disk or in another data source (IE memory, URL, etc).
 */
public class EncodedString {
  //  The cached Java String built from the encoded data, or null if it
  //  has not been built yet
  private String cachedString=null;
  //  The read position and the remaining code units used by getFirstChars/getNextChars
  private long     readOffset,remainingUnits;
  //  A ByteBuffer that reads and stores chunks of information from disk that
  //  will be used to build the string
  private ByteBuffer chunkBuffer;
  //  Whether or not an exception occurred reading the string
  private boolean        failed=false;

  /** The stream object used to read the string from disk/memory */
  protected RandomAccessReader  stream;
  /** The position (offset) of the string object on the stream */
  protected long     offset;
  /** The number of code units that the string contains */
  protected long     cuCount;
  /** The size of each code unit */
  protected int      cuSize;
  /** The character map used to decode the string */
  protected CharMap  map;


  /** Code unit size of one byte (aka, 8-bit) */
  public static final int CODEUNITSIZE_ONE=1;
  /** Code unit size of two bytes (aka, 16-bit) */
  public static final int CODEUNITSIZE_TWO=2;

//  ********************************************************************
//    CONSTRUCTORS
//  ********************************************************************
  public EncodedString() { stream=null; }
  /**
   * A string built this way has no stream. Only toString and equals work with it, because cuCount
   * is 0.
   */
  public EncodedString(String s) { cachedString=s; }

  /**
   * Creates an instance of the EncodedString class given existing parameters.
   * @param s the stream to read the string from.
   * @param offset the position on the stream this string exists at.
   * @param codeUnitCount the number of code units that the string exists over.
   * @param codeUnitSize the size, in bytes, of each of the code units
   * @param charMap the name of the character map to use for character decoding
   */
  public EncodedString(RandomAccessReader s,long offset,long codeUnitCount,int codeUnitSize,CharMaps charMap) {
    this.stream=s;
    this.offset=offset;
    this.cuCount=codeUnitCount;
    this.cuSize=codeUnitSize;
    // If setPosition fails, cuCount becomes 0, so the string reads back as empty and no exception
    // is thrown.
    this.map=charMap.getInstance();
    try {
      // The stream is left positioned just after the string's bytes, for example offset 100 with 5
      // two-byte units puts it at 110.
      s.setPosition(offset+codeUnitCount*codeUnitSize);
    } catch (IOException ex) {
      failed=true;
      cuCount=0;
    }
  }

  /**
   * This constructor allows specifying a CharMap to be used in this string
   */
  public EncodedString(RandomAccessReader s,long offset,long codeUnitCount,int codeUnitSize,CharMap charMap) {
    this.stream=s;
    this.offset=offset;
    this.cuCount=codeUnitCount;
    this.cuSize=codeUnitSize;
    this.map=charMap;
    try {
      s.setPosition(offset+codeUnitCount*codeUnitSize);
    } catch (IOException ex) {
      failed=true;
      cuCount=0;
    }
  }

  /**
   * Creates an instance of the EncodedString class while allowing the stream position
   *   to be maintained.
   * @param s the stream to read the string from.
   * @param offset the position on the stream this string exists at.
   * @param codeUnitCount the number of code units that the string exists over.
   * @param codeUnitSize the size, in bytes, of each of the code units
   * @param charMap the name of the character map to use for character decoding
   * @param setStreamPosition whether to set the stream position to the end of the string
   */
  public EncodedString(RandomAccessReader s,long offset,long codeUnitCount,int codeUnitSize,CharMaps charMap,boolean setStreamPosition) {
    this.stream=s;
    this.offset=offset;
    this.cuCount=codeUnitCount;
    this.cuSize=codeUnitSize;
    this.map=charMap.getInstance();
    // When setStreamPosition is false, the stream position is not touched and the caller keeps
    // control of it.
    if (setStreamPosition) {
      try {
        s.setPosition(offset+codeUnitCount*codeUnitSize);
      } catch (IOException ex) {
        failed=true;
        cuCount=0;
      }
    }
  }

  /**
   * This constructor allows specifying a CharMap to be used in this string
   */
  public EncodedString(RandomAccessReader s,long offset,long codeUnitCount,int codeUnitSize,CharMap charMap,boolean setStreamPosition) {
    this.stream=s;
    this.offset=offset;
    this.cuCount=codeUnitCount;
    this.cuSize=codeUnitSize;
    this.map=charMap;
    if (setStreamPosition) {
      try {
        s.setPosition(offset+codeUnitCount*codeUnitSize);
      } catch (IOException ex) {
        failed=true;
        cuCount=0;
      }
    }
  }

  /**
   * Creates an instance of the EncodedString class by reading the length of the string
   *   from the stream.
   * @param s the stream that the String exists on.
   * @param codeUnitSize the size, in bytes, of each of the code units
   * @param charMap the name of the character map
   */
  public EncodedString(RandomAccessReader s,long offset,int codeUnitSize,CharMaps charMap) {
    this.stream=s;
    this.offset=offset;
    this.cuSize=codeUnitSize;
    this.map=charMap.getInstance();
    //  For 8/16-bit strings, simply seek to the string's terminating NULL character.  All
    //  other strings sizes are undefined.
    if (codeUnitSize==EncodedString.CODEUNITSIZE_ONE) {
      try {
        while (s.getByte()!=0) cuCount++;
      } catch (IOException ex) {
        failed=true;
        cuCount=0;
      }
    } else if (codeUnitSize==EncodedString.CODEUNITSIZE_TWO) {
      try {
        while (s.getChar()!='\0') cuCount++;
      } catch (IOException ex) {
        failed=true;
        cuCount=0;
      }
    }
  }

//  ********************************************************************
//    SETTER METHODS
//  ********************************************************************
  /**
   * Sets the character map to use with this string.
   * @param charMap the name of the character map to use
   */
  public void setCharMap(CharMaps charMap) {
    this.map=charMap.getInstance();
    // Each setter clears the cached String so that toString rebuilds it with the new parameters.
    this.cachedString=null;
  }

  /**
   * Sets the character map to use with this string.
   */
  public void setCharMap(CharMap map) {
    this.map=map;
    this.cachedString=null;
  }

  /**
   * This method is used to set the stream that this EncodedString will use.
   * @param newStream the stream that the string will use.
   */
  public void setStream(RandomAccessReader newStream) {
    this.stream=newStream;
    this.cachedString=null;
  }

  /**
   * This method is used to set the base offset that this EncodedString will use.
   * @param newOffset the new offset for the EncodedString
   */
  public void setOffset(long newOffset) {
    this.offset=newOffset;
    this.cachedString=null;
  }

  /**
   * This method is used to set the size of the code units that this EncodedString will use.
   * @param newSize the new code unit size for the EncodedString
   */
  public void setCodeUnitSize(int newSize) {
    this.cuSize=newSize;
    this.cachedString=null;
  }

  /**
   * Sets the number of code units that the string extracts.
   * @param newCount the number of code units the string contains
   */
  public void setCodeUnitCount(long newCount) {
    this.cuCount=newCount;
    this.cachedString=null;
  }

  /**
   * Used to adjust the offset of the EncodedString.
   * @param  offsetDelta  specifies the amount to adjust the offset by
   */
  public void addOffset(long offsetDelta) {
    offset+=offsetDelta;
    cachedString=null;
  }

  /**
   * Used to add length to the EncodedString.
   * @param  lengthDelta  specifies the amount to adjust the length by
   */
  public void addLength(long lengthDelta) {
    cuCount+=lengthDelta;
    cachedString=null;
  }

  /**
   * If the passed stream is the stream this EncodedString is read from, this method
   * advances that stream's position past the string so that it is not overwritten.
   * Otherwise nothing is done.
   * @param out the stream own which to write the EncodedString
   * @throws java.io.IOException if an I/O error occurs during writing.
   */
  public void write(WritableStream out) throws IOException {
    //  If the streams are the same, simply set the position in the stream to the end
    //  of this string to prevent any overwriting from occurring!
    if (out==stream) {
      long currentPosition=out.getPosition();
      // The position moves forward by the string's byte length, so writing over the source does
      // not overwrite the string's bytes.
      out.setPosition(currentPosition+(cuSize*cuCount));
    }
  }

//  ********************************************************************
//    GETTER METHODS
//  ********************************************************************
  /**
   * Returns the stream that the EncodedString will read from.
   * @return the stream object
   */
  public RandomAccessReader getStream() { return stream; }

  /**
   * A function that returns the size, in bytes, of the EncodedString's code units.
   * @return the size of the EncodedString's code units.
   */
  public int getCodeUnitSize() { return cuSize; }
  /**
   * A function that returns the number of code units in the EncodedString.
   * @return the number of the EncodedString's code units.
   */
  public long getCodeUnitCount() { return cuCount; }

  //  ------------------------------------------------------------------

  /**
   * Returns the offset of the EncodedString on its stream.
   * @return a long containing the offset of the EncodedString.
   */
  public long getOffset() { return offset; }

  //  ********************************************************************
  //    STRING-RELATED METHODS
  //  ********************************************************************

  /**
   * Reads the passed stream until the terminating NULL character is found.  For
   * 8/16-bit strings, this simply reads the stream until a NULL byte is found.  For
   * other code unit sizes, nothing is read.
   */
  public static void skip(RandomAccessReader ps,int codeUnitSize) throws IOException {
    if (codeUnitSize==EncodedString.CODEUNITSIZE_ONE) {
      while (ps.getByte()!=0) {};
    } else if (codeUnitSize==EncodedString.CODEUNITSIZE_TWO) {
      while (ps.getChar()!='\0') {};
    }
  }

  /**
   * Returns the string described by this object as a Java String object.  If
   * the string is too long or cannot be read, this function will return a String
   * describing the error that occurred.
   * @return a Java String object containing the string described by this object.
   */
  @Override
  public String toString() {
    //  If there's a cached String object, return it - otherwise we
    //  need to build a new String object
    if (cachedString==null) {
      //  If the string is zero-length, simply return an empty string.
      if (cuCount==0) {
        cachedString="";
        return cachedString;
      } else if (cuCount>20480) {
        cachedString="ERROR: String too long to be returned as Java String object!";
        return cachedString;
      }

      //  A normal, valid string needs to be prepared in the Java String object
      try {
        // Sizing the buffer to cuCount assumes each code unit decodes to at most one char.
        CharBuffer cbuffer=CharBuffer.allocate((int)cuCount);
        long oldPosition=stream.getPosition();
        stream.setPosition(offset);
        if (getFirstChars(cbuffer)) {
          while (getNextChars(cbuffer)) {}
        }
        cbuffer.flip();
        cachedString=cbuffer.toString();
        // The caller's stream position is restored. If reading throws, however, the position is
        // not restored and the error text is cached.
        stream.setPosition(oldPosition);
      } catch (IOException ex) {
        cachedString="ERROR: IOException while reading string!";
      }
    }
    return cachedString;
  }

  @Override
  public boolean equals(Object o) {
    // This compares the decoded text against o, so it is only true when o is a String with the
    // same contents.
    return toString().equals(o);
  }

  /**
   * This method fills a passed CharBuffer from the beginning of the EncodedString to
   *   the buffer's remaining length.  It does this by using CharMap.getChars.  It 
   *   uses getNextChars to get the first set of chars.
   */
  public boolean getFirstChars(CharBuffer cbuffer) throws IOException {
    //  If there is no buffer object, we need to create one
    if (chunkBuffer==null) {
      long byteLength=cuCount*cuSize;
      // The chunk buffer is at most 2048 bytes and is allocated once. Its size comes from the
      // length at the first call, so later length changes reuse the same buffer.
      if (byteLength<2048) chunkBuffer=ByteBuffer.allocate((int)byteLength);
      else chunkBuffer=ByteBuffer.allocate(2048);
      chunkBuffer.order((stream.getBigByteOrder() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN));
    }
    //  Setup pending position data
    readOffset=offset;
    remainingUnits=cuCount;
    return getNextChars(cbuffer);
  }

  /**
   * This method fills a passed CharBuffer from the last position used by getFirstChars
   *   or getNextChars.
   */
  public boolean getNextChars(CharBuffer cbuffer) throws IOException {
    if (remainingUnits>0) {
      long saveOffset=stream.getPosition();
      boolean complete=false;
      while (!complete && remainingUnits>0 && cbuffer.hasRemaining()) {
        stream.setPosition(readOffset);
        chunkBuffer.clear();
        //  If we can't fill the entire buffer, we should limit it to only the remaining units
        long bytesToRead=remainingUnits*cuSize;
        // The read is capped at the bytes still needed. For example, 3 units of 2 bytes limits it
        // to 6.
        if (bytesToRead<chunkBuffer.remaining()) chunkBuffer.limit((int)bytesToRead);
        else bytesToRead=chunkBuffer.remaining();
        ByteBuffer tmpByteBuffer=stream.get(chunkBuffer);

        //  Setup the ByteBuffer limit to reflect the remaining units
        int limit=tmpByteBuffer.limit();
        int startPosition=tmpByteBuffer.position();
        // stream.get may return a buffer other than chunkBuffer. The limit is set relative to its
        // own position so that getChars sees only this chunk.
        tmpByteBuffer.limit(tmpByteBuffer.position()+(int)bytesToRead);

        complete=map.getChars(tmpByteBuffer,cbuffer);
        //  Update the amount of data to be read and the current offset we're at
        int bytesRead=tmpByteBuffer.position()-startPosition;
        readOffset+=bytesRead;
        // Only whole units that getChars actually consumed are counted, so a partial unit is read
        // again on the next pass.
        remainingUnits-=(bytesRead/cuSize);
        //  Reset the proper position information
        tmpByteBuffer.position(startPosition+(int)bytesToRead);
        tmpByteBuffer.limit(limit);
      }
      stream.setPosition(saveOffset);
      // The return value is true only when units are left and the map did not report completion.
      return (remainingUnits>0)?!complete:false;
    }
    return false;
  }

  /**
   * This method converts the EncodedString into a float, reading it from the base
   *   stream.  It interprets the string as an ASCII-decimal number.
   * @return the float value of the string.
   */
  public float toFloat() throws IOException {
    //  Parse the start of the string to an float
    byte ch=' ';
    int ival=0,sign=1;
    double fracval=0,fracnum=1;
    int expval=0,expsign=1;
    long saveOffset=stream.getPosition();
    stream.setPosition(offset);
    int stringLen=(int)cuCount;

    //  Skip any leading spaces
    while (stringLen>0) {
      stringLen--;
      ch=stream.getByte();
      if (ch!=' ') break;
    }
    //  Check if a sign is present
    switch (ch) {
      // The minus case falls through into plus, so both consume the sign byte.
      case '-': sign=-1;
      case '+': {
          if (stringLen<=0) return 0.0f;
          stringLen--;
          ch=stream.getByte();
        }
    }
    //  Grab the integer part of the float
    while (ch>='0' && ch<='9') {
      ival=(ival*10)+(ch-'0');
      if (stringLen<=0) break;
      stringLen--;
      ch=stream.getByte();
    }

    //  Grab the fractional part of the float
    if (ch=='.' && stringLen>0) {
      stringLen--;
      ch=stream.getByte();
      while (ch>='0' && ch<='9') {
        fracnum/=10;
        fracval+=(ch-'0')*fracnum;
        if (stringLen<=0) break;
        stringLen--;
        ch=stream.getByte();
      }
    }

    //  Grab the exponential part of the float
    if ((ch=='e' || ch=='E') && stringLen>0) {
      stringLen--;
      ch=stream.getByte();
      //  Check if a sign is present
      switch (ch) {
        case '-': expsign=-1;
        case '+': {
            // Unlike the mantissa sign, this step does not check stringLen, so it can read one
            // byte past the string.
            stringLen--;
            ch=stream.getByte();
          }
      }
      //  Grab the exponential integer part of the float
      while (ch>='0' && ch<='9') {
        expval=(expval*10)+(ch-'0');
        if (stringLen<=0) break;
        stringLen--;
        ch=stream.getByte();
      }
    }

    //  Generate the final float value to return to the user
    float rval=(float)(ival+fracval)*sign;
    if (expval!=0) {
      //  Negative exponent is actually a division
      if (expsign==-1) {
        for (int n=0; n<expval; n++) rval/=10;
      } else {
        for (int n=0; n<expval; n++) rval*=10;
      }
    }
    stream.setPosition(saveOffset);
    return rval;
  }

  /**
   * This method converts the EncodedString into an integer, reading it from the base
   *   stream.  It interprets the string as an ASCII-decimal number.
   * @return an integer of the string.
   */
  public int toInt() throws IOException {
    //  Parse the start of the string to an integer
    byte ch=' ';
    int sign=1;
    int ival=0;
    long saveOffset=stream.getPosition();
    stream.setPosition(offset);
    int stringLen=(int)cuCount;

    //  Skip any leading spaces
    while (stringLen>0) {
      stringLen--;
      ch=stream.getByte();
      if (ch!=' ') break;
    }
    //  Check if a sign is present
    switch (ch) {
      case '-': sign=-1;
      case '+': {
          if (stringLen<=0) return 0;
          stringLen--;
          ch=stream.getByte();
        }
    }
    //  Now parse the integer value
    while (ch>='0' && ch<='9') {
      // Ten or more digits can overflow int silently.
      ival=(ival*10)+(ch-'0');
      if (stringLen<=0) break;
      stringLen--;
      ch=stream.getByte();
    }
    stream.setPosition(saveOffset);
    return sign*ival;
  }

}
