/*
 * Maps contentapp element names to numeric kinds and ids and creates XmlCursors over a source
 * stream; setSource must come before getSink or toSax. getKind turns a local name into a kind and
 * adds 2000 for the pca namespace or 4000 for markup compatibility. getType returns a new root
 * handler or the shared contentappType, and toSax drives a SAXOutputHandler through the whole
 * subtree.
 */
package net.solbero.transform.xsd.ms2013.ppt.contentapp;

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

public final class MS2013PptContentappTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform = null;

	private RandomAccessReader parentStream;

	char[] charBuffer = new char[1024];

	/**
	 * Static map shared by all instances: the three names map to kinds 1 to 3, and kindOf returns
	 * 0 for any other name.
	 */
	static HashMap<String, Integer> kindsByName = new HashMap<String, Integer>(); 
	static 
	{
		kindsByName.put("AlternateContent", 1);
		kindsByName.put("Choice", 2);
		kindsByName.put("Fallback", 3);
	}

	/**
	 * Indexed by kind: entry 0 is a placeholder, entries 1 to 3 match kindsByName, and the last
	 * entry is empty.
	 */
	public static final String[] elementNames =
	{
		"Not an element!",
		"AlternateContent",
		"Choice",
		"Fallback",
		"",
	};

	public MS2013PptContentappTransform(ParentedTransform parentTransform)
	{
		this.parentTransform = parentTransform;
	}

	public void setSource(RandomAccessReader stream) throws IOException
	{
		this.parentStream = stream;
	}
	public RandomAccessReader getParentStream()
	{
		return this.parentStream;
	}
	/**
	 * Looks up the len characters of s starting at start, so "Choice" gives 2. A range outside s
	 * makes StringBuffer.substring throw.
	 */
	public int kindOf(StringBuffer s, int start, int len) throws TransformException
	{
		int KIND = 0;
		String name = s.substring(start,start+len);
		Integer code = kindsByName.get(name);
		if (code == null)
		{
			return 0;
		}
		KIND = code.intValue();
		return KIND;
	}

	/**
	 * Namespaces are compared by identity. For example, "Fallback" in the markup compatibility
	 * namespace gives 4003, the same as getNameId; an unknown name in the pca namespace gives
	 * 2000.
	 */
	public int getKind(XmlNamespace namespace, StringBuffer s, int start, int len) throws TransformException
	{
		int KIND = kindOf(s,start,len);
		if (namespace == XmlNamespace.unknownNamespace)
		{
			return KIND;
		}
		if (namespace == XmlNamespace.ms_2013_powerpoint_pca)
		{
			return 2000 + KIND;
		}
		if (namespace == XmlNamespace.openxml_markup_compatibility)
		{
			return 4000 + KIND;
		}
		return 0;
	}
	/**
	 * Each call builds a new cursor with a new root handler over parentStream, which is null if
	 * setSource was not called.
	 */
	public DataSink getSink() throws IOException
	{
		return new XmlCursor(this, parentStream, 0,
				new ContentappRootHandler(this), 0); 
	}
	/**
	 * Does the same as the debug transform's process, but lets exceptions propagate to the caller.
	 */
	public void toSax(ContentHandler sink) throws IOException, SAXException
	{
		SAXOutputHandler sh = new SAXOutputHandler(this);
		sh.setSink(sink);
		XmlCursor cursor = (XmlCursor) getSink();
		cursor.setEventHandler(sh);
		cursor.touchSubtree(true);
	}
	public ParentedTransform getParentTransform() 
	{
		return this.parentTransform;
	}

	CursorState rootType = null;
	/**
	 * A single instance created with this transform; getType("CT_Contentapp") returns this same
	 * object on every call.
	 */
	public final CursorState contentappType = new ContentappElementHandler(this);
	CursorState elementType = null;
	int cachedIndex = -1;
	int cachedOffset = -1;
	int cachedLength = -1;

	/**
	 * A null name gives a new root handler on each call; any name other than "CT_Contentapp"
	 * throws.
	 */
	public CursorState getType(String typeName) throws TransformException
	{
		if (typeName == null)
		{
			return new ContentappRootHandler(this);
		}
		if (typeName.equals("CT_Contentapp"))
		{
			return contentappType;
		}
		throw new TransformException("The type " + typeName + " cannot be found");
	}

	/**
	 * Returns 4000 plus the kind, matching getKind in the markup compatibility namespace. Names
	 * are case-sensitive, and any other name throws.
	 */
	public int getNameId(String name) throws TransformException
	{
		if (name.equals("AlternateContent"))
		{
			return 4001;
		}
		if (name.equals("Choice"))
		{
			return 4002;
		}
		if (name.equals("Fallback"))
		{
			return 4003;
		}
		throw new TransformException("The element " + name + " cannot be found");
	}

	/**
	 * Ignores both arguments and returns a new pca ElementContentType on each call.
	 */
	public CursorState getTypeViaElement(TransformLookup nameLookup, String name) throws TransformException
	{
		return new ElementContentType(XmlNamespace.ms_2013_powerpoint_pca);
	}
	public XmlNamespace getNamespace()
	{
		return XmlNamespace.ms_2013_powerpoint_pca;
	}
	
}
