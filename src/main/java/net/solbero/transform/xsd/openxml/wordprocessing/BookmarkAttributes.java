/*
 * Holds the attribute values of one wordprocessing element and writes them back into an
 * ElementInfo. The attributes are id plus the optional displacedByCustomXml, edGrp, ed, colFirst
 * and colLast. In the ElementInfo, every attribute name, value and prefix is stored as an offset
 * and length into the element's shared StringBuffer. sendEvent stores the cursor and hands the
 * element and this object to a registered WordprocessingHandler, or falls back to the cursor's
 * default listener; sendEndEvent closes the element the same way. unbind, write and
 * writeAttributes all rebuild the attribute list from the fields, and moveNextChild never reports
 * a child.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class BookmarkAttributes implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * Supplies enumMapper and edGrpMapper to writeAttributes, which reads it only when
     * hasDisplacedByCustomXml or hasEdGrp is set, so an instance built without a transform must
     * leave both flags false.
     */
    final  MsooxWordProcessingTransform transform;
    public BookmarkAttributes(final  MsooxWordProcessingTransform transform) {
        this.transform = transform;
        return;
    }

    /**
	 * For internal use only.
	 *
	 * @exclude
	 */
    public BookmarkAttributes() {
        this.transform = null;
        return;
    }

    /**
     * Attribute values are not parsed here; the only effect is clearing pendingUnbind, so a later
     * unbind does nothing until the flag is set again.
     */
    public final  void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        this.pendingUnbind = false;
        return;
    }

    public boolean isModified() {
        return this.modified;
    }

    /**
     * Writes the fields into the cursor's current element at most once per setting of
     * pendingUnbind, because the flag is cleared before any work is done.
     */
    public final  void unbind() throws java.io.IOException {
        if (!this.pendingUnbind) {
            return;
        }
        this.pendingUnbind = false;
        final  net.solbero.core.xml.XmlCursor reader = this.reader;
        // Both locals refer to the same ElementInfo from the cursor's current level; it is passed
        // to writeAttributes as the NamespaceResolver and as the target, with the cursor as the
        // TransformLookup.
        final  net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
        final  net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
        // The element's buffer is handed to protectBuffer before writeAttributes appends new text
        // to it.
        reader.protectBuffer(element.buf);
        this.writeAttributes(reader, elementInfo, element);
        return;
    }

    /**
     * Rebuilds the element from scratch: after reset the name s starts at offset 0, so
     * elementLength is the buffer length, e.g. s = "bookmarkStart" gives 13. A prefix follows the
     * name only for a non-default namespace, and the attributes are written last.
     */
    public final  void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, net.solbero.core.xml.XmlNamespace elementNamespace, final  java.lang.String s, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.reset();
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(s);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = elementNamespace;
        // The namespaces are compared by identity; when they match, no prefix text is appended and
        // prefixLength is 0.
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
            elementInfo.prefixLength = 0;
        }
        else {
            final  java.lang.String mapNamespace = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(mapNamespace);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        this.writeAttributes(transformLookup, namespaceResolver, elementInfo);
        return;
    }

    /**
     * Drops any previous attribute list by setting attributeCount to 0 and refilling slots from
     * index 0. Existing AttributeInfo objects are reused, and newAttribute runs only for empty
     * slots. For each attribute the value, name and prefix are appended in that order. Each offset
     * is the buffer length before the append, and each length is how much that append grew the
     * buffer.
     */
    public final  void writeAttributes(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver namespaceResolver, final  net.solbero.core.xml.ElementInfo elementInfo) throws java.io.IOException {
        elementInfo.modified = true;
        // Resolved at most once, for the first attribute, and reused by the later ones because all
        // of them are in the wordprocessing namespace.
        java.lang.String mappedNamespace = null;
        elementInfo.attributeCount = 0;
        // id is written on every call, even when idValue is null, in which case its value has
        // length 0.
        if (elementInfo.attributes[elementInfo.attributeCount] == null) {
            elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
        }
        final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        ++elementInfo.attributeCount;
        attributeInfo.kind = 0;
        final  StringBuffer buf = elementInfo.buf;
        attributeInfo.valueOffset = buf.length();
        // For example, with idValue "12" and a mapped prefix "w", the buffer gains "12", "id" and
        // "w" in turn, giving valueLength 2, nameLength 2 and prefixLength 1.
        final  java.lang.String idValue = this.idValue;
        if (idValue != null) {
            buf.append(idValue);
        }
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = buf.length();
        buf.append("id");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
        if (mappedNamespace == null) {
            mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        }
        attributeInfo.prefixOffset = buf.length();
        buf.append(mappedNamespace);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
        attributeInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        // Each optional attribute is emitted only when its has flag is set, and its value field is
        // ignored otherwise; the order is fixed: id, displacedByCustomXml, edGrp, ed, colFirst,
        // colLast.
        if (this.hasDisplacedByCustomXml) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo2 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo2.kind = 0;
            final  StringBuffer buf2 = elementInfo.buf;
            attributeInfo2.valueOffset = buf2.length();
            // The int code is turned back into text by the transform's enumMapper instead of being
            // appended as a number.
            this.transform.enumMapper.unmapEnumeration(buf2, this.displacedByCustomXml);
            attributeInfo2.valueLength = buf2.length() - attributeInfo2.valueOffset;
            attributeInfo2.nameOffset = buf2.length();
            buf2.append("displacedByCustomXml");
            attributeInfo2.nameLength = buf2.length() - attributeInfo2.nameOffset;
            if (mappedNamespace == null) {
                mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo2.prefixOffset = buf2.length();
            buf2.append(mappedNamespace);
            attributeInfo2.prefixLength = buf2.length() - attributeInfo2.prefixOffset;
            attributeInfo2.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasEdGrp) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo3 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo3.kind = 0;
            final  StringBuffer buf3 = elementInfo.buf;
            attributeInfo3.valueOffset = buf3.length();
            // edGrp goes through edGrpMapper, a different mapper object from the one used for
            // displacedByCustomXml.
            this.transform.edGrpMapper.unmapEnumeration(buf3, this.edGrp);
            attributeInfo3.valueLength = buf3.length() - attributeInfo3.valueOffset;
            attributeInfo3.nameOffset = buf3.length();
            buf3.append("edGrp");
            attributeInfo3.nameLength = buf3.length() - attributeInfo3.nameOffset;
            if (mappedNamespace == null) {
                mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo3.prefixOffset = buf3.length();
            buf3.append(mappedNamespace);
            attributeInfo3.prefixLength = buf3.length() - attributeInfo3.prefixOffset;
            attributeInfo3.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasEd) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo4 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo4.kind = 0;
            final  StringBuffer buf4 = elementInfo.buf;
            attributeInfo4.valueOffset = buf4.length();
            final  java.lang.String ed = this.ed;
            if (ed != null) {
                buf4.append(ed);
            }
            attributeInfo4.valueLength = buf4.length() - attributeInfo4.valueOffset;
            attributeInfo4.nameOffset = buf4.length();
            buf4.append("ed");
            attributeInfo4.nameLength = buf4.length() - attributeInfo4.nameOffset;
            if (mappedNamespace == null) {
                mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo4.prefixOffset = buf4.length();
            buf4.append(mappedNamespace);
            attributeInfo4.prefixLength = buf4.length() - attributeInfo4.prefixOffset;
            attributeInfo4.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasColFirst) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo5 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo5.kind = 0;
            final  StringBuffer buf5 = elementInfo.buf;
            attributeInfo5.valueOffset = buf5.length();
            final  java.math.BigInteger colFirst = this.colFirst;
            if (colFirst != null) {
                // StringBuffer.append(Object) writes the BigInteger in its decimal toString form;
                // a null value still emits the attribute, with an empty value. colLast below is
                // written the same way.
                buf5.append(colFirst);
            }
            attributeInfo5.valueLength = buf5.length() - attributeInfo5.valueOffset;
            attributeInfo5.nameOffset = buf5.length();
            buf5.append("colFirst");
            attributeInfo5.nameLength = buf5.length() - attributeInfo5.nameOffset;
            if (mappedNamespace == null) {
                mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo5.prefixOffset = buf5.length();
            buf5.append(mappedNamespace);
            attributeInfo5.prefixLength = buf5.length() - attributeInfo5.prefixOffset;
            attributeInfo5.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasColLast) {
            if (elementInfo.attributes[elementInfo.attributeCount] == null) {
                elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
            final  net.solbero.core.xml.ElementInfo.AttributeInfo attributeInfo6 = elementInfo.attributes[elementInfo.attributeCount];
            ++elementInfo.attributeCount;
            attributeInfo6.kind = 0;
            final  StringBuffer buf6 = elementInfo.buf;
            attributeInfo6.valueOffset = buf6.length();
            final  java.math.BigInteger colLast = this.colLast;
            if (colLast != null) {
                buf6.append(colLast);
            }
            attributeInfo6.valueLength = buf6.length() - attributeInfo6.valueOffset;
            attributeInfo6.nameOffset = buf6.length();
            buf6.append("colLast");
            attributeInfo6.nameLength = buf6.length() - attributeInfo6.nameOffset;
            if (mappedNamespace == null) {
                mappedNamespace = namespaceResolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
            }
            attributeInfo6.prefixOffset = buf6.length();
            buf6.append(mappedNamespace);
            attributeInfo6.prefixLength = buf6.length() - attributeInfo6.prefixOffset;
            attributeInfo6.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        return;
    }

    /**
     * Shallow copy from Object.clone with the cursor cleared, so the copy needs sendEvent before
     * unbind or resolveRef; the catch cannot trigger because the class implements Cloneable.
     */
    public final  java.lang.Object clone() {
        try {
            final  BookmarkAttributes bookmarkAttributes = (BookmarkAttributes)super.clone();
            bookmarkAttributes.reader = null;
            return bookmarkAttributes;
        }
        catch (java.lang.CloneNotSupportedException ex) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    public boolean modified;
    public boolean pendingUnbind;
    private boolean initialized = false;
    /**
     * Text of the id attribute; null produces an empty value.
     */
    public java.lang.String idValue;
    /**
     * Enumeration code decoded by enumMapper; it is used only while hasDisplacedByCustomXml is
     * true.
     */
    public int displacedByCustomXml;
    public boolean hasDisplacedByCustomXml;
    /**
     * Enumeration code decoded by edGrpMapper; it is used only while hasEdGrp is true.
     */
    public int edGrp;
    public boolean hasEdGrp;
    public java.lang.String ed;
    public boolean hasEd;
    /**
     * Written in decimal, and only while hasColFirst is true; colLast follows the same rule with
     * hasColLast.
     */
    public java.math.BigInteger colFirst;
    public boolean hasColFirst;
    public java.math.BigInteger colLast;
    public boolean hasColLast;
    /**
     * Cursor stored by the last sendEvent; unbind and resolveRef read it, and clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;

    public  void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        return;
    }

    /**
     * Must run before unbind or resolveRef, because it stores the cursor they use. A handler
     * registered for the wordprocessing namespace is cast to WordprocessingHandler, which throws
     * ClassCastException for any other listener type. That handler receives the element id, the
     * element and this object, and is recorded as the level's namespaceHandler. Without such a
     * handler, the default listener gets a plain startElement.
     */
    public final  void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        final  net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        final  net.solbero.core.xml.ElementEventListener eventHandler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
            reader.eventHandler.startElement(parseState.element);
        }
        return;
    }

    /**
     * Mirrors sendEvent for the end tag: afterBookmarkAttributes is called on the wordprocessing
     * handler, or endElement on the default listener.
     */
    public final  void sendEndEvent(final  net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        final  net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
        final  net.solbero.core.xml.ElementEventListener eventHandler = xmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (eventHandler != null) {
            ((WordprocessingHandler)eventHandler).afterBookmarkAttributes(parseState.elementId, parseState.element);
        }
        else {
            xmlCursor.eventHandler.endElement(parseState.element);
        }
        return;
    }

    /**
     * Reactivates the cursor stored by sendEvent and returns false; the parameters are not read.
     */
    public  boolean resolveRef(final  net.solbero.core.xml.XmlCursor xmlCursor, final  int n, final  net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
        final  net.solbero.core.xml.XmlCursor reader = this.reader;
        boolean resolveRef = false;
        this.reader = reader;
        this.reader.makeActive();
        return resolveRef;
    }

    /**
     * this moves to the next child element and returns the id.
     */
    public final  int moveNextChild(final  net.solbero.core.xml.XmlCursor xmlCursor) throws java.io.IOException {
        // Returns 0 on every path. First, if the entry one below the current level is not marked
        // empty and elementLevel exceeds 2, readElementEnd(false) consumes the rest of the
        // element.
        if (!xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty && xmlCursor.elementLevel> 2) {
            xmlCursor.readElementEnd(false);
        }
        return 0;
    }
}
