/*
 * Maps canvas-related element names to numeric kinds and supplies the cursor states that read
 * them. A name gets a local kind from elementKinds, and getKind adds a per-namespace offset, so
 * one name in two namespaces gives two distinct kinds. getSink starts a cursor whose root state
 * hands 'wpc' to the shared canvasType, which fetches types for foreign children on demand and
 * caches them in this transform's fields. toSax runs the same cursor through a SAXOutputHandler;
 * setSource must be called first.
 */
package net.solbero.transform.xsd.ms2010.word.canvas;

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

public final class MS2010WordCanvasTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
    public ParentedTransform parentTransform = null;
    private RandomAccessReader sourceStream;


    public MS2010WordCanvasTransform(ParentedTransform parentTransform)
    {
        this.parentTransform = parentTransform;
    }

    char[] charBuffer = new char[1024];

    public void setSource(RandomAccessReader source) throws IOException
    {
        // save our stream
        this.sourceStream = source;
    }

    public RandomAccessReader getParentStream()
    {
        return sourceStream;
    }

    // local element kinds; the namespace offset is added in getKind

    static HashMap<String,Integer> elementKinds = new HashMap<String,Integer>();

    /**
     * Fills the shared name-to-kind table once at class load; each kind here equals that name's
     * index in elementNames.
     */
    static
    {
        elementKinds.put("bg", 1);
        elementKinds.put("whole", 2);
        elementKinds.put("wsp", 3);
        elementKinds.put("pic", 4);
        elementKinds.put("contentPart", 5);
        elementKinds.put("wgp", 6);
        elementKinds.put("graphicFrame", 7);
        elementKinds.put("extLst", 8);
        elementKinds.put("wpc", 9);
        elementKinds.put("AlternateContent", 10);
        elementKinds.put("Choice", 11);
        elementKinds.put("Fallback", 12);
    }

    /**
     * Indexed by local kind, so elementNames[9] is 'wpc'; slot 0 is a placeholder and the trailing
     * empty string lies past the last kind.
     */
    public final static String[] elementNames =  new String[] {
        "Not an element!",
        "bg",
        "whole",
        "wsp",
        "pic",
        "contentPart",
        "wgp",
        "graphicFrame",
        "extLst",
        "wpc",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };

    public int lookupElementKind(StringBuffer name, int offset, int len) throws TransformException
    {
        String nm = name.substring(offset, offset+len);
        Integer nameId = elementKinds.get(nm);
        if (nameId == null) return 0;
        return nameId.intValue();
    }

    public int getKind(XmlNamespace ns, StringBuffer name, int offset, int len) throws TransformException
    {
        int kind = lookupElementKind(name, offset, len);
        // Example: 'wsp' has local kind 3; in the shape namespace 0xfa0 (4000) is added, giving
        // 4003, the value getNameId returns for 'wsp'. The unknown namespace keeps the local kind
        // as is, and any namespace not listed yields 0.
        if (ns == XmlNamespace.unknownNamespace) return kind;
        if (ns == (XmlNamespace.ms_2010_word_canvas)) return kind + 0x7d0;
        if (ns == (XmlNamespace.ms_2010_word_shape)) return kind + 0xfa0;
        if (ns == (XmlNamespace.openxml_drawing_picture)) return kind + 0x1f40;
        if (ns == (XmlNamespace.ms_2010_word_wordml)) return kind + 0x2ee0;
        if (ns == (XmlNamespace.ms_2010_word_group)) return kind + 0x3e80;
        if (ns == (XmlNamespace.openxml_markup_compatibility)) return kind + 0x4e20;
        return 0;
    }


    /**
     * One canvas state per transform, shared by getType, getTypeViaElement and CanvasDefaultType;
     * the field initializer creates it before any cursor exists.
     */
    public final CursorState canvasType = new WordprocessingCanvasType(this);

    /**
     * Types for children defined in other schemas; WordprocessingCanvasType fills the ones it uses
     * on first need and reuses them afterwards.
     */
    CursorState backgroundType = null;
    CursorState wholeType = null;
    CursorState wordShapeType = null;
    CursorState pictureType = null;
    CursorState contentPartType = null;
    CursorState groupType = null;
    CursorState graphicFrameType = null;
    CursorState extensionListType = null;
    CursorState alternateContentType = null;
    CursorState choiceType = null;


    // foreign nameIDs
    int wordShapeNameId = -1;
    /**
     * Each id field starts at -1, meaning not yet looked up; the canvas type replaces it on first
     * use with the id the cursor returns for that foreign name.
     */
    int pictureNameId = -1;
    int contentPartNameId = -1;
    int groupNameId = -1;
    int alternateContentNameId = -1;
    int choiceNameId = -1;
    int fallbackNameId = -1;

    /**
     * Each call builds a new cursor reading the saved source from position 0 with a fresh
     * CanvasDefaultType as root state, so setSource must come first.
     */
    public DataSink getSink() throws IOException
    {
        return new XmlCursor(this, this.sourceStream, 0L, new CanvasDefaultType(this), 0);
    }

    /**
     * Returns the full kind, offset included, for each name in the one namespace tied to it here;
     * 'pic' gives 0x1f40 + 4 = 8004. Unknown names throw.
     */
    public int getNameId(String name) throws TransformException
    {
        if (name.equals("bg")) return 0x7d0 + 1;
        if (name.equals("whole")) return 0x7d0 + 2;
        if (name.equals("wsp")) return 0xfa0 + 3;
        if (name.equals("pic")) return 0x1f40 + 4;
        if (name.equals("contentPart")) return 0x2ee0 + 5;
        if (name.equals("wgp")) return 0x3e80 + 6;
        if (name.equals("graphicFrame")) return 0x7d0 + 7;
        if (name.equals("extLst")) return 0x7d0 + 8;
        if (name.equals("wpc")) return 0x7d0 + 9;
        if (name.equals("AlternateContent")) return 0x4e20 + 10;
        if (name.equals("Choice")) return 0x4e20 + 11;
        if (name.equals("Fallback")) return 0x4e20 + 12;
        throw new TransformException("The element "+name+" cannot be found");
    }

    /**
     * Same pipeline as MS2010WordCanvasDebugTransform.process, but run on this transform and
     * letting exceptions reach the caller.
     */
    public void toSax(ContentHandler sink) throws IOException, SAXException
    {
        // we are a source
        SAXOutputHandler sw = new SAXOutputHandler(this);
        sw.setSink(sink);
        XmlCursor mxc = (XmlCursor) this.getSink();
        mxc.setEventHandler(sw);
        // lets go!
        mxc.touchSubtree(true);
    }

    public ParentedTransform getParentTransform() { return parentTransform; }

    public CursorState getType(String typeName) throws TransformException
    {
        // A null name yields a fresh CanvasDefaultType, whose done flag is per instance;
        // 'CT_WordprocessingCanvas' returns the shared canvasType and other names throw.
        if (typeName == null) return new CanvasDefaultType(this);
        if (typeName.equals("CT_WordprocessingCanvas")) return canvasType;
        throw new TransformException("The type "+typeName+" cannot be found");
    }

    /** Called by an XmlCursor to locate the correct type for a child element. */
    public CursorState getTypeViaElement(TransformLookup lookup, String nameString) throws TransformException
    {
        // Only 'wpc' gets the structured canvas state; any other child name is read as generic
        // element content in the canvas namespace.
        if (nameString.equals("wpc"))
        {
            return canvasType;
        }
        else
        {
            return new ElementContentType(XmlNamespace.ms_2010_word_canvas);
        }
    }

    /* this namespace (without any prefixes)*/
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2010_word_canvas;
    }
}
