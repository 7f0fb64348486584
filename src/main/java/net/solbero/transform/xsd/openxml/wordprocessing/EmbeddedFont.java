/*
 * Holds the attribute values of one font-embedding element and moves them between the cursor's
 * shared element buffer and plain fields. sendEvent stores the cursor and hands the element start
 * to a registered wordprocessing handler or to the cursor's generic handler. readAttributes then
 * copies relationId, fontKey and subsetted out of the buffer, decoding subsetted through an
 * ST_OnOff mapper cached on the transform. unbind and write rebuild the attribute list from the
 * fields through writeAttributes. The bound flag makes readAttributes run once per element and
 * limits unbind to instances that were bound.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EmbeddedFont implements Cloneable, CursorState {

    /**
     * Owning transform; its onOffMapper field caches the ST_OnOff mapper for every instance built
     * with it, and the subsetted paths read that field through this reference.
     */
    final MsooxWordProcessingTransform transform;
    /**
     * True from readAttributes until unbind or readData; while set, readAttributes returns at
     * once, and unbind writes back only while it is set.
     */
    public boolean bound;
    /**
     * Reported by isModified; readAttributes resets it to false whenever it binds.
     */
    public boolean modified;
    private boolean initialized = false;

    /**
     * Stored by sendEvent and used by readAttributes, unbind and resolveRef; clone clears it.
     */
    public XmlCursor reader; // the reader object bound to this

    // Attribute fields
    public String relationId;
    /**
     * Presence flags: set when readAttributes meets the attribute, cleared by resetAttributes, and
     * checked by writeAttributes so only present attributes are emitted.
     */
    public boolean hasRelationId;
    public boolean hasFontKey;
    public String fontKey;
    public boolean hasSubsetted;
    /**
     * ST_OnOff code from the mapper; it has meaning only while hasSubsetted is true.
     */
    public int enumValue; // ST_OnOff enumeration value of "subsetted"

    public EmbeddedFont(final MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    /**
     * Leaves transform null, so the subsetted branches, which reach onOffMapper through it, cannot
     * run on such an instance.
     */
    public EmbeddedFont() {
        transform = null;
    }

    /**
     * Only drops the bound flag, so the next readAttributes re-reads the current element instead
     * of returning early.
     */
    @Override
    public final void readData(final XmlCursor reader) throws IOException {
        this.bound = false;
    }

    /**
     * Runs one-time initialization, then clears every presence flag so values from an earlier
     * element are not written back. The stored strings and enumValue stay, but they are ignored
     * while their flags are false.
     */
    public final void resetAttributes(final TransformLookup services) throws IOException {
        if (!this.initialized) {
            initialize(services);
        }
        this.hasRelationId = false;
        this.hasFontKey = false;
        this.hasSubsetted = false;
    }

    /**
     * Only marks the instance as initialized, which makes resetAttributes skip this call
     * afterwards.
     */
    private void initialize(final TransformLookup services) throws IOException {
        this.initialized = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Needs sendEvent to have stored the cursor first. Binding, clearing modified and resetting
     * the flags all happen before any attribute is examined, so an element with no matching
     * attributes leaves every flag false.
     */
    public final void readAttributes() throws IOException {
        if (this.bound) {
            return;
        }
        this.bound = true;
        this.modified = false;
        final XmlCursor reader = this.reader;
        // The cursor doubles as the TransformLookup that supplies foreign types.
        final TransformLookup services = reader;
        resetAttributes(services);
        // get attribute infos for current element
        final ElementInfo element = reader.getElementAttributeIds(this.transform);
        // Each value is a slice of its element's shared buffer; substring copies it into a new
        // String so the field survives later buffer reuse. Kinds matched by no case are ignored,
        // and a repeated kind overwrites the earlier value.
        for (int i = 0; i < element.attributeCount; i++) {
            final AttributeInfo attr = element.attributes[i];
            final StringBuffer buf = attr.element.buf;
            final int off = attr.valueOffset;
            final int len = attr.valueLength;
            switch (attr.kind) {
              case 12278: {
                this.hasRelationId = true;
                this.relationId = buf.substring(off, off + len);
                break;
              }
              case 3355: {
                this.hasFontKey = true;
                this.fontKey = buf.substring(off, off + len);
                break;
              }
              case 3356: {
                this.hasSubsetted = true;
                // The mapper is fetched from the shared-types namespace on first need and cached
                // on the transform, so later elements reuse it.
                if (this.transform.onOffMapper == null) {
                    this.transform.onOffMapper = services.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
                }
                // The mapper decodes the value text in place from buf, offset and length, without
                // copying it first.
                this.enumValue = ((EnumerationMapper) this.transform.onOffMapper).mapEnumeration(buf, off, len);
                break;
              }
            }
        }
    }

    @Override
    public final void unbind() throws IOException {
        if (!this.bound) {
            return;
        }
        this.bound = false;
        final XmlCursor reader = this.reader;
        // The element at the cursor's current level serves both as the NamespaceResolver and as
        // the element whose attributes are rebuilt.
        final ElementInfo element = reader.levels[reader.elementLevel].element;
        final ElementInfo defaultElement = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader, defaultElement, element);
    }

    /**
     * Builds a fresh element. The name goes at offset 0, and elementLength is taken as the whole
     * buffer length, so this relies on reset leaving the buffer empty. A prefix is appended only
     * when the namespace differs from the default one, and prefixLength 0 marks an unprefixed
     * name. Example: a four-character name and prefix "w" give elementLength 4, prefixOffset 4 and
     * prefixLength 1.
     */
    @Override
    public final void write(final TransformLookup services,
                            final NamespaceResolver resolver,
                            final XmlNamespace namespace,
                            final String elementName,
                            final ElementInfo element) throws IOException {
        element.reset();
        // Set element name
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        // Add namespace
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        // write attributes
        writeAttributes(services, resolver, element);
    }

    /**
     * Rebuilds the list from scratch: attributeCount restarts at 0, and AttributeInfo slots are
     * reused, allocated only where still null. For each present attribute the value, the local
     * name and the prefix are appended in that order, each recorded as an offset and length.
     * Example: with buffer length 10 and relationId "rId3", the value spans 10 to 14, the name
     * "id" starts at 14 with length 2, and the prefix starts at 16.
     */
    public final void writeAttributes(final TransformLookup services,
                                      final NamespaceResolver resolver,
                                      final ElementInfo element) throws IOException {
        element.modified = true;
        // Caches the wordprocessing prefix so the resolver is asked at most once per call; fontKey
        // and subsetted share it.
        String tempString = null;
        element.attributeCount = 0;
        if (this.hasRelationId) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // A present but null relationId gives an empty value of length 0 instead of failing.
            if (this.relationId != null) {
                buf.append(this.relationId);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("id");
            attr.nameLength = buf.length() - attr.nameOffset;
            // The id attribute gets its namespace and prefix through element.mapNamespace, while
            // fontKey and subsetted use resolver.getMappedNamespace.
            attr.namespace = XmlNamespace.openxml_office_relref;
            final String prefix = element.mapNamespace(attr.namespace, resolver);
            attr.prefixOffset = buf.length();
            buf.append(prefix);
            attr.prefixLength = buf.length() - attr.prefixOffset;
        }
        if (this.hasFontKey) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            if (this.fontKey != null) {
                buf.append(this.fontKey);
            }
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("fontKey");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (tempString == null) {
                tempString = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(tempString);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (this.hasSubsetted) {
            if (element.attributes[element.attributeCount] == null) {
                element.attributes[element.attributeCount] = element.newAttribute();
            }
            final AttributeInfo attr = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attr.kind = 0;
            final StringBuffer buf = element.buf;
            attr.valueOffset = buf.length();
            // Same lazy lookup as in readAttributes, so subsetted can be written even when no
            // element carrying it has been read.
            if (this.transform.onOffMapper == null) {
                this.transform.onOffMapper = services.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
            }
            ((EnumerationMapper) this.transform.onOffMapper).unmapEnumeration(buf, this.enumValue);
            attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length();
            buf.append("subsetted");
            attr.nameLength = buf.length() - attr.nameOffset;
            if (tempString == null) {
                tempString = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            }
            attr.prefixOffset = buf.length();
            buf.append(tempString);
            attr.prefixLength = buf.length() - attr.prefixOffset;
            attr.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }

    /**
     * Shallow copy with reader cleared, so the copy is tied to no cursor until its own sendEvent.
     * The catch cannot fire because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            final EmbeddedFont c = (EmbeddedFont) super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(final XmlCursor reader) throws IOException {
    }

    /**
     * Stores the cursor for readAttributes and unbind. A registered wordprocessing handler
     * receives the element id, the element and this state, and is recorded on the ParseState.
     * Otherwise the generic handler gets startElement.
     */
    @Override
    public final void sendEvent(final XmlCursor reader) throws IOException {
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // Check if there's a native state handler
        if (namespaceHandler != null) {
            ((WordprocessingHandler)namespaceHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = namespaceHandler;
        } else {
            reader.eventHandler.startElement(state.element);
        }
    }

    /**
     * Mirrors sendEvent for the element end, calling afterEmbeddedFont on the wordprocessing
     * handler or endElement on the generic one.
     */
    @Override
    public final void sendEndEvent(final XmlCursor reader) throws IOException {
        ParseState state = reader.levels[reader.elementLevel];
        // Check if there's a native state handler
        final ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null) {
            ((WordprocessingHandler) namespaceHandler).afterEmbeddedFont(state.elementId, state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }
    }

    /**
     * Makes the cursor stored by sendEvent active again and returns false; sendEvent must have run
     * first, since this.reader is dereferenced.
     */
    @Override
    public boolean resolveRef(final XmlCursor reader, final int attrId, final StreamState state) throws IOException {
        final XmlCursor current = this.reader;
        boolean bound = false;
        this.reader = current;
        this.reader.makeActive();
        return bound;
    }

    /**
     * Looks at the element one level up. When that element is not empty and the cursor is deeper
     * than level 2, it calls readElementEnd(false). It returns 0 in every case.
     */
    @Override
    public final int moveNextChild(final XmlCursor reader) throws IOException {
        final ElementInfo currentElement = reader.levels[reader.elementLevel - 1].element;
        if (!currentElement.elementEmpty) {
            if (reader.elementLevel > 2) {
                reader.readElementEnd(false);
            }
        }
        return 0;
    }
}
