/*
 * Handles a drawing-main element whose children are not parsed: moveNextChild reads the end tag of
 * a non-empty parent above level 2 and reports no child. Events go to a registered
 * DrawingMainHandler when one exists, and to the cursor's generic listener otherwise. sendEvent
 * stores the cursor in context for later unbind and resolveRef calls. write and unbind rebuild the
 * element's name and optional prefix in its buffer, and prepareElement clears its attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class SkipChildrenHandler
  implements Cloneable, CursorState
{
  public boolean pendingUnbind;
  public boolean modified;
  /**
   * Set by sendEvent and reset to null in clones, so a copy needs sendEvent before unbind or
   * resolveRef use it.
   */
  public XmlCursor context;
  private boolean initialized = false;
  final DrawingMainTransform transform;
  
  public SkipChildrenHandler(DrawingMainTransform transform)
  {
    this.transform = transform;
  }
  
  public SkipChildrenHandler() {
    this.transform = null;
  }
  
  public final void readData(XmlCursor parser) throws IOException {
    boolean dataRead = true;
    
    // With dataRead fixed at true, pendingUnbind stays false and unbind returns at once unless the
    // flag is set elsewhere.
    this.pendingUnbind = (!dataRead);
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind() throws IOException {
    if (!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    XmlCursor parser = this.context;
    ElementInfo element = parser.levels[parser.elementLevel].element;
    ElementInfo namespaceScope = parser.levels[parser.elementLevel].element;
    parser.protectBuffer(element.buf);
    prepareElement(parser, namespaceScope, element);
  }
  
  public final void write(TransformLookup xmlContext, NamespaceResolver scope, XmlNamespace namespace, String name, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    // elementLength equals the full buffer length, which matches elementOffset 0 only if buf is
    // empty when the name is appended. A 3-character name gives length 3, and any prefix starts at
    // offset 3.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Reference comparison. The default namespace needs no prefix; any other namespace gets one
    // mapped through scope.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String str = element.mapNamespace(element.elementNamespace, scope);
      element.prefixOffset = element.buf.length();
      element.buf.append(str);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    prepareElement(xmlContext, scope, element);
  }
  
  public final void prepareElement(TransformLookup xmlContext, NamespaceResolver scope, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object attributeData = null;
    
    // The rebuilt element keeps no attributes.
    element.attributeCount = 0;
  }
  
  public final Object clone() {
    try {
      SkipChildrenHandler copy = (SkipChildrenHandler)super.clone();
      
      // Shallow copy sharing transform, detached from the original's cursor.
      copy.context = null;
      
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor parser)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor parser) throws IOException
  {
    this.context = parser;
    
    ParseState level = parser.levels[parser.elementLevel];
    
    // The registered handler must be a DrawingMainHandler for the cast to succeed. Without one,
    // the generic listener receives startElement.
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(level.elementId, level.element, this);
      
      level.namespaceHandler = handler;
    } else {
      parser.eventHandler.startElement(level.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor parser) throws IOException
  {
    ParseState level = parser.levels[parser.elementLevel];
    
    ElementEventListener handler = parser.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterSkipChildrenHandler(level.elementId, level.element);
    }
    else
    {
      parser.eventHandler.endElement(level.element);
    }
  }
  
  public boolean resolveRef(XmlCursor parser, int index, StreamState reference) throws IOException
  {
    XmlCursor current = this.context;
    
    this.context = current;
    // context must already be set by sendEvent. The result is always false.
    this.context.makeActive();
    
    int i = 0;
    
    return i != 0;
  }
  
  /**
   * The condition reads the parent level first, so elementLevel must be at least 1. Returning 0
   * tells the cursor that no child is processed.
   */
  public final int moveNextChild(XmlCursor parser) throws IOException { if ((!parser.levels[(parser.elementLevel - 1)].element.elementEmpty) && (parser.elementLevel > 2))
    {
      parser.readElementEnd(false);
    }
    
    int i = 0;
    
    return i;
  }
}
