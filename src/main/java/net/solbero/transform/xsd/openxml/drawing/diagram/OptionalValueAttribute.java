/*
 * Represents an element whose only attribute is an optional integer val, and writes that attribute
 * into the element's shared buffer. sendEvent saves the cursor and hands the element to a
 * diagram-namespace listener, also recording it as the level's namespace handler, or else to the
 * generic start event. sendEndEvent mirrors that dispatch. write rebuilds the element name and
 * prefix, then appendOptionalValueAttribute adds val only when valuePresent is set. clone gives a
 * copy detached from the saved cursor.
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

public final class OptionalValueAttribute implements Cloneable,CursorState {
   final DrawingDiagramTransform transform;
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Written as decimal text by Integer.toString, so a negative value keeps its minus sign.
    */
   public int value;
   /**
    * When false, no attribute is written and the element ends up with attributeCount 0.
    */
   public boolean valuePresent;
   public XmlCursor state;
   public OptionalValueAttribute(DrawingDiagramTransform transform)
   {
      this.transform = transform; 
   }
   public OptionalValueAttribute() {
      this.transform = null; 
   }
   public final  void readData(XmlCursor state) throws IOException 
   {
      pending = false;
      }
   public boolean isModified() { return (modified); }
   public final void unbind() throws IOException
   {
      // Runs once per raised pending flag and uses the cursor saved by sendEvent, so sendEvent
      // must have run first.
      if(pending) {
         pending = false;

         final XmlCursor state = this.state;
         ElementInfo attributeElement = state.levels[state.elementLevel].element;
         ElementInfo containingElement = state.levels[state.elementLevel].element;
         state.protectBuffer(attributeElement.buf);
         appendOptionalValueAttribute(state, containingElement,attributeElement);
      }
   }
   public final  void write(TransformLookup state,
                      NamespaceResolver resolver,XmlNamespace elementNamespace, String elementName, ElementInfo baseElement) throws IOException 
   {
      final ElementInfo element = baseElement;
      element.reset();
      {
         int length;
         // The name takes offset 0, and elementLength is the buffer length right after it. The
         // prefix, if any, follows, and attribute text is appended after that.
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
      appendOptionalValueAttribute(state,resolver,element);
   }
   public final void appendOptionalValueAttribute(TransformLookup state, NamespaceResolver resolver, ElementInfo containingElement) throws IOException
   {
      containingElement.modified = true;
      ElementInfo attributeElement = null;
      // Resetting the count means each call replaces earlier attributes, reusing slot 0 when it
      // already holds an AttributeInfo instead of allocating a new one.
      containingElement.attributeCount = 0;
       {
         if(valuePresent) {
            if(containingElement.attributes[containingElement.attributeCount] == null) {
               containingElement.attributes[containingElement.attributeCount] = containingElement.newAttribute();
            }
            net.solbero.core.xml.ElementInfo.AttributeInfo baseAttribute  = containingElement.attributes[containingElement.attributeCount];
            containingElement.attributeCount++;
             {
                final net.solbero.core.xml.ElementInfo.AttributeInfo attribute  = baseAttribute;
                attribute.kind = 0;
                final StringBuffer buf = containingElement.buf;
                // Value text is stored before the name. With 10 characters already in the buffer
                // and value 42, valueOffset is 10 and valueLength 2, then nameOffset is 12 and
                // nameLength 3 for val.
                attribute.valueOffset = containingElement.buf.length();
                {
                   int len;
                   String str = Integer.toString(value); 
                   len = str.length();
                   containingElement.buf.append(str);
                   attribute.valueLength = len;
                }
                attribute.nameOffset = buf.length();
                attribute.nameLength = "val".length();
                buf.append("val");
                attribute.prefixLength  = 0;
                // The attribute is written without a prefix and with the unknown namespace.
                attribute.namespace = XmlNamespace.unknownNamespace;
             }
         }
      }
   }
   public final Object clone() {
      try {
         final OptionalValueAttribute result;
         result = (OptionalValueAttribute)super.clone();
         // super.clone copies fields shallowly. The saved cursor is dropped so the copy is not
         // tied to the original's parse position, and the catch cannot fire because the class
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
         // Unlike the enumeration handlers, the listener is also stored as this level's
         // namespaceHandler.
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
         ((DiagramElementHandler2) handler).visitOptionalValueAttribute(parseState.elementId, element);
      } else {
         state.eventHandler.endElement(element);
      }
   }
   public boolean resolveRef(XmlCursor state, int elementId, StreamState streamState) throws IOException
   {
      // Reactivates the cursor saved by sendEvent and reports no resolution. With no prior
      // sendEvent, the saved cursor is null.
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
      // A non-empty parent deeper than level 2 has its element end read; 0 is returned in both
      // cases.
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
