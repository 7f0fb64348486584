/*
 * Turns chart and markup-compatibility element names into numeric kinds and supplies the
 * CursorState objects that handle each schema type. getKind adds 2000 for the chart namespace and
 * 4000 for markup compatibility to the tagIds number. getNameId returns the same combined values,
 * which is how ShapePropertiesType recognises spPr as 2002 and AlternateContent, Choice and
 * Fallback as 4011 to 4013. getSink builds a new XmlCursor over the parent stream rooted at a
 * ChoiceHandler, and toSax drives that cursor into a SAX sink, so setSource must be called first.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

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

public final class MS2007DrawingChartTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
	public ParentedTransform parentTransform = null;
	private RandomAccessReader parentStream;
	char[] charBuffer = new char[1024];
	/**
	 * Static, and shared by every transform instance; the ids also index tagNames.
	 */
	static HashMap<String, Integer> tagIds = new HashMap<String, Integer>();

	/**
	 * Indexed by tagIds value: slot 0 is a placeholder for names not in the table, tagNames[10] is
	 * "style", and the final empty entry sits past the last id, 13.
	 */
	public static final String[] tagNames;
	static {
		tagIds.put("val", 1);
		tagIds.put("spPr", 2);
		tagIds.put("dropZoneFilter", 3);
		tagIds.put("dropZoneCategories", 4);
		tagIds.put("dropZoneData", 5);
		tagIds.put("dropZoneSeries", 6);
		tagIds.put("dropZonesVisible", 7);
		tagIds.put("pivotOptions", 8);
		tagIds.put("invertSolidFillFmt", 9);
		tagIds.put("style", 10);
		tagIds.put("AlternateContent", 11);
		tagIds.put("Choice", 12);
		tagIds.put("Fallback", 13);
		tagNames = new String[] 
		                      {"Not an element!", "val", "spPr", "dropZoneFilter", "dropZoneCategories", "dropZoneData", "dropZoneSeries", 
		                       "dropZonesVisible", "pivotOptions", "invertSolidFillFmt", "style", "AlternateContent", "Choice", "Fallback", ""};
	}

	/**
	 * Single shared handlers returned by getType and getTypeViaElement, so fields such as dirty or
	 * value exist once per type rather than once per element.
	 */
	public final CursorState boolTrueType = new BooleanTrueType(this);
	public final CursorState boolFalseType = new BooleanFalseType(this);
	public final CursorState invertSolidFillType = new ShapePropertiesType(this);
	public final CursorState pivotOptionsType = new SequenceHandler(this);
	public final CursorState styleType = new ValAttributeHandler(this);
	public final TextContentHandler styleSimpleType = new TextContentHandler(this);

	/**
	 * ShapePropertiesType fills currentType lazily with the DrawingML shape properties type and
	 * then reuses it for every later spPr.
	 */
	CursorState currentType = null;
	CursorState lastType = null;
	CursorState parentType = null;

	int pendingKind = -1;
	int pendingNameId = -1;
	int pendingElementId = -1;

	public MS2007DrawingChartTransform (ParentedTransform parent) {
		parentTransform = parent;
	}

	@Override
	public void setSource (RandomAccessReader parent) throws IOException {
		parentStream = parent;
	}

	@Override
	public RandomAccessReader getParentStream () {
		return parentStream;
	}

	/**
	 * Copies the characters from offset to offset + length out of the buffer and looks them up. A
	 * name missing from tagIds gives 0, and a range past the buffer makes substring throw.
	 */
	public int lookupId (StringBuffer string, int offset, int length) throws TransformException {
		String id = string.substring(offset, offset + length);
	
		Integer id2 = tagIds.get(id);
	
		if (id2 == null) {
			return 0;
		} else {
			return id2.intValue();
		}
	}

	/**
	 * For example, "style" in the chart namespace gives 10 + 2000 = 2010, and "Choice" under
	 * markup compatibility gives 4012. An unlisted name in the chart namespace gives 2000, and any
	 * name in another namespace gives 0.
	 */
	@Override
	public int getKind (XmlNamespace nsContext, StringBuffer string, int offset, int length) throws TransformException {
		int id = lookupId(string, offset, length);
	
		if (nsContext == XmlNamespace.unknownNamespace) {
			return id;
		} else if (nsContext == XmlNamespace.ms_2007_drawing_chart) {
			return id + 2000;
		} else if (nsContext == XmlNamespace.openxml_markup_compatibility) {
			return id + 4000;
		} else {
			return 0;
		}
	}

	/**
	 * Each call creates a new cursor starting at position 0 with a new ChoiceHandler as its root
	 * type.
	 */
	@Override
	public DataSink getSink () throws IOException {
		return new XmlCursor(this, parentStream, 0L, new ChoiceHandler(this), 0);
	}

	/**
	 * Wires a SAXOutputHandler to a new cursor and touches the whole subtree, sending every event
	 * to the sink.
	 */
	@Override
	public void toSax (ContentHandler sink) throws IOException, SAXException {
		SAXOutputHandler output = new SAXOutputHandler(this);
		output.setSink(sink);
		XmlCursor output2 = (XmlCursor)this.getSink();
		output2.setEventHandler(output);
		output2.touchSubtree(true);
	}

	@Override
	public ParentedTransform getParentTransform () {
		return parentTransform;
	}

	/**
	 * A null name gives a new ChoiceHandler on every call, and the six listed names give the
	 * shared handlers. Any other name throws a TransformException that names the type.
	 */
	@Override
	public CursorState getType (String tnsName) throws TransformException {
		if (tnsName == null)
			return new ChoiceHandler(this);
		else if (tnsName.equals("CT_BooleanTrue"))
			return boolTrueType;
		else if (tnsName.equals("CT_BooleanFalse"))
			return boolFalseType;
		else if (tnsName.equals("CT_InvertSolidFillFmt"))
			return invertSolidFillType;
		else if (tnsName.equals("CT_PivotOptions"))
			return pivotOptionsType;
		else if (tnsName.equals("CT_Style"))
			return styleType;
		else if (tnsName.equals("ST_Style"))
			return styleSimpleType;
		else
			throw new TransformException("The type " + tnsName + " cannot be found");
	}

	/**
	 * Covers element names only, not "val", and always agrees with getKind for the same name and
	 * namespace. Unlisted names throw instead of returning 0.
	 */
	@Override
	public int getNameId (String ns) throws TransformException {
		if (ns.equals("spPr"))
			return 2002;
		else if (ns.equals("dropZoneFilter"))
			return 2003;
		else if (ns.equals("dropZoneCategories"))
			return 2004;
		else if (ns.equals("dropZoneData"))
			return 2005;
		else if (ns.equals("dropZoneSeries"))
			return 2006;
		else if (ns.equals("dropZonesVisible"))
			return 2007;
		else if (ns.equals("pivotOptions"))
			return 2008;
		else if (ns.equals("invertSolidFillFmt"))
			return 2009;
		else if (ns.equals("style"))
			return 2010;
		else if (ns.equals("AlternateContent"))
			return 4011;
		else if (ns.equals("Choice"))
			return 4012;
		else if (ns.equals("Fallback"))
			return 4013;
		else
			throw new TransformException("The element " + ns + " cannot be found");
	}

	/**
	 * Only three element names have dedicated handlers. Any other element gets a new generic
	 * ElementContentType bound to the chart namespace.
	 */
	@Override
	public CursorState getTypeViaElement (TransformLookup resolver, String name) throws TransformException {
		if (name.equals("pivotOptions"))
			return pivotOptionsType;
		else if (name.equals("invertSolidFillFmt"))
			return invertSolidFillType;
		else if (name.equals("style"))
			return styleType;
		else
			return new ElementContentType(XmlNamespace.ms_2007_drawing_chart);
	}

	@Override
	public XmlNamespace getNamespace () {
		return XmlNamespace.ms_2007_drawing_chart;
	}
}
