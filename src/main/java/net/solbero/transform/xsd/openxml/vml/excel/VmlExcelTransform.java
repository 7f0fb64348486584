/*
 * Parses the VML Excel namespace by creating XmlCursor objects over a source stream, supplying the
 * cursor state used for each type, and turning element names into integer ids. All names share one
 * table: enumerationValues maps a name to a code from 1 to 91, enumerationNames maps the code
 * back, and getKind adds 2000 or 4000 for the namespace. setSource must be called before getSink
 * or toSax, because the cursor reads the stored stream. The three binding fields are single shared
 * instances, so their per-element state is shared by every element of that type within one
 * transform.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class VmlExcelTransform extends XMLTransform implements
		CursorProducingTransform, StreamConsumingTransform {
    /**
     * Only stored and returned by getParentTransform; it may be null, since VmlExcelDebugTransform
     * passes null.
     */
    public ParentedTransform parentTransform = null;


    /**
     * Set by setSource and read by getSink; it is null until setSource runs.
     */
    private RandomAccessReader parentStream;
    
    public RandomAccessReader getParentStream() {
    	return parentStream;
    }
    

    char[] charBuffer = new char[1024];
	
    /**
     * These are created during field initialization, before the constructor body assigns
     * parentTransform, so the handlers receive the transform before that field is set.
     */
    public final CursorState clientDataBinding = new ObjectTypeHandler(this); 

    public final ExcelSimpleContentHandler cfBinding = new ExcelSimpleContentHandler(this); 

    public final VmlExcelObjectTypeBinding objectTypeBinding = new VmlExcelObjectTypeBinding(this); 

    CursorState cachedType = null;
    CursorState cachedType2 = null;
    CursorState cachedType3 = null;
    int cachedKind = -1;
    int cachedKind2 = -1;
    int cachedKind3 = -1;
    
    /**
     * Static and filled once in the static initializer; each name maps to its index in
     * enumerationNames.
     */
    static HashMap<String, Integer> enumerationValues = new HashMap<String, Integer>();

    
    public int findEnumeration(StringBuffer source, int offset, int length) throws TransformException
    {
    	// Builds a key from the given range of the buffer, and a name not in the table returns 0
    	// rather than throwing. For example, "CF" at offset 5 with length 2 yields 58.
    	String key = source.substring(offset, offset+length);
    	Integer o = enumerationValues.get(key);
    	if (o==null) return 0;
    	return o.intValue();
    }

    public VmlExcelTransform(ParentedTransform trans) 
    {
    	parentTransform = trans;
    }

	/**
	 * Only stores the reader; nothing is read until getSink builds a cursor on it.
	 */
	public void setSource(RandomAccessReader in) throws IOException {
		parentStream = in;
	}

	public int getKind(XmlNamespace ns, StringBuffer source, int offset, int length)throws TransformException {
		// The base code comes from the shared table, and the namespace then picks the offset: no
		// namespace keeps it, VML Excel adds 2000, markup compatibility adds 4000, and any other
		// namespace gives 0. For example, "Anchor" (4) in VML Excel gives 2004, and "Choice" (90)
		// in markup compatibility gives 4090, the same ids getNameId returns.
		int kind = findEnumeration(source, offset, length);

		// no namespace
		if (ns==XmlNamespace.unknownNamespace)
		{
			return kind;
		}
		else if (ns==XmlNamespace.openxml_vml_excel)
		{
			// An unknown name in this namespace still yields 2000, since its base code is 0.
			return kind + 2000;
		}
		else if (ns==XmlNamespace.openxml_markup_compatibility)
		{
			return kind + 4000;
		}
		else
		{			
			return 0;
		}
		
		
	}

	public DataSink getSink() throws IOException {
		// Each call makes a new cursor, starting at offset 0 of the stored stream, with an
		// ExcelChildHandler as its top-level state.
		DataSink sink = new XmlCursor(this, parentStream, 0L, new ExcelChildHandler(this), 0);
		return sink;
	}

	public void toSax(ContentHandler handler) throws IOException, SAXException {
		// The event handler is attached before touchSubtree, so the events of that walk reach the
		// SAX handler.
		SAXOutputHandler h = new SAXOutputHandler(this);
		h.setSink(handler);
		XmlCursor cursor = (XmlCursor)getSink();
		cursor.setEventHandler(h);
		cursor.touchSubtree(true);
	}

	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

    public CursorState getType(String typeId) throws TransformException {
		// A null id gets a fresh ExcelChildHandler each time, the three named types return the
		// shared fields, and any other id throws.
		if (typeId==null) return new ExcelChildHandler(this);
		if (typeId.equals("CT_ClientData")) return clientDataBinding;
		if (typeId.equals("ST_CF")) return cfBinding;
		if (typeId.equals("ST_ObjectType")) return objectTypeBinding;
    	throw new TransformException("The type " + typeId + " cannot be found");
    }

    public int getNameId(String elementName)
    throws TransformException {
		// Each id equals the enumeration code plus 2000 for VML Excel names, for example Anchor 4
		// gives 2004. Codes 69 to 88 have no element id here, so a name such as "Button" throws.
		// If a code changes in the static tables without a matching change to this list, getKind
		// and getNameId disagree.
		if (elementName.equals("ClientData")) return 2001;
		if (elementName.equals("MoveWithCells")) return 2002;
		if (elementName.equals("SizeWithCells")) return 2003;
		if (elementName.equals("Anchor")) return 2004;
		if (elementName.equals("Locked")) return 2005;
		if (elementName.equals("DefaultSize")) return 2006;
		if (elementName.equals("PrintObject")) return 2007;
		if (elementName.equals("Disabled")) return 2008;
		if (elementName.equals("AutoFill")) return 2009;
		if (elementName.equals("AutoLine")) return 2010;
		if (elementName.equals("AutoPict")) return 2011;
		if (elementName.equals("FmlaMacro")) return 2012;
		if (elementName.equals("TextHAlign")) return 2013;
		if (elementName.equals("TextVAlign")) return 2014;
		if (elementName.equals("LockText")) return 2015;
		if (elementName.equals("JustLastX")) return 2016;
		if (elementName.equals("SecretEdit")) return 2017;
		if (elementName.equals("Default")) return 2018;
		if (elementName.equals("Help")) return 2019;
		if (elementName.equals("Cancel")) return 2020;
		if (elementName.equals("Dismiss")) return 2021;
		if (elementName.equals("Accel")) return 2022;
		if (elementName.equals("Accel2")) return 2023;
		if (elementName.equals("Row")) return 2024;
		if (elementName.equals("Column")) return 2025;
		if (elementName.equals("Visible")) return 2026;
		if (elementName.equals("RowHidden")) return 2027;
		if (elementName.equals("ColHidden")) return 2028;
		if (elementName.equals("VTEdit")) return 2029;
		if (elementName.equals("MultiLine")) return 2030;
		if (elementName.equals("VScroll")) return 2031;
		if (elementName.equals("ValidIds")) return 2032;
		if (elementName.equals("FmlaRange")) return 2033;
		if (elementName.equals("WidthMin")) return 2034;
		if (elementName.equals("Sel")) return 2035;
		if (elementName.equals("NoThreeD2")) return 2036;
		if (elementName.equals("SelType")) return 2037;
		if (elementName.equals("MultiSel")) return 2038;
		if (elementName.equals("LCT")) return 2039;
		if (elementName.equals("ListItem")) return 2040;
		if (elementName.equals("DropStyle")) return 2041;
		if (elementName.equals("Colored")) return 2042;
		if (elementName.equals("DropLines")) return 2043;
		if (elementName.equals("Checked")) return 2044;
		if (elementName.equals("FmlaLink")) return 2045;
		if (elementName.equals("FmlaPict")) return 2046;
		if (elementName.equals("NoThreeD")) return 2047;
		if (elementName.equals("FirstButton")) return 2048;
		if (elementName.equals("FmlaGroup")) return 2049;
		if (elementName.equals("Val")) return 2050;
		if (elementName.equals("Min")) return 2051;
		if (elementName.equals("Max")) return 2052;
		if (elementName.equals("Inc")) return 2053;
		if (elementName.equals("Page")) return 2054;
		if (elementName.equals("Horiz")) return 2055;
		if (elementName.equals("Dx")) return 2056;
		if (elementName.equals("MapOCX")) return 2057;
		if (elementName.equals("CF")) return 2058;
		if (elementName.equals("Camera")) return 2059;
		if (elementName.equals("RecalcAlways")) return 2060;
		if (elementName.equals("AutoScale")) return 2061;
		if (elementName.equals("DDE")) return 2062;
		if (elementName.equals("UIObj")) return 2063;
		if (elementName.equals("ScriptText")) return 2064;
		if (elementName.equals("ScriptExtended")) return 2065;
		if (elementName.equals("ScriptLanguage")) return 2066;
		if (elementName.equals("ScriptLocation")) return 2067;
		if (elementName.equals("FmlaTxbx")) return 2068;

		// These three use the markup compatibility offset of 4000 over codes 89 to 91, for example
		// Fallback 91 gives 4091.
		if (elementName.equals("AlternateContent")) return 4089;
		if (elementName.equals("Choice")) return 4090;
		if (elementName.equals("Fallback")) return 4091;

    	// Any name not listed above fails here instead of returning 0, unlike findEnumeration.
    	throw new TransformException("The element " + elementName + " cannot be found");
	}


	public CursorState getTypeViaElement(TransformLookup context, String typeId) throws TransformException {
		// Only "ClientData" maps to the shared client data binding; any other id gets a new
		// ElementContentType for the VML Excel namespace.
		if (typeId.equals("ClientData")) return clientDataBinding;
		return new ElementContentType(XmlNamespace.openxml_vml_excel);
	}

	/**
	 * The same namespace that getKind offsets by 2000.
	 */
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_vml_excel;
	}

	/**
	 * Indexed by enumeration code; index 0 is a placeholder that unmapEnumeration never writes,
	 * because it skips code 0.
	 */
	public static final String[] enumerationNames;
	
	static
	{
		// Each code put here must match the position of the same name in enumerationNames, since
		// the round trip from findEnumeration to unmapEnumeration relies on it.
		enumerationValues.put("ClientData", Integer.valueOf(1));
		enumerationValues.put("MoveWithCells", Integer.valueOf(2));
		enumerationValues.put("SizeWithCells", Integer.valueOf(3));
		enumerationValues.put("Anchor", Integer.valueOf(4));
		enumerationValues.put("Locked", Integer.valueOf(5));
		enumerationValues.put("DefaultSize", Integer.valueOf(6));
		enumerationValues.put("PrintObject", Integer.valueOf(7));
		enumerationValues.put("Disabled", Integer.valueOf(8));
		enumerationValues.put("AutoFill", Integer.valueOf(9));
		enumerationValues.put("AutoLine", Integer.valueOf(10));
		enumerationValues.put("AutoPict", Integer.valueOf(11));
		enumerationValues.put("FmlaMacro", Integer.valueOf(12));
		enumerationValues.put("TextHAlign", Integer.valueOf(13));
		enumerationValues.put("TextVAlign", Integer.valueOf(14));
		enumerationValues.put("LockText", Integer.valueOf(15));
		enumerationValues.put("JustLastX", Integer.valueOf(16));
		enumerationValues.put("SecretEdit", Integer.valueOf(17));
		enumerationValues.put("Default", Integer.valueOf(18));
		enumerationValues.put("Help", Integer.valueOf(19));
		enumerationValues.put("Cancel", Integer.valueOf(20));
		enumerationValues.put("Dismiss", Integer.valueOf(21));
		enumerationValues.put("Accel", Integer.valueOf(22));
		enumerationValues.put("Accel2", Integer.valueOf(23));
		enumerationValues.put("Row", Integer.valueOf(24));
		enumerationValues.put("Column", Integer.valueOf(25));
		enumerationValues.put("Visible", Integer.valueOf(26));
		enumerationValues.put("RowHidden", Integer.valueOf(27));
		enumerationValues.put("ColHidden", Integer.valueOf(28));
		enumerationValues.put("VTEdit", Integer.valueOf(29));
		enumerationValues.put("MultiLine", Integer.valueOf(30));
		enumerationValues.put("VScroll", Integer.valueOf(31));
		enumerationValues.put("ValidIds", Integer.valueOf(32));
		enumerationValues.put("FmlaRange", Integer.valueOf(33));
		enumerationValues.put("WidthMin", Integer.valueOf(34));
		enumerationValues.put("Sel", Integer.valueOf(35));
		enumerationValues.put("NoThreeD2", Integer.valueOf(36));
		enumerationValues.put("SelType", Integer.valueOf(37));
		enumerationValues.put("MultiSel", Integer.valueOf(38));
		enumerationValues.put("LCT", Integer.valueOf(39));
		enumerationValues.put("ListItem", Integer.valueOf(40));
		enumerationValues.put("DropStyle", Integer.valueOf(41));
		enumerationValues.put("Colored", Integer.valueOf(42));
		enumerationValues.put("DropLines", Integer.valueOf(43));
		enumerationValues.put("Checked", Integer.valueOf(44));
		enumerationValues.put("FmlaLink", Integer.valueOf(45));
		enumerationValues.put("FmlaPict", Integer.valueOf(46));
		enumerationValues.put("NoThreeD", Integer.valueOf(47));
		enumerationValues.put("FirstButton", Integer.valueOf(48));
		enumerationValues.put("FmlaGroup", Integer.valueOf(49));
		enumerationValues.put("Val", Integer.valueOf(50));
		enumerationValues.put("Min", Integer.valueOf(51));
		enumerationValues.put("Max", Integer.valueOf(52));
		enumerationValues.put("Inc", Integer.valueOf(53));
		enumerationValues.put("Page", Integer.valueOf(54));
		enumerationValues.put("Horiz", Integer.valueOf(55));
		enumerationValues.put("Dx", Integer.valueOf(56));
		enumerationValues.put("MapOCX", Integer.valueOf(57));
		enumerationValues.put("CF", Integer.valueOf(58));
		enumerationValues.put("Camera", Integer.valueOf(59));
		enumerationValues.put("RecalcAlways", Integer.valueOf(60));
		enumerationValues.put("AutoScale", Integer.valueOf(61));
		enumerationValues.put("DDE", Integer.valueOf(62));
		enumerationValues.put("UIObj", Integer.valueOf(63));
		enumerationValues.put("ScriptText", Integer.valueOf(64));
		enumerationValues.put("ScriptExtended", Integer.valueOf(65));
		enumerationValues.put("ScriptLanguage", Integer.valueOf(66));
		enumerationValues.put("ScriptLocation", Integer.valueOf(67));
		enumerationValues.put("FmlaTxbx", Integer.valueOf(68));
		enumerationValues.put("ObjectType", Integer.valueOf(69));
		enumerationValues.put("Button", Integer.valueOf(70));
		enumerationValues.put("Checkbox", Integer.valueOf(71));
		enumerationValues.put("Dialog", Integer.valueOf(72));
		enumerationValues.put("Drop", Integer.valueOf(73));
		enumerationValues.put("Edit", Integer.valueOf(74));
		enumerationValues.put("GBox", Integer.valueOf(75));
		enumerationValues.put("Label", Integer.valueOf(76));
		enumerationValues.put("LineA", Integer.valueOf(77));
		enumerationValues.put("List", Integer.valueOf(78));
		enumerationValues.put("Movie", Integer.valueOf(79));
		enumerationValues.put("Note", Integer.valueOf(80));
		enumerationValues.put("Pict", Integer.valueOf(81));
		enumerationValues.put("Radio", Integer.valueOf(82));
		enumerationValues.put("RectA", Integer.valueOf(83));
		enumerationValues.put("Scroll", Integer.valueOf(84));
		enumerationValues.put("Spin", Integer.valueOf(85));
		enumerationValues.put("Shape", Integer.valueOf(86));
		enumerationValues.put("Group", Integer.valueOf(87));
		enumerationValues.put("Rect", Integer.valueOf(88));
		enumerationValues.put("AlternateContent", Integer.valueOf(89));
		enumerationValues.put("Choice", Integer.valueOf(90));
		enumerationValues.put("Fallback", Integer.valueOf(91));


		// Index i holds the name whose code is i, for example index 70 is "Button"; the array ends
		// with an empty string after "Fallback" at index 91.
		enumerationNames = new String[] {
				   "Not an element!",
				   "ClientData",
				   "MoveWithCells",
				   "SizeWithCells",
				   "Anchor",
				   "Locked",
				   "DefaultSize",
				   "PrintObject",
				   "Disabled",
				   "AutoFill",
				   "AutoLine",
				   "AutoPict",
				   "FmlaMacro",
				   "TextHAlign",
				   "TextVAlign",
				   "LockText",
				   "JustLastX",
				   "SecretEdit",
				   "Default",
				   "Help",
				   "Cancel",
				   "Dismiss",
				   "Accel",
				   "Accel2",
				   "Row",
				   "Column",
				   "Visible",
				   "RowHidden",
				   "ColHidden",
				   "VTEdit",
				   "MultiLine",
				   "VScroll",
				   "ValidIds",
				   "FmlaRange",
				   "WidthMin",
				   "Sel",
				   "NoThreeD2",
				   "SelType",
				   "MultiSel",
				   "LCT",
				   "ListItem",
				   "DropStyle",
				   "Colored",
				   "DropLines",
				   "Checked",
				   "FmlaLink",
				   "FmlaPict",
				   "NoThreeD",
				   "FirstButton",
				   "FmlaGroup",
				   "Val",
				   "Min",
				   "Max",
				   "Inc",
				   "Page",
				   "Horiz",
				   "Dx",
				   "MapOCX",
				   "CF",
				   "Camera",
				   "RecalcAlways",
				   "AutoScale",
				   "DDE",
				   "UIObj",
				   "ScriptText",
				   "ScriptExtended",
				   "ScriptLanguage",
				   "ScriptLocation",
				   "FmlaTxbx",
				   "ObjectType",
				   "Button",
				   "Checkbox",
				   "Dialog",
				   "Drop",
				   "Edit",
				   "GBox",
				   "Label",
				   "LineA",
				   "List",
				   "Movie",
				   "Note",
				   "Pict",
				   "Radio",
				   "RectA",
				   "Scroll",
				   "Spin",
				   "Shape",
				   "Group",
				   "Rect",
				   "AlternateContent",
				   "Choice",
				   "Fallback",    	      
				   "",
		};
	}

}
