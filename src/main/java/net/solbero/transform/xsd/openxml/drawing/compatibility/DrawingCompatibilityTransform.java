/*
 * Reads a drawing compatibility document through an XmlCursor whose root handler accepts a single
 * legacyDrawing element. It maps names to numeric kinds for that element and for the markup
 * compatibility elements AlternateContent, Choice and Fallback. getKind combines a name's table
 * index with a namespace offset. The root handler compares that kind against 2002 and passes
 * legacyDrawing to the shared compatType handler. toSax connects a SAXOutputHandler to a new
 * cursor and walks the subtree. getType, getNameId and getTypeViaElement answer name lookups with
 * the same fixed ids and handlers.
 */
package net.solbero.transform.xsd.openxml.drawing.compatibility;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.DataSink;
import net.solbero.core.CursorProducingTransform;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.TransformException;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XMLTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**  Transform for the OpenXML drawing compatibility namespace.  It reads the source stream and
 *   produces a cursor over its elements.
 */

public final class DrawingCompatibilityTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    public DrawingCompatibilityTransform(ParentedTransform parent)
    {
        parentTransform = parent;
    }

    /** The transform that owns this one. */
    public ParentedTransform parentTransform = null;

    /** The source of bytes for the document */
    private RandomAccessReader sourceStream;

    public final void setSource(RandomAccessReader ps) throws IOException
    {
        this.sourceStream = ps;
    }

    public RandomAccessReader getParentStream()
    {
        return sourceStream;
    }

    char[] charBuffer = new char[1024];

    /*************************************************************************
     * S y m b o l   t a b l e s
     *
     */

    static HashMap<String,Integer> nameKinds = new HashMap<String,Integer>();
    /**
     * The static table is shared by all instances and gives each local name a number from 1 to 5.
     */
    static 
    {
        nameKinds.put("spid", 1);
        nameKinds.put("legacyDrawing", 2);
        nameKinds.put("AlternateContent", 3);
        nameKinds.put("Choice", 4);
        nameKinds.put("Fallback", 5);
    }

    /**
     * Indexed by the same numbers as nameKinds, with index 0 for "not an element" and an empty
     * entry after Fallback.
     */
    public final static String[] kindNames =
    {
        "Not an element!",
        "spid", "legacyDrawing", "AlternateContent", "Choice", "Fallback",
        "",
    };

    /**
     * Looks up the characters buf[start, start+length) and returns 0 for any name not in the
     * table.
     */
    public int lookupKind(StringBuffer buf, int start, int length)
            throws TransformException
    {
        String lookupName = buf.substring(start, start + length) ;
        Integer index = nameKinds.get(lookupName);
        if (index == null)
        {
            return 0;
        }
        else
        {
            return index.intValue();
        }
    }

    public int getKind(XmlNamespace ns, StringBuffer buf, int start, int length)
            throws TransformException
    {
        int kind = lookupKind(buf, start, length);
        // The result is the name's index plus 0, 2000 or 4000, depending on the namespace.
        // Example: legacyDrawing in the drawing namespace gives 2 + 2000 = 2002, and Choice in the
        // markup namespace gives 4 + 4000 = 4004. An unknown name in the drawing namespace gives
        // 2000, and any other namespace gives 0.
        if (ns == XmlNamespace.unknownNamespace )
        {
            return kind;
        }
        else if (ns == XmlNamespace.openxml_drawing_compatibility)
        {
            return kind + 2000;
        }
        else if (ns == XmlNamespace.openxml_markup_compatibility)
        {
            return kind + 4000;
        }
        else return 0;
    }

    public final DataSink getSink()
    throws IOException
    {
        // Each call makes a new cursor at offset 0 with a new DrawingRootHandler, so the root
        // handler's done flag is never shared between cursors.
        return new XmlCursor(
                this, sourceStream, 0L, new DrawingRootHandler(this), 0
        );
    }

    public final void toSax(ContentHandler sink)
            throws IOException, SAXException
    {
        SAXOutputHandler outputHandler = new SAXOutputHandler(this);
        outputHandler.setSink(sink);
        XmlCursor cursor = (XmlCursor)getSink();
        // The event handler must be set before touchSubtree, so that the events from the walk
        // reach the SAX sink.
        cursor.setEventHandler(outputHandler);
        cursor.touchSubtree(true);
    }

    public ParentedTransform getParentTransform() 
    {
        return parentTransform;
    }

    /**  Handler for the CT_Compat type, used for legacyDrawing elements. */

    public final CursorState compatType = new CompatElementHandler(this);

    /**  Find a complex type. */

    public CursorState getType(String name) throws TransformException 
    {
        // A null name gives a new root handler. "CT_Compat" gives the one shared compatType
        // instance, and any other name throws.
        if (name == null)
        {
            return new DrawingRootHandler(this);
        }
        else if (name.equals("CT_Compat"))
        {
            return compatType;
        }
        else
        {
            throw new TransformException("The type " + name + " cannot be found");
        }
    }

    CursorState choiceType = null;

    CursorState fallbackType = null;

    public int getNameId(String elementName)
        throws TransformException
    {
        // The ids match getKind: 2000 plus index for the drawing element, 4000 plus index for the
        // markup ones. "spid" is not accepted and throws.
        if (elementName.equals("legacyDrawing"))
        {
            return 2002;
        }
        else if (elementName.equals("AlternateContent"))
        {
            return 4003;
        }
        else if (elementName.equals("Choice"))
        {
            return 4004;
        }
        else if (elementName.equals("Fallback"))
        {
            return 4005;
        }
        else
        {
            throw new TransformException("The element " + elementName + " cannot be found");
        }
    }

    public CursorState getTypeViaElement(net.solbero.core.xml.TransformLookup parent, String nameComponent)
        throws TransformException
    {
        // Any other name gets a new ElementContentType for the drawing namespace instead of an
        // exception.
        if (nameComponent.equals("legacyDrawing"))
        {
            return compatType;
        }
        else
        {
            return new ElementContentType(XmlNamespace.openxml_drawing_compatibility);
        }
    }

    int currentKind = -1;

    int prevKind= -1;

    int prevNameId = -1;

    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_drawing_compatibility;
    }

}
