/*
 * Holds the attribute values of one numbering-settings element and serializes them into an
 * ElementInfo buffer through write or unbind. Nothing in this class parses attributes, so output
 * reflects whatever the public fields and presence flags hold. sendEvent stores the cursor and
 * passes the start event to a registered WordprocessingHandler or to the generic handler; unbind
 * reads that stored cursor. The int fields are enumeration indexes that the transform's mappers
 * turn back into text. moveNextChild produces no child events and only consumes the end of a
 * non-empty parent.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class NumberingSettings implements Cloneable, CursorState {
    final MsooxWordProcessingTransform transform;

    /**
     * unbind writes only while this is true; readData and unbind clear it, and no method in this
     * class sets it.
     */
    public boolean active;
    public boolean modified = false;
    private boolean ready = false;
    
    public NumberingSettings(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public NumberingSettings() {
        this.transform = null;
    }
    /**
     * Always written, as the name attribute; null gives an empty value.
     */
    public String elementName;
    /**
     * An enumeration index turned into text by positionEnumeration, written only when hasPosition
     * is set.
     */
    public int position;
    public boolean hasPosition = false;

    /**
     * An index into the ST_OnOff mapper, written as chapNum when hasChapterNumber is set.
     */
    public int chapterNumber;
    public boolean hasChapterNumber = false;

    /**
     * Written as its decimal text in the heading attribute.
     */
    public BigInteger headingLevel;
    public boolean hasHeadingLevel = false;

    /**
     * Uses the same ST_OnOff mapper as chapterNumber, so both share one index scheme.
     */
    public int noLabelValue;
    public boolean hasNoLabel = false;

    /**
     * Mapped by numberFormatEnumeration and written as numFmt.
     */
    public int numberFormat;
    public boolean hasNumberFormat = false;

    /**
     * Mapped by separatorEnumeration and written as sep.
     */
    public int separator;
    public boolean hasSeparator = false;

    @Override
    final public void readData(XmlCursor reader) throws IOException {
        // Clears active, so a following unbind writes nothing.
        active = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    /**
     * Set by sendEvent and read by unbind; clones start with it null.
     */
    public XmlCursor reader;

    @Override
    final public void unbind() throws IOException {
        // Nothing is written unless active is set, and a second call does nothing.
        if(!active) return;
        active = false;
        XmlCursor reader = this.reader;
        ElementInfo d = reader.levels[reader.elementLevel].element;
        ElementInfo out = reader.levels[reader.elementLevel].element;
        // Both locals name the same element at the current level, so protectBuffer is called on
        // its buffer before attributes are appended to it.
        reader.protectBuffer(d.buf);
        writeAttributes(reader, out, d);
    }

    @Override
    final public void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace namespace, String elementName, ElementInfo out) throws IOException {
        // elementOffset is fixed at 0 and elementLength is taken from the buffer length right
        // after appending the element name.
        out.reset();
        out.elementOffset = 0;
        out.buf.append(elementName);
        out.elementLength = out.buf.length();
        out.elementNamespace = namespace;
        // No prefix is written when the namespace equals the element's default.
        if(out.elementNamespace == out.defaultNamespace) out.prefixLength = 0;
        else {
            String prefix = out.mapNamespace(out.elementNamespace, ns);
            out.prefixOffset = out.buf.length();
            out.buf.append(prefix);
            out.prefixLength = out.buf.length() - out.prefixOffset;
        }
        
        writeAttributes(lookup, ns, out);
    }

    /**
     * Appends value, name and prefix for each attribute into one buffer, reusing slots and
     * allocating only null ones. The order is name, pos, chapNum, heading, noLabel, numFmt, sep;
     * name is always written and the rest only when their flags are set.
     */
    final public void writeAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo out) throws IOException {
        out.modified = true;
        // The prefix is fetched once, on the first attribute, then reused.
        String tempPrefix = null;

        out.attributeCount = 0;
        {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                if(this.elementName != null) {
                    buf.append(this.elementName);
                }

            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("name");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasPosition) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // The mapper appends the text for the index straight into the buffer, and
                // valueLength is measured from the growth.
                transform.positionEnumeration.unmapEnumeration(buf, this.position);
            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("pos");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasChapterNumber) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // The ST_OnOff mapper is fetched from the lookup on first use and cached on the
                // transform, so later calls and the noLabel attribute reuse it.
                if(transform.onOffEnumeration == null) transform.onOffEnumeration = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                ((EnumerationMapper)transform.onOffEnumeration).unmapEnumeration(buf, this.chapterNumber);
            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("chapNum");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasHeadingLevel) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                if(this.headingLevel != null) {
                    // A null headingLevel with the flag set yields an empty heading value.
                    buf.append(this.headingLevel);
                }

            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("heading");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasNoLabel) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // Reuses the ST_OnOff mapper, loading it here if chapNum did not.
                if(transform.onOffEnumeration == null) transform.onOffEnumeration = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                ((EnumerationMapper)transform.onOffEnumeration).unmapEnumeration(buf, this.noLabelValue);
            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("noLabel");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasNumberFormat) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // Unlike ST_OnOff, this mapper is taken straight from the transform without a
                // lookup.
                transform.numberFormatEnumeration.unmapEnumeration(buf, this.numberFormat);
            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("numFmt");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if(this.hasSeparator) {
            if(out.attributes[out.attributeCount] == null) out.attributes[out.attributeCount] = out.newAttribute();
            ElementInfo.AttributeInfo out2 = out.attributes[out.attributeCount];
            out.attributeCount++;
            out2.kind = 0;

            StringBuffer buf = out.buf;
            
            out2.valueOffset = buf.length();
            {
                // The separator index is turned into text by the transform's own mapper.
                transform.separatorEnumeration.unmapEnumeration(buf, this.separator);
            }
            out2.valueLength = buf.length() - out2.valueOffset;

            out2.nameOffset = buf.length();
            buf.append("sep");
            out2.nameLength = buf.length() - out2.nameOffset;
            if(tempPrefix == null) tempPrefix = ns.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            out2.prefixOffset = buf.length();
            buf.append(tempPrefix);
            out2.prefixLength = buf.length() - out2.prefixOffset;
            out2.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    final public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares transform, elementName and headingLevel;
            // only reader is cleared.
            NumberingSettings c = (NumberingSettings)super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }

    @Override
    final public void sendEvent(XmlCursor reader) throws IOException {
        // Storing the cursor here is what lets unbind run later. A registered handler receives
        // this object itself and is also recorded on the level.
        this.reader = reader;
        ParseState r = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(handler != null) {
            ((WordprocessingHandler)handler).handle( r.elementId
                  , r.element, this);
            r.namespaceHandler = handler;
        } else reader.eventHandler.startElement(r.element);
    }

    @Override
    final public void sendEndEvent(XmlCursor reader) throws IOException {
        ParseState r = reader.levels[reader.elementLevel];
        final ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Ends with afterNumberingSettings on a registered handler, otherwise with the generic
        // endElement.
        if(handler != null) {
            ((WordprocessingHandler)handler).afterNumberingSettings( r.elementId
                  , r.element);
        } else reader.eventHandler.endElement(r.element);
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int namespaceId, StreamState state) throws IOException {
        this.reader = this.reader;
        this.reader.makeActive();
        return false;
    }

    @Override
    final public int moveNextChild(XmlCursor reader) throws IOException {
        // Checks the parent level, not the current one. The end is read only when that parent is
        // not empty and the cursor is deeper than level 2, and the method returns 0 in every case,
        // so no child event is ever produced.
        ParseState parse = reader.levels[reader.elementLevel - 1];
        if(!parse.element.elementEmpty && reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }
        return 0;
    }

}
