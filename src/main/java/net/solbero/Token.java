package net.solbero;

import net.solbero.core.EncodedString;

/**
 * A token read from the input.
 */

public class Token extends EncodedString {
  /**
   * An integer that describes the kind of this token.
   */
  public int kind;

  /** The position in the source file of this token.*/
  public long position;

  /** The length of this token in the source file. */
  public int length;

  /**
   * beginLine and beginColumn describe the position of the first character
   * of this token; endLine and endColumn describe the position of the
   * last character of this token.
   */
  public int beginLine, beginColumn, endLine, endColumn;

  /**
   * The string image of the token.
   */
  public String image;

  /**
   * A reference to the next token, or null.
   */
  public Token next;

  /**
   * A reference to a special token preceding this token, or null.
   */
  public Token specialToken;

  /**
   * The first character, to save dereferencing.
   */
  public char first;
}
