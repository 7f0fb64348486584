/*
 * Steps the cursor through one element that may have a numeric count attribute and takes any
 * number of children of kind 2820, and rewrites its attributes on output. moveNextChild is a
 * resumable state machine: each call reads one element, and the level's elementState and
 * elementIndex record where the walk stopped. sendEvent hands the start of the element to a
 * spreadsheet listener or to the generic handler and keeps the cursor in state. write lays down
 * the name and prefix and then calls writeCountAttribute; unbind calls the same method when
 * pendingUnbind is set.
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

// Cursor state for an element with an optional numeric "count" attribute
// and any number of child elements of kind 2820.
public final class LongCountHandler implements java.lang.Cloneable, CursorState {
  /**
   * If this is unset, no attribute is written and countValue has no effect.
   */
  public boolean hasCount;
  public long countValue;
  
  /**
   * moveNextChild passes transform.rst to setupElement, so this must be non-null whenever children
   * are read.
   */
  final MsooxSpreadsheetTransform transform;
  
  public LongCountHandler(MsooxSpreadsheetTransform tr) {
    transform = tr;
  }
  
  public LongCountHandler() {
    transform = null;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
// Methods required from interface CursorState:
  
  @Override
  public final int moveNextChild(XmlCursor theCursor) throws IOException {
    // This stays below zero until some case decides what to return.
    int cmd = -1;
    final ParseState state = theCursor.levels[theCursor.elementLevel];
    if (theCursor.levels[theCursor.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo theElement = theCursor.readElementWithMC(transform, false,
                 17612, 17613, 17614);
    // A null read ends the walk with 0 and leaves elementState as it was.
    if (theElement == null)
      return 0;
    state.inPreorder = false;
    LOOP: while (cmd < 0)
      CASE: switch (state.elementState) {
      // Terminal state: elements that are still present are routed through invalidElement, which
      // returns the next one to check; only NOELEMENT gives the result 0.
      case 0:
        if (theElement != ElementInfo.NOELEMENT) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
        } else
          cmd = 0;
        break CASE;
      // The caller's elementIndex is parked in saveCount2 and reset to count this element's
      // children; state 1 alone also sets recoveryState to 2.
      case 1:
        state.recoveryState = 2; state.recoveryIndex = 0;
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 5;
        break;
      case 2:
      case 3:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 5;
        break CASE;
      // A child was accepted on the previous call, so it is counted here before the new element is
      // checked.
      case 4:
        ++state.elementIndex;
        // FALLTHROUGH
      case 5:
        // A kind other than 2820 ends the children: elementIndex gets back its saved value and the
        // end state judges the element.
        if (theElement.elementKind != 2820) {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue LOOP;
        }
        if (theElement == ElementInfo.NOELEMENT) {
          if (theCursor.hasLogger())
            theCursor.getLogger().logWarning("The element '" + theCursor.getFullPath() +
                  "' ended invalidly");
          if (theCursor.hasScrubContext())
            theCursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
          continue LOOP;
        }
        if (theElement.elementKind != 2820) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
          continue LOOP;
        }
        if (!theElement.qualified) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
          continue LOOP;
        }
        // Returning with state 4 makes the next call count the child just set up.
        state.elementState = 4;
        cmd = theCursor.setupElement(2820, transform.rst);
        continue LOOP;

      default:
        // Unrecognised states are reset to 0 and handled as the end.
        theCursor.levels[theCursor.elementLevel].elementState = 0;
    }
    return cmd;
  }

  @Override
  public void setVariables(XmlCursor theCursor) throws IOException {
  
  }
  
  @Override
  public final void unbind() throws IOException {
   // Clearing the flag first makes a second call do nothing.
   if (!pendingUnbind)
      return;
    pendingUnbind = false;
    // This relies on sendEvent having stored the cursor in state.
    final XmlCursor headCursor = this.state;
    final ElementInfo tel = headCursor.levels[headCursor.elementLevel].element;
    final ElementInfo ref = headCursor.levels[headCursor.elementLevel].element;
    headCursor.protectBuffer(tel.buf);
    // The cursor and element only fill the lookup and resolver parameters, which
    // writeCountAttribute leaves unread.
    writeCountAttribute(headCursor, ref, tel);
  }
  
  @Override
  public final void readData(XmlCursor theCursor) throws IOException {
    // Drops any pending rewrite.
    pendingUnbind = false;
  }
  
  public final void writeCountAttribute(TransformLookup lookup,
                    NamespaceResolver nsr,
                    ElementInfo root) throws IOException {
    AttributeInfo att;
    root.modified = true;
    // The attributes are rebuilt from nothing: only the count attribute survives, in slot 0, which
    // is reused or created.
    root.attributeCount = 0;
    CHECK: {
	    if (!hasCount) 
		 break CHECK;
     if (root.attributes[root.attributeCount] == null)
      root.attributes[root.attributeCount] = root.newAttribute();
	    att = root.attributes[root.attributeCount];
	    ++root.attributeCount;
	    att.kind = 0;
	    StringBuffer buf = root.buf;
	    // The number is appended before the name; for countValue 7 at a buffer length of 20, the
	    // value is at offset 20 with length 1 and the name at offset 21 with length 5.
	    att.valueOffset = root.buf.length();
	    root.buf.append(countValue);
	    att.valueLength = root.buf.length() - att.valueOffset;
	    att.nameOffset = root.buf.length();
	    root.buf.append("count");
	    att.nameLength = root.buf.length() - att.nameOffset;
	    att.prefixLength = 0;
	    att.namespace = XmlNamespace.unknownNamespace;
    };

  }
  
  @Override
  public final Object clone() {
    try {
      LongCountHandler clone = (LongCountHandler) super.clone();
      // The copy drops the cursor it would otherwise share with the original; Cloneable ensures
      // the catch never fires.
      clone.state = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public final void sendEvent(XmlCursor theCursor) throws IOException {
    // unbind and resolveRef read this field; the local state below hides it.
    state = theCursor;
    
    ParseState state = theCursor.levels[theCursor.elementLevel];
 
    ElementEventListener l = theCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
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
    // This mirrors sendEvent: the typed end callback goes to the spreadsheet listener, otherwise
    // the generic endElement runs.
    if (l != null) {
      ((SpreadsheetEventHandler)l).
        endLongCountHandler(state.elementId, state.element);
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
    // The name starts at offset 0, so the buffer length just after appending it serves as its
    // length.
    root.reset();
    root.elementOffset = 0;
    root.buf.append(elementName);
    root.elementLength = root.buf.length();
    root.elementNamespace = elementNamespace;
    
    // There is no prefix in the root's default namespace; otherwise nsr supplies the prefix,
    // stored after the name.
    if (root.elementNamespace == root.defaultNamespace)
      root.prefixLength = 0;
    else {
      String prefix = root.mapNamespace(root.elementNamespace, nsr);
      root.prefixOffset = root.buf.length();
      root.buf.append(prefix);
      root.prefixLength = root.buf.length() - root.prefixOffset;
    }
    
    // Attributes come last, so their offsets follow the name and prefix.
    writeCountAttribute(lookup, nsr, root);
  }
  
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
