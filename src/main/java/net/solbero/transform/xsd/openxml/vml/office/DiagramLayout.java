/*
 * Holds the attribute values of one element as value fields paired with has-flags, and turns them
 * back into element data. write rebuilds the element name and an optional prefix in the element's
 * shared buffer, then writeAttributes appends each flagged attribute to that same buffer as offset
 * and length records. sendEvent stores the cursor and sends the start event to the office
 * namespace handler when one is registered, otherwise to the cursor's default handler;
 * sendEndEvent makes the same choice. unbind re-emits the attributes only while pending is set,
 * and readData clears that flag. moveNextChild reads the next child with a small state machine,
 * accepts one element kind and hands it to setupElement.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.math.BigInteger;

public final class DiagramLayout implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Shared transform whose deferredHandler1 and deferredHandler8 fields cache enumeration
     * mappers for every instance. writeAttributes dereferences it for ext, autoformat, reverse and
     * autolayout, so writing any of those needs a non-null transform.
     */
    final VmlOfficeTransform transform;
    /**
     * When true, unbind rewrites the attributes into the current element. readData and unbind both
     * clear it.
     */
    public boolean pending;

    /**
     * Public flag that isModified reports unchanged.
     */
    public boolean modified;
    private boolean reserved = false;
    /**
     * Each value field is written only when its matching has-flag is true. int values are
     * enumeration indexes turned into text by an EnumerationMapper, while BigInteger and String
     * values are appended as their text form.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * A null BigInteger with its flag set still produces the attribute, with an empty value
     * (valueLength 0).
     */
    public BigInteger dgmStyleValue;
    public boolean hasDgmStyle;
    public int autoFormatValue;
    public boolean hasAutoFormat;
    public int reverseValue;
    public boolean hasReverse;
    public int autoLayoutValue;
    public boolean hasAutoLayout;
    public BigInteger dgmScaleXValue;
    public boolean hasDgmScaleX;
    public BigInteger dgmScaleYValue;
    public boolean hasDgmScaleY;
    public BigInteger dgmFontSizeValue;
    public boolean hasDgmFontSize;
    public String constrainBoundsValue;
    public boolean hasConstrainBounds;
    public BigInteger dgmBaseTextScaleValue;
    public boolean hasDgmBaseTextScale;
    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef. clone clears it, so a copy
     * does not carry a cursor.
     */
    public net.solbero.core.xml.XmlCursor context;

    public DiagramLayout(VmlOfficeTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null.
     */
    public DiagramLayout() {
        this(null);
    }

    @Override
    public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // Only clears pending, so a later unbind does nothing until pending is set again.
        pending = false;
    }

    /** Returns true if this instance has been modified.  */
    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws java.io.IOException {
        net.solbero.core.xml.XmlCursor context;
        // Clearing pending before writing means a repeated call does not append the attributes a
        // second time.
        if (!pending) return;
        pending = false;
        context = this.context;
        // element and element1 refer to the same ElementInfo, the one at the cursor's current
        // level.
        net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
        net.solbero.core.xml.ElementInfo element1 = context.levels[context.elementLevel].element;
        // protectBuffer is applied to the element's buffer before writeAttributes appends to it.
        context.protectBuffer(element.buf);
        writeAttributes(context, element1, element);
    }

    @Override
    public final void write(net.solbero.core.xml.TransformLookup xd, net.solbero.core.xml.NamespaceResolver nsurl, net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // The name is recorded as starting at offset 0, with elementLength set to the whole buffer
        // length after the name is appended.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = ns;
        // Identity comparison. An element in the default namespace gets no prefix; otherwise the
        // text from mapNamespace is appended after the name and located by prefixOffset and
        // prefixLength.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            String prefix = element.mapNamespace(element.elementNamespace, nsurl);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // Attributes are appended after the name and prefix in the same buffer.
        writeAttributes(xd, nsurl, element);
    }

    /**
     * Rebuilds the attribute list from scratch. attributeCount restarts at 0, and each set flag
     * claims the next slot, reusing an existing AttributeInfo or creating one with newAttribute.
     * For each attribute the value text is appended first, then the name, then (for ext only) the
     * prefix. Each part is recorded as an offset and length into element.buf. Output order is
     * fixed by the order of the if blocks.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup xd, net.solbero.core.xml.NamespaceResolver nsurl, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // Marks the element as changed even when no flag is set and zero attributes result.
        element.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attr = null;
        // Slots beyond the new count keep their old AttributeInfo objects, which the next call
        // reuses.
        element.attributeCount = 0;
        if (hasExt) {
            // Handle attribute 'ext'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            // Worked example: if buf holds 12 chars and the mapped value is 5 chars, then
            // valueOffset=12, valueLength=5, nameOffset=17 and nameLength=3 for "ext", and the
            // prefix starts at 20.
            attr.valueOffset = buf.length();
            // The ST_Ext mapper is looked up once through xd and cached on the shared transform,
            // so later instances skip the lookup.
            if (transform.deferredHandler8 == null) {
                transform.deferredHandler8 = xd.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main, "ST_Ext");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("ext");
            attr.nameLength = buf.length() - attr.nameOffset;

            // ext is the only namespace-qualified attribute here. It gets the main VML namespace
            // and a prefix mapped through nsurl, appended after its name.
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
            String prefix = element.mapNamespace(attr.namespace, nsurl);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        if (hasDgmStyle) {
            // Handle attribute 'dgmstyle'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // A null value with the flag set produces an empty attribute value.
            if (dgmStyleValue != null) {
                buf.append(dgmStyleValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dgmstyle");
            attr.nameLength = buf.length() - attr.nameOffset;
            // Unqualified attribute: no prefix and the unknownNamespace marker.
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasAutoFormat) {
            // Handle attribute 'autoformat'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // autoformat, reverse and autolayout share the one ST_TrueFalse mapper cached in
            // deferredHandler1. Whichever of these blocks runs first performs the lookup.
            if (transform.deferredHandler1 == null) {
                transform.deferredHandler1 = xd.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, autoFormatValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("autoformat");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Same shape as autoformat. Only the source field and the attribute name differ.
        if (hasReverse) {
            // Handle attribute 'reverse'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (transform.deferredHandler1 == null) {
                transform.deferredHandler1 = xd.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, reverseValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("reverse");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Follows the same pattern and uses the cached ST_TrueFalse mapper.
        if (hasAutoLayout) {
            // Handle attribute 'autolayout'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (transform.deferredHandler1 == null) {
                transform.deferredHandler1 = xd.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((net.solbero.core.xml.EnumerationMapper) transform.deferredHandler1).unmapEnumeration(buf, autoLayoutValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("autolayout");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // Same pattern as dgmstyle. The BigInteger's decimal text is appended, or nothing when it
        // is null.
        if (hasDgmScaleX) {
            // Handle attribute 'dgmscalex'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (dgmScaleXValue != null) {
                buf.append(dgmScaleXValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dgmscalex");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasDgmScaleY) {
            // Handle attribute 'dgmscaley'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (dgmScaleYValue != null) {
                buf.append(dgmScaleYValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dgmscaley");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasDgmFontSize) {
            // Handle attribute 'dgmfontsize'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (dgmFontSizeValue != null) {
                buf.append(dgmFontSizeValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dgmfontsize");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // constrainbounds is the only String-valued field, and it is copied into the buffer as is,
        // without mapping.
        if (hasConstrainBounds) {
            // Handle attribute 'constrainbounds'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (constrainBoundsValue != null) {
                buf.append(constrainBoundsValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("constrainbounds");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        // attributes is indexed directly, so when all ten flags are set it needs at least ten
        // entries, and this block fills index 9.
        if (hasDgmBaseTextScale) {
            // Handle attribute 'dgmbasetextscale'
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (dgmBaseTextScaleValue != null) {
                buf.append(dgmBaseTextScaleValue);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("dgmbasetextscale");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Field-by-field copy through Object.clone. BigInteger and String are immutable, so
            // copies cannot affect each other through shared values.
            DiagramLayout res = (DiagramLayout) super.clone();
            // The copy starts without a cursor, so it must go through sendEvent before unbind or
            // resolveRef read context.
            res.context = null;
            return res;
        } catch (CloneNotSupportedException cnse) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    }

    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        // unbind and resolveRef later rely on the cursor stored here.
        this.context = context;
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        // A registered office handler gets the typed startElement11 call with this object and is
        // remembered on the level. Otherwise the cursor's generic handler receives only the
        // element.
        if (namespaceHandler != null) {
            ((OfficeEventHandler) namespaceHandler).startElement11(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else context.eventHandler.startElement(level.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
        // The handler is looked up again rather than read from level.namespaceHandler, so the end
        // event goes to the same kind of handler as the start event as long as registration is
        // unchanged.
        if (namespaceHandler != null) ((OfficeEventHandler) namespaceHandler).endElement11(level.elementId, level.element);
        else context.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
        // Makes the cursor saved by sendEvent active again and always returns false, so no
        // callback is requested. sendEvent must have stored a cursor first.
        net.solbero.core.xml.XmlCursor context = this.context;
        boolean needCallback = false;
        this.context = context;
        this.context.makeActive();
        return needCallback;
    }

    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
        net.solbero.core.xml.ElementInfo element;
        // Returns 0 when there is no further child (empty parent, nothing read, or state 0
        // reaching NOELEMENT). Otherwise it returns the value from setupElement for the accepted
        // kind. -1 only marks that the loop has not yet decided.
        int result = -1;
        // levels[elementLevel - 1] is read next, so elementLevel must be at least 1.
        net.solbero.core.xml.ParseState level = context.levels[context.elementLevel]; // point to level we are reading
        net.solbero.core.xml.ParseState prev = context.levels[context.elementLevel - 1]; // point to parent
        {
            // The parent level's element being empty means there are no children to read.
            if (prev.element.elementEmpty) {
                return 0;
            } else {
                // Reads the next child using the transform and three ids that are also passed to
                // invalidElement. null means nothing was read.
                element = context.readElementWithMC(transform, false, 0x2FF6, 0x2FF7, 0x2FF8);
                if (element == null) {
                    return 0;
                }
            }
        }
        level.inPreorder = false;
        while (result < 0) {
            // elementState drives the loop. State 0 ends with result 0 once the element is
            // NOELEMENT. State 1 records recovery state 2 at index 0 and then, like states 2 and
            // 3, goes on to the kind checks. Any other state is reset to 0 and retried.
            switch (level.elementState) {
                case 0: {
                    if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        // The element returned by invalidElement replaces the current one, and the
                        // loop retries it in state 0.
                        element = context.invalidElement(element, 0x2FF6, 0x2FF7, 0x2FF8);
                        continue;
                    }
                    result = 0;
                    continue;
                }
                case 1: {
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                    break;
                }
                case 2:
                case 3: {
                    break;
                }
                default: {
                    context.levels[context.elementLevel].elementState = 0;
                    continue;
                }
            }
            // Any kind other than 2106 restores elementIndex from saveCount2 and falls back to
            // state 0.
            if (element.elementKind != 2106) {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
            }
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                // Logs a warning with the element's full path when a logger exists, and flags the
                // scrub context when there is one, before falling back to state 0.
                if (context.hasLogger()) {
                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                }
                if (context.hasScrubContext()) {
                    context.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
            }
            if (element.elementKind != 2106) {
                element = context.invalidElement(element, 0x2FF6, 0x2FF7, 0x2FF8);
                continue;
            }
            // An unqualified element of the right kind is also handed to invalidElement.
            if (!element.qualified) {
                element = context.invalidElement(element, 0x2FF6, 0x2FF7, 0x2FF8);
                continue;
            }
            // Accepted: the state returns to 0 and setupElement prepares the child using the
            // transform's relationTable. The loop ends unless it returns a negative value.
            level.elementState = 0;
            result = context.setupElement(2106, transform.relationTable);
        }
        return result;
    }
}
