/*
 * Reads and writes an element that has a required numeric id attribute, an optional uniqueName
 * attribute, and children checked in order: one required kind-3276 child, then an optional
 * kind-2003 child. On read, sendEvent binds the handler to the cursor and reports the element.
 * Repeated moveNextChild calls then step elementState from the required child to the optional one
 * and on to the end. On write, write puts the name and an optional prefix into the element buffer,
 * and writeAttributes appends each attribute value followed by its name. unbind repeats the
 * attribute step for the bound element once pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element carrying an id and an optional uniqueName attribute.
 */
public final class UniqueIdElementHandler
                implements Cloneable, CursorState{
  // Constructor

  public UniqueIdElementHandler() {
    // Assigns null to the final transform field, which moveNextChild reads for the child types.
    transform = null;
  }

  public UniqueIdElementHandler(MsooxSpreadsheetTransform _transform) {
   transform = _transform;
  }

  @Override
  public final void readData(XmlCursor xc) throws IOException {
    // Attributes are not parsed here; only the pending write-back is cancelled.
    pendingUnbind = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public final void unbind() throws IOException {
    if (!pendingUnbind) return;
    pendingUnbind = false;
    XmlCursor xc = context;
    ElementInfo ei = xc.levels[xc.elementLevel].element;
    // pi fills the NamespaceResolver parameter, which writeAttributes does not read.
    ElementInfo pi = xc.levels[xc.elementLevel].element;
    xc.protectBuffer(ei.buf);
    writeAttributes(xc, pi, ei);
  }

   /**
	 * All writing stuff starts here.
	 */
    @Override
    public final void write(TransformLookup tl, NamespaceResolver xc, XmlNamespace ns, String name, ElementInfo ei) throws IOException {

	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append(name);
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = ns;
	if (ei.elementNamespace == ei.defaultNamespace) {
	    ei.prefixLength = 0;
	} else {
	    String nsMapping = ei.mapNamespace(ei.elementNamespace, xc);
	    ei.prefixOffset = ei.buf.length();
	    ei.buf.append(nsMapping);
	    ei.prefixLength = ei.buf.length() - ei.prefixOffset;
	}
	writeAttributes(tl, xc, ei);
    }
    
    public final void writeAttributes(TransformLookup tl, NamespaceResolver namespaceHandler, ElementInfo ei) throws IOException {
        AttributeInfo ai = null;
        ei.modified = true;
        // The list is rebuilt from slot 0. id always takes slot 0 and uniqueName, when present,
        // takes slot 1, so attributeCount ends as 1 or 2.
        ei.attributeCount = 0;
	// id=id, uniqueName=uniqueName
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount ++;
    ai.kind = 0;
    StringBuffer sb = ei.buf;
    // With id 42 and a buffer of length 10, the value spans offsets 10 and 11, and "id" starts at
    // 12 with length 2.
    ai.valueOffset = sb.length();
        sb.append(id);
    ai.valueLength = sb.length() - ai.valueOffset;
    ai.nameOffset = sb.length();
    sb.append("id");
    ai.nameLength = sb.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;

    // hasUniqueName alone decides whether the attribute is written; a null uniqueName still
    // produces it, with an empty value.
    if (hasUniqueName) {
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount ++;
    ai.kind = 0;
    sb = ei.buf;
    ai.valueOffset = sb.length();
      if (uniqueName != null) {
        sb.append(uniqueName);
      }
    ai.valueLength = sb.length() - ai.valueOffset;
    ai.nameOffset = sb.length();
    sb.append("uniqueName");
    ai.nameLength = sb.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
        UniqueIdElementHandler clone = (UniqueIdElementHandler) super.clone();
        // Shallow copy: context is cleared so the clone stays unbound until its own sendEvent.
        clone.context = null;
        return clone;
    } catch (CloneNotSupportedException e) {
        // Not reached, since the class implements Cloneable.
        throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor xc) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor xc) throws IOException {
    // Kept for unbind and resolveRef.
    context = xc;
    ParseState el = xc.levels[xc.elementLevel];
    ElementInfo ei = el.element;
    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The spreadsheet listener receives this handler and is stored as the level's namespace
    // handler. Otherwise only a generic start event goes out.
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).handle(el.elementId, ei, this);
        el.namespaceHandler = eventHandler;
    } else {
        xc.eventHandler.startElement(ei);
    }
  }
  @Override
  public final void sendEndEvent(XmlCursor xc) throws IOException {
    ParseState el = xc.levels[xc.elementLevel];
    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).endUniqueIdElementHandler(el.elementId, el.element);
    } else {
        xc.eventHandler.endElement(el.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor xc, int refNum, StreamState ss) throws IOException {
    // reactivates the cursor this handler was last bound to
    context.makeActive();
    // Always returns false. It needs context from a prior sendEvent, since context is null before
    // one and in clones.
    return false;
  }
  @Override
  public final int moveNextChild(XmlCursor xc) throws IOException {
    ParseState el = xc.levels[xc.elementLevel];

    // An empty element at the previous level has no children to check, so 0 comes back at once.
    if (xc.levels[xc.elementLevel-1].element.elementEmpty) {
        return 0;
    }
    // NOELEMENT marks the end tag; a null result also ends the walk with 0.
    ElementInfo ei = xc.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (ei == null) {
        return 0;
    }
    el.inPreorder = false;
    int retval = -1;
    // The loop repeats while retval is -1, re-running the switch after a state change or after
    // invalidElement supplies a replacement element.
    while (retval < 0) {

    switch (el.elementState) {
    case 0: // check for end or illegal content

        if (ei != ElementInfo.NOELEMENT) {
            ei = xc.invalidElement(ei, 17612, 17613, 17614);
        } else {
            retval = 0;
        }
        break;

    case 1:
        el.recoveryState = 2;
        el.recoveryIndex = 0;
        // fall through...

    case 2:
    // Trace for a 3276 child followed by a 2003 child: from states 1 to 3, the 3276 child is set
    // up and the state moves to 4. The next call, in state 4, sets up the 2003 child and moves to
    // 0. The call after that returns 0 at the end tag.
    case 3: // required child 3276

        // An end before the required child is logged and flagged in the scrub context if one
        // exists, and then state 0 answers with 0.
        if (ei == ElementInfo.NOELEMENT) {
            if (xc.hasLogger())
                xc.getLogger().logWarning(
                    "The element '" + xc.getFullPath() + "' ended invalidly");
            if (xc.hasScrubContext()) xc.getScrubContext().hasInvalidXML = true;
            el.elementState = 0;
        } else if (ei.elementKind == 3276) {
            // An unqualified element of kind 3276 is rejected like any other.
            if (ei.qualified) {
                el.elementState = 4;
                retval = xc.setupElement(3276, transform.xmlPrType);
            } else {
                ei = xc.invalidElement(ei, 17612, 17613, 17614);
            }
        } else {
            ei = xc.invalidElement(ei, 17612, 17613, 17614);
        }
        break;

    case 4: // optional child 2003

        // Any element other than kind 2003 moves the walk to state 0, which returns 0 at the end
        // and rejects anything else.
        if (ei.elementKind != 2003) {
            el.elementIndex = el.saveCount2;
            el.elementState = 0;
        } else if (ei == ElementInfo.NOELEMENT) {
            if (xc.hasLogger())
                xc.getLogger().logWarning("The element '" + xc.getFullPath() + "' ended invalidly");
            if (xc.hasScrubContext()) xc.getScrubContext().hasInvalidXML = true;
            el.elementState = 0;
        } else if (ei.elementKind != 2003) {
            ei = xc.invalidElement(ei, 17612, 17613, 17614);
        } else if (ei.qualified) {
            // Nothing may follow the optional child, so state 0 is set before the child is set up.
            el.elementState = 0; // this completely handles this element
            retval = xc.setupElement(2003, transform.extensionListType);
        } else {
            ei = xc.invalidElement(ei, 17612, 17613, 17614);
        }
        break;

    default:
        // Unknown states reset to 0, which accepts only the end.
        xc.levels[xc.elementLevel].elementState = 0;
        break;
    }
    }
    return retval;
  }

  // Persistent State

  private boolean dirty = false;
  /**
   * Asks unbind for a write-back; cleared by readData and by unbind itself.
   */
  public boolean pendingUnbind;
  /**
   * Reported by isModified; no method in this class assigns it.
   */
  public boolean modified;
  
  /**
   * Cursor from the last sendEvent; null before the first one and in clones.
   */
  public XmlCursor context;
  // Fields from this node
    public long id;
    /**
     * May be null, in which case an empty value is written when hasUniqueName is set.
     */
    public String uniqueName;
    /**
     * Decides on its own whether the uniqueName attribute is written.
     */
    public boolean hasUniqueName;
  // Owning transform
  final MsooxSpreadsheetTransform transform;
}
