/*
 * Reads a Word group XML schema. Each element's local name maps to an index, and a base per
 * namespace is added to that index to form a kind number. Bases are: group 2000, DrawingML main
 * 4000, shape 8000, picture 12000, WordprocessingML 16000, markup compatibility 20000, unknown
 * namespace 0. getNameId returns the fixed kind for each known name, using the same scheme.
 * getSink creates an XmlCursor over the source with WordGroupHandler2 as the root state, so
 * setSource must be called before getSink or toSax. Type lookups return one of two shared reader
 * states, a new root handler, or a generic content type.
 */
package net.solbero.transform.xsd.ms2010.word.group;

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

public final class MS2010WordGroupTransform extends XMLTransform
implements CursorProducingTransform, StreamConsumingTransform
{
	public ParentedTransform parentTransform = null;
	private RandomAccessReader source;
	char[] charBuffer = new char[1024];

    /**
     * Its ids match the positions in elementNames, so elementNames[elementIds.get(n)] gives n back
     * for every listed name.
     */
    static HashMap<String, Integer> elementIds;
	static {
		elementIds = new HashMap<String,Integer>();
		elementIds.put("cNvPr", 1);
		elementIds.put("cNvFrPr", 2);
		elementIds.put("xfrm", 3);
		elementIds.put("graphic", 4);
		elementIds.put("extLst", 5);
		elementIds.put("cNvGrpSpPr", 6);
		elementIds.put("grpSpPr", 7);
		elementIds.put("wsp", 8);
		elementIds.put("grpSp", 9);
		elementIds.put("graphicFrame", 10);
		elementIds.put("pic", 11);
		elementIds.put("contentPart", 12);
		elementIds.put("wgp", 13);
		elementIds.put("AlternateContent", 14);
		elementIds.put("Choice", 15);
		elementIds.put("Fallback", 16);
	}

	/**
	 * Index 0 is a placeholder, so real ids start at 1; the last entry, at index 17, is an empty
	 * string.
	 */
	public static final String[] elementNames = { "Not an element!",
		"cNvPr", "cNvFrPr", "xfrm", "graphic", "extLst",
		"cNvGrpSpPr", "grpSpPr", "wsp", "grpSp",
		"graphicFrame", "pic", "contentPart", "wgp",
		"AlternateContent", "Choice", "Fallback",
		"" };

	/**
	 * This instance and groupType are shared and returned by every matching lookup, not created
	 * again each time.
	 */
	public final CursorState graphicFrameType = new GraphicFrameReader(this);
	public final CursorState groupType = new GroupShapeReader(this);
	CursorState groupShapeType = null;
	CursorState pictureType = null;
	CursorState contentPartType = null;
	CursorState choiceType = null;
	CursorState fallbackType = null;
	CursorState shapeType = null;
	CursorState alternateContentType = null;
	CursorState graphicType = null;
	CursorState propertiesType = null;
	CursorState transformType = null;
	CursorState extLstType = null;
	CursorState nonVisualType = null;

	int pictureKind = -1;
	int graphicKind = -1;
	int contentPartKind = -1;
	int groupKind = -1;
	int shapeKind = -1;
	int wordmlKind = -1;
	int alternateKind = -1;

	public MS2010WordGroupTransform(ParentedTransform parent) {
		parentTransform = parent;
	}

	public void setSource(RandomAccessReader in) throws IOException
	{
		source = in;
	}

	public RandomAccessReader getParentStream()
	{
		return source;
	}

	/**
	 * Takes the name span out of the buffer as a string. A listed name gives its id (for example
	 * "wsp" gives 8), and any other name gives 0.
	 */
	public int getElementId(StringBuffer name, int offset, int length) throws TransformException
	{
		int kindId;
		String elementName = name.substring(offset, offset + length);
		Integer elementId = elementIds.get(elementName);
		if (elementId == null) {
			kindId = 0;
		}
		else {
			kindId = elementId.intValue();
		}

		return kindId;
	}

	/**
	 * Example: "pic" in the picture namespace gives 11 + 12000 = 12011. An unlisted name in the
	 * group namespace gives 2000. Any namespace not tested here gives 0, whatever the name.
	 */
	public int getKind(XmlNamespace ns, StringBuffer name, int offset, int length) throws TransformException
	{
		int kindId = getElementId(name, offset, length);

		if (ns == XmlNamespace.ms_2010_word_group) {
			return kindId + 2000;
		}
		if (ns == XmlNamespace.unknownNamespace) {
			return kindId;
		}
		if (ns == XmlNamespace.openxml_markup_compatibility) {
			return kindId + 20000;
		}
		if (ns == XmlNamespace.ms_2010_word_wordml) {
			return kindId + 16000;
		}
		if (ns == XmlNamespace.openxml_drawing_main) {
			return kindId + 4000;
		}
		if (ns == XmlNamespace.openxml_drawing_picture) {
			return kindId + 12000;
		}
		if (ns == XmlNamespace.ms_2010_word_shape) {
			return kindId + 8000;
		}
		return 0;
	}

	public DataSink getSink() throws IOException
	{
		// Each call makes a new cursor that starts at position 0 with a fresh root handler over
		// the current source.
		return new XmlCursor(this, source, 0L, new WordGroupHandler2(this), 0);
	}

	/**
	 * Runs the whole document through a SAX output handler to the given sink, touching the full
	 * subtree.
	 */
	public void toSax(ContentHandler sink) throws IOException, SAXException {
		SAXOutputHandler handler = new SAXOutputHandler(this);
		handler.setSink(sink);
		XmlCursor cursor = (XmlCursor)getSink();
		cursor.setEventHandler(handler);
		cursor.touchSubtree(true);
	}

	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * A null name gives a new root handler on each call. The two named types return shared
	 * instances, and any other name throws.
	 */
	public CursorState getType(String name) throws TransformException
	{
		if (name == null) {
			return new WordGroupHandler2(this);
		}

		if (name.equals("CT_GraphicFrame")) {
			return graphicFrameType;
		}

		if (name.equals("CT_WordprocessingGroup")) {
			return groupType;
		}

		throw new TransformException("The type " + name + " cannot be found");
	}

	/**
	 * Each result is the namespace base plus the element index: cNvPr is 2000 + 1, graphic is 4000
	 * + 4, contentPart is 16000 + 12 and Choice is 20000 + 15. Unknown names throw instead of
	 * returning 0.
	 */
	public int getNameId(String name) throws TransformException
	{
		if (name.equals("cNvPr")) {
			return 2001;
		}

		if (name.equals("cNvFrPr")) {
			return 2002;
		}

		if (name.equals("xfrm")) {
			return 2003;
		}

		if (name.equals("graphic")) {
			return 4004;
		}

		if (name.equals("extLst")) {
			return 2005;
		}

		if (name.equals("cNvGrpSpPr")) {
			return 2006;
		}

		if (name.equals("grpSpPr")) {
			return 2007;
		}

		if (name.equals("wsp")) {
			return 8008;
		}

		if (name.equals("grpSp")) {
			return 2009;
		}

		if (name.equals("graphicFrame")) {
			return 2010;
		}

		if (name.equals("pic")) {
			return 12011;
		}

		if (name.equals("contentPart")) {
			return 16012;
		}

		if (name.equals("wgp")) {
			return 2013;
		}

		if (name.equals("AlternateContent")) {
			return 20014;
		}

		if (name.equals("Choice")) {
			return 20015;
		}

		if (name.equals("Fallback")) {
			return 20016;
		}

		throw new TransformException("The element " + name + " cannot be found");
	}

	/**
	 * Only "wgp" maps to the shared group reader. Every other name gets a new generic content type
	 * in the group namespace.
	 */
	public CursorState getTypeViaElement(TransformLookup transformLookup, String name) throws TransformException
	{
		if (name.equals("wgp")) {
			return groupType;
		}

		return new ElementContentType(XmlNamespace.ms_2010_word_group);
	}

	public XmlNamespace getNamespace()
	{
		return XmlNamespace.ms_2010_word_group;
	}

}
