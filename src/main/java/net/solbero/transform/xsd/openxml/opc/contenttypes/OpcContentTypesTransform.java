/*
 * Resolves element names, numeric ids and type handlers for the OPC content types schema, and
 * creates cursors over the stream given to setSource. lookupKind turns a name into a small kind
 * number, and getKind offsets it by namespace: 2000 for content types, 4000 for markup
 * compatibility, none for unknownNamespace. getType and getTypeViaElement hand out handler objects
 * created once per transform, so the same instance serves every matching element. getSink and
 * toSax depend on setSource having been called first.
 */
package net.solbero.transform.xsd.openxml.opc.contenttypes;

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

@SuppressWarnings("all")
public final class OpcContentTypesTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

    public ParentedTransform parentTransform = null;
    /**
     * Set by setSource and read by getSink, which passes it to each new XmlCursor.
     */
    private RandomAccessReader parentStream;
    char[] charBuffer = new char[1024];
    /**
     * Kind numbers 1 to 9. elementNames below is indexed by the same numbers, so the two tables
     * must stay aligned.
     */
    static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();
    static {
        elementKinds.put("Types", 1);
        elementKinds.put("Default", 2);
        elementKinds.put("Override", 3);
        elementKinds.put("Extension", 4);
        elementKinds.put("ContentType", 5);
        elementKinds.put("PartName", 6);
        elementKinds.put("AlternateContent", 7);
        elementKinds.put("Choice", 8);
        elementKinds.put("Fallback", 9);
    }

    /**
     * Index 0 is the placeholder for kind 0, and index 10 holds an empty string.
     */
    public static final String[] elementNames = new String[]{
        "Not an element!",
        "Types",
        "Default",
        "Override",
        "Extension",
        "ContentType",
        "PartName",
        "AlternateContent",
        "Choice",
        "Fallback",
        ""
    };

    /**
     * Built once per transform and returned by getType and getTypeViaElement, so their state is
     * shared by all elements of the matching type.
     */
    public final CursorState typesHandler = new TypesElement(this);
    public final CursorState defaultHandler = new DefaultElement(this);
    public final CursorState overrideHandler = new OverrideElementHandler(this);
    public final OpcContentTypesHandler contentTypeHandler = new OpcContentTypesHandler(this);
    public final SimpleTextElement extensionHandler = new SimpleTextElement(this);
    CursorState fallbackHandler = null;
    CursorState secondaryHandler = null;
    int typesId = -1;
    int defaultId = -1;
    int overrideId = -1;

    public OpcContentTypesTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader parentStream) throws IOException {
        this.parentStream = parentStream;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException {
        Integer kind;
        String name;
        // The name is copied out of the buffer. An unknown name yields 0 rather than an error.
        name = buf.substring(offset, offset + length);
        kind = elementKinds.get(name);
        if (kind == null) {
            return 0;
        }
        return kind;
    }

    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException {
        int actualKind = lookupKind(buf, offset, length);

        // Names in no namespace keep the raw kind. For example "Override" in the content types
        // namespace gives 3 + 2000 = 2003, and "Choice" in markup compatibility gives 8 + 4000 =
        // 4008. An unknown name there still gives 2000, and any other namespace gives 0.
        if (namespace == XmlNamespace.unknownNamespace) {
            return actualKind;
        }
        if (namespace == XmlNamespace.openxml_opc_contenttypes) {
            return actualKind + 2000;
        }
        if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return actualKind + 4000;
        }
        return 0;
    }

    /**
     * Creates a cursor over the source stream, starting at the document root.
     */
    @Override
    public DataSink getSink() throws IOException {
        // Each call makes a new cursor at position 0 with a root selector, so callers do not share
        // position.
        return new XmlCursor(this, parentStream, 0L, new ContentTypesRootSelector(this), 0);
    }

    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException {
        SAXOutputHandler handler = new SAXOutputHandler(this);
        handler.setSink(sink);
        XmlCursor reader = (XmlCursor) getSink();
        reader.setEventHandler(handler);
        // touchSubtree(true) walks the cursor's subtree, and the events reach the SAX sink through
        // the handler set just above.
        reader.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public CursorState getType(String type) throws TransformException {
        // A null type yields a new root selector, while named types return the shared handlers. An
        // unmatched type throws.
        if (type == null) {
            return new ContentTypesRootSelector(this);
        }
        if (type.equals("CT_Types")) {
            return typesHandler;
        }
        if (type.equals("CT_Default")) {
            return defaultHandler;
        }
        if (type.equals("CT_Override")) {
            return overrideHandler;
        }
        if (type.equals("ST_ContentType")) {
            return contentTypeHandler;
        }
        if (type.equals("ST_Extension")) {
            return extensionHandler;
        }
        throw new TransformException("The type " + type + " cannot be found");
    }

    @Override
    public int getNameId(String name) throws TransformException {
        // These ids equal getKind's results for the same names, for example Fallback gives 9 +
        // 4000 = 4009.
        if (name.equals("Types")) {
            return 2001;
        }
        if (name.equals("Default")) {
            return 2002;
        }
        if (name.equals("Override")) {
            return 2003;
        }
        if (name.equals("AlternateContent")) {
            return 4007;
        }
        if (name.equals("Choice")) {
            return 4008;
        }
        if (name.equals("Fallback")) {
            return 4009;
        }
        throw new TransformException("The element " + name + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException {

        if (name.equals("Types")) {
            return typesHandler;
        }
        if (name.equals("Default")) {
            return defaultHandler;
        }
        if (name.equals("Override")) {
            return overrideHandler;
        }
        // Any other name gets a fresh ElementContentType in the content types namespace instead of
        // an exception.
        return new ElementContentType(XmlNamespace.openxml_opc_contenttypes);
    }

    @Override
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_opc_contenttypes;
    }
}
