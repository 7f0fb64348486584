/*
 * Schema support for Office encryption XML. It turns element and attribute names into numeric
 * kinds, hands out the cursor-state object for each schema type name, and opens cursors over the
 * source stream that start with an EncryptedKeyHandler at offset 0. A kind is a base id from
 * nameIds plus 0 for no namespace, 2000 for the encryption namespace or 4000 for markup
 * compatibility; getNameId builds its ids the same way. setSource must be called before getSink or
 * toSax.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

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

public final class OfficeEncryptionTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

     public ParentedTransform parentTransform = null;
     private RandomAccessReader parentStream;

     char[] buffer = new char[1024];

     /**
      * Maps each local name to a base id from 1 to 19, and each id is also that name's index in
      * names. The map is static, so every instance shares it.
      */
     static HashMap<String, Integer> nameIds = new HashMap<String, Integer>();
     static {
         nameIds.put("saltSize", 1);
         nameIds.put("blockSize", 2);
         nameIds.put("keyBits", 3);
         nameIds.put("hashSize", 4);
         nameIds.put("cipherAlgorithm", 5);
         nameIds.put("cipherChaining", 6);
         nameIds.put("hashAlgorithm", 7);
         nameIds.put("saltValue", 8);
         nameIds.put("encryptedHmacKey", 9);
         nameIds.put("encryptedHmacValue", 10);
         nameIds.put("uri", 11);
         nameIds.put("keyEncryptor", 12);
         nameIds.put("keyData", 13);
         nameIds.put("dataIntegrity", 14);
         nameIds.put("keyEncryptors", 15);
         nameIds.put("encryption", 16);
         nameIds.put("AlternateContent", 17);
         nameIds.put("Choice", 18);
         nameIds.put("Fallback", 19);
     }

     /**
      * Index 0 is a placeholder so that a base id indexes its name directly; for example, names[2]
      * is blockSize.
      */
     public static final String[] names = { "Not an element!",
             "saltSize", "blockSize", "keyBits", "hashSize",
             "cipherAlgorithm", "cipherChaining", "hashAlgorithm",
             "saltValue", "encryptedHmacKey", "encryptedHmacValue",
             "uri", "keyEncryptor", "keyData", "dataIntegrity",
             "keyEncryptors", "encryption", "AlternateContent", "Choice",
             "Fallback", "" };

     /**
      * One object per schema type for each transform. getType returns these same objects on every
      * call, so any state they hold is shared by all callers.
      */
     public final CursorState keyDataType = new KeyDataNode(this);
     public final CursorState dataIntegrityType = new DataIntegrityHandler(this);
     public final CursorState keyEncryptorType = new UriAttributeHandler(this);
     public final CursorState keyEncryptorsType = new RepeatedChildHandler(this);
     public final CursorState encryptionType = new SequenceChildHandler(this);
     public final EncryptedValueHandler saltSizeType = new EncryptedValueHandler(this);
     public final BlockSizeHandler blockSizeType = new BlockSizeHandler(this);
     public final EncryptedTextHandler keyBitsType = new EncryptedTextHandler(this);
     public final LongValueHandler hashSizeType = new LongValueHandler(this);
     public final SpinCountHandler spinCountType = new SpinCountHandler(this);
     public final StringContentNode cipherAlgorithmType = new StringContentNode(this);
     public final TextValueHandler cipherChainingType = new TextValueHandler(this);
     public final TextContentHandler hashAlgorithmType = new TextContentHandler(this);

     CursorState sink = null;
     CursorState elementHandler = null;

    int lastKind = -1;
    int lastNameId = -1;
    int lastNamespaceKind = -1;

     public OfficeEncryptionTransform( ParentedTransform parentTransform ) {
         this.parentTransform = parentTransform;
     }

     public void setSource( RandomAccessReader newParentStream ) throws IOException {
         parentStream = newParentStream;
     }

     public RandomAccessReader getParentStream() { return parentStream; }

     /**
      * Unknown names give 0; for example, the chars blockSize at the given offset and length give
      * 2.
      */
     public int lookupNameKind( StringBuffer prefixBuf, int offset, int length ) throws TransformException
     {
        String stringName = prefixBuf.substring(offset,offset+length);
        Integer i = nameIds.get(stringName);
        if ( i == null )
          return 0;
        else
           return i.intValue();
     }

     /**
      * The buffer range is looked up as a name. For example, keyData in the encryption namespace
      * gives 13 + 2000 = 2013, and Choice in markup compatibility gives 4018. A name in any other
      * namespace gives 0, while an unknown name in the encryption namespace gives just 2000.
      */
     public int getKind( XmlNamespace namespace, StringBuffer prefix, int prefixOffset, int prefixLength ) throws TransformException {
        int i = lookupNameKind( prefix, prefixOffset, prefixLength );
        // Namespaces are compared by identity, not by equals.
        if ( namespace == XmlNamespace.unknownNamespace ) return i;
        else if ( namespace == XmlNamespace.openxml_office_encryption) return i+2000;
        else if ( namespace == XmlNamespace.openxml_markup_compatibility) return i+4000;
        else return 0;
     }

     /**
      * Every call creates a separate cursor over the current parent stream.
      */
     public DataSink getSink() throws IOException {
        // A new cursor over the parent stream, starting at offset 0 with the root handler
        return new XmlCursor( this, parentStream, 0L, new EncryptedKeyHandler(this), 0 );
     }

     /**
      * Same pipeline as the debug transform, except that failures reach the caller instead of
      * being printed.
      */
     public void toSax( ContentHandler handler )
          throws IOException, SAXException {

          SAXOutputHandler saxHandler = new SAXOutputHandler(this);
          saxHandler.setSink( handler );
          XmlCursor c = (XmlCursor) getSink();
          c.setEventHandler(saxHandler);
          c.touchSubtree(true);
     }

     public ParentedTransform getParentTransform()
     {
       return parentTransform;
     }

     /**
      * A null name gives a fresh EncryptedKeyHandler on every call. Each known type name gives the
      * shared object from the fields above, and any other name throws TransformException.
      */
     public CursorState getType( String name ) throws TransformException {
       if ( name == null )
         return new EncryptedKeyHandler(this);
       else if ( name.equals("CT_KeyData") )
           return keyDataType;
       else if ( name.equals("CT_DataIntegrity"))
           return dataIntegrityType;
       else if ( name.equals("CT_KeyEncryptor"))
           return keyEncryptorType;
       else if ( name.equals("CT_KeyEncryptors"))
           return keyEncryptorsType;
       else if ( name.equals("CT_Encryption"))
           return encryptionType;
       else if ( name.equals("ST_SaltSize"))
           return saltSizeType;
       else if ( name.equals("ST_BlockSize"))
           return blockSizeType;
       else if ( name.equals("ST_KeyBits"))
           return keyBitsType;
       else if ( name.equals("ST_HashSize"))
           return hashSizeType;
       else if ( name.equals("ST_SpinCount"))
           return spinCountType;
       else if ( name.equals("ST_CipherAlgorithm"))
           return cipherAlgorithmType;
       else if ( name.equals("ST_CipherChaining"))
           return cipherChainingType;
       else if ( name.equals("ST_HashAlgorithm"))
           return hashAlgorithmType;
       else
         throw new TransformException( "The type " + name + " cannot be found" );
     }

    /**
     * Covers only the container elements and the three compatibility elements; value element names
     * such as saltSize throw. Results match getKind, for example 2016 for encryption and 4019 for
     * Fallback.
     */
    public int getNameId( String name ) throws TransformException {
      if ( name.equals( "keyEncryptor" ) )
         return 2000+12;
      else if ( name.equals( "keyData" ) )
         return 2000+13;
      else if ( name.equals( "dataIntegrity" ) )
         return 2000+14;
      else if ( name.equals( "keyEncryptors" ) )
         return 2000+15;
      else if ( name.equals( "encryption" ) )
         return 2000+16;
      else if ( name.equals( "AlternateContent" ) )
         return 4000+17;
      else if ( name.equals( "Choice" ) )
         return 4000+18;
      else if ( name.equals( "Fallback" ) )
         return 4000+19;
      else
        throw new TransformException( "The element " + name + " cannot be found" );
    }

     /**
      * Only encryption maps to the shared encryptionType; any other name gets a new
      * ElementContentType for the encryption namespace on each call.
      */
     public CursorState getTypeViaElement(TransformLookup lookup, String name ) throws TransformException {
        if ( name.equals("encryption") )
           return this.encryptionType;
        return new ElementContentType(XmlNamespace.openxml_office_encryption);
    }

     public XmlNamespace getNamespace(){ return XmlNamespace.openxml_office_encryption; }
}
