/*
 * Binds a drawing-main element that carries no attributes or text content. sendEvent stores the
 * cursor in context and passes the element to the registered drawing-main handler, or to the
 * cursor's generic handler when none is registered; sendEndEvent does the same for the end tag.
 * unbind later rewrites the element through that stored cursor, so sendEvent must run first. write
 * builds the element name from scratch in an ElementInfo buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DrawingElementBinder implements Cloneable, CursorState {
  public DrawingElementBinder(DrawingMainTransform transform) {
    this.transform = transform;
  }
  
  public DrawingElementBinder() {
    transform = null;
  }
  
  /**
   * Outside code sets this to ask for a rewrite; unbind does nothing while it is false, and both
   * readData and unbind clear it.
   */
  public boolean pendingUnbind;
  public boolean modified;
  
  final DrawingMainTransform transform;
  private boolean dirty=false;
  
  @Override
  public final void readData(XmlCursor cur) throws IOException {
    pendingUnbind=false;
  }
  
  @Override
  public boolean isModified() { return modified; };
  
  /**
   * This is the cursor recorded by sendEvent and read by unbind and resolveRef.
   */
  public XmlCursor context;

  @Override
  public final void unbind() throws IOException {
    // Clearing the flag before the rewrite makes a second call return at once.
    if (!pendingUnbind) return;
    pendingUnbind=false;
    XmlCursor cur=context;
    
    ElementInfo el0=cur.levels[cur.elementLevel].element;
    ElementInfo el=cur.levels[cur.elementLevel].element;
    
    cur.protectBuffer(el.buf);        
  
    resetAttributes(cur, el0, el);
  }
  
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver nr, XmlNamespace parentNamespace, String tagName, ElementInfo el) throws IOException {
    // The name starts at offset 0 of the cleared buffer, and any prefix is appended after it; for
    // tagName "ln" and a prefix "a", elementLength is 2, prefixOffset is 2 and prefixLength is 1.
    el.reset();
    el.elementOffset=0;
    el.buf.append(tagName);
    el.elementLength=el.buf.length();
    el.elementNamespace=parentNamespace;
    // Namespaces are compared by reference; a match with the default namespace means the name gets
    // no prefix.
    if (el.elementNamespace==el.defaultNamespace) {
      el.prefixLength=0;
    } else {
      String prefix = el.mapNamespace(el.elementNamespace, nr);
      el.prefixOffset=el.buf.length();
      el.buf.append(prefix);
      el.prefixLength=el.buf.length()-el.prefixOffset;
    }

    resetAttributes(lookup, nr, el);
  }
  
  @Override
  public final void sendEvent(XmlCursor cur) throws IOException {
    context=cur;
    ParseState ps=cur.levels[cur.elementLevel];
    ElementInfo el = ps.element;

    // A registered drawing-main handler receives this binder and is also stored as the level's
    // namespace handler.
    ElementEventListener eventHandler=cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler!=null) {
      ((DrawingMainHandler)eventHandler).handle(ps.elementId, el, this);
      ps.namespaceHandler=eventHandler;
    } else {
      cur.eventHandler.startElement(el);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cur) throws IOException {
    ParseState ps=cur.levels[cur.elementLevel];
    ElementInfo el = ps.element;

    ElementEventListener eventHandler=cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (eventHandler!=null) {
      ((DrawingMainHandler)eventHandler).enterDrawingElementBinder(ps.elementId, el);
    } else {
      cur.eventHandler.endElement(el);
    }
  }
  
  /**
   * No attributes are written: this only marks the element modified and sets its attribute count
   * to zero.
   */
  public final void resetAttributes(TransformLookup lookup, NamespaceResolver nr, ElementInfo pel) throws IOException {
    ElementInfo el;
    el = pel;
    el.modified = true;
    ElementInfo prevAttr = null;
    el.attributeCount=0;
  }

  @Override
  public final Object clone() {
    DrawingElementBinder newObj = null;
    try {
      newObj = (DrawingElementBinder) super.clone();
      // The copy starts without a cursor, so it does not share the original's.
      newObj.context = null;
    } catch (CloneNotSupportedException e) {
      // This should never happen since we support Cloneable
      throw new Error("Can't happen???");
    }
    return newObj;
  }  

  // ============== CursorState Methods ===========================

  @Override
  public void setVariables(XmlCursor cur) throws IOException {
  }
  
  @Override
  public boolean resolveRef(XmlCursor cur, int index, StreamState ss) throws IOException {
    context=context;
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cur) throws IOException {
    // The parent's end tag is read only when the parent is not empty and the cursor is deeper than
    // level 2; 0 is returned on every path.
    ElementInfo parentInfo = cur.levels[cur.elementLevel-1].element;
    if (!parentInfo.elementEmpty && cur.elementLevel>2) {
      cur.readElementEnd(false);
    }
    return 0;
  }
}
