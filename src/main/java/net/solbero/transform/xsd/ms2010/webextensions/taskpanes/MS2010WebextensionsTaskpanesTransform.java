/*
 * Maps element names of the 2010 web-extension taskpanes schema to numeric kinds and supplies the
 * cursor states that parse them. getKind adds a per-namespace offset to a name's table index: 2000
 * for the taskpanes namespace and 4000 for markup compatibility. The state classes switch on those
 * numbers. getSink opens an XmlCursor at offset 0 of the source under a new RootType, so setSource
 * must come first; toSax walks that cursor into a SAX handler. Every cursor built from one
 * instance shares the same element states and the same cached foreign types.
 */
package net.solbero.transform.xsd.ms2010.webextensions.taskpanes;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class MS2010WebextensionsTaskpanesTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
	
	/**
	 * Filled once by the static block; each value is the position of that name in elementNames.
	 */
	static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();

	public ParentedTransform parent = null;
	private RandomAccessReader source;
	
	char[]			charBuffer = new char[1024];
	
	/**
	 * These single shared instances are what RootType and TaskpanesElement pass to setupElement,
	 * so per-element data stored in them is overwritten by each new element of that type.
	 */
	public final CursorState taskpaneType = new TaskpaneElement(this);
	public final CursorState taskpanesType = new TaskpanesElement(this);
	
	int elementKindMark = -1;
	int nameIdMark = -1;
	int indexMark = -1;

	public MS2010WebextensionsTaskpanesTransform(ParentedTransform parent)	{
		this.parent = parent;
	}

	public void setSource(RandomAccessReader source) throws IOException {
		this.source = source;
	}
	
	public RandomAccessReader getParentStream() {
		return source;
	}


	/**
	 * Names absent from the table yield 0, so an unrecognised name still gets a kind, for example
	 * 2000 in the taskpanes namespace.
	 */
	public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException {
		String name = buf.substring(offset, offset+length);
		Integer result = elementKinds.get(name);
		if (result==null) return 0;
		return result;
	}


	/**
	 * Example: "taskpane" in the taskpanes namespace gives 8 + 2000 = 2008, "Choice" under markup
	 * compatibility gives 11 + 4000 = 4011, and "row" with no namespace stays 6. Any other
	 * namespace returns 0 whatever the name.
	 */
	public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException {
		int result = lookupKind(buf, offset, length);
		if (namespace==XmlNamespace.unknownNamespace) {
			return result;
		} else if (namespace==XmlNamespace.ms_2010_webextensions_taskpanes) {
			return result + 2000;
		} else if (namespace==XmlNamespace.openxml_markup_compatibility) {
			return result + 4000;
		} else {
			return 0;
		}
	}


	/**
	 * Each call creates a new cursor and a new RootType, so the root's one-shot flag starts fresh
	 * for every walk.
	 */
	public DataSink getSink() throws IOException {
		return new XmlCursor(this, source, 0L, new RootType(this), 0);
	}

	/**
	 * Same wiring as the debug transform's process, except that exceptions propagate to the
	 * caller.
	 */
	public void toSax(org.xml.sax.ContentHandler sink) throws IOException,
			org.xml.sax.SAXException {
		SAXOutputHandler processor = new SAXOutputHandler(this);
		processor.setSink(sink);

		XmlCursor cursor = (XmlCursor) getSink();
		cursor.setEventHandler(processor);

		cursor.touchSubtree(true);
	}

	public ParentedTransform getParentTransform() {
		return parent;
	}

	/**
	 * A null name yields a fresh RootType, and the two schema type names return the shared
	 * instances. Anything else throws.
	 */
	public CursorState getType(String typeName) throws TransformException {
		if (typeName==null) {
			return new RootType(this);
		}
		if (typeName.equals("CT_OsfTaskpane"))
			return taskpaneType;
		if (typeName.equals("CT_OsfTaskpanes"))
			return taskpanesType;
		throw new TransformException("The type " + typeName + " cannot be found");
	}

	/**
	 * The ids equal what getKind computes for the same names in their own namespaces.
	 * Attribute-like names such as "dockstate" have no id here and throw.
	 */
	public int getNameId(String elementName) throws TransformException {
		if (elementName.equals("webextensionref")) {
			return 2001;
		} else if (elementName.equals("extLst")) {
			return 2002;
		} else if (elementName.equals("taskpane")) {
			return 2008;
		} else if (elementName.equals("taskpanes")) {
			return 2009;
		} else if (elementName.equals("AlternateContent")) {
			return 4010;
		} else if (elementName.equals("Choice")) {
			return 4011;
		} else if (elementName.equals("Fallback")) {
			return 4012;
		} else {
			throw new TransformException("The element " + elementName + " cannot be found");
		}
	}

	/**
	 * Only "taskpanes" gets a typed state; every other name falls back to generic element content
	 * in the taskpanes namespace.
	 */
	public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException {
		if (name.equals("taskpanes")) {
			return taskpanesType;
		}
		return new ElementContentType(XmlNamespace.ms_2010_webextensions_taskpanes);
	}
	
	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2010_webextensions_taskpanes;
	}

	/**
	 * Indexed by the kind numbers stored in elementKinds, with slot 0 reserved for "no element".
	 */
	public static final String[] elementNames = {
		"Not an element!",
		"webextensionref",
		"extLst",
		"dockstate",
		"visibility",
		"width",
		"row",
		"locked",
		"taskpane",
		"taskpanes",
		"AlternateContent",
		"Choice",
		"Fallback",
		"",
	};
	
	static {
		elementKinds.put("webextensionref",1);
		elementKinds.put("extLst",2);
		elementKinds.put("dockstate",3);
		elementKinds.put("visibility",4);
		elementKinds.put("width",5);
		elementKinds.put("row",6);
		elementKinds.put("locked",7);
		elementKinds.put("taskpane",8);
		elementKinds.put("taskpanes",9);
		elementKinds.put("AlternateContent",10);
		elementKinds.put("Choice",11);
		elementKinds.put("Fallback",12);
	}	
	
	/**
	 * Filled lazily by TaskpaneElement.moveNextChild: A with the webextension part reference type
	 * and B with the extension list type, so each foreign lookup runs once per transform.
	 */
	CursorState cachedTypeA = null;
	CursorState cachedTypeB = null;
	CursorState cachedTypeC = null;
	CursorState cachedTypeD = null;
	
}
