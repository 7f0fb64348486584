package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.charmap.UnicodeUTF8;

/**
 * Reads UTF-8 characters from a stream into a buffer and hands out tokens from a small reusable pool.
 */
public class XMLTokenManager {
    /**
     * Tokens come from a ring of four that is reused, so a token is overwritten by the fourth
     * getCurrentToken call after it.
     */
    int tokenIndex = -1;
    Token[] tokenPool = new Token[4];

	RandomAccessReader stream;
	long streamPosition;
	int tokenStart;
	int tokenLength;
	char firstChar;
	StringBuffer ownBuffer;
	StringBuffer buffer;

	public Token getCurrentToken(int newKind) {
	    tokenIndex++;
	    // Wraps round to the start of the ring.
	    if(tokenIndex == tokenPool.length) tokenIndex = 0;
	    Token next = tokenPool[tokenIndex];
	    next.next = null;
	    next.kind = newKind;
	    next.position = streamPosition;
	    next.offset = tokenStart;
	    next.length = tokenLength;
	    next.image = null;
	    next.first = firstChar;
	    next.buffer = buffer;

	    return next;
	}

	public XMLTokenManager(RandomAccessReader stream) {
	    this.stream = stream;
	    /*preallocate the token pool*/
		for(int i = 0; i < tokenPool.length;i++)
			tokenPool[i] = new Token();

		buffer = ownBuffer = new StringBuffer();
		tokenStart = 0;
		tokenLength = 0;
	}

	/**
	 * Can be called if the underlying stream is changed
	 * This will clear the instance variable buffer and also the size will be internally reset to zero
	 */
	public void setStream(RandomAccessReader stream) {
	    this.stream = stream;
	    streamPosition = 0;
	    tokenLength = 0;
	    tokenStart = 0;

	    buffer.setLength(0); //emptyBuffer
	}

	public RandomAccessReader getStream() {
	    return stream;
	}

	/**
	 * Set a new buffer without losing the data of the previous buffer
	 */
	public void setBuffer(StringBuffer buffer) {

	    //don't do anything if we're already using this buffer to prevent loss of data
	    if(buffer == this.buffer) return;

        //Move any unconsumed data of the old buffer to the end of the new buffer
        //and reset tokenStart and tokenLength appropriately
	    int newBufferInsertPoint = buffer.length(); //add any data at this position to the new buffer
	    if(this.buffer.length() > tokenStart + tokenLength) {//out buffer has data that needs to be added to the new buffer
	        // Only characters past the current token are moved across; the old buffer is cut back
	        // to the end of the token.
	        buffer.append(this.buffer, tokenStart + tokenLength, this.buffer.length());

	        this.buffer.setLength(tokenStart + tokenLength);
	    }
	    this.buffer = buffer;

	    //Now reset tokenStart and tokenLength appropriately
	    this.tokenStart = newBufferInsertPoint;
	    this.tokenLength = 0;
	}

	/**
	 * Used to indicate that the new buffer can be cleared without fear of data loss of the old buffer
	 */
	public void clearAndSetBuffer(StringBuffer buffer) {
	    if(buffer == this.buffer) {// We are requesting that the same buffer be cleared
	        if(this.buffer.length() > tokenStart + tokenLength) {//does buffer have unprocessed data
    	        //We need to move that unprocessed data to the start of the buffer
    	        this.buffer.delete(0, tokenStart + tokenLength);
	        }
	        else {
                //clear the whole buffer
                this.buffer.setLength(0);
	        }

	        tokenStart = 0;
	        tokenLength = 0;
	    }
	    else {
            buffer.setLength(0);
            if(this.buffer.length() > tokenStart + tokenLength) {//out buffer has unprocessed data
                //We purge first before switching over to the new buffer
                buffer.append(this.buffer, tokenStart + tokenLength, this.buffer.length());
            }

            tokenStart = 0;
            tokenLength = 0;
            this.buffer = buffer;
	    }
	}

	/**
	 * Used by a user of the token buffer to indicate that it hold a reference to the buffer
	 * In such a case we change the buffer of the token manager
	 */
	public void protectBuffer(StringBuffer buffer) {
	    if(buffer == this.buffer) {  //use the internal buffer instead
	        // Clearing ownBuffer first is what lets the unread characters be moved into it. When
	        // the caller's buffer already is ownBuffer, a new internal buffer takes its place.
	        if(buffer == ownBuffer) ownBuffer = new StringBuffer();
	        else ownBuffer.setLength(0);
	        setBuffer(ownBuffer);
	    }
	}

	public char readChar() throws IOException {
	    tokenLength++;
	    // Characters already buffered after a backup are read again from the buffer before the
	    // stream is touched.
	    if(tokenStart + tokenLength <= buffer.length()) {//char already buffered
	        return buffer.charAt(tokenStart + tokenLength - 1);
	    }
	    else { //read char from the stream
            char ch = (char) (stream.getByte() & 0xff);
            // Builds the code point from the lead byte and its continuation bytes, then takes away
            // the UTF-8 offset for that length.
            byte trailingBytes = UnicodeUTF8.trailingBytesForUTF8[ch];
            int result = 0;
            switch (trailingBytes)
            {
                case 0:
                    result = ch;
                    break;
                case 1:
                    result = (ch << 6) + (char)(stream.getByte() & 0xff);
                    break;
                case 2:
                    result = ((ch << 6) + (char)(stream.getByte() & 0xff) << 6) + (char)(stream.getByte() & 0xff);
                    break;
                case 3:
                    result = (((ch << 6) + (char)(stream.getByte() & 0xff) << 6) + (char)(stream.getByte() & 0xff) << 6)
                            + (char)(stream.getByte() & 0xff);
                    break;
                default:
                    break;
            }
            result -= UnicodeUTF8.offsetsFromUTF8[trailingBytes];

            // A char cannot hold values from 0xFFFF up, so they become U+FFFD.
            if (result >= 0xffff) result = 0xFFFD;

            buffer.append((char) result);
            return (char) result;
	    }
	}

	//Line and column tracking is not supported

	public int getColumn() {
	    return 0;
	}

	public int getLine() {
	    return 0;
	}

	public int getEndColumn() {
	    return 0;
	}

	public int getEndLine() {
	    return 0;
	}

	public int getBeginColumn() {
	    return 0;
	}

	public int getBeginLine() {
	    return 0;
	}

	public long getPosition() {
	    return streamPosition;
	}

	public int getLength() {
	    return tokenLength;
	}

	public void backup(int amount) {
		tokenLength = tokenLength - amount;
	}

	public char BeginToken() throws IOException {
        // Position of the new token in the stream: the current stream position less the UTF-8 bytes
        // of the characters buffered but not yet consumed.
        streamPosition = stream.getPosition() - utf8Length(tokenStart + tokenLength);
		tokenStart += tokenLength;
		tokenLength = 0;
		return firstChar = readChar();
	}

	private int utf8Length(int from) {
	    int bytes = 0;
	    for(int i = from; i < buffer.length(); i++) {
	        char c = buffer.charAt(i);
	        bytes += c < 0x80 ? 1 : (c < 0x800 ? 2 : 3);
	    }
	    return bytes;
	}

	public void replaceTrailing(char replacement, int amount) {
	    // Keeps one char in place of amount chars, so the token shrinks by amount-1. Example:
	    // amount 3 shrinks it by 2.
	    tokenLength -= amount - 1;
	    buffer.setLength(buffer.length() - amount); //reduce length of buffer by amount
	    buffer.append(replacement);
	}

	public void removeTrailing(int amount) {
        tokenLength -= amount;
        buffer.setLength(buffer.length() - amount); //reduce length of buffer by amount
	}

	public char peekNextChar() throws IOException {
	    // Decodes one character the same way as readChar, then restores the stream position so
	    // nothing is consumed or buffered.
	    if(tokenStart + tokenLength < buffer.length()) {//next char already buffered
	        return buffer.charAt(tokenStart + tokenLength);
	    }
	    long oldPosition = stream.getPosition();
	    char ch = (char) (stream.getByte() & 0xff);
	    byte trailingBytes = UnicodeUTF8.trailingBytesForUTF8[ch];
	    int result = 0;
	    switch (trailingBytes)
	    {
	        case 0:
	            result = ch;
	            break;
	        case 1:
	            result = (ch << 6) + (char)(stream.getByte() & 0xff);
	            break;
	        case 2:
	            result = ((ch << 6) + (char)(stream.getByte() & 0xff) << 6) + (char)(stream.getByte() & 0xff);
	            break;
	        case 3:
	            result = (((ch << 6) + (char)(stream.getByte() & 0xff) << 6) + (char)(stream.getByte() & 0xff) << 6)
	                    + (char)(stream.getByte() & 0xff);
	            break;
	        default:
	            break;
	    }
	    result -= UnicodeUTF8.offsetsFromUTF8[trailingBytes];

	    if (result >= 0xffff) result = 0xFFFD;

	    stream.setPosition(oldPosition);
	    return (char) result;
	}

	/**
	 * Always returns null
	 */
	public String GetImage() {
	    return null;
	}

	/**
	 * Always returns null
	 */
	public char[] GetSuffix(int len) {
	    return null;
	}

	/**
	 * Does nothing
	 */
	public void Done() {

	}

}
