/*
 * Handles a wordprocessing element whose simple content is a plain string held in `value`.
 * `readData` lets the cursor read the element's text. `sendEvent` stores the cursor and either
 * hands the element and this handler to a registered wordprocessing listener or emits the start
 * element and its text. `unbind`, if `pendingContent` is set, appends `value` to the element's
 * buffer and repoints the content at it. `write` builds a fresh element name and prefix before
 * writing the same content. `sendEvent` must precede `unbind`, which reads the stored `reader`.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringSimpleContentHandler
  implements CursorState {

 /**
  * Cleared by `readData` and `unbind`. Only a caller setting it to true makes `unbind` rewrite the
  * content.
  */
 public boolean pendingContent;
 public boolean modified;
 public StringSimpleContentHandler() {
   this(null);
 }

 public StringSimpleContentHandler(MsooxWordProcessingTransform transform) {
   this.transform = transform;
 }

 public XmlCursor reader;
 /**
  * Content text. A null value produces empty content of length 0.
  */
 public String value;
 /**
  * readData
  *
  * @param reader XmlCursor
  */
 public void readData(XmlCursor reader) throws IOException {
   // Clearing the flag before the read keeps newly parsed text from being replaced by a pending
   // write.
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
   // Needs `reader` stored by `sendEvent`. Because the flag is cleared before writing, repeated
   // calls are no-ops until it is set again.
   if (! this.pendingContent) {
     return;
   }
   this.pendingContent = false;
   ElementInfo ePSA_ = this.reader.levels[reader.elementLevel].element;
   // `protectBuffer` is applied to the element's buffer before `value` is appended.
   this.reader.protectBuffer(ePSA_.buf);
   this.writeStringContent(this.reader,  ePSA_);
 }

 /**
  * writeStringContent
  *
  * @param writer TransformLookup
  * @param to ElementInfo
  */
 public void writeStringContent(TransformLookup writer,
                                ElementInfo to) throws IOException {
   ElementInfo ePSA_ = to;
   StringBuffer buf_ = ePSA_.buf;
   to.modified = true;
   // Earlier text stays in the buffer, and the content offset and length are moved to the newly
   // appended text. For example, from length 12, value "hello" gives offset 12 and length 5.
   ePSA_.simpleContentOffset = ePSA_.buf.length();
   if (this.value != null) {
     buf_.append(this.value);
   }
   ePSA_.simpleContentLength = ePSA_.buf.length() -
                                  ePSA_.simpleContentOffset;
 }

 /**
  * write
  *
  * @param context TransformLookup
  * @param prefixes NamespaceResolver
  * @param namespace XmlNamespace
  * @param name String
  * @param to ElementInfo
  */
 public void write(TransformLookup context,
                   NamespaceResolver prefixes,
                   XmlNamespace namespace, String name,
                   ElementInfo to) throws IOException {
   ElementInfo ePSA_ = to;
   ePSA_.reset();
   // If the buffer is empty after `reset`, the name runs from 0 to `elementLength`, and a prefix,
   // when the namespace is not the default, follows directly after it.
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
   this.writeStringContent(context, to);
 }

  /**
   * sendEvent
   *
   * @param reader XmlCursor
   */
  public void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementInfo ePSA_ = ePPS_.element;
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      n_.handle(ePPS_.elementId, ePSA_, this);
    }
    else {
      reader.eventHandler.startElement(ePSA_);
      // Empty content sends only the start element, with no text event.
      if (ePSA_.simpleContentLength > 0) {
        reader.eventHandler.text(ePSA_.buf, ePSA_.simpleContentOffset,
                                 ePSA_.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      n_.afterStringSimpleContentHandler(ePPS_.elementId, ePPS_.element);
    }
    else {
      reader.eventHandler.endElement(ePPS_.element);
    }
  }

MsooxWordProcessingTransform transform;
  /**
   * setVariables
   *
   * @param reader XmlCursor
   */
  public void setVariables(XmlCursor reader) {
  }

  /**
   * moveNextChild
   *
   * @param reader XmlCursor
   * @return int
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    {
      // Reads the parent level, which needs `elementLevel` of at least 1. The element end is read
      // only when the parent is not empty and the depth is greater than 2; the method always
      // returns 0.
      ParseState n_ = reader.levels[(reader.elementLevel - 1)];
      if ((! n_.element.elementEmpty) && (reader.elementLevel > 2)) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }

  /**
   * resolveRef
   *
   * @param reader XmlCursor
   * @param refIndex int
   * @param state StreamState
   * @return boolean
   */
  public boolean resolveRef(XmlCursor reader, int refIndex,
                            StreamState state) {
    // Always returns false, and none of the arguments are used.
    return false;
  }
}
