/*
 * Handles an ms_2010_sheet_main element with eight optional attributes and at most one child, an
 * extension list of the spreadsheetml CT_ExtensionList type. Each attribute value is paired with a
 * has-flag, and writeAttributes emits only the flagged ones, in a fixed order. sendEvent binds the
 * cursor and forwards the start to WorksheetHandler.readPane or the generic handler. moveNextChild
 * then accepts the optional extension list and the end tag, and sendEndEvent closes the element.
 * When pending is set, unbind rebuilds the element's attribute list in its own buffer from the
 * current fields.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class ExtensionListHandler implements CursorState, Cloneable{
    final MS2010SheetMainTransform transform;

    public boolean pending;
    public boolean modified;
    private boolean initialized = false;
    public String cssClass;
    /**
     * Each has-flag decides whether its value is written; when a flag is false, writeAttributes
     * ignores the paired value.
     */
    public boolean hasCssClass;
    public int bottom;
    public boolean hasBottom;
    public int top;
    public boolean hasTop;
    public int left;
    public boolean hasLeft;
    public int right;
    public boolean hasRight;
    public long width;
    public boolean hasWidth;
    public long height;
    public boolean hasHeight;
    /**
     * An enumeration index that is turned into text through the transform's surveyPositionType.
     */
    public int position;
    public boolean hasPosition;
    /**
     * Cursor stored by sendEvent and used by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor reader;

    public ExtensionListHandler() {
        this.transform = null;
    }

    public ExtensionListHandler(final MS2010SheetMainTransform transform) {
        super();
        this.transform = transform;
    }

    @Override
    public final void readData(final XmlCursor cursor) throws IOException {
        // readData only clears pending. The attribute fields are not read from the cursor here;
        // this object is passed to readPane, whose receiver can set them.
        this.pending = false;
    }

    @Override
    public boolean isModified() { return modified; }

    @Override
    public final void unbind() throws IOException {
        // Without a pending request the parsed attributes stay as they are.
        if (!this.pending) return;
        this.pending = false;
        final XmlCursor reader = this.reader;
        // element and resolver are the same current element, so attributes are rewritten in place
        // into that element's own buffer.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo resolver = reader.levels[reader.elementLevel].element;

        reader.protectBuffer(element.buf);
        this.writeAttributes(reader, resolver, element);
    }

    @Override
    public final void write(final TransformLookup lookup, final NamespaceResolver parent, final XmlNamespace ns, final String key, final ElementInfo e) throws IOException {
        // The key is written at offset 0 as the name, followed by a prefix only for a non-default
        // namespace; the flagged attributes are then appended after them in the same buffer.
        e.reset();
        e.elementOffset = 0;
        e.buf.append(key);
        e.elementLength = e.buf.length();
        e.elementNamespace = ns;
        if (e.elementNamespace == e.defaultNamespace) {
            e.prefixLength = 0;
        } else {
            final String prefix = e.mapNamespace(e.elementNamespace, parent);
            e.prefixOffset = e.buf.length();
            e.buf.append(prefix);
            e.prefixLength = e.buf.length() - e.prefixOffset;
        }
        this.writeAttributes(lookup, parent, e);
    }

    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver parent, final ElementInfo e) throws IOException {
        // Attributes are rebuilt from index 0, reusing existing AttributeInfo slots and creating
        // missing ones with newAttribute. For each attribute the value text is appended first,
        // then the name. Example: with buffer length 20, top 12 and width 300 flagged, top's value
        // is at 20 with length 2 and its name at 22 with length 3; width's value is at 25 with
        // length 3 and its name at 28 with length 5; the attribute count is 2.
        e.modified = true;

        ElementInfo.AttributeInfo a;
        e.attributeCount = 0;

        // The emission order is fixed: cssClass, bottom, top, left, right, width, height,
        // position.
        if (this.hasCssClass) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            // A flagged but null cssClass still produces the attribute, with an empty value.
            if (this.cssClass != null)
                buf.append(this.cssClass);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("cssClass");
            a.nameLength = buf.length() - a.nameOffset;
            // Every attribute written here is unprefixed and uses unknownNamespace.
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasBottom) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.bottom);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("bottom");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasTop) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.top);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("top");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasLeft) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.left);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("left");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasRight) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.right);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("right");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasWidth) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.width);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("width");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasHeight) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            buf.append(this.height);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("height");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasPosition) {
            if (e.attributes[e.attributeCount] == null)
                e.attributes[e.attributeCount] = e.newAttribute();
            a = e.attributes[e.attributeCount];
            e.attributeCount++;
            a.kind = 0;
            final StringBuffer buf = e.buf;
            a.valueOffset = buf.length();
            // The position number is written as the text produced by surveyPositionType's mapping,
            // not as digits.
            this.transform.surveyPositionType.unmapEnumeration(buf, this.position);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("position");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            final ExtensionListHandler retval = (ExtensionListHandler) super.clone();
            // The shallow copy keeps the flags and values but drops the cursor binding.
            retval.reader = null;
            return retval;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).readPane(state.elementId, state.element, this);
            // Only the WorksheetHandler branch records a handler on this level's ParseState.
            state.namespaceHandler = handler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        final ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null) {
            ((WorksheetHandler)handler).enterPane(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    @Override
    public boolean resolveRef(final XmlCursor cursor, final int idref, final StreamState state) throws IOException {
        final XmlCursor reader = this.reader;
        boolean missingCalls = false;

        this.reader = reader;
        // Reactivates the cursor stored by sendEvent, not the argument, and always returns false.
        this.reader.makeActive();
        return missingCalls;
    }

    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        ElementInfo e;
        int next = -1;
        final ParseState state = reader.levels[reader.elementLevel];
        // If the element recorded at elementLevel - 1 is empty, there is nothing to read and 0 is
        // returned.
        if (reader.levels[reader.elementLevel -1].element.elementEmpty) return 0;

        // A null read ends with 0; otherwise e is the next child or NOELEMENT.
        if ((e = reader.readElementWithMC(this.transform, false, 12198, 12199, 12200)) == null) return 0;
        state.inPreorder = false;

        // State 1 sets recovery state 2 at index 0. States 1 to 3 then leave the switch to test
        // for the extension list, while state 0 only accepts the end of the element. Trace: in
        // state 2, a kind-2003 element moves to state 0 and returns setupElement's result. On the
        // next call, state 0 returns 0 for NOELEMENT and sends any further element to
        // invalidElement, so at most one extension list is accepted.
        while (next < 0) {
            switch (state.elementState) {

                case 0:
                    if (e != ElementInfo.NOELEMENT) {
                        e = reader.invalidElement(e, 12198, 12199, 12200);
                        continue;
                    }
                    next = 0;
                    continue;

                case 1:
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                    // fall through
                case 2:
                case 3:
                    break;
                default:
                    // An unknown state is reset to 0, which only accepts the end of the element.
                    reader.levels[reader.elementLevel].elementState = 0;
                    continue;
            }

            // the extension list is optional
            if (e.elementKind != 2003) {
                state.elementIndex = state.saveCount2;
                state.elementState = 0;
                continue;
            }
            if (e == ElementInfo.NOELEMENT) {
                if (reader.hasLogger())
                    reader.getLogger().logWarning(
                            "The element '" + reader.getFullPath() + "' ended invalidly");
                if (reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                state.elementState = 0;
                continue;
            }
            if (e.elementKind != 2003) {
                e = reader.invalidElement(e, 12198, 12199, 12200);
                continue;
            }
            // An unqualified kind-2003 element is passed to invalidElement and the result is
            // re-examined.
            if (!e.qualified) {
                e = reader.invalidElement(e, 12198, 12199, 12200);
                continue;
            }
            // The foreign type is looked up only while extraType2 is null and is then cached on
            // the transform, so later extension lists reuse it.
            state.elementState = 0;
            if (this.transform.extraType2 == null)
                this.transform.extraType2 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
            next = reader.setupElement(2003, this.transform.extraType2);
        }
        return next;
    }
}
