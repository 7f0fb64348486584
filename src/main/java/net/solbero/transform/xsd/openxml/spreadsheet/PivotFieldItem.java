/*
 * Holds the attributes of one pivot field item element as value fields, each paired with a
 * has-flag, and serializes the flagged ones into an ElementInfo's shared text buffer. sendEvent
 * binds the reading cursor to `action` and reports the element start, either to a handler
 * registered for the spreadsheet namespace or to the cursor's generic handler. unbind and
 * resolveRef both dereference `action`, so they rely on sendEvent having run first. moveNextChild
 * is a resumable state machine that walks the optional children one per call: a repeating run of
 * one kind, then at most one element of a second kind.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;

public final class PivotFieldItem
implements Cloneable, CursorState
{
    /**
     * Supplies the type descriptors that moveNextChild passes to readElementWithMC and
     * setupElement; the no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * `dirty` gates unbind and is cleared by readData and unbind; `modified` is only reported
     * through isModified.
     */
    public boolean dirty, modified;
    private boolean reserved = false;
    /**
     * Each value field is paired with a has-flag, and writeAttributes emits the attribute only
     * when that flag is set, so clearing a flag drops the attribute whatever the value holds.
     */
    public long fieldIndex;
    public boolean hasField;
    public long itemCount;
    public boolean hasCount;
    /**
     * Boolean values are written through StringBuffer.append(boolean), so they come out as the
     * text "true" or "false".
     */
    public boolean selected;
    public boolean hasSelected;
    public boolean byPosition;
    public boolean hasByPosition;
    public boolean relative;
    public boolean hasRelative;
    public boolean defaultSubtotal;
    public boolean hasDefaultSubtotal;
    public boolean sumSubtotal;
    public boolean hasSumSubtotal;
    public boolean countASubtotal;
    public boolean hasCountASubtotal;
    public boolean avgSubtotal;
    public boolean hasAvgSubtotal;
    public boolean maxSubtotal;
    public boolean hasMaxSubtotal;
    public boolean minSubtotal;
    public boolean hasMinSubtotal;
    public boolean productSubtotal;
    public boolean hasProductSubtotal;
    public boolean countSubtotal;
    public boolean hasCountSubtotal;
    public boolean stdDevSubtotal;
    public boolean hasStdDevSubtotal;
    public boolean stdDevPSubtotal;
    public boolean hasStdDevPSubtotal;
    public boolean varSubtotal;
    public boolean hasVarSubtotal;
    public boolean varPSubtotal;
    public boolean hasVarPSubtotal;
    /**
     * Cursor bound by sendEvent; clone sets it to null, and unbind and resolveRef dereference it
     * without a check.
     */
    public XmlCursor action;
    
//-----------------------------------------------------------------------------

    public PivotFieldItem(MsooxSpreadsheetTransform trans) {
        super();
        // Keeps the transform so that moveNextChild can read its itemIndexType and
        // extensionListType.
        transform = trans;
    }
    
    public PivotFieldItem() {
        super();
        // Without a transform, the descriptor lookups in moveNextChild have no object to read
        // from.
        transform = null;
    }

    /**
    * Reset the pending-write flag; this element has no data to read.
    */
    public final void readData(XmlCursor in)
                throws IOException {
        // Clearing the flag makes a following unbind return at once without writing anything.
        dirty = false;
    }

    /**
    * Test whether this PivotFieldItem content has been modified.
    */
    public boolean isModified() {
        return modified;
    }

    /**
    * Unbind this PivotFieldItem from the corresponding XmlCursor.
    */

    public final void unbind()
                throws IOException {
        // Nothing is written unless the item has been marked dirty since the last readData or
        // unbind.
        if (dirty == false)
            return;
        // The flag is cleared before writing, so a repeated unbind call does no second write.
        dirty = false;
        XmlCursor out = action;
        ElementInfo elem = out.levels[out.elementLevel].element;
        ElementInfo parent = out.levels[out.elementLevel].element;
        // The element's buffer is passed to protectBuffer before attribute text is written for
        // that element.
        out.protectBuffer(elem.buf);
        this.writeAttributes(out, parent, elem);

    }

    /**
    * Write this PivotFieldItem to an element.
    */
    public final void write(TransformLookup inctx,
                            NamespaceResolver chooser,
                            XmlNamespace namespace, String name,
                            ElementInfo out)
                throws IOException {
        // The name is stored at offset 0 and its length is taken as the whole buffer length, which
        // equals the name length only if buf is empty after reset.
        out.reset();
        out.elementOffset = 0;
        out.buf.append(name);
        out.elementLength = out.buf.length();
        out.elementNamespace = namespace;
        // An element in the default namespace gets no prefix. Otherwise the mapped prefix is
        // appended after the name; for name "i" and prefix "x", prefixOffset is 1 and prefixLength
        // is 1.
        if (out.elementNamespace == out.defaultNamespace)
            out.prefixLength = 0;
        else {
            String prefix =
              out.mapNamespace(out.elementNamespace, chooser);
            out.prefixOffset = out.buf.length();
            out.buf.append(prefix);
            out.prefixLength = out.buf.length() - out.prefixOffset;
        }
        // Attribute text is appended after the name and prefix, in the same buffer.
        this.writeAttributes(inctx, chooser, out);
    }

    /**
    * Write the attributes of this PivotFieldItem to an element.
    */
    public final void writeAttributes(TransformLookup inctx,
                                      NamespaceResolver chooser,
                                      ElementInfo out)
                throws IOException {
        // Resetting attributeCount to 0 reuses the existing AttributeInfo slots, and a slot is
        // created through newAttribute only when it is still null. Each attribute appends its
        // value first and then its name to the shared buffer, recording the offset and length of
        // each. For example, if buf holds "i" and fieldIndex is 12, the value spans offset 1
        // length 2 and "field" spans offset 3 length 5. The attributes are emitted in a fixed
        // order: field, count, selected, byPosition, relative, then the subtotal flags.
        out.modified = true;
        out.attributeCount = 0;
        // fieldIndex is a long and is written in decimal under the name "field".
        if(this.hasField) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.fieldIndex);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("field");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            // A zero prefix length and the unknown namespace make every attribute written here
            // unqualified.
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // itemCount is written under the name "count" and is only present when hasCount is set.
        if(this.hasCount) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.itemCount);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("count");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // From here on, each value is a boolean rendered as "true" or "false".
        if(this.hasSelected) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.selected);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("selected");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasByPosition) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.byPosition);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("byPosition");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasRelative) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.relative);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("relative");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // The subtotal attributes repeat the same block, differing only in the value field, the
        // has-flag and the literal name.
        if(this.hasDefaultSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.defaultSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("defaultSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasSumSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.sumSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("sumSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasCountASubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.countASubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("countASubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasAvgSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.avgSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("avgSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasMaxSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.maxSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("maxSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasMinSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.minSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("minSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasProductSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.productSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("productSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasCountSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.countSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("countSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasStdDevSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.stdDevSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("stdDevSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasStdDevPSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.stdDevPSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("stdDevPSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        if(this.hasVarSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.varSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("varSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
        // This is the last attribute in the fixed order, so a value appended here ends the buffer.
        if(this.hasVarPSubtotal) {
            if (out.attributes[out.attributeCount] == null)
                out.attributes[out.attributeCount] = out.newAttribute();
            AttributeInfo attr = out.attributes[out.attributeCount];
            out.attributeCount++;
            attr.kind = 0;
            StringBuffer tmpbuf = out.buf;
            attr.valueOffset = tmpbuf.length();
            tmpbuf.append(this.varPSubtotal);
            attr.valueLength = tmpbuf.length() - attr.valueOffset;
            attr.nameOffset = tmpbuf.length();
            tmpbuf.append("varPSubtotal");
            attr.nameLength = tmpbuf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;

        }
    }

    /**
    * Clone this PivotFieldItem.
    */
    public final Object clone() {
        // The copy shares the transform and every primitive field. Only the cursor binding is
        // dropped, so the copy must go through sendEvent before unbind or resolveRef.
        try {
            PivotFieldItem e = (PivotFieldItem)super.clone();
            e.action = null;
            return e;
        }
        catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone cannot throw here; the catch only
            // satisfies the checked exception.
            throw new Error ("Can't happen???");
        }
    }

    /**
    * Setup variables (no-op).
    */
    public void setVariables(XmlCursor in) 
                throws IOException {
    }

    /**
    * Send an event to start this PivotFieldItem.
    */
    public final void sendEvent(XmlCursor in)
                throws IOException {
        // The cursor is bound before any handler runs, so handler callbacks and a later unbind or
        // resolveRef see this cursor.
        this.action = in;
        ParseState state = in.levels[in.elementLevel];
        // The handler is looked up by the spreadsheet namespace and cast to
        // SpreadsheetEventHandler, so any handler registered for that namespace must be of that
        // type or the cast fails.
        ElementEventListener eventHandler =
          in.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null) {
            ((SpreadsheetEventHandler)eventHandler).handle(
                          state.elementId, state.element, this);
            // Records the chosen handler on the current level's parse state.
            state.namespaceHandler = eventHandler;
        }
        else in.eventHandler.startElement(state.element);
    }

    /**
    * Send an event to end this PivotFieldItem.
    */
    public final void sendEndEvent(XmlCursor in)
                throws IOException {
        // Uses the same lookup as sendEvent. The specific end callback receives only the element
        // id and element info, not this item.
        ParseState state = in.levels[in.elementLevel];
        ElementEventListener eventHandler =
          in.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (eventHandler != null)
            ((SpreadsheetEventHandler)eventHandler).endPivotFieldItem(
                          state.elementId, state.element);
        else in.eventHandler.endElement(state.element);
    }

    /*
    * Reactivates the bound cursor; never reports a change.
    */
    public boolean resolveRef(XmlCursor in,
                              int refHint, StreamState sref)
                throws IOException {
        boolean changed = false;
        this.action = action;
        // Reactivates the cursor bound by sendEvent. The method always returns false, and in,
        // refHint and sref do not affect the result.
        this.action.makeActive();
        return changed;
    }

    /**
    * Process an optional child of this PivotFieldItem.
    */
    public final int moveNextChild(XmlCursor out)
                throws IOException {
        // A value of -1 keeps the loop running; the first case that sets rv ends the call and
        // returns it.
        int rv = -1;
        ParseState state = out.levels[out.elementLevel];
        // Reads the level above the current one, so the cursor must be at least one level deep.
        ParseState parent = out.levels[out.elementLevel-1];
        // An empty parent element has no children to walk, so the call returns 0 without reading.
        if (parent.element.elementEmpty)
            return 0;
        // The same three numeric codes passed here are passed to every invalidElement call below.
        ElementInfo elem = out.readElementWithMC(transform,
          false, 0x44cc, 0x44cd, 0x44ce);
        if (elem == null)
            return 0;
        // Marks that this level is no longer in preorder before any child is processed.
        state.inPreorder = false;
    // States 1, 2 and 3 are entry points, 5 and 4 handle the repeating child, 6 handles the single
    // trailing child, and 0 is the end. Breaking out of the switch with rv still -1 runs the loop
    // again on the current state.
    state_switch:
        while (rv < 0) {
            switch (state.elementState) {
            // In the end state, any remaining element is handed to invalidElement and the loop
            // retries with what that call returns; only NOELEMENT yields a return of 0.
            case 0:
                if (elem != ElementInfo.NOELEMENT)
            {
                            elem = out.invalidElement(elem, 0x44cc, 0x44cd, 0x44ce);
                            break;
                        }
                rv = 0;
            break;

            // Re-entry after an accepted repeating child: the index is advanced, then control
            // falls into state 5 to test the next element.
            case 4:
                ++state.elementIndex;
            case 5:
            // Any kind other than the repeating one ends the run. elementIndex is restored from
            // saveCount2 and the element is tested against state 6 in the same call.
            if (elem.elementKind == 0x8c9) { }
            else {
                state.elementIndex = state.saveCount2;
                state.elementState = 6;
                continue state_switch;
            }

                    // When the input runs out inside the repeating run, a warning is logged and
                    // the scrub context is flagged. State 0 then returns 0 on the next pass of the
                    // loop.
                    if (elem == ElementInfo.NOELEMENT) {
                        if (out.hasLogger()) {
                            out.getLogger().logWarning(
            "The element '" + out.getFullPath() + "' ended invalidly");
                        }
                        if (out.hasScrubContext())
                            out.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }
                    if (elem.elementKind != 0x8c9) {
                        elem = out.invalidElement(elem, 0x44cc, 0x44cd, 0x44ce);
                        break;
                    }
                    // An unqualified element of the right kind is still treated as invalid.
                    if (!elem.qualified) {
                        elem = out.invalidElement(elem, 0x44cc, 0x44cd, 0x44ce);
                        break;
                    }
                // The state is set to 4 before setupElement, so the next call counts one more
                // repeated child. Example: entering at state 1 with two such children gives
                // elementIndex 0 and then 1.
                state.elementState = 4;
                    rv = out.setupElement(0x8c9, transform.itemIndexType);
                break;

            // At most one element of this kind is accepted. Anything else restores the index and
            // moves to state 0, which rejects it there.
            case 6:
            if (elem.elementKind == 0x7d3) { }
            else {
                state.elementIndex = state.saveCount2;
                state.elementState = 0;
                continue state_switch;
            }

                    if (elem == ElementInfo.NOELEMENT) {
                        if (out.hasLogger()) {
                            out.getLogger().logWarning(
            "The element '" + out.getFullPath() + "' ended invalidly");
                        }
                        if (out.hasScrubContext())
                            out.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                        break;
                    }
                    if (elem.elementKind != 0x7d3) {
                        elem = out.invalidElement(elem, 0x44cc, 0x44cd, 0x44ce);
                        break;
                    }
                    if (!elem.qualified) {
                        elem = out.invalidElement(elem, 0x44cc, 0x44cd, 0x44ce);
                        break;
                    }
                // Setting state 0 before setupElement means a further element after this one is
                // treated as invalid on the next call.
                state.elementState = 0;
                    rv = out.setupElement(0x7d3, transform.extensionListType);
                break;

            // State 1 also sets the recovery fields before falling through. For all three entry
            // states, elementIndex is saved in saveCount2 and zeroed before the walk begins at
            // state 5.
            case 1: state.recoveryState = 2; state.recoveryIndex = 0;
            case 2: case 3:
                    state.saveCount2 = state.elementIndex;
                state.elementIndex = 0;
            state.elementState = 5;
                continue state_switch;
            default:
                // Any unknown state is forced to 0, and the loop then handles the current element
                // as in the end state.
                out.levels[out.elementLevel].elementState = 0;
                break;
            }
        }
        // rv is 0 at the end of the children; any other value comes from setupElement for the
        // child that was accepted.
        return rv;
    }

}
