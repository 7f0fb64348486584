/*
 * Holds one enumerated text value of a diagram-namespace element as an integer code, and renders
 * that code back to text. sendEvent saves the cursor and forwards the element either to a
 * registered namespace listener or to the generic start and text events. unbind later uses that
 * saved cursor to re-append the text for enumValue. write rebuilds an element from scratch, and
 * the two mapping methods convert between text and codes, with code 0 meaning empty text.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class EnumContentAltHandler implements EnumerationMapper {
   /**
    * The no-argument constructor leaves this null, so such an instance can map only empty text.
    */
   DrawingDiagramTransform transform;
   public int enumValue;
   public XmlCursor state;
   public boolean pending;
   public boolean modified;
   public EnumContentAltHandler(DrawingDiagramTransform transform)
   {
      this.transform = transform; 
   }
   public EnumContentAltHandler() {
      this(null);
   }
   public  void readData(XmlCursor state) throws IOException 
   {
      pending = false;
      state.readSimpleContent();
   }
   public boolean isModified() { return (modified); }
   public void unbind() throws IOException
   {
      if(pending) {
         pending = false;
         // Relies on the cursor saved by sendEvent, so sendEvent must run first. pending is
         // cleared before appending, so each raised flag yields one append.
         final XmlCursor state = this.state;
         ElementInfo element = state.levels[state.elementLevel].element;
         state.protectBuffer(element.buf);
         appendEnumContent(state,element);
      }
   }
   public void appendEnumContent(TransformLookup state,ElementInfo element) throws IOException
   {
      element.modified = true;
      final StringBuffer enumBuf = element.buf;
      int enumLength;
      // Content goes at the current end of the buffer, after the name and prefix. For example, a
      // 7-character buffer gaining a 5-character name gives offset 7 and length 5, while code 0
      // appends nothing and gives length 0.
      element.simpleContentOffset = element.buf.length();
      unmapEnumeration(enumBuf, enumValue);
      enumLength = element.buf.length() - element.simpleContentOffset;
      element.simpleContentLength = enumLength;
   }
   public void write(TransformLookup state,NamespaceResolver resolver,XmlNamespace elementNamespace, String elementName, ElementInfo baseElement) throws IOException
   {
      final ElementInfo element = baseElement;
      element.reset();
      // startElement
      {
         int length;
         // The name sits at offset 0, and elementLength is the whole buffer length right after
         // appending it, so the name must be the buffer's first text.
         element.elementOffset = 0;
         element.buf.append(elementName);
         length = element.buf.length();
         element.elementLength = length;
         element.elementNamespace = elementNamespace;
         // find prefix of this element using write's resolver
         if(element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
         } else
         {
            // Outside the default namespace (compared by reference), the prefix comes from the
            // caller's resolver and follows the name. A 4-character name and a 3-character prefix
            // give prefixOffset 4, so content starts at 7.
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length(); 
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
          }
      }
      appendEnumContent(state, element);
   }
   public int mapEnumeration(StringBuffer str,int offset, int length) throws TransformException
   {
         // Empty text maps to 0, the code that unmapEnumeration turns back into no text.
         if(length == 0) return 0;
         else
            return transform.lookupNameCode(str,offset,length);
   }
   public void unmapEnumeration(StringBuffer sbuf,int code) throws TransformException
   {
         if(code != 0) {
            // Codes index elementNames directly, so any nonzero code must lie within that array.
            sbuf.append(DrawingDiagramTransform.elementNames[code]);
         }
   }

   public void sendEvent(XmlCursor state) throws java.io.IOException
   {
      // remember state;
      this.state = state;
      final ParseState parseState = state.levels[state.elementLevel];
      final ElementInfo element = parseState.element;
      // A registered diagram listener is cast unchecked to DiagramElementHandler2. Without one,
      // the generic handler gets a start event and, only for non-empty content, a text event.
      final ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(handler != null) {
         ((DiagramElementHandler2) handler).handle(parseState.elementId, element, this);
      } else {
         state.eventHandler.startElement(element);
         if(element.simpleContentLength > 0) {
            state.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
         }
      }
   }
   public void sendEndEvent(XmlCursor state) throws java.io.IOException
   {
      final ParseState parseState = state.levels[state.elementLevel];
      final ElementInfo element = parseState.element;
      // The end event follows the same dispatch, calling the listener's visit method for this
      // type.
      final ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(handler != null) {
         ((DiagramElementHandler2) handler).visitEnumContentAltHandler(parseState.elementId, element);
      } else {
         state.eventHandler.endElement(element);
      }
   }
   public void setVariables(XmlCursor state)
   {
   }
   public int moveNextChild(XmlCursor state) throws IOException
   {
      // Looks at the parent level: a non-empty parent deeper than level 2 has its element end
      // read, and 0 is returned either way.
      final ParseState parseState = state.levels[state.elementLevel - 1];
      final ElementInfo parentElement = parseState.element;
      boolean atEndElement = parentElement.elementEmpty;
      if((!atEndElement) && (state.elementLevel > 2)) {
         state.readElementEnd(false);
         atEndElement = true;
      }
      if(atEndElement ) {
         return 0;
      } else {
         return 0;
      }
   } 
   public boolean resolveRef(XmlCursor state, int elementId, StreamState streamState)
   {
      return false;
   }
}
