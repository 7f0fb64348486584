/*
 * Handles a chart element whose only data is an enumeration token, held as an int index into
 * DrawingChartTransform.tokenNames. mapEnumeration turns text into an index through the
 * transform's token lookup, and unmapEnumeration turns the index back into text. write rebuilds
 * the element record, and writeContent appends the token as simple content with its offset and
 * length. sendEvent forwards start and text to the chart handler if present, otherwise to the
 * generic event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

//
// Handles a chart element whose simple content is an enumeration token.
//
public final class EnumContentHandler2 implements net.solbero.core.xml.EnumerationMapper
{
DrawingChartTransform transform ;

public EnumContentHandler2 (DrawingChartTransform transform)
{
  this.transform = transform ;
}

public EnumContentHandler2 ()
{
  this (null) ;
}

/**
 * 0 means no token, and unmapEnumeration writes nothing for it; other values index tokenNames.
 */
public int enumeration ;

public boolean pending ;
public boolean modified ;
public net.solbero.core.xml.XmlCursor reader ;

public void readData (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  this.pending = false ;
  // Clears pending, then reads the element's simple content through the cursor.
  reader.readSimpleContent () ;
}

public boolean isModified ()
{
  return this.modified ;
}

public void unbind () throws java.io.IOException
{
  if (!this.pending)
    return ;
  
  this.pending = false ;
  
  net.solbero.core.xml.XmlCursor cursor = this.reader ;
  net.solbero.core.xml.ElementInfo target = cursor.levels[cursor.elementLevel].element ;
  cursor.protectBuffer (target.buf) ;
  
  // The cursor serves as the TransformLookup when the content is rewritten.
  this.writeContent (cursor, target) ;
}

public void writeContent (net.solbero.core.xml.TransformLookup transformLookup,
                          net.solbero.core.xml.ElementInfo target) throws java.io.IOException
{
  target.modified = true ;

  StringBuffer buf = target.buf ;
  // With a buffer of length 10 and a 6-character token, the content gets offset 10 and length 6;
  // enumeration 0 gives length 0.
  target.simpleContentOffset = target.buf.length() ;
  this.unmapEnumeration (buf, this.enumeration) ;
  target.simpleContentLength = target.buf.length() - target.simpleContentOffset ;
}

public void write (net.solbero.core.xml.TransformLookup transformLookup,
                   net.solbero.core.xml.NamespaceResolver nsResolver,
                   net.solbero.core.xml.XmlNamespace namespace,
                   String elementName,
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

  this.writeContent (transformLookup, target) ;
}

public int mapEnumeration (StringBuffer buf, int index, int length)
  throws net.solbero.core.TransformException
{
  // Empty text maps to 0 without a lookup; any other text is resolved by the transform from the
  // buffer range.
  return (length == 0) ? 0 : this.transform.lookupToken (buf, index, length) ;
}

public void unmapEnumeration (StringBuffer buf, int enumeration)
  throws net.solbero.core.TransformException
{
  if (enumeration != 0)
    buf.append (DrawingChartTransform.tokenNames [enumeration]) ;
}

public void sendEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  this.reader = reader ;
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;

  ChartEventHandler handler =
      (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;

  if (handler != null)
  {
    handler.handle(parseState.elementId, element, this) ;
  }
  else
  {
    reader.eventHandler.startElement (element) ;

    // Text is forwarded only when the element has non-empty simple content.
    if (element.simpleContentLength > 0)
      reader.eventHandler.text (element.buf, element.simpleContentOffset, element.simpleContentLength) ;
  }
}

public void sendEndEvent (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel] ;
  net.solbero.core.xml.ElementInfo element = parseState.element ;

  ChartEventHandler handler =
    (ChartEventHandler)reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart) ;

  if (handler != null)
    handler.endEnumContentHandler2(parseState.elementId, element) ;
  else
    reader.eventHandler.endElement (element) ;
}

public void setVariables (net.solbero.core.xml.XmlCursor cursor)
{
}

public int moveNextChild (net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
{
  net.solbero.core.xml.ParseState parentState = reader.levels[reader.elementLevel-1] ;

  // No children are read: the end tag is consumed only when the parent is not empty and the depth
  // exceeds 2, and 0 is always returned.
  if (!parentState.element.elementEmpty && (reader.elementLevel > 2))
    reader.readElementEnd (false) ;

  return 0 ;
}

public boolean resolveRef (net.solbero.core.xml.XmlCursor reader, int instate, net.solbero.core.xml.StreamState state)
{
  return false ;
}
}
