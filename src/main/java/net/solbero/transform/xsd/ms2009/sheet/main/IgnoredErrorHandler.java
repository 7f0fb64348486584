/*
 * Cursor state for an ms_2009_sheet_main element with no child content and at most one attribute,
 * "ignore", taken from ignoredValue when hasIgnore is set. sendEvent stores the cursor and passes
 * the start to SheetMainHandler2 or to the cursor's default listener, and sendEndEvent reports the
 * end the same way. write builds the element name and prefix and then calls
 * appendIgnoredAttribute; unbind calls the same method only while pending is set. moveNextChild
 * reads no children and returns 0 on every call.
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

public final class IgnoredErrorHandler implements Cloneable, CursorState {
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  /**
   * The value written as the "ignore" attribute; it is emitted only when hasIgnore is true.
   */
  public boolean ignoredValue;
  public boolean hasIgnore;
  /**
   * While true, the next unbind rewrites the current element's attribute once; both unbind and
   * readData clear it.
   */
  public boolean pending;
  public boolean modified;
  /**
   * Set by sendEvent; unbind and resolveRef read it, so sendEvent must run before them.
   */
  public XmlCursor context;

  public IgnoredErrorHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public IgnoredErrorHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    /* no need to read data */
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (! pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel].element;
    ElementInfo targetElement = cursor.levels[cursor.elementLevel].element;

    // Source and target are the same element at the current level, so its buffer is protected
    // before the attribute is appended.
    cursor.protectBuffer(sourceElement.buf);

    
    appendIgnoredAttribute(context, sourceElement, targetElement);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo target) throws IOException {
    target.reset();

    // The name starts at offset 0 and its length is the whole buffer length, which assumes an
    // empty buffer after reset. A non-default namespace gets a prefix appended after the name.
    target.elementOffset = 0;

    target.buf.append(name);
    target.elementLength = target.buf.length();
    target.elementNamespace = namespace;
    if (target.elementNamespace == target.defaultNamespace) {
      target.prefixLength = 0;
    }
    else {
      String prefix = target.mapNamespace(target.elementNamespace, resolver);
      
      target.prefixOffset = target.buf.length();
      target.buf.append(prefix);
      target.prefixLength = target.buf.length() - target.prefixOffset;
    }

    appendIgnoredAttribute(lookup, resolver, target);
  }

  /**
   * Resets the list to zero, then adds the single attribute if flagged, reusing an existing slot
   * object when there is one. Example: with buffer length 5 and ignoredValue false, the value
   * spans 5 to 10 ("false") and the name "ignore" spans 10 to 16.
   */
  public final void appendIgnoredAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo targetElement) throws IOException {
    AttributeInfo attribute;
    StringBuffer buf;

    targetElement.modified = true;

    Object attrs = null;

    targetElement.attributeCount = 0;

    /* ** If the ignore attribute is set, append it to the list of attributes. */
    if (hasIgnore) {

      if (targetElement.attributes[targetElement.attributeCount] == null) {
         targetElement.attributes[targetElement.attributeCount] = targetElement.newAttribute();
      }
      attribute = targetElement.attributes[targetElement.attributeCount];
      ++targetElement.attributeCount;


      attribute.kind = 0;
      buf = targetElement.buf;
      attribute.valueOffset = buf.length();

      buf.append(ignoredValue);

      attribute.valueLength = buf.length() - attribute.valueOffset;
        
      attribute.nameOffset = buf.length();
      buf.append("ignore");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    IgnoredErrorHandler result;
    try {
      result = (IgnoredErrorHandler)super.clone();
      // Shallow copy: the flag and value are copied, and context is cleared so the copy holds no
      // cursor.
      result.context = null;
      return result;
    }
    catch (CloneNotSupportedException CantHappen) {
      /* can't happen here! */
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
    /* there are no variables to set */
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    context = cursor; /* remember the cursor for later */
    parseState = cursor.levels[cursor.elementLevel];

    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
        ((SheetMainHandler2)handler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(parseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ElementEventListener handler;
    ParseState parseState;

    parseState = cursor.levels[cursor.elementLevel];
    
    handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
        ((SheetMainHandler2)handler).endIgnoredErrorHandler(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attribute, StreamState streamState) throws IOException {
    context = context;
    // Activates the stored cursor rather than the argument and returns false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    int state;

    state = -1;

    // Emptiness is read from the parent level's element; when it is empty there is nothing to
    // consume.
    ElementInfo sourceElement = cursor.levels[cursor.elementLevel-1].element;

    /* ** If the current source element is empty, don't try to unmap anything. */
    if (sourceElement.elementEmpty) {
      state = 0;
    }
    else {
      // Deeper than level 2, the cursor is asked to read the element's end; the method then
      // returns 0 in both branches, since this element has no child states.
      if ((cursor.elementLevel > 2) && (! sourceElement.elementEmpty))
        cursor.readElementEnd(false);

      state = 0;
    }

    return state;

  }

}
