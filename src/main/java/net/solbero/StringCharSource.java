/*
 * Character source over an in-memory string for a tokenizer. BeginToken marks a token start,
 * readChar advances, backup rewinds, and getCurrentToken packs the start, length and first char
 * into a Token. Line, column, image and suffix queries return zero or null, and the stream
 * accessors throw.
 */
package net.solbero;

import java.io.EOFException;
import java.io.IOException;

import net.solbero.core.RandomAccessReader;

public class StringCharSource implements CharStream
{
  private final String input;
  private int position;
  private int tokenStart;
  private int tokenLength;
  private char firstChar;

  public StringCharSource(String s) {
    this.input = s;
    position = 0;
    tokenStart = 0;
    tokenLength = 0;
  }

  public  char readChar() throws IOException
  {
    // Reading past the last char throws EOFException rather than returning a sentinel.
    if (position >= input.length())
      throw new EOFException();

    char c = input.charAt(position);
    ++position;
    ++tokenLength;
    return c;
  }

  /**
   * Starts a new token at the current position and reads its first char. tokenLength is reset to 0
   * and then counts every char read, including the first.
   */
  public  char BeginToken() throws IOException
  {
    tokenStart = position;
    firstChar = 0;
    tokenLength = 0;
    return firstChar =  readChar();
  }

  /**
   * Returns the start offset of the current token, not the read position.
   */
  public long getPosition() {
    return tokenStart;
  }

  public int getLength() {
    return tokenLength;
  }

  public   void backup(int amount) {
    // amount may equal position, rewinding to offset 0. For example, position 6 with length 4 and
    // backup 2 gives position 4 and length 2, so the next two reads return the same chars again.
    if (amount > position) {
      throw new IllegalArgumentException
	  ("amount greated than sourcePos");
    }
    position -= amount;
    tokenLength -= amount;
  }

  public   String GetImage(){ return null; }
   public    char[] GetSuffix(int len) { return null; }
   public    void Done(){ }
   public  void setStream(RandomAccessReader stream) {
     throw new IllegalArgumentException("setStream may not be called");
   }
   public   RandomAccessReader getStream() {
     throw new IllegalArgumentException("getStream may not be called");
   }
    /**
     * A fresh Token is built on each call; its image stays null, so callers work from position and
     * length.
     */
    public Token getCurrentToken(int type) {
      Token token = new Token();
      token.next = null;
      token.kind = type;
      token.position = tokenStart;
      token.length = tokenLength;
      token.image = null;
      token.first = firstChar;
      return token;
    }

    public    int getEndColumn() { return 0; }
    public    int getEndLine() { return 0; }
     public   int getBeginColumn() { return 0; }
     public   int getBeginLine() { return 0; }
     public   int getColumn() { return 0; }
     public int getLine() { return 0; }
}
