/*
 * Maps elements of the 2012 theme-main namespace and the markup-compatibility namespace to integer
 * kinds, and builds the cursor that walks a theme document. A kind is the element's table value
 * plus a namespace offset: 2000 for theme main and 4000 for markup compatibility. The same numbers
 * are hard-coded in getNameId, RootType and ThemeFamilyType. setSource must run before getSink or
 * toSax, because each cursor captures sourceStream when it is built. The single themeFamilyType
 * instance and the lazily found extLstType are shared by every cursor made from one transform.
 */
package net.solbero.transform.xsd.ms2012.theme.main;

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

import org.xml.sax.SAXException;

public final class MS2012ThemeMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

    // The parent transform
    public ParentedTransform parentTransform = null;

    // The input stream this transform is reading its data from
    private RandomAccessReader sourceStream;

    // A reusable character buffer
    char[] charBuffer = new char[1024];

    // A mapping from element name to kind values (used by lookupKind)
    static HashMap<String, Integer> elementKinds = new HashMap<>();

    static {
        elementKinds.put("extLst", 1);
        elementKinds.put("name", 2);
        elementKinds.put("id", 3);
        elementKinds.put("vid", 4);
        elementKinds.put("themeFamily", 5);
        elementKinds.put("AlternateContent", 6);
        elementKinds.put("Choice", 7);
        elementKinds.put("Fallback", 8);
    };

    // Element names indexed by kind value
    public static final String[] elementNames = {
            "Not an element!",
            "extLst",
            "name",
            "id",
            "vid",
            "themeFamily",
            "AlternateContent",
            "Choice",
            "Fallback",
            ""
    };

    // Cursor state for the CT_ThemeFamily type, shared by all themeFamily elements
    public final CursorState themeFamilyType = new ThemeFamilyType(this);
    // Foreign cursor state for extLst, looked up on first use
    CursorState extLstType = null;

    CursorState alternateType = null;
    CursorState fallbackType = null;

    int currentKind = -1;
    int currentNameId = -1;
    int currentNamespace = -1;

    public MS2012ThemeMainTransform(ParentedTransform parent) {
        this.parentTransform = parent;
    }

    @Override
    public void setSource(RandomAccessReader source) throws IOException {
        this.sourceStream = source;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return sourceStream;
    }

    /**
     * Returns 0 for any name not in elementKinds, so unknown names still pick up the namespace
     * offset in getKind.
     */
    public int lookupKind(StringBuffer buffer, int offset, int len) throws TransformException {
        String key = buffer.substring(offset, offset + len);
        Integer kind = elementKinds.get(key);
        if (kind == null)
            return 0;
        else
            return kind.intValue();
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buffer, int offset, int length)
            throws TransformException {
        int kind = lookupKind(buffer, offset, length);
        if (namespace == XmlNamespace.unknownNamespace)
            return kind;
        else if (namespace == XmlNamespace.ms_2012_theme_main) {
            // For example "themeFamily" here gives 5 + 2000 = 2005, but an unknown name in this
            // namespace gives 0 + 2000 = 2000, not 0.
            return kind + 2000;
        } else if (namespace == XmlNamespace.openxml_markup_compatibility) {
            // "Choice" in this namespace gives 7 + 4000 = 4007, the value passed to
            // readElementWithMC as the Choice kind.
            return kind + 4000;
        }
        // Elements from any other namespace all get kind 0.
        return 0;
    }

    @Override
    public DataSink getSink() throws IOException {
        // A new cursor and a new RootType are built on every call, so each walk starts with the
        // root not yet read.
        return new XmlCursor(
                this,
                sourceStream,
                0,
                new RootType(this),
                0);
    }

    @Override
    public void toSax(org.xml.sax.ContentHandler saxContentHandler) throws IOException, SAXException {
        SAXOutputHandler eventHandler = new SAXOutputHandler(this);
        eventHandler.setSink(saxContentHandler);
        XmlCursor scursor = (XmlCursor) getSink();
        scursor.setEventHandler(eventHandler);
        // Drives the cursor over the whole document, sending every event through the SAX handler
        // to saxContentHandler.
        scursor.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public CursorState getType(String name) throws TransformException {
        // A null name means the document root, and each such call returns a fresh RootType;
        // CT_ThemeFamily returns the shared instance, and anything else throws.
        if (name == null)
            return new RootType(this);
        else if (name.equals("CT_ThemeFamily"))
            return themeFamilyType;
        else
            throw new TransformException("The type " + name + " cannot be found");
    }

    @Override
    public int getNameId(String name) throws TransformException {
        // These ids equal getKind's results for the same names in their namespaces, e.g. extLst is
        // 1 + 2000 and Fallback is 8 + 4000; name, id and vid have no id here and throw.
        if (name.equals("extLst")) {
            return 2001;
        } else if (name.equals("themeFamily")) {
            return 2005;
        } else if (name.equals("AlternateContent")) {
            return 4006;
        } else if (name.equals("Choice")) {
            return 4007;
        } else if (name.equals("Fallback")) {
            return 4008;
        } else {
            throw new TransformException("The element " + name + " cannot be found");
        }
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup lookup, String element) throws TransformException {
        // Only themeFamily has its own state; any other element name is treated as generic content
        // in the theme-main namespace.
        if (element.equals("themeFamily"))
            return themeFamilyType;
        else
            return new ElementContentType(XmlNamespace.ms_2012_theme_main);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.ms_2012_theme_main;
    }
}
