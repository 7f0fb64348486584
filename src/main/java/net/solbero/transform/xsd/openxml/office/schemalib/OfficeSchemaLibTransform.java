/*
 * Maps the schema-library vocabulary to integer element kinds and supplies the cursor states that
 * parse it. A local name is looked up in nameKinds and then offset by namespace: 2000 for the
 * schema-library namespace and 4000 for markup compatibility. So schema is 2005, schemaLibrary
 * 2006 and AlternateContent 4007. getSink builds an XmlCursor over the source stream that starts
 * in a new LibraryRootHandler, and toSax attaches a SAXOutputHandler to such a cursor and walks
 * it, so setSource must be called first. The SchemaType and SchemaLibraryType states are created
 * once per transform and returned for every matching element.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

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

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeSchemaLibTransform extends XMLTransform
		implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;
	
	char[] charBuffer = new char[1024];
	
	/**
	 * Static and shared by all instances. The values 1 to 9 are the indexes of the same names in
	 * elementNames.
	 */
	static HashMap<String, Integer> nameKinds = new HashMap<String, Integer>();
	
	static {
		nameKinds.put("uri", 1);
		nameKinds.put("manifestLocation", 2);
		nameKinds.put("schemaLocation", 3);
		nameKinds.put("schemaLanguage", 4);
		nameKinds.put("schema", 5);
		nameKinds.put("schemaLibrary", 6);

		nameKinds.put("AlternateContent", 7);
		nameKinds.put("Choice", 8);
		nameKinds.put("Fallback", 9);
	}
	
	/**
	 * Indexed by the bare kind from nameKinds; entry 0 matches the 0 that lookupKind returns for
	 * names it does not know.
	 */
	public static final String[] elementNames = {
		"Not an element!",
		"uri",
		"manifestLocation",
		"schemaLocation",
		"schemaLanguage",
		"schema",
		"schemaLibrary",

		"AlternateContent",
		"Choice",
		"Fallback",
		""
	};

	/**
	 * One instance per transform, handed out by getType, getTypeViaElement and the child lookups
	 * of the root and library states.
	 */
	public final CursorState schemaType = new SchemaType(this);
	public final CursorState schemaLibraryType = new SchemaLibraryType(this);

	CursorState schemaTypeCache = null;
	CursorState libraryTypeCache = null;
	
	int schemaKind = -1;
	int libraryKind = -1;
	int alternateKind = -1;

	public OfficeSchemaLibTransform(ParentedTransform parent)
	{
		parentTransform = parent;
	}

	@Override
	public void setSource(RandomAccessReader stream)
			throws java.io.IOException
	{
		parentStream = stream;
	}

	@Override
	public RandomAccessReader getParentStream()
	{
		return parentStream;
	}

	/**
	 * Builds a String from the buffer slice and looks it up case-sensitively, so "Schema" or any
	 * name not in the table gives 0.
	 */
	public int lookupKind(StringBuffer buf, int offset, int length)
			throws TransformException
	{
		String name = buf.substring(offset, offset+length);

		
		Integer result = nameKinds.get(name);
		if (result == null)
			return 0;
		else
			return result.intValue();
	}

	@Override
	public int getKind(XmlNamespace nsid, StringBuffer buf, int offset, int length)
			throws TransformException
	{
		int name_kind = lookupKind(buf, offset, length);
		
		// For example "schema" with no namespace gives 5, in the schema-library namespace 2005 and
		// in markup compatibility 4005. Any other namespace gives 0 even for a known name, and an
		// unknown name in the schema-library namespace gives 2000 rather than 0.
		if (nsid == XmlNamespace.unknownNamespace)
			return name_kind;
		else if (nsid == XmlNamespace.openxml_office_schemalib)
			return name_kind + 2000;
		else if (nsid == XmlNamespace.openxml_markup_compatibility)
			return name_kind + 4000;
		else
			return 0;
	}

    @Override
    public DataSink getSink()
    	throws java.io.IOException
    {
        // Each call creates a new cursor at offset 0 with its own root handler, so every call
        // starts an independent parse from the start of the stream.
        return new XmlCursor(this, parentStream, 0L, new LibraryRootHandler(this), 0);
    }

    @Override
    public void toSax(ContentHandler handler)
            throws IOException, SAXException
    {
        SAXOutputHandler sax = new SAXOutputHandler(this);        
        
        sax.setSink(handler);
        
        XmlCursor cursor = (XmlCursor)getSink();
        
        cursor.setEventHandler(sax);
        
        cursor.touchSubtree(true);        
    }

    @Override
    public ParentedTransform getParentTransform()
    {
        return parentTransform;
    }

	/**
	 * Get the CursorState object for the given Schema type.
	 *
	 * @param typeName The name of the type.
	 *
	 * @return the CursorState object for the given schema type.
	 * @throws TransformException
	 */

	@Override
	public CursorState getType(String typeName)
		throws TransformException
	{
		// Null asks for the root state. Each such call returns a new LibraryRootHandler, because
		// that handler's done flag allows only one child.
		if (typeName == null)
			return new LibraryRootHandler(this);
		else if (typeName.equals("CT_Schema"))
			return schemaType;
		else if (typeName.equals("CT_SchemaLibrary"))
			return schemaLibraryType;
		else
			throw new TransformException("The type "+typeName+" cannot be found");
	}

	@Override
	public int getNameId(String name) throws TransformException
	{
		// Returns the same ids that getKind gives for these names in their own namespaces. The
		// attribute names uri and so on are rejected.
		if (name.equals("schema"))
			{ return 2005; }
		else if (name.equals("schemaLibrary"))
			{ return 2006; }
		else if (name.equals("AlternateContent"))
			{ return 4007; }
		else if (name.equals("Choice"))
			{ return 4008; }
		else if (name.equals("Fallback"))
			{ return 4009; }
		else 
			throw new TransformException("The element "+name+" cannot be found");
	}

	@Override
	public CursorState getTypeViaElement(TransformLookup lookup, String typeName)
		throws TransformException
	{
		// Only schemaLibrary gets the typed state. Every other name, schema included, gets generic
		// content handling in the schema-library namespace.
		if (typeName.equals("schemaLibrary"))
			return schemaLibraryType;
		else
			return new ElementContentType(XmlNamespace.openxml_office_schemalib);
	}

	@Override
	public XmlNamespace getNamespace()
	{
		return XmlNamespace.openxml_office_schemalib;
	}
}
