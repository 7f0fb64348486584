/*
 * Pairs a namespace with the transform that handles it; both getUrl and toString return the
 * namespace's URL.
 */
package net.solbero.core.xml;

public final class NamespaceTransformPair {
	final XmlNamespace namespace;
	final XMLTransform transform;
	public XmlNamespace getNamespace() {
		return namespace;
	}
	public XMLTransform getTransform() {
		return transform;
	}
	public String getUrl() {
		return namespace.getUrl();
	}
	@Override
	public String toString() {
		return namespace.getUrl();
	}
	public NamespaceTransformPair(XmlNamespace ns, XMLTransform transform) {
		this.namespace = ns;
		this.transform = transform;
	}
}
