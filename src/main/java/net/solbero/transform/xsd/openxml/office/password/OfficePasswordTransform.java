/*
 * Parses the password key-encryptor XML vocabulary by driving an XmlCursor over a stored
 * RandomAccessReader, starting from a RootType that accepts one encryptedKey element. Element
 * names map to small kind numbers through a static table, and getKind offsets them by namespace,
 * so the same local name in different namespaces gets a distinct id. setSource must be called
 * before getSink or toSax, because the cursor is built on the stored reader. toSax installs a
 * SAXOutputHandler as the cursor's event handler and walks the whole subtree, sending SAX events
 * to the given ContentHandler.
 */
package net.solbero.transform.xsd.openxml.office.password;

import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.TransformLookup;

import org.xml.sax.ContentHandler;

public final class OfficePasswordTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform
{
    public ParentedTransform parentTransform = null;
    private RandomAccessReader sourceStream;
    char[] scratchBuffer = new char[1024];
    
    /**
     * Maps local names to kinds 1 through 16; a name not in the table gets kind 0 from lookupKind.
     */
    static HashMap<String,Integer> elementKinds = new HashMap<String,Integer>();
    static {
        elementKinds.put("saltSize", new Integer(1));
        elementKinds.put("blockSize", new Integer(2));
        elementKinds.put("keyBits", new Integer(3));
        elementKinds.put("hashSize", new Integer(4));
        elementKinds.put("cipherAlgorithm", new Integer(5));
        elementKinds.put("cipherChaining", new Integer(6));
        elementKinds.put("hashAlgorithm", new Integer(7));
        elementKinds.put("saltValue", new Integer(8));
        elementKinds.put("spinCount", new Integer(9));
        elementKinds.put("encryptedVerifierHashInput", new Integer(10));
        elementKinds.put("encryptedVerifierHashValue", new Integer(11));
        elementKinds.put("encryptedKeyValue", new Integer(12));
        elementKinds.put("encryptedKey", new Integer(13));
        elementKinds.put("AlternateContent", new Integer(14));
        elementKinds.put("Choice", new Integer(15));
        elementKinds.put("Fallback", new Integer(16));
    }

    /**
     * Entry i is the local name of kind i, so index 0 stands for an unrecognised name and the
     * trailing empty string sits at index 17.
     */
    public static final String[] elementNames = 
        new String[] { "Not an element!",
            "saltSize", 
            "blockSize", 
            "keyBits", 
            "hashSize", 
            "cipherAlgorithm", 
            "cipherChaining", 
            "hashAlgorithm", 
            "saltValue", 
            "spinCount", 
            "encryptedVerifierHashInput", 
            "encryptedVerifierHashValue", 
            "encryptedKeyValue", 
            "encryptedKey", 
            "AlternateContent", 
            "Choice", 
            "Fallback", 
            ""
        };

    /**
     * Shared instances: getType and getTypeViaElement return these same objects, so every lookup
     * of those types shares their state.
     */
    public final CursorState encryptorType = new EncryptionInfo(this);
    public final UriTextType uriType = new UriTextType(this);
    CursorState pendingType  = null;
           CursorState activeType    = null;
    int             lastKind     = -1;
    int             lastNameId   = -1;
    int             lastNamespaceId = -1;

	public OfficePasswordTransform(ParentedTransform parentTransform)
	{ this.parentTransform = parentTransform; }

	public void setSource(RandomAccessReader sourceStream) throws java.io.IOException
	{ this.sourceStream = sourceStream; }
    public RandomAccessReader getParentStream()
    { return sourceStream; }

	/**
	 * Copies the name span out of the buffer and looks it up, for example "spinCount" gives 9 and
	 * an unlisted name gives 0.
	 */
	public int lookupKind(StringBuffer sb, int bufferOffset, int bufferLength) throws TransformException
	{
	    String name = sb.substring(bufferOffset, bufferOffset + bufferLength);
	    Integer kind = elementKinds.get(name);
	    if (kind == null) return 0;
	    else return kind.intValue();
	}
	
    /**
     * Example: "encryptedKey" has kind 13, which becomes 2013 in the password namespace and 4013
     * in the markup-compatibility namespace. The same name stays 13 in the unknown namespace, and
     * in any other namespace the result is 0 even for a listed name.
     */
    public int getKind(net.solbero.core.xml.XmlNamespace namespace, StringBuffer sb, int nameOffset, int nameLength)
        throws TransformException
    {
        int kind = lookupKind(sb, nameOffset, nameLength);
        if (namespace == XmlNamespace.unknownNamespace)
            return kind;
        
        if (namespace == XmlNamespace.openxml_office_password)
            return kind + 2000;
        else if (namespace == XmlNamespace.openxml_markup_compatibility)
            return kind + 4000;
        else
            return 0;
    }

	/**
	 * Each call builds a new cursor at offset 0 with a fresh RootType, so each cursor reads the
	 * root once.
	 */
	public DataSink getSink() throws java.io.IOException
	{ return new XmlCursor(this, sourceStream, 0L, new RootType(this), 0); }

    /**
     * Requires setSource first, since getSink builds the cursor on the stored reader.
     */
    public void toSax(ContentHandler sink) throws java.io.IOException, org.xml.sax.SAXException
    {
        // Wrap transform in a SAX event handler
        SAXOutputHandler saxEventHandler = new SAXOutputHandler(this);
        saxEventHandler.setSink(sink);

        // Set up event handler with transform sink
        XmlCursor xslt_sink = (XmlCursor)this.getSink();
        xslt_sink.setEventHandler(saxEventHandler);
        
        // Run the next transform 
        xslt_sink.touchSubtree(true);
        
    }

    public ParentedTransform getParentTransform()
    { return parentTransform; }

	/**
	 * A null name yields a new root state, while the two known type names yield the shared
	 * instances; any other name throws.
	 */
	public CursorState getType(String typeName) throws net.solbero.core.TransformException
	{ 
        if (typeName == null)
            return new RootType(this);
		else if (typeName.equals("CT_PasswordKeyEncryptor"))
		{ return encryptorType; }
		else if (typeName.equals("ST_PasswordKeyEncryptorUri"))
		{ return uriType; }
        else
            throw new TransformException("The type " + typeName + " cannot be found");
	}

    /**
     * Returns fixed ids that match getKind: encryptedKey gives 2013 (13 + 2000), and
     * AlternateContent, Choice and Fallback give 4014 to 4016 (kinds 14 to 16 plus 4000).
     */
    public int getNameId(String elementName) throws TransformException
    {
        if (elementName.equals("encryptedKey"))
            return 2013;
        if (elementName.equals("AlternateContent"))
            return 4014;
        if (elementName.equals("Choice"))
            return 4015;
        if (elementName.equals("Fallback"))
            return 4016;
        throw new TransformException("The element " + elementName + " cannot be found");
    }
	/**
	 * Only encryptedKey gets the typed encryptor state; every other name gets a new generic
	 * content type in the password namespace.
	 */
	public CursorState getTypeViaElement(TransformLookup elementLookup, String elementName) throws net.solbero.core.TransformException
    { 
        if (elementName.equals("encryptedKey")) {
            return encryptorType;
        } else
            return new ElementContentType(XmlNamespace.openxml_office_password);
    }
    
    public XmlNamespace getNamespace()
    { return XmlNamespace.openxml_office_password; }
}
