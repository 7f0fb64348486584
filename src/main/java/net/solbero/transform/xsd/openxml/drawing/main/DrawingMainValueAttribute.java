/*
 * Represents an element whose only content is an optional numeric attribute. write lays the
 * element name and prefix into an ElementInfo buffer. When attributeSet is true it also appends
 * one unprefixed attribute named "z", whose text comes from value. The element has no child
 * elements: moveNextChild skips to the element's end and returns 0. Events follow the same route
 * as the other cursor states, and sendEvent stores the cursor that unbind and resolveRef later
 * use.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.StringBufferLongs;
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

public final class DrawingMainValueAttribute 
  implements Cloneable, CursorState
{
  private boolean ready = false;
  final DrawingMainTransform transform;
  public boolean modified;
  public boolean pending;
  /**
   * Written as the attribute text only when attributeSet is true.
   */
  public long value;
  public boolean attributeSet;
  public XmlCursor context;
  public DrawingMainValueAttribute(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public DrawingMainValueAttribute()
  {
    // No other initialization
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor context) throws IOException {
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind() throws IOException
  {
    // Acts once per pending flag, rewriting the current element in place after protecting its
    // buffer.
    if(!this.pending)
      return;

    this.pending = false;

    XmlCursor context = this.context;
    ElementInfo oldBuffer = context.levels[context.elementLevel].element;
    ElementInfo currentElement = context.levels[context.elementLevel].element;
    context.protectBuffer(oldBuffer.buf);
    this.appendValueAttribute(context, currentElement, oldBuffer);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nsr,
      XmlNamespace nodeType, String elementName,
      ElementInfo into) throws IOException
  {
    into.reset();
    into.elementOffset = 0;
    into.buf.append(elementName);
    into.elementLength = into.buf.length() - into.elementOffset;
    into.elementNamespace = nodeType;
    // When a prefix is needed, it is appended after the name and addressed by its offset and
    // length.
    if (into.elementNamespace == into.defaultNamespace)
    {
      into.prefixLength = 0;
      // No prefix: hooray!
    }
    else 
    {
      String prefix = into.mapNamespace(into.elementNamespace, nsr);
      into.prefixOffset = into.buf.length();
      into.buf.append(prefix);
      into.prefixLength = into.buf.length()-into.prefixOffset;
    }
    this.appendValueAttribute(lookup, nsr, into);
  }

  public final void appendValueAttribute(TransformLookup lookup, NamespaceResolver nsr, ElementInfo into) throws IOException
  {
    into.modified = true;
    int count = 0;
    // When attributeSet is false, no slot is touched and attributeCount ends at 0.
    if (this.attributeSet) {
      AttributeInfo aic;
      // Slot 0 is reused when present, so repeated writes do not allocate new AttributeInfo
      // objects.
      if (into.attributes[count]!=null) { aic = into.attributes[count]; }
      else {
        aic = into.attributes[count] = into.newAttribute(); }
      count++;
      StringBuffer abuf = into.buf; 
      aic.kind = 0;
      // The value text is appended before the name, and both are recorded as offsets into the
      // shared buf. For example, a 5-char buf and a 2-char value give valueOffset 5, valueLength
      // 2, nameOffset 7 and nameLength 1.
      aic.valueOffset = abuf.length();
      {
        long value = this.value;
        StringBufferLongs.append(abuf,value);
      }
      aic.valueLength = abuf.length()-aic.valueOffset;
      aic.nameOffset = abuf.length();
        abuf.append(""+"z");
      aic.nameLength = abuf.length()-aic.nameOffset;
      aic.prefixLength = 0;
      aic.namespace = XmlNamespace.unknownNamespace;
    }
    // End of write(...)
    into.attributeCount = count;
  }
  
  @Override
  public final Object clone() {
    try {
      DrawingMainValueAttribute cloned = (DrawingMainValueAttribute)super.clone();
      // Clears the copied cursor; sendEvent sets a new one.
      cloned.context = null;
      return cloned;
    } catch (CloneNotSupportedException e) {
		  throw new Error("Can't happen???");
	  }
  }
  
  @Override
  public void setVariables(XmlCursor context) throws IOException
  {
  }
  
  // Send the start event on just this level
  @Override
  public final void sendEvent(XmlCursor context) throws IOException
  {
    this.context = context;
    ParseState current = context.levels[context.elementLevel];
    // A handler registered for the namespace receives this object and is kept on the level;
    // otherwise the generic start event is sent.
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler!=null) {
    	((DrawingMainHandler)handler).handle(current.elementId,current.element,this);
      current.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(current.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException
  {
    ParseState current = context.levels[context.elementLevel];
    ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler!=null) {
    	((DrawingMainHandler)handler).enterDrawingMainValueAttribute(current.elementId,current.element);
    } else {
      context.eventHandler.endElement(current.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor context, int level, StreamState stream) throws IOException
  {
    // Depends on the cursor saved by sendEvent, and always returns false.
    XmlCursor active = this.context;
    this.context = active;
    this.context.makeActive();
    return false;
  }
  
  @Override
  public final int moveNextChild(XmlCursor context) throws IOException
  {
    // Unless the parent is empty or the level is 2 or less, readElementEnd reads and discards the
    // rest of the element. There are never children, so 0 is returned either way.
    if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2)
      context.readElementEnd(false);
    return 0;
  }


}
