/*
 * Holds the four color attributes of one wordprocessing-namespace element (literal color, theme
 * color, theme tint, theme shade) as flag and value pairs, and writes them back into an
 * ElementInfo buffer. sendEvent binds the cursor and passes this object either to a registered
 * wordprocessing handler or to a plain start event. readAttributes then parses the bound element's
 * attributes lazily, and unbind writes them back into that element if they were read. write builds
 * a new element from scratch through the same writeAttributes path. moveNextChild walks the
 * children as a resumable state machine whose state is kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ColorAttributeWriter implements Cloneable, net.solbero.core.xml.CursorState {

    /**
     * Makes readAttributes parse the element at most once per bind. readData clears it,
     * readAttributes sets it, and unbind writes back only while it is set.
     */
    public boolean attributesRead;

    /**
     * Reported by isModified; readAttributes clears it on every fresh parse.
     */
    public boolean modified;

    /**
     * Lets initialize run only on the first reset of this instance.
     */
    private boolean initialized = false;

    /**
     * Raw text of the color attribute, copied out of the element buffer. It is meaningful only
     * while hasColor is true, because reset clears the flag but leaves the value.
     */
    public String colorValue;

    public boolean hasColor;

    /**
     * Integer produced by transform.themeColorEnumeration from the attribute text, and turned back
     * into text by the same mapper on write. It is valid only while hasThemeColor is set.
     */
    public int themeColorIndex;

    public boolean hasThemeColor;

    /**
     * Bytes hex-decoded from the tint attribute text; read together with hasThemeTint.
     */
    public java.nio.ByteBuffer themeTint;

    public boolean hasThemeTint;

    /**
     * Same as themeTint, for the shade attribute.
     */
    public java.nio.ByteBuffer themeShade;

    public boolean hasThemeShade;

    /**
     * Supplies the theme color mapper, the cursor's attribute lookup and the drawing type. The
     * no-argument constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;

    /**
     * Cursor bound by sendEvent. readAttributes, unbind and resolveRef read it, and clone clears
     * it.
     */
    public XmlCursor reader;

    public ColorAttributeWriter(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ColorAttributeWriter() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        // Only marks the attributes as unparsed; the actual parse waits until readAttributes is
        // called.
        attributesRead = false;
    }

    /**
     * Clears the four presence flags so that attributes absent from the next element do not carry
     * over. The stored values stay in place but are ignored while their flag is false. initialize
     * runs first, on the first call only.
     */
    public final void reset(TransformLookup lookup) throws IOException {
        if (!initialized)
            initialize(lookup);
        hasColor = false;
        hasThemeColor = false;
        hasThemeTint = false;
        hasThemeShade = false;
    }

    /**
     * One-time setup hook that only records that setup has run; the lookup is not used.
     */
    private void initialize(TransformLookup lookup) throws IOException {
        initialized = true;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * Parses the bound element's attributes into the fields. A second call before readData returns
     * at once, keeping any values changed since the first parse. Attributes whose kind matches
     * none of the four cases are skipped, and if an attribute kind repeats, the last occurrence
     * wins.
     */
    public final void readAttributes() throws IOException {
        if (attributesRead)
            return;
        attributesRead = true;
        modified = false;
        XmlCursor reader = this.reader;
        // The cursor serves as the lookup. reset must come before the loop so that only attributes
        // of this element set flags.
        reset(reader);
        ElementInfo elementAttributeIds = reader.getElementAttributeIds(transform);
        for (int attrIdx = 0; attrIdx < elementAttributeIds.attributeCount; attrIdx++) {
            ElementInfo.AttributeInfo attr = elementAttributeIds.attributes[attrIdx];
            // Each value is a slice of the element's shared StringBuffer, given by offset and
            // length, not a separate string.
            StringBuffer buf = attr.element.buf;
            int valueOffset = attr.valueOffset;
            int valueLength = attr.valueLength;
            switch (attr.kind) {
                case 2021:
                    hasThemeColor = true;
                    // The theme color text becomes an integer through the transform's enumeration
                    // mapper.
                    themeColorIndex = transform.themeColorEnumeration.mapEnumeration(buf, valueOffset, valueLength);
                    break;
                case 2022:
                    hasThemeTint = true;
                    // Tint and shade text is hex-decoded into a ByteBuffer rather than kept as
                    // text.
                    themeTint = net.solbero.core.xml.HexCodec.decode(buf, valueOffset, valueLength);
                    break;
                case 2023:
                    hasThemeShade = true;
                    themeShade = net.solbero.core.xml.HexCodec.decode(buf, valueOffset, valueLength);
                    break;
                case 2041:
                    hasColor = true;
                    // A String is immutable, so colorValue stays valid after the element buffer is
                    // reused.
                    colorValue = buf.substring(valueOffset, valueOffset + valueLength);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public final void unbind() throws IOException {
        if (!attributesRead)
            return;
        attributesRead = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo myElementInfo = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, myElementInfo, element);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo info) throws IOException {
        info.reset();
        info.elementOffset = 0;
        info.buf.append(elementName);
        info.elementLength = info.buf.length();
        info.elementNamespace = elementNamespace;
        if (info.elementNamespace == info.defaultNamespace) {
            info.prefixLength = 0;
        } else {
            String mappedNs = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(mappedNs);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        writeAttributes(lookup, resolver, info);
    }

    /**
     * Replaces the attribute list of info with the attributes whose flag is set, always in the
     * order color, themeColor, themeTint, themeShade. Each attribute appends its value, then its
     * local name, then its namespace prefix to info.buf, and records each piece by offset and
     * length. Continuing the write example, color "FF0000" gives value offset 6 length 6, name
     * offset 12 length 5, and prefix offset 17 length 1.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) throws IOException {
        info.modified = true;
        // Prefix for the wordprocessing namespace, fetched from the resolver at most once and
        // reused by every attribute written in this call.
        String ns_wordProcessing = null;
        // Resetting the count drops the old attributes but keeps their AttributeInfo objects; new
        // ones are created only for null slots.
        info.attributeCount = 0;
        if (hasColor) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            // kind is set to 0 on every written attribute, not to the codes matched when parsing.
            attr.kind = 0;
            StringBuffer buf = info.buf;
            attr.valueOffset = buf.length();
            // A null value still produces an attribute, with an empty value of length 0.
            if (colorValue != null)
                buf.append(colorValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("color");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (ns_wordProcessing == null)
                ns_wordProcessing = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(ns_wordProcessing);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasThemeColor) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = info.buf;
            attr.valueOffset = buf.length();
            // The theme color is written as the text the mapper produces from the stored integer.
            transform.themeColorEnumeration.unmapEnumeration(buf, themeColorIndex);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("themeColor");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (ns_wordProcessing == null)
                ns_wordProcessing = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(ns_wordProcessing);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasThemeTint) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = info.buf;
            attr.valueOffset = buf.length();
            // A null buffer gives an empty value; otherwise the bytes are hex-encoded back into
            // the buffer.
            if (themeTint != null)
                net.solbero.core.xml.HexCodec.encode(themeTint, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("themeTint");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (ns_wordProcessing == null)
                ns_wordProcessing = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(ns_wordProcessing);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (hasThemeShade) {
            if (info.attributes[info.attributeCount] == null)
                info.attributes[info.attributeCount] = info.newAttribute();
            ElementInfo.AttributeInfo attr = info.attributes[info.attributeCount];
            info.attributeCount++;
            attr.kind = 0;
            StringBuffer buf = info.buf;
            attr.valueOffset = buf.length();
            if (themeShade != null)
                net.solbero.core.xml.HexCodec.encode(themeShade, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("themeShade");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (ns_wordProcessing == null)
                ns_wordProcessing = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            attr.prefixOffset = buf.length();
            buf.append(ns_wordProcessing);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone() {
        try {
            ColorAttributeWriter copy = (ColorAttributeWriter) super.clone();
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException err) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(state.elementId, state.element, this);
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterColorAttributeWriter(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    // Reactivates the cursor bound by sendEvent; the passed cursor is not used.
    @Override
    public boolean resolveRef(XmlCursor cursor, int index, StreamState ss) throws IOException {
        XmlCursor reader = this.reader;
        // Always reports that no events were sent.
        boolean eventsSent = false;
        this.reader = reader;
        this.reader.makeActive();
        return eventsSent;
    }

    // State machine over the children: any VML elements, then any Office elements,
    // then an optional qualified element of kind 2546.
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int elementType = -1;
        ParseState state = reader.levels[reader.elementLevel];
        // An empty parent element has no children to read.
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null result also ends the walk with 0.
        ElementInfo info = reader.readElementWithMC(transform, false, 0x82b1, 0x82b2, 0x82b3);
        if (info == null)
            return 0;
        state.inPreorder = false;
        while (elementType < 0) {
            switch (state.elementState) {
                // State 0 is the end state and accepts only the end of content. Any other element
                // is passed to invalidElement, and the loop tests the result again.
                case 0:
                    if (info == ElementInfo.NOELEMENT) {
                        elementType = 0;
                    } else {
                        info = reader.invalidElement(info, 0x82b1, 0x82b2, 0x82b3);
                        continue;
                    }
                    continue;
                case 1:
                    // State 1 also sets the recovery state before taking the shared transition
                    // below the switch.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    // Counts one more VML/Office round and falls through into state 5. States 7
                    // and 10 use the same fall-through to count elements within a round.
                    state.elementIndex++;
                case 5:
                    // After at least one round, an element that is neither VML nor Office ends the
                    // rounds: the index saved on entry is restored and state 12 is tried. On the
                    // first pass the check is skipped, so a round always runs once. Example with
                    // children v, o, v, then a kind-2546 element: round one takes v and o, and
                    // state 4 raises the counter to 1. The second v passes this check and starts
                    // round two. The kind-2546 element fails the check and moves to state 12.
                    if (state.elementIndex >= 1 && !isVmlOrOfficeElement(reader, info)) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 12;
                        continue;
                    }
                case 6:
                    // saveCount3 keeps the round counter while elementIndex counts the VML
                    // elements of this round.
                    state.saveCount3 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 8;
                    continue;
                case 7:
                    state.elementIndex++;
                case 8:
                    if (isVmlElement(reader, info)) {
                        // Setting state 7 before returning makes the next call count this element
                        // and test the one after it.
                        state.elementState = 7;
                        // For a namespace with no binding, a warning is logged and the scrub
                        // context is flagged, unless a registered handler's eventUnknownElement
                        // returns false.
                        if (!info.elementNamespace.hasBinding()) {
                            ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
                            if (handler == null || handler.eventUnknownElement(info, info.parent)) {
                                if (reader.hasLogger())
                                    reader.getLogger().logWarning("The element '" + info.name() + "' is in the unknown namespace '" + info.elementNamespace + "' at '" + reader.getFullPath() + "'");
                                if (reader.hasScrubContext())
                                    reader.getScrubContext().hasUnknownXML = true;
                            }
                        }
                        // VML and Office children are set up as foreign elements with type 666,
                        // resolved from the element's namespace and name.
                        elementType = reader.setupElement(666, reader.getForeignTypeViaElement(info.elementNamespace, info.name()));
                    } else {
                        // No more VML elements: the round counter is restored and the Office part
                        // of the round begins.
                        state.elementIndex = state.saveCount3;
                        state.elementState = 9;
                    }
                    continue;
                case 9:
                    state.saveCount3 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 11;
                    continue;
                case 10:
                    state.elementIndex++;
                case 11:
                    if (isOfficeElement(reader, info)) {
                        state.elementState = 10;
                        if (!info.elementNamespace.hasBinding()) {
                            ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
                            if (handler == null || handler.eventUnknownElement(info, info.parent)) {
                                if (reader.hasLogger())
                                    reader.getLogger().logWarning("The element '" + info.name() + "' is in the unknown namespace '" + info.elementNamespace + "' at '" + reader.getFullPath() + "'");
                                if (reader.hasScrubContext())
                                    reader.getScrubContext().hasUnknownXML = true;
                            }
                        }
                        elementType = reader.setupElement(666, reader.getForeignTypeViaElement(info.elementNamespace, info.name()));
                    } else {
                        // No more Office elements: the round counter is restored, and state 4
                        // either starts the next round or leaves for state 12.
                        state.elementIndex = state.saveCount3;
                        state.elementState = 4;
                    }
                    continue;
                case 12:
                    // The kind-2546 element is optional. For any other element the saved index is
                    // restored and state 0 decides, without consuming the element.
                    if (info.elementKind != 2546) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                        continue;
                    } else if (info == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind != 2546) {
                        info = reader.invalidElement(info, 0x82b1, 0x82b2, 0x82b3);
                    } else if (!info.qualified) {
                        info = reader.invalidElement(info, 0x82b1, 0x82b2, 0x82b3);
                    } else {
                        // A qualified kind-2546 element is set up with the transform's drawing
                        // type, after which state 0 requires the end of content.
                        state.elementState = 0;
                        elementType = reader.setupElement(2546, transform.drawingType);
                    }
                    continue;
                default:
                    // Any unknown state is treated as state 0.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
            // Reached only from states 1 to 3. The current index is saved in saveCount2, which
            // states 5 and 12 restore, and the rounds start at state 5.
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }
        return elementType;
    }

    /**
     * True when the element passes either the VML or the Office test; state 5 uses this to decide
     * on another round.
     */
    private boolean isVmlOrOfficeElement(XmlCursor reader, ElementInfo info) throws IOException {
        if (isVmlElement(reader, info))
            return true;
        if (isOfficeElement(reader, info))
            return true;
        return false;
    }

    /**
     * The end marker and kind 2546 are never VML. Otherwise the element must be qualified, and its
     * namespace URL must occur within the VML namespace string; this is an indexOf test, not an
     * equality test.
     */
    private boolean isVmlElement(XmlCursor reader, ElementInfo info) throws IOException {
        if (info == ElementInfo.NOELEMENT)
            return false;
        switch (info.elementKind) {
            case 2546:
                return false;
            default:
                return info.qualified && "urn:schemas-microsoft-com:vml".indexOf(info.elementNamespace.getUrl()) != -1;
        }
    }

    /**
     * Same test as isVmlElement, against the Office namespace string.
     */
    private boolean isOfficeElement(XmlCursor reader, ElementInfo info) throws IOException {
        if (info == ElementInfo.NOELEMENT)
            return false;
        switch (info.elementKind) {
            case 2546:
                return false;
            default:
                return info.qualified && "urn:schemas-microsoft-com:office:office".indexOf(info.elementNamespace.getUrl()) != -1;
        }
    }
}
