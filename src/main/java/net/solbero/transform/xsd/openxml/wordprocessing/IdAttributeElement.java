/*
 * Rebuilds a wordprocessing element whose only attribute is a numeric id held in idValue. write
 * places the element name and optional prefix in an ElementInfo buffer, and writeIdAttribute
 * appends the attribute's value, name and prefix after them, recording each span. unbind reruns
 * that write for the current cursor level when pending is set. sendEvent binds the cursor and
 * routes the start to a registered WordprocessingHandler or the generic handler, and moveNextChild
 * only consumes the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class IdAttributeElement implements Cloneable, CursorState {

  final MsooxWordProcessingTransform transform;
  /**
   * Written in decimal through StringBuffer.append; null yields an empty attribute value.
   */
  public BigInteger idValue;
  private boolean enabled = false;

  public IdAttributeElement(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public IdAttributeElement() {
    transform = null;
  }

  public final void readData(XmlCursor r) throws IOException {
    pending = false;
  }

  public boolean pending;

  public boolean modified;

  public boolean isModified() {
    return modified;
  }

  /**
   * Returns unless pending is set and clears it before writing, so a repeated call does nothing;
   * reader must have been set by sendEvent.
   */
  final public void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    final XmlCursor r = reader;
    final ElementInfo parentElement = r.levels[r.elementLevel].element;
    final ElementInfo thisElement = r.levels[r.elementLevel].element;
    r.protectBuffer(parentElement.buf);

    writeIdAttribute(r, thisElement, parentElement);
  }

  final public void write(TransformLookup tableLookup,
          NamespaceResolver r,
          XmlNamespace elementNamespace,
          String elementName,
          ElementInfo parentElement) throws IOException {

    // reset must leave the buffer empty, because the name is recorded at offset 0 with a length
    // equal to the whole buffer.
    parentElement.reset();

    parentElement.elementOffset = 0;
    parentElement.buf.append(elementName);
    parentElement.elementLength = parentElement.buf.length();
    parentElement.elementNamespace = elementNamespace;
    if (parentElement.elementNamespace == parentElement.defaultNamespace) {
      parentElement.prefixLength = 0;
    } else {
      String prefix = parentElement.mapNamespace(parentElement.elementNamespace, r);
      parentElement.prefixOffset = parentElement.buf.length();
      parentElement.buf.append(prefix);
      parentElement.prefixLength = parentElement.buf.length() - parentElement.prefixOffset;

    }

    writeIdAttribute(tableLookup, r, parentElement);
  }

  /**
   * Writes exactly one attribute, reusing slot 0 if it was allocated before. The pieces go into
   * the buffer as value, name, then prefix; idValue 42 on a buffer of length 10 gives valueOffset
   * 10 and valueLength 2, nameOffset 12 and nameLength 2, prefixOffset 14.
   */
  final public void writeIdAttribute(TransformLookup tableLookup,
          NamespaceResolver namespaceSet,
          ElementInfo parentElement) throws IOException {

    parentElement.modified = true;
    String prefix = null;
    parentElement.attributeCount = 0;


    if (parentElement.attributes[parentElement.attributeCount] == null) {
      parentElement.attributes[parentElement.attributeCount] = parentElement.newAttribute();
    }

    ElementInfo.AttributeInfo attrInfo = parentElement.attributes[parentElement.attributeCount++];
    attrInfo.kind = 0;

    attrInfo.valueOffset = parentElement.buf.length();
    if (idValue != null) {
      parentElement.buf.append(idValue);
    }
    attrInfo.valueLength = parentElement.buf.length() - attrInfo.valueOffset;

    attrInfo.nameOffset = parentElement.buf.length();
    parentElement.buf.append("id");
    attrInfo.nameLength = parentElement.buf.length() - attrInfo.nameOffset;

    // prefix starts null in this method, so the mapped wordprocessing prefix is looked up on every
    // write.
    if (prefix == null) {
      prefix = namespaceSet.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attrInfo.prefixOffset = parentElement.buf.length();
    parentElement.buf.append(prefix);
    attrInfo.prefixLength = parentElement.buf.length() - attrInfo.prefixOffset;
    attrInfo.namespace = XmlNamespace.openxml_wordprocessing;
  }

  /**
   * Shallow copy with reader cleared so the copy is not tied to the cursor; because the class is
   * Cloneable the checked exception cannot occur.
   */
  public final Object clone() {
    try {
      IdAttributeElement r = (IdAttributeElement)super.clone();
      r.reader = null;

      return r;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor r)
          throws IOException {
  }

  public XmlCursor reader;

  public final void sendEvent(XmlCursor r) throws IOException {
    reader = r;
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).handle(state.elementId, state.element, this);
      state.namespaceHandler = h;
    } else {
      r.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor r) throws IOException {
    ParseState state = r.levels[r.elementLevel];
    ElementEventListener h = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (h != null) {
      ((WordprocessingHandler)h).afterIdAttributeElement(state.elementId, state.element);
    } else {
      r.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor r, int streamRefId, StreamState currentState
          ) throws IOException {
    this.reader = reader;
    reader.makeActive();
    return false;
  }

  /**
   * Consumes the end tag when the parent is not empty and the level is deeper than 2, and returns
   * 0 as there are no children.
   */
  final public int moveNextChild(XmlCursor r) throws IOException {
    if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }

    return 0;
  }

}
