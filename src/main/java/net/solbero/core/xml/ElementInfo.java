package net.solbero.core.xml;

import java.util.ArrayList;

/**
 * The ElementInfo holds everything known about a parsed or written element:
 * its name, prefix, attributes and namespace mappings.
 */
public class ElementInfo implements NamespaceResolver {

    /**
     * Values for AttributeInfo.kind.
     */
    public final static int NORMAL_ATTRIBUTE = 0;
    public final static int XMLNS_ATTRIBUTE = 1;
    public final static int XMLNS_PREFIX = 2;

    /**
     * Represents no element.
     */
    public final static ElementInfo NOELEMENT = new ElementInfo(-1);

    /**
     * Nesting level.
     */
    public final int elementLevel;

    /**
     * We use a single buffer to contain all of the content parsed
     * for the element.
     */
    public final StringBuffer buf = new StringBuffer();

    /**
     * Attributes
     */
    public AttributeInfo[] attributes = new AttributeInfo[256];

    /**
     * Number of valid attributes in array.
     */
    public int attributeCount;

    /**
     * Special attributes (xmlns and xmlns:*)
     */
    public AttributeInfo[] specialAttributes = new AttributeInfo[128];

    /**
     * Number of valid special attributes in array.
     */
    public int specialAttributeCount;

    /**
     * Namespace to which the element belongs.
     */
    public XmlNamespace elementNamespace;

    /**
     * Offset of the element's prefix
     */
    public int prefixOffset;

    /**
     * Length of the element's prefix. If zero then no prefix was specified.
     */
    public int prefixLength;

    /**
     * Kind of element; -1 means no element.
     */
    public int elementKind;

    /**
     * Offset of element name
     */
    public int elementOffset;

    /**
     * Length of element name
     */
    public int elementLength;

    /**
     * Start position of any simple Content
     */
    public long simpleContentPosition;

    /**
     * Offset of simple Content
     */
    public int simpleContentOffset;

    /**
     * Length of simple Content
     */
    public int simpleContentLength;

    /**
     * A flag that records whether the element was qualified or not.
     */
    public boolean qualified;

    /**
     * True if element was "<a/>" format, false if "<a></a>"
     */
    public boolean elementEmpty;

    public long openStartPosition; // Position at start of open tag

    public long openEndPosition; // Position at end of open tag

    public long closeStartPosition; // Position at start of close tag

    public long closeEndPosition;  // Position at end of close tag

    /**
     * true if this element has been modified
     */
    public boolean modified;

    /**
     * The parent of this element (may be null).
     */
    public ElementInfo parent;

    /**
     * inherited encoding (document)
     */
    public XmlProlog.Encoding encoding;

    /**
     * inherited default namespace (element)
     */
    public XmlNamespace defaultNamespace;

    /**
     * True if the current element defines a different default namespace
     * to its parent.
     */
    public boolean newDefaultNamespace;

    /**
     * Namespace Mappings for this element.
     */
    public NamespaceBinding[] mappedNamespaces = new NamespaceBinding[64];

    /**
     * The number of namespace mappings for this element.
     */
    public int mappedNamespacesCount;

    /**
     * The list of ignored namespaces for this element.
     */
    public ArrayList<XmlNamespace> ignoredNamespaces = null;

    /**
     * Flag indicates whether the element is ignorable or not.
     */
    public boolean ignorable;

    /**
     * Constructor
     */
    public ElementInfo(int elementLevel) {
        // An elementKind of -1 marks "no element". reset() sets it to 0, so a reset instance no
        // longer reports "No Element".
        elementKind = -1;
        this.elementLevel = elementLevel;
    }

    @Override
    public String toString() {
        if (elementKind == -1) {
            return "No Element";
        } else {
            // Returns everything from the name onwards, which includes any attribute text appended
            // to buf after the name.
            return buf.substring(elementOffset);
        }
    }

    /**
     * Get the element name as a string
     */
    public String name() {
        if (elementKind == -1) {
            return "No Element";
        } else {
            return buf.substring(elementOffset, elementOffset + elementLength);
        }
    }

    /**
     * Get the element prefix as a string (no ":")
     */
    public String prefix() {
        // With prefixLength 0 this returns an empty string.
        return buf.substring(prefixOffset, prefixOffset + prefixLength);
    }

    /**
     * Returns true if the element's tag used a prefix, else returns
     * false.
     */
    public boolean hasPrefix() {
        return prefixLength > 0;
    }

    /**
     * Creates a new AttributeInfo instance within the scope of this ElementInfo.
     */
    public AttributeInfo newAttribute() {
        return new AttributeInfo(this);
    }

    /**
     * Reset this data prior to reading another element. This doesn't reset every
     * single member, just the ones likely to cause problems if we record a new
     * element and see junk from the old element in there.
     */
    public void reset() {
        // Truncating buf invalidates every offset held by existing attributes. The arrays are not
        // cleared here, but the mappedNamespaces count is, so old namespace mappings are not seen
        // by lookups.
        buf.setLength(0);
        attributeCount = 0;
        specialAttributeCount = 0;
        mappedNamespacesCount = 0;
        elementNamespace = null;
        prefixLength = 0;
        elementKind = 0;
        elementLength = 0;
        simpleContentLength = 0;
        qualified = false;
        elementEmpty = false;
        modified = false;
    }

    /**
     * The encoding for this element.
     * @return the encoding scheme
     */
    @Override
    public XmlProlog.Encoding getEncoding() {
        return encoding;
    }

    /**
     * The version for this element.
     * @return the version number
     */
    @Override
    public XmlProlog.Version getVersion() {
        // Always reports 1.0, whatever the document declared.
        return XmlProlog.Version.VERSION_1_0;
    }

    /**
     * Get the mapped namespace for the given prefix.
     * @param prefix the prefix value
     * @return the mapped namespace of this object
     */
    @Override
    public XmlNamespace getMappedPrefix(String prefix) {
        // Note: the case of multiple mappings with the same prefix is not supported

        ElementInfo info = this;
        // Searches this element first and then each ancestor, so the innermost binding of a prefix
        // shadows outer ones. Within one element the first binding added wins.
        do {
            for (int i = 0; i < info.mappedNamespacesCount; i++) {
                NamespaceBinding nsb = info.mappedNamespaces[i];

                if (nsb.getPrefix().equals(prefix)) {
                    return nsb.getNamespace();
                }
            }
            info = info.parent;
        } while (info != null);

        return null;
    }

    /**
     * Get the mapped prefix for this namespace.
     * @param ns the namespace to map
     * @return the prefix of the namespace's URI (without colon)
     */
    @Override
    public String getMappedNamespace(XmlNamespace ns) {
        // Note: the case of multiple mappings with the same prefix is not supported
        ElementInfo info = this;
        do {
            for (int i = 0; i < info.mappedNamespacesCount; i++) {
                NamespaceBinding nsb = info.mappedNamespaces[i];

                // Compares namespaces by identity, not by URL, so equal URLs held in different
                // XmlNamespace objects do not match.
                if (nsb.getNamespace() == ns) {
                    return nsb.getPrefix();
                }
            }
            info = info.parent;
        } while (info != null);

        return null;
    }

    /**
     * Return true if the namespace is ignored by this element or one of its parents
     */
    public boolean isIgnorable(XmlNamespace nsElement) {
        // Checks this element and each ancestor. A null ignoredNamespaces list at any level is
        // skipped.
        ElementInfo info = this;
        do {
            if (info.ignoredNamespaces != null) {
                for (XmlNamespace ns : info.ignoredNamespaces) {
                    if (nsElement == ns) {
                        return true;
                    }
                }
            }

            info = info.parent;
        } while (info != null);
        return false;
    }

    /**
     * Get the default namespace.
     * @return the default XML namespace for this element
     */
    @Override
    public XmlNamespace getDefaultNamespace() {
        return defaultNamespace;
    }

    /**
     * Look for an available prefix for the given namespace. If one is not available, use
     * the namespace's own prefix, extended until it is unused.
     *
     * @param name the namespace to map
     * @return the prefix string
     */
    public String mapNamespace(XmlNamespace name) {
        // Reuses an existing prefix for the namespace if this element or an ancestor already has
        // one. Otherwise it takes the namespace's own prefix and appends 'x' until it clashes with
        // no visible binding: with "a" and "ax" both bound, the result is "axx".
        String prefix = getMappedNamespace(name);

        if (prefix == null) {
            // No prefix - make one up.
            prefix = name.getPrefix();

            // Check if prefix already used, if so, just add a character to it.
            while (getMappedPrefix(prefix) != null) {
                prefix += 'x';
            }

            addPrefix(prefix, name);
        }

        return prefix;
    }

    /**
     * Like mapNamespace() only take an extra NamespaceResolver that is used for
     * deciding whether or not a namespace is unmapped or not.
     */
    public String mapNamespace(XmlNamespace name, NamespaceResolver resolver) {
        // Unlike the one-argument form, this only consults the resolver to decide whether a
        // mapping already exists.
        String prefix = resolver.getMappedNamespace(name);

        if (prefix == null) {
            // No prefix - make one up.
            prefix = name.getPrefix();

            // Check if prefix already used, if so, just add a character to it.
            while (getMappedPrefix(prefix) != null) {
                prefix += 'x';
            }

            addPrefix(prefix, name);
        }

        return prefix;
    }

    /**
     * Add a namespace prefix to the element.
     *
     * @param prefix the prefix to add (without colon)
     * @param uri the namespace URI
     */
    public void addPrefix(String prefix, XmlNamespace uri) {
        // The xml namespace is compared by identity with XmlNamespace.xml.
        if (uri == XmlNamespace.xml) {
            // xml is pre-declared, so it is never added.
            return;
        }
        addPrefix(new NamespaceBinding(uri, prefix));
    }

    /**
     * Add a namespace prefix binding to the element.
     *
     * @param ns the namespace binding to add
     */
    public void addPrefix(NamespaceBinding ns) {
        // Records the mapping twice: as a synthetic xmlns:prefix attribute whose text is appended
        // to buf, and as an entry in mappedNamespaces used by lookups. There is no bounds check,
        // so more than 128 special attributes or 64 mappings overflow the arrays.
        final AttributeInfo fakeAtt = new AttributeInfo(this);

        fakeAtt.prefixOffset = buf.length();
        buf.append("xmlns");
        fakeAtt.prefixLength = buf.length() - fakeAtt.prefixOffset;

        fakeAtt.nameOffset = buf.length();
        buf.append(ns.getPrefix());
        fakeAtt.nameLength = buf.length() - fakeAtt.nameOffset;

        fakeAtt.valueOffset = buf.length();
        buf.append(ns.getNamespace().getUrl());
        fakeAtt.valueLength = buf.length() - fakeAtt.valueOffset;

        // Add to special attribute list
        specialAttributes[ specialAttributeCount++] = fakeAtt;

        // Record the mapping as well.
        mappedNamespaces[ mappedNamespacesCount++] = ns;
    }

    /**
     * Add default namespace
     */
    public void addDefault(XmlNamespace defaultUri) {
        // The synthetic default-namespace attribute has no prefix or name text, only a value. Its
        // prefixLength and nameLength stay 0.
        AttributeInfo fakeAtt = new AttributeInfo(this);
        fakeAtt.prefixOffset = 0;
        fakeAtt.nameOffset = 0;

        fakeAtt.valueOffset = buf.length();
        buf.append(defaultUri.getUrl());
        fakeAtt.valueLength = buf.length() - fakeAtt.valueOffset;

        // Add to special attribute list
        specialAttributes[ specialAttributeCount++] = fakeAtt;

        defaultNamespace = defaultUri;
    }

    /**
     * Get the value for the specified attribute name
     *
     * @param name the name to search for
     * @return the attribute's value (original XML encoding)
     */
    public String getAttribute(String name) {
        // Matches on the local name only and ignores the prefix. The first attribute with that
        // name wins.
        for (int i = 0; i < attributeCount; i++) {
            if (attributes[i].name().equals(name)) {
                return attributes[i].value();
            }
        }

        return null;
    }

    /**
     * An attribute of an element. The strings are stored as offsets and
     * lengths into the element's buffer.
     */
    public class AttributeInfo {

        /**
         * All offsets in this class index into element.buf, so the attribute is only valid while
         * that buffer is not reset.
         */
        public final ElementInfo element; // Back reference to parent.

        /**
         * Kind of attribute
         */
        public int kind;

        /**
         * Offsets for strings in buf
         */
        public int prefixOffset;

        /**
         * The prefix length
         */
        public int prefixLength;

        /**
         * The namespace
         */
        public XmlNamespace namespace;

        /**
         * The name offset
         */
        public int nameOffset;

        /**
         * The name length
         */
        public int nameLength;

        /**
         * The value offset
         */
        public int valueOffset;

        /**
         * The value length
         */
        public int valueLength;

        /**
         * True if attribute was qualified
         */
        public boolean qualified;

        /**
         * Creates a new AttributeInfo instance for the given ElementInfo.
         */
        AttributeInfo(ElementInfo element) {
            this.element = element;
            namespace = null;
            kind = NORMAL_ATTRIBUTE;
            nameLength = 0;
            valueLength = 0;
        }

        /**
         * Get the name.
         */
        public String name() {
            return element.buf.substring(nameOffset, nameOffset + nameLength);
        }

        /**
         * Get the attribute's value.
         * @return the value of the attribute (before any parsing)
         */
        public String value() {
            return element.buf.substring(valueOffset, valueOffset + valueLength);
        }

        /**
         * Get the attribute's prefix.
         * @return the prefix of the attribute (may be empty "" )
         */
        public String prefix() {
            return element.buf.substring(prefixOffset, prefixOffset + prefixLength);
        }

        /**
         * Returns true if the attributes's name used a prefix, else returns
         * false.
         */
        public boolean hasPrefix() {
            return prefixLength > 0;
        }
    }
}
