/*
 * Represents an element carrying two attributes, type and val, and writes both into the element's
 * shared buffer. type is rendered from enumValue through the transform's stParameterId mapper, and
 * val is copied from the string value. sendEvent saves the cursor and routes the start to a
 * diagram-namespace listener, which it also records on the parse level, or else to the generic
 * handler; sendEndEvent routes the end the same way. write rebuilds name and prefix before
 * appending the attributes, and clone yields a copy with no saved cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class TypeAndValueAttributes implements Cloneable,CursorState {
   /**
    * appendTypeAttributes needs this for stParameterId. The no-argument constructor leaves it
    * null, so such an instance cannot append attributes.
    */
   final DrawingDiagramTransform transform;
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Code for the type attribute, turned into text by stParameterId.
    */
   public int enumValue;
   /**
    * Text for val. A null value produces an empty value, not an omitted attribute.
    */
   public String value;
   public XmlCursor state;
   public TypeAndValueAttributes(DrawingDiagramTransform transform)
   {
      this.transform = transform; 
   }
   public TypeAndValueAttributes() {
      this.transform = null; 
   }
   public final  void readData(XmlCursor state) throws IOException 
   {
      pending = false;
   }
   public boolean isModified() { return (modified); }
   public final void unbind() throws IOException
   {
      // Runs once per raised pending flag, using the cursor saved by sendEvent, which therefore
      // must run first.
      if(pending) {
         pending = false;

         final XmlCursor state = this.state;
         ElementInfo attributeElement = state.levels[state.elementLevel].element;
         ElementInfo containingElement = state.levels[state.elementLevel].element;
         state.protectBuffer(attributeElement.buf);
         appendTypeAttributes(state, containingElement,attributeElement);
      }
   }
   public final  void write(TransformLookup state,
                      NamespaceResolver resolver,XmlNamespace elementNamespace, String elementName, ElementInfo baseElement) throws IOException 
   {
      final ElementInfo element = baseElement;
      element.reset();
      {
         int length;
         // The name is at offset 0, with elementLength equal to the buffer length just after it.
         // Any prefix follows, and the attributes are appended after that.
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
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length(); 
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
          }
      }
      appendTypeAttributes(state,resolver,element);
   }
   public final void appendTypeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo containingElement) throws IOException
   {
      containingElement.modified = true;
      ElementInfo attributeElement = null;
      // Starting the count at 0 makes each call overwrite slots 0 and 1, creating AttributeInfo
      // objects only where a slot is still null.
      containingElement.attributeCount = 0;
       {
         if(containingElement.attributes[containingElement.attributeCount] == null) {
            containingElement.attributes[containingElement.attributeCount] = containingElement.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo baseAttribute  = containingElement.attributes[containingElement.attributeCount];
         containingElement.attributeCount++;
          {
             final net.solbero.core.xml.ElementInfo.AttributeInfo attribute  = baseAttribute;
             attribute.kind = 0;
             final StringBuffer enumBuf2 = containingElement.buf;
             int enumLength2;
             // The type value is whatever stParameterId appends, and its length is measured as the
             // growth of the buffer. For example, appending 6 characters at offset 15 gives
             // valueOffset 15 and valueLength 6, then nameOffset 21 and nameLength 4 for type.
             attribute.valueOffset = containingElement.buf.length();
             transform.stParameterId.unmapEnumeration(enumBuf2,enumValue);
             enumLength2 = containingElement.buf.length() - attribute.valueOffset;
             attribute.valueLength = enumLength2;
             attribute.nameOffset = containingElement.buf.length();
             attribute.nameLength = "type".length();
             containingElement.buf.append("type");
             attribute.prefixLength = 0;
             attribute.namespace = XmlNamespace.unknownNamespace;
          }
         // Both attributes are always written; there is no presence flag for either.
         if(containingElement.attributes[containingElement.attributeCount] == null) {
            containingElement.attributes[containingElement.attributeCount] = containingElement.newAttribute();
         }
         net.solbero.core.xml.ElementInfo.AttributeInfo baseAttribute2  = containingElement.attributes[containingElement.attributeCount];
         containingElement.attributeCount++;
          {
             final net.solbero.core.xml.ElementInfo.AttributeInfo attribute  = baseAttribute2;
             attribute.kind = 0;
             final StringBuffer buf = containingElement.buf;
             // Continuing the example, val's value starts at 25. A value of "abc" gives
             // valueLength 3 and puts the name at 28, while null gives valueLength 0 and puts the
             // name at 25.
             attribute.valueOffset = containingElement.buf.length();
             if(value != null) {
                containingElement.buf.append(value);
             }
             attribute.valueLength = buf.length() - attribute.valueOffset;
             attribute.nameOffset = buf.length();
             attribute.nameLength = "val".length();
             buf.append("val");
             attribute.prefixLength  = 0;
             // Both names are written unprefixed, with the unknown namespace.
             attribute.namespace = XmlNamespace.unknownNamespace;
          }
      }
   }
   public final Object clone() {
      try {
         final TypeAndValueAttributes result;
         result = (TypeAndValueAttributes)super.clone();
         // The shallow copy drops the saved cursor, and the catch cannot fire since the class
         // implements Cloneable.
         result.state = null;
         return result;
      } catch(CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }
   public void setVariables(net.solbero.core.xml.XmlCursor state) throws IOException
   {
   }
   public final void sendEvent(XmlCursor state) throws java.io.IOException
   {
      // remember state;
      this.state = state;
      final ParseState parseState = state.levels[state.elementLevel];
      final ElementInfo element = parseState.element;
      final ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(handler != null) {
         ((DiagramElementHandler2) handler).handle(parseState.elementId, element, this);
         // The listener is also stored as this level's namespaceHandler.
         parseState.namespaceHandler = handler;
      } else {
         state.eventHandler.startElement(element);
      }
   }
   public final void sendEndEvent(XmlCursor state) throws java.io.IOException
   {
      final ParseState parseState = state.levels[state.elementLevel];
      final ElementInfo element = parseState.element;
      final ElementEventListener handler = state.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if(handler != null) {
         ((DiagramElementHandler2) handler).visitTypeAndValueAttributes(parseState.elementId, element);
      } else {
         state.eventHandler.endElement(element);
      }
   }
   public boolean resolveRef(XmlCursor state, int elementId, StreamState streamState) throws IOException
   {
      // Reactivates the cursor saved by sendEvent and reports no resolution. The saved cursor is
      // null until sendEvent has run.
      final XmlCursor prevState = this.state;
      this.state = prevState;
      prevState.makeActive();
      return false;
   }
   public final int moveNextChild(XmlCursor state) throws IOException
   {
      final ParseState parseState = state.levels[state.elementLevel - 1];
      final ElementInfo parentElement = parseState.element;
      boolean atEndElement = parentElement.elementEmpty;
      // A non-empty parent deeper than level 2 has its end read, and the method returns 0 either
      // way.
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
}
