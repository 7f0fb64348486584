/*
 * Handles a cursor level with no child elements and at most one attribute, written as val from an
 * enumeration value. moveNextChild returns 0 after consuming the element end. When hasValue is
 * set, write and unbind rebuild the element with that attribute. Event routing follows the other
 * chart handlers: a ChartEventHandler if one is registered, else the cursor's eventHandler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;

public final class ValueAttributeHandler
implements Cloneable, CursorState
{
  final DrawingChartTransform transform;

  /**
   * Whether writeValueAttribute emits the val attribute at all.
   */
  public boolean hasValue;
  /**
   * Enumeration index turned into text by transform.errValTypeSimpleType when val is written.
   */
  public int enumValue;
  private boolean flag = false;

  public boolean dirty;
  public boolean modified;
  public XmlCursor reader;

  public ValueAttributeHandler ( DrawingChartTransform t )
  {
    transform = t;
  }

  public ValueAttributeHandler ()
  {
    transform = null;
  }

  final public void readData ( XmlCursor xmlreader ) throws java.io.IOException
  {
    dirty = false;
  }

  public boolean isModified ()
  {
    return modified;
  }

  /**
   * Only while dirty; it rewrites val into the current level's protected buffer using the cursor
   * saved by sendEvent.
   */
  final public void unbind () throws java.io.IOException
  {
    if ( !dirty ) return;

    dirty = false;

    XmlCursor xmlreader = reader;
    ElementInfo element = xmlreader.levels[xmlreader.elementLevel].element;
    ElementInfo attrElement = xmlreader.levels[xmlreader.elementLevel].element;

    xmlreader.protectBuffer(element.buf);

    writeValueAttribute ( xmlreader, attrElement, element );
  }

  final public void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String name, ElementInfo element ) throws java.io.IOException
  {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = elementNamespace;

    if ( element.elementNamespace == element.defaultNamespace )
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace ( element.elementNamespace, resolver );

      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeValueAttribute ( lookup, resolver, element );
  }

  /**
   * Counts restart at 0, so val, when present, is the sole attribute. Its value and name are
   * appended to element.buf. Example: if buf holds 10 characters and the value text is 3, then
   * valueOffset is 10, valueLength 3, nameOffset 13 and nameLength 3.
   */
  final public void writeValueAttribute ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo element ) throws java.io.IOException
  {
    element.modified = true;
    Object e = null;
    element.attributeCount = 0;

    if ( hasValue )
    {
      // Slot 0 is reused when already allocated, so rewrites do not allocate a new attribute.
      if ( element.attributes [ element.attributeCount ] == null )
        element.attributes [ element.attributeCount ] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes [ element.attributeCount ]; element.attributeCount++;
      attr.kind = 0;

      StringBuffer fbuf = element.buf;

      attr.valueOffset = fbuf.length();
      // The value's length is measured from the growth of the buffer.
      transform.errValTypeSimpleType.unmapEnumeration ( fbuf, enumValue );
      attr.valueLength = fbuf.length() - attr.valueOffset;

      // The attribute name is written without a namespace prefix
      
      attr.nameOffset = fbuf.length();
      fbuf.append ( "val" );
      attr.nameLength = fbuf.length() - attr.nameOffset;
      attr.prefixLength = 0;

      // No namespace, matching the empty prefix.
      attr.namespace = XmlNamespace.unknownNamespace;
   }

}
  final public Object clone ()
  {
    try
    {
      ValueAttributeHandler copy = (ValueAttributeHandler) super.clone();

      copy.reader = null;
     
      return copy;
    }
    catch ( CloneNotSupportedException e )
    {
      throw new Error ( "Can't happen???");
    }
  }

  public void setVariables ( XmlCursor xmlreader ) throws java.io.IOException
  {
  }

  final public void sendEvent ( XmlCursor xmlreader ) throws java.io.IOException
  {
    reader = xmlreader;
    ParseState level = xmlreader.levels[xmlreader.elementLevel];

    ElementEventListener fh = xmlreader.getEventHandler(XmlNamespace.openxml_drawing_chart);
    if ( fh != null )
    {
      ((ChartEventHandler)fh).handle( level.elementId, level.element, this );
      level.namespaceHandler = fh;
    }
    else
      xmlreader.eventHandler.startElement ( level.element );
  }

  final public void sendEndEvent ( XmlCursor xmlreader ) throws java.io.IOException
  {
    ParseState level = xmlreader.levels[xmlreader.elementLevel];

    ElementEventListener fh = xmlreader.getEventHandler ( XmlNamespace.openxml_drawing_chart );
    if ( fh != null )
      ((ChartEventHandler)fh).endValueAttributeHandler( level.elementId, level.element );
    else
      xmlreader.eventHandler.endElement ( level.element );
  }

  public boolean resolveRef ( XmlCursor xmlreader, int id, StreamState postProcessor ) throws java.io.IOException
  {
    XmlCursor current = reader;
    boolean retval = false;

    reader = current;
    reader.makeActive();

    return retval;
  }

  /**
   * No children are expected, so 0 is always returned.
   */
  final public int moveNextChild ( XmlCursor xmlreader ) throws java.io.IOException
  {
    if ( xmlreader.levels[xmlreader.elementLevel-1].element.elementEmpty ) return 0;

    // Above level 2 the element's end is read here, leaving the cursor past it.
    if ( xmlreader.elementLevel > 2 )
        xmlreader.readElementEnd(false);

    return 0;
  }

}
