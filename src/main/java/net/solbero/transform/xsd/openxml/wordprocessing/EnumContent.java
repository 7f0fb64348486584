/*
 * Binds an element whose only content is an enumerated keyword. mapEnumeration turns a text range
 * into an integer through the transform's lookup, and unmapEnumeration turns enumValue back into
 * text using keywordNames. sendEvent stores the cursor in stream and forwards the element either
 * to the wordprocessing handler or to the cursor's generic listener. unbind later uses that stored
 * cursor to rewrite the current element's content. Index 0 stands for no value in both directions:
 * empty text maps to 0, and 0 writes no text.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class EnumContent implements EnumerationMapper {
   /**
    * Index into MsooxWordProcessingTransform.keywordNames; 0 means no content is written.
    */
   public int enumValue;
   public XmlCursor stream;
   public boolean pending;
   public boolean modified;
   MsooxWordProcessingTransform transform;

   public EnumContent(MsooxWordProcessingTransform transform) {
      this.transform=transform;
   }

   public EnumContent() {
      this(null);
   }


   @Override
   public void readData(XmlCursor cursor) throws IOException {
      // Clearing pending means a later unbind does nothing until pending is set again.
      pending=false;
      cursor.readSimpleContent();
   }
   @Override
   public boolean isModified() { return modified; }
   @Override
   public void unbind() throws IOException {
      // Only a pending binding is written back, and pending is cleared first, so a second call
      // returns at once.
      if(!pending) {
         return;
      }
      pending=false;
      XmlCursor tstream = stream;
      // The element rewritten is the one at the current level of the cursor that sendEvent stored.
      ElementInfo ei=tstream.levels[tstream.elementLevel].element;
      tstream.protectBuffer(ei.buf);
      writeContent(tstream, ei);
   }

   public void writeContent(TransformLookup lookup, ElementInfo ei) throws IOException {
      ei.modified=true;
      StringBuffer buf=ei.buf;

      // write the value
      ei.simpleContentOffset=ei.buf.length();

      // Content follows the name and prefix already in buf. For example, with 3 characters present
      // and a 4-character keyword, simpleContentOffset is 3 and simpleContentLength is 4;
      // enumValue 0 gives length 0.
      unmapEnumeration(buf,enumValue);

      ei.simpleContentLength=ei.buf.length()-ei.simpleContentOffset;

   }
   @Override
   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo ei) throws IOException {
      // Reset work areas
      ei.reset();

      // write the name of the element
      ei.elementOffset=0;
      ei.buf.append(elementName);
      ei.elementLength=ei.buf.length();

      // write the prefix
      ei.elementNamespace=ns;

      // Map the namespace of this
      if(ei.elementNamespace==ei.defaultNamespace) {
         // A zero prefixLength marks the element as unprefixed, so its content starts right after
         // the name.
         ei.prefixLength=0;

      } else {

         String prefix=ei.mapNamespace(ei.elementNamespace, resolver);
         ei.prefixOffset=ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength=ei.buf.length()-ei.prefixOffset;
      }

      writeContent(lookup, ei);
   }

   @Override
   public int mapEnumeration(StringBuffer buffer, int off, int len) throws TransformException {
      // Empty text maps to 0 without consulting the transform, which matches unmapEnumeration
      // writing nothing for 0.
      if(len==0)
         return 0;


      return transform.lookupEnumeration(buffer, off, len);
   }
   @Override
   public void unmapEnumeration(StringBuffer buf, int ix) throws TransformException {
      if(ix!=0) {
         buf.append(MsooxWordProcessingTransform.keywordNames[ix]);
      }
   }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        stream = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo ei = level.element;
        // A registered wordprocessing handler receives this binding and replaces the generic start
        // and text events.
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(level.elementId, ei, this);
        } else {
            cursor.eventHandler.startElement(ei);
            // No text event is sent when enumValue 0 or empty content leaves simpleContentLength
            // at 0.
            if (ei.simpleContentLength > 0) {
                cursor.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null)
            ((WordprocessingHandler) handler).afterEnumContent(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }


   @Override
   public void setVariables(XmlCursor cursor) {

   }
   @Override
   public int moveNextChild(XmlCursor tstream) throws IOException {

      // Read to the end of this element unless it is empty or near the root
      if(!tstream.levels[tstream.elementLevel-1].element.elementEmpty&&tstream.elementLevel>2) {
         tstream.readElementEnd(false);
      }

      return 0;
   }

   @Override
   public boolean resolveRef(XmlCursor cursor, int eventType, StreamState subState) {
      return false;
   }

}
