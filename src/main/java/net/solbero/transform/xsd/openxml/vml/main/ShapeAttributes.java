/*
 * Holds the attributes of a VML main-namespace element: id, style and string as text, and on,
 * fitshape, fitpath, trim and xscale as integer codes of the shared ST_TrueFalse enumeration.
 * sendEvent saves the cursor and reports the element. readAttributes then parses the current
 * element's attributes once into the fields, and readData clears the loaded flag so the next
 * element is parsed afresh. unbind writes loaded values back into the cursor's current element,
 * and write builds a new element from a name, prefix and the fields. Each value has a has-flag,
 * and only flagged values are written.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ShapeAttributes
        implements Cloneable, CursorState {
    /**
     * Supplies attribute kinds to getElementAttributeIds and caches the ST_TrueFalse mapper in
     * spareHandlerX, which all five enumeration attributes here share.
     */
    final VmlMainTransform transform;
    /**
     * True once readAttributes has parsed the current element; readData and unbind clear it, and
     * unbind writes back only while it is set.
     */
    public boolean loaded;
    /**
     * Reset to false by each parse and returned by isModified.
     */
    public boolean modified;
    /**
     * Set on the first resetState call by markInitialized, which does nothing more.
     */
    private boolean initialized = false;

    public String id;
    /**
     * Each has-flag tells whether its value field is valid. resetState clears the flags but leaves
     * the old values in place, so a value means something only while its flag is true.
     */
    public boolean hasId;

    public String style;
    public boolean hasStyle;

    /**
     * Holds a code from the ST_TrueFalse mapper's mapEnumeration, as do fitShape, fitPath, trim
     * and xScale. writeAttributes turns each one back into text with unmapEnumeration.
     */
    public int on;
    public boolean hasOn;

    public int fitShape;
    public boolean hasFitShape;

    public int fitPath;
    public boolean hasFitPath;

    public int trim;
    public boolean hasTrim;

    public int xScale;
    public boolean hasXScale;

    public String string;
    public boolean hasString;

    /**
     * Cursor saved by sendEvent and used by readAttributes, unbind and resolveRef, so sendEvent
     * must come before any of them; clone clears it.
     */
    public XmlCursor reader;

    public ShapeAttributes(VmlMainTransform transform) {
        super();
        this.transform = transform;
    }

    public ShapeAttributes() {
        this (null);
    }

    final public void readData(XmlCursor dc) throws IOException {
        // Only clears loaded, so parsing waits until readAttributes is next called.
        loaded = false;
    }

    final public void resetState(TransformLookup ss)
                                  throws IOException {
        // Runs before each parse, so an attribute missing from the new element is not carried over
        // from the previous one.
        if (!initialized)
            markInitialized (ss);

        hasId = false;

        hasStyle = false;

        hasOn = false;

        hasFitShape = false;

        hasFitPath = false;

        hasTrim = false;

        hasXScale = false;

        hasString = false;

    }

    private void markInitialized (TransformLookup ss) throws IOException {

        initialized = true;
    }

    public boolean isModified() {
        return modified;
    }

    final public void readAttributes() throws IOException {
        // Parsing happens at most once per element. loaded is set before the loop, so repeated
        // calls, and calls after a parse that threw, return at once until readData or unbind
        // clears it.
        if (loaded)
            return;
        loaded = true;
        modified = false;

        XmlCursor c = reader;
        // The cursor also serves as the TransformLookup used for the foreign-type lookup below.
        TransformLookup ss = c;
        resetState(ss);
        // The returned element carries each attribute already classified by kind, with its value
        // as a span of that attribute's element buffer.
        ElementInfo elem = c.getElementAttributeIds(transform);
        for (int i = 0; i < elem.attributeCount; i++) {
            ElementInfo.AttributeInfo attr = elem.attributes[i];
            StringBuffer text = attr.element.buf;
            int valueOffset = attr.valueOffset;
            int valueLength = attr.valueLength;
            // Kinds without a case are not stored. writeAttributes rebuilds the list from zero, so
            // such attributes are not emitted either.
            switch (attr.kind) {
                case 1 :
                    hasId = true;
                    // Values are cut from the shared buffer: valueOffset 10 and valueLength 4 give
                    // substring(10, 14).
                    id = text.substring(valueOffset,
                                        valueOffset + valueLength);
                    break;
                case 2 :
                    hasStyle = true;
                    style = text.substring(valueOffset,
                                           valueOffset + valueLength);
                    break;
                case 68 :
                    hasOn = true;
                    // The ST_TrueFalse type from the shared-types namespace is looked up once and
                    // cached on the transform. Every enumeration case here and in writeAttributes
                    // reuses that one mapper.
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    // mapEnumeration converts the value span into the integer code stored in on.
                    on = ((EnumerationMapper) transform.spareHandlerX).mapEnumeration
                        (text, valueOffset, valueLength);
                    break;
                case 193 :
                    hasFitShape = true;
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                            "ST_TrueFalse");
                    fitShape = ((EnumerationMapper) transform.spareHandlerX).mapEnumeration
                        (text, valueOffset, valueLength);
                    break;
                case 194 :
                    hasFitPath = true;
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                            "ST_TrueFalse");
                    fitPath = ((EnumerationMapper) transform.spareHandlerX).mapEnumeration
                        (text, valueOffset, valueLength);
                    break;
                case 195 :
                    hasTrim = true;
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                            "ST_TrueFalse");
                    trim = ((EnumerationMapper) transform.spareHandlerX).mapEnumeration
                        (text, valueOffset, valueLength);
                    break;
                case 196 :
                    hasXScale = true;
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes,
                                            "ST_TrueFalse");
                    xScale = ((EnumerationMapper) transform.spareHandlerX).mapEnumeration
                        (text, valueOffset, valueLength);
                    break;
                case 197 :
                    hasString = true;
                    string = text.substring(valueOffset,
                                            valueOffset + valueLength);
                    break;
            }
        }

    }

    final public void unbind() throws IOException {
        // Writes attributes back only if they were parsed since the last readData. loaded is
        // cleared first, so a second call does nothing.
        if (!loaded)
            return;
        loaded = false;

        XmlCursor de = reader;
        // elem and parent are both read from the current level, so they are the same ElementInfo,
        // which is also passed as the NamespaceResolver.
        ElementInfo elem = de.levels[de.elementLevel].element;
        ElementInfo parent = de.levels[de.elementLevel].element;
        de.protectBuffer(elem.buf);
        writeAttributes(de, parent, elem);
    }

    final public void write(TransformLookup ss,
                               NamespaceResolver nsr,
                               XmlNamespace elNamespace, String elName,
                               ElementInfo elem)
              throws IOException {

        elem.reset();
        if (true) {
            int offset = 0;
            // The name always starts at offset 0, and elementLength takes the whole buffer length,
            // so it spans only the name when reset() leaves buf empty.
            elem.elementOffset = offset;
            elem.buf.append(elName);
        }
        elem.elementLength = elem.buf.length();
        elem.elementNamespace = elNamespace;
        // The default namespace gets no prefix; any other namespace gets the prefix from
        // mapNamespace, appended after the name with its own offset and length.
        if (elem.elementNamespace == elem.defaultNamespace) {
            elem.prefixLength = 0;
        } else {
            String prefix = elem.mapNamespace(elem.elementNamespace,
                                                     nsr);
            elem.prefixOffset = elem.buf.length();
            elem.buf.append(prefix);
            elem.prefixLength = elem.buf.length() -
                                       elem.prefixOffset;
        }
        // Attributes follow the name and prefix in the same buffer.
        writeAttributes(ss, nsr, elem);
    }

    final public void writeAttributes(TransformLookup ss,
                                         NamespaceResolver nsr,
                                         ElementInfo elem)
              throws IOException {
        // Marks the element modified and rebuilds its attribute list from zero. The emitted set is
        // exactly the flagged fields, in the fixed order id, style, on, fitshape, fitpath, trim,
        // xscale, string.
        elem.modified = true;
        {
            ElementInfo.AttributeInfo attr;
            elem.attributeCount = 0;
            if (hasId) {
                // Existing AttributeInfo slots are reused, and a new one is made only for a null
                // slot. The attributes array must already be long enough for every flag that is
                // set, up to eight, or indexing past its end throws.
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    // The value is appended before the name. With a buffer of length 6 and id
                    // "s1", valueOffset is 6 and valueLength is 2; the name "id" then gets
                    // nameOffset 8 and nameLength 2. A null id with hasId set gives an empty
                    // value.
                    attr.valueOffset = (text).length();
                    if (id != null) {
                        (text).append(id);
                    }
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("id");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                // Attributes are written with kind 0, no prefix and unknownNamespace.
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasStyle) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    if (style != null) {
                        (text).append(style);
                    }
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("style");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasOn) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    // For an enumeration the value text is whatever unmapEnumeration appends for
                    // the code, and its length is measured by how much the buffer grew.
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration
                        (text, on);
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("on");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasFitShape) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration
                        (text, fitShape);
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("fitshape");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasFitPath) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration
                        (text, fitPath);
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("fitpath");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasTrim) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration
                        (text, trim);
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("trim");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasXScale) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    if (transform.spareHandlerX == null)
                        transform.spareHandlerX =
                        ss.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
                    ((EnumerationMapper) transform.spareHandlerX).unmapEnumeration
                        (text, xScale);
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("xscale");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
            if (hasString) {
                if (elem.attributes[elem.attributeCount] == null)
                    elem.attributes[elem.attributeCount] =
                        elem.newAttribute();
                attr = elem.attributes[elem.attributeCount];
                elem.attributeCount++;
                attr.kind = 0;
                {
                    StringBuffer text;
                    text = elem.buf;
                    attr.valueOffset = (text).length();
                    // string is plain text like id and style, so a null value with its flag set is
                    // written as an empty attribute.
                    if (string != null) {
                        (text).append(string);
                    }
                    attr.valueLength = (text).length() -
                                              attr.valueOffset;
                }
                if (true) {
                    StringBuffer text = elem.buf;
                    attr.nameOffset = (text).length();
                    (text).append("string");
                    attr.nameLength = (text).length() -
                                               attr.nameOffset;
                }
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }

        }
    }

    final public Object clone() {
        try {
            // Object.clone makes a shallow copy: the clone shares transform and the String values.
            // Its reader is cleared, so it is not tied to the original's cursor.
            ShapeAttributes con = (ShapeAttributes) super.clone();
            con.reader = null;
            return con;
        } catch (CloneNotSupportedException ex) {
            // Unreachable, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor dc)
                              throws IOException {
    }

    final public void sendEvent(XmlCursor c)
                                 throws IOException {
        reader = c;
        ParseState currentState = c.levels[c.elementLevel];
        ElementInfo elem = currentState.element;
        ElementEventListener handler =
            c.getEventHandler(XmlNamespace.openxml_vml_main);
        // A handler registered for the VML main namespace receives this object through
        // openVmlChild and is stored on the ParseState as namespaceHandler. Without one, the
        // generic listener gets a plain start event.
        if (handler != null) {
            ((DefaultVmlMainHandler) handler).openVmlChild(currentState.elementId, elem, this);
            currentState.namespaceHandler = handler;
        } else {
            c.eventHandler.startElement(elem);
        }
    }

    final public void sendEndEvent(XmlCursor c)
                                    throws IOException {
        ParseState currentState = c.levels[c.elementLevel];
        ElementEventListener handler;
        handler = c.getEventHandler
            (XmlNamespace.openxml_vml_main);
        // End events go to the same registered handler through closeVmlElement14, or otherwise to
        // the generic listener.
        if (handler != null) {
            ((DefaultVmlMainHandler) handler).closeVmlElement14(currentState.elementId,
                                            currentState.element);
        } else {
            c.eventHandler.endElement(currentState.element);
        }
    }

    public boolean resolveRef(XmlCursor c, int refNo, StreamState ss)
                                                throws IOException {
        // Makes the cursor saved by sendEvent active again and always returns false; reader must
        // already be set.
        boolean mustKeep = false;
        XmlCursor de = reader;
        reader = de;
        reader.makeActive();
        return mustKeep;
    }

    final public int moveNextChild(XmlCursor c)
                                    throws IOException {
        // Looks at the ParseState one level above the current one. When that element is not empty
        // and the cursor is deeper than level 2, the element end is consumed. It returns 0 in
        // every case.
        ParseState currentState = c.levels[c.elementLevel - 1];
        if ( !currentState.element.elementEmpty) {
            if (c.elementLevel > 2)
                c.readElementEnd(false);
        }
        return 0;
    }

}
