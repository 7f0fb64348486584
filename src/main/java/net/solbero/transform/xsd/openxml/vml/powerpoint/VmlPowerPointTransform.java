/*
 * Entry point for the PowerPoint VML namespace. It owns one shared handler per complex type, maps
 * element names to numeric kinds and ids, and creates cursors over the source stream. getSink
 * starts an XmlCursor at offset 0 with a RootHandler, which reads the root element and picks one
 * of the shared handlers here for it. toSax attaches a SAX output handler to such a cursor and
 * walks the tree. setSource must run before getSink or toSax, because the cursor is built over the
 * stored stream.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.DataSink;
import net.solbero.core.CursorProducingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.GenericTypeHandler;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XMLTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class VmlPowerPointTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
    public ParentedTransform parentTransform = null;
    /**
     * Read by getSink; it stays null until setSource is called.
     */
    private RandomAccessReader sourceStream;

    public VmlPowerPointTransform(ParentedTransform parent)
    {
        this.parentTransform = parent;
    }

    @Override
    public void setSource(RandomAccessReader source) throws IOException
    {
        this.sourceStream = source;
    }
    
    @Override
    public RandomAccessReader getParentStream()
    {
        return sourceStream;
    }

    char charBuffer[] = new char[1024];

    // Handler for the complex types defined in this namespace
    public final CursorState recolorInfoType = new RecolorHandler(this);
    /**
     * Each handler is a single instance shared by every element of its type, and for known names
     * getType and getTypeViaElement return these same objects.
     */
    public final CursorState recolorInfoEntryType = new FillColorHandler(this);
    public final CursorState tagType = new TagHandler(this);
    public final CursorState emptyType = new RecolorInfoEntryHandler(this);
    public final CursorState relType = new ShapeIdHandler(this);

    CursorState pendingType = null;
    CursorState activeType = null;

    int cachedKind = -1;
    int cachedNameId = -1;
    int cachedValueId = -1;

    /**
     * Base kinds 1 to 16 are shared across namespaces; getKind adds a per-namespace offset to
     * them.
     */
    static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();
    public static final String[] elementNames;
    static
    {
        elementKinds.put("iscomment",0x0001);
        elementKinds.put("textdata",0x0002);
        elementKinds.put("recolorinfo",0x0003);
        elementKinds.put("recolorinfoentry",0x0004);
        elementKinds.put("recolorstate",0x0005);
        elementKinds.put("numcolors",0x0006);
        elementKinds.put("tocolor",0x0007);
        elementKinds.put("fromcolor",0x0008);
        elementKinds.put("tag",0x0009);
        elementKinds.put("name",0x000A);
        elementKinds.put("type",0x000B);
        elementKinds.put("value",0x000C);
        elementKinds.put("id",0x000D);
        elementKinds.put("AlternateContent",0x000E);
        elementKinds.put("Choice",0x000F);
        elementKinds.put("Fallback",0x0010);
        // Index i holds the name whose base kind is i, so elementNames[9] is tag; index 0 is the
        // no-element placeholder.
        elementNames = new String[] { "Not an element!", "iscomment", "textdata", "recolorinfo", "recolorinfoentry",
                "recolorstate", "numcolors", "tocolor", "fromcolor", "tag", "name", "type", "value", "id",
                "AlternateContent", "Choice", "Fallback", "" };
    }

    public int lookupElementKind(StringBuffer buf, int offset, int length) throws TransformException
    {
        String name = buf.substring(offset, offset + length);
        Integer kind = elementKinds.get(name);
        // Unknown names give base kind 0, which getKind still offsets; for example, an unknown
        // name in this namespace becomes 0x07D0.
        if (kind == null) return 0;
        return kind.intValue();
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException
    {
        int kind = lookupElementKind(buf, offset, length);
        // Element kinds are offset by namespace
        if (namespace == XmlNamespace.unknownNamespace) return kind;
        if (namespace == XmlNamespace.openxml_vml_powerpoint) return kind + 0x07d0;
        if (namespace == XmlNamespace.openxml_markup_compatibility) return kind + 0x0fa0;
        return 0;
    }

    @Override
    public DataSink getSink() throws IOException
    {
        // Each call creates a new cursor with a new RootHandler, so each cursor reads its own root
        // element from offset 0.
        return new XmlCursor(this, sourceStream, 0L, new RootHandler(this), 0);
    }

    @Override
    public void toSax(ContentHandler contentHandler) throws IOException, SAXException
    {
        // Same pipeline as the debug transform's process, except that exceptions propagate to the
        // caller here.
        SAXOutputHandler handler = new SAXOutputHandler(this);
        handler.setSink(contentHandler);
        XmlCursor inputStream = (XmlCursor) getSink();
        inputStream.setEventHandler(handler);
        inputStream.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform()
    {
        return this.parentTransform;
    }

    // Handler for the complex types defined in this namespace
    @Override
    public CursorState getType(String typeName) throws TransformException
    {
        // global element case
        if (typeName == null)
            return new RootHandler(this);
        else if (typeName.equals("CT_RecolorInfo")) return recolorInfoType;
        else if (typeName.equals("CT_RecolorInfoEntry")) return recolorInfoEntryType;
        else if (typeName.equals("CT_Tag")) return tagType;
        else if (typeName.equals("CT_Empty")) return emptyType;
        else if (typeName.equals("CT_Rel")) return relType;
        else
            throw new TransformException("The type " + typeName + " cannot be found");
    }

    // Return Id of nested element
    @Override
    public int getNameId(String name) throws TransformException
    {
        {
            // Ids are the namespace-offset kinds: 2000 plus the base kind for this namespace, or
            // 4000 plus it for markup compatibility. For example, recolorinfoentry with kind 4
            // gives 2004, and Fallback with kind 16 gives 4016. Names without an entry here throw.
            if (name.equals("iscomment")) // NOI18N
                return 2001;
            else if (name.equals("textdata")) // NOI18N
                return 2002;
            else if (name.equals("recolorinfo")) // NOI18N
                return 2003;
            else if (name.equals("recolorinfoentry")) // NOI18N
                return 2004;
            else if (name.equals("tag")) // NOI18N
                return 2009;
            else if (name.equals("AlternateContent")) // NOI18N
                return 4014;
            else if (name.equals("Choice")) // NOI18N
                return 4015;
            else if (name.equals("Fallback")) // NOI18N
                return 4016;
            else
                throw new TransformException("The element " + name + " cannot be found");
        }
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup state, String localName) throws TransformException
    {
        // Names other than these four fall back to a GenericTypeHandler bound to this namespace,
        // created anew on each call, instead of throwing as getNameId does.
        if (localName.equals("iscomment")) // NOI18N
            return emptyType;
        else if (localName.equals("textdata")) // NOI18N
            return relType;
        else if (localName.equals("recolorinfo")) // NOI18N
            return recolorInfoType;
        else if (localName.equals("tag")) // NOI18N
            return tagType;
        else
            return new GenericTypeHandler(XmlNamespace.openxml_vml_powerpoint);
    }

    @Override
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.openxml_vml_powerpoint;
    }

}
