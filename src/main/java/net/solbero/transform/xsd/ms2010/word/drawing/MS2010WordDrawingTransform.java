/*
 * Maps element names of the 2010 Word drawing and markup-compatibility namespaces to integer
 * kinds, and hands out the CursorState objects that read and write each type. A kind is the table
 * index from attributeIds plus 2000 for the drawing namespace or 4000 for markup compatibility,
 * and the size types in this package compare child kinds against those sums. getSink builds an
 * XmlCursor over the source reader with a DrawingChildrenType at its root, and toSax drives that
 * cursor into a SAX handler. The shared type instances and the lazily fetched foreign types are
 * fields that the size types read and fill.
 */
package net.solbero.transform.xsd.ms2010.word.drawing;

import net.solbero.core.xml.TransformLookup;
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
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2010WordDrawingTransform
        extends XMLTransform
        implements CursorProducingTransform, StreamConsumingTransform
{
	/**
	 * May be null, as it is when the debug transform builds this transform.
	 */
	public ParentedTransform parentTransform = null;
	/**
	 * Null until setSource is called, and getSink passes it to every new cursor.
	 */
	private RandomAccessReader sourceStream;

    char[] scratch = new char[1024];
    /**
     * Maps a local name to its table index, from 1 to 20. Each index matches its position in
     * kindNames, so kindNames[lookupId(name)] gives the name back, and 0 maps to "Not an
     * element!".
     */
    static HashMap<String,Integer> attributeIds = new HashMap<String,Integer>();

    static {
		attributeIds.put ("margin", 1);
		attributeIds.put ("page", 2);
		attributeIds.put ("leftMargin", 3);
		attributeIds.put ("rightMargin", 4);
		attributeIds.put ("insideMargin", 5);
		attributeIds.put ("outsideMargin", 6);
		attributeIds.put ("topMargin", 7);
		attributeIds.put ("bottomMargin", 8);
		attributeIds.put ("pctWidth", 9);
		attributeIds.put ("relativeFrom", 10);
		attributeIds.put ("pctHeight", 11);
		attributeIds.put ("pctPosHOffset", 12);
		attributeIds.put ("pctPosVOffset", 13);
		attributeIds.put ("sizeRelH", 14);
		attributeIds.put ("sizeRelV", 15);
		attributeIds.put ("anchorId", 16);
		attributeIds.put ("editId", 17);
		attributeIds.put ("AlternateContent", 18);
		attributeIds.put ("Choice", 19);
		attributeIds.put ("Fallback", 20);
	}

	/**
	 * Indexed by kind minus its namespace base. Entry 0 stands for no element, and entry 21 is an
	 * empty trailing string.
	 */
	public static final String[] kindNames = {
		"Not an element!",
		"margin",
		"page",
		"leftMargin",
		"rightMargin",
		"insideMargin",
		"outsideMargin",
		"topMargin",
		"bottomMargin",
		"pctWidth",
		"relativeFrom",
		"pctHeight",
		"pctPosHOffset",
		"pctPosVOffset",
		"sizeRelH",
		"sizeRelV",
		"anchorId",
		"editId",
		"AlternateContent",
		"Choice",
		"Fallback",
		""
	};

    /**
     * One instance per transform, returned by both getType and getTypeViaElement, so all sizeRelH
     * and sizeRelV elements share one state object.
     */
    public final CursorState sizeRelHType = new SizeRelHPctWidthType(this);

    public final CursorState sizeRelVType = new SizeRelVPctHeightType(this);

    public final DrawingEnumType sizeRelFromHType = new DrawingEnumType(this);

    public final DrawingEnumAltType sizeRelFromVType = new DrawingEnumAltType(this);

    public final EditIdContentType editIdType = new EditIdContentType(this);

    /**
     * Filled on first use. pctWidthType is fetched by the size types the first time they accept
     * their percentage child.
     */
    CursorState pctWidthType = null;
    CursorState pctHeightType = null;
    CursorState pctPosHType = null;
    CursorState pctPosVType = null;

    int sizeRelHKind = -1;
    int sizeRelVKind = -1;
    int editIdKind = -1;

	public MS2010WordDrawingTransform (ParentedTransform parent)
	{
		parentTransform = parent;
	}

	@Override
	public void setSource (RandomAccessReader child) throws IOException
	{
		sourceStream = child;
	}

	@Override
	public RandomAccessReader getParentStream()
	{
		return sourceStream;
	}
    public int lookupId (StringBuffer buffer, int offset, int length) throws TransformException
    {
        // Copies the range into a String for the lookup. Any name not in the table gives 0.
        String s = buffer.substring (offset, offset + length);

        Integer i = attributeIds.get (s);

        if (i == null) {
            return 0;
        }

        return i.intValue();
    }

	@Override
	public int getKind (XmlNamespace namespaceId, StringBuffer buffer, int offset, int length) throws TransformException
	{
        // For example, "sizeRelH" in the drawing namespace gives 14 + 2000 = 2014, and "Choice" in
        // markup compatibility gives 4019. With no namespace the bare index is returned, and any
        // other namespace gives 0 whatever the name.
        int id = lookupId (buffer, offset, length);
        if (namespaceId == XmlNamespace.unknownNamespace)
            return id;
        if (namespaceId == XmlNamespace.ms_2010_word_drawing)
            return id + 2000;
        if (namespaceId == XmlNamespace.openxml_markup_compatibility)
            return id + 4000;
        return 0;
	}

	@Override
	public DataSink getSink()
		throws IOException
	{
		// Each call returns a new cursor starting at offset 0 of the source, so setSource must
		// have been called first.
		return new XmlCursor (this, sourceStream, 0, new DrawingChildrenType (this), 0);
	}

	@Override
	public void toSax (ContentHandler target)
		throws IOException, org.xml.sax.SAXException
	{
        SAXOutputHandler sax = new SAXOutputHandler (this);

        sax.setSink (target);

        // Get the stream, and set the event handler.
        XmlCursor stream = (XmlCursor) getSink();

        stream.setEventHandler (sax);
		stream.touchSubtree (true);
	}

    @Override
    public ParentedTransform getParentTransform()
    {
        return parentTransform;
    }

    @Override
    public CursorState getType (String namespaceName) throws TransformException
    {
        // A null name yields a new DrawingChildrenType each time, while named types return the
        // shared instances. A name not listed throws.
        if (namespaceName == null) {
            return new DrawingChildrenType (this);
        }

        if (namespaceName.equals ("CT_SizeRelH"))
            return sizeRelHType;
        if (namespaceName.equals ("CT_SizeRelV"))
            return sizeRelVType;
        if (namespaceName.equals ("ST_SizeRelFromH"))
            return sizeRelFromHType;
        if (namespaceName.equals ("ST_SizeRelFromV"))
            return sizeRelFromVType;
        if (namespaceName.equals ("ST_EditId"))
            return editIdType;

        throw new TransformException ("The type " + namespaceName + " cannot be found");
    }

	@Override
	public int getNameId (String childName) throws TransformException
	{
		// Only these nine names resolve, each to the same value getKind gives for its namespace;
		// for example, pctWidth is 9 + 2000 = 2009. Other names in the table, such as margin or
		// editId, throw.
		if (childName.equals ("pctWidth"))
    		return 9 + 2000;

		if (childName.equals ("pctHeight"))
    		return 11 + 2000;

		if (childName.equals ("pctPosHOffset"))
    		return 12 + 2000;

		if (childName.equals ("pctPosVOffset"))
    		return 13 + 2000;

		if (childName.equals ("sizeRelH"))
    		return 14 + 2000;

		if (childName.equals ("sizeRelV"))
    		return 15 + 2000;

		if (childName.equals ("AlternateContent"))
    		return 18 + 4000;

		if (childName.equals ("Choice"))
    		return 19 + 4000;

		if (childName.equals ("Fallback"))
    		return 20 + 4000;

		throw new TransformException ("The element " + childName + " cannot be found");
	}

    @Override
    public CursorState getTypeViaElement (TransformLookup lookup, String childName) throws TransformException
    {

        // Both percentage offsets use the drawing-main ST_Percentage type found through the
        // lookup. Names not listed, including pctWidth and pctHeight, get a new ElementContentType
        // for this namespace.
        if (childName.equals ("pctPosHOffset"))
            return lookup.getForeignType (XmlNamespace.openxml_drawing_main, "ST_Percentage");

        if (childName.equals ("pctPosVOffset"))
            return lookup.getForeignType (XmlNamespace.openxml_drawing_main, "ST_Percentage");

        if (childName.equals ("sizeRelH"))
            return sizeRelHType;

        if (childName.equals ("sizeRelV"))
            return sizeRelVType;


        return new ElementContentType (XmlNamespace.ms_2010_word_drawing);
    }

	@Override
	public XmlNamespace getNamespace()
	{
		return XmlNamespace.ms_2010_word_drawing;
	}
}
