/*
 * MS2012DrawingMainTransform maps element and enumeration names in the main drawing namespace to
 * integer ids. It also hands out the cursor states that read each complex type. nameIds and
 * enumNames are parallel tables: id n in nameIds names enumNames[n], and slot 0 stands for an
 * unknown name. getKind shifts the id by namespace, adding 2000 for main-drawing and 4000 for
 * markup-compatibility names, and the fixed numbers in getNameId follow the same scheme. getSink
 * creates a cursor over the source set by setSource, with a ChoiceReader as its root state. toSax
 * connects that cursor to a SAX handler and walks the tree.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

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

public final class MS2012DrawingMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
    public ParentedTransform parentTransform = null;
    private RandomAccessReader sourceStream;
    char [] charBuffer = new char [1024];
    
    /**
     * Static and filled once, so every instance shares the same name-to-id table.
     */
    static HashMap<String, Integer> nameIds = new HashMap <String, Integer> ();
    public static final String [] enumNames;
    
    static 
    {
        nameIds.put ("544x376", 1);
nameIds.put ("640x480", 2);
nameIds.put ("720x512", 3);
nameIds.put ("800x600", 4);
nameIds.put ("1024x768", 5);
nameIds.put ("1152x882", 6);
nameIds.put ("1152x900", 7);
nameIds.put ("1280x1024", 8);
nameIds.put ("1600x1200", 9);
nameIds.put ("1800x1440", 10);
nameIds.put ("1920x1200", 11);
nameIds.put ("bwMode", 12);
nameIds.put ("bwPure", 13);
nameIds.put ("bwNormal", 14);
nameIds.put ("targetScreenSize", 15);
nameIds.put ("backgroundPr", 16);
nameIds.put ("isLegacyGroup", 17);
nameIds.put ("nonVisualGroupProps", 18);
nameIds.put ("objectId", 19);
nameIds.put ("isActiveX", 20);
nameIds.put ("linkType", 21);
nameIds.put ("objectPr", 22);
nameIds.put ("isSignatureLine", 23);
nameIds.put ("id", 24);
nameIds.put ("provId", 25);
nameIds.put ("signingInstructionsSet", 26);
nameIds.put ("allowComments", 27);
nameIds.put ("showSignDate", 28);
nameIds.put ("suggestedSigner", 29);
nameIds.put ("suggestedSigner2", 30);
nameIds.put ("suggestedSignerEmail", 31);
nameIds.put ("signingInstructions", 32);
nameIds.put ("addlXml", 33);
nameIds.put ("sigProvUrl", 34);
nameIds.put ("signatureLine", 35);
nameIds.put ("AlternateContent", 36);
nameIds.put ("Choice", 37);
nameIds.put ("Fallback", 38);
        // Each array index matches the id in nameIds, for example enumNames[16] is "backgroundPr"
        // and enumNames[38] is "Fallback".
        enumNames = new String []{"Not an element!", "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200", "bwMode", "bwPure", "bwNormal", "targetScreenSize", "backgroundPr", "isLegacyGroup", "nonVisualGroupProps", "objectId", "isActiveX", "linkType", "objectPr", "isSignatureLine", "id", "provId", "signingInstructionsSet", "allowComments", "showSignDate", "suggestedSigner", "suggestedSigner2", "suggestedSignerEmail", "signingInstructions", "addlXml", "sigProvUrl", "signatureLine", "AlternateContent", "Choice", "Fallback", ""};
    }
    
    public MS2012DrawingMainTransform(ParentedTransform parentTransformArg)
    {
        this.parentTransform = parentTransformArg;
    }

    public void setSource(RandomAccessReader source) throws IOException
    {
        this.sourceStream = source;
    }
    
    public RandomAccessReader getParentStream()
    {
        return this.sourceStream;
    }
    
    public int lookupEnumeration(StringBuffer cBuf, int cursor, int tagLen)
    throws TransformException
    {
        // The name is copied out of the buffer and looked up exactly, so case or extra whitespace
        // yields 0.
        String key = cBuf.substring(cursor, cursor+tagLen);
        Object result = nameIds.get (key);

        return result == null ? 0 : ((Integer)result).intValue();
    }
    
    public int getKind(XmlNamespace namespace, StringBuffer cBuf, int cursor, int tagLen)
    throws TransformException
    {
        int id = this.lookupEnumeration(cBuf, cursor, tagLen);
        
        // An unknown namespace gets the bare id, and any namespace not tested here gets 0 even for
        // a known name. An unmatched name in the main namespace still gets the offset and returns
        // 2000, and "Choice" in markup compatibility gives 37 + 4000 = 4037.
        if (namespace == XmlNamespace.unknownNamespace) {
            return id;
        }
        
        if (namespace == XmlNamespace.ms_2012_drawing_main) {
            return id + 2000;
        }

if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return id + 4000;
        }
        return 0;
    }

    public DataSink getSink () throws IOException
    {
        // Each call builds a new cursor starting at position 0 of the same source, so setSource
        // must have been called first.
        return new XmlCursor(this, this.sourceStream, 0L, new ChoiceReader(this), 0);
    }
    
    public void toSax(ContentHandler sink) throws IOException, SAXException
    {
        SAXOutputHandler t = new SAXOutputHandler (this);
        t.setSink(sink);
        XmlCursor rdr = (XmlCursor) this.getSink();
        rdr.setEventHandler(t);
        rdr.touchSubtree(true);
    }
    
    public ParentedTransform getParentTransform()
    {
        return this.parentTransform;
    }

    /**
     * Built once per transform, so getType and getTypeViaElement always return the same shared
     * instance for a given type.
     */
    public final CursorState backgroundPrType = new ViewSettings(this);
    public final CursorState nonVisualGroupPropsType = new LegacyGroup(this);
    public final CursorState objectPrType = new ObjectType(this);
    public final CursorState signatureLineType = new SignatureLine(this);
    public final EnumerationType targetScreenSizeType = new EnumerationType(this);
    
    /**
     * A null name asks for the root reader and gets a new ChoiceReader each time. Any non-null
     * name outside the five listed throws.
     */
    public CursorState getType (String name) throws TransformException
    {
        if (name != null)
        {
            if (name.equals("CT_BackgroundPr"))
            {
                return backgroundPrType;
            }
            else if (name.equals("CT_NonVisualGroupProps"))
            {
                return nonVisualGroupPropsType;
            }
            else if (name.equals("CT_ObjectPr"))
            {
                return objectPrType;
            }
            else if (name.equals("CT_SignatureLine"))
            {
                return signatureLineType;
            }
            else if (name.equals("ST_TargetScreenSz"))
            {
                return targetScreenSizeType;
            }
            else 
            {
                throw new TransformException("The type " + name + " cannot be found");
            }
        }
        else 
        {
            return new ChoiceReader(this);
        }
    }
    
    public int getNameId(String name) throws TransformException
    {
        // The constants equal the main-namespace ids from getKind: backgroundPr is 16 + 2000 =
        // 2016, and the compatibility names use the 4000 offset, so Fallback is 38 + 4000 = 4038.
        if (name.equals("backgroundPr"))
        {
            return 2016;
        }
        else if (name.equals("nonVisualGroupProps"))
        {
            return 2018;
        }
        else if (name.equals("objectPr"))
        {
            return 2022;
        }
        else if (name.equals("signatureLine"))
        {
            return 2035;
        }
else if (name.equals("AlternateContent"))
{
    return 4036;
}
else if (name.equals("Choice"))
{
    return 4037;
}
else if (name.equals("Fallback"))
{
    return 4038;
}
        else
        {
            // Any other element name, including enumeration values, throws.
            throw new TransformException("The element " + name + " cannot be found");
        }
    }

    public CursorState getTypeViaElement (TransformLookup lkup, String element) throws TransformException
    {
        if (element.equals("backgroundPr"))
        {
            return backgroundPrType;
        }
        else if (element.equals("nonVisualGroupProps"))
        {
            return nonVisualGroupPropsType;
        }
        else if (element.equals("objectPr"))
        {
            return objectPrType;
        }
        else if (element.equals("signatureLine"))
        {
            return signatureLineType;
        }
        else
        {
            // Any other element, including the compatibility names, gets a new generic content
            // type tied to the main namespace.
            return new ElementContentType(XmlNamespace.ms_2012_drawing_main);
        }
        
        
    }
        
    public XmlNamespace getNamespace()
    {
        return XmlNamespace.ms_2012_drawing_main;
    }

    int savedLevel = -1;
    int savedNameId = -1;
    int savedKind = -1;
    CursorState cachedEntryType = null;
    CursorState cachedFrameType = null;
    CursorState cachedGroupType = null;
}
