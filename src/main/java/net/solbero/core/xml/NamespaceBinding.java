/*
 * Pairs a prefix with a namespace. equals compares the prefix by value and the namespace by
 * identity, and toString renders the pair as xmlns:prefix='url'.
 */
package net.solbero.core.xml;

public class NamespaceBinding {
    private final XmlNamespace namespace;
    private final String prefix;

    public String getPrefix() {
        return prefix;
    }

    public XmlNamespace getNamespace() {
        return namespace;
    }

    public NamespaceBinding(XmlNamespace namespace, String prefix) {
        this.namespace = namespace;
        this.prefix = prefix;
    }

    @Override
    public boolean equals(Object o) {
        NamespaceBinding binding = (NamespaceBinding)o;
        return (binding.prefix.equals(prefix) && binding.namespace == namespace);
    }

    @Override
    public String toString() {
        return "xmlns:" + prefix + "='" + namespace.getUrl() + "'";
    }

}
