package net.solbero.core.xml;

/**
 * A Namespace resolver is used to determine what prefixes shall be used to
 * represent elements and attributes.
 */
public interface NamespaceResolver {

    /**
     * The XML version of this context
     */
    public abstract XmlProlog.Version getVersion();

    /**
     * The character encoding of this context.
     */
    public abstract XmlProlog.Encoding getEncoding();

    /**
     * Get the mapped namespace for the given prefix.
     * @param prefix the prefix value
     * @return the mapped namespace of this object
     */
    public abstract XmlNamespace getMappedPrefix(String prefix);

    /**
     * Get the mapped prefix for this namespace.
     * @param ns the namespace to map
     * @return the prefix of the namespace's URI (without colon)
     */
    public abstract String getMappedNamespace(XmlNamespace ns);

    /**
     * Get the default namespace.
     * @return the default XML namespace for this element
     */
    public XmlNamespace getDefaultNamespace();
}
