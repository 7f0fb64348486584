/*
 * Describes the custom-properties XML vocabulary to the cursor framework. It maps element local
 * names and namespaces to numeric kinds, hands out the cursor states for CT_Properties and
 * CT_Property, and builds cursors over the stream given to setSource. A kind is the static name
 * index plus an offset per namespace: 2000 for custom properties, 4000 for property types and 8000
 * for markup compatibility, so 'property' in the custom-properties namespace is 2002. getSink
 * starts each cursor at a RootElementHandler, which accepts only Properties and then uses the
 * shared propertiesType state.
 */
package net.solbero.transform.xsd.openxml.office.customprops;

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

public final class OfficeCustomPropsTransform extends XMLTransform implements CursorProducingTransform,
        StreamConsumingTransform {
    CursorState vstreamType = null;
    CursorState cyType = null;
    CursorState errorType = null;
    CursorState guidType = null;
    int arrayName = -1;
    int clsidName = -1;
    int cyName = -1;
    int emptyName = -1;
    int errorName = -1;
    int nullName = -1;
    int vectorName = -1;
    int vstreamName = -1;
    public ParentedTransform parentTransform = null;
    private RandomAccessReader sourceStream;
    char[] textBuffer = new char[1024];

    /**
     * Shared by all instances and filled once in the static block. Its values run from 1 to 42 and
     * index elementNames.
     */
    static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();

    /**
     * Indexed by kind: slot 0 is a placeholder for unknown names, slots 1 to 42 hold the names in
     * the same order as elementKinds, and a final empty string sits at slot 43.
     */
    public static final String[] elementNames;

    /**
     * One instance of each state is created per transform and reused for every Properties or
     * property element that its cursors set up.
     */
    public final CursorState propertiesType = new PropertyHandler(this);

    public final CursorState propertyType = new CustomPropertyElement(this);

    CursorState vectorType = null, arrayType = null, blobType = null, oblobType = null, emptyType = null,
            nullType = null, variantType = null, storageType = null, streamType = null, clsidType = null;

    int propertiesId = -1, propertyId = -1, vectorId = -1, arrayId = -1, blobId = -1, oblobId = -1, emptyId = -1,
            nullId = -1, i1Id = -1, i2Id = -1, i4Id = -1, i8Id = -1, intId = -1, ui1Id = -1, ui2Id = -1, ui4Id = -1,
            ui8Id = -1, uintId = -1, r4Id = -1, r8Id = -1, decimalId = -1, lpstrId = -1, lpwstrId = -1, bstrId = -1,
            dateId = -1, filetimeId = -1, boolId = -1, cyId = -1, errorId = -1, streamId = -1, ostreamId = -1,
            storageId = -1, ostorageId = -1, vstreamId = -1, clsidId = -1, fmtidId = -1;

    static {
        elementKinds.put("Properties", 1);
        elementKinds.put("property", 2);
        elementKinds.put("vector", 3);
        elementKinds.put("array", 4);
        elementKinds.put("blob", 5);
        elementKinds.put("oblob", 6);
        elementKinds.put("empty", 7);
        elementKinds.put("null", 8);
        elementKinds.put("i1", 9);
        elementKinds.put("i2", 10);
        elementKinds.put("i4", 11);
        elementKinds.put("i8", 12);
        elementKinds.put("int", 13);
        elementKinds.put("ui1", 14);
        elementKinds.put("ui2", 15);
        elementKinds.put("ui4", 16);
        elementKinds.put("ui8", 17);
        elementKinds.put("uint", 18);
        elementKinds.put("r4", 19);
        elementKinds.put("r8", 20);
        elementKinds.put("decimal", 21);
        elementKinds.put("lpstr", 22);
        elementKinds.put("lpwstr", 23);
        elementKinds.put("bstr", 24);
        elementKinds.put("date", 25);
        elementKinds.put("filetime", 26);
        elementKinds.put("bool", 27);
        elementKinds.put("cy", 28);
        elementKinds.put("error", 29);
        elementKinds.put("stream", 30);
        elementKinds.put("ostream", 31);
        elementKinds.put("storage", 32);
        elementKinds.put("ostorage", 33);
        elementKinds.put("vstream", 34);
        elementKinds.put("clsid", 35);
        elementKinds.put("fmtid", 36);

        elementKinds.put("pid", 37);
        elementKinds.put("name", 38);
        elementKinds.put("linkTarget", 39);

        // AlternateContent, Choice and Fallback come from the markup-compatibility namespace. With
        // its 8000 offset they become kinds 8040, 8041 and 8042, the values PropertyHandler passes
        // to readElementWithMC.
        elementKinds.put("AlternateContent", 40);

        elementKinds.put("Choice", 41);
        elementKinds.put("Fallback", 42);

        elementNames = new String[] { "Not an element!", "Properties", "property", "vector", "array", "blob", "oblob",
                "empty", "null", "i1", "i2", "i4", "i8", "int", "ui1", "ui2", "ui4", "ui8", "uint", "r4", "r8",
                "decimal", "lpstr", "lpwstr", "bstr", "date", "filetime", "bool", "cy", "error", "stream", "ostream",
                "storage", "ostorage", "vstream", "clsid", "fmtid", "pid", "name", "linkTarget", "AlternateContent",
                "Choice", "Fallback", "" };
    }

    public OfficeCustomPropsTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader stream) throws IOException {
        sourceStream = stream;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    /**
     * Copies the name out of the buffer and looks it up; a name not in the map yields 0, the
     * placeholder slot of elementNames.
     */
    public int lookupElementKind(StringBuffer buf, int nameOffset, int nameLen) throws TransformException {
        String key = buf.substring(nameOffset, nameOffset + nameLen);
        Integer result = elementKinds.get(key);
        return (result == null) ? 0 : result.intValue();
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int nameOffset, int nameLen) throws TransformException {
        // The offset depends only on the namespace, so an unknown name in the custom-properties
        // namespace still gets 2000, while a name in any namespace not listed here gets 0.
        // Example: 'vector' in the property-types namespace is 3 + 4000 = 4003.
        int kind = lookupElementKind(buf, nameOffset, nameLen);
        if (namespace == XmlNamespace.unknownNamespace)
            return kind;
        else if (namespace == XmlNamespace.openxml_office_customprops)
            return kind + 2000;
        else if (namespace == XmlNamespace.openxml_office_proptypes)
            return kind + 4000;
        else if (namespace == XmlNamespace.openxml_markup_compatibility)
            return kind + 8000;
        else
            return 0;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new cursor with its own RootElementHandler, so every cursor can read
        // the root element once.
        return new XmlCursor(this, sourceStream, 0, new RootElementHandler(this), 0);
    }

    @Override
    public void toSax(ContentHandler contentHandler) throws IOException, SAXException {
        // Uses the same wiring as the debug transform: a SAX output handler feeds the content
        // handler, the cursor's events go into it, and then the whole subtree is walked.
        SAXOutputHandler outputHandler = new SAXOutputHandler(this);
        outputHandler.setSink(contentHandler);
        XmlCursor cursor = (XmlCursor) getSink();
        cursor.setEventHandler(outputHandler);
        cursor.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public CursorState getType(String simpleTypeName) throws TransformException {
        // A null name asks for the root state, which is created fresh each time; any name other
        // than the two complex types throws.
        if (simpleTypeName == null)
            return new RootElementHandler(this);
        if (simpleTypeName.equals("CT_Properties"))
            return propertiesType;
        if (simpleTypeName.equals("CT_Property"))
            return propertyType;
        throw new TransformException("The type " + simpleTypeName + " cannot be found");
    }

    @Override
    public int getNameId(String nameString) throws TransformException {
        // Ids match getKind: 2000 plus the static index for custom-properties elements, 4000 for
        // property types and 8000 for markup compatibility. OR acts as addition wherever the
        // index's bits are clear in the offset, as in 2000 | 2 = 2002, 4000 | 31 = 4031 and 8000 |
        // 40 = 8040.
        if (nameString.equals("Properties"))
            return 2000 | 1;
        if (nameString.equals("property"))
            return 2000 | 2;
        if (nameString.equals("vector"))
            return 4000 | 3;
        if (nameString.equals("array"))
            return 4000 | 4;
        if (nameString.equals("blob"))
            return 4000 | 5;
        if (nameString.equals("oblob"))
            return 4000 | 6;
        if (nameString.equals("empty"))
            return 4000 | 7;
        if (nameString.equals("null"))
            return 4000 | 8;
        if (nameString.equals("i1"))
            return 4000 | 9;
        if (nameString.equals("i2"))
            return 4000 | 10;
        if (nameString.equals("i4"))
            return 4000 | 11;
        if (nameString.equals("i8"))
            return 4000 | 12;
        if (nameString.equals("int"))
            return 4000 | 13;
        if (nameString.equals("ui1"))
            return 4000 | 14;
        if (nameString.equals("ui2"))
            return 4000 | 15;
        if (nameString.equals("ui4"))
            return 4000 | 16;
        if (nameString.equals("ui8"))
            return 4000 | 17;
        if (nameString.equals("uint"))
            return 4000 | 18;
        if (nameString.equals("r4"))
            return 4000 | 19;
        if (nameString.equals("r8"))
            return 4000 | 20;
        if (nameString.equals("decimal"))
            return 4000 | 21;
        if (nameString.equals("lpstr"))
            return 4000 | 22;
        if (nameString.equals("lpwstr"))
            return 4000 | 23;
        if (nameString.equals("bstr"))
            return 4000 | 24;
        if (nameString.equals("date"))
            return 4000 | 25;
        if (nameString.equals("filetime"))
            return 4000 | 26;
        if (nameString.equals("bool"))
            return 4000 | 27;
        if (nameString.equals("cy"))
            return 4000 | 28;
        if (nameString.equals("error"))
            return 4000 | 29;
        if (nameString.equals("stream"))
            return 4000 | 30;
        if (nameString.equals("ostream"))
            return 4000 | 31;
        // 4000 already has the 32 bit set, so 4000 | 32 would collapse to 4000. Addition yields
        // 4032 for storage and keeps these ids in step with getKind.
        if (nameString.equals("storage"))
            return 4000 + 32;
        if (nameString.equals("ostorage"))
            return 4000 + 33;
        if (nameString.equals("vstream"))
            return 4000 + 34;
        if (nameString.equals("clsid"))
            return 4000 + 35;
        if (nameString.equals("AlternateContent"))
            return 8000 | 40;
        if (nameString.equals("Choice"))
            return 8000 | 41;
        if (nameString.equals("Fallback"))
            return 8000 | 42;
        // Names not listed here, among them fmtid, pid, name and linkTarget, throw instead of
        // returning 0.
        throw new TransformException("The element " + nameString + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup lookup, String localName) throws TransformException {
        // Only Properties maps to a schema state; every other local name gets a new generic
        // content state for the custom-properties namespace.
        if (localName.equals("Properties"))
            return propertiesType;
        else
            return new ElementContentType(XmlNamespace.openxml_office_customprops);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_office_customprops;
    }
}
