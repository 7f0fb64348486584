/*
 * Maps digital signature element names to numeric kinds and cursor states, and creates the cursor
 * that parses a signature stream. A kind is a local-name id from nameIds plus a namespace offset:
 * 2000 for the digital signature namespace, 4000 for markup compatibility. getSink wraps the
 * parent stream in an XmlCursor rooted at a SignatureChildrenHandler. Each cursor state field is
 * one instance, shared by every element of its type; getType and getTypeViaElement return them by
 * schema type or element name. setSource must be called before getSink or toSax.
 */
package net.solbero.transform.xsd.openxml.opc.digitalsig;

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

/**
 * Transform for the OPC digital signature namespace.
 */

public final class OpcDigitalSigTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    public ParentedTransform parentTransform = null;
    private RandomAccessReader parentStream;

    char charBuffer[] = new char[1024];
    /**
     * Static and shared by all instances; ids 1 to 10 match the positions of the same names in
     * elementNames.
     */
    static HashMap<String, Integer> nameIds = new HashMap<String, Integer>();
    static {
        nameIds.put("SignatureTime", 1);
        nameIds.put("RelationshipReference", 2);
        nameIds.put("RelationshipsGroupReference", 3);
        nameIds.put("Format", 4);
        nameIds.put("Value", 5);
        nameIds.put("SourceId", 6);
        nameIds.put("SourceType", 7);
        nameIds.put("AlternateContent", 8);
        nameIds.put("Choice", 9);
        nameIds.put("Fallback", 10);
    }
    /** Variable zero is not a valid index */
    public static final String[] elementNames = {
        "Not an element!", "SignatureTime", "RelationshipReference", "RelationshipsGroupReference", 
        "Format", "Value", "SourceId", "SourceType", "AlternateContent", "Choice", "Fallback", ""
    };

    public final CursorState signatureTimeType = new SignatureTimeType(this);
    public final CursorState relationshipReferenceType = new DigitalSigSourceIdHandler(this);
    public final CursorState relationshipsGroupReferenceType = new RelationshipsGroupReferenceType(this);
    public final FormatType formatType = new FormatType(this);
    public final DigitalSigTextHandler valueType = new DigitalSigTextHandler(this);

    CursorState savedHandler = null;
    CursorState currentHandler = null;
    
    int cachedKind = -1;
    int cachedIndex = -1;
    int cachedDepth = -1;

    public OpcDigitalSigTransform(ParentedTransform parent) {
        parentTransform = parent;
	}

    public void setSource(RandomAccessReader stream) throws IOException {
        parentStream = stream;
    }

    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    /**
     * Unknown local names give 0. For example, "Format" gives 4.
     */
    public int lookupKind(StringBuffer buf, int start, int len) throws TransformException {
        String name = buf.substring(start, start + len);
        Integer kindInt = nameIds.get(name);
        if (kindInt == null) return 0;
        return kindInt;
    }

    /**
     * For example, Format in the digital signature namespace gives 4 + 2000 = 2004, the kind
     * SignatureTimeType waits for, and Choice under markup compatibility gives 4009. The unknown
     * namespace returns the raw id, any other namespace gives 0, and an unknown name in the
     * signature namespace gives 2000.
     */
    public int getKind(XmlNamespace namespace, StringBuffer buf, int start, int length)
        throws TransformException {
            int kind = lookupKind(buf, start, length);
            if (namespace == XmlNamespace.unknownNamespace)
                return kind;
            if (namespace == XmlNamespace.openxml_opc_digitalsig)
                return kind + 2000;
            if (namespace == XmlNamespace.openxml_markup_compatibility)
            	return kind + 4000;
            return 0;
    }

    /**
     * Each call builds a new cursor at offset 0 with a new root handler, so each one reads one
     * document; parentStream stays null until setSource.
     */
    public DataSink getSink() throws IOException {
        return new XmlCursor(this, parentStream, 0L, new SignatureChildrenHandler(this), 0);
    }

    public void toSax(ContentHandler sink) throws java.io.IOException, SAXException
    {
        // Same wiring as the debug transform: SAX output to the sink, then the whole subtree is
        // touched so every element is emitted.
        SAXOutputHandler h = new SAXOutputHandler(this);
		h.setSink(sink);
		XmlCursor s = (XmlCursor) this.getSink();
		(s).setEventHandler(h);
		(s).touchSubtree(true);
    }


    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * A null name yields a fresh root handler, each known type name returns its shared instance,
     * and any other name throws.
     */
    public CursorState getType(String typeName) throws TransformException {
        CursorState result;
        
        if (typeName == null) {
            result = new SignatureChildrenHandler(this);
        } else {
            if (typeName.equals("CT_SignatureTime")) {
                result = this.signatureTimeType;
            } else         if (typeName.equals("CT_RelationshipReference")) {
                result = this.relationshipReferenceType;
            } else         if (typeName.equals("CT_RelationshipsGroupReference")) {
                result = this.relationshipsGroupReferenceType;
            } else         if (typeName.equals("ST_Format")) {
                result = this.formatType;
            } else         if (typeName.equals("ST_Value")) {
                result = this.valueType;
            } else {
                throw new TransformException("The type " + typeName + " cannot be found");
            }
        }
        return result;
    }

    /**
     * The fixed ids equal the kinds getKind computes for these names; SourceId and SourceType have
     * no entry here and throw.
     */
    public int getNameId(String name) throws TransformException {
        int result;
       
            if (name.equals("SignatureTime")) {
            result = 2001;        } else
            if (name.equals("RelationshipReference")) {
            result = 2002;        } else
            if (name.equals("RelationshipsGroupReference")) {
            result = 2003;        } else
            if (name.equals("Format")) {
            result = 2004;        } else
            if (name.equals("Value")) {
            result = 2005;        } else
            if (name.equals("AlternateContent")) {
            result = 4008;        } else
            if (name.equals("Choice")) {
            result = 4009;        } else
            if (name.equals("Fallback")) {
            result = 4010;        } else
            throw new TransformException("The element " + name + " cannot be found");
		return result;
	}

    /**
     * Only the three root-level names map to their shared states; every other name, including
     * Format and Value, gets a new generic ElementContentType for this namespace.
     */
    public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException {        CursorState result;
        
            if (name.equals("SignatureTime")) {
            result = this.signatureTimeType;        } else
            if (name.equals("RelationshipReference")) {
            result = this.relationshipReferenceType;        } else
            if (name.equals("RelationshipsGroupReference")) {
            result = this.relationshipsGroupReferenceType;        } else
            result = new ElementContentType(XmlNamespace.openxml_opc_digitalsig);        
		return result;
    }

    public XmlNamespace getNamespace() {
        return XmlNamespace.openxml_opc_digitalsig;
    }

}
