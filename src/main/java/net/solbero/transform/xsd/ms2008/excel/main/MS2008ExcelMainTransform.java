/*
 * Maps the names of the 2008 Excel main schema to integer kinds and hands out the cursor states
 * for its complex types. getSink builds an XmlCursor over the source reader, rooted in a
 * MacrosheetRootHandler, and toSax attaches a SAXOutputHandler to such a cursor and walks it.
 * Kinds carry their namespace as an offset, 0x7d0 for this namespace and 0xfa0 for markup
 * compatibility, which is why the handlers compare against values such as 0x7d2 and 0xfa8.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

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
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.SAXOutputHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class MS2008ExcelMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    public ParentedTransform parentTransform = null;
    private RandomAccessReader parentStream;
    char[] charBuffer = new char[1024];
    /**
     * Maps each local name to its id. The ids equal positions in elementNames, so for example
     * elementNames[7] is definedName.
     */
    static HashMap<String,Integer> nameIds = new HashMap<String,Integer>();

    static
    {
        nameIds.put("macrosheet", new Integer(1));
        nameIds.put("argumentDescriptions", new Integer(2));
        nameIds.put("name", new Integer(3));
        nameIds.put("index", new Integer(4));
        nameIds.put("argumentDescription", new Integer(5));
        nameIds.put("count", new Integer(6));
        nameIds.put("definedName", new Integer(7));
        nameIds.put("AlternateContent", new Integer(8));
        nameIds.put("Choice", new Integer(9));
        nameIds.put("Fallback", new Integer(10));
    }

    public static final String[] elementNames = new String[]
    {
        "Not an element!", "macrosheet", "argumentDescriptions", "name", "index", "argumentDescription", "count", "definedName", "AlternateContent", "Choice", "Fallback", "" // Dummy to be last entry
    };

    public MS2008ExcelMainTransform(ParentedTransform parent) {
        parentTransform = parent;
    }

    /**
     * getSink hands the stored reader to the new cursor, so this must run before it.
     */
    public void setSource(RandomAccessReader r) throws IOException {
        parentStream = r;
    }

    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    /**
     * An unknown name gives 0 rather than an error.
     */
    public int lookupId(StringBuffer s, int offset, int length) throws TransformException {
        String name = s.substring(offset, offset + length);
        Integer i = nameIds.get(name);
        if (i == null) {
            return 0;
        } else {
            return i.intValue();
        }
    }

    /**
     * definedName in this namespace gives 7 + 0x7d0 = 0x7d7, AlternateContent in markup
     * compatibility gives 8 + 0xfa0 = 0xfa8, and an unqualified count attribute stays 6. Any other
     * namespace gives 0, while an unknown name in this namespace gives 0x7d0.
     */
    public int getKind(XmlNamespace namespace, StringBuffer s, int offset, int length) throws TransformException {
        int id = lookupId(s, offset, length);
        if (namespace == XmlNamespace.unknownNamespace) {
            return id;
        } else if (namespace == XmlNamespace.ms_2008_excel_main) {
            return id + 0x7d0;
        } else if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return id + 0xfa0;
        } else {
            return 0;
        }
    }

    /**
     * Each call makes a new cursor at offset 0 with its own root handler, so the root's one-shot
     * flag starts fresh.
     */
    public DataSink getSink() throws IOException {
        XmlCursor result = new XmlCursor(this, parentStream, 0L, new MacrosheetRootHandler(this), 0);
        return result;
    }

    public void toSax(ContentHandler contentHandler) throws IOException, SAXException {
        SAXOutputHandler h = new SAXOutputHandler(this);
        h.setSink(contentHandler);
        XmlCursor ds = (XmlCursor) getSink();
        ds.setEventHandler(h);
        ds.touchSubtree(true);
    }

    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * getType returns these same instances on every call, so one instance per type serves the
     * whole transform.
     */
    public final CursorState definedNameType = new DefinedNameHandler(this);
    public final CursorState argumentDescriptionType = new ArgumentDescriptionHandler(this);
    public final CursorState argumentDescriptionsType = new ArgumentDescriptionsHandler(this);
    public final CursorState definedNamesType = new DefinedNamesHandler(this);
    /**
     * Filled on first use by MacrosheetRootHandler and reused afterwards.
     */
    CursorState worksheetType = null;
    CursorState sheetType = null;
    CursorState choiceType = null;

    /**
     * null asks for a new root state, and an unlisted type name throws TransformException.
     */
    public CursorState getType(String name) throws TransformException {
        if (name == null)
        {
            return new MacrosheetRootHandler(this);
        }
        else if (name.equals("CT_DefinedName"))
        {
            return definedNameType;
        }
        else if (name.equals("CT_DefinedNameArgumentDescription"))
        {
            return argumentDescriptionType;
        }
        else if (name.equals("CT_DefinedNameArgumentDescriptions"))
        {
            return argumentDescriptionsType;
        }
        else if (name.equals("CT_DefinedNames"))
        {
            return definedNamesType;
        }
        throw new TransformException("The type " + name + " cannot be found");
    }

    /**
     * Covers element names only and gives the same values as getKind; attribute names such as
     * count throw.
     */
    public int getNameId(String s) throws TransformException {
        if (s.equals("macrosheet"))
        {
            return 0x7d1;
        }
        else if (s.equals("argumentDescriptions"))
        {
            return 0x7d2;
        }
        else if (s.equals("argumentDescription"))
        {
            return 0x7d5;
        }
        else if (s.equals("definedName"))
        {
            return 0x7d7;
        }
        else if (s.equals("AlternateContent"))
        {
            return 0xfa8;
        }
        else if (s.equals("Choice"))
        {
            return 0xfa9;
        }
        else if (s.equals("Fallback"))
        {
            return 0xfaa;
        }
        throw new TransformException("The element " + s + " cannot be found");
    }

    /**
     * macrosheet takes its content from CT_Worksheet in the 2006 Excel main namespace; any other
     * name gets generic element content in this namespace.
     */
    public CursorState getTypeViaElement(TransformLookup lookup, String kind) throws TransformException {
        if (kind.equals("macrosheet"))
        {
            return lookup.getForeignType(XmlNamespace.ms_2006_excel_main, "CT_Worksheet");
        }
        else
        {
            return new ElementContentType(XmlNamespace.ms_2008_excel_main);
        }
    }

    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2008_excel_main;
    }

    int lastKind = -1;
    int lastNameId = -1;
    int lastSetup = -1;
}
