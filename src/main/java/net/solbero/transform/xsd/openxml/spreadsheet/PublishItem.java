/*
 * Maps an element with the attributes id, divId, sourceType, sourceRef, sourceObject,
 * destinationFile, title and autoRepublish. The has* flags decide whether the optional ones are
 * written. sendEvent records the cursor and sends the opening element to the registered
 * spreadsheet handler, or else to the cursor's generic handler; sendEndEvent does the same for the
 * close. write rebuilds the name and prefix and then calls writeAttributes. unbind rewrites
 * attributes on the current element only while pending is set. moveNextChild never sets up a child
 * and returns 0 in every case.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class PublishItem implements Cloneable, CursorState
{
    /**
     * Written first, as decimal text; for example, 7 becomes "7" with valueLength 1.
     */
    public long id;
    public String divId;
    /**
     * A numeric code. writeAttributes turns it back into text through the transform's
     * sourceTypeEnumeration.
     */
    public int sourceType;
    public String sourceRef;
    /**
     * sourceRef is written only when this is true. If sourceRef is null, the attribute is still
     * written, with an empty value.
     */
    public boolean hasSourceRef;
    public String sourceObject;
    public boolean hasSourceObject;
    public String destinationFile;
    public String title;
    public boolean hasTitle;
    /**
     * Written only when hasAutoRepublish is true. append(boolean) gives "true" or "false", so
     * valueLength is 4 or 5.
     */
    public boolean autoRepublish;
    public boolean hasAutoRepublish;
    /**
     * Null when the no-argument constructor is used. writeAttributes dereferences it for
     * sourceType, so writing needs the one-argument constructor.
     */
    final MsooxSpreadsheetTransform transform;
    /**
     * unbind acts only while this is true and clears it first, so only the first call rewrites;
     * readData also clears it.
     */
    public boolean pending;
    public boolean modified;
    private boolean disabled;
    public XmlCursor reader;
    
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.pending = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    @Override
    public final void unbind() throws IOException {
        if (!this.pending) {
            return;
        }
        this.pending = false;
        // Both e and v refer to the element at the current level. Its buffer is protected before
        // any attribute text is appended, and the cursor is passed as the lookup.
        final XmlCursor x = this.reader;
        final ElementInfo e = x.levels[x.elementLevel].element;
        final ElementInfo v = x.levels[x.elementLevel].element;
        x.protectBuffer(e.buf);
        this.writeAttributes(x, v, e);
    }
    
    @Override
    public final void write(final TransformLookup a, final NamespaceResolver y, final XmlNamespace n, final String s, final ElementInfo v) throws IOException {
        // The name s is appended after reset and taken as the buffer from offset 0 to its length.
        v.reset();
        v.elementOffset = 0;
        v.buf.append(s);
        v.elementLength = v.buf.length();
        v.elementNamespace = n;
        // An element in the default namespace (same object) gets no prefix. Otherwise the mapped
        // prefix is appended after the name and located by its offset and length.
        if (v.elementNamespace == v.defaultNamespace) {
            v.prefixLength = 0;
        }
        else {
            final String mapNamespace = v.mapNamespace(v.elementNamespace, y);
            v.prefixOffset = v.buf.length();
            v.buf.append(mapNamespace);
            v.prefixLength = v.buf.length() - v.prefixOffset;
        }
        this.writeAttributes(a, y, v);
    }
    
    /**
     * Writes the attributes in a fixed order: id, divId and sourceType, then sourceRef and
     * sourceObject if flagged, then destinationFile, then title and autoRepublish if flagged. That
     * gives 4 attributes with no flags set and up to 8 with all of them, so the attributes array
     * must have at least that many slots. Each value is appended before its name in the shared
     * buffer; attributeCount restarts at 0, and a slot is created only if it is null.
     */
    public final void writeAttributes(final TransformLookup a, final NamespaceResolver y, final ElementInfo v) throws IOException {
        v.modified = true;
        AttributeInfo ai = null;
        v.attributeCount = 0;
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        StringBuffer buf = v.buf;
        ai.valueOffset = buf.length();
        buf.append(this.id);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("id");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        buf = v.buf;
        ai.valueOffset = buf.length();
        // A null divId still produces the attribute, with valueLength 0.
        if (this.divId != null) {
            buf.append(this.divId);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("divId");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        buf = v.buf;
        ai.valueOffset = buf.length();
        // unmapEnumeration appends the text for the code straight into the buffer. Its length is
        // measured from how much the buffer grew.
        this.transform.sourceTypeEnumeration.unmapEnumeration(buf, this.sourceType);
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("sourceType");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        if (this.hasSourceRef) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            ai = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ai.kind = 0;
            buf = v.buf;
            ai.valueOffset = buf.length();
            if (this.sourceRef != null) {
                buf.append(this.sourceRef);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("sourceRef");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // The same rule as sourceRef applies: the flag decides whether the attribute is written,
        // and a null value gives empty text.
        if (this.hasSourceObject) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            ai = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ai.kind = 0;
            buf = v.buf;
            ai.valueOffset = buf.length();
            if (this.sourceObject != null) {
                buf.append(this.sourceObject);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("sourceObject");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (v.attributes[v.attributeCount] == null) {
            v.attributes[v.attributeCount] = v.newAttribute();
        }
        ai = v.attributes[v.attributeCount];
        ++v.attributeCount;
        ai.kind = 0;
        buf = v.buf;
        ai.valueOffset = buf.length();
        // destinationFile is written whatever the flags say; null becomes an empty value.
        if (this.destinationFile != null) {
            buf.append(this.destinationFile);
        }
        ai.valueLength = buf.length() - ai.valueOffset;
        ai.nameOffset = buf.length();
        buf.append("destinationFile");
        ai.nameLength = buf.length() - ai.nameOffset;
        ai.prefixLength = 0;
        ai.namespace = XmlNamespace.unknownNamespace;
        // title is written only when hasTitle is true.
        if (this.hasTitle) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            ai = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ai.kind = 0;
            buf = v.buf;
            ai.valueOffset = buf.length();
            if (this.title != null) {
                buf.append(this.title);
            }
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("title");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (this.hasAutoRepublish) {
            if (v.attributes[v.attributeCount] == null) {
                v.attributes[v.attributeCount] = v.newAttribute();
            }
            ai = v.attributes[v.attributeCount];
            ++v.attributeCount;
            ai.kind = 0;
            buf = v.buf;
            ai.valueOffset = buf.length();
            buf.append(this.autoRepublish);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();
            buf.append("autoRepublish");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }
    
    public PublishItem(final MsooxSpreadsheetTransform t) {
        this.disabled = false;
        this.transform = t;
    }
    
    public PublishItem() {
        this.transform = null;
    }
    
    /**
     * Makes a shallow copy, including the string fields and flags. The copy's reader is cleared,
     * so it needs its own sendEvent before unbind or resolveRef.
     */
    @Override
    public final Object clone() {
        Object p;
        try {
            p = super.clone();
        }
        catch (CloneNotSupportedException ex) {
            // This cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
        ((PublishItem)p).reader = null;
        return p;
    }
    
    @Override
    public void setVariables(final XmlCursor x) throws IOException {
    }
    
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        final ParseState p = reader.levels[reader.elementLevel];
        // A registered handler must be a SpreadsheetEventHandler, or the cast fails. It gets the
        // element id, the element and this object, and is stored on the level as namespaceHandler.
        final ElementEventListener h = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler)h).handle(p.elementId, p.element, this);
            p.namespaceHandler = h;
        }
        else {
            reader.eventHandler.startElement(p.element);
        }
    }
    
    @Override
    public final void sendEndEvent(final XmlCursor x) throws IOException {
        final ParseState p = x.levels[x.elementLevel];
        final ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_spreadsheet);
        if (h != null) {
            ((SpreadsheetEventHandler)h).endPublishItem(p.elementId, p.element);
        }
        else {
            x.eventHandler.endElement(p.element);
        }
    }
    
    /**
     * Reports no match every time. It calls makeActive on the cursor saved by sendEvent and
     * ignores its arguments.
     */
    @Override
    public boolean resolveRef(final XmlCursor x, final int targetId, final StreamState resolveTo) throws IOException {
        final boolean isMatch = false;
        this.reader = this.reader;
        this.reader.makeActive();
        return isMatch;
    }
    
    /**
     * Reads the parent level, so elementLevel must be at least 1. An empty parent returns 0 at
     * once. Deeper than level 2, readElementEnd(false) is called before 0 is returned.
     */
    @Override
    public final int moveNextChild(final XmlCursor x) throws IOException {
        if (x.levels[x.elementLevel - 1].element.elementEmpty) {
            return 0;
        }
        if (x.elementLevel > 2) {
            x.readElementEnd(false);
        }
        return 0;
    }
}
