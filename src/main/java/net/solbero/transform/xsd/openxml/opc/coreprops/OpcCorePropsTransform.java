/*
 * Describes the core-properties schema to the XML cursor: it turns element names into numeric
 * kinds and ids, hands out the cursor state for each schema type, and builds an XmlCursor over the
 * source stream starting at a CorePropsRootHandler. setSource has to be called before getSink or
 * toSax, since the cursor is given that stream. The three type states are single shared instances
 * made with the transform, while a root handler is made new for each request.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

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

public final  class OpcCorePropsTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
	// internal references
	public ParentedTransform parentTransform=null;
	private RandomAccessReader parentStream;
	char [] charBuffer=new char[1024];

	
	public OpcCorePropsTransform(ParentedTransform parentTransform) {
		this.parentTransform=parentTransform;
	}
	public void setSource(RandomAccessReader parentStream) throws IOException {
		this.parentStream=parentStream;
	}
	public RandomAccessReader getParentStream() {
		return parentStream;
	}
	/**
	 * Maps a local name to its kind; the numbers match the indexes of elementNames.
	 */
	static HashMap<String, Integer> kindsByName;
	static{
		kindsByName= new HashMap<String, Integer>();
		kindsByName.put("coreProperties",1);
		kindsByName.put("category",2);
		kindsByName.put("contentStatus",3);
		kindsByName.put("contentType",4);
		kindsByName.put("created",5);
		kindsByName.put("creator",6);
		kindsByName.put("description",7);
		kindsByName.put("identifier",8);
		kindsByName.put("keywords",9);
		kindsByName.put("language",10);
		kindsByName.put("lastModifiedBy",11);
		kindsByName.put("lastPrinted",12);
		kindsByName.put("modified",13);
		kindsByName.put("revision",14);
		kindsByName.put("subject",15);
		kindsByName.put("title",16);
		kindsByName.put("version",17);
		kindsByName.put("value",18);
		kindsByName.put("lang",19);
		kindsByName.put("AlternateContent",20);
		kindsByName.put("Choice",21);
		kindsByName.put("Fallback",22);
	}
	
	/**
	 * A name with no entry gives 0.
	 */
	public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException
	{
		String word=buf.substring(offset,offset+length);
		Integer i=kindsByName.get(word);
		if(i == null) return 0; // unknown
		return i.intValue();
	}
	/**
	 * Indexed by kind, so elementNames[9] is "keywords"; index 0 and the trailing empty entry
	 * belong to no kind.
	 */
	public static final String[] elementNames= {
		"Not an element!",
		"coreProperties",
		"category",
		"contentStatus",
		"contentType",
		"created",
		"creator",
		"description",
		"identifier",
		"keywords",
		"language",
		"lastModifiedBy",
		"lastPrinted",
		"modified",
		"revision",
		"subject",
		"title",
		"version",
		"value",
		"lang",
		"AlternateContent",
		"Choice",
		"Fallback",
		""};
	/**
	 * Adds a namespace offset to the local kind: "lang" in the xml namespace gives 19 + 12000 =
	 * 12019, and "keywords" in the core-properties namespace gives 2009. The unknown namespace
	 * returns the bare kind, while a namespace not listed here returns 0 whatever the name.
	 */
	public int getKind(XmlNamespace nsToken, StringBuffer buf, int offset, int length) throws TransformException
	{
		int kind=lookupKind(buf, offset, length);
		if(nsToken == XmlNamespace.unknownNamespace)
			return kind;
		if(nsToken == XmlNamespace.openxml_opc_coreprops) 
			return kind + 2000;
		if(nsToken == XmlNamespace.dcterms) 
			return kind + 4000;
		if(nsToken == XmlNamespace.dc) 
			return kind + 8000;
		if(nsToken == XmlNamespace.xml) 
			return kind + 12000;
		if(nsToken == XmlNamespace.openxml_markup_compatibility) 
			return kind + 16000;
		return 0;
	}
	/**
	 * Shared instances, so every getType call for one of these type names returns the same state
	 * object.
	 */
	public final CursorState coreProperties=new CorePropsHandler(this);
	public final CursorState keywordsType = new CorePropsElementHandler(this);
	public final CursorState keywordType = new CorePropsKeywordType(this);
	/**
	 * Each call builds a new cursor with a new root handler over the current source stream.
	 */
	public DataSink getSink() throws IOException {
		CorePropsRootHandler rootHandler = new CorePropsRootHandler(this);
		return new XmlCursor(this, parentStream, 0L, rootHandler, 0);
	}
	/**
	 * Drives the whole document into the SAX handler; unlike the debug transform, exceptions reach
	 * the caller.
	 */
	public void toSax(ContentHandler contentHandler) throws IOException, SAXException { 
		SAXOutputHandler outH = new SAXOutputHandler(this);
		outH.setSink(contentHandler);
		DataSink sink=getSink();
		XmlCursor reader=(XmlCursor) sink;
		reader.setEventHandler(outH);
		reader.touchSubtree(true);
	}
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	
	CursorState alternateContentType= null;
	CursorState choiceType= null;
	CursorState fallbackType= null;

	
	/**
	 * A null name yields a new root handler; any name other than the three listed throws.
	 */
	public CursorState getType(String typeName) throws TransformException {
		if(typeName == null)
			return new CorePropsRootHandler(this);		if(typeName.equals("CT_CoreProperties"))
			return coreProperties;
		if(typeName.equals("CT_Keywords"))
			return keywordsType;
		if(typeName.equals("CT_Keyword"))
			return keywordType;
		throw new TransformException("The type "+typeName+" cannot be found");
	}
	int lastCategoryId= -1;
	int lastContentStatusId= -1;
	int lastContentTypeId= -1;
	int lastCreatedId= -1;
	int lastCreatorId= -1;
	int lastDescriptionId= -1;
	int lastIdentifierId= -1;
	int lastKeywordsId= -1;
	int lastLanguageId= -1;
	int lastModifiedById= -1;
	int lastPrintedId= -1;
	
	/**
	 * Returns fixed ids that follow getKind's scheme, such as 4005 for created (dcterms offset
	 * plus kind 5) and 8006 for creator (dc offset plus kind 6); "lang" and unlisted names throw.
	 */
	public int getNameId(String elementName) throws TransformException {
		if(elementName.equals("coreProperties")) return 2001;
		if(elementName.equals("category")) return 2002;
		if(elementName.equals("contentStatus")) return 2003;
		if(elementName.equals("contentType")) return 2004;
		if(elementName.equals("created")) return 4005;
		if(elementName.equals("creator")) return 8006;
		if(elementName.equals("description")) return 8007;
		if(elementName.equals("identifier")) return 8008;
		if(elementName.equals("keywords")) return 2009;
		if(elementName.equals("language")) return 8010;
		if(elementName.equals("lastModifiedBy")) return 2011;
		if(elementName.equals("lastPrinted")) return 2012;
		if(elementName.equals("modified")) return 4013;
		if(elementName.equals("revision")) return 2014;
		if(elementName.equals("subject")) return 8015;
		if(elementName.equals("title")) return 8016;
		if(elementName.equals("version")) return 2017;
		if(elementName.equals("value")) return 2018;
		if(elementName.equals("AlternateContent")) return 16020;
		if(elementName.equals("Choice")) return 16021;
		if(elementName.equals("Fallback")) return 16022;
		throw new TransformException("The element "+elementName+" cannot be found");
	}

	
	
/**
 * Only coreProperties maps to a shared state; every other name gets a new ElementContentType in
 * the core-properties namespace.
 */
public CursorState getTypeViaElement(TransformLookup R, String elementName) throws TransformException {
	if(elementName.equals("coreProperties")) return coreProperties;

	return new ElementContentType(XmlNamespace.openxml_opc_coreprops);
}

	
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_opc_coreprops;
	}
}
