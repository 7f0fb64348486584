/*
 * Walks one element that may carry a numeric count attribute and accepts only children of kind
 * 2429, then rebuilds that element's attributes when it is written. The cursor calls moveNextChild
 * again and again, and the level's elementState keeps the progress between calls. sendEvent
 * reports the element's start and stores the cursor in state, which unbind and resolveRef read
 * later. writeCountAttribute turns hasCount and countValue into the attribute, and it runs either
 * from write, after the name and prefix, or from unbind while pendingUnbind is set.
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
// and any number of child elements of kind 2429.
public final class CountHandler7 implements java.lang.Cloneable, CursorState {
  /**
   * When false, writeCountAttribute leaves the element with no attributes and countValue is
   * ignored.
   */
  public boolean hasCount;
  public long countValue;
  
  /**
   * moveNextChild reads transform.serverFormat, so an instance built with the no-argument
   * constructor cannot walk children.
   */
  final MsooxSpreadsheetTransform transform;
  
  public CountHandler7(MsooxSpreadsheetTransform tr) {
    transform = tr;
  }
  
  public CountHandler7() {
    transform = null;
  }
  
  @Override
  public boolean isModified() {
    return modified;
  }
  
// Methods required from interface CursorState:
  
  @Override
  public final int moveNextChild(XmlCursor theCursor) throws IOException {
    // A negative value keeps the loop going; it stops once a case stores 0 for the end or a
    // command from setupElement.
    int cmd = -1;
    final ParseState state = theCursor.levels[theCursor.elementLevel];
    // An empty parent has no children to walk, so the walk ends at once with 0.
    if (theCursor.levels[theCursor.elementLevel-1].element.elementEmpty)
      return 0;
    ElementInfo theElement = theCursor.readElementWithMC(transform, false,
                 17612, 17613, 17614);
    if (theElement == null)
      return 0;
    state.inPreorder = false;
    LOOP: while (cmd < 0)
      CASE: switch (state.elementState) {
      // End state: any real element left over goes to invalidElement, which supplies the next
      // element to test, until NOELEMENT arrives and yields 0.
      case 0:
        if (theElement != ElementInfo.NOELEMENT) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
        } else
          cmd = 0;
        break CASE;
      // Entry states save the caller's elementIndex in saveCount2 and restart it at 0 so it counts
      // this element's children; only state 1 also sets recovery state 2.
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
      // This state is reached after a child was accepted, so the count rises before the next
      // element is tested; with two accepted children the index goes 0, 1, 2.
      case 4:
        ++state.elementIndex;
        // FALLTHROUGH
      case 5:
        // Any element not of kind 2429 ends the run of children: the saved index is restored and
        // state 0 decides whether this is the end or invalid content.
        if (theElement.elementKind != 2429) {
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
        if (theElement.elementKind != 2429) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
          continue LOOP;
        }
        if (!theElement.qualified) {
          theElement = theCursor.invalidElement(theElement, 17612, 17613, 17614);
          continue LOOP;
        }
        // State 4 is set before returning, so the next call counts this child first.
        state.elementState = 4;
        cmd = theCursor.setupElement(2429, transform.serverFormat);
        continue LOOP;

      default:
        // An unknown state falls back to the end state and the loop runs again.
        theCursor.levels[theCursor.elementLevel].elementState = 0;
    }
    return cmd;
  }

  @Override
  public void setVariables(XmlCursor theCursor) throws IOException {
  
  }
  
  @Override
  public final void unbind() throws IOException {
   // The flag is cleared before writing, so a repeated call does nothing.
   if (!pendingUnbind)
      return;
    pendingUnbind = false;
    // This is the cursor stored by sendEvent, so sendEvent must have run on this instance first.
    final XmlCursor headCursor = this.state;
    final ElementInfo tel = headCursor.levels[headCursor.elementLevel].element;
    final ElementInfo ref = headCursor.levels[headCursor.elementLevel].element;
    headCursor.protectBuffer(tel.buf);
    // headCursor and ref only fill the lookup and resolver parameters, which writeCountAttribute
    // does not read.
    writeCountAttribute(headCursor, ref, tel);
  }
  
  @Override
  public final void readData(XmlCursor theCursor) throws IOException {
    // Cancels any pending rewrite, so a later unbind leaves the element as it was read.
    pendingUnbind = false;
  }
  
  public final void writeCountAttribute(TransformLookup lookup,
                    NamespaceResolver nsr,
                    ElementInfo root) throws IOException {
    AttributeInfo att;
    root.modified = true;
    // The count is reset to 0, so any existing attributes are replaced by at most the count
    // attribute, which reuses slot 0 or creates it.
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
	    // The value and then the name go into the shared buffer as offset and length; with a
	    // buffer length of 10 and countValue 42 this gives valueOffset 10, valueLength 2,
	    // nameOffset 12 and nameLength 5.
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
      // Clearing state stops the field-by-field copy from reactivating the original's cursor; the
      // catch cannot fire because the class implements Cloneable.
      CountHandler7 clone = (CountHandler7) super.clone();
      clone.state = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public final void sendEvent(XmlCursor theCursor) throws IOException {
    // The field is set before the local variable named state hides it.
    state = theCursor;
    
    ParseState state = theCursor.levels[theCursor.elementLevel];
 
    ElementEventListener l = theCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet listener gets the element together with this handler and is recorded in
    // namespaceHandler; without one, the generic startElement is called.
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
    if (l != null) {
      ((SpreadsheetEventHandler)l).
        endCountHandler7(state.elementId, state.element);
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
    // After reset the name sits at offset 0, so its length is read from the buffer right after it
    // is appended.
    root.elementOffset = 0;
    root.buf.append(elementName);
    root.elementLength = root.buf.length();
    root.elementNamespace = elementNamespace;
    
    // An element in the root's default namespace gets no prefix; any other gets the prefix that
    // nsr maps for it, stored after the name.
    if (root.elementNamespace == root.defaultNamespace)
      root.prefixLength = 0;
    else {
      String prefix = root.mapNamespace(root.elementNamespace, nsr);
      root.prefixOffset = root.buf.length();
      root.buf.append(prefix);
      root.prefixLength = root.buf.length() - root.prefixOffset;
    }
    
    writeCountAttribute(lookup, nsr, root);
  }
  
  /**
   * The cursor captured by sendEvent; it is null in a clone until that clone's own sendEvent runs.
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
