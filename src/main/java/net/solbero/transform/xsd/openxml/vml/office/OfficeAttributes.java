/*
 * Holds five optional attributes of a VML office element, each as a value paired with a presence
 * flag, and writes them back as attribute records into an ElementInfo buffer. Only attributes
 * whose flag is set are emitted, in the fixed order ext, strokecolor, fillcolor, shadowcolor,
 * extrusioncolor, so attributeCount ends between 0 and 5. sendEvent binds the reader that unbind
 * and resolveRef later use, and it dispatches the start event to an office-namespace handler when
 * one is registered, otherwise to the cursor's generic handler. The ext value is an integer turned
 * into text by an enumeration mapper that is fetched on first use and cached on the transform.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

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

/**
 * Attribute model holding the ext, strokecolor, fillcolor, shadowcolor and
 * extrusioncolor attributes of an element.
 */
public final class OfficeAttributes
        implements
            CursorState,
            Cloneable {

    // Root transform handler, used for resolving data types etc.
    final VmlOfficeTransform transform;


    /** True if the bound element has to be rewritten on unbind. */
    public boolean pending;

    /** True if any of the sub-elements or attributes have been modified. */
    public boolean modified;

    private boolean reserved = false;

    /**
     * extValue matters only when hasExt is true; writeAttributes converts it to text through the
     * ST_Ext mapper.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * Each color string is written only when its flag is set; a null string with its flag set
     * still produces the attribute, with an empty value.
     */
    public String strokeColor;
    public boolean hasStrokeColor;
    public String fillColor;
    public boolean hasFillColor;
    public String shadowColor;
    public boolean hasShadowColor;
    public String extrusionColor;
    public boolean hasExtrusionColor;


    /** Creates a new bean instance.
     * @param transform0 Root transform handler, used for resolving data types etc.
     */
    public OfficeAttributes (VmlOfficeTransform transform0) {
        transform = transform0;
    }


    /** Default no-arg constructor. */
    public OfficeAttributes () {
        transform=null;
    }


    /** Reads the model data from an existing stream. */
    public final void readData(XmlCursor r) throws IOException {
        pending = false;
    }


    /** Returns true if data in the model has been modified. */
    public boolean isModified () {
        return modified;
    }

    /** Rewrites the attributes of the bound element if pending. */
    public final void unbind() throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        XmlCursor r = reader;
        // old and ei are the same ElementInfo at the current level; protectBuffer is called on its
        // buffer before the attributes are written into it.
        ElementInfo old = r.levels[r.elementLevel].element;
        ElementInfo ei = r.levels[r.elementLevel].element;
        r.protectBuffer(old.buf);
        writeAttributes(r, ei, old);
    }

    /** Writes the data of this bean as if it writes a new XML element. */
    public final void write(TransformLookup ml, NamespaceResolver namespaces,
                            XmlNamespace defaultNamespace, String fullName,
                            ElementInfo ei) throws IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(fullName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = defaultNamespace;
        // The element name gets a prefix only when its namespace differs from the element's
        // default namespace.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace, namespaces);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(ml, namespaces, ei);
    }

    public final void writeAttributes(TransformLookup ml,
                                        NamespaceResolver namespaces, ElementInfo ei) throws IOException {
        String text;
        ei.modified = true;
        // Resetting the count makes the records below fill from index 0, so a rewrite replaces
        // earlier attributes rather than adding to them.
        ei.attributeCount = 0;
        ElementInfo.AttributeInfo ai;
        StringBuffer sb;
        // Writing attribute: ext
        if (hasExt) {
            // A record already in this slot is reused, and a new one is created only for an empty
            // slot.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount++];
            ai.kind = 0;
            sb = ei.buf;
            // Value, name and prefix are appended in that order to the same buffer, and each is
            // recorded by its start offset and length; for example, a one-character value written
            // at offset 10 gives valueLength 1, and the name "ext" then starts at 11 with
            // nameLength 3.
            ai.valueOffset = sb.length();
            // The ST_Ext mapper from the VML main namespace is looked up once and cached in
            // transform.deferredHandler8, so later writes on the same transform skip the lookup.
            if (transform.deferredHandler8 == null) {
                transform.deferredHandler8 = ml.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
            }
            ((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(sb, extValue);
            ai.valueLength = sb.length() - ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("ext");
            ai.nameLength = sb.length() - ai.nameOffset;
            ai.namespace = XmlNamespace.openxml_vml_main;
            // Unlike the color attributes, ext belongs to the VML main namespace, so a prefix
            // mapped through namespaces is appended after its name.
            text = ei.mapNamespace(ai.namespace, namespaces);
            ai.prefixOffset = sb.length();
            sb.append(text);
            ai.prefixLength = sb.length() - ai.prefixOffset;
        }
        // Writing attribute: strokecolor
        if (hasStrokeColor) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount++];
            ai.kind = 0;
            sb = ei.buf;
            ai.valueOffset = sb.length();
            if (strokeColor != null) {
                sb.append(strokeColor);
            }
            ai.valueLength = sb.length() - ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("strokecolor");
            ai.nameLength = sb.length() - ai.nameOffset;
            // Color attributes are unqualified: a prefixLength of 0 together with unknownNamespace
            // means no prefix is written.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Writing attribute: fillcolor
        if (hasFillColor) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount++];
            ai.kind = 0;
            sb = ei.buf;
            ai.valueOffset = sb.length();
            if (fillColor != null) {
                sb.append(fillColor);
            }
            ai.valueLength = sb.length() - ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("fillcolor");
            ai.nameLength = sb.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Writing attribute: shadowcolor
        if (hasShadowColor) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount++];
            ai.kind = 0;
            sb = ei.buf;
            ai.valueOffset = sb.length();
            if (shadowColor != null) {
                sb.append(shadowColor);
            }
            ai.valueLength = sb.length() - ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("shadowcolor");
            ai.nameLength = sb.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Writing attribute: extrusioncolor
        if (hasExtrusionColor) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount++];
            ai.kind = 0;
            sb = ei.buf;
            ai.valueOffset = sb.length();
            if (extrusionColor != null) {
                sb.append(extrusionColor);
            }
            ai.valueLength = sb.length() - ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("extrusioncolor");
            ai.nameLength = sb.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /** Clones this object.
     * @return Returns a shallow clone of this object without a bound reader. */
    public final Object clone () {
        try {
            OfficeAttributes b = (OfficeAttributes)super.clone();
            // With reader cleared, the copy cannot unbind or reactivate the original's cursor
            // until its own sendEvent binds one.
            b.reader = null;
            return b;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /** This type has no variables to set.
     *
     * @param r The current XML input stream reader.
     */
    public void setVariables(XmlCursor r) throws IOException {
    }
    /**
     * Set by sendEvent and read by unbind and resolveRef; it is null in a new instance and in a
     * clone.
     */
    XmlCursor reader;

    public final void sendEvent(XmlCursor r) throws IOException {
        reader = r;
        ParseState ps = r.levels[r.elementLevel];
        ElementInfo ei = ps.element;
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).startElement16(ps.elementId, ei, this);
            // Records the handler on this level's parse state; the fallback branch leaves
            // ps.namespaceHandler unchanged.
            ps.namespaceHandler = handler;
        } else {
            r.eventHandler.startElement(ei);
        }
    }

    /**
     * Looks up the office handler again instead of reading ps.namespaceHandler, and falls back to
     * the generic endElement when none is registered.
     */
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel];
        ElementEventListener handler = r.getEventHandler(XmlNamespace.openxml_vml_office);
        if (handler != null) {
            ((OfficeEventHandler)handler).endElement16(ps.elementId, ps.element);
        } else {
            r.eventHandler.endElement(ps.element);
        }
    }

    // Reactivates the reader bound in sendEvent, not the one passed in.
    public boolean resolveRef(XmlCursor r, int elementId, StreamState state)
            throws IOException {
        // Always returns false; the passed cursor, id and state are not used.
        boolean b = false;
        reader.makeActive();
        return b;
    }

    public final int moveNextChild(XmlCursor r) throws IOException {
        ParseState ps = r.levels[r.elementLevel - 1];
        ElementInfo ei = ps.element;
        // Reads the end tag only when the element one level up is not empty and the cursor is
        // deeper than level 2; the method always returns 0.
        if (!ei.elementEmpty && r.elementLevel > 2) {
            r.readElementEnd(false);
        }
        return 0;
    }

}
