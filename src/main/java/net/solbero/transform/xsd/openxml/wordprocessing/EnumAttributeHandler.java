/*
 * Writes and reads one wordprocessing element whose only data is a single enumerated `val`
 * attribute. It turns an int code back into text and places that text in the element's character
 * buffer. `sendEvent` stores the cursor and passes the element to a registered wordprocessing
 * listener through `handle`, or else forwards a plain `startElement`; `sendEndEvent` does the same
 * for the end of the element. When `unbind` runs with `pendingAttribute` set, it rebuilds the
 * element's attribute from `enumValue`. `write` builds a fresh element: name, then prefix, then
 * the same attribute. `unbind` and `resolveRef` both read the stored `reader` field, so
 * `sendEvent` must run before either of them.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumAttributeHandler
    implements Cloneable, CursorState {
  /**
   * Cleared by `readData` and `unbind` and set nowhere in this class, so a caller must set it to
   * true for `unbind` to write anything.
   */
  public boolean pendingAttribute;
  public boolean modified;
  private boolean active = false;
  public EnumAttributeHandler() {
    this(null);
  }

  public EnumAttributeHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Int code that the transform's enumeration mapper turns back into text when the attribute is
   * written.
   */
  public int enumValue;

  final MsooxWordProcessingTransform transform;
  public final void readData(XmlCursor reader) throws IOException {
    this.pendingAttribute = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Needs `reader` from an earlier `sendEvent`. The flag is cleared before any writing, so a
   * second call without setting it again does nothing.
   */
  public final void unbind() throws IOException {
    if (!this.pendingAttribute) {
      return;
    }
    this.pendingAttribute = false;
    ElementInfo ePSA_ = this.reader.levels[reader.elementLevel].element;
    ElementInfo parent_ = this.reader.levels[reader.elementLevel].element;
    // The current element's buffer is passed to `protectBuffer` before any new text is appended to
    // it.
    this.reader.protectBuffer(ePSA_.buf);
    this.writeEnumAttribute(this.reader, parent_, ePSA_);
  }

  public final void write(TransformLookup context, NamespaceResolver prefixes,
                          XmlNamespace namespace, String name, ElementInfo to) throws
      IOException {
    // `elementOffset` is fixed at 0, so if `reset` leaves the buffer empty the name starts at 0.
    // For example, name "jc" gives `elementLength` 2, and a one-character mapped prefix then gets
    // `prefixOffset` 2 and `prefixLength` 1.
    ElementInfo ePSA_ = to;
    ePSA_.reset();
    to.elementOffset = 0;
    ePSA_.buf.append(name);
    to.elementLength = ePSA_.buf.length();
    to.elementNamespace = namespace;
    // Namespaces are compared by identity. An element in the default namespace is given prefix
    // length 0 and no prefix text.
    if (to.elementNamespace == to.defaultNamespace) {
      to.prefixLength = 0;
    }
    else {
      String n_ = to.mapNamespace(to.elementNamespace, prefixes);
      to.prefixOffset = ePSA_.buf.length();
      ePSA_.buf.append(n_);
      to.prefixLength = ePSA_.buf.length() - to.prefixOffset;
    }
    this.writeEnumAttribute(context, prefixes, to);
  }

  public final void writeEnumAttribute(TransformLookup context,
                                       NamespaceResolver prefixes,
                                       ElementInfo to) throws IOException {
    to.modified = true;
    String prefix = null;
    // The count is reset to 0 before the increment, so the attribute always goes into slot 0 and
    // the element ends up with exactly one attribute. A slot object that already exists is reused
    // rather than replaced.
    to.attributeCount = 0;
    int count = to.attributeCount;
    to.attributeCount = (count + 1);
    if (to.attributes[count] == null) {
      to.attributes[count] = to.newAttribute();
    }
    AttributeInfo val = to.attributes[count];
    val.kind = 0;
    StringBuffer buf_ = to.buf;
    // Value, name and prefix are appended in that order, each recorded as an offset and a length.
    // For example, starting from buffer length 3, a 6-character value gives `valueOffset` 3,
    // `valueLength` 6, `nameOffset` 9, `nameLength` 3 and `prefixOffset` 12.
    val.valueOffset = buf_.length();
    transform.enumerationMapper.unmapEnumeration(buf_, this.enumValue);
    val.valueLength = buf_.length() - val.valueOffset;
    val.nameOffset = buf_.length();
    buf_.append("val");
    val.nameLength = buf_.length() - val.nameOffset;
    if (prefix == null) {
      prefix = prefixes.getMappedNamespace(
          XmlNamespace.openxml_wordprocessing);
    }
    val.prefixOffset = buf_.length();
    buf_.append(prefix);
    val.prefixLength = buf_.length() - val.prefixOffset;
    val.namespace = XmlNamespace.openxml_wordprocessing;
  }


  /**
   * Makes a shallow copy and clears its `reader`, so the copy is not tied to the cursor of the
   * original. The class implements `Cloneable`, so the catch branch is not expected to run.
   */
  public final Object clone() {
    try {
      EnumAttributeHandler n_ = (EnumAttributeHandler) super.clone();
      n_.reader = null;
      return n_;
    }
    catch (CloneNotSupportedException content) {
      throw new Error("Can't happen???");
    }
  }

  public XmlCursor reader;
/**
 * setVariables
 *
 * @param reader XmlCursor
 */
  public void setVariables(XmlCursor reader) throws IOException {
  }

  /**
   * sendEvent
   *
   * @param reader XmlCursor
   */
  public final void sendEvent(XmlCursor reader) throws IOException {
    // Stored because `unbind` and `resolveRef` read this field, not a parameter.
    this.reader = reader;
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.
        openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      // The listener receives this handler itself, so it can read or set `enumValue` and
      // `pendingAttribute`. The listener is then recorded on the level's parse state.
      n_.handle(ePPS_.elementId, ePPS_.element, this);
      ePPS_.namespaceHandler = eH_;
    }
    else {
      reader.eventHandler.startElement(ePPS_.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.
        openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      n_.afterEnumAttributeHandler(ePPS_.elementId, ePPS_.element);
    }
    else {
      reader.eventHandler.endElement(ePPS_.element);
    }
  }

  /**
   * resolveRef
   *
   * @param reader XmlCursor
   * @param refId int
   * @param state StreamState
   * @return boolean
   */
  public boolean resolveRef(XmlCursor reader, int refId, StreamState state) throws
      IOException {
    {
      // Keeps the stored cursor, makes it active and returns false, so no reference is resolved
      // here. A null `reader`, meaning no `sendEvent` yet, would fail at `makeActive`.
      XmlCursor current = this.reader;
      boolean resolved = false;
      this.reader = current;
      this.reader.makeActive();
      return resolved;
    }
  }

  public final int moveNextChild(XmlCursor reader) throws IOException {
    {
      // Reads the parent level, so `elementLevel` must be at least 1. The element end is read only
      // when the parent element is not empty and the depth is greater than 2; the method returns 0
      // in every case.
      ParseState n_ = reader.levels[(reader.elementLevel - 1)];
      if ((!n_.element.elementEmpty) &&
          (reader.elementLevel > 2)) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }
}
