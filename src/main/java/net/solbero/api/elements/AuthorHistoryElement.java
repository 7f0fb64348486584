package net.solbero.api.elements;

/**
 * An element that provides the author history information for a document
*/
public class AuthorHistoryElement extends Element {

  /**
   * A plain container; it writes no attributes of its own.
   */
  public AuthorHistoryElement() {
    super("authorhistory","Contains author history information.");
  }
}
