/*
 * Handles a chart element with an optional integer "val" attribute. moveNextChild reads no child
 * elements, only the end tag when the parent is not empty and the depth exceeds 2. sendEvent
 * stores the cursor and forwards the start to the chart-namespace handler or the generic one.
 * write rebuilds the element record, then writeValueAttribute adds "val" when hasValue is set.
 * unbind repeats that rewrite on the current element only while pending is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

//
// Handles a chart element with an optional integer "val" attribute.
//
public final class ValueAttributeWithChildHandler implements Cloneable, net.solbero.core.xml.CursorState
{
final DrawingChartTransform transform ;

private boolean enabled = false ;

public ValueAttributeWithChildHandler (DrawingChartTransform transform)
{
  this.transform = transform ;
}

public ValueAttributeWithChildHandler ()
{
  this.transform = null ;
}

/**
 * Appended as decimal text, so a negative value such as -3 takes two characters in the buffer.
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
  // No attribute value is read here; clearing pending only keeps a later unbind from rewriting the
  // element.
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
    handler.endValueAttributeWithChildHandler(parseState.elementId, element) ;
  else
    reader.eventHandler.endElement (element) ;
}

public final void unbind () throws java.io.IOException
{
  // While pending is false the buffered record is left untouched; otherwise the flag is cleared
  // first and the attribute rewritten once.
  if (!this.pending)
    return ;
  
  this.pending = false ;
  
  net.solbero.core.xml.XmlCursor cursor = this.reader ;
  net.solbero.core.xml.ElementInfo target = cursor.levels[cursor.elementLevel].element ;
  net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element ;
  
  // The buffer is protected before writeValueAttribute appends to it; target and element are the
  // same record.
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
  // Always returns 0, so no child is ever set up from here.
  net.solbero.core.xml.ParseState parentState = reader.levels[reader.elementLevel-1] ;
  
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
  
  // Counting restarts at zero, so without hasValue the rewritten element has no attributes.
  target.attributeCount = 0 ;
  
  if (this.hasValue)
  {
    // A slot is created on first use and reused on later rewrites.
    if (target.attributes[target.attributeCount] == null)
      target.attributes[target.attributeCount] = target.newAttribute() ;
        
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = target.attributes[target.attributeCount] ;
    ++target.attributeCount ;
            
    attribute.kind = 0 ;
            
    StringBuffer buf = target.buf ;
            
    // Value text precedes the name; after a 9-character record, value -3 gets valueOffset 9 and
    // length 2, and "val" gets offset 11 and length 3.
    attribute.valueOffset = buf.length() ;
    buf.append (this.value) ;
    attribute.valueLength = buf.length() - attribute.valueOffset ;
            
    attribute.nameOffset = buf.length() ;
    buf.append ("val") ;
    attribute.nameLength = buf.length() - attribute.nameOffset ;
            
    // The attribute has no prefix and uses the unknown namespace.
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
    // The shallow copy keeps value, hasValue and transform, while reader is cleared.
    ValueAttributeWithChildHandler handler = (ValueAttributeWithChildHandler)super.clone() ;
    handler.reader = null ;
    return handler ;
  }
  catch (CloneNotSupportedException e)
  {
    throw new Error ("Can't happen???") ;  // Since we implement Cloneable above
  }
}
}
