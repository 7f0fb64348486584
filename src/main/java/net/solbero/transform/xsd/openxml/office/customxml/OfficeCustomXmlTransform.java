/*
 * Describes the custom XML datastore part to the cursor framework. It maps element local names and
 * namespaces to numeric kinds, returns the CursorState handler for each schema type, and creates
 * the XmlCursor over the parent stream. Each cursor starts in an UnknownTypeHandler that accepts
 * only datastoreItem as the root. From there the datastoreItem, schemaRefs and schemaRef handlers
 * take over level by level. toSax wires a cursor to a SAX ContentHandler and walks the whole tree.
 */
package net.solbero.transform.xsd.openxml.office.customxml;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeCustomXmlTransform extends XMLTransform
							  implements CursorProducingTransform, StreamConsumingTransform {

	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;
	char[] charBuffer = new char[1024];
	/**
	 * Maps a local name to its base kind, with unknown names mapping to 0; each value is also the
	 * index of that name in kindNames.
	 */
	static HashMap<String,Integer> nameIdMap = new HashMap<String,Integer>();

	static
	{
		nameIdMap.put("uri", 1);
		nameIdMap.put("schemaRef", 2);
		nameIdMap.put("schemaRefs", 3);
		nameIdMap.put("itemID", 4);
		nameIdMap.put("datastoreItem", 5);
		nameIdMap.put("AlternateContent", 6);
		nameIdMap.put("Choice", 7);
		nameIdMap.put("Fallback", 8);
	}

	/**
	 * Index 0 covers unmatched names, and the last entry after Fallback is empty.
	 */
	public final static String[] kindNames = {
		"Not an element!",
		"uri",
		"schemaRef",
		"schemaRefs",
		"itemID",
		"datastoreItem",
		"AlternateContent",
		"Choice",
		"Fallback",
		""
	};

	/**
	 * One handler object per type per transform instance, so getType and getTypeViaElement return
	 * the same object every time for a given type.
	 */
	public final CursorState datastoreSchemaRefType = new SchemaRefHandler(this);
	public final CursorState datastoreSchemaRefsType = new SchemaRefsHandler(this);
	public final CursorState datastoreItemType = new DatastoreItemHandler(this);

	CursorState currentType = null;
	CursorState pendingType = null;
	int currentKind = -1;
	int pendingKind = -1;
	int lastKind = -1;

	public OfficeCustomXmlTransform(ParentedTransform p)
	{
		parentTransform = p;
	}

	public void setSource(RandomAccessReader source) throws IOException
	{
		parentStream = source;
	}

	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	public int kindOf(StringBuffer buffer, int start, int len) throws TransformException
	{
		// For example, "schemaRefs" gives 3, and a name missing from the map gives 0.
		String s = buffer.substring(start, start + len);
		Integer i = nameIdMap.get(s);
		if (i == null) return 0;
		return (int)i;
	}

	public int getKind
	(
		XmlNamespace ns,
		StringBuffer buffer,
		int start,
		int len
	)
	throws TransformException
	{
		int kind = kindOf(buffer, start, len);
		// element ids are offset per namespace: 2000 for custom XML, 4000 for markup compatibility
		if (ns == XmlNamespace.unknownNamespace) return kind;
		if (ns == XmlNamespace.openxml_office_customxml) return 2000 + kind;
		if (ns == XmlNamespace.openxml_markup_compatibility) return 4000 + kind;
		return 0;
	}

	public DataSink getSink() throws IOException
	{
		// Each call builds a new cursor at offset 0 with a fresh root handler, so the root check
		// runs once per cursor.
		return new XmlCursor(this, parentStream, 0L, new UnknownTypeHandler(this), 0);
	}

	public void toSax(ContentHandler handler)
		throws IOException, SAXException
	{
		SAXOutputHandler shandler = new SAXOutputHandler(this);
		shandler.setSink(handler);
		XmlCursor cursor = (XmlCursor)getSink();
		cursor.setEventHandler(shandler);
 		cursor.touchSubtree(true);
	}

	public ParentedTransform getParentTransform()
	{
		return parentTransform;
	}

	public CursorState getType(String name) throws TransformException
	{
		// A null name gets a new root handler on every call; unrecognised type names throw.
		if (name == null) return new UnknownTypeHandler(this);
		if (name.equals("CT_DatastoreSchemaRef")) return datastoreSchemaRefType;
		if (name.equals("CT_DatastoreSchemaRefs")) return datastoreSchemaRefsType;
		if (name.equals("CT_DatastoreItem")) return datastoreItemType;
		throw new TransformException("The type " + name + " cannot be found");
	}

	/**
	 * Returns the same ids getKind yields for each name in its own namespace; uri and itemID are
	 * not listed and throw.
	 */
	public int getNameId(String name) throws TransformException
	{
		if (name.equals("schemaRef")) return 2002;
		if (name.equals("schemaRefs")) return 2003;
		if (name.equals("datastoreItem")) return 2005;
		if (name.equals("AlternateContent")) return 4006;
		if (name.equals("Choice")) return 4007;
		if (name.equals("Fallback")) return 4008;
		throw new TransformException("The element " + name + " cannot be found");
	}

	public CursorState getTypeViaElement
	(
		TransformLookup lookup,
		String name
	)
		throws TransformException
	{
		// Only datastoreItem has a dedicated handler; every other name gets generic element
		// content in the custom XML namespace.
		if (name.equals("datastoreItem")) return datastoreItemType;
		return new ElementContentType(XmlNamespace.openxml_office_customxml);
	}

	public XmlNamespace getNamespace() { return XmlNamespace.openxml_office_customxml; }
}
