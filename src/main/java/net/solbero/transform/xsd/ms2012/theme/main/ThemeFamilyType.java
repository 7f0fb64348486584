/*
 * Cursor state for a themeFamily element: it holds the name, id and vid attribute values, rebuilds
 * the element into an ElementInfo buffer when written, and walks its children. sendEvent records
 * the cursor in reader, and unbind and resolveRef later use that stored cursor, so sendEvent must
 * run first. Children are read with markup-compatibility support, and only an optional extLst is
 * accepted. Events go to a registered ThemeMainElementHandler when there is one, otherwise to the
 * cursor's generic event handler.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ThemeFamilyType implements Cloneable, CursorState {

    final MS2012ThemeMainTransform transform;
    /**
     * unbind does its work only while active is true, and readData clears it; modified is what
     * isModified reports.
     */
    public boolean active, modified;
    private boolean initialized = false;

    /**
     * Attribute values written by writeAttributes; a null value is written as an empty value
     * rather than omitted.
     */
    public String name;
    public String id;
    public String vid;

    /**
     * The cursor captured by sendEvent; clone clears it so that a copy is not tied to a walk.
     */
    public XmlCursor reader;

    public ThemeFamilyType(MS2012ThemeMainTransform transform) {
        this.transform = transform;
    }

    public ThemeFamilyType() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor reader) throws IOException {
        active = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    final public void unbind() throws IOException {
        // Clearing active before rewriting makes a second unbind a no-op until the state is made
        // active again.
        if (!active)
            return;
        active = false;
        XmlCursor r = reader;
        ElementInfo element = r.levels[r.elementLevel].element;
        ElementInfo parentElement = r.levels[r.elementLevel].element;
        // Calls protectBuffer on the element's buffer before writeAttributes appends to that same
        // buffer.
        r.protectBuffer(element.buf);
        writeAttributes(r, parentElement, element);
    }

    @Override
    public final void write(TransformLookup trans, NamespaceResolver resolver, XmlNamespace namespace, String localName,
                            ElementInfo element) throws IOException {
        // The element is rebuilt from scratch: the local name goes at offset 0, and when the
        // namespace is not the default one its mapped prefix is appended right after, so
        // prefixOffset equals the name's length.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(localName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(trans, resolver, element);
    }

    public final void writeAttributes(TransformLookup trans, NamespaceResolver resolver,
                                      ElementInfo parentInfo) throws IOException {
        // Each attribute is laid out in the shared buffer as its value followed by its name, and
        // attributeCount is reset so exactly three attributes are written. With localName
        // themeFamily (length 11, no prefix) and name "A": valueOffset 11, valueLength 1,
        // nameOffset 12, nameLength 4; with id null the next attribute gets valueOffset 16,
        // valueLength 0, nameOffset 16.
        parentInfo.modified = true;
        String namespaceUri = null;

        // Output the name, id and vid attributes
        parentInfo.attributeCount = 0;
        // Attribute slots already in the array are reused, and only empty slots are filled by
        // newAttribute.
        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        ElementInfo.AttributeInfo attribute = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;

        attribute.kind = 0;
        StringBuffer buf = parentInfo.buf;
        attribute.valueOffset = buf.length();
        if (this.name != null)
            buf.append(this.name);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("name");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;

        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        attribute = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;

        attribute.kind = 0;
        buf = parentInfo.buf;
        attribute.valueOffset = buf.length();
        if (this.id != null)
            buf.append(this.id);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("id");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;

        if (parentInfo.attributes[parentInfo.attributeCount] == null)
            parentInfo.attributes[parentInfo.attributeCount] = parentInfo.newAttribute();
        attribute = parentInfo.attributes[parentInfo.attributeCount];
        parentInfo.attributeCount++;

        attribute.kind = 0;
        buf = parentInfo.buf;
        attribute.valueOffset = buf.length();
        if (this.vid != null)
            buf.append(this.vid);
        attribute.valueLength = buf.length() - attribute.valueOffset;
        attribute.nameOffset = buf.length();
        buf.append("vid");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
    }

    @Override
    final public Object clone() {
        try {
            // A shallow copy: the string fields and transform are shared with the original, and
            // only reader is cleared.
            ThemeFamilyType result = (ThemeFamilyType) super.clone();
            result.reader = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState level = reader.levels[reader.elementLevel];
        // A handler registered for this namespace is cast to ThemeMainElementHandler, so
        // registering any other listener type for it ends in a ClassCastException here.
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2012_theme_main);
        if (namespaceHandler != null) {
            ((ThemeMainElementHandler) namespaceHandler).startChild(level.elementId, level.element, this);
            level.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(level.element);
        }
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2012_theme_main);
        if (namespaceHandler != null)
            ((ThemeMainElementHandler) namespaceHandler).endChild(level.elementId, level.element);
        else
            reader.eventHandler.endElement(level.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int state, StreamState results) throws IOException {
        XmlCursor current = this.reader;
        this.reader = current;
        // Marks the cursor stored by sendEvent as active, not the one passed in, and always
        // returns false.
        this.reader.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        int result = -1;
        ParseState level = reader.levels[reader.elementLevel];
        // an empty parent element has no children to read
        if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // 4006, 4007 and 4008 are the markup-compatibility kinds for AlternateContent, Choice and
        // Fallback, the same triple given to invalidElement below.
        ElementInfo child = reader.readElementWithMC(transform, false, 4006, 4007, 4008);
        if (child == null)
            return 0;
        level.inPreorder = false;
        // Loops until some state sets result; continue restarts the switch with the possibly
        // changed state or child. State 0 accepts only the element's end, while states 1 to 3
        // expect an optional extLst.
        while (result < 0)
            switch (level.elementState) {
                case 0:
                    if (child != ElementInfo.NOELEMENT) {
                        // A stray child in state 0 goes to invalidElement, and whatever that call
                        // returns is tested again.
                        child = reader.invalidElement(child, 4006, 4007, 4008);
                        continue;
                    }
                    result = 0;
                    continue;

                case 1:
                    // State 1 records recovery settings and then falls through to share the extLst
                    // checks of states 2 and 3.
                    level.recoveryState = 2;
                    level.recoveryIndex = 0;
                case 2:
                case 3:
                    if (child.elementKind != 2001) {
                        // A child other than extLst restores elementIndex from saveCount2 and
                        // moves to state 0, which re-examines the same child; for example, a
                        // second themeFamily (2005) is made invalid there.
                        level.elementIndex = level.saveCount2;
                        level.elementState = 0;
                        continue;
                    }
                    if (child == ElementInfo.NOELEMENT) {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;
                        level.elementState = 0;
                        continue;
                    }
                    if (child.elementKind != 2001) {
                        child = reader.invalidElement(child, 4006, 4007, 4008);
                        continue;
                    }
                    // extLst is accepted only as a namespace-qualified element.
                    if (!child.qualified) {
                        child = reader.invalidElement(child, 4006, 4007, 4008);
                        continue;
                    }
                    level.elementState = 0;
                    // The foreign extension-list type is looked up once and then cached on the
                    // transform for every later extLst.
                    if (transform.extLstType == null)
                        transform.extLstType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
                    result = reader.setupElement(2001, transform.extLstType);
                    continue;

                default:
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }
        return result;
    }
 }
