/*
 * XML transform for the Mac Excel main namespace that turns element local names and namespaces
 * into integer kinds, supplies the cursor states for each element type, and produces cursors over
 * the source stream. setSource stores the stream. getSink then builds an XmlCursor at offset 0
 * whose root state is a MainChildSelector, and toSax attaches a SAXOutputHandler to such a cursor
 * and walks the whole tree. Kinds come from one local-name table plus a fixed offset per
 * namespace, and getNameId returns the same kinds that getKind computes for those names.
 */
package net.solbero.transform.xsd.ms2008.mac.excel.main;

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

public final class MS2008MACExcelMainTransform extends XMLTransform implements
        CursorProducingTransform, StreamConsumingTransform {

    public ParentedTransform parentTransform = null;
    private RandomAccessReader parentStream;
    char[] charBuffer = new char[1024];

    /**
     * Maps each local name to an id from 1 to 49. It is filled once in the static block and only
     * read afterwards, and each id must match that name's position in elementNames.
     */
    static HashMap<String, Integer> nameIds = new HashMap<>();
    static {
        nameIds.put("ArchID", 1);
        nameIds.put("Flags", 2);
        nameIds.put("PLV", 3);
        nameIds.put("Mode", 4);
        nameIds.put("OnePage", 5);
        nameIds.put("WScale", 6);
        nameIds.put("List", 7);
        nameIds.put("f", 8);
        nameIds.put("ListSort", 9);
        nameIds.put("LField", 10);
        nameIds.put("Name", 11);
        nameIds.put("NumFields", 12);
        nameIds.put("NumRecs", 13);
        nameIds.put("Flags2", 14);
        nameIds.put("InfoFlags", 15);
        nameIds.put("LFDval", 16);
        nameIds.put("Xfmtr", 17);
        nameIds.put("Fill", 18);
        nameIds.put("NewBorder", 19);
        nameIds.put("Align", 20);
        nameIds.put("Indent", 21);
        nameIds.put("Ninch", 22);
        nameIds.put("Border1", 23);
        nameIds.put("Border2", 24);
        nameIds.put("Pattern1", 25);
        nameIds.put("Pattern2", 26);
        nameIds.put("Protection", 27);
        nameIds.put("FmtIndex", 28);
        nameIds.put("FontName", 29);
        nameIds.put("Height", 30);
        nameIds.put("Ts", 31);
        nameIds.put("Bls", 32);
        nameIds.put("Sss", 33);
        nameIds.put("Uls", 34);
        nameIds.put("Family", 35);
        nameIds.put("CharSet", 36);
        nameIds.put("Foreground", 37);
        nameIds.put("FontGrp", 38);
        nameIds.put("TsNinch", 39);
        nameIds.put("SssNinch", 40);
        nameIds.put("UlsNinch", 41);
        nameIds.put("BlsNinch", 42);
        nameIds.put("AutoNinch", 43);
        nameIds.put("Pos", 44);
        nameIds.put("Count", 45);
        nameIds.put("FontIndex", 46);
        nameIds.put("AlternateContent", 47);
        nameIds.put("Choice", 48);
        nameIds.put("Fallback", 49);
    }

    /**
     * Indexed by name id: slot 0 is a placeholder for the unknown id 0, slots 1 to 49 repeat the
     * keys of nameIds in id order, and an empty string comes last.
     */
    public final static String elementNames[] = {
        "Not an element!"
        , "ArchID"
        , "Flags"
        , "PLV"
        , "Mode"
        , "OnePage"
        , "WScale"
        , "List"
        , "f"
        , "ListSort"
        , "LField"
        , "Name"
        , "NumFields"
        , "NumRecs"
        , "Flags2"
        , "InfoFlags"
        , "LFDval"
        , "Xfmtr"
        , "Fill"
        , "NewBorder"
        , "Align"
        , "Indent"
        , "Ninch"
        , "Border1"
        , "Border2"
        , "Pattern1"
        , "Pattern2"
        , "Protection"
        , "FmtIndex"
        , "FontName"
        , "Height"
        , "Ts"
        , "Bls"
        , "Sss"
        , "Uls"
        , "Family"
        , "CharSet"
        , "Foreground"
        , "FontGrp"
        , "TsNinch"
        , "SssNinch"
        , "UlsNinch"
        , "BlsNinch"
        , "AutoNinch"
        , "Pos"
        , "Count"
        , "FontIndex"
        , "AlternateContent"
        , "Choice"
        , "Fallback"
        , ""};

    public MS2008MACExcelMainTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader stream) throws IOException {
        this.parentStream = stream;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    public int lookupNameId(StringBuffer buf, int offset, int length)
            throws TransformException {
        // Copies the name out of the buffer and looks it up; a name not in the table gives 0
        // rather than an error.
        String name = buf.substring(offset, offset + length);
        Integer result = nameIds.get(name);
        if (result == null)
            return 0;
        return result;
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset,
            int length) throws TransformException {
        // Example: "List" has id 7, so it becomes 2007 in the Mac Excel namespace, 4007 in the
        // spreadsheet namespace and 8007 under markup compatibility. An unknown name in the Mac
        // namespace yields 2000, and any other namespace yields 0.
        int nameId = lookupNameId(buf, offset, length);
        if (namespace == XmlNamespace.unknownNamespace)
            return nameId;
        else if (namespace == XmlNamespace.ms_2008_mac_excel_main)
            return nameId + 2000;
        else if (namespace == XmlNamespace.openxml_spreadsheet)
            return nameId + 4000;
        else if (namespace == XmlNamespace.openxml_markup_compatibility)
            return nameId + 8000;
        else
            return 0;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call creates a new cursor at offset 0 with a new MainChildSelector as its root
        // state, so setSource must come first to give it a stream.
        return new XmlCursor(this, parentStream, 0L, new MainChildSelector(this), 0);
    }

    @Override
    public void toSax(ContentHandler out) throws IOException, SAXException {
        // Follows the same path as the debug transform's process, but runs on this instance and
        // lets exceptions reach the caller.
        SAXOutputHandler handler = new SAXOutputHandler(this);
        handler.setSink(out);

        // Create an XmlCursor in the source document.
        XmlCursor stream = (XmlCursor) getSink();
        stream.setEventHandler(handler);
        stream.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }
    
    // Context Fragments for type alias modes
    public final CursorState archIdType = new FlagsEndWriter(this);
    /**
     * These fields and archIdType are single shared instances built with this transform, and
     * getType and getTypeViaElement hand out these same objects.
     */
    public final CursorState plvType = new ModeOnePageWriter(this);
    public final CursorState listType = new SheetInfoRecord(this);
    public final CursorState listSortType = new FlagsWriter(this);
    public final CursorState lfdvalType = new FlagsInfoFlagsHandler(this);
    public final CursorState lFieldType = new DefinedNameRecord(this);
    public final CursorState xfmtrType = new CellFormatAttributes(this);
    // Type element stack
    CursorState lastType = null;
    CursorState currentType = null;
    CursorState savedType = null;
    // Element stack
    int archIdId = -1;
    int plvId = -1;
    int listId = -1;
    int lfdvalId = -1;

    public CursorState getType(String name) throws TransformException {
        // A null name yields a fresh MainChildSelector, the same root state that getSink uses.
        // Named types map to the shared instances, and an unrecognised name throws.
        if (name == null) return new MainChildSelector(this);
    	if (name.equals("CT_ArchID")) {
            return archIdType;
        } else if (name.equals("CT_PLV")) {
            return plvType;
        } else if (name.equals("CT_List")) {
            return listType;
        } else if (name.equals("CT_ListSort")) {
            return listSortType;
        } else if (name.equals("CT_LFDval")) {
            return lfdvalType;
        } else if (name.equals("CT_LField")) {
            return lFieldType;
        } else if (name.equals("CT_Xfmtr")) {
            return xfmtrType;
        } else {
            throw new TransformException("The type " + name + " cannot be found");
        }
    }

    @Override
    public int getNameId(String name) throws TransformException {
        // Each result must equal what getKind computes for that name in its namespace. For
        // example, "f" is id 8 in the spreadsheet namespace, giving 8 + 4000 = 4008, and "Choice"
        // gives 48 + 8000 = 8048.
        if (name.equals("ArchID")) {
            return 2001;
        } else if (name.equals("PLV")) {
            return 2003;
        } else if (name.equals("List")) {
            return 2007;
        } else if (name.equals("f")) {
            return 4008;
        } else if (name.equals("ListSort")) {
            return 2009;
        } else if (name.equals("LField")) {
            return 2010;
        } else if (name.equals("LFDval")) {
            return 2016;
        } else if (name.equals("Xfmtr")) {
            return 2017;
        } else if (name.equals("AlternateContent")) {
            return 8047;
        } else if (name.equals("Choice")) {
            return 8048;
        } else if (name.equals("Fallback")) {
            return 8049;
        } else {
            throw new TransformException("The element " + name + " cannot be found");
        }
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup transform, String elementName) throws TransformException {
        // Only three element names have dedicated states. Any other name gets a new
        // ElementContentType in the Mac Excel namespace on each call, rather than an exception.
        if (elementName.equals("ArchID")) {
            return archIdType;
        } else if (elementName.equals("PLV")) {
            return plvType;
        } else if (elementName.equals("List")) {
            return listType;
        }
        return new ElementContentType(XmlNamespace.ms_2008_mac_excel_main);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2008_mac_excel_main;
    }
}
