package net.solbero.transform.xsd.openxml.office.extendedprops;

import java.io.IOException;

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
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Parses the extended-properties part into a cursor tree, with element ids offset by namespace:
 * 2000 for extended properties, 4000 for property types and 8000 for markup compatibility.
 */
public final class OfficeExtendedPropsTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
	public ParentedTransform parentTransform = null; // The parent of this transform
	private RandomAccessReader parentStream;
	/**
	 * Shared by callers of this transform, so one instance should not parse on two threads at
	 * once.
	 */
	char[] charBuffer = new char[1024];
	// Maps each element name to its element type id.
	static java.util.HashMap<String, Integer> elementKinds = new java.util.HashMap<String, Integer>();
	static {
		elementKinds.put("Properties", 1);
		elementKinds.put("Template", 2);
		elementKinds.put("Manager", 3);
		elementKinds.put("Company", 4);
		elementKinds.put("Pages", 5);
		elementKinds.put("Words", 6);
		elementKinds.put("Characters", 7);
		elementKinds.put("PresentationFormat", 8);
		elementKinds.put("Lines", 9);
		elementKinds.put("Paragraphs", 10);
		elementKinds.put("Slides", 11);
		elementKinds.put("Notes", 12);
		elementKinds.put("TotalTime", 13);
		elementKinds.put("HiddenSlides", 14);
		elementKinds.put("MMClips", 15);
		elementKinds.put("ScaleCrop", 16);
		elementKinds.put("HeadingPairs", 17);
		elementKinds.put("TitlesOfParts", 18);
		elementKinds.put("LinksUpToDate", 19);
		elementKinds.put("CharactersWithSpaces", 20);
		elementKinds.put("SharedDoc", 21);
		elementKinds.put("HyperlinkBase", 22);
		elementKinds.put("HLinks", 23);
		elementKinds.put("HyperlinksChanged", 24);
		elementKinds.put("DigSig", 25);
		elementKinds.put("Application", 26);
		elementKinds.put("AppVersion", 27);
		elementKinds.put("DocSecurity", 28);
		elementKinds.put("vector", 29);
		elementKinds.put("blob", 30);
		elementKinds.put("AlternateContent", 31);
		elementKinds.put("Choice", 32);
		elementKinds.put("Fallback", 33);
	}
	// An array of each element type name
	public static final String[] elementNames = new String[] {
		"Not an element!", "Properties", "Template", "Manager", "Company", "Pages", "Words", "Characters", "PresentationFormat", "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips", "ScaleCrop",
			"HeadingPairs","TitlesOfParts","LinksUpToDate","CharactersWithSpaces","SharedDoc","HyperlinkBase","HLinks","HyperlinksChanged","DigSig","Application","AppVersion",
			"DocSecurity","vector","blob", "AlternateContent","Choice","Fallback",
			""
	};
	// Create a flyweight for each and every type in the grammar
	public final CursorState propertiesType = new ExtendedPropsHandler2(this);
	/**
	 * These states are single shared instances, so per-element data must live in the cursor, not
	 * in these objects.
	 */
	public final CursorState vectorVariantType = new VectorVariantType(this);
	public final CursorState vectorLpstrType = new VectorLpstrType(this);
	public final CursorState digSigBlobType = new ExtendedPropsElementHandler(this);

	/**
	 * Filled lazily by the vector and variant types the first time they are needed, then reused
	 * for every later element.
	 */
	CursorState vectorType = null, blobType = null, alternateContentType = null;
	int vectorNameId = -1, blobNameId = -1, lpstrNameId = -1, digSigNameId = -1, variantNameId = -1;


	/*
	 * Allocate a transform and associate it within the specified
	 * parent.
	 */
	public OfficeExtendedPropsTransform(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}


	/*
	 * Set the random access reader that this transform reads
	 * from.
	 */
	@Override
	public void setSource(RandomAccessReader parentStream) throws IOException {
		this.parentStream = parentStream;
	}

	/*
	 * Get the random access reader originally provided to this transform via 
	 * setSource().
	 */
	@Override
	public RandomAccessReader getParentStream() {
		return parentStream;
	}

	/*
	 * Lookup an element type for the specified element name.
	 * @param buffer A character buffer containing the element name.
	 * @param start The index of the first character of the name in the buffer.
	 * @param length The number of characters of the name.
	 * @return The element type id, or 0 if the name is not known.
	 */
	public int lookupKind(StringBuffer buffer, int start, int length) throws TransformException 
	{
		// Names not in the table give 0, so an unknown name never throws here.
		String elementName = buffer.substring(start, start + length);
		Integer kind = elementKinds.get(elementName);
		if (kind == null)
			return 0;
		return kind.intValue();
	}

	/*
	 * Locate the element type for an element in the specified namespace.
	 * @param ns The namespace of the element to be matched.
	 * @param buffer A character buffer containing the element name.
	 * @param start The index of the first character of the name in the buffer.
	 * @param length The number of characters of the name.
	 * @return The id of the element type, or 0 for a namespace this transform does not handle.
	 * @see lookupKind
	 */
	@Override
	public int getKind(XmlNamespace ns, StringBuffer buffer, int start, int length) throws TransformException 
	{
		// Kind 0 plus a known namespace offset still yields a nonzero id; for example an unknown
		// name in the extended-properties namespace gives 2000.
		int type = lookupKind(buffer, start, length);
		// In no namespace the raw kind is returned with no offset.
		if (ns == XmlNamespace.unknownNamespace)
			return type;

		if (ns == XmlNamespace.openxml_office_extendedprops)
			return type + 2000;
		if (ns == XmlNamespace.openxml_office_proptypes)
			return type + 4000;
		if (ns == XmlNamespace.openxml_markup_compatibility)
			return type + 8000;
		// Any other namespace gives 0 whatever the name, even for a known local name.
		return 0;
	}

	/* 
	 * Create a cursor over the source stream, starting at the document root.
	 */
	@Override
	public DataSink getSink() throws IOException {
		// Each call builds a new cursor and root handler that start at offset 0, so every call
		// parses from the beginning.
		return new XmlCursor(this, getParentStream(), 0L, new RootHandler(this), 0);
	}

	/*
	 * Send the parsed content of the source stream as SAX events to the
	 * specified handler.
	 *
	 * @param sink receives parser output.
	 */
	@Override
	public void toSax(ContentHandler sink) throws IOException, SAXException {
		SAXOutputHandler saxOutputHandler = new SAXOutputHandler(this);
		saxOutputHandler.setSink(sink);

		XmlCursor stream = (XmlCursor) getSink();
		stream.setEventHandler(saxOutputHandler);
		stream.touchSubtree(true);
	}

	/*
	 * Returns the parent transform provided when this transform was created.
	 */
	@Override
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/* 
	 * The method looks up the CursorState for a named type in the grammar.
	 * @param name The local name of the type to match.
	 * @return The type matched.
	 * @throws TransformException if the type identifier cannot be found within
	 * this transform.
	 */
	@Override
	public CursorState getType(String name) throws TransformException 
	{
		// Return the CursorState that is dedicated for the root element
		// ---------------------------------------------------------------
		if (name == null)
			return new RootHandler(this);
		if (name.equals("CT_Properties"))
			return propertiesType;
		else if (name.equals("CT_VectorVariant"))
			return vectorVariantType;
		else if (name.equals("CT_VectorLpstr"))
			return vectorLpstrType;
		else if (name.equals("CT_DigSigBlob"))
			return digSigBlobType;

	else throw new TransformException("The type " + name + " cannot be found");
	}


	/*
	 * Return the id associated with each element's name
	 */
	@Override
	public int getNameId(String name) throws TransformException {
		// These ids must equal the getKind result for the matching namespace; for example "vector"
		// is kind 29 plus 4000, giving 4029.
		if (name.equals("Properties"))
			return 2001;
		else if (name.equals("Template"))
			return 2002;
		else if (name.equals("Manager"))
			return 2003;
		else if (name.equals("Company"))
			return 2004;
		else if (name.equals("Pages"))
			return 2005;
		else if (name.equals("Words"))
			return 2006;
		else if (name.equals("Characters"))
			return 2007;
		else if (name.equals("PresentationFormat"))
			return 2008;
		else if (name.equals("Lines"))
			return 2009;
		else if (name.equals("Paragraphs"))
			return 2010;
		else if (name.equals("Slides"))
			return 2011;
		else if (name.equals("Notes"))
			return 2012;
		else if (name.equals("TotalTime"))
			return 2013;
		else if (name.equals("HiddenSlides"))
			return 2014;
		else if (name.equals("MMClips"))
			return 2015;
		else if (name.equals("ScaleCrop"))
			return 2016;
		else if (name.equals("HeadingPairs"))
			return 2017;
		else if (name.equals("TitlesOfParts"))
			return 2018;
		else if (name.equals("LinksUpToDate"))
			return 2019;
		else if (name.equals("CharactersWithSpaces"))
			return 2020;
		else if (name.equals("SharedDoc"))
			return 2021;
		else if (name.equals("HyperlinkBase"))
			return 2022;
		else if (name.equals("HLinks"))
			return 2023;
		else if (name.equals("HyperlinksChanged"))
			return 2024;
		else if (name.equals("DigSig"))
			return 2025;
		else if (name.equals("Application"))
			return 2026;
		else if (name.equals("AppVersion"))
			return 2027;
		else if (name.equals("DocSecurity"))
			return 2028;
		else if (name.equals("vector"))
			return 4029;
		else if (name.equals("blob"))
			return 4030;

		else if (name.equals("AlternateContent"))
			return 8031;
		else if (name.equals("Choice"))
			return 8032;
		else if (name.equals("Fallback"))
			return 8033;
		// Unlike lookupKind, an unknown name here throws instead of returning 0.
		throw new TransformException("The element " + name + " cannot be found");
	}


	/*
	 * Create a cursor state based on the element named.
	 */
	@Override
	public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException
	{	
		if (name.equals("Properties")) return propertiesType;
		// Every element other than Properties gets a new generic content state bound to this
		// namespace.
		return new ElementContentType(XmlNamespace.openxml_office_extendedprops);		
	}

	/*
	 * Get the namespace this transform is managing.
	 */
	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace() {
		return XmlNamespace.openxml_office_extendedprops;
	}

}
