/*
 * Writes and reads one wordprocessing element whose only data is a `val` attribute holding free
 * text from `value`. `sendEvent` stores the cursor and either passes the element, together with
 * this handler, to a registered wordprocessing listener, or forwards `startElement`;
 * `sendEndEvent` closes the element the same way. When `unbind` runs with `pending` set, it
 * rewrites the element's single attribute from `value`. `write` builds the element name and prefix
 * from scratch and then adds the attribute. `unbind` and `resolveRef` read the `reader` field set
 * by `sendEvent`, so that call must come first.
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

public final class StringAttributeHandler
    implements Cloneable, CursorState {
  /**
   * Cleared by `readData` and `unbind` and never set in this class, so a caller must set it to
   * true to get a rewrite from `unbind`.
   */
  public boolean pending;
  public boolean modified;
  private boolean active = false;
  public StringAttributeHandler() {
    this(null);
  }

  public StringAttributeHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Attribute text. A null value is written as empty, with `valueLength` 0.
   */
  public String value;
  final MsooxWordProcessingTransform transform;
  public final void readData(XmlCursor reader) throws IOException {
    this.pending = false;
  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * Uses `reader` from a prior `sendEvent`. The flag is cleared first, so the attribute is written
   * at most once per setting of the flag.
   */
  public final void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    ElementInfo ePSA_ = this.reader.levels[reader.elementLevel].element;
    ElementInfo parent_ = this.reader.levels[reader.elementLevel].element;
    // The element's buffer goes through `protectBuffer` before the attribute text is appended.
    this.reader.protectBuffer(ePSA_.buf);
    this.writeStringAttribute(this.reader, parent_, ePSA_);
  }

  public final void write(TransformLookup context, NamespaceResolver prefixes,
                          XmlNamespace namespace, String name, ElementInfo to) throws
      IOException {
    ElementInfo ePSA_ = to;
    ePSA_.reset();
    // The name is assumed to begin at offset 0. If `reset` empties the buffer, name "x" gives
    // `elementLength` 1, and a mapped prefix then starts at offset 1.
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
    this.writeStringAttribute(context, prefixes, to);
  }

  public final void writeStringAttribute(TransformLookup context,
                                         NamespaceResolver prefixes,
                                         ElementInfo to) throws IOException {
    to.modified = true;
    String prefix = null;
    // Resetting the count to 0 before incrementing means the attribute is always stored in slot 0,
    // so only one attribute remains. The existing slot object is reused when present.
    to.attributeCount = 0;
    int count = to.attributeCount;
    to.attributeCount = (count + 1);
    if (to.attributes[count] == null) {
      to.attributes[count] = to.newAttribute();
    }
    AttributeInfo val = to.attributes[count];
    val.kind = 0;
    StringBuffer buf_ = to.buf;
    // Value, then "val", then the prefix are appended and each recorded by offset and length. For
    // example, from buffer length 4, value "abc" gives `valueOffset` 4, `nameOffset` 7,
    // `nameLength` 3 and `prefixOffset` 10.
    val.valueOffset = buf_.length();
    if (this.value != null) {
      buf_.append(this.value);
    }
    val.valueLength = buf_.length() - val.valueOffset;
    val.nameOffset = buf_.length();
    buf_.append("val");
    val.nameLength = buf_.length() - val.nameOffset;
    if (prefix == null) {
      // The attribute prefix is whatever the resolver maps to the wordprocessing namespace,
      // independent of the element's own prefix.
      prefix = prefixes.getMappedNamespace(
          XmlNamespace.openxml_wordprocessing);
    }
    val.prefixOffset = buf_.length();
    buf_.append(prefix);
    val.prefixLength = buf_.length() - val.prefixOffset;
    val.namespace = XmlNamespace.openxml_wordprocessing;
  }


  /**
   * Returns a shallow copy with `reader` cleared, so the copy must get its cursor from its own
   * `sendEvent`. The catch branch is not expected to run because the class is `Cloneable`.
   */
  public final Object clone() {
    try {
      StringAttributeHandler n_ = (StringAttributeHandler) super.clone();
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
    // Saved because `unbind` and `resolveRef` work from this field.
    this.reader = reader;
    ParseState ePPS_ = reader.levels[reader.elementLevel];
    ElementEventListener eH_ = reader.getEventHandler(XmlNamespace.
        openxml_wordprocessing);
    if (eH_ != null) {
      WordprocessingHandler n_ = (WordprocessingHandler) eH_;
      // The listener receives this handler and can set `value` and `pending`. The listener is then
      // stored on the parse state for this level.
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
      n_.afterStringAttributeHandler(ePPS_.elementId, ePPS_.element);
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
      // Keeps and activates the stored cursor and returns false. This needs a cursor from
      // `sendEvent`, otherwise `makeActive` is called on null.
      XmlCursor current = this.reader;
      boolean resolved = false;
      this.reader = current;
      this.reader.makeActive();
      return resolved;
    }
  }

  public final int moveNextChild(XmlCursor reader) throws IOException {
    {
      // Reads the parent level, so `elementLevel` must be at least 1. The end is read only for a
      // parent that is not empty at depth greater than 2; the method always returns 0.
      ParseState n_ = reader.levels[(reader.elementLevel - 1)];
      if ((!n_.element.elementEmpty) &&
          (reader.elementLevel > 2)) {
        reader.readElementEnd(false);
      }
    }
    return 0;
  }
}
