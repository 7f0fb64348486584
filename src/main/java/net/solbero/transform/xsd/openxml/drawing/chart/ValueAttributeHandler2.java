/*
 * Handles a chart element with an optional integer "val" attribute and no child elements.
 * sendEvent stores the cursor and forwards the start to the chart-namespace handler if present,
 * otherwise to the generic event handler. write rebuilds the element name and prefix in the buffer
 * and then calls writeValueAttribute, which writes the attribute only when hasValue is set. unbind
 * performs the same attribute rewrite on the current element, but only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

//
// Handles a chart element with an optional integer "val" attribute.
//
public final class ValueAttributeHandler2 implements Cloneable, net.solbero.core.xml.CursorState
{
final DrawingChartTransform transform ;

private boolean enabled = false ;

public ValueAttributeHandler2 (DrawingChartTransform transform)
{
  this.transform = transform ;
}

public ValueAttributeHandler2 ()
{
  this.transform = null ;
}

/**
 * Written as decimal text by writeValueAttribute, and only when hasValue is true.
 */
public int value ;
public boolean hasValue ;

public boolean pending ;
public boolean modified ;
public net.solbero.core.xml.XmlCursor reader ;

public final void sendEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  this.reader = reader ;
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;
  
  ChartEventHandler handler =
    (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;

  if (handler != null)
  {
    handler.handle(parseState.elementId, element, this) ;
    parseState.namespaceHandler = handler ;
  }
  else
    reader.eventHandler.startElement (element) ;
}

public final void readData (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  // Nothing is read from the element; clearing pending stops a later unbind from rewriting it.
  this.pending = false ;
}

public boolean isModified ()
{
  return this.modified ;
}

public final void sendEndEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;
  
  ChartEventHandler handler =
    (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;
  
  if (handler != null)
    handler.endValueAttributeHandler2(parseState.elementId, element) ;
  else
    reader.eventHandler.endElement (element) ;
}

public final void unbind () throws java.io.IOException
{
  // unbind returns at once unless pending is set, and clears the flag so the rewrite happens once
  // per setting.
  if (!this.pending)
    return ;
  
  this.pending = false ;
  
  net.solbero.core.xml.XmlCursor cursor = this.reader ;
  net.solbero.core.xml.ElementInfo target = cursor.levels[cursor.elementLevel].element ;
  net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element ;
  
  cursor.protectBuffer (target.buf) ;
  
  this.writeValueAttribute (cursor, element, target) ;
}

public final void write (net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver nsResolver,
                         net.solbero.core.xml.XmlNamespace namespace, String elementName,
                         net.solbero.core.xml.ElementInfo target)
  throws java.io.IOException
{
  target.reset() ;
        
  target.elementOffset = 0 ;
  target.buf.append (elementName) ;
  target.elementLength = target.buf.length() ;
        
  target.elementNamespace = namespace ;
  
  if (target.elementNamespace == target.defaultNamespace)
    target.prefixLength = 0 ;
  else
  {
    String prefix = target.mapNamespace (target.elementNamespace, nsResolver) ;
    target.prefixOffset = target.buf.length() ;
    target.buf.append (prefix) ;
    target.prefixLength = target.buf.length() - target.prefixOffset ;
  }

  this.writeValueAttribute (transformLookup, nsResolver, target) ;
}

public final int moveNextChild (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  net.solbero.core.xml.ParseState parentState = reader.levels[reader.elementLevel-1] ;
  
  // The element has no children: its end tag is read only when the parent is not empty and the
  // depth is greater than 2.
  if (!parentState.element.elementEmpty && (reader.elementLevel > 2))
    reader.readElementEnd (false) ;
  
  return 0 ;
}

public final void writeValueAttribute (net.solbero.core.xml.TransformLookup transformLookup,
                                       net.solbero.core.xml.NamespaceResolver nsResolver,
                                       net.solbero.core.xml.ElementInfo target)
  throws java.io.IOException
{
  target.modified = true ;
  
  // The attribute list restarts at zero, so when hasValue is false the element ends up with no
  // attributes.
  target.attributeCount = 0 ;
  
  if (this.hasValue)
  {
    // An attribute slot is allocated only on first use and reused afterwards.
    if (target.attributes[target.attributeCount] == null)
      target.attributes[target.attributeCount] = target.newAttribute() ;
        
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = target.attributes[target.attributeCount] ;
    ++target.attributeCount ;
            
    attribute.kind = 0 ;
            
    StringBuffer buf = target.buf ;
            
    // The value is written before the name; after a 12-character record, value 42 gets valueOffset
    // 12 and length 2, and "val" gets nameOffset 14 and length 3.
    attribute.valueOffset = buf.length() ;
    buf.append (this.value) ;
    attribute.valueLength = buf.length() - attribute.valueOffset ;
            
    attribute.nameOffset = buf.length() ;
    buf.append ("val") ;
    attribute.nameLength = buf.length() - attribute.nameOffset ;
            
    // The attribute is written with no prefix and with the unknown namespace.
    attribute.prefixLength = 0 ;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace ;
  }
}

public void setVariables (net.solbero.core.xml.XmlCursor cursor)
  throws java.io.IOException
{
}

public boolean resolveRef (net.solbero.core.xml.XmlCursor cursor, int instate, net.solbero.core.xml.StreamState state)
  throws java.io.IOException
{
  boolean changed = false ;
  reader = reader ;
  reader.makeActive() ;
  return changed ;
}

public final Object clone ()
{
  try
  {
    // Object.clone copies fields shallowly, so value, hasValue and the flags carry over, while
    // reader is cleared.
    ValueAttributeHandler2 handler = (ValueAttributeHandler2)super.clone() ;
    handler.reader = null ;
    return handler ;
  }
  catch (CloneNotSupportedException e)
  {
    throw new Error ("Can't happen???") ;  // Since we implement Cloneable above
  }
}
}
