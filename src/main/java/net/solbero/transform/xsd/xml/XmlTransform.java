/*
 * Transform for the xml namespace. It stores the source reader, hands out an XmlCursor at offset 0
 * in a DocumentRootType state, and resolves type names to three content-type objects owned by each
 * instance. A static name table shared by every instance turns names into small integer ids, and
 * enumNames turns ids back into names. getKind and getNameId add a base per namespace to those
 * ids. toSax drives a new cursor through a SAXOutputHandler to deliver the whole document.
 */
package net.solbero.transform.xsd.xml;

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

final public class XmlTransform 
	extends XMLTransform
	implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform = null;
	private RandomAccessReader sourceStream;
	char[] charBuffer = new char[1024];
	/**
	 * Filled once by the static block and only read afterwards; ids 1 to 10 equal the matching
	 * indexes in enumNames.
	 */
	static HashMap<String,Integer> attributeIds = new HashMap<String,Integer>();

	public final static String[] enumNames = {
		"Not an element!",
		"lang",
		"space",
		"base",
		"id",
		"default",
		"preserve",
		"",
		"AlternateContent",
		"Choice",
		"Fallback",
		"",
	};

static 
{
attributeIds.put("lang", 1);
attributeIds.put("space", 2);
attributeIds.put("base", 3);
attributeIds.put("id", 4);
attributeIds.put("default", 5);
attributeIds.put("preserve", 6);
attributeIds.put("", 7);
attributeIds.put("AlternateContent", 8);
attributeIds.put("Choice", 9);
attributeIds.put("Fallback", 10);
}

	/**
	 * getType returns these same objects on every call, so their fields are shared by all users of
	 * this transform.
	 */
	public final LangContentType langType = new LangContentType(this);
	public final SpaceContentType spaceType = new SpaceContentType(this);
	public final LangUnionContentType langUnionType = new LangUnionContentType(this);
	CursorState currentType = null, pendingType = null;
	int lastElementLevel = -1, lastNameId = -1, lastKind = -1;


	public XmlTransform(ParentedTransform parentTransform)
	 {
		this.parentTransform = parentTransform;
	 }

	/**
	 * Keeps a reference to the source data stream so it can be read
	 * later.
	 */
	public void setSource(RandomAccessReader sourceStream)
		throws java.io.IOException
	 {
		this.sourceStream = sourceStream;
	 }

	public RandomAccessReader getParentStream()
	 {
		return sourceStream;
	 }

	public int attributeId(
		StringBuffer buf, 
		int off, 
		int len)
		throws net.solbero.core.TransformException
	 {
		// Unknown names give 0, the value unmapEnumeration treats as unmapped; for example,
		// "space" gives 2.
		String key = buf.substring(off, off+len);
		Integer id = attributeIds.get(key);
		if (id == null)
			return 0;
		return id;
	 }

	public int getKind(
		XmlNamespace ns,
		StringBuffer buf, 
		int off, 
		int len)
		throws net.solbero.core.TransformException
	 {
		int r = attributeId(buf,off,len);
		// Adds a base per namespace: "lang" in the xml namespace gives 1 + 2000 = 2001, and
		// "Choice" in the markup-compatibility namespace gives 9 + 4000 = 4009. Any other
		// namespace gives 0, whatever the name.
		if (ns == XmlNamespace.unknownNamespace)
		   return  r;
		if (ns == XmlNamespace.xml)
		   return  r +2000;
		if (ns == XmlNamespace.openxml_markup_compatibility)
		   return  r +4000;
		return 0;
	 }

	public DataSink getSink()
		throws java.io.IOException
	 {
		// Each call builds a new cursor at position 0 that starts in a new DocumentRootType, so
		// each caller gets its own cursor.
		return new XmlCursor(
			this, 
			sourceStream, 
			0L, 
			new DocumentRootType(this),
			0
		);
	 }

	public void toSax(ContentHandler contentHandler)
		throws java.io.IOException, org.xml.sax.SAXException
	 {
		SAXOutputHandler soh = new SAXOutputHandler(this);

		soh.setSink(contentHandler);

		XmlCursor xs = (XmlCursor) getSink();
		xs.setEventHandler(soh);
		xs.touchSubtree(true);
	 }


	/*
	** Methods that allow inter-complex type resolution calls
	*/

	public ParentedTransform getParentTransform()
	 {
		return parentTransform;
	 }

	public CursorState getType(String name)
		throws net.solbero.core.TransformException
	 {
		// A null name selects a new document-level state; the three named types come back as the
		// shared instances, and any other name throws.
		if( name == null)
		   return new DocumentRootType(this);
		if( name.equals("Anon_lang"))
		   return langType;
		if( name.equals("Anon_space"))
		   return spaceType;
		if( name.equals("Anon_lang_Union"))
		   return langUnionType;
		throw new TransformException("The type "+name+" cannot be found");
	 }

	public int getNameId( String name)
		throws net.solbero.core.TransformException
	 {
		// These ids equal getKind's result for the same names in the markup-compatibility
		// namespace; AlternateContent, for example, is 8 + 4000.
		if( name.equals("AlternateContent"))
		   return 4008;
		if( name.equals("Choice"))
		   return 4009;
		if( name.equals("Fallback"))
		   return 4010;
		throw new TransformException("The element "+name+" cannot be found");
	 }

	public CursorState getTypeViaElement(TransformLookup type, String name)
		throws net.solbero.core.TransformException
	 {
		// The arguments are ignored; each call returns a new ElementContentType for the xml
		// namespace.
		return new ElementContentType(XmlNamespace.xml);
	 }

	public XmlNamespace getNamespace()
	 {
		return XmlNamespace.xml;
	 }
}
