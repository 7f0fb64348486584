/*
 * Cursor state for the dataIntegrity element, whose data is carried only in two attributes,
 * encryptedHmacKey and encryptedHmacValue, each Base64-encoded from a byte buffer. sendEvent
 * records the cursor, forwards the start event and notes any registered namespace handler on the
 * level. When contentPending is set, unbind rebuilds the attributes on the current element. write
 * lays down the name and prefix first and then the attributes. resolveRef reactivates the cursor
 * saved by sendEvent, so sendEvent must come first.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DataIntegrityHandler implements Cloneable, CursorState {

   final OfficeEncryptionTransform transform;

   public boolean contentPending;
   public boolean modified;
   private boolean active = false;
   /**
    * Bytes that are Base64-encoded into the encryptedHmacKey value; when this is null the
    * attribute is still written, with an empty value.
    */
   public ByteBuffer hmacKeyBuffer;
   /**
    * Bytes for the encryptedHmacValue attribute, handled the same way; null gives an empty value.
    */
   public ByteBuffer hmacValueBuffer;
   public XmlCursor stream;

   public DataIntegrityHandler( OfficeEncryptionTransform transform ) {
       this.transform = transform;
   }

   public DataIntegrityHandler() {
     this.transform = null;
   }

   /**
    * Unlike the numeric value handlers, this reads no simple content; it only clears the pending
    * flag.
    */
   public final void readData(XmlCursor stream) throws java.io.IOException {
    this.contentPending = false;
   }

   public boolean isModified() {
       return this.modified;
   }

   public final void unbind() throws java.io.IOException {
       if ( !this.contentPending )
           return;

       this.contentPending = false;
       XmlCursor stream = this.stream;

       ParseState state = stream.levels[stream.elementLevel];
       ElementInfo info = state.element;

       ElementInfo prevInfo = stream.levels[stream.elementLevel].element;

       stream.protectBuffer( info.buf );

       // Both attributes are rebuilt from the current byte buffers on the element at the cursor's
       // current level.
       this.writeAttributes( stream, prevInfo, info );
    }


     public final void write( TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info) throws java.io.IOException {

       info.reset();
       info.elementOffset = 0;
       StringBuffer buf = info.buf;
       buf.append(elementName);
       info.elementLength = buf.length();
       info.elementNamespace = namespace;
       if ( info.elementNamespace == info.defaultNamespace )
          info.prefixLength = 0;
       else{
          String prefix = info.mapNamespace( info.elementNamespace, resolver );
          info.prefixOffset = buf.length();
          buf.append(prefix);
          info.prefixLength = buf.length() - info.prefixOffset;
       }

       writeAttributes( transform, resolver, info);
    }

   /**
    * Always produces exactly two attributes, in slots 0 and 1, replacing whatever attribute count
    * the element had; each value is appended before its name. Traced with a null key buffer and 20
    * chars already in buf: valueOffset 20, valueLength 0, nameOffset 20, nameLength 16, so the
    * second attribute's value starts at 36.
    */
   final public void writeAttributes( TransformLookup transform, NamespaceResolver resolver, ElementInfo info) throws java.io.IOException {

        info.modified = true;
        StringBuffer buf =null;
        int i = 0;
        // The count starts at 0 and rises after each slot is filled, so it always matches the
        // attributes set so far.
        info.attributeCount = i;
          // Existing attribute objects are reused and new ones are created only for empty slots;
          // the array needs at least two slots.
          if ( info.attributes[i] == null )
              info.attributes[i] = info.newAttribute();
          ElementInfo.AttributeInfo ai3 = info.attributes[i];
          i++;
          info.attributeCount = i;

          ai3.kind = 0;  // this is never a container attribute
          buf = info.buf;
          ai3.valueOffset = buf.length();

          if ( this.hmacKeyBuffer != null )
             Base64Codec.encode(this.hmacKeyBuffer,buf);

          ai3.valueLength = buf.length() - ai3.valueOffset;
          ai3.nameOffset = buf.length();
          buf.append( "encryptedHmacKey" );
          ai3.nameLength = buf.length() - ai3.nameOffset;
          ai3.prefixLength = 0;
          // No prefix and the unknown namespace, which getKind maps to the bare name id (9 for
          // this name).
          ai3.namespace = XmlNamespace.unknownNamespace;

          if ( info.attributes[i] == null )
              info.attributes[i] = info.newAttribute();
          ElementInfo.AttributeInfo ai4 = info.attributes[i];
          i++;
          info.attributeCount = i;

          ai4.kind = 0;  // this is never a container attribute
          buf = info.buf;
          ai4.valueOffset = buf.length();

          if ( this.hmacValueBuffer != null )
            Base64Codec.encode(this.hmacValueBuffer,buf);

          ai4.valueLength = buf.length() - ai4.valueOffset;
          ai4.nameOffset = buf.length();
          buf.append( "encryptedHmacValue" );
          ai4.nameLength = buf.length() - ai4.nameOffset;
          ai4.prefixLength = 0;
          ai4.namespace = XmlNamespace.unknownNamespace;

    }

    /**
     * Object.clone copies fields shallowly, so the copy shares both byte buffers; only its cursor
     * is cleared.
     */
    public final Object clone(){
        try {
            DataIntegrityHandler c = (DataIntegrityHandler) super.clone();
            c.stream = null;
            return c;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor cursor) throws IOException
    {
    }   
   
    public final void sendEvent(XmlCursor stream) throws IOException{
        this.stream = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_office_encryption);
        if ( handler != null){
           ((BaseEncryptionHandler)handler).startElement(state.elementId,state.element , this);
           // The handler is stored on the level only when one is registered.
           state.namespaceHandler = handler;
        }
        else{
           stream.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor stream) throws IOException{
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_office_encryption);
        if ( handler != null)
        ((BaseEncryptionHandler)handler).endSecond(state.elementId,state.element);
        else
          stream.eventHandler.endElement(state.element);
     }

     /**
      * Ignores oldstream and reactivates the cursor saved by the last sendEvent; always returns
      * false.
      */
     public boolean resolveRef(XmlCursor oldstream,int kindId,StreamState returnState) throws IOException
     {
       XmlCursor stream = this.stream;
       this.stream = stream;
       this.stream.makeActive();
       return false;
     }
     
     /**
      * Reads the remaining content of the parent-level element only when it is non-empty and the
      * level is above 2; always returns 0.
      */
     public final int moveNextChild(XmlCursor stream) throws java.io.IOException
     {
       // The value is a simple type so discard any subordinate elements
       ElementInfo info = stream.levels[stream.elementLevel - 1].element;
       if ( !info.elementEmpty && stream.elementLevel > 2)
         stream.readElementEnd(false);
       return 0;
     }
}
