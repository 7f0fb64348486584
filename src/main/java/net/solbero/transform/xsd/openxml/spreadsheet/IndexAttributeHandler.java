/*
 * Builds and dispatches a spreadsheet element whose only attribute is the integer index, named
 * "x". write puts the element name and any prefix into the element's text buffer, then calls
 * writeAttributes to append the attribute. unbind reruns writeAttributes on the cursor's current
 * element, but only while a rewrite is pending. sendEvent keeps the cursor and passes the element
 * to the spreadsheet listener if one is registered; sendEndEvent closes it along the same route.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;

public final class IndexAttributeHandler
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;

  public IndexAttributeHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public IndexAttributeHandler()
  {
    this.transform = null;
  }

  /**
   * Set by sendEvent and read later by unbind and resolveRef; clone clears it, so a copy needs
   * sendEvent before those run.
   */
  public XmlCursor reader;
  /**
   * Cleared by readData and by unbind, so a pending rewrite runs at most once.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  public int index;

  public final void readData(XmlCursor reader)
    throws IOException
  {
    this.pending = false;
  }

  public boolean isModified()
  {
    return this.modified;
  }

  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor reader = this.reader;
    // The cursor serves as the lookup context and the current element as its own namespace scope.
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo scopeElement = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, scopeElement, element);
  }

  public final void write(TransformLookup context, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Reference comparison: an element in the default namespace gets no prefix; otherwise the
    // mapped prefix is stored right after the name in the same buffer.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(context, scope, element);
  }

  // Rebuilds the element's attribute list; the index is always written as "x".
  public final void writeAttributes(TransformLookup context, NamespaceResolver scope, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object value = null;
    // Resetting the count drops earlier attributes, while the attribute objects already in the
    // array are kept and reused.
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attr.kind = 0;
    StringBuffer buf = element.buf;
    // Value text goes into the shared buffer before the name, each recorded as offset and length;
    // with index 5 and a 10-character buffer, the value spans 10–11 and "x" spans 11–12.
    attr.valueOffset = buf.length();
    buf.append(this.index);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("x");
    attr.nameLength = (buf.length() - attr.nameOffset);
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
  }

  public final Object clone()
  {
    try
    {
      IndexAttributeHandler copy = (IndexAttributeHandler)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }

  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    // A registered spreadsheet listener receives this handler and is remembered on the level;
    // otherwise the cursor's generic handler gets a plain start event.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      reader.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endIndexAttributeHandler(level.elementId, level.element);
    else
      reader.eventHandler.endElement(level.element);
  }

  public boolean resolveRef(XmlCursor reader, int refIndex, StreamState refInfo)
    throws IOException
  {
    boolean result = false;
    XmlCursor current = this.reader;
    // Reassigns the stored cursor to itself and activates it; nothing is resolved, so the result
    // is always false.
    this.reader = current;
    this.reader.makeActive();
    return result;
  }

  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // Ends the element only when the parent element is not empty and the cursor is deeper than
    // level 2; the result is always 0.
    if ((!reader.levels[(reader.elementLevel - 1)].element.elementEmpty) && (reader.elementLevel > 2))
      reader.readElementEnd(false);
    return 0;
  }
}
