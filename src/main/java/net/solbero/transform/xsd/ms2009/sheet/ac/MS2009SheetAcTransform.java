/*
 * Describes the ac namespace to the XML cursor framework: it maps element local names to small
 * kind numbers, shifts those by namespace, and supplies the state object for the document root.
 * getSink builds a cursor over the source stream starting at offset 0 with a RootElementHandler,
 * and toSax drives that cursor into a SAXOutputHandler. setSource must be called first, since both
 * read parentStream. The name tables are static and shared by every instance.
 */
package net.solbero.transform.xsd.ms2009.sheet.ac;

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

public final class MS2009SheetAcTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    public ParentedTransform parentTransform = null;
    private RandomAccessReader parentStream;
    char[] charBuffer = new char[1024];
    /**
     * Maps each of the five known local names to a kind from 1 to 5; lookupKind turns any other
     * name into 0.
     */
    static HashMap<String, Integer> kindByName = new HashMap<String, Integer>() ;
    /**
     * Indexed by kind, so names[kind] gives back the local name for kinds 1 to 5, while index 0
     * stands for a non-element.
     */
    public final static String[] names;

    CursorState rootType = null;
    CursorState currentType = null;
    int lastLevel = -1;
    int lastKind = -1;
    int lastPosition = -1;

    static {
        kindByName.put("dyDescent",1);
        kindByName.put("knownFonts",2);
        kindByName.put("AlternateContent",3);
        kindByName.put("Choice",4);
        kindByName.put("Fallback",5);
        names = new String[] {"Not an element!", 
        		"dyDescent",
				"knownFonts",
				"AlternateContent",
				"Choice",
				"Fallback",
				""};
    };

    public MS2009SheetAcTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }


    @Override
    public void setSource(RandomAccessReader randomAccessReader) throws IOException {
        parentStream = randomAccessReader;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    /**
     * Copies length characters of buf starting at offset and looks them up, so "Fallback" gives 5
     * and an unknown name gives 0.
     */
    public int lookupKind(StringBuffer buf, int offset, int length)  throws TransformException {
        String key = buf.substring(offset, offset + length);
        Integer kind =  kindByName.get(key);
    	if ( kind == null) {
            return 0;
        }
        return kind;
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException {
        int kind = lookupKind(buf, offset, length);
        if (namespace == XmlNamespace.unknownNamespace) {
            return kind;
        }
        if (namespace == XmlNamespace.ms_2009_sheet_ac) {
            return kind+2000;
        }
        if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return kind+4000;
        }
        return 0;    
    }

    
    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new cursor and a new root handler, so repeated calls share no
        // position.
        return new XmlCursor(this, parentStream, 0L, new RootElementHandler(this),0);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        SAXOutputHandler saxOut = new SAXOutputHandler(this);
        saxOut.setSink(sink);

        XmlCursor cursor = (XmlCursor) getSink();
        cursor.setEventHandler(saxOut);
        cursor.touchSubtree(true);
    }


    @Override
    public CursorState getType(String key) throws TransformException {
       // Only the null key, which stands for the root, resolves to a type; any named type throws.
       if (key == null) {
            return new RootElementHandler(this);
    	}
        throw new TransformException("The type "+key+" cannot be found");
    }
    
    @Override
    public int getNameId(String key) throws TransformException {

        // These ids equal 4000 plus the kind, matching what getKind returns for the same names
        // under markup compatibility.
        if (key.equals("AlternateContent")) {
             return 4003;
     	}

        if (key.equals("Choice")) {
             return 4004;
     	}

        if (key.equals("Fallback")) {
             return 4005;
     	}

        throw new TransformException("The element "+key+" cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup tl, String name) throws TransformException {
         // Ignores both arguments and always returns element content in the ac namespace.
         return new  ElementContentType(XmlNamespace.ms_2009_sheet_ac);
    }


    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2009_sheet_ac;
    }


}
