/*
 * Reads and writes an element whose only own data is an optional numeric count attribute and whose
 * content is a bounded repeat of kind-2332 child elements. On read, sendEvent binds the handler to
 * the cursor and reports the element either to a spreadsheet listener or to the cursor's generic
 * listener. moveNextChild is then called repeatedly and steps a state machine kept in the level's
 * ParseState to check and set up each child. On write, write lays out the element name, an
 * optional prefix and the attributes in the element's buffer. unbind repeats the attribute step
 * for the bound element once pendingUnbind is set, and the context field links the read side to
 * unbind and resolveRef.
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
 * Handler for an element with an optional count attribute and repeated 2332 children.
 */
public final class CountAttributeHandler5
                implements Cloneable, CursorState{
  // Constructor

  public CountAttributeHandler5() {
    // The transform field is final, so every constructor must assign it; this one leaves it null.
    transform = null;
  }

  public CountAttributeHandler5(MsooxSpreadsheetTransform _transform) {
   transform = _transform;
  }

  @Override
  public final void readData(XmlCursor xc) throws IOException {
    // Attributes are not parsed here; only the pending write-back flag is cleared, so a later
    // unbind does nothing until pendingUnbind is set again.
    pendingUnbind = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public final void unbind() throws IOException {
    // The flag is cleared before writing, so a second call returns at once.
    if (!pendingUnbind) return;
    pendingUnbind = false;
    // Relies on context having been set by sendEvent; the element at the cursor's current level is
    // the one rewritten.
    XmlCursor xc = context;
    ElementInfo ei = xc.levels[xc.elementLevel].element;
    ElementInfo pi = xc.levels[xc.elementLevel].element;
    xc.protectBuffer(ei.buf);
    // pi fills the NamespaceResolver parameter, which writeAttributes does not read.
    writeAttributes(xc, pi, ei);
  }

   /**
	 * All writing stuff starts here.
	 */
    @Override
    public final void write(TransformLookup tl, NamespaceResolver xc, XmlNamespace ns, String name, ElementInfo ei) throws IOException {

	// The name is recorded at offset 0, with elementLength taken from the buffer length, so the
	// layout depends on reset leaving the buffer empty.
	ei.reset();
	ei.elementOffset = 0;
	ei.buf.append(name);
	ei.elementLength = ei.buf.length();
	ei.elementNamespace = ns;
	// This is an identity comparison: a prefix is appended only when ns is a different object from
	// the default namespace. For example, a 3-character mapping after a 4-character name gives
	// prefixOffset 4 and prefixLength 3.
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
        // The attribute list is rebuilt from zero, so earlier attributes are dropped even when
        // hasCount is false and nothing is added.
        ei.modified = true;
        ei.attributeCount = 0;
    if (hasCount) {
    // Attribute slots are reused; a new AttributeInfo is made only when the slot is still empty.
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    ai = ei.attributes[ei.attributeCount];
    ei.attributeCount ++;
    ai.kind = 0;
    StringBuffer sb = ei.buf;
    // The value is appended before its name. With count 12 and a buffer of length 9, the value
    // spans offsets 9 and 10 (length 2), and "count" starts at 11 with length 5.
    ai.valueOffset = sb.length();
      sb.append(count);
    ai.valueLength = sb.length() - ai.valueOffset;
    ai.nameOffset = sb.length();
    sb.append("count");
    ai.nameLength = sb.length() - ai.nameOffset;
    ai.prefixLength = 0;
    ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
        // Object.clone makes a shallow copy that shares count, the flags and transform. context is
        // reset so the copy stays unbound until its own sendEvent.
        CountAttributeHandler5 clone = (CountAttributeHandler5) super.clone();
        clone.context = null;
        return clone;
    } catch (CloneNotSupportedException e) {
        // The class implements Cloneable, so this branch is not reached.
        throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor xc) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor xc) throws IOException {
    // Stored so that unbind and resolveRef can reach this cursor later.
    context = xc;
    ParseState el = xc.levels[xc.elementLevel];
    ElementInfo ei = el.element;
    // A registered spreadsheet listener receives the element along with this handler and is
    // recorded on the level as its namespace handler. Otherwise only a generic start event goes
    // out.
    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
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
    // The listener is looked up again rather than read from el.namespaceHandler; the end goes to
    // the spreadsheet listener whenever one is registered at this point.
    ElementEventListener eventHandler = xc.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
        ((SpreadsheetEventHandler)eventHandler).endCountAttributeHandler5(el.elementId, el.element);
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

    // When the element at the previous level is flagged empty there are no children to read, so 0
    // comes back at once.
    if (xc.levels[xc.elementLevel-1].element.elementEmpty) {
        return 0;
    }
    // Reads the next child, or NOELEMENT at the end tag; a null result also ends the walk with 0.
    // The three numbers are passed unchanged to every invalidElement call below.
    ElementInfo ei = xc.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (ei == null) {
        return 0;
    }
    el.inPreorder = false;
    // The loop repeats while retval is -1. Each case either changes elementState and re-runs with
    // the same ei, swaps ei through invalidElement, or sets retval.
    int retval = -1;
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
        // State 1 first sets recovery to state 2, index 0, and then shares the path of states 2
        // and 3.
        el.recoveryState = 2;
        el.recoveryIndex = 0;
        // fall through...

    case 2:
    case 3: // start the repeated group

        // The outer elementIndex is saved so it can be restored when the group ends; the pass
        // counter restarts at 0.
        el.saveCount2 = el.elementIndex;
        el.elementIndex = 0;
        el.elementState = 5;
        break;

    case 4: // repeated group, next pass

        // Counts the child accepted on the previous call before the limits are checked again.
        el.elementIndex++;
        // fall through...

    case 5: // repeated group
        // Trace: the first kind-2332 child is accepted at index 0 and the state moves to 4. Each
        // later call adds one, so children at index 1, 2 and 3 are also accepted. On the fifth
        // call the index reaches 4 and the group ends, leaving state 0 to accept only the end. At
        // most four such children fit.
        if (el.elementIndex == 4) {
            // no more passes
            el.elementIndex = el.saveCount2;
            el.elementState = 0;
        } else if (el.elementIndex >= 1 && ei.elementKind != 2332) {
            // not left over from previous content model square brace
            el.elementIndex = el.saveCount2;
            el.elementState = 0;
        } else if (ei == ElementInfo.NOELEMENT) {
            // This is reached at index 0, before any child has been accepted. The end is logged
            // and flagged in the scrub context if one exists, and then state 0 returns 0.
            if (xc.hasLogger())
                xc.getLogger().logWarning("The element '" + xc.getFullPath()
                    + "' ended invalidly");
            if (xc.hasScrubContext()) xc.getScrubContext().hasInvalidXML = true;
            el.elementState = 0;
        } else {
            if (ei.elementKind == 2332) {
                // Only a qualified child is set up; an unqualified one of the right kind goes to
                // invalidElement like any other element.
                if (ei.qualified) {
                    el.elementState = 4; // make sure we are in the repeated group
                    // The child is prepared with transform.pcdscPage, and the result becomes
                    // retval.
                    retval = xc.setupElement(2332, transform.pcdscPage);
                    break;
                } else {
                    ei = xc.invalidElement(ei, 17612, 17613, 17614);
                    break;
                }
            } else {
                ei = xc.invalidElement(ei, 17612, 17613, 17614);
            }
        }
        break;

    default:
        // Unknown states fall back to state 0, which accepts only the end of the element.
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
    public long count;
    /**
     * When false, writeAttributes emits no count attribute, whatever count holds.
     */
    public boolean hasCount;
  // Owning transform
  final MsooxSpreadsheetTransform transform;
}
