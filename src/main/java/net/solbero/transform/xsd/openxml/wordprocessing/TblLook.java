/*
 * Represents a table-look element in the wordprocessing namespace, made of six optional on/off
 * attributes and an optional val attribute. Each on/off attribute keeps an integer code plus a
 * flag saying whether it is present. When written, the code is turned back into text by an
 * ST_OnOff enumeration mapper that is fetched once through the lookup and then cached on the
 * shared transform. val is written from a ByteBuffer through HexCodec. Parse events flow as they
 * do for the other element classes: sendEvent stores the cursor and dispatches to a
 * WordprocessingHandler or to the generic handler, sendEndEvent calls afterTblLook or endElement,
 * and unbind rewrites attributes into the current element only while pending is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TblLook
implements Cloneable, CursorState  {

    /**
     * Must not be null whenever any on/off flag is set, because writeAttributes reads and caches
     * onOffType on it. The no-arg constructor leaves it null.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * Checked by unbind and cleared by both readData and unbind, so attributes are rewritten at
     * most once per setting.
     */
    public boolean pending;
    public boolean modified;
    private boolean enabled = false;
    /**
     * Each ...Value holds an integer code that is used only when the matching has... flag is true.
     * Without the flag, the attribute is left out whatever the code is.
     */
    public int firstRowValue;
    public boolean hasFirstRow;
    public int lastRowValue;
    public boolean hasLastRow;
    public int firstColumnValue;
    public boolean hasFirstColumn;
    public int lastColumnValue;
    public boolean hasLastColumn;
    public int noHBandValue;
    public boolean hasNoHBand;
    public int noVBandValue;
    public boolean hasNoVBand;
    /**
     * The source of the val attribute. If hasVal is true while this is null, val is written with
     * an empty value.
     */
    public ByteBuffer charBuffer;
    public boolean hasVal;
    /**
     * Set by sendEvent; unbind and resolveRef read it without a null check. clone clears it.
     */
    public XmlCursor context;

    public TblLook(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public TblLook() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor in) throws IOException {
        // Only clears pending; this method reads none of the attributes.
        pending = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor in = context;
        // The two locals are the same ElementInfo. Its buffer is protected first, and then the
        // attributes are appended to it.
        ElementInfo pthis = in.levels[in.elementLevel].element;
        ElementInfo writer = in.levels[in.elementLevel].element;
        in.protectBuffer(pthis.buf);
        writeAttributes(in, writer, pthis);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String qName, ElementInfo elementInfo) throws IOException {
        elementInfo.reset();
        // The name starts at offset 0, and its length is the buffer length taken right after
        // appending, so reset() is expected to leave the buffer empty.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(qName);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = ns;
        // The namespace identity check decides whether a prefix is written. If one is needed, it
        // goes right after the name, and its offset equals the name's length.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
else {
            String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(prefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, elementInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
        elementInfo.modified = true;
        String prefix = null;
        // The attribute count restarts at 0 while the AttributeInfo slots are kept and reused.
        // Slots are filled in a fixed order with absent attributes skipped: for example, with only
        // hasLastRow and hasNoVBand set, lastRow takes slot 0, noVBand takes slot 1, and the count
        // ends at 2.
        elementInfo.attributeCount = 0;
        if (this.hasFirstRow) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            // The value text comes first, then the local name, then the prefix. For example, with
            // the buffer at 30, a mapped text of 4 characters and prefix "x": value at 30 with
            // length 4, "firstRow" at 34 with length 8, prefix at 42 with length 1.
            attr.valueOffset = buf.length();
            // The mapper is fetched lazily and stored on the transform, so the first TblLook that
            // writes an on/off attribute looks it up and every later one, in this instance or
            // another using the same transform, reuses it.
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.firstRowValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("firstRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The prefix is resolved at most once per call and shared by every attribute, since
            // all of them use the wordprocessing namespace.
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasLastRow) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            // Every on/off branch repeats the lazy fetch, because any subset of the flags may be
            // set and an earlier branch may not have run.
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.lastRowValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("lastRow");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // firstColumn uses the same ST_OnOff mapping and layout; only the code field and the local
        // name differ.
        if (this.hasFirstColumn) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.firstColumnValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("firstColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // lastColumn is written only when hasLastColumn is set; a set flag with a default code of
        // 0 still writes whatever text the mapper gives for 0.
        if (this.hasLastColumn) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.lastColumnValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("lastColumn");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // noHBand follows the same pattern. The attribute order here is the order in which they
        // appear in the output element.
        if (this.hasNoHBand) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.noHBandValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("noHBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // noVBand is the last on/off attribute; val, if present, always follows it.
        if (this.hasNoVBand) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if (this.transform.onOffType == null) {
                this.transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper)this.transform.onOffType).unmapEnumeration(buf, this.noVBandValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("noVBand");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        // Unlike the flags, val gets its text from HexCodec encoding the charBuffer rather than
        // from the enumeration mapper.
        if (this.hasVal) {
            ElementInfo.AttributeInfo attr;
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            attr = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attr.kind = 0;
            StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            if (this.charBuffer != null) {
                // The encoder appends straight to the shared buffer, so the value length is
                // measured from the buffer growth, the same way as for the other attributes.
                HexCodec.encode(this.charBuffer, buf);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("val");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (prefix == null) {
                prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone() {
        try {
            // This is a field-by-field copy, so charBuffer is shared between the copy and the
            // original, while context is cleared on the copy.
            TblLook c = (TblLook)super.clone();
            c.context = null;
            return c;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor in) throws IOException {
    }

    @Override
    public final void sendEvent(XmlCursor in) throws IOException {
        this.context = in;
        ParseState pstate = in.levels[in.elementLevel];
        // A registered handler gets this object and is stored on the level's state; without one,
        // the cursor's generic handler gets a start element.
        ElementEventListener h = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (h != null) {
            ((WordprocessingHandler) h).handle(pstate.elementId, pstate.element, this);
            pstate.namespaceHandler = h;
        } else {
            in.eventHandler.startElement(pstate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor in) throws IOException {
        ParseState pstate = in.levels[in.elementLevel];
        ElementEventListener h = in.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // The end event goes to afterTblLook when a handler is registered, and to endElement
        // otherwise.
        if (h != null) {
            ((WordprocessingHandler) h).afterTblLook(pstate.elementId, pstate.element);
        } else {
            in.eventHandler.endElement(pstate.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor in, int i, StreamState streamState) throws IOException {
        this.context = this.context;
        boolean result = false;
        // Activates the stored context and always returns false; in, i and streamState are not
        // used.
        this.context.makeActive();
        return result;
    }

    @Override
    public final int moveNextChild(XmlCursor in) throws IOException {
        // Reads this element's end only when the parent is not empty and the level is deeper than
        // 2. It always returns 0.
        if (!in.levels[in.elementLevel - 1].element.elementEmpty && in.elementLevel > 2) {
            in.readElementEnd(false);
        }
        return 0;
    }
}
