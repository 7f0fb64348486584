/*
 * Maps element names of the 2010 Excel drawing namespace to numeric ids and kinds, and hands out
 * the cursor states that parse them. A caller stores a stream with setSource; getSink or toSax
 * then builds an XmlCursor whose top state is a SingleChildHandler, and that cursor asks getKind,
 * getType and getTypeViaElement how to read each element. The three named handlers are shared per
 * transform, while several foreign types are fetched by the handlers on first use and cached here.
 */
package net.solbero.transform.xsd.ms2010.excel.drawing;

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

@SuppressWarnings("unused")
public final class MS2010ExcelDrawingTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

	// set by the constructor
	public ParentedTransform parentTransform=null;

	// set directly by setSource
	private 	RandomAccessReader sourceStream;
	
	char[] charBuffer = new char[1024];

	// map name to id when traversing
	static HashMap <String, Integer> elementIds = new HashMap <String, Integer>();
	static {
		// Each id must equal its position in elementNames. getKind adds a namespace base to these
		// ids, so renumbering an entry changes the kind constants the handlers compare against.
		elementIds.put("macro", 1);
		elementIds.put("fPublished", 2);
		elementIds.put("cNvPr", 3);
		elementIds.put("cNvContentPartPr", 4);
		elementIds.put("nvContentPartPr", 5);
		elementIds.put("nvPr", 6);
		elementIds.put("xfrm", 7);
		elementIds.put("extLst", 8);
		elementIds.put("id", 9);
		elementIds.put("bwMode", 10);
		elementIds.put("contentPart", 11);
		elementIds.put("AlternateContent", 12);
		elementIds.put("Choice", 13);
		elementIds.put("Fallback", 14);
	}

	// map id to name
	public static final String[] elementNames =
		{
			"Not an element!",
			"macro",
			"fPublished",
			"cNvPr",
			"cNvContentPartPr",
			"nvContentPartPr",
			"nvPr",
			"xfrm",
			"extLst",
			"id",
			"bwMode",
			"contentPart",
			"AlternateContent",
			"Choice",
			"Fallback",
			""
		};

	public MS2010ExcelDrawingTransform(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}

	public void setSource(RandomAccessReader sourceStream) throws IOException {
		this.sourceStream = sourceStream;
	}
	
	public RandomAccessReader getParentStream() {
		return this.sourceStream;
	}
	
	// map sequence of characters to an index
	public int lookupId(StringBuffer buffer, int offset, int len)
		throws TransformException {
		// A name not in the map gives 0, the slot named "Not an element!".
		String key = buffer.substring(offset, offset+len);
		Integer id = elementIds.get(key);
		if (id==null)
			return 0;
		return id;
	}

	// map a namespace and local name to an element kind
	public int getKind(XmlNamespace space, StringBuffer buffer, int offset, int len)
		throws TransformException {
		int id = lookupId(buffer, offset, len);
		
		// A kind is the id plus a per-namespace base. For example, xfrm (id 7) in the drawing
		// namespace gives 2007, and Choice (13) in markup compatibility gives 8013. An unknown
		// local name in a listed namespace yields the bare base, such as 2000, and a namespace not
		// listed here yields 0.
		if (space==XmlNamespace.unknownNamespace)
			return id;
		if (space==XmlNamespace.ms_2010_excel_drawing)
			return id + 2000;
		if (space==XmlNamespace.openxml_office_relref)
			return id + 4000;
		if (space==XmlNamespace.openxml_markup_compatibility)
			return id + 8000;
		return 0;
	}
	
	public DataSink getSink() throws IOException {
		// Each call builds a new cursor that reads the stored source from offset 0 with a new
		// SingleChildHandler as its top state, so setSource must be called first.
		return new XmlCursor(this, sourceStream, 0L, new SingleChildHandler(this), 0);
	}

	public void toSax(ContentHandler sink) throws IOException,SAXException {
		// touchSubtree(true) walks the whole document, turning each parse event into a call on the
		// given ContentHandler.
		SAXOutputHandler saxHandler = new SAXOutputHandler(this);
		saxHandler.setSink(sink);
		XmlCursor cursor = (XmlCursor) getSink();
		cursor.setEventHandler(saxHandler);
		cursor.touchSubtree(true);
	}

	// return the parent transform
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}
	
	// return the appropriate type
	public CursorState getType(String name) throws TransformException {
		// the top level has no type name
		if (name==null)
			return new SingleChildHandler(this);
		
		// Named types are returned as the shared handler instances, so state set on them is seen
		// by every caller. A null name instead gets a new top-level handler on each call, and any
		// other name throws.
		if (name.equals("CT_ApplicationNonVisualDrawingProps"))
			return appNonVisualPropsType;
		if (name.equals("CT_ContentPartNonVisual"))
			return contentPartNonVisualType;
		if (name.equals("CT_ContentPart"))
			return contentPartType;
		
		throw new TransformException("The type "+name+" cannot be found");
	}
	
	public int getNameId(String name) throws TransformException {
		// These are the same numbers getKind computes for these names. Other entries of
		// elementNames, such as macro or id, are not handled here and throw.
		if (name.equals("cNvPr")) return 2003;
		if (name.equals("cNvContentPartPr")) return 2004;
		if (name.equals("nvContentPartPr")) return 2005;
		if (name.equals("nvPr")) return 2006;
		if (name.equals("xfrm")) return 2007;
		if (name.equals("extLst")) return 2008;
		if (name.equals("contentPart")) return 2011;

		if (name.equals("AlternateContent")) return 8012;
		if (name.equals("Choice")) return 8013;
		if (name.equals("Fallback")) return 8014;

		throw new TransformException("The element "+name+" cannot be found");
	}
	
	public CursorState getTypeViaElement(TransformLookup lookup, String elementName) 
	throws TransformException {
		// Only contentPart has a dedicated handler; any other name gets a new generic content
		// state for this namespace.
		if (elementName.equals("contentPart"))
			return contentPartType;
		return new ElementContentType(XmlNamespace.ms_2010_excel_drawing);
	}
	
 	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2010_excel_drawing;
	}

	// CT_ApplicationNonVisualDrawingProps
	public final CursorState appNonVisualPropsType = new ShapeFlagsHandler(this);
	// CT_ContentPartNonVisual
	public final CursorState contentPartNonVisualType = new ContentPartNonVisualType(this);
	// CT_ContentPart
	public final CursorState contentPartType = new ContentPartHandler(this);
	
	// types that are looked up when first needed
	CursorState cNvPrType = null;
	CursorState cNvContentPartPrType = null;
	/**
	 * ContentPartHandler fills transform2DType and extensionListType from the DrawingML main
	 * namespace the first time it meets xfrm or extLst. It fills blackWhiteModeType when it first
	 * writes a bwMode attribute.
	 */
	CursorState transform2DType = null;
	CursorState extensionListType = null;
	CursorState blackWhiteModeType = null;
	CursorState alternateContentType = null;
	CursorState choiceType = null;

	int kindCache = -1;
	int nameIdCache = -1;
	int typeCache = -1;
};
