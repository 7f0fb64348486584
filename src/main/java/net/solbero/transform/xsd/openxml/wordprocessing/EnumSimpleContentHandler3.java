/*
 * Handles a wordprocessing element whose simple content is one enumeration keyword, mapping
 * keyword text to an int code and back again. `mapEnumeration` looks up buffer text through the
 * transform, and `unmapEnumeration` appends `keywordNames[value]`, with code 0 meaning empty
 * content. `sendEvent` stores the cursor and either gives the element to a registered
 * wordprocessing listener, which is handed this handler, or emits the start element and its text.
 * `unbind`, when `pendingContent` is set, appends a new content run built from `enumValue`;
 * `write` first lays out the element's name and prefix and then does the same.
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

public final class EnumSimpleContentHandler3
    implements EnumerationMapper {

  /**
   * Cleared by `readData` and `unbind`; `unbind` writes only after a caller sets it to true.
   */
  public boolean pendingContent;
  public boolean modified;
  public XmlCursor reader;
  /**
   * Code whose keyword becomes the element content. The value 0 gives empty content.
   */
  public int enumValue;

  public EnumSimpleContentHandler3() {
    this(null);
  }

  public EnumSimpleContentHandler3(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * readData
   * 
   * @param reader
   *          XmlCursor
   */
  public void readData(XmlCursor reader) throws IOException {
    // The flag is cleared before reading, so newly parsed content is not overwritten by a stale
    // pending write.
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
    // Requires `reader` stored by `sendEvent`. Because the flag is cleared before writing,
    // repeated calls write at most once.
    if (!this.pendingContent) {
      return;
    }
    this.pendingContent = false;
    ElementInfo ePSA_ = this.reader.levels[reader.elementLevel].element;
    // `protectBuffer` is called on the element's buffer before anything is appended to it.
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
    // New content is appended after whatever the buffer holds, and only the offset and length are
    // repointed. For example, a buffer of length 7 and a 5-character keyword give offset 7 and
    // length 5.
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
    to.elementOffset = 0;
    ePSA_.buf.append(name);
    to.elementLength = ePSA_.buf.length();
    to.elementNamespace = namespace;
    // Identity comparison with the default namespace decides whether a prefix is written. A match
    // gives `prefixLength` 0.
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
    // Length 0 short-circuits to code 0 without calling the transform.
    if (length == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(buf, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int value) throws TransformException {
    // Code 0 writes nothing. Any other code is used directly as an index into `keywordNames` and
    // must be in range.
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
      // Passing this handler lets the listener read the element and set `enumValue` or
      // `pendingContent`.
      n_.handle(ePPS_.elementId, ePSA_, this);
    }
    else {
      reader.eventHandler.startElement(ePSA_);
      // Text is emitted only for content that is not empty.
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
      n_.afterEnumSimpleContentHandler3(ePPS_.elementId, ePPS_.element);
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
      // Needs `elementLevel` of at least 1 because it reads the parent level. The element end is
      // consumed only when the parent is not empty and the depth is greater than 2.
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
    // Always returns false, and its arguments are not used.
    return false;
  }
}
