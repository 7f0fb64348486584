/*
 * Maps the element names of the web extensions schema to numeric kinds and hands out the cursor
 * state objects that read and write those elements. kindByName turns a name into an id from 1 to
 * 22, getKind adds a base for the element's namespace, and getNameId returns the same combined
 * values directly. getSink builds an XmlCursor over the source set by setSource, and toSax walks
 * that cursor into a SAX ContentHandler, so setSource must come first.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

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
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010WebextensionsTransform
		extends XMLTransform
		implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;
	char[] charBuffer = new char[1024];
	/**
	 * Maps local names to ids 1 to 22; each id matches the name's position in elementNames.
	 */
	static HashMap<String, Integer> kindByName = new HashMap();
	
	static {
		kindByName.put("id", Integer.valueOf(1));
		
		kindByName.put("name", Integer.valueOf(2));
		
		kindByName.put("value", Integer.valueOf(3));
		
		kindByName.put("property", Integer.valueOf(4));
		
		kindByName.put("extLst", Integer.valueOf(5));
		
		kindByName.put("type", Integer.valueOf(6));
		
		kindByName.put("appref", Integer.valueOf(7));
		
		kindByName.put("binding", Integer.valueOf(8));
		
		kindByName.put("version", Integer.valueOf(9));
		
		kindByName.put("store", Integer.valueOf(10));
		
		kindByName.put("storeType", Integer.valueOf(11));
		
		kindByName.put("reference", Integer.valueOf(12));
		
		kindByName.put("alternateReferences", Integer.valueOf(13));
		
		kindByName.put("properties", Integer.valueOf(14));
		
		kindByName.put("bindings", Integer.valueOf(15));
		
		kindByName.put("snapshot", Integer.valueOf(16));
		
		kindByName.put("frozen", Integer.valueOf(17));
		
		kindByName.put("webextension", Integer.valueOf(18));
		
		kindByName.put("webextensionref", Integer.valueOf(19));
		
		kindByName.put("AlternateContent", Integer.valueOf(20));
		
		kindByName.put("Choice", Integer.valueOf(21));
		
		kindByName.put("Fallback", Integer.valueOf(22));
	}
	
	/**
	 * Indexed by id: slot 0 is a placeholder meaning no element, and the trailing empty string
	 * sits at 23.
	 */
	public static final String[] elementNames = { "Not an element!", "id", "name", "value", "property", "extLst", "type", "appref", "binding", "version", "store", "storeType", "reference", "alternateReferences", "properties", "bindings", "snapshot", "frozen", "webextension", "webextensionref", "AlternateContent", "Choice", "Fallback", "" };
	
	public MS2010WebextensionsTransform(ParentedTransform parentTransform)
	{
		this.parentTransform = parentTransform;
	}
	
	@Override
	public void setSource(RandomAccessReader source)
			throws IOException
	{
		this.parentStream = source;
	}
	
	@Override
	public RandomAccessReader getParentStream()
	{
		return this.parentStream;
	}
	
	/**
	 * offset and length give the span of the name in the buffer. An
	 * unlisted name returns 0, and an out-of-range span makes substring throw.
	 */
	public int lookupId(StringBuffer buf, int offset, int length)
			throws TransformException
	{
		String name = buf.substring(offset, offset + length);
		
		// The map is keyed by local name only, so the same id comes back for every namespace.
		Object kind = kindByName.get(name);
		if (kind == null)
		{
			return 0; }
		return ((Integer)kind).intValue();
	}
	
	// Element kinds are offset by a per-namespace base
	@Override
	public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length)
			throws TransformException
	{
		// "property" in the web extensions namespace gives 4 + 2000 = 2004, and "Choice" in the
		// markup compatibility namespace gives 21 + 8000 = 8021, the same values getNameId
		// returns. An unlisted name still gets the base, e.g. 2000, while any other namespace
		// gives 0 even for a listed name.
		int i = lookupId(buf, offset, length);
		if (namespace == XmlNamespace.unknownNamespace)
			return i;
		if (namespace == XmlNamespace.ms_2010_webextensions)
			return i + 2000;
		if (namespace == XmlNamespace.openxml_office_relref) {
			return i + 4000;
		}
		if (namespace == XmlNamespace.openxml_markup_compatibility) {
			return i + 8000;
		}
		return 0;
	}
	
	@Override
	public DataSink getSink()
			throws IOException
	{
		// Each call returns a new XmlCursor over the parent stream with a new ChoiceHandler, so
		// separate calls share no cursor state.
		return new XmlCursor(this, this.parentStream, 0L, new ChoiceHandler(this), 0);
	}
	
	@Override
	public void toSax(ContentHandler sink)
			throws IOException, SAXException
	{
		// Unlike the debug transform's process, any IOException or SAXException from the walk
		// reaches the caller.
		SAXOutputHandler handler = new SAXOutputHandler(this);
		handler.setSink(sink);
		XmlCursor cursor = (XmlCursor)getSink();
		cursor.setEventHandler(handler);
		cursor.touchSubtree(true);
	}
	
	@Override
	public ParentedTransform getParentTransform()
	{
		return this.parentTransform;
	}
	
	@Override
	public CursorState getType(String name)
			throws TransformException
	{
		// A null name yields a fresh ChoiceHandler each time. Each listed schema type name returns
		// the same shared instance on every call, so mutable fields on it are shared by all
		// callers. Any other name throws.
		if (name == null)
			return new ChoiceHandler(this);
		if (name.equals("CT_WebExtensionPartRef"))
			return this.webextensionRefType;
		if (name.equals("CT_OsfWebExtensionProperty"))
			return this.propertyType;
		if (name.equals("CT_OsfWebExtensionPropertyBag"))
			return this.propertyBagType;
		if (name.equals("CT_OsfWebExtensionBinding"))
			return this.bindingType;
		if (name.equals("CT_OsfWebExtensionBindingList"))
			return this.bindingListType;
		if (name.equals("CT_OsfWebExtensionReference"))
			return this.referenceType;
		if (name.equals("CT_OsfWebExtensionReferenceList"))
			return this.referenceListType;
		if (name.equals("CT_OsfWebExtension")) {
			return this.webextensionType;
		}
		throw new TransformException("The type " + name + " cannot be found");
	}
	
	@Override
	public int getNameId(String name)
			throws TransformException
	{
		// Only names that can stand as elements are listed, already combined with the base getKind
		// would add; names such as id or type are not listed and throw.
		if (name.equals("property"))
			return 2004;
		if (name.equals("extLst"))
			return 2005;
		if (name.equals("binding"))
			return 2008;
		if (name.equals("reference"))
			return 2012;
		if (name.equals("alternateReferences"))
			return 2013;
		if (name.equals("properties"))
			return 2014;
		if (name.equals("bindings"))
			return 2015;
		if (name.equals("snapshot"))
			return 2016;
		if (name.equals("webextension"))
			return 2018;
		if (name.equals("webextensionref"))
			return 2019;
		if (name.equals("AlternateContent"))
			return 8020;
		if (name.equals("Choice"))
			return 8021;
		if (name.equals("Fallback"))
			return 8022;
		throw new TransformException("The element " + name + " cannot be found");
	}
	
	@Override
	public CursorState getTypeViaElement(TransformLookup lookup, String name)
			throws TransformException
	{
		// Only webextension and webextensionref have a dedicated state. Every other name gets a
		// new generic content type in the web extensions namespace, and lookup is not consulted.
		if (name.equals("webextension"))
			return this.webextensionType;
		if (name.equals("webextensionref")) {
			return this.webextensionRefType;
		}
		return new ElementContentType(XmlNamespace.ms_2010_webextensions);
	}
	
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2010_webextensions;
	}
	
	/**
	 * Built once per transform during field initialisation, then returned by getType and
	 * getTypeViaElement.
	 */
	public final CursorState webextensionRefType = new IdAttributeHandler(this);
	public final CursorState propertyType = new PropertyElement(this);
	public final CursorState propertyBagType = new WebextensionsRefParser(this);
	public final CursorState bindingType = new WebextensionReferenceHandler(this);
	public final CursorState bindingListType = new WebextensionsPropertyParser(this);
	public final CursorState referenceType = new WebextensionReferenceHandler2(this);
	public final CursorState referenceListType = new WebextensionListHandler(this);
	public final CursorState webextensionType = new WebextensionPropertiesHandler(this);
	
	CursorState spareType1 = null;
	CursorState spareType2 = null;
	CursorState spareType3 = null;
	CursorState spareType4 = null;
	
	int lastElementId = -1;
	int lastAttributeId = -1;
	int lastNameId = -1;
}
