/*
 * Maps element names of the 2008 diagram drawing namespace to numeric kinds and supplies the
 * cursor states for its complex types. It produces an `XmlCursor` over the `RandomAccessReader`
 * given to `setSource`, so `setSource` must come before `getSink` or `toSax`. A kind is the name's
 * index in `elementNames`, plus 2000 in the diagram namespace or 4000 in the markup-compatibility
 * namespace. States such as `GroupShapeType` compare against these ids. Fields for foreign types
 * start null and are filled and cached by the states when first needed.
 */
package net.solbero.transform.xsd.ms2008.drawing.diagram;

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

public final class MS2008DrawingDiagramTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

	public ParentedTransform parentTransform = null;
	private RandomAccessReader source;
	char[] charBuffer = new char[1024];
	/**
	 * Maps a local name to its index in `elementNames`; names not in the map give kind 0.
	 */
	static HashMap<String,Integer> elementKinds = new HashMap();
	static {
		elementKinds.put("cNvPr", 1);
		elementKinds.put("cNvSpPr", 2);
		elementKinds.put("nvSpPr", 3);
		elementKinds.put("spPr", 4);
		elementKinds.put("style", 5);
		elementKinds.put("txBody", 6);
		elementKinds.put("txXfrm", 7);
		elementKinds.put("extLst", 8);
		elementKinds.put("modelId", 9);
		elementKinds.put("cNvGrpSpPr", 10);
		elementKinds.put("nvGrpSpPr", 11);
		elementKinds.put("grpSpPr", 12);
		elementKinds.put("sp", 13);
		elementKinds.put("grpSp", 14);
		elementKinds.put("spTree", 15);
		elementKinds.put("drawing", 16);
		elementKinds.put("relId", 17);
		elementKinds.put("minVer", 18);
		elementKinds.put("dataModelExt", 19);
		elementKinds.put("AlternateContent", 20);
		elementKinds.put("Choice", 21);
		elementKinds.put("Fallback", 22);
	}

	/**
	 * Indexed by kind without the namespace offset, so entry 14 is "grpSp" for kind 2014.
	 */
	public final static String[] elementNames = {
		"Not an element!",
		"cNvPr",
		"cNvSpPr",
		"nvSpPr",
		"spPr",
		"style",
		"txBody",
		"txXfrm",
		"extLst",
		"modelId",
		"cNvGrpSpPr",
		"nvGrpSpPr",
		"grpSpPr",
		"sp",
		"grpSp",
		"spTree",
		"drawing",
		"relId",
		"minVer",
		"dataModelExt",
			
		"AlternateContent",
		"Choice",
		"Fallback",
		""
	};
	/**
	 * Each is created once per transform and handed out by `getType`. `GroupShapeType` passes the
	 * same `groupShapeType` instance for nested groups.
	 */
	public final CursorState shapeNonVisualType = new NonVisualShapeHandler(this);
	public final CursorState shapeType = new PointHandler(this);
	public final CursorState groupShapeNonVisualType = new NonVisualGroupHandler(this);
	public final CursorState groupShapeType = new GroupShapeType(this);
	public final CursorState drawingType = new PresentationHandler(this);
	public final CursorState dataModelExtBlockType = new RelIdsHandler(this);
	/**
	 * These stay null until a state fills them through `getForeignType`, as `GroupShapeType` does
	 * for grpSpPrType and extLstType.
	 */
	CursorState spPrType = null;
	CursorState txBodyType = null;
	CursorState txXfrmType = null;
	CursorState cNvSpPrType = null;
	CursorState modelIdType = null;
	CursorState cNvGrpSpPrType = null;
	CursorState extLstType = null;
	CursorState dataModelExtType = null;
	CursorState grpSpPrType = null;
	CursorState spTreeType = null;
	CursorState fallbackType = null;
	int cachedKind = -1;
	int cachedNameId = -1;
	int cachedOffset = -1;

	public MS2008DrawingDiagramTransform(ParentedTransform p) {
		this.parentTransform = p;
	}

	/** Set the source stream.
	* @param r the source stream
	**/
	public void setSource(RandomAccessReader r) throws IOException {
		source = r;
	}

	public RandomAccessReader getParentStream() {
		return source;
	}

	/**
	 * Example: "grpSp" gives 14, and an unlisted name gives 0.
	 */
	public int kindOf(StringBuffer buffer, int offset, int length) throws TransformException {
		String elementName = buffer.substring(offset, offset + length);
		Integer kind = elementKinds.get(elementName);
		if(kind == null)
			return 0;
		return kind;
	}

	/**
	 * Example: "grpSp" in the diagram namespace gives 2014, and "Choice" in the compatibility
	 * namespace gives 4021. With the unknown namespace the bare kind is returned, and every other
	 * namespace gives 0.
	 */
	public int getKind(XmlNamespace namespace, StringBuffer buffer, int offset, int length) throws TransformException {
		int kind = kindOf(buffer, offset, length);
		if(namespace == XmlNamespace.unknownNamespace)
			return kind;
		if(namespace == XmlNamespace.ms_2008_drawing_diagram)
			return kind + 2000;
		if(namespace == XmlNamespace.openxml_markup_compatibility)
			return kind + 4000;
		// all others are considered unknown elements
		return 0;
	}

	public DataSink getSink() throws IOException {
		// Each call creates a new cursor over the same source, with a new `ChoiceHandler`.
		return new XmlCursor(this, source, 0, new ChoiceHandler(this), 0);
	}


	public void toSax(ContentHandler sink) throws IOException, SAXException {
		SAXOutputHandler out = new SAXOutputHandler(this);
		out.setSink(sink);
		XmlCursor stream = (XmlCursor)getSink();
		stream.setEventHandler(out);
		stream.touchSubtree(true);
	}

	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * A null name gets a new `ChoiceHandler` each call. Listed schema type names return the shared
	 * instances, and any other name throws.
	 */
	public CursorState getType(String typeName) throws TransformException {
		if(typeName == null)
			return new ChoiceHandler(this);
		if(typeName.equals("CT_ShapeNonVisual"))
			return this.shapeNonVisualType;
		if(typeName.equals("CT_Shape"))
			return this.shapeType;
		if(typeName.equals("CT_GroupShapeNonVisual"))
			return this.groupShapeNonVisualType;
		if(typeName.equals("CT_GroupShape"))
			return this.groupShapeType;
		if(typeName.equals("CT_Drawing"))
			return this.drawingType;
		if(typeName.equals("CT_DataModelExtBlock"))
			return this.dataModelExtBlockType;
		throw new TransformException("The type " + typeName + " cannot be found");
	}

	/**
	 * Returns the same ids `getKind` produces, such as 2014 for grpSp. Names not listed here
	 * throw, even those present in `elementKinds` such as modelId.
	 */
	public int getNameId(String name) throws TransformException {
		if (name.equals("cNvPr"))
			return 2001;
		if (name.equals("cNvSpPr"))
			return 2002;
		if (name.equals("nvSpPr"))
			return 2003;
		if (name.equals("spPr"))
			return 2004;
		if (name.equals("style"))
			return 2005;
		if (name.equals("txBody"))
			return 2006;
		if (name.equals("txXfrm"))
			return 2007;
		if (name.equals("extLst"))
			return 2008;
		if (name.equals("cNvGrpSpPr"))
			return 2010;
		if (name.equals("nvGrpSpPr"))
			return 2011;
		if (name.equals("grpSpPr"))
			return 2012;
		if (name.equals("sp"))
			return 2013;
		if (name.equals("grpSp"))
			return 2014;
		if (name.equals("spTree"))
			return 2015;
		if (name.equals("drawing"))
			return 2016;
		if (name.equals("dataModelExt"))
			return 2019;
		if (name.equals("AlternateContent"))
			return 4020;
		if (name.equals("Choice"))
			return 4021;
		if (name.equals("Fallback"))
			return 4022;
		throw new TransformException("The element " + name + " cannot be found");
	}

	/**
	 * Only drawing and dataModelExt have dedicated states here. Any other local name gets a new
	 * generic content type for the diagram namespace.
	 */
	public CursorState getTypeViaElement(TransformLookup lookup, String localName) throws TransformException {
		if(localName.equals("drawing")) 
			return drawingType;
		if(localName.equals("dataModelExt")) 
			return dataModelExtBlockType;
		return new ElementContentType(XmlNamespace.ms_2008_drawing_diagram);
	}

	public XmlNamespace getNamespace() {
		return XmlNamespace.ms_2008_drawing_diagram;
	}
}
