/*
 * The transform for the relationship-reference namespace. It maps element and attribute names to
 * numeric kinds and gives out cursor states by type name. It also creates XmlCursor sinks over the
 * source set by setSource. getKind adds a fixed offset per namespace to a 1-based name id, and
 * getNameId returns those same combined values for the three markup-compatibility elements. The
 * shared idType state serves every ST_RelationshipId lookup.
 */
package net.solbero.transform.xsd.openxml.office.relref;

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
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeRelRefTransform extends XMLTransform
								implements CursorProducingTransform
								,StreamConsumingTransform{

	public ParentedTransform parent = null;
	private RandomAccessReader parentStream;
	
	char[] charBuffer = new char[1024];

	/**
	 * Maps each name to its 1-based position in nameList: "id" is 1, "embed" is 2, through
	 * "Fallback" at 17. Unknown names are absent.
	 */
	static HashMap<String, Integer> idByName = new HashMap<String, Integer>();
	static {
		final String[]nameList = {"id", "embed", "link", "dm", "lo", "qs", "cs", "blip", "pict", "href", "topLeft", "topRight", "bottomLeft", "bottomRight", "AlternateContent", "Choice", "Fallback"};
		for(int i=0;i<nameList.length;i++)
			idByName.put(nameList[i], i+1);
	}
	/**
	 * Indexed by the same ids as idByName; slot 0 is a placeholder for "no name".
	 */
	public final static String[] nameTable = {"Not an element!", "id", "embed", "link", "dm", "lo", "qs", "cs", "blip", "pict", "href", "topLeft", "topRight", "bottomLeft", "bottomRight", "AlternateContent", "Choice", "Fallback", ""};
	
	public OfficeRelRefTransform(ParentedTransform t) {
		this.parent = t;
	}
	
	public void setSource(RandomAccessReader rdr) throws IOException {
		this.parentStream = rdr;
	}

	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	public int lookupId(StringBuffer namespaceSet, int offset, int length) throws TransformException {
		// Copies the name out of the buffer and looks it up; any name not in the table yields 0.
		String name = namespaceSet.substring(offset, offset + length);
		Integer value = idByName.get(name);
		return null == value ? 0 : (value).intValue();
	}
	
	/**
	 * Kind = name id plus a namespace offset: unknown namespace +0, relref +2000, markup
	 * compatibility +4000. For example, "Choice" (id 16) in markup compatibility gives 4016. Any
	 * other namespace gives 0 even for a known name, and an unknown name in relref gives 2000.
	 */
	public int getKind(XmlNamespace namespace, StringBuffer namespaceSet, int offset, int length) throws TransformException {
		int value_id = lookupId(namespaceSet, offset, length);
		if(namespace == XmlNamespace.unknownNamespace)
			return value_id;
		if(namespace == XmlNamespace.openxml_office_relref)
			return value_id + 0x7d0; // 2000
		if(namespace == XmlNamespace.openxml_markup_compatibility)
			return value_id + 0xfa0; // 4000
		return 0;
	}
	
	public DataSink getSink() throws IOException {
		// Each call builds a new cursor, starting at position 0 with an OfficeRelRefRootType root,
		// over whatever stream setSource last provided, so setSource must come first.
		return new XmlCursor(this, parentStream, 0L, new OfficeRelRefRootType(this), 0);
	}

	/**
	 * Same wiring as the debug transform, but exceptions propagate to the caller.
	 */
	public void toSax(ContentHandler sink) throws IOException, SAXException {
		SAXOutputHandler saxOutput = new SAXOutputHandler(this);
		saxOutput.setSink(sink);
		XmlCursor xmlCursor = (XmlCursor) getSink();
		xmlCursor.setEventHandler(saxOutput);
		xmlCursor.touchSubtree(true);
	}
	
	/**
	 * One instance for the life of the transform: text, dirty and reader set through it are seen
	 * by every lookup of ST_RelationshipId.
	 */
	final public OfficeRelRefIdType idType = new OfficeRelRefIdType(this);
	
	CursorState rootType = null;
	CursorState typeCache = null;
	int cachedKind = -1;
	int cachedId = -1;
	int cachedNamespace = -1;
	
	public net.solbero.core.ParentedTransform getParentTransform() {
		return parent;
	}
	
	public CursorState getType(String typeName) throws TransformException {
		// A null type name asks for the root, and a new root state is built on every call.
		if(typeName == null)
			return new OfficeRelRefRootType(this);
		
		if(typeName.equals("ST_RelationshipId"))
			return this.idType;
		
		throw new TransformException("The type " + typeName + " cannot be found");
	}

	/**
	 * These ids match getKind: AlternateContent, Choice and Fallback are ids 15 to 17 plus the
	 * 4000 offset for markup compatibility. Any other name throws.
	 */
	public int getNameId(String qname) throws TransformException {
		if(qname.equals("AlternateContent"))
			return 4015;
		if(qname.equals("Choice"))
			return 4016;
		if(qname.equals("Fallback"))
			return 4017;
			
		throw new TransformException("The element " + qname + " cannot be found");
	}

	/**
	 * Ignores qname and returns a new relref element-content state on every call.
	 */
	public CursorState getTypeViaElement(net.solbero.core.xml.TransformLookup parseState, String qname) throws TransformException {
		return new ElementContentType(XmlNamespace.openxml_office_relref);
	}

	

	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_office_relref;
	}



}
