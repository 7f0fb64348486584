/*
 * Maps the shared-types schema's type names, element names and keywords to the state objects and
 * numeric ids the cursor works with. Each simple type name resolves, through getType, to one state
 * object created once per transform, so every element of that type shares that object's fields.
 * Keyword and element text becomes an id through keywordIds, and getKind adds an offset chosen by
 * namespace. getSink opens a cursor on the stream given to setSource at offset 0, and toSax drives
 * such a cursor over the tree into a SAX ContentHandler, so setSource has to run before either.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

public final class OfficeSchemaSharedTypesTransform
extends XMLTransform
implements CursorProducingTransform, StreamConsumingTransform
{

    // Parent state fields
    public ParentedTransform parentTransform = null;
    /**
     * Set by setSource; null until then, and getSink passes it straight to the new cursor.
     */
    private RandomAccessReader parentStream;
    char[] charBuffer = new char[1024];


    /**
     * Keyword text to id. Ids start at 1 and equal positions in keywordNames, which leaves 0 free
     * to mean no keyword. The map is static, so all instances share it.
     */
    static HashMap<String, Integer> keywordIds = new HashMap<>();

/**
 * Reverse table: keywordNames[id] is the keyword with that id; e.g. keywordNames[20] is "true" and
 * keywordIds maps "true" to 20. Slot 0 holds a placeholder.
 */
public static final String[] keywordNames;

static
{
keywordIds.put("gregorian", 1);
keywordIds.put("gregorianUs", 2);
keywordIds.put("gregorianMeFrench", 3);
keywordIds.put("gregorianArabic", 4);
keywordIds.put("hijri", 5);
keywordIds.put("hebrew", 6);
keywordIds.put("taiwan", 7);
keywordIds.put("japan", 8);
keywordIds.put("thai", 9);
keywordIds.put("korea", 10);
keywordIds.put("saka", 11);
keywordIds.put("gregorianXlitEnglish", 12);
keywordIds.put("gregorianXlitFrench", 13);
keywordIds.put("none", 14);
keywordIds.put("hash", 15);
keywordIds.put("custom", 16);
keywordIds.put("rsaAES", 17);
keywordIds.put("rsaFull", 18);
keywordIds.put("typeAny", 19);
keywordIds.put("true", 20);
keywordIds.put("false", 21);
keywordIds.put("on", 22);
keywordIds.put("off", 23);
keywordIds.put("0", 24);
keywordIds.put("1", 25);
keywordIds.put("t", 26);
keywordIds.put("f", 27);
keywordIds.put("", 28);
keywordIds.put("True", 29);
keywordIds.put("False", 30);
keywordIds.put("baseline", 31);
keywordIds.put("superscript", 32);
keywordIds.put("subscript", 33);
keywordIds.put("left", 34);
keywordIds.put("center", 35);
keywordIds.put("right", 36);
keywordIds.put("inside", 37);
keywordIds.put("outside", 38);
keywordIds.put("inline", 39);
keywordIds.put("top", 40);
keywordIds.put("bottom", 41);
keywordIds.put("strict", 42);
keywordIds.put("transitional", 43);
keywordIds.put("AlternateContent", 44);
keywordIds.put("Choice", 45);
keywordIds.put("Fallback", 46);

// The order has to match the ids above one for one; inserting an entry in only one of the two
// places shifts every later keyword written by unmapEnumeration.
keywordNames = new String[] { "Not an element!", "gregorian", "gregorianUs", "gregorianMeFrench", "gregorianArabic", "hijri", "hebrew", "taiwan", "japan", "thai", "korea", "saka", "gregorianXlitEnglish", "gregorianXlitFrench", "none", "hash", "custom", "rsaAES", "rsaFull", "typeAny", "true", "false", "on", "off", "0", "1", "t", "f", "", "True", "False", "baseline", "superscript", "subscript", "left", "center", "right", "inside", "outside", "inline", "top", "bottom", "strict", "transitional", "AlternateContent", "Choice", "Fallback", ""};
}



    // Flyweight elements associated with this transform

    public final StringContentHandler
        stringContentHandler
            = new StringContentHandler(this);

    /**
     * Each of these fields is built once with this transform as owner and is returned by getType
     * for its type name, so all elements of that type share one object and its fields.
     */
    public final BinaryBufferValueHandler
        binaryBufferValueHandler
            = new BinaryBufferValueHandler(this);

    public final BinaryValueHandler
        binaryValueHandler
            = new BinaryValueHandler(this);

    public final EnumContentHandler2
        enumContentHandler2
            = new EnumContentHandler2(this);

    public final EnumerationIndexHandler
        enumerationIndexHandler
            = new EnumerationIndexHandler(this);

    public final EnumContentHandler
        enumContentHandler
            = new EnumContentHandler(this);

    public final CtSSubType
        ctSSubType
            = new CtSSubType(this);

    public final StringTextHandler
        stringTextHandler
            = new StringTextHandler(this);

    public final StringValueHandler
        stringValueHandler
            = new StringValueHandler(this);

    public final SharedTypesIntEnumHandler
        sharedTypesIntEnumHandler
            = new SharedTypesIntEnumHandler(this);

    public final StringLeafHandler
        stringLeafHandler
            = new StringLeafHandler(this);

    public final IntEnumSimpleContentAlt
        intEnumSimpleContentAlt
            = new IntEnumSimpleContentAlt(this);

    public final IntEnumSimpleContent
        intEnumSimpleContent
            = new IntEnumSimpleContent(this);

    public final CtStringType
        ctStringType
            = new CtStringType(this);

    public final SharedTypesLongHandler
        sharedTypesLongHandler
            = new SharedTypesLongHandler(this);

    public final EnumerationValueHandler
        enumerationValueHandler
            = new EnumerationValueHandler(this);

    public final CtSSupType
        ctSSupType
            = new CtSSupType(this);

    public final SharedTypesEnumHandler
        sharedTypesEnumHandler
            = new SharedTypesEnumHandler(this);

    public final EnumValueHandler
        enumValueHandler
            = new EnumValueHandler(this);

    public final IntEnumSimpleContentExt
        intEnumSimpleContentExt
            = new IntEnumSimpleContentExt(this);

    public final CtFTypeType
        ctFTypeType
            = new CtFTypeType(this);

    public final TextValueHandler
        textValueHandler
            = new TextValueHandler(this);

    public final StringSimpleContent
        stringSimpleContent
            = new StringSimpleContent(this);

    public final StringElementHandler
        stringElementHandler
            = new StringElementHandler(this);

    public final StringValueHandler2
        stringValueHandler2
            = new StringValueHandler2(this);

    public final StringContentHandler2
        stringContentHandler2
            = new StringContentHandler2(this);

    CursorState cachedType = null;
    CursorState cachedParentType = null;
    int cachedKind = -1;
    int cachedParentKind = -1;
    int cachedLevel = -1;



    /**
     * parentStream stays null until setSource is called.
     */
    public OfficeSchemaSharedTypesTransform(ParentedTransform parent)
    {
        parentTransform = parent;
    }

    public void setSource(RandomAccessReader reader) throws IOException
    {
        parentStream = reader;
    }

    public RandomAccessReader getParentStream()
    {
        return parentStream;
    }

    /**
     * Copies the span into a String and looks it up exactly; e.g. "left" gives 34, while "TRUE",
     * which is absent, gives 0.
     */
    public int lookupKeyword(StringBuffer buf, int offset, int length)
    throws TransformException
    {
        String key = buf.substring(offset, offset+length);
        Integer keyword = keywordIds.get(key);
        if ( keyword == null )
            return 0;
        return keyword.intValue();
    }

    public int getKind(
        XmlNamespace ns, StringBuffer buf, int offset, int length )
    throws TransformException
    {
        // Ids are banded by namespace: unknown gives the raw id, shared types add 2000, markup
        // compatibility adds 4000, and any other namespace gives 0. For example, "Choice" (45) in
        // markup compatibility gives 4045, while an unlisted name in shared types gives 2000, not
        // 0.
        int keyword = lookupKeyword(buf, offset, length);
        if ( ns == XmlNamespace.unknownNamespace )
            return keyword;
        if ( ns == XmlNamespace.openxml_office_sharedtypes )
            return keyword + 2000;
        if ( ns == XmlNamespace.openxml_markup_compatibility )
            return keyword + 4000;
        return 0;
    }


    // Cursor for the root context of the namespace.

    public DataSink getSink()
    throws IOException
    {
        // Each call builds a fresh cursor starting at offset 0 of the parent stream, with a new
        // root handler.
        return new XmlCursor(this, parentStream, 0L, new RootRejectingHandler(this), 0);
    }

    public void toSax(ContentHandler sink)
    throws IOException, SAXException
    {
        SAXOutputHandler handler = new SAXOutputHandler(this);

        handler.setSink(sink);

        XmlCursor cursor = (XmlCursor)getSink();
        // The SAX handler is installed before touchSubtree, so events raised during that walk
        // reach sink.
        cursor.setEventHandler(handler);
        cursor.touchSubtree(true);
    }


    public ParentedTransform getParentTransform() { return parentTransform; }

    public CursorState getType(String name)
    throws TransformException
    {
        // A null name yields a new root handler on each call, unlike the named types, which return
        // the shared fields.
        if ( name == null )
            return new RootRejectingHandler(this);
        if ( name.equals( "ST_Lang" ) )
            return stringContentHandler;
        if ( name.equals( "ST_HexColorRGB" ) )
            return binaryBufferValueHandler;
        if ( name.equals( "ST_Panose" ) )
            return binaryValueHandler;
        if ( name.equals( "ST_CalendarType" ) )
            return enumContentHandler2;
        if ( name.equals( "ST_AlgClass" ) )
            return enumerationIndexHandler;
        if ( name.equals( "ST_CryptProv" ) )
            return enumContentHandler;
        if ( name.equals( "ST_AlgType" ) )
            return ctSSubType;
        if ( name.equals( "ST_ColorType" ) )
            return stringTextHandler;
        if ( name.equals( "ST_Guid" ) )
            return stringValueHandler;
        if ( name.equals( "ST_OnOff" ) )
            return sharedTypesIntEnumHandler;
        if ( name.equals( "ST_String" ) )
            return stringLeafHandler;
        if ( name.equals( "ST_TrueFalse" ) )
            return intEnumSimpleContentAlt;
        if ( name.equals( "ST_TrueFalseBlank" ) )
            return intEnumSimpleContent;
        if ( name.equals( "ST_UnsignedDecimalNumber" ) )
            return ctStringType;
        if ( name.equals( "ST_TwipsMeasure" ) )
            return sharedTypesLongHandler;
        if ( name.equals( "ST_VerticalAlignRun" ) )
            return enumerationValueHandler;
        if ( name.equals( "ST_Xstring" ) )
            return ctSSupType;
        if ( name.equals( "ST_XAlign" ) )
            return sharedTypesEnumHandler;
        if ( name.equals( "ST_YAlign" ) )
            return enumValueHandler;
        if ( name.equals( "ST_ConformanceClass" ) )
            return intEnumSimpleContentExt;
        if ( name.equals( "ST_UniversalMeasure" ) )
            return ctFTypeType;
        if ( name.equals( "ST_PositiveUniversalMeasure" ) )
            return textValueHandler;
        if ( name.equals( "ST_Percentage" ) )
            return stringSimpleContent;
        if ( name.equals( "ST_FixedPercentage" ) )
            return stringElementHandler;
        if ( name.equals( "ST_PositivePercentage" ) )
            return stringValueHandler2;
        if ( name.equals( "ST_PositiveFixedPercentage" ) )
            return stringContentHandler2;
        // Names are matched exactly; an unlisted name throws rather than returning null.
        throw new TransformException("The type "+name+" cannot be found");
    }

    public int getNameId(String name)
    throws TransformException
    {
        // These ids equal getKind's results for the same names in the markup compatibility
        // namespace: 4000 plus keyword ids 44, 45 and 46. Any other name throws.
        if ( name.equals( "AlternateContent" ) )
            return 4044;
        if ( name.equals( "Choice" ) )
            return 4045;
        if ( name.equals( "Fallback" ) )
            return 4046;
        throw new TransformException("The element "+name+" cannot be found");
    }


    public CursorState getTypeViaElement(TransformLookup root, String name)
    throws TransformException
    {
        // root and name are ignored, and each call returns a new ElementContentType for the
        // shared-types namespace.
        return new ElementContentType(XmlNamespace.openxml_office_sharedtypes);
    }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_office_sharedtypes;
    }
}
