/*
 * Handles one CellReference element for the spreadsheet transform. It relays start and end events
 * to a spreadsheet-namespace listener or to the cursor's generic handler, and rebuilds the element
 * in its ElementInfo buffer with a single unprefixed "r" attribute taken from cellReference. It
 * also walks child elements through a small state machine. sendEvent must run before resolveRef,
 * and before unbind when pending is set, because it stores the cursor those methods read from the
 * context field. Both write and unbind end in writeReferenceAttribute, which places each
 * attribute's value and then its name in the shared buffer and records their offsets.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Element content handler for 'CellReference'.
 */
public final class CellReferenceHandler implements Cloneable, net.solbero.core.xml.CursorState
{

    public boolean modified;
    /**
     * Written as the "r" attribute; null still produces the attribute, just with a zero-length
     * value.
     */
    public String cellReference;
    final MsooxSpreadsheetTransform transform;
    /**
     * Set outside this class; unbind rewrites the element only when this is true, and readData and
     * unbind both clear it, so one setting causes at most one rewrite.
     */
    public boolean pending;
    /**
     * Saved by sendEvent and cleared by clone; resolveRef, and unbind when pending, dereference
     * it, so they throw NullPointerException if sendEvent has not run on this instance.
     */
    public net.solbero.core.xml.XmlCursor context;
    private boolean initialized = false;

    public CellReferenceHandler(MsooxSpreadsheetTransform transform)
    {
        this.transform = transform;
    }

    /**
     * Leaves transform null; moveNextChild reads transform.cellReferenceChildHandler when it sets
     * up a child, so such an instance must not reach that step.
     */
    public CellReferenceHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Nothing is read from the cursor; clearing pending makes a later unbind return without
        // rewriting.
        pending = false;

    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending) {
            return;
        }
        // Cleared before any work so a repeated unbind returns at once.
        pending = false;
        net.solbero.core.xml.XmlCursor context = this.context;
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        // The same ElementInfo as element, passed in the resolver slot; writeReferenceAttribute
        // does not read that parameter.
        net.solbero.core.xml.ElementInfo originalelement = context.levels[context.elementLevel].element;
		   // save any buffer information that may need to be clobbered
        context.protectBuffer(element.buf);

        // Runs after protectBuffer because it appends to element.buf.
        writeReferenceAttribute(context, originalelement, element);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // initialize output buffer
        element.reset();

        // note that namespace qualifiers are not pooled on this type of node
        element.elementOffset = 0;
        // The name starts at offset 0 and its length is taken from the whole buffer, which relies
        // on reset leaving buf empty.
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = elementNamespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
             // not in the default namespace, so we need to map a prefix for this namespace
            String prefixValue = element.mapNamespace(element.elementNamespace, nsResolver);
            // The prefix follows the name, e.g. name "c" and prefix "x" give prefixOffset 1 and
            // prefixLength 1.
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixValue);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        // Attributes are appended after the name and any prefix.
        writeReferenceAttribute(context, nsResolver, element);
    }

    /**
     * Replaces any earlier attributes with exactly one: attributeCount restarts at 0, and slot 0
     * is reused from the element's pool or created if still null. The value is stored before the
     * name, so with buf holding "c" and cellReference "B7" the result is valueOffset 1,
     * valueLength 2, nameOffset 3, nameLength 1.
     */
    public final void writeReferenceAttribute(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException
    {
        // always modified
        element.modified = true;

        Object nsResolver = null;

        // initialize attributes for writing
        element.attributeCount = 0;

        if (element.attributes[element.attributeCount] == null) {
            element.attributes[element.attributeCount] = element.newAttribute();
        }

        net.solbero.core.xml.ElementInfo.AttributeInfo attinfo = element.attributes[element.attributeCount++];
        attinfo.kind = 0;

        StringBuffer buffer = element.buf;

        attinfo.valueOffset = buffer.length();
        if (cellReference != null) {
            buffer.append(cellReference);
        }

        attinfo.valueLength = buffer.length() - attinfo.valueOffset;
        attinfo.nameOffset = buffer.length();
        buffer.append("r");
        attinfo.nameLength = buffer.length() - attinfo.nameOffset;
        attinfo.prefixLength = 0;
        attinfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    /**
     * Shallow copy, so cellReference and transform are shared; context is cleared, so the copy
     * needs its own sendEvent before resolveRef or a pending unbind.
     */
    @Override
    public final Object clone()
    {
        try {
            CellReferenceHandler clone = (CellReferenceHandler) super.clone();
            // if references were added, then reset them
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException cause) {
            // this would be a bug
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.context = context;
        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            // Assumes any listener registered for the spreadsheet namespace is a
            // SpreadsheetEventHandler; any other type throws ClassCastException.
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            evh.handle(currentState.elementId,
                   currentState.element,
                   this);
            // Only the listener path records a handler on the parse state; the generic path leaves
            // namespaceHandler as it was.
            currentState.namespaceHandler = evh;
        } else {
            context.eventHandler.startElement(currentState.element);
        }
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        net.solbero.core.xml.ParseState     currentState = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener evHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

        if (evHandler != null) {
            SpreadsheetEventHandler evh = (SpreadsheetEventHandler) evHandler;
            // The end event goes to the same kind of receiver as sendEvent chose: the namespace
            // listener if one is registered, otherwise the generic handler.
            evh.endCellReferenceHandler(currentState.elementId,
                   currentState.element);
        } else {
            context.eventHandler.endElement(currentState.element);
        }

    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int count, net.solbero.core.xml.StreamState stream) throws IOException
    {
        // Ignores its arguments: it reactivates the cursor saved by sendEvent, not the one passed
        // in, and always reports no modification.
        net.solbero.core.xml.XmlCursor originalContext = this.context;
        boolean modified = false;
        this.context = originalContext;
        this.context.makeActive();
        return modified;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        // Returns 0 when nothing can be read (empty parent or no element) or when the child list
        // is finished; otherwise returns setupElement's value for the next accepted child of kind
        // 3003. The loop repeats while result is negative.
        int result = -1;
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        // An empty parent element has no content, so no read is attempted.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) {
            return 0;
        }

        net.solbero.core.xml.ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (element == null) {
            return 0;
        }

        level.inPreorder = false;

        // Trace: entering in state 2 with elementIndex 7 saves 7 in saveCount2, zeroes the index
        // and moves to state 5. A qualified 3003 element is then set up and the state becomes 4.
        // On the next call, state 4 raises the index to 1; another 3003 is accepted the same way,
        // while any other element restores the index to 7 and moves to state 0.
        while (result < 0) {
            switch (level.elementState) {
                // Sets the recovery fields, then falls through into states 2 and 3.
                case 1:
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    // remember the index and continue in state 5
                    level.saveCount2 = level.elementIndex;
                    level.elementIndex = 0;
                    level.elementState = 5;
                    break;

                // Counts the child just accepted, then falls through into state 5.
                case 4:
                    level.elementIndex++;
                case 5:
                    // Once at least one child has been accepted, any other kind ends the list and
                    // restores the index saved on entry.
                    if (level.elementIndex >= 1 && element.elementKind != 3003) {
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        break;
                    }
                    // Running out of elements here is malformed input: a warning is logged if a
                    // logger exists, the scrub context is flagged, and processing finishes through
                    // state 0.
                    if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger()) {
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        }

                        if (context.hasScrubContext()) {
                            context.getScrubContext().hasInvalidXML = true;
                        }
                        level.elementState = 0;
                        break;
                    }
                    // A rejected element is replaced by invalidElement's result, and the loop
                    // re-examines that replacement in the same state.
                    if (element.elementKind != 3003) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        break;
                    }
                    if (!element.qualified) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        break;
                    }
                    level.elementState = 4;
                    result = context.setupElement(3003, transform.cellReferenceChildHandler);
                    break;

                // State 0 accepts only the end of content; any element still present is passed to
                // invalidElement.
                case 0:
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        element = context.invalidElement(element, 17612, 17613, 17614);
                        break;
                    }
                    result = 0;
                    break;

                default:
                    // Unknown states reset to 0 and the loop runs again.
                    context.levels[context.elementLevel].elementState = 0;
            }
        }

        return result;
    }
}
