/*
 * Holds one enumerated "valueType" attribute and the text content of an element in the
 * ms_2009_sheet_main namespace. readData has the cursor read the simple content, and
 * writeAttributes writes simpleContent into the buffer before the attribute, whose text comes from
 * transform.pivotEditValueKindType.unmapEnumeration. sendEvent sends the start event to a
 * registered SheetMainHandler2; without one it sends startElement and then any text to the default
 * handler, and sendEndEvent routes the end event in the same way. moveNextChild accepts no child
 * elements.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

/* Element node */
public final class ValueTypeHandler
  implements Cloneable, CursorState
{
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  public boolean pending;

  public boolean modified;

  /**
   * Enumeration code turned back into text for the always-present "valueType" attribute.
   */
  public int valueType;

  /**
   * Text content; null writes nothing, so simpleContentLength is 0 and sendEvent sends no text
   * event.
   */
  public String simpleContent;

  public XmlCursor context;

  public ValueTypeHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public ValueTypeHandler() {
    transform = null;
  }


  @Override
  public final void readData(XmlCursor input)
    throws IOException
  {
    pending = false;

    // Unlike the attribute-only handlers, readData also reads the element's text.
    input.readSimpleContent();
  }


  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    if (!pending)
      return;
    // Clearing the flag first means attributes and content are rebuilt at most once per setting of
    // pending.
    pending = false;

    XmlCursor cursor = context;

    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(element.buf); // protect against possible overwrite!
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info)
    throws IOException
  {
    // Same layout as the other handlers: the name at offset 0, then a prefix only for a
    // non-default namespace.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;

    if (info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }

    writeAttributes(lookup, resolver, info);
  }



//----------------------------------------------------------------------------
// writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) - write element attributes
//----------------------------------------------------------------------------
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info)
    throws IOException
  {
    info.modified = true;

    StringBuffer content = info.buf;
    // The content comes before the attribute, e.g. buffer length 12 and content "5" give
    // simpleContentOffset 12, length 1, and the attribute value starts at 13.
    info.simpleContentOffset = info.buf.length(); if (simpleContent != null) content.append(simpleContent);
    info.simpleContentLength = info.buf.length() - info.simpleContentOffset;

    AttributeInfo attribute = null;
    // Exactly one attribute is written, so attributeCount is always 1 afterwards.
    info.attributeCount = 0;

    if (info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    attribute = info.attributes[info.attributeCount];
    info.attributeCount++;
    attribute.kind = 0;

    StringBuffer value = info.buf;
    // The value comes first and then the 9-character name "valueType", both kept as buffer
    // offsets.
    attribute.valueOffset = value.length();; transform.pivotEditValueKindType.unmapEnumeration(value, valueType);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();; value.append("valueType");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
  }


  @Override
  public final Object clone() {
    try {
      // The copy is shallow and shares transform; context is cleared so it needs its own
      // sendEvent.
      ValueTypeHandler copy = (ValueTypeHandler)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor input)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];

    // A delegated listener receives this handler, where simpleContent is available; no separate
    // text event is sent on that path.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      SheetMainHandler2 handler2 = (SheetMainHandler2)handler;
      handler2.handle(state.elementId, state.element, this);

      state.namespaceHandler = handler; // mark event as delegated
    }
    else {
      cursor.eventHandler.startElement(state.element);
      // The text event is sent only when the content is non-empty.
      if (state.element.simpleContentLength > 0)
        cursor.eventHandler.text(state.element.buf, state.element.simpleContentOffset, state.element.simpleContentLength);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      SheetMainHandler2 handler2 = (SheetMainHandler2)handler;
      // The end event goes to endValueTypeHandler when delegated, and to endElement otherwise.
      handler2.endValueTypeHandler(state.elementId, state.element);
    }
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeIndex, StreamState position)
    throws IOException
  {
    // Uses the cursor kept by sendEvent and always returns false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The parent level's emptiness flag decides whether there is anything to read.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) // empty element?
      return 0;
    // The end is consumed only below level 2; a return of 0 means no child element is accepted.
    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
