package net.solbero.core.xml;

import java.io.IOException;
import java.util.ArrayList;

import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Writes XML events, keeping track of namespace mappings and element nesting.
 */
public class XmlWriter implements XmlEventHandler, NamespaceResolver {

    private final TransformLookup output;
    private final XmlProlog.Version version;
    private final XmlProlog.Encoding encoding;
    /**
     * Ensures the prolog is written at most once, whichever prolog method is called first.
     */
    private boolean prologWritten = false;

    private final StreamXmlWriter streamWriter;
    private final boolean fragmentMode;

    /**
     * The handler events are passed to: streamWriter, a NullXmlHandler or a
     * ByteArrayXMLSerializer while collecting.
     */
    private XmlEventHandler current;

    /**
     * Output suppression level; output is suppressed while above zero.
     */
    private int outputSuppressed;

    /**
     * Whether output is being collected into a temporary buffer, which might
     * need discarding later.
     * If this is true, then current contains a ByteArrayXMLSerializer.
     */
    private boolean collecting;

    /**
     * There can never be more than one of these active at a time, so a single
     * saved depth is sufficient.
     */
    private int savedDepth;

    /**
     * Pending prefix list, only applicable to event driven writes.
     */
    private ArrayList<NamespaceBinding> pendingNamespaces = new ArrayList<>();

    /**
     * Current mapped namespace stack (as prefixes).
     */
    private NamespaceBinding[] namespaceStack = new NamespaceBinding[256];
    /**
     * The "top of stack" pointers for the namespace stack.
     */
    private int[] namespaceTops = new int[256];

    /**
     * Default namespace stack corresponding to element nesting.
     */
    private XmlNamespace[] defaultNamespaces = new XmlNamespace[256];

    /**
     * Elements currently open, by depth.
     */
    private final ElementInfo[] elementStack = new ElementInfo[100];

    /**
     * Whether an element was deleted.
     */
    private final boolean[] deletedFlags = new boolean[256];

    /**
     * Depth starts at 1. Slot 0 of the namespace and default-namespace stacks is a sentinel
     * holding no bindings and the unknown namespace, so depth - 1 is always a valid index.
     * elementStack has 100 slots and the other stacks have 256, and none of them is
     * bounds-checked.
     */
    private int depth;

    /**
     * Constructor
     *
     * @param output the output writable stream
     * @throws IOException for errors in the underlying streams.
     */
    public XmlWriter(TransformLookup env, WritableStream output, XmlProlog.Version version, XmlProlog.Encoding encoding) throws IOException {
        this.output = env;
        this.version = version;
        this.encoding = encoding;
        this.depth = 1;
        this.namespaceTops[0] = 0;
        this.defaultNamespaces[0] = XmlNamespace.unknownNamespace;

        streamWriter = new StreamXmlWriter(output);
        current = streamWriter;
        outputSuppressed = 0;
        collecting = false;

        fragmentMode = false;
    }

    /**
     * Constructor for fragment mode; events go to a NullXmlHandler.
     *
     * @param env
     * @param version
     * @param encoding
     * @throws IOException
     */
    public XmlWriter(TransformLookup env, XmlProlog.Version version, XmlProlog.Encoding encoding) throws IOException {
        this.output = env;
        this.version = version;
        this.encoding = encoding;
        this.depth = 1;

        this.namespaceTops[0] = 0;
        this.defaultNamespaces[0] = XmlNamespace.unknownNamespace;

        streamWriter = null;
        current = new NullXmlHandler();
        outputSuppressed = 0;
        collecting = false;
        fragmentMode = true;
    }

    /**
     * Buffers events so they can later be written out or discarded. Collecting cannot be nested,
     * and in fragment mode both this method and endCollecting do nothing.
     */
    public void startCollecting() throws IOException {
        if (fragmentMode) {
            return;
        }

        if (collecting) {
            throw new TransformException("Calls to startCollecting may not be nested");
        }

        collecting = true;
        savedDepth = depth;
        current = new ByteArrayXMLSerializer();
    }

    public void endCollecting(boolean write) throws IOException {
        if (fragmentMode) {
            return;
        }

        if (!collecting) {
            throw new TransformException("Call to endCollection without matching call to startCollecting ");
        }

        collecting = false;

        // Discarding restores the depth saved when collecting started, but the namespace stack
        // entries pushed meanwhile are not popped.
        if (write) {
            ((ByteArrayXMLSerializer) current).write(streamWriter.stream);
        } else {
            depth = savedDepth;
        }
        current = streamWriter;
    }

    private void addAttribute(ElementInfo nfo, AttributeData a) {
        // Reuses AttributeInfo objects left in the array from an earlier use and only allocates
        // new ones for slots that are still empty.
        if (nfo.attributes[nfo.attributeCount] == null) {
            nfo.attributes[nfo.attributeCount] = nfo.newAttribute();
        }

        ElementInfo.AttributeInfo att = nfo.attributes[nfo.attributeCount];
        nfo.attributeCount++;

        att.kind = ElementInfo.NORMAL_ATTRIBUTE;

        StringBuffer buf = nfo.buf;
        att.valueOffset = buf.length();
        buf.append(a.value);
        att.valueLength = buf.length() - att.valueOffset;

        att.nameOffset = buf.length();
        buf.append(a.name);
        att.nameLength = buf.length() - att.nameOffset;

        // Have to store the namespace as the prefix might change.
        att.namespace = a.namespace;
        // Passing this writer as the resolver means a prefix counts as mapped only if it is
        // already in scope in the output. A prefix it has to invent is added to nfo.
        String prefix = nfo.mapNamespace(att.namespace, this);
        att.prefixOffset = buf.length();
        buf.append(prefix);
        att.prefixLength = buf.length() - att.prefixOffset;
    }

    @Override
    public void startDocument() throws IOException {
        prolog();
    }

    @Override
    public void endDocument() {
    }

    /**
     *
     * @param item
     * @param eltNamespace
     * @param name
     * @throws IOException
     */
    public void startElement(CursorState item, XmlNamespace eltNamespace, String name) throws IOException {
        startElement(item, eltNamespace, name, false, null, (AttributeData[]) null);
    }

    public void startElement(CursorState item, XmlNamespace eltNamespace, String name, AttributeData... attributes) throws IOException {
        startElement(item, eltNamespace, name, false, null, attributes);
    }

    /**
     *
     * @param item
     * @param eltNamespace
     * @param name
     * @param defaultNS
     * @param mappings
     * @throws IOException
     */
    public void startElement(CursorState item, XmlNamespace eltNamespace, String name, boolean defaultNS, NamespaceBinding[] mappings) throws IOException {
        startElement(item, eltNamespace, name, defaultNS, mappings, (AttributeData[]) null);
    }

    /**
     * Start encoding an object as a sequence of XML elements.
     *
     * @param item the type that writes the element
     * @param defaultNS whether this element writes the default namespace
     * @param mappings list of namespace mappings for this element
     * @throws IOException
     */
    public void startElement(CursorState item, XmlNamespace eltNamespace, String name, boolean defaultNS, NamespaceBinding[] mappings,
            AttributeData... attributes) throws IOException {

        // While output is suppressed, depth is not changed either, so every start and end call
        // must fall within the same suppressed region or the nesting goes out of step.
        if (outputSuppressed > 0) {
            return;
        }

        // The element has no parent link, so namespace resolution for it goes through this
        // writer's stacks.
        ElementInfo nfo = elementStack[depth] = new ElementInfo(-1);
        nfo.parent = null;

        if (defaultNS) {
            nfo.defaultNamespace = eltNamespace;
        } else {
            nfo.defaultNamespace = getDefaultNamespace();
        }

        // The item writes its name and attributes into nfo before the extra attributes and
        // mappings are added. This matters because addAttribute may add prefix bindings to nfo.
        item.write(output, this, eltNamespace, name, nfo);

        if (attributes != null) {
            for (AttributeData a : attributes) {
                addAttribute(nfo, a);
            }
        }

        if (mappings != null) {
            for (NamespaceBinding ns : mappings) {
                nfo.addPrefix(ns);
            }
        }

        if (defaultNS) {
            nfo.addDefault(eltNamespace);
        }

        // Pushes this element's bindings on top of the bindings inherited from the parent. The
        // push happens after all mappings are added, so that prefixes invented while the
        // attributes were added are included.
        namespaceTops[depth] = namespaceTops[depth - 1];
        for (int i = 0; i < nfo.mappedNamespacesCount; i++) {
            namespaceStack[namespaceTops[depth]++] = nfo.mappedNamespaces[i];
        }

        defaultNamespaces[depth] = nfo.defaultNamespace;

        deletedFlags[depth] = false;
        depth++;

        current.startElement(nfo);
        // Simple content written by the item is sent straight after the start tag.
        if (nfo.simpleContentLength != 0) {
            current.text(nfo.buf, nfo.simpleContentOffset, nfo.simpleContentLength);
        }
    }

    @Override
    public void startElement(ElementInfo nfo) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        elementStack[depth] = nfo;

        namespaceTops[depth] = namespaceTops[depth - 1];

        pendingNamespaces.clear();
        for (int i = 0; i < nfo.mappedNamespacesCount; i++) {
            pendingNamespaces.add(nfo.mappedNamespaces[i]);
        }

        // When the element's parent is not the element the writer last opened, the ancestor
        // bindings that are not yet in scope are redeclared on this element, so the output still
        // resolves its prefixes.
        if (nfo.parent != elementStack[depth - 1]) {
            // some mappings from parents hierarchy have been added.
            for (ElementInfo parent = nfo.parent; parent != null; parent = parent.parent) {
                for (int i = 0; i < parent.mappedNamespacesCount; i++) {
                    XmlNamespace ns = getMappedPrefix(parent.mappedNamespaces[i].getPrefix());

                    // A binding is redeclared when its prefix is unbound here or bound to a
                    // different namespace.
                    if (ns == null || ns != parent.mappedNamespaces[i].getNamespace()) {
                        // check if this parent prefix matches one defined in previous one of the hierarchy or in the current 'nfo'
                        // this list should be quite short
                        boolean add = true;
                        for (NamespaceBinding n : pendingNamespaces) {
                            if (n.getPrefix().equals(parent.mappedNamespaces[i].getPrefix())) {
                                // same prefix for different URI, the namespace from the current element wins.
                                add = false;
                            }
                        }

                        if (add == true) {
                            pendingNamespaces.add(parent.mappedNamespaces[i]);
                            nfo.addPrefix(parent.mappedNamespaces[i].getPrefix(), parent.mappedNamespaces[i].getNamespace());
                        }
                    }
                }
            }
        }

        for (NamespaceBinding b : pendingNamespaces) {
            namespaceStack[namespaceTops[depth]++] = b;
        }

        defaultNamespaces[depth] = nfo.defaultNamespace;

        deletedFlags[depth] = false;
        depth++;

        current.startElement(nfo);
    }

    /**
     * Start an element that has been deleted. This suppresses the output of the
     * element to which subsequent calls refer.
     */
    public void startDeletedElement() {
        if (outputSuppressed > 0) {
            return;
        }

        // The element is kept on the stacks but not output. Its descendants still inherit
        // namespaces, and the matching end element is skipped through deletedFlags.
        elementStack[depth] = null;

        namespaceTops[depth] = namespaceTops[depth - 1];

        defaultNamespaces[depth] = defaultNamespaces[depth - 1];

        deletedFlags[depth] = true;
        depth++;
    }

    public void endElement(XmlNamespace ns, String name) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        ElementInfo nfo = new ElementInfo(-1);
        nfo.parent = null;
        nfo.defaultNamespace = getDefaultNamespace();

        nfo.elementNamespace = ns;

        String prefix = getMappedNamespace(ns);

        if (prefix == null) {
            nfo.prefixLength = 0;
        } else {
            nfo.prefixOffset = nfo.buf.length();
            nfo.buf.append(prefix);
            nfo.prefixLength = nfo.buf.length() - nfo.prefixOffset;
        }

        nfo.elementOffset = nfo.buf.length();
        nfo.buf.append(name);
        nfo.elementLength = nfo.buf.length() - nfo.elementOffset;

        // Depth is popped before the check, so deletedFlags[depth] is the flag stored when this
        // element was started.
        depth--;
        if (!deletedFlags[depth]) {
            current.endElement(nfo);
        }
    }

    @Override
    public void endElement(ElementInfo nfo) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        depth--;
        if (!deletedFlags[depth]) {
            current.endElement(nfo);
        }
    }

    public void endElement() throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        depth--;
        if (!deletedFlags[depth]) {
            current.endElement(elementStack[depth]);
        }
    }

    public void endElementDeleted() throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        // Pops the element without emitting any end event, whatever its deleted flag.
        depth--;
    }

    @Override
    public void prolog(XmlProlog prolog) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        if (!prologWritten) {
            current.prolog(prolog);
            prologWritten = true;
        }
    }

    public void prolog() throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        if (!prologWritten) {
            current.prolog(new XmlProlog(version, encoding));
            prologWritten = true;
        }
    }

    @Override
    public void processingInstruction(NameValueSpan span) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        current.processingInstruction(span);
    }

    @Override
    public void cdata(CDataSpan span) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        current.cdata(span);
    }

    @Override
    public void comment(CommentSpan span) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        current.comment(span);
    }

    @Override
    public void text(StringBuffer buffer, int offset, int length) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        current.text(buffer, offset, length);
    }

    @Override
    public void ignorableWhitespace(StringBuffer buffer, int offset, int length) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        current.ignorableWhitespace(buffer, offset, length);
    }

    /*
     * Write a string as text.
     */
    public void text(String value) throws IOException {
        if (outputSuppressed > 0) {
            return;
        }

        // Wraps the string so the buffer-based handler can be used.
        current.text(new StringBuffer(value), 0, value.length());
    }

    /**
     * The version for this element.
     * @return the version number
     */
    @Override
    public XmlProlog.Version getVersion() {
        return version;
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
     * Get the default namespace for the current element.
     * @return the current default XML namespace for this element
     */
    @Override
    public XmlNamespace getDefaultNamespace() {
        return defaultNamespaces[depth - 1];
    }

    /**
     * Get the mapped namespace for the given prefix.
     * @param prefix the prefix value
     * @return the mapped namespace of this object, or null if not mapped
     */
    @Override
    public XmlNamespace getMappedPrefix(String prefix) {
        // Note: the case of multiple mappings with the same prefix is not supported

        for (int i = namespaceTops[depth - 1]; i > 0; i--) {
            // Searches from the top of the stack down, so the innermost binding of a prefix wins.
            NamespaceBinding nsp = namespaceStack[i - 1];
            if (nsp.getPrefix().equals(prefix)) {
                return nsp.getNamespace();
            }
        }
        return null;
    }

    /**
     * Get the mapped prefix for this namespace.
     * @param ns the namespace to map
     * @return the prefix of the namespace's URI (without colon), or null if not mapped
     */
    @Override
    public String getMappedNamespace(XmlNamespace ns) {
        // Note: the case of multiple mappings with the same prefix is not supported
        for (int i = namespaceTops[depth - 1]; i > 0; i--) {
            NamespaceBinding nsp = namespaceStack[i - 1];
            // Skips a binding whose prefix has since been rebound to another namespace by an inner
            // element, so the returned prefix really resolves to ns here.
            if (nsp.getNamespace() == ns && nsp.getNamespace() == getMappedPrefix(nsp.getPrefix())) {
                return nsp.getPrefix();
            }
        }

        return null;
    }

    /**
     * Turn output off completely
     *
     * @throws IOException
     */
    public void outputOff() throws IOException {
        // Overrides any nesting: the level is forced to 1, and outputOn forces it to 0.
        outputSuppressed = 1;
    }

    /**
     * Turn output on completely
     *
     * @throws IOException
     */
    public void outputOn() throws IOException {
        outputSuppressed = 0;
    }

    /**
     * Turning this on/off can be done as many times as desired, but there
     * must be a matching call to nestedOutputOn
     *
     * @throws IOException
     */
    public void nestedOutputOff() throws IOException {
        outputSuppressed++;
    }

    /**
     * Undo one call to nestedOutputOff.
     *
     * @throws IOException if there are more calls to this than to nestedOutputOff
     */
    public void nestedOutputOn() throws IOException {
        // Decrements before checking, so after an unmatched call the level is left at -1 when the
        // exception is thrown.
        outputSuppressed--;
        if (outputSuppressed < 0) {
            throw new TransformException("Mismatched nestedOutputOn/nestedOutputOff, too many nestedOutputOn method calls");
        }
    }

    /**
     * Get the current output suppression level.
     */
    public int getNestedOutputLevel() {
        return outputSuppressed;
    }

    public static class AttributeData {

        final XmlNamespace namespace;
        final String name;
        final String value;

        /**
         * Constructor
         *
         * @param namespace the name of this attribute's namespace
         * @param name the name of this attribute
         * @param value the value of this attribute
         */
        public AttributeData(XmlNamespace namespace, String name, String value) {
            this.namespace = namespace;
            this.name = name;
            this.value = value;
        }
    }
}
