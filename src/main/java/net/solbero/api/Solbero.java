package net.solbero.api;

/**
	Constants for the XML namespaces and prefixes of options and elements.
*/
public class Solbero
{
	/**
	 * Namespace URI used for option elements; OPTIONS_PREFIX is the prefix paired with it.
	 */
	public static final String OPTIONS_NAMESPACE = "http://www.docsdk.example/xml/schema/options.xsd";
	public static final String OPTIONS_PREFIX = "bfo";
	public static final String ELEMENTS_NAMESPACE = "http://www.docsdk.example/xml/schema/elements.xsd";
	public static final String ELEMENTS_PREFIX = "bfe";

	/**
	 * Holds constants only, so no instances can be created.
	 */
	private Solbero() {}
}
