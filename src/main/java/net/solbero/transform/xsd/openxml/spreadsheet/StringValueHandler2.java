/*
 * Handles an element that may carry a string val attribute and has no children: moveNextChild only
 * consumes the element's end and returns 0. sendEvent passes the start to a spreadsheet listener
 * or the generic handler and keeps the cursor for unbind and resolveRef. writeValueAttribute
 * serializes hasValue and stringValue, and it is called from write after the name and prefix or
 * from unbind while pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

// Cursor state for an element with an optional string "val" attribute and no children.
public final class StringValueHandler2 implements java.lang.Cloneable, CursorState {
  /**
   * When false, the element is written with no attributes.
   */
  public boolean hasValue;
  public String stringValue;
  
  /**
   * moveNextChild never reads transform, so the no-argument constructor works for walking.
   */
  final MsooxSpreadsheetTransform transform;
  
  public StringValueHandler2(MsooxSpreadsheetTransform tr) {
    transform = tr;
  }
  
  public StringValueHandler2() {
    transform = null;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
// Methods required from interface CursorState:
  
  @Override
  public final int moveNextChild(XmlCursor theCursor) throws IOException {
    // The end of the element is read only when the parent level's element is not empty and the
    // depth is above 2; in either case no child is accepted and the result is 0.
    if (!theCursor.levels[theCursor.elementLevel-1].element.elementEmpty &&
             theCursor.elementLevel > 2)
               theCursor.readElementEnd(false);
    
    return 0;
  }

  @Override
  public void setVariables(XmlCursor theCursor) throws IOException {
  
  }
  
  @Override
  public final void unbind() throws IOException {
   // The flag is cleared first, so a repeated call does nothing.
   if (!pendingUnbind)
      return;
    pendingUnbind = false;
    // This needs the cursor stored by an earlier sendEvent.
    final XmlCursor headCursor = this.state;
    final ElementInfo tel = headCursor.levels[headCursor.elementLevel].element;
    final ElementInfo ref = headCursor.levels[headCursor.elementLevel].element;
    headCursor.protectBuffer(tel.buf);
    // The cursor and element fill the lookup and resolver parameters, which writeValueAttribute
    // does not read.
    writeValueAttribute(headCursor, ref, tel);
  }
  
  @Override
  public final void readData(XmlCursor theCursor) throws IOException {
    // Cancels any pending rewrite, so unbind keeps the element as it was read.
    pendingUnbind = false;
  }
  
  public final void writeValueAttribute(TransformLookup lookup,
                    NamespaceResolver nsr,
                    ElementInfo root) throws IOException {
    AttributeInfo att;
    root.modified = true;
    // Existing attributes are replaced: at most the val attribute remains, in slot 0, which is
    // reused or created.
    root.attributeCount = 0;
    CHECK: {
	    if (!hasValue) 
		 break CHECK;
     if (root.attributes[root.attributeCount] == null)
      root.attributes[root.attributeCount] = root.newAttribute();
	    att = root.attributes[root.attributeCount];
	    ++root.attributeCount;
	    att.kind = 0;
	    StringBuffer buf = root.buf;
	    att.valueOffset = root.buf.length();
	    // A null stringValue gives an empty value of length 0; "abc" at a buffer length of 5 gives
	    // valueOffset 5, valueLength 3, nameOffset 8 and nameLength 3.
	    if (stringValue != null)
      root.buf.append(stringValue);
	    att.valueLength = root.buf.length() - att.valueOffset;
	    att.nameOffset = root.buf.length();
	    root.buf.append("val");
	    att.nameLength = root.buf.length() - att.nameOffset;
	    att.prefixLength = 0;
	    att.namespace = XmlNamespace.unknownNamespace;
    };

  }
  
  @Override
  public final Object clone() {
    try {
      StringValueHandler2 clone = (StringValueHandler2) super.clone();
      // The copy forgets the original's cursor; the catch is unreachable because the class
      // implements Cloneable.
      clone.state = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public final void sendEvent(XmlCursor theCursor) throws IOException {
    // The field is set before the local state hides it.
    state = theCursor;
    
    ParseState state = theCursor.levels[theCursor.elementLevel];
 
    ElementEventListener l = theCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet listener receives this handler along with the element and is recorded in
    // namespaceHandler; otherwise the generic startElement is used.
    if (l != null) {
      ((SpreadsheetEventHandler) l).handle(
        state.elementId, state.element,
      this);
      state.namespaceHandler = l;
    } else
      theCursor.eventHandler.startElement(
        state.element);
  }
  
  @Override
  final public void sendEndEvent(XmlCursor theCursor) throws IOException {
    ParseState state = theCursor.levels[theCursor.elementLevel];
    final ElementEventListener l = theCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The end event goes the same way as the start: the typed callback to the listener, or the
    // generic endElement.
    if (l != null) {
      ((SpreadsheetEventHandler)l).
        endStringValueHandler2(state.elementId, state.element);
    }
    else
      theCursor.eventHandler.endElement(state.element);
  }
  
  public boolean pendingUnbind;
  public boolean modified;
  private boolean enabled = false;
  
  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.NamespaceResolver nsr,
                          net.solbero.core.xml.XmlNamespace elementNamespace,
                          String elementName,
                          net.solbero.core.xml.ElementInfo root) throws IOException {
    root.reset();
    // Since the name sits at offset 0, the buffer length right after it is the name's length.
    root.elementOffset = 0;
    root.buf.append(elementName);
    root.elementLength = root.buf.length();
    root.elementNamespace = elementNamespace;
    
    // An element in the default namespace gets no prefix; for others, nsr maps the prefix, placed
    // after the name.
    if (root.elementNamespace == root.defaultNamespace)
      root.prefixLength = 0;
    else {
      String prefix = root.mapNamespace(root.elementNamespace, nsr);
      root.prefixOffset = root.buf.length();
      root.buf.append(prefix);
      root.prefixLength = root.buf.length() - root.prefixOffset;
    }
    
    writeValueAttribute(lookup, nsr, root);
  }
  
  /**
   * Set by sendEvent and cleared in clones.
   */
  public XmlCursor state;
  
  // Reactivates the cursor stored by sendEvent; the passed cursor is not used.
  @Override
  public boolean resolveRef(XmlCursor theCursor,
                            int id,
                            StreamState streamState)
                            throws IOException {
    state.makeActive();
    return false;
  }
}
