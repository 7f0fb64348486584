/*
 * Handles a wordprocessing element whose text content is one enumeration keyword, converting
 * between that text and an int code. `mapEnumeration` turns buffer text into a code through the
 * transform's lookup, and `unmapEnumeration` turns a code back into a keyword from the shared
 * `keywordNames` table. `sendEvent` stores the cursor, then either passes the element to a
 * registered wordprocessing listener or emits `startElement` plus any text. When `pendingContent`
 * is set, `unbind` rewrites the element's simple content from `enumValue`; `write` first builds
 * the element's name and prefix, then writes the same content.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumSimpleContentCopyHandler
    implements EnumerationMapper {

  /**
   * Cleared by `readData` and `unbind`; only a caller that sets it to true makes `unbind` rewrite
   * the content.
   */
  public boolean pendingContent;
  public boolean modified;
  public XmlCursor reader;
  /**
   * Code written out through `unmapEnumeration`. The value 0 produces empty content.
   */
  public int enumValue;

  public EnumSimpleContentCopyHandler() {
    this(null);
  }

  public EnumSimpleContentCopyHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * readData
   * 
   * @param reader
   *          XmlCursor
   */
  public void readData(XmlCursor reader) throws IOException {
    // The flag is cleared before the cursor reads the element's simple text, so a fresh read does
    // not trigger a rewrite.
    this.pendingContent = false;
    reader.readSimpleContent();
  }

  /**
   * isModified
   * 
   * @return boolean
   */
  public boolean isModified() {
    return this.modified;
  }

  /**
   * unbind
   * 
   * @throws IOException
   */
  public void unbind() throws IOException {
    // Depends on `reader` having been stored by `sendEvent`. Clearing the flag first makes any
    // further call a no-op until the flag is set again.
    if (!this.pendingContent) {
      return;
    }
    this.pendingContent = false;
    ElementInfo ePSA_ = this.reader.levels[reader.elementLevel].element;
    // The buffer is given to `protectBuffer` before new content is appended after its existing
    // text.
    this.reader.protectBuffer(ePSA_.buf);
    this.writeEnumContent(this.reader, ePSA_);
  }

  /**
   * writeEnumContent
   * 
   * @param writer
   *          TransformLookup
   * @param to
   *          ElementInfo
   */
  public void writeEnumContent(TransformLookup writer, ElementInfo to) throws IOException {
    ElementInfo ePSA_ = to;
    StringBuffer buf_ = ePSA_.buf;
    to.modified = true;
    // The old content is not removed. New text is appended at the end of the buffer, and the
    // content offset and length are moved to point at it. For example, with a buffer of length 10
    // and a 4-character keyword, the offset becomes 10 and the length 4.
    ePSA_.simpleContentOffset = ePSA_.buf.length();
    this.unmapEnumeration(buf_, this.enumValue);
    ePSA_.simpleContentLength = ePSA_.buf.length() - ePSA_.simpleContentOffset;
  }

  /**
   * write
   * 
   * @param context
   *          TransformLookup
   * @param prefixes
   *          NamespaceResolver
   * @param namespace
   *          XmlNamespace
   * @param name
   *          String
   * @param to
   *          ElementInfo
   */
  public void write(TransformLookup context, NamespaceResolver prefixes, XmlNamespace namespace, String name, ElementInfo to) throws IOException {
    ElementInfo ePSA_ = to;
    ePSA_.reset();
    // If `reset` leaves the buffer empty, the name occupies the positions from 0 up to
    // `elementLength`, and any prefix follows it directly.
    to.elementOffset = 0;
    ePSA_.buf.append(name);
    to.elementLength = ePSA_.buf.length();
    to.elementNamespace = namespace;
    if (to.elementNamespace == to.defaultNamespace) {
      to.prefixLength = 0;
    }
    else {
      String n_ = to.mapNamespace(to.elementNamespace, prefixes);
      to.prefixOffset = ePSA_.buf.length();
      ePSA_.buf.append(n_);
      to.prefixLength = ePSA_.buf.length() - to.prefixOffset;
    }
    this.writeEnumContent(context, to);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int length)
      throws TransformException {
    // Empty text maps to code 0 without a lookup. This is the same code that `unmapEnumeration`
    // turns into no text.
    if (length == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(buf, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
    // Code 0 appends nothing, giving empty content. Any other code indexes `keywordNames`
    // directly, so it must be within that array's bounds.
    if (value == 0) {
      return;
    }
    buf.append(MsooxWordProcessingTransform.keywordNames[value]);
  }

  /**
   * sendEvent
   * 
   * @param reader
   *          XmlCursor
   */
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementInfo ePSA_ = ePPS_.element;
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.
        openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      // The listener receives this handler, so it can set `enumValue` and `pendingContent` before
      // `unbind` is called.
      n_.handle(ePPS_.elementId, ePSA_, this);
    }
    else {
      reader.eventHandler.startElement(ePSA_);
      // With no listener, text is emitted only when the content is not empty, so empty content
      // produces just the start element.
      if (ePSA_.simpleContentLength > 0) {
        reader.eventHandler.text(ePSA_.buf, ePSA_.simpleContentOffset,
                                 ePSA_.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.
        openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      n_.afterEnumSimpleContentCopyHandler(ePPS_.elementId, ePPS_.element);
    }
    else {
      reader.eventHandler.endElement(ePPS_.element);
    }
  }

  /**
   * setVariables
   * 
   * @param reader
   *          XmlCursor
   */
  public void setVariables(XmlCursor reader) {
  }

  MsooxWordProcessingTransform transform;

  /**
   * moveNextChild
   * 
   * @param reader
   *          XmlCursor
   * @return int
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    {
      // Reads the parent level, so `elementLevel` must be at least 1. The element end is read only
      // for a parent that is not empty at depth greater than 2; the method returns 0 in every
      // case.
      ParseState n_ = reader.levels[(reader.elementLevel - 1)];
      if ((!n_.element.elementEmpty) &&
          (reader.elementLevel > 2)) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }

  /**
   * resolveRef
   * 
   * @param reader
   *          XmlCursor
   * @param refIndex
   *          int
   * @param state
   *          StreamState
   * @return boolean
   */
  public boolean resolveRef(XmlCursor reader, int refIndex, StreamState state) {
    // Always returns false, and the arguments are not used.
    return false;
  }
}
