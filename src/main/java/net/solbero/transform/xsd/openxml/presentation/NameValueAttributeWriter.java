/*
 * Represents an element with no child elements and up to two attributes, name and val. Their
 * values are kept in nameValue and valValue, and hasName and hasVal decide whether each is
 * written. moveNextChild only reads the end tag, and readData captures nothing. For output, write
 * lays out the name and prefix in the element's buffer, then writeAttributes appends each chosen
 * attribute and records its offsets in reused AttributeInfo slots. Events go to the string-tag
 * callbacks of a registered presentation handler, or to the cursor's generic handler; sendEvent
 * also stores the cursor that unbind uses.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

/**
 * NameValueAttributeWriter: element state with optional name and val attributes.
 */
public final class NameValueAttributeWriter
    implements Cloneable, CursorState
{

  final MsooxPresentationTransform transform;


  /*
   *   Constructor
   */

  public NameValueAttributeWriter(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public NameValueAttributeWriter()
  {
    this.transform = null;
  }


  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The end tag is read only when the parent is not empty and the level is deeper than 2; with
    // no children to return, the result is 0 every time.
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }

  public void setVariables(XmlCursor cursor)
    throws IOException
  {}

  public final void readData(XmlCursor cursor)
    throws IOException
  {
    pending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind()
    throws IOException
  {
    // Only a pending element is rebuilt, with the cursor stored by sendEvent; the flag is cleared
    // first so a repeat call does nothing.
    if (!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo parent = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, parent, element);
  }

  public final void write(
      TransformLookup transformLookup, 
      NamespaceResolver resolver,
      XmlNamespace namespace, 
      String localName, 
      ElementInfo element)
    throws IOException
  {
    // The name goes at offset 0 and a prefix follows it only for a non-default namespace, so a
    // 5-character name with a 3-character prefix gives elementLength 5, prefixOffset 5 and
    // prefixLength 3.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length()-element.prefixOffset;
    }
    else
    {
      element.prefixLength = 0;
    }
    writeAttributes(transformLookup, resolver, element);
  }

  public final void writeAttributes(
      TransformLookup transformLookup, 
      NamespaceResolver resolver, 
      ElementInfo element)
    throws IOException
  {
    element.modified = true;
    AttributeInfo attInfo;
    // Slots are refilled from index 0, reusing existing AttributeInfo objects and creating one
    // only where a slot is null. name comes before val, so with both present name takes slot 0 and
    // val slot 1, while with only val it takes slot 0.
    element.attributeCount = 0;
    if (hasName) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount++;
      attInfo.kind = 0;
      StringBuffer buf = element.buf;
      // The value is appended before the name: with a buffer of length 10 and nameValue "ab",
      // valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 4. A null value still
      // writes the attribute, with a value length of 0.
      attInfo.valueOffset = buf.length();
      if (nameValue != null)
        buf.append(nameValue);
      attInfo.valueLength = buf.length()-attInfo.valueOffset;
      attInfo.nameOffset = buf.length();
      buf.append("name");
      attInfo.nameLength = buf.length()-attInfo.nameOffset;
      // The attribute is written without a prefix and with the unknown namespace.
      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVal) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attInfo = element.attributes[element.attributeCount];
      element.attributeCount++;
      attInfo.kind = 0;
      StringBuffer buf = element.buf;
      attInfo.valueOffset = buf.length();
      // As with name, a null valValue gives an empty value, but the val attribute is still written
      // because hasVal is true.
      if (valValue != null)
        buf.append(valValue);
      attInfo.valueLength = buf.length()-attInfo.valueOffset;
      attInfo.nameOffset = buf.length();
      buf.append("val");
      attInfo.nameLength = buf.length()-attInfo.nameOffset;
      attInfo.prefixLength = 0;
      attInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try {
      // Field-by-field copy with context cleared, so the copy has no cursor until its own
      // sendEvent; the attribute fields are copied as well.
      NameValueAttributeWriter clone = (NameValueAttributeWriter)super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException x) {
      throw new Error("Can't happen???");
    }
  }

  public boolean resolveRef(XmlCursor cursor, int state, StreamState reference) throws IOException {
    context = this.context;
    this.context.makeActive();
    return false;
  }

  public final void sendEvent(XmlCursor cursor) throws IOException {
    // A registered presentation handler gets this state along with the element and becomes the
    // level's namespaceHandler; otherwise a plain startElement is sent.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleStringTagHandler(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    }
    else
      context.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
      ((PresentationHandler)eventHandler).endStringTagHandler(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public XmlCursor context;
  public boolean pending;
  public boolean modified;

  private boolean enabled = false;

  /**
   * Text of the name attribute; it is used only when hasName is true.
   */
  public String nameValue;
  /**
   * Decides whether name is written, even when nameValue is null.
   */
  public boolean hasName;
  public String valValue;
  /**
   * Decides whether val is written, even when valValue is null.
   */
  public boolean hasVal;

}
