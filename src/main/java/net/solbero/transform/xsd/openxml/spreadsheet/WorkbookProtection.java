/*
 * Keeps seven attributes of one spreadsheet element, each paired with a presence flag: a boolean
 * hint with a default, two strings, a hex-coded binary value, two Base64 binary values and a
 * numeric count. sendEvent stores the cursor in context, and readAttributes then parses the
 * element's attributes from it once, clearing every flag first. unbind or write puts the flagged
 * values back into the element's text buffer in a fixed order. The has* flags, not the values,
 * decide what is written, so changing a value without setting its flag has no effect on output.
 * moveNextChild only skips to the element end, since no children are read.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

/**
 * WorkbookProtection
 * 
 */
public final class WorkbookProtection 
    implements Cloneable, CursorState
{
    /** The transform containing this state object */
    final MsooxSpreadsheetTransform transform;
    /** Creates an instance of WorkbookProtection */
    public WorkbookProtection(MsooxSpreadsheetTransform transform) { this.transform = transform; }
    /** Creates an instance of WorkbookProtection */
    public WorkbookProtection() { this.transform = null; }

    /**
     * value of the <code>userName</code> attribute
     */
    public String userName;
    /**
     * Whether the <code>userName</code> attribute is present
     */
    public boolean hasUserName;
    /**
     * value of the <code>reservationPassword</code> attribute
     */
    public ByteBuffer reservationPassword;
    /**
     * Whether the <code>reservationPassword</code> attribute is present
     */
    public boolean hasReservationPassword;
    /**
     * value of the <code>algorithmName</code> attribute
     */
    public String algorithmName;
    /**
     * Whether the <code>algorithmName</code> attribute is present
     */
    public boolean hasAlgorithmName;
    /**
     * value of the <code>hashValue</code> attribute
     */
    public ByteBuffer hashValue;
    /**
     * Whether the <code>hashValue</code> attribute is present
     */
    public boolean hasHashValue;
    /**
     * value of the <code>saltValue</code> attribute
     */
    public ByteBuffer saltValue;
    /**
     * Whether the <code>saltValue</code> attribute is present
     */
    public boolean hasSaltValue;
    /**
     * value of the <code>spinCount</code> attribute
     */
    public long spinCount;
    /**
     * Whether the <code>spinCount</code> attribute is present and valid
     */
    public boolean hasSpinCount;
    /**
     * the cursor positioned at this element
     */
    public net.solbero.core.xml.XmlCursor context;

    /** Associated attribute value.
     * <dl><dt>Default</dt><dd><code>false</code></dd></dl>     */
    public boolean readOnlyRecommended;
    /** Whether the <code>readOnlyRecommended</code> attribute is present */
    public boolean hasReadOnlyRecommended;
    /**
     * Parsed form of the default text "false"; filled once by loadDefaultValues and copied into
     * readOnlyRecommended on every reset.
     */
    private boolean defaultReadOnlyRecommended;

    /** Whether the attributes have been read */
    public boolean dataRead;

    /** was modified */
    public boolean modified;

    /** Whether the default values have been loaded */
    private boolean defaultsBound = false;

    /**
     * Converts the XML representation of default values
     * to internal representation.
     */
    private void loadDefaultValues(TransformLookup state) throws IOException {
        // The default is bound through the same boolean parser as attribute values, and
        // defaultsBound stops this from running more than once per object.
        final StringBuffer buf = new StringBuffer("false");
        defaultReadOnlyRecommended = XsdBinding.bindBoolean(buf, 0, buf.length());
        defaultsBound = true;
    }

    /**
     * Marks the attributes as not yet read.
     */
    public final void readData(XmlCursor cursor) throws IOException {
        // Only the flag is cleared; the next readAttributes call will parse again.
        dataRead = false;
    }

    /**
     * Checks whether there are pending changes.
     *
     * @return true if the state object tree is not synchronized with XML
     */
    public boolean isModified() { return modified; }

    public final void resetState(TransformLookup state) 
        throws IOException {
        // Defaults load lazily on the first reset. Only the presence flags are cleared here:
        // earlier values of userName and the other fields stay in place but are ignored by
        // writeAttributes until their flag is set again. readOnlyRecommended alone goes back to
        // its default.
        if (!defaultsBound) loadDefaultValues(state);
        readOnlyRecommended = defaultReadOnlyRecommended;
        hasReadOnlyRecommended = false;
        hasUserName = false;
        hasReservationPassword = false;
        hasAlgorithmName = false;
        hasHashValue = false;
        hasSaltValue = false;
        hasSpinCount = false;
    }
    /** Reads the attributes from the context. <br>
     *  <dl><dt>State change</dt><dd>1) dataRead := true {false}.</dd>
     *              <dd>2) modified := false.</dd></dl>
     */
    public final void readAttributes()
        throws IOException {
        // Lazy read: repeated calls return early until unbind or readData clears dataRead. Freshly
        // parsed values match the XML, so modified becomes false. Requires context to have been
        // set by sendEvent.
        if (dataRead) return;
        dataRead = true;
        modified = false;
        final XmlCursor ctxt = context;
        // The cursor serves as the lookup for loading defaults. Resetting first means an attribute
        // absent from this element keeps no flag from an earlier read.
        resetState(ctxt);
        // Attribute kinds here are numeric ids resolved through the transform.
        final ElementInfo elementInfo = ctxt.getElementAttributeIds(transform);
        for (int i=0; i < elementInfo.attributeCount; i++) {
            final ElementInfo.AttributeInfo attr = elementInfo.attributes[i];
            final StringBuffer buf = attr.element.buf;
            int off = attr.valueOffset;
            int len = attr.valueLength;
            // Ids not listed below are skipped without error, and a repeated id overwrites the
            // earlier value.
            switch(attr.kind) {
            case 1574 :
                hasReadOnlyRecommended = true;
                readOnlyRecommended = XsdBinding.bindBoolean(buf, off, len);
                break;
            case 793 :
                hasUserName = true;
                userName = buf.substring(off, off + len);
                break;
            case 1157 :
                hasAlgorithmName = true;
                algorithmName = buf.substring(off, off + len);
                break;
            case 1575 :
                hasReservationPassword = true;
                // Hex text is decoded into bytes; writeAttributes encodes it back as hex.
                reservationPassword = net.solbero.core.xml.HexCodec.decode(buf, off,len);
                break;
            case 1158 :
                hasHashValue = true;
                // Base64 text is decoded into bytes, and the same applies to saltValue below.
                hashValue = net.solbero.core.xml.Base64Codec.decode(buf, off,len);
                break;
            case 1159 :
                hasSaltValue = true;
                saltValue = net.solbero.core.xml.Base64Codec.decode(buf, off,len);
                break;
            case 1160 :
                // The flag is set before parsing so that a failed parse can clear it; spinCount
                // then keeps its previous value, since the assignment never happens. Example:
                // "100000" gives 100000 with the flag set, while "1e5" or a value beyond
                // Long.MAX_VALUE leaves the flag false.
                try {
                    hasSpinCount = true;
                    spinCount = Long.parseLong(buf.substring(off, off + len));
                } catch (NumberFormatException nfe) {
                    hasSpinCount = false;
                }
                break;
            }
        }
    }

    public final void unbind() throws IOException {
        // Returns without writing when nothing was read; clearing the flag first turns a second
        // unbind into a no-op.
        if (!dataRead) return;
        dataRead = false;
        final XmlCursor ctxt = context;
        // Both locals refer to the same element info at the current level, which is passed in both
        // the resolver position and the target position.
        final ElementInfo elementInfo = ctxt.levels[ctxt.elementLevel].element;
        final ElementInfo elementInfo1 = ctxt.levels[ctxt.elementLevel].element;
        // The buffer is protected through the cursor before attribute text is appended to it.
        ctxt.protectBuffer(elementInfo.buf);
        writeAttributes(ctxt, elementInfo1, elementInfo);
    }

    public final void write(TransformLookup state, NamespaceResolver namespaceMap,
                         XmlNamespace ns, String child, ElementInfo elementInfo)
        throws IOException {
        // elementLength is the whole buffer length after appending, so the name is assumed to
        // start at offset 0 once reset() has run.
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(child);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = ns;
        // Identity comparison: a namespace other than the very default object gets its mapped
        // prefix appended after the name, with its offset and length recorded.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        } else {
            final String qualified = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceMap);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(qualified);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        // Attributes follow the name and prefix in the same buffer.
        writeAttributes(state, namespaceMap, elementInfo);
    }

    public final void writeAttributes(TransformLookup state,
                             NamespaceResolver namespaceMap,
                             ElementInfo elementInfo)
        throws IOException {
        // The attribute list is rebuilt from zero in a fixed order (readOnlyRecommended, userName,
        // reservationPassword, algorithmName, hashValue, saltValue, spinCount), whatever order the
        // source used.
        elementInfo.modified = true;
        ElementInfo.AttributeInfo attr = null;
        elementInfo.attributeCount = 0;
        // StringBuffer.append(boolean) writes "true" or "false".
        if (hasReadOnlyRecommended) {
            // Existing attribute slots are reused, and a new one is allocated only when the slot
            // is empty.
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            // Written attributes carry kind 0, not the parse-time id, and each value is appended
            // before its name; for false the value spans 5 characters, then "readOnlyRecommended"
            // follows.
            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final boolean attrValue = readOnlyRecommended;
            buf.append(attrValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("readOnlyRecommended");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // A flagged but null string writes an empty value of length 0 rather than dropping the
        // attribute; the same holds for the binary values below.
        if (hasUserName) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final String attrValue = userName;
            if (attrValue != null)
                buf.append(attrValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("userName");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // Binary values are encoded with the same codec they were decoded with, hex here and
        // Base64 for hashValue and saltValue, so a read-then-unbind keeps each attribute's
        // encoding.
        if (hasReservationPassword) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final ByteBuffer attrValue = reservationPassword;
            if (attrValue != null)
                net.solbero.core.xml.HexCodec.encode(attrValue, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("reservationPassword");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasAlgorithmName) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final String attrValue = algorithmName;
            if (attrValue != null)
                buf.append(attrValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("algorithmName");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasHashValue) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final ByteBuffer attrValue = hashValue;
            if (attrValue != null)
                net.solbero.core.xml.Base64Codec.encode(attrValue, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("hashValue");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasSaltValue) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final ByteBuffer attrValue = saltValue;
            if (attrValue != null)
                net.solbero.core.xml.Base64Codec.encode(attrValue, buf);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("saltValue");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
        // spinCount is written as decimal text; 100000 gives a value 6 characters long.
        if (hasSpinCount) {
            if (elementInfo.attributes[elementInfo.attributeCount]==null)
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            attr = elementInfo.attributes[elementInfo.attributeCount];
            elementInfo.attributeCount++;

            attr.kind = 0;
            final StringBuffer buf = elementInfo.buf;
            attr.valueOffset = buf.length();
            final long attrValue = spinCount;
            buf.append(attrValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("spinCount");
            attr.nameLength = buf.length() - attr.nameOffset;
            attr.prefixLength = 0;
            attr.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /** Clones this state object without its cursor. */
    public final Object clone() {
        try {
            // Shallow copy: the clone shares the ByteBuffer values with this object and drops the
            // cursor, so it is not bound to a position.
            WorkbookProtection result = (WorkbookProtection)super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    /**
     * Does nothing for this component.
     */
    public void setVariables(XmlCursor save) throws IOException {
    }

    /** sends the XML events for the component to the event handler. */
    public final void sendEvent(XmlCursor cursor) throws IOException {
        // The stored cursor is what readAttributes, unbind and resolveRef use, so this call must
        // come before them.
        context = cursor;
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // A registered spreadsheet handler receives the typed state object and is remembered on
        // the level; otherwise the generic handler gets a plain start event.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).handle(levelInfo.elementId, levelInfo.element, this);
            levelInfo.namespaceHandler = handler;
        } else {
            cursor.eventHandler.startElement(levelInfo.element);
        }
    }

    /** sends the end XML events for the component to the event handler. */
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        final ParseState levelInfo = cursor.levels[cursor.elementLevel];
        final ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
        // Mirrors sendEvent with the typed end callback or a generic end-element event.
        if (handler != null) {
            ((SpreadsheetEventHandler)handler).endWorkbookProtection(levelInfo.elementId, levelInfo.element);
        } else {
            cursor.eventHandler.endElement(levelInfo.element);
        }
    }

    /** Activates the stored cursor; no reference is resolved. */
    public boolean resolveRef(XmlCursor cursor, int index, StreamState ref) throws IOException {
        boolean result = false;
        // Depends on context having been set by sendEvent.
        context.makeActive();
        return result;
    }

    /**
     * Skips to the end of the component.
     * @return always 0
     */
    public final int moveNextChild(XmlCursor cursor)
        throws IOException {
        // Reads to the element end only when the parent element is not empty and the cursor is
        // deeper than level 2; otherwise nothing is consumed.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty
            && (cursor.elementLevel > 2))
            cursor.readElementEnd(false);
        return 0;
    }
}
