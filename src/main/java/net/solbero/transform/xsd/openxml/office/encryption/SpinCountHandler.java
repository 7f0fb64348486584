/*
 * Cursor state for an encryption-namespace element holding a single long number; its end event
 * reaches a registered handler through endTenth. When contentPending is set, unbind uses the
 * cursor saved by sendEvent to rewrite the content from value. write instead builds the name, an
 * optional prefix and the value from scratch in the element's buffer. moveNextChild skips child
 * content below the simple value.
 */
package net.solbero.transform.xsd.openxml.office.encryption;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SpinCountHandler implements CursorState {

   /**
    * Written as decimal text, so 100000 adds six chars to the buffer.
    */
   public long value;
   public XmlCursor stream;
   /**
    * Only readData and unbind clear it, and unbind does nothing while it is false.
    */
   public boolean contentPending;
   public boolean modified;
   OfficeEncryptionTransform transform;
   
   public SpinCountHandler( OfficeEncryptionTransform transform) {
       this.transform = transform;
   }
   
   public SpinCountHandler() {
       this( null );
   }
   
   public void readData(XmlCursor stream) throws java.io.IOException {
    contentPending = false;
    stream.readSimpleContent();
   }
   
   public boolean isModified() {
       return this.modified;
   }
   
   public void unbind() throws java.io.IOException {
       if ( !contentPending )
           return;

       contentPending = false;
       // This is the cursor stored by sendEvent, so sendEvent must have run before a pending
       // unbind.
       XmlCursor stream = this.stream;
       // The update goes to whatever element is at the cursor's current level, so the cursor must
       // not have moved off this element.
       ParseState state = stream.levels[stream.elementLevel];
       ElementInfo info = state.element;
       stream.protectBuffer( info.buf );

       writeValue( stream, info);
    }

    public void writeValue( TransformLookup transform, ElementInfo info) throws java.io.IOException {

        info.modified = true;
      
        StringBuffer buf = info.buf;
        // With 20 chars already in the buffer and value 100000, simpleContentOffset is 20 and
        // simpleContentLength is 6.
        info.simpleContentOffset = info.buf.length();
        buf.append(value);
        info.simpleContentLength = info.buf.length() - info.simpleContentOffset;
     }

     public void write( TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info) throws java.io.IOException {

       info.reset();
       info.elementOffset = 0;
       StringBuffer buf = info.buf;
       buf.append(elementName);
       // elementLength is set to the whole buffer length, which equals the name's length only if
       // reset empties the buffer.
       info.elementLength = buf.length();
       info.elementNamespace = namespace;
       // For the default namespace no prefix is stored. Otherwise the prefix goes right after the
       // name; for example, spinCount (9 chars) with prefix x gives prefixOffset 9 and
       // prefixLength 1.
       if ( info.elementNamespace == info.defaultNamespace )
          info.prefixLength = 0;
       else{
          String prefix = info.mapNamespace( info.elementNamespace, resolver );
          info.prefixOffset = buf.length();
          buf.append(prefix);
          info.prefixLength = buf.length() - info.prefixOffset;
       }

       writeValue( transform, info);
    }

    public void sendEvent(XmlCursor stream) throws IOException{
        this.stream = stream;
             
        ParseState state = stream.levels[stream.elementLevel];
        ElementInfo info = state.element;
        // Either the registered namespace handler receives the element id with this state, or the
        // generic handler receives the start event and, only when the content is non-empty, the
        // text.
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_office_encryption);
        if ( handler != null)
           ((BaseEncryptionHandler)handler).startElement(state.elementId,info , this);
        else{
           stream.eventHandler.startElement(info);

           if ( info.simpleContentLength > 0 ) {
                stream.eventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
           }
        }
    }
    
    public void sendEndEvent(XmlCursor stream) throws IOException{
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener handler = stream.getEventHandler(XmlNamespace.openxml_office_encryption);
        // On a registered handler, the end arrives through endTenth.
        if ( handler != null)
          ((BaseEncryptionHandler)handler).endTenth(state.elementId,state.element);
        else
          stream.eventHandler.endElement(state.element);
     }

   public void setVariables(XmlCursor cursor)
   {
   }   
   
   /**
    * The element checked is one level up. readElementEnd(false) runs only if that element has
    * content and the level is above 2, and the result is always 0.
    */
   public int moveNextChild(XmlCursor stream) throws IOException
   {
     // The value is a simple type so discard any subordinate elements
     ElementInfo info = stream.levels[stream.elementLevel - 1].element;
     if ( !info.elementEmpty && stream.elementLevel > 2)
       stream.readElementEnd(false);
     return 0;
   }

   /**
    * Always false, because this type resolves no references.
    */
   public boolean resolveRef(XmlCursor stream,int kindId,StreamState returnState){return false; }
}
