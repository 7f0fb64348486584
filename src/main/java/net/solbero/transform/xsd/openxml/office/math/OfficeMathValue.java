/*
 * Binds an Office Math element that carries one enumerated val attribute, stored as an int code,
 * with hasValue marking whether it is present. The read path matches the other Office Math
 * bindings: sendEvent keeps the cursor and passes the element to the registered OfficeMathHandler
 * or to the generic handler. writeValue turns the code back into text through the style
 * enumeration and adds it to the element's buffer together with the attribute name and namespace
 * prefix. The element has no child elements, so moveNextChild only reads past the end tag.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class OfficeMathValue implements Cloneable, CursorState {
  public OfficeMathValue() { transform = null; }
  public OfficeMathValue(OfficeMathTransform owner) { transform = owner; }

  final OfficeMathTransform transform;
  private boolean unusedFlag = false;
  /**
   * Enumeration code turned into text by stStyleType.unmapEnumeration; it is written only when
   * hasValue is true.
   */
  public int value;
  /**
   * When false, writeValue leaves the element with no attributes.
   */
  public boolean hasValue;
  public boolean needsUnbind;
  public boolean modified;
  public XmlCursor parser;

  public final void readData(XmlCursor parser) throws IOException {
    needsUnbind = false;
  }

  public boolean isModified() { return modified; }

  public final void unbind() throws IOException {
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor p = parser;
    {
      ElementInfo element = p.levels[p.elementLevel].element;
      // Both locals name the same ElementInfo; writeValue gets the cursor as lookup, e2 as
      // namespace resolver and element as the target.
      ElementInfo e2 = p.levels[p.elementLevel].element;
      p.protectBuffer(element.buf);
      writeValue(p, e2, element);
    } 
  }


  public final void write(TransformLookup tb, NamespaceResolver namespaces,
                          XmlNamespace defaultNamespace, String name,
                          ElementInfo elementInfo) throws IOException {
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = defaultNamespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaces);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeValue(tb, namespaces, elementInfo);
  }


  /**
   * Appends three pieces in order, each with an offset and length. Example: with "x" in the buffer
   * and a value whose text is 4 characters long, the value sits at offset 1 with length 4, "val"
   * at offset 5 with length 3, and the prefix starts at offset 8.
   */
  public final void writeValue(TransformLookup tb, NamespaceResolver namespaces,
                                ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    String namespacePrefix = null;
    elementInfo.attributeCount = 0;
    // Attribute Enumeration Value
    if (hasValue) {
      ElementInfo.AttributeInfo attribute = null;
      // Attribute slots are reused across writes; a new one is made only when the slot is still
      // empty.
      if ((elementInfo.attributes[elementInfo.attributeCount] == null)) {
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }
      attribute = elementInfo.attributes[elementInfo.attributeCount++];
      attribute.kind = 0;
      StringBuffer buffer = elementInfo.buf;
      attribute.valueOffset = buffer.length();
      transform.stStyleType.unmapEnumeration(buffer, value);
      attribute.valueLength = buffer.length() - attribute.valueOffset;
      {
        attribute.nameOffset = buffer.length();
        buffer.append("val");
        attribute.nameLength = buffer.length() - attribute.nameOffset;
        // The Office Math prefix is looked up at most once per call.
        if (namespacePrefix == null) {
          namespacePrefix = namespaces.getMappedNamespace(XmlNamespace.openxml_office_math);
        }
        attribute.prefixOffset = buffer.length();
        buffer.append(namespacePrefix);
        attribute.prefixLength = buffer.length() - attribute.prefixOffset;
        // Placing the attribute in the Office Math namespace makes it a prefixed, qualified
        // attribute.
        attribute.namespace = XmlNamespace.openxml_office_math;
      }
    }
  }

  /**
   * Shallow copy; the copy gets no cursor and keeps transform, value and hasValue.
   */
  public final Object clone() {
    try {
      OfficeMathValue copy = (OfficeMathValue)super.clone();
      copy.parser = null;
      return copy;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor p) throws IOException {
  }

  /**
   * Keeps the cursor for unbind and records the handler on the level's state when one takes the
   * element.
   */
  public final void sendEvent(XmlCursor parser) throws IOException {
    this.parser = parser;
    ParseState state = parser.levels[parser.elementLevel];
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).readPart(state.elementId,
                                     state.element, this);
      state.namespaceHandler = eh;
    } else {
      parser.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor parser) throws IOException {
    ParseState state = parser.levels[parser.elementLevel];
    ElementEventListener eh = parser.getEventHandler(XmlNamespace.openxml_office_math);
    if (eh != null) {
      ((OfficeMathHandler)eh).enterPart14(state.elementId, state.element);
    } else {
      parser.eventHandler.endElement(state.element);
    }
  }

  /**
   * Calls makeActive on the cursor stored by sendEvent and always reports false.
   */
  public boolean resolveRef(XmlCursor parser, int id, StreamState s) throws IOException {
    XmlCursor p = this.parser;
    this.parser = p;
    this.parser.makeActive();
    return false;
  }

  public final int moveNextChild(XmlCursor parser) throws IOException {
    ParseState parentState = parser.levels[parser.elementLevel-1];
    // At level 2 or lower, or when the parent is empty, nothing is read; otherwise only the end
    // tag is read, and 0 reports that there are no children.
    if (parentState.element.elementEmpty || parser.elementLevel <= 2) return 0; 
    XmlCursor p = parser;
    p.readElementEnd(false);
    return 0;
  }

}
