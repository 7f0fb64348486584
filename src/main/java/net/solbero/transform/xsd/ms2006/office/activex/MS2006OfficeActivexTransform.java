/*
 * Maps element names of the ActiveX control schema to numeric kinds and builds the cursor that
 * reads such a document. Names resolve to ids 1-17 through a static table, and getKind offsets
 * that id by namespace: 2000 for the ActiveX namespace, 4000 for relationship references and 8000
 * for markup compatibility. That gives codes such as 2011, which the per-element states switch on.
 * setSource must run before getSink or toSax, because each cursor reads that source from offset 0,
 * starting in an ObjectChildHandler. The shared state objects in the final fields are what getType
 * and getTypeViaElement hand out.
 */
package net.solbero.transform.xsd.ms2006.office.activex;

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

public final class MS2006OfficeActivexTransform extends XMLTransform
        implements CursorProducingTransform,StreamConsumingTransform {
    public ParentedTransform parentTransform = null;
    /**
     * Set only by setSource; getSink passes it to every new cursor, so it must be set first.
     */
    private RandomAccessReader sourceStream;

    char[] charBuffer = new char[1024];
    /**
     * Shared by all instances and filled once by the static block; lookupId reads it, and a name
     * not in the table counts as id 0.
     */
    static HashMap<String,Integer> elementIds = new HashMap<String,Integer>();

    static {
        elementIds.put("ocx",1);
        elementIds.put("ocxPr",2);
        elementIds.put("classid",3);
        elementIds.put("license",4);
        elementIds.put("id",5);
        elementIds.put("persistence",6);
        elementIds.put("persistPropertyBag",7);
        elementIds.put("persistStream",8);
        elementIds.put("persistStreamInit",9);
        elementIds.put("persistStorage",10);
        elementIds.put("font",11);
        elementIds.put("picture",12);
        elementIds.put("name",13);
        elementIds.put("value",14);
        elementIds.put("AlternateContent",15);
        elementIds.put("Choice",16);
        elementIds.put("Fallback",17);
    }

    /**
     * Indexed by the same ids as elementIds, so elementNames[11] is "font"; index 0 is the
     * placeholder for id 0, and the empty string sits at 18, past the last id.
     */
    public static final String[] elementNames = {
        "Not an element!","ocx","ocxPr","classid","license","id","persistence",
        "persistPropertyBag","persistStream","persistStreamInit","persistStorage",
        "font","picture","name","value","AlternateContent","Choice","Fallback",
        ""
    };

    public MS2006OfficeActivexTransform(final ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(final RandomAccessReader sourceStream) throws IOException {
        this.sourceStream = sourceStream;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    /**
     * Copies characters [startAt, startAt+length) into a String for the lookup; "ocxPr" gives 2,
     * and any name not in the table gives 0.
     */
    public int lookupId(final StringBuffer buffer, int startAt, int length) throws TransformException {
        String contents = buffer.substring(startAt,startAt+length);
        Integer id = elementIds.get(contents);
        if (id == null) return 0;
        return id.intValue();
    }

    @Override
    public int getKind(final XmlNamespace namespace, final StringBuffer stringBuffer, int startAt, int length) throws TransformException {
        // Example: "font" in the ActiveX namespace gives 11+2000 = 2011, and "Choice" in the
        // markup-compatibility namespace gives 16+8000 = 8016. An unknown namespace keeps the bare
        // id, and any other known namespace gives 0 even for a listed name.
        int kind = lookupId(stringBuffer,startAt,length);
        if (namespace == XmlNamespace.unknownNamespace)
            return kind;

        if (namespace == XmlNamespace.ms_2006_office_activex)
            return kind+2000;
        if (namespace == XmlNamespace.openxml_office_relref)
            return kind+4000;
        if (namespace == XmlNamespace.openxml_markup_compatibility)
            return kind+8000;
        return 0;
    }

    /**
         * Get access to a section of the content.
         */
    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a fresh cursor at position 0 with a new ObjectChildHandler as its top
        // state, so two calls give two independent walks over the same source.
        XmlCursor cursor = new XmlCursor(this,sourceStream,0L,new ObjectChildHandler(this),0);
        return cursor;
    }

    @Override
    public void toSax(final ContentHandler handler) throws IOException,SAXException {
        SAXOutputHandler sax = new SAXOutputHandler(this);
        sax.setSink(handler);

        // The SAXOutputHandler must be set as the cursor's event handler before touchSubtree(true)
        // walks the tree, since that handler forwards the events to the given ContentHandler.
        XmlCursor topCursor = (XmlCursor)getSink();
        topCursor.setEventHandler(sax);

        topCursor.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /* String operations */
    @Override
    public CursorState getType(final String type) throws TransformException {
        // A null type gives a new ObjectChildHandler each time, while the named types return the
        // shared instances held in the final fields below; any other name throws.
        if (type == null) return new ObjectChildHandler(this);
        else if (type.equals("CT_Ocx")) return ocxType;
        else if (type.equals("CT_OcxPr")) return ocxPropertyType;
        else if (type.equals("CT_Font")) return fontType;
        else if (type.equals("CT_Picture")) return pictureType;
        else if (type.equals("ST_String")) return stringType;
        else if (type.equals("ST_Persistence")) return persistenceType;
        else throw new TransformException("The type "+type+" cannot be found");
    }

    @Override
    public int getNameId(final String name) throws TransformException {
        // The ids match getKind's results for the same names: ActiveX names take the 2000 offset
        // (ocx, id 1, gives 2001), and the compatibility elements take 8000 (AlternateContent, id
        // 15, gives 8015). Any name outside these seven throws.
        if (name.equals("ocx")) return 2001;
        else if (name.equals("ocxPr")) return 2002;
        else if (name.equals("font")) return 2011;
        else if (name.equals("picture")) return 2012;
        else if (name.equals("AlternateContent")) return 8015;
        else if (name.equals("Choice")) return 8016;
        else if (name.equals("Fallback")) return 8017;
        else throw new TransformException("The element "+name+" cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(final TransformLookup parent, final String elementName) throws TransformException {
        // Only "ocx" maps to a shared state object; elementName must not be null, since equals is
        // called on it.
        if (elementName.equals("ocx")) return ocxType;

        // Any other element gets a generic element type in this namespace
        return new ElementContentType(XmlNamespace.ms_2006_office_activex);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2006_office_activex;
    }

    /**
     * Created once per transform and returned by getType, so field values set on one of these
     * objects are seen by every caller that looks up the same type.
     */
    public final CursorState ocxType = new ObjectElementHandler(this);
    public final CursorState ocxPropertyType = new OcxPropertyType(this);
    public final CursorState fontType = new ActivexPersistence(this);
    public final CursorState pictureType = new PictureRelIdType(this);
    public final StringValueHandler stringType = new StringValueHandler(this);
    public final EnumValueHandler persistenceType = new EnumValueHandler(this);
    CursorState currentType = null;
    CursorState pendingType = null;

    int ocxNameIndex = -1;
    int ocxPropertyNameIndex = -1;
    int fontNameIndex = -1;

}
