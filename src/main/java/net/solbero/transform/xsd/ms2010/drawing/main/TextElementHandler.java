/*
 * Handles a text-only element in the drawing-main namespace whose simple content is the int in
 * index. readData reads simple content from the cursor, and write and unbind put the name, an
 * optional prefix and the index text into an ElementInfo buffer. sendEvent stores the cursor for
 * unbind and reports the start and text either to a registered DrawingMainEventHandler or to the
 * generic handler.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.StringBufferInts;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextElementHandler implements CursorState {
  /**
   * Value written as the element's simple content by writeSimpleContent.
   */
  public int index;
  public XmlCursor stream;
  public boolean contentPending;
  public boolean modified;
  MS2010DrawingMainTransform transform;
  
  public TextElementHandler(MS2010DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public TextElementHandler() {
    this(null);
  }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    contentPending = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    
    return modified;
  }

  @Override
  public void unbind() throws IOException {
    if (!contentPending)
      return;

    // Now we know we need to write the value 
    
    contentPending = false;
    
    XmlCursor stream = this.stream;
    // Both locals are the current level's element; its buffer is protected before the content is
    // written.
    ElementInfo enclosingElement = stream.levels[stream.elementLevel].element,
            xsdElement = stream.levels[stream.elementLevel].element;

    stream.protectBuffer(enclosingElement.buf);
    writeSimpleContent(stream, xsdElement);
  }

  public void writeSimpleContent(TransformLookup lookup, ElementInfo xsdElement)
    throws IOException
{
  xsdElement.modified = true;
  final StringBuffer buf = xsdElement.buf;
  
  // Content starts at the current end of the buffer, and its length is how much the buffer grows;
  // if the buffer held 7 characters and the append adds 2, the offset is 7 and the length 2.
  xsdElement.simpleContentOffset = xsdElement.buf.length();
  StringBufferInts.append(buf, index);

  xsdElement.simpleContentLength = xsdElement.buf.length() - xsdElement.simpleContentOffset;   
} 

  @Override
  public void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace elementNamespace,
                           String localName,
                           ElementInfo target)
    throws IOException {

  // The name goes from offset 0, then comes a prefix only when the namespace object differs from
  // the default one, then the content.
  target.reset();
  int prefixIndex = 0;

  target.elementOffset = prefixIndex;
  target.buf.append(localName);
  target.elementLength = target.buf.length() - target.elementOffset;

  target.elementNamespace = elementNamespace;
  
  if (target.elementNamespace == target.defaultNamespace)
    target.prefixLength = 0;
  else {
    String prefixString =
      target.mapNamespace(target.elementNamespace, resolver);
    target.prefixOffset = target.buf.length();

    target.buf.append(prefixString);
    target.prefixLength = target.buf.length() - target.prefixOffset;
  }

  writeSimpleContent(lookup, target);
}

  @Override
  public void sendEvent(XmlCursor lookup)
  throws IOException {

this.stream = lookup;
ParseState current = lookup.levels[lookup.elementLevel];
ElementInfo currentElement = current.element;

DrawingMainEventHandler textElement = (DrawingMainEventHandler)
        lookup.getEventHandler(XmlNamespace.ms_2010_drawing_main);
// Without a namespace handler, a text event follows the start only when the content length is
// positive, so empty content sends no text. The handler is not stored on the parse state here.
if (textElement != null) {
  textElement.onStart(current.elementId, currentElement,this);
} else {
    lookup.eventHandler.startElement(currentElement);
  if (currentElement.simpleContentLength>0)
    lookup.eventHandler.text(
      currentElement.buf,currentElement.simpleContentOffset,
      currentElement.simpleContentLength);
}
}

  @Override
  public void sendEndEvent(XmlCursor lookup) throws IOException {
  ParseState current = lookup.levels[lookup.elementLevel];

  DrawingMainEventHandler textElement = (DrawingMainEventHandler)
          lookup.getEventHandler(XmlNamespace.ms_2010_drawing_main);
  if (textElement != null)
    textElement.onEndTextElementHandler(
          current.elementId,current.element);
  else
    lookup.eventHandler.endElement(current.element);
}
  

  @Override
  public boolean resolveRef(XmlCursor lookup, int index, StreamState streamState) {
  // Always false, and the stream is left untouched.
  boolean retval = false;

  return retval;
}

  @Override
  public void setVariables(XmlCursor lookup) {
}

  @Override
  public int moveNextChild(XmlCursor lookup) throws IOException {
  int retval = 0;

  ElementInfo element = lookup.levels[lookup.elementLevel-1].element;
  // No children are accepted: for an empty parent or a level of 2 or less nothing is read,
  // otherwise the element end is consumed, and 0 is returned either way.
  if (element.elementEmpty || lookup.elementLevel<=2)
    return retval;
  lookup.readElementEnd(false);

  return retval;
}


}
