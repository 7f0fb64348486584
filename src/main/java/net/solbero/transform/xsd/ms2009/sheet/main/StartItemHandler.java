/*
 * Represents an element that carries one numeric attribute, startItem, held in itemValue, and a
 * sequence of child item elements of kind 2349. write and writeStartItemAttribute rebuild the
 * element buffer as name, optional prefix, then the attribute value followed by its local name.
 * sendEvent stores the cursor, and unbind and resolveRef later work on that stored cursor, so they
 * need sendEvent to have run first. moveNextChild is a state machine kept in the cursor's
 * ParseState: each call reads one child, checks it against the expected sequence, and either sets
 * up an item, reports an invalid element or finishes. clone yields a shallow copy with no cursor
 * bound.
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

public final class StartItemHandler implements Cloneable, CursorState {

    public boolean pending;
    public XmlCursor context;

    /**
     * moveNextChild uses the transform to read children and for the item type. The no-argument
     * constructor leaves it null.
     */
    final MS2009SheetMainTransform transform;

    public StartItemHandler(MS2009SheetMainTransform transform) {
        this.transform = transform;
    }

    public StartItemHandler() {
    transform = null;
    }

    @Override
    public final void readData(XmlCursor context) throws IOException {
        // No content is read here; the call only stops a pending rewrite in unbind.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    public boolean modified;

    @Override
    public final void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        ElementInfo element = context.levels[context.elementLevel].element;
        // The same ElementInfo serves both as the element and as the NamespaceResolver for prefix
        // mapping.
        ElementInfo resolver = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);
        writeStartItemAttribute(context, resolver, element);
    }

    @Override
    public final void write(TransformLookup tls, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo ei) throws IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;

        // This is an identity comparison with the default namespace; any other namespace gets its
        // prefix appended after the name.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeStartItemAttribute(tls, resolver, ei);
    }

    public final void writeStartItemAttribute(TransformLookup tls, NamespaceResolver resolver, ElementInfo ei)
            throws IOException {
        ei.modified = true;
        AttributeInfo lastAttribute = null;

        // Handle attribute @startItem
        {
            // The count is reset to 0, so slot 0 is reused on every write and any earlier
            // attributes are no longer counted. The slot object is created only the first time it
            // is needed.
            ei.attributeCount = 0;
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            AttributeInfo ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            lastAttribute = ai;

            // Set up the attribute value in the element buffer
            ai.kind = 0;
            StringBuffer writebuf = ei.buf;
            // The value is written before the name. With "item" in the buffer (length 4) and
            // itemValue 12, valueOffset is 4 and valueLength is 2, then nameOffset is 6 and
            // nameLength is 9.
            ai.valueOffset = writebuf.length();

            // Write value of @startItem
            {
                long value = itemValue;
                // StringBuffer.append(long) writes the decimal form, with a leading minus sign for
                // negative values.
                writebuf.append(value);
            }

            ai.valueLength = writebuf.length() - ai.valueOffset;

            // Write attribute localname
            ai.nameOffset = writebuf.length();
            writebuf.append("startItem");
            ai.nameLength = writebuf.length() - ai.nameOffset;

            // No namespace prefix
            ai.prefixLength = 0;
            // A zero prefix length with unknownNamespace marks the attribute as unqualified.
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    // Value of the startItem attribute
    public long itemValue;

    @Override
    public final Object clone() {
        try {
            // super.clone copies fields shallowly. Clearing context keeps the copy from acting on
            // this instance's cursor until its own sendEvent runs.
            StartItemHandler copy = (StartItemHandler) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            // Cloning implemented, so this won't happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor context) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException {

        this.context = context;

        ParseState parseState = context.levels[context.elementLevel];

        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (handler != null) {
            ((SheetMainHandler2) handler).handle(parseState.elementId, parseState.element, this);
            // The handler is also recorded on the parse state, but only when one is registered.
            parseState.namespaceHandler = handler;
        } else {
            context.eventHandler.startElement(parseState.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
        if (namespaceHandler != null) {
            ((SheetMainHandler2) namespaceHandler).endStartItemHandler(parseState.elementId, parseState.element);
        } else {
            context.eventHandler.endElement(parseState.element);
        }

    }

    @Override
    public boolean resolveRef(XmlCursor caller, int bit, StreamState subp) throws IOException {
        XmlCursor context = this.context;
        boolean done = false;
        this.context = context;

        // Relies on the cursor stored by sendEvent; it activates that cursor and always reports
        // false.
        this.context.makeActive();

        return done;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException {
        // -1 keeps the loop running; a case ends it by setting result to 0 or to the value of
        // setupElement.
        int result = -1;
        ParseState ps = context.levels[context.elementLevel];
        ElementInfo child;
        ParseState parent = context.levels[context.elementLevel - 1];

        if (parent.element.elementEmpty)
            return 0;

        // A null child means nothing was read, so the method returns 0 before touching the state.
        child = context.readElementWithMC(transform, false, 12363, 12364, 12365);
        if (child == null) {
            return 0;
        }
        ps.inPreorder = false;

        for (; result < 0; ) {
            // Cases that call invalidElement break without setting result, so the replacement
            // child is checked again in the same state.
            switch (ps.elementState) {
                case 0:
                    if (child != ElementInfo.NOELEMENT) {
                        child = context.invalidElement(child, 12363, 12364, 12365);
                        break;
                    }
                    result = 0;
                    break;
                case 1:
                    // State 1 records recovery values and then starts the sequence like states 2
                    // and 3.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:
                    // The outer index is saved in saveCount2 so it can be restored when the item
                    // sequence ends.
                    ps.saveCount2 = ps.elementIndex;
                    ps.elementIndex = 0;
                    ps.elementState = 5;
                    break;
                case 4:
                    // State 4 follows a set-up item, so the count rises before the next child is
                    // checked. For example, after one item elementIndex becomes 1, and a non-item
                    // child then restores saveCount2 and moves to state 0.
                    ps.elementIndex++;
                    // fall through
                case 5:
                    // At most one item has been read and the next child is no item: leave the sequence
                    if (ps.elementIndex >= 1 && child.elementKind != 2349) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }
                    if (child != ElementInfo.NOELEMENT) {
                        switch (child.elementKind) {
                            case 2349:
                                // An unqualified item element is rejected like any other wrong
                                // child.
                                if (!child.qualified) {
                                    child = context.invalidElement(child, 12363, 12364, 12365);
                                    break;
                                }
                                ps.elementState = 4;
                                // State 4 is stored first so the next call counts this item before
                                // checking the following child.
                                result = context.setupElement(2349, transform.olapSlicerCacheItemType);
                                break;
                            default:
                                // Element does not belong in this compositor context
                                child = context.invalidElement(child, 12363, 12364, 12365);
                                break;
                        }
                        break;
                    } else {
                        // Child is @END but more were expected
                        if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML=true;
                        ps.elementState = 0;
                        break;
                    }
                default:
                    // Shouldn't be possible
                    ps = context.levels[context.elementLevel];
                    ps.elementState = 0;
            }
        }

        return result;
    }
}
