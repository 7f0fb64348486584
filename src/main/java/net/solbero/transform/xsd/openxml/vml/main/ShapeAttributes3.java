/*
 * Holds the values of a set of VML shape attributes, each paired with a has-flag, and writes the
 * flagged ones back as attributes of an element. Values and names are appended to the element's
 * shared StringBuffer and located by offset and length in reusable AttributeInfo slots, rather
 * than kept as separate strings. write builds a fresh element name and then its attributes, while
 * unbind rewrites only the attributes of the element the stored cursor sits on, and only while
 * pending is set. sendEvent must run before unbind or resolveRef, since it stores the cursor they
 * use as context. Int values are turned into text through ST_TrueFalse or ST_ConnectType
 * enumeration mappers that are looked up once and cached on the transform.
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

/**
 * Each has-flag alone decides whether its attribute is written; a value field is ignored while its
 * flag is false, and a flagged String value of null is written as an empty value.
 */
public final class ShapeAttributes3 implements Cloneable, CursorState
{
    /**
     * Holds the cached enumeration mappers; it is null after the no-argument constructor, so such
     * an instance can run writeAttributes only with every int-valued flag cleared.
     */
    final VmlMainTransform transform;
    /**
     * Nothing in this class sets this to true; unbind works only while it is true and clears it
     * first, and readData clears it as well.
     */
    public boolean pending;
    /**
     * Returned unchanged by isModified; this class never assigns it.
     */
    public boolean modified;
    private boolean resolved = false;

    /**
     * Written as the unprefixed attribute id.
     */
    public String shapeId;
    public boolean hasShapeId;

    public String path;
    public boolean hasPath;

    public String imageOrigin;
    public boolean hasImageOrigin;

    public String textBoxRect;
    public boolean hasTextBoxRect;

    /**
     * Int code turned into text through the ST_TrueFalse mapper; every ok field in this class uses
     * that same cached mapper.
     */
    public int fillOk;
    public boolean hasFillOk;

    public int strokeOk;
    public boolean hasStrokeOk;

    public int shadowOk;
    public boolean hasShadowOk;

    public int arrowOk;
    public boolean hasArrowOk;

    public int gradientShapeOk;
    public boolean hasGradientShapeOk;

    public int textPathOk;
    public boolean hasTextPathOk;

    public int insetPenOk;
    public boolean hasInsetPenOk;

    /**
     * Turned into text through ST_ConnectType; like connectLocs, connectAngles and extrusionOk it
     * is written in the openxml_vml_office namespace with a mapped prefix.
     */
    public int connectType;
    public boolean hasConnectType;

    public String connectLocs;
    public boolean hasConnectLocs;

    public String connectAngles;
    public boolean hasConnectAngles;

    public int extrusionOk;
    public boolean hasExtrusionOk;

    /**
     * Cursor stored by sendEvent and cleared in clones; unbind and resolveRef dereference it, so
     * they need sendEvent to have run on this instance first.
     */
    public XmlCursor context;
    public ShapeAttributes3(VmlMainTransform transform) {
        this.transform = transform;
    }
    public ShapeAttributes3() {
        this.transform = null;
    }

    @Override
    public final void readData(XmlCursor nav) throws IOException
    {
        // Clears pending without reading any values, so a later unbind does nothing until pending
        // is set again.
        pending = false;
    }
    @Override
    public boolean isModified() { return modified; }
    @Override
    public final void unbind() throws IOException
    {
        // Returns early unless pending; clearing the flag before writing keeps a second unbind
        // from appending the attributes to the buffer again.
        if (!pending) return;
        pending = false;
        XmlCursor nav = context;
        // ei0 and ei1 are the same element at the cursor's current level; it is both the target
        // and, passed as the NamespaceResolver, the source of attribute prefixes.
        ElementInfo ei0 = nav.levels[nav.elementLevel].element;
        ElementInfo ei1 = nav.levels[nav.elementLevel].element;
        // The element's buffer is protected before writeAttributes appends new values, names and
        // prefixes to it.
        nav.protectBuffer(ei0.buf);
        writeAttributes(nav, ei1, ei0);
    }

    @Override
    public final void write(TransformLookup nav, NamespaceResolver snip, XmlNamespace namespace, String elementName, ElementInfo ei) throws IOException
    {
        // The name is laid out at offset 0 and elementLength is the buffer length right after the
        // append; if reset leaves the buffer empty, the name "shape" gives offset 0 and length 5.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // Identity comparison: an element in the default namespace gets no prefix; otherwise the
        // prefix from mapNamespace is appended after the name and located by prefixOffset and
        // prefixLength.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        }
        else {
            String prefix = ei.mapNamespace(ei.elementNamespace, snip);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length()-ei.prefixOffset;
        }
        // Attributes follow the name and any prefix in the same buffer.
        writeAttributes(nav, snip, ei);
    }

    /**
     * Rebuilds the attribute list from scratch: attributeCount starts at 0 and each flagged
     * attribute takes the next slot, in the fixed order id, v, limo, textboxrect, the ok
     * attributes, connecttype, connectlocs, connectangles, extrusionok. For each one the value is
     * appended first, then the name, then any prefix, and each offset is the buffer length just
     * before that append. Example: buffer length 20, hasShapeId set, shapeId "s1" gives
     * valueOffset 20, valueLength 2, nameOffset 22, nameLength 2, and buffer length 24 afterwards.
     */
    final public void writeAttributes(TransformLookup nav, NamespaceResolver snip, ElementInfo ei) throws IOException
    {
        // The element is marked modified even when no flag is set, in which case it ends up with
        // zero attributes.
        ei.modified = true;
        ElementInfo.AttributeInfo ai;
        ei.attributeCount = 0;
        if (hasShapeId) {
            // A slot left from earlier use is reused and overwritten; only an empty slot gets a
            // new AttributeInfo from newAttribute.
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            // A null value with its flag set yields valueLength 0, an empty attribute value.
            if (shapeId != null) {
                sb.append(shapeId);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("id");
            ai.nameLength = sb.length()-ai.nameOffset;
            // prefixOffset is not set for unprefixed attributes, so prefixLength 0 alone marks the
            // absence of a prefix; the namespace is unknownNamespace.
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPath) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (path != null) {
                sb.append(path);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("v");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasImageOrigin) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (imageOrigin != null) {
                sb.append(imageOrigin);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("limo");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTextBoxRect) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (textBoxRect != null) {
                sb.append(textBoxRect);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("textboxrect");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasFillOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            // The ST_TrueFalse mapper from openxml_office_sharedtypes is fetched once through nav
            // and cached in transform.spareHandlerX, so later attributes and later calls reuse it;
            // unmapEnumeration then appends the text for the int code to the buffer.
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, fillOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("fillok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasStrokeOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, strokeOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("strokeok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasShadowOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, shadowOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("shadowok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasArrowOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, arrowOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("arrowok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasGradientShapeOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, gradientShapeOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("gradientshapeok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasTextPathOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, textPathOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("textpathok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasInsetPenOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, insetPenOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("insetpenok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasConnectType) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            // connecttype uses a separate mapper, ST_ConnectType from openxml_vml_office, cached
            // in transform.spareHandlerYy.
            if (transform.spareHandlerYy == null) {
                transform.spareHandlerYy = nav.getForeignType(XmlNamespace.openxml_vml_office, "ST_ConnectType");
            }
            ((EnumerationMapper)transform.spareHandlerYy).unmapEnumeration(sb, connectType);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("connecttype");
            ai.nameLength = sb.length()-ai.nameOffset;
            // From here on attributes are namespaced: the prefix comes from mapNamespace with the
            // resolver passed in and is appended after the name, so the buffer holds value, name,
            // prefix in that order.
            ai.namespace = XmlNamespace.openxml_vml_office;
            String prefix = ei.mapNamespace(ai.namespace, snip);
            ai.prefixOffset = sb.length();
            sb.append(prefix);
            ai.prefixLength = sb.length()-ai.prefixOffset;
        }
        if (hasConnectLocs) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (connectLocs != null) {
                sb.append(connectLocs);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("connectlocs");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.namespace = XmlNamespace.openxml_vml_office;
            String prefix = ei.mapNamespace(ai.namespace, snip);
            ai.prefixOffset = sb.length();
            sb.append(prefix);
            ai.prefixLength = sb.length()-ai.prefixOffset;
        }
        if (hasConnectAngles) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            if (connectAngles != null) {
                sb.append(connectAngles);
            }
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("connectangles");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.namespace = XmlNamespace.openxml_vml_office;
            String prefix = ei.mapNamespace(ai.namespace, snip);
            ai.prefixOffset = sb.length();
            sb.append(prefix);
            ai.prefixLength = sb.length()-ai.prefixOffset;
        }
        if (hasExtrusionOk) {
            if (ei.attributes[ei.attributeCount] == null) {
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            }
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount += 1;
            ai.kind = 0;
            StringBuffer sb = ei.buf;
            ai.valueOffset = sb.length();
            // extrusionok shares the ST_TrueFalse mapper with the other ok attributes but, unlike
            // them, is written in the openxml_vml_office namespace with a prefix.
            if (transform.spareHandlerX == null) {
                transform.spareHandlerX = nav.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
            }
            ((EnumerationMapper)transform.spareHandlerX).unmapEnumeration(sb, extrusionOk);
            ai.valueLength = sb.length()-ai.valueOffset;
            ai.nameOffset = sb.length();
            sb.append("extrusionok");
            ai.nameLength = sb.length()-ai.nameOffset;
            ai.namespace = XmlNamespace.openxml_vml_office;
            String prefix = ei.mapNamespace(ai.namespace, snip);
            ai.prefixOffset = sb.length();
            sb.append(prefix);
            ai.prefixLength = sb.length()-ai.prefixOffset;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares transform and the String
            // values and copies the ints and flags.
            ShapeAttributes3 copy = (ShapeAttributes3) super.clone();
            // context is cleared so the copy is not tied to the cursor of the original; it needs
            // its own sendEvent before unbind or resolveRef.
            copy.context = null;
            return copy;
        } catch(CloneNotSupportedException cn) {
            // Not reached in practice, because the class implements Cloneable and Object.clone
            // then does not throw.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor nav) throws IOException
    {
    }
    @Override
    public final void sendEvent(XmlCursor nav) throws IOException
    {
        // The cursor is stored before dispatch so unbind and resolveRef can use it later.
        this.context = nav;
        ParseState pi0 = nav.levels[nav.elementLevel];
        // A handler registered for openxml_vml_main receives the element id, the element and this
        // object through openVmlChild and is recorded as the level's namespaceHandler; without
        // one, the cursor's generic eventHandler only gets startElement.
        ElementEventListener handler = nav.getEventHandler(XmlNamespace.openxml_vml_main);
        if (handler != null) {
            ((DefaultVmlMainHandler)handler).openVmlChild(pi0.elementId, pi0.element, this);
            pi0.namespaceHandler = handler;
        }
        else {
            nav.eventHandler.startElement(pi0.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor nav) throws IOException
    {
        ParseState pi0 = nav.levels[nav.elementLevel];
        // Mirrors sendEvent: closeVmlElement13 on the openxml_vml_main handler when one is
        // registered, otherwise endElement on the generic handler.
        ElementEventListener handler = nav.getEventHandler(XmlNamespace.openxml_vml_main);
        if (handler != null) {
            ((DefaultVmlMainHandler)handler).closeVmlElement13(pi0.elementId, pi0.element);
        }
        else {
            nav.eventHandler.endElement(pi0.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor nav, int n, StreamState ref) throws IOException
    {
        // Reactivates the cursor saved by sendEvent and always returns false; nav, n and ref are
        // not used.
        this.context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor nav) throws IOException
    {
        ParseState pi0;
            // Reads the parent level, elementLevel-1, so this needs elementLevel of at least 1.
            pi0 = nav.levels[nav.elementLevel-1];
            // readElementEnd(false) runs only when the parent is not an empty element and the
            // level is above 2; either way the method returns 0.
            if (!pi0.element.elementEmpty && nav.elementLevel > 2) {
                nav.readElementEnd(false);
            }
        return 0;
    }

}
