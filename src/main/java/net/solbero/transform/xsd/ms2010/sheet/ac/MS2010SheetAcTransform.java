/*
 * Transform for the sheet ac schema. It maps element names to numeric kinds, hands out cursor
 * states for types and elements, and builds XmlCursor sinks over a RandomAccessReader source. A
 * kind is a local-name code from nameKinds plus a namespace offset: 2000 for sheet ac and 4000 for
 * markup compatibility. So absPath is 2002 and Choice is 4004, the ids that getNameId and
 * RootElementReader rely on. setSource must come before getSink or toSax. A single AbsPathHandler,
 * absPathType, is shared by every lookup that returns the absPath type.
 */
package net.solbero.transform.xsd.ms2010.sheet.ac;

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

public final class MS2010SheetAcTransform extends XMLTransform
        implements CursorProducingTransform, StreamConsumingTransform
{
    private RandomAccessReader source;
    char[] charBuffer = new char[1024];
    
    public ParentedTransform parentTransform = null;
    
    // Element kinds by local name; getKind offsets them by namespace.
    static HashMap<String, Integer> nameKinds = new HashMap<String, Integer>();
    static
    {
        nameKinds.put("url", 1);
        nameKinds.put("absPath", 2);
        nameKinds.put("AlternateContent", 3);
        nameKinds.put("Choice", 4);
        nameKinds.put("Fallback", 5);
    }

    /**
     * Indexed by the local-name code alone, without the namespace offset, e.g. kindNames[2] is
     * "absPath".
     */
    public static final String kindNames[] = {
        "Not an element!",
        "url",
        "absPath",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };
    
    // types (used in creation of cursors)
    public final CursorState absPathType = new AbsPathHandler(this);

    CursorState currentState = null;
    CursorState previousState = null;
    int lastKind = -1;
    int lastLevel = -1;
    int lastOffset = -1;
    
    public MS2010SheetAcTransform(ParentedTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader stream) throws IOException
    {
        this.source = stream;
    }

    @Override
    public RandomAccessReader getParentStream()
    {
        return source;
    }

    public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException
    {
        String s = buf.substring(offset, offset + length);
        Integer kind = nameKinds.get(s);
        // Any name not in nameKinds gives 0.
        if (kind == null)
            return 0;
        return kind;
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException
    {
        int kind = lookupKind(buf, offset, length);
        
        // Names with no namespace keep the bare code, and names in any other namespace become 0.
        // An unlisted name in sheet ac gives 2000, not 0. Example: "Fallback" in markup
        // compatibility is 5 + 4000 = 4005.
        if (namespace == XmlNamespace.unknownNamespace)
            return kind;
        
        if (namespace == XmlNamespace.ms_2010_sheet_ac)
        {
            return kind + 2000;
        }
        else if (namespace == XmlNamespace.openxml_markup_compatibility)
        {
            return kind + 4000;
        }
        return 0;
    }

    @Override
    public DataSink getSink() throws IOException
    {
        // Each call makes a new cursor at position 0 with a new RootElementReader, so every sink
        // reads from the start of source.
        return new XmlCursor(this, source, 0, new RootElementReader(this), 0);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException
    {
        SAXOutputHandler out = new SAXOutputHandler(this);
        out.setSink(sink);
        XmlCursor c = (XmlCursor)this.getSink();
        c.setEventHandler(out);
        c.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform()
    {
        return parentTransform;
    }

    @Override
    public CursorState getType(String typeName) throws TransformException
    {
        // A null name asks for the document root and gets a new RootElementReader each time. Only
        // CT_AbsolutePath is known; any other name throws.
        if (typeName == null)
            return new RootElementReader(this);
        if (typeName.equals("CT_AbsolutePath"))
            return absPathType;
        throw new TransformException("The type " + typeName + " cannot be found");
    }

    @Override
    public int getNameId(String name) throws TransformException
    {
        // These fixed ids must equal getKind's sums. "url" has no id here and throws.
        if (name.equals("absPath"))
            return 2002;
        if (name.equals("AlternateContent"))
            return 4003;
        if (name.equals("Choice"))
            return 4004;
        if (name.equals("Fallback"))
            return 4005;
        throw new TransformException("The element " + name + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup lookup, String elementName) throws TransformException
    {
        // Any other element gets a new ElementContentType for this namespace. lookup is not used.
        if (elementName.equals("absPath"))
            return absPathType;
        return new ElementContentType(XmlNamespace.ms_2010_sheet_ac);
    }

    @Override
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2010_sheet_ac;
    }
}
