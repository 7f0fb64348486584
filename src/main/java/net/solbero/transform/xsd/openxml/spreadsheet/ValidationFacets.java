/*
 * Binds a spreadsheet element with three optional attributes, minLength, maxLength and showValue,
 * and a child sequence of exactly two elements of kind 3106 followed by one of kind 2753. Each
 * attribute pairs a value field with a has-flag, and writeAttributes emits only the attributes
 * whose flag is set, in a fixed order. The cursor first calls sendEvent, which stores itself in
 * context and forwards the start event, then calls moveNextChild repeatedly, each call setting up
 * at most one child through the state kept in the level's ParseState, and finally sendEndEvent.
 * write and unbind rebuild the element buffer from the fields.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class ValidationFacets implements Cloneable, net.solbero.core.xml.CursorState {

    final MsooxSpreadsheetTransform transform;

    //{{{ Attributes

    public boolean showValue;
    /**
     * Each has-flag decides whether its value field is written; with the flag false the attribute
     * is left out whatever the value holds.
     */
    public boolean hasShowValue;
    public long minLength;
    public boolean hasMinLength;
    public long maxLength;
    public boolean hasMaxLength;

    public boolean pending;
    /**
     * Set by sendEvent and read by unbind and resolveRef; clone clears it, so a copy needs
     * sendEvent again.
     */
    public net.solbero.core.xml.XmlCursor context;

    //{{{ Constructor

    public ValidationFacets(final MsooxSpreadsheetTransform xform) {
        transform = xform;

    }


    //{{{ Constructor

    public ValidationFacets() {
        transform = null;

    }

    //{{{ Multilevel control

    private boolean initialized = false;

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor ctx) throws IOException {
        // No attribute values are parsed here; clearing pending makes unbind skip rewriting.
        pending = false;

    }

    public boolean modified;

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        // Only a pending handler rewrites its element, and the flag is cleared first so a second
        // call does nothing.
        if (!pending) return;
        pending = false;
        final net.solbero.core.xml.XmlCursor ctx = context;
        final net.solbero.core.xml.ElementInfo elem = ctx.levels[ctx.elementLevel].element, oldelem;
        oldelem = ctx.levels[ctx.elementLevel].element;
        ctx.protectBuffer(elem.buf);
        writeAttributes(ctx, oldelem, elem);

    }

    //}}}

    //{{{ Write method

    @Override
    public final void write(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.NamespaceResolver nsmap, final net.solbero.core.xml.XmlNamespace ns, final String name, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        // Same buffer layout as other handlers: name from offset 0, then the mapped prefix only
        // when the namespace is not the default one.
        elem.reset();
        elem.elementOffset = 0;
        elem.buf.append(name);
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = ns;
        if (elem.elementNamespace == elem.defaultNamespace) {
            elem.prefixLength = 0;
        } else {
            String prefix = elem.mapNamespace(elem.elementNamespace, nsmap);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() - elem.prefixOffset;
        }
        writeAttributes(xform, nsmap, elem);

    }

    public final void writeAttributes(final net.solbero.core.xml.TransformLookup xform, final net.solbero.core.xml.NamespaceResolver nsmap, final net.solbero.core.xml.ElementInfo elem) throws IOException {
        elem.modified = true;
        final net.solbero.core.xml.ElementInfo.AttributeInfo[] attrs = elem.attributes;
        // Slots in elem.attributes are reused when present and created with newAttribute
        // otherwise; the array must have room for as many entries as flags are set, at most three.
        elem.attributeCount = 0;
        if (hasMinLength) {
            // Attribute minLength
            net.solbero.core.xml.ElementInfo.AttributeInfo a = attrs[elem.attributeCount];
            if (a == null) attrs[elem.attributeCount] = a = elem.newAttribute();
            elem.attributeCount++;
            a.kind = 0;
            // Each attribute stores its value first and its name right after it in the shared
            // buffer; for example with buf length 12 and minLength 5, the value "5" sits at offset
            // 12 length 1 and "minLength" at offset 13 length 9.
            a.valueOffset = elem.buf.length();
            elem.buf.append(minLength);
            a.valueLength = elem.buf.length() - a.valueOffset;
            a.nameOffset = elem.buf.length();
            elem.buf.append("minLength");
            a.nameLength = elem.buf.length() - a.nameOffset;
            a.prefixLength = 0;
            // All three attributes are unprefixed and carry the unknown namespace marker.
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        if (hasMaxLength) {
            // Attribute maxLength
            net.solbero.core.xml.ElementInfo.AttributeInfo a = attrs[elem.attributeCount];
            if (a == null) attrs[elem.attributeCount] = a = elem.newAttribute();
            elem.attributeCount++;
            a.kind = 0;
            a.valueOffset = elem.buf.length();
            // maxLength follows minLength, so its slot index is 0 or 1 depending on hasMinLength.
            elem.buf.append(maxLength);
            a.valueLength = elem.buf.length() - a.valueOffset;
            a.nameOffset = elem.buf.length();
            elem.buf.append("maxLength");
            a.nameLength = elem.buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
        if (hasShowValue) {
            // Attribute showValue
            net.solbero.core.xml.ElementInfo.AttributeInfo a = attrs[elem.attributeCount];
            if (a == null) attrs[elem.attributeCount] = a = elem.newAttribute();
            elem.attributeCount++;
            a.kind = 0;
            a.valueOffset = elem.buf.length();
            // StringBuffer.append(boolean) writes "true" or "false" as the attribute value.
            elem.buf.append(showValue);
            a.valueLength = elem.buf.length() - a.valueOffset;
            a.nameOffset = elem.buf.length();
            elem.buf.append("showValue");
            a.nameLength = elem.buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

        }
    }

    //}}}

    //{{{ Cloning

    @Override
    public final Object clone() {
        try {
            // Shallow copy of all fields; context is dropped so the copy is not tied to the
            // original's cursor.
            ValidationFacets obj = (ValidationFacets) super.clone();
            obj.context = null;
            return obj;

        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    //}}}

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor ctx) throws IOException {

    }

    @Override
    public final void sendEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        context = ctx;
        final net.solbero.core.xml.ParseState pst = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        // A listener registered for the spreadsheet namespace must be a SpreadsheetEventHandler,
        // since it is cast without a check.
        if (null != h) {
            ((SpreadsheetEventHandler) h).handle(pst.elementId, pst.element, this);
            pst.namespaceHandler = h;
        } else {
            ctx.eventHandler.startElement(pst.element);
        }
    }

    @Override
    public final void sendEndEvent(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        final net.solbero.core.xml.ParseState e = ctx.levels[ctx.elementLevel];
        final net.solbero.core.xml.ElementEventListener h = ctx.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (null != h) {
            ((SpreadsheetEventHandler) h).endValidationFacets(e.elementId, e.element);
        } else {
            ctx.eventHandler.endElement(e.element);

        }
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor ctx, int id, net.solbero.core.xml.StreamState state) throws IOException {
        // Uses the stored context rather than ctx, so sendEvent must already have run; nothing is
        // resolved and false is always returned.
        context.makeActive();
        return false;

    }

    //{{{ Parser method

    @Override
    public final int moveNextChild(final net.solbero.core.xml.XmlCursor ctx) throws IOException {
        int result = -1;
        final net.solbero.core.xml.ParseState pst = ctx.levels[ctx.elementLevel];
        net.solbero.core.xml.ElementInfo ei;

        // An empty parent has no children to read, so 0 ends the walk at once.
        if (ctx.levels[ctx.elementLevel - 1].element.elementEmpty) return 0;

        // ei is the next element read, or NOELEMENT when the content ends; null also ends the walk
        // with 0.
        ei = ctx.readElementWithMC(transform, false, 17612, 17613, 17614);
        if (ei == null) return 0;

        pst.inPreorder = false;
        while (result < 0) {
            switch (pst.elementState) {
                //{{{ Cases
                case 0:
                    // State 0 means the sequence is complete: any further element goes to
                    // invalidElement, which supplies the next one, while NOELEMENT ends the walk
                    // with 0.
                    if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                        break;
                    }
                    return 0;

                // Fresh start: recovery markers are set, then the level's elementIndex is saved in
                // saveCount2 so it can be restored when the facet pair is done.
                case 1:
                    pst.recoveryState = 2;
                    pst.recoveryIndex = 0;
                case 2:
                case 3:
                    // Start of the child sequence
                    pst.saveCount2 = pst.elementIndex;
                    pst.elementIndex = 0;
                    pst.elementState = 5;
                    break;

                // Re-entered after a facet child was set up, so the count is raised before
                // deciding.
                case 4:
                    pst.elementIndex++;
                case 5:
                    // After two elements of this kind move on to state 6
                    if (pst.elementIndex == 2) {
                        pst.elementIndex = pst.saveCount2;
                        pst.elementState = 6;
                        break;
                    }
                    // Content ending before both 3106 elements were read is logged and flagged on
                    // the scrub context, and state 0 then returns 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                        pst.elementState = 0;
                        break;
                    }
                    if (ei.elementKind == 3106) {
                        // An unqualified element of the right kind counts as invalid and the loop
                        // retries in the same state with the element invalidElement returns.
                        if (!ei.qualified) {
                            ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                            break;
                        }
                        pst.elementState = 4;
                        // transform.facetElementState handles each of the two facet children.
                        result = ctx.setupElement(3106, transform.facetElementState);
                        break;
                    }
                    ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                    break;
                case 6:
                    // Content ending before the 2753 element is treated the same way: warning,
                    // scrub flag, then state 0 returns 0.
                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (ctx.hasLogger()) ctx.getLogger().logWarning("The element '" + ctx.getFullPath() + "' ended invalidly");
                        if (ctx.hasScrubContext()) ctx.getScrubContext().hasInvalidXML = true;
                        pst.elementState = 0;
                        break;
                    }
                    if (ei.elementKind == 2753) {
                        if (!ei.qualified) {
                            ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                            break;
                        }
                        // State 0 is set before the setup, so the next call accepts only the end
                        // of the content.
                        pst.elementState = 0;
                        result = ctx.setupElement(2753, transform.colorType);
                        break;
                    }
                    ei = ctx.invalidElement(ei, 17612, 17613, 17614);
                    break;
                default:
                    // Any unknown state is reset to 0 so the loop finishes through case 0.
                    ctx.levels[ctx.elementLevel].elementState = 0;
                    break;

                //}}}

            }
        }
        return result;

    }

    //}}}

}
