/*
 * Describes the relationships vocabulary to the XML cursor machinery: it turns element and
 * attribute names into numeric kinds, resolves type and element names to cursor-state objects, and
 * opens a cursor over the source stream. getKind adds a namespace offset to the kind from a fixed
 * name table, and getNameId returns the same combined numbers for element names. The state objects
 * for the two element types and the TargetMode simple type are created once per transform and
 * shared, each holding a reference back to it. getSink and toSax read from whatever stream
 * setSource stored.
 */
package net.solbero.transform.xsd.openxml.opc.rels;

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

public final class OpcRelsTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    private RandomAccessReader sourceStream;
    
    public ParentedTransform parentTransform = null;
    
    
    public OpcRelsTransform(ParentedTransform parent) {
        parentTransform = parent;
    }
    
    public void setSource(RandomAccessReader source) throws IOException {
        sourceStream = source;
    }
    
    public RandomAccessReader getParentStream() {
        return sourceStream;
    }
    
    
    char[] charBuffer = new char[1024];
    
    /**
     * Shared by all instances; filled once by the static block below and only read afterwards.
     */
    static HashMap<String, Integer> elementKinds = new HashMap<String, Integer>();
    
    /**
     * Each name's index equals its kind in elementKinds; index 0 marks a name that is not in the
     * table, and the trailing empty string has no kind.
     */
    public static final String elementNames[]= { "Not an element!"
                                                 , "Relationships"
                                                 , "Relationship"
                                                 , "TargetMode"
                                                 , "Target"
                                                 , "Type"
                                                 , "Id"
                                                 , "External"
                                                 , "Internal"
                                                 , "AlternateContent"
                                                 , "Choice"
                                                 , "Fallback"
                                                 , "" };
    
    static {
        elementKinds.put("Relationships",       1);
        elementKinds.put("Relationship",        2);
        elementKinds.put("TargetMode",          3);
        elementKinds.put("Target",              4);
        elementKinds.put("Type",                5);
        elementKinds.put("Id",                  6);
        elementKinds.put("External",            7);
        elementKinds.put("Internal",            8);
        elementKinds.put("AlternateContent",    9);
        elementKinds.put("Choice",              10);
        elementKinds.put("Fallback",            11);
    }
    
    public int lookupKind(StringBuffer buf, int offset, int length) throws TransformException {
        // The match is exact and case-sensitive; any unlisted name gives 0.
        String ee = buf.substring(offset, offset + length);
        Integer eId = elementKinds.get(ee);
        
        if ( eId == null ) {
            return 0;
        }
        return eId.intValue();
    }
    
    /**
     * Combines the name's kind with a namespace offset: no namespace adds 0, relationships adds
     * 2000, markup compatibility adds 4000, and any other namespace gives 0. Example:
     * "Relationship" in the relationships namespace is 2 + 2000 = 2002; an unlisted name there
     * gives 2000.
     */
    public int getKind(XmlNamespace namespace, StringBuffer buf, int offset, int length) throws TransformException {
        int type = lookupKind(buf, offset, length);
        if (namespace == XmlNamespace.unknownNamespace)
            return type;
        if (namespace == XmlNamespace.openxml_opc_rels) {
            return type + 2000;
        }
        if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return type + 4000;
        }
        return 0;
    }
    
    /**
     * Each call makes a new cursor starting at position 0 of the source stream, with a fresh root
     * handler as its top state.
     */
    public DataSink getSink() throws IOException {
        return new XmlCursor(this, sourceStream, 0L, new RelationshipsRootHandler(this), 0);
    }
    
    /**
     * Wires this transform's cursor to a SAXOutputHandler and walks the whole tree so each element
     * reaches contentHandler.
     */
    public void toSax(ContentHandler contentHandler) throws IOException, SAXException {
        SAXOutputHandler outputHandler = new SAXOutputHandler(this);
        outputHandler.setSink(contentHandler);
        
        XmlCursor context = (XmlCursor) getSink();
        context.setEventHandler(outputHandler);
        context.touchSubtree(true);
    }
    
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }
    
    /**
     * A null alias gives a new root handler on each call, while the named types return the shared
     * instances below; an unknown alias throws.
     */
    public CursorState getType(String alias) throws TransformException {
        if (alias == null) {
            return new RelationshipsRootHandler(this);
        }
        if (alias.equals("CT_Relationships")) {
            return relationshipsType;
        }
        if (alias.equals("CT_Relationship")) {
            return relationshipType;
        }
        if (alias.equals("ST_TargetMode")) {
            return targetModeType;
        }
        throw new TransformException("The type " + alias + " cannot be found");
    }
    
    /**
     * Numbers agree with getKind: relationships elements use the 2000 range and
     * markup-compatibility elements the 4000 range, e.g. Choice is 10 + 4000 = 4010.
     */
    public int getNameId(String alias) throws TransformException {
        if (alias.equals("Relationships")) {
            return 2001;
        }
        if (alias.equals("Relationship")) {
            return 2002;
        }
        if (alias.equals("AlternateContent")) {
            return 4009;
        }
        if (alias.equals("Choice")) {
            return 4010;
        }
        if (alias.equals("Fallback")) {
            return 4011;
        }
        throw new TransformException("The element " + alias + " cannot be found");
    }
    
    public CursorState getTypeViaElement(TransformLookup lookupTransform, String alias)
    throws TransformException {
        if (alias.equals("Relationships")) {
            return relationshipsType;
        }
        if (alias.equals("Relationship")) {
            return relationshipType;
        }
        // Names other than the two element types fall back to a new generic content type in the
        // relationships namespace instead of throwing.
        return new ElementContentType(XmlNamespace.openxml_opc_rels);
    }
    
    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_opc_rels;
    }
    
    /**
     * Initialised before the constructor body runs, passing this transform to each handler.
     */
    public final CursorState relationshipsType = new RelationshipElementHandler(this);
    public final CursorState relationshipType = new OpcRelsRelationshipHandler(this);    
    public final RelsSimpleContentHandler targetModeType = new RelsSimpleContentHandler(this);

    CursorState contentType = null;
    CursorState elementType = null;
    int currentKind = -1;
    int currentNameId = -1;
    int currentId = -1;
}
