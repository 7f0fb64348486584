/*
 * Handles an element whose only data is a boolean "val" attribute, held in the public value field.
 * sendEvent stores the cursor as context and hands the start to the registered PptMainHandler, or
 * else to the cursor's default handler; sendEndEvent does the same for the end. write serializes
 * the name and optional prefix, then the attribute, into the element buffer. unbind writes the
 * attribute again only while pending is set. moveNextChild reads nothing but the closing tag.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class FlagElementHandler implements Cloneable, CursorState {

      final MS2010PptMainTransform transform;
      public boolean pending;
      public boolean modified;
	  private boolean initialized = false;
      /**
       * Written as Java boolean text, "true" or "false", into the "val" attribute.
       */
      public boolean value;
      /**
       * Set by sendEvent and read by unbind and resolveRef; clone clears it in the copy.
       */
      public XmlCursor context; 

      public FlagElementHandler(final MS2010PptMainTransform transform) {
        this.transform = transform;
      }
      
      public FlagElementHandler() {
        this(null);
      }

 @Override
      public final void readData(final XmlCursor cursor) throws IOException {
        pending = false;

      }

@Override
       public boolean isModified() {
		return modified;
	}

      
       @Override
      public final void unbind() throws IOException {
        // Clearing the flag first means a second unbind without a new pending mark changes
        // nothing.
        if (!pending) {
          return;
        }
        pending = false;

        XmlCursor cursor;
        ElementInfo protectedElement;
        ElementInfo element;

        cursor = context;
        protectedElement = cursor.levels[cursor.elementLevel].element;
        element = cursor.levels[cursor.elementLevel].element;

      
        // The buffer is protected on the cursor before the attribute is appended to it.
        cursor.protectBuffer(protectedElement.buf);

        writeValueAttribute(cursor, element, protectedElement);
      }
      
     @Override    
      public final void write(final TransformLookup lookup, final NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {

        String prefix;

/* serialize this element */
element.reset();

// Name at offset 0, with its length read back from the buffer.
element.elementOffset = 0;
element.buf.append(elementName);
element.elementLength = element.buf.length();
element.elementNamespace = elementNamespace;

// Namespaces are compared by reference; a non-default one adds a prefix right after the name, with
// its offset and length recorded.
if (element.elementNamespace == element.defaultNamespace) {
	element.prefixLength = 0;
}
else {
	prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
	element.prefixOffset = element.buf.length();
	element.buf.append(prefix);
	element.prefixLength = element.buf.length() - element.prefixOffset;
}



writeValueAttribute(lookup, namespaceResolver, element);
            
    }

  /**
   * Marks the element modified and rebuilds its attribute list from scratch.
   */
  public final void writeValueAttribute(final TransformLookup lookup, final NamespaceResolver namespaceResolver,final ElementInfo element) throws IOException {

      element.modified = true;


/* write this attributes */
String prefix = null;
// The count starts at 0, so each call leaves exactly one attribute, at index 0.
element.attributeCount = 0;

/* write the "val" attribute */

{
	// Slot 0 is reused when present; an AttributeInfo is created only if it is still null.
	if (element.attributes[element.attributeCount] == null) {
		element.attributes[element.attributeCount] = element.newAttribute();
	}
	ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
	
	element.attributeCount++;
	attr.kind = 0;

	StringBuffer buf = element.buf;
	// The value goes into the element buffer before the name: with buffer length 10 and value
	// true, valueOffset is 10, valueLength 4, nameOffset 14 and nameLength 3.
	attr.valueOffset = buf.length();
	buf.append(value);
	attr.valueLength = buf.length() - attr.valueOffset;

	attr.nameOffset = buf.length();
	buf.append("val");
	attr.nameLength = buf.length() - attr.nameOffset;

	// No prefix and unknownNamespace, so the attribute name is unqualified.
	attr.prefixLength = 0;
	attr.namespace = XmlNamespace.unknownNamespace;

}

}

     @Override  
      public final Object clone() {
        FlagElementHandler copy;
        try {
          copy = (FlagElementHandler) super.clone();
        } catch (CloneNotSupportedException cnse) {
          throw new Error("Can't happen???");
        }
        copy.context = null; //# avoids cloning our context
        return copy;
      }

@Override
      public void setVariables(XmlCursor cursor) throws IOException {
 
 }
      
@Override
      public final void sendEvent(XmlCursor cursor) throws IOException {

        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
        ElementEventListener eventHandler = cursor.getEventHandler(namespace);

        // A registered listener is cast to PptMainHandler, gets this handler through
        // startFlagElementHandler, and becomes the level's namespaceHandler; otherwise
        // startElement goes to the default handler.
        if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.startFlagElementHandler(parseState.elementId, element, this);
            parseState.namespaceHandler = eventHandler;
        }
        else {
          cursor.eventHandler.startElement(element);
        }

      }

@Override
      public final void sendEndEvent(XmlCursor cursor) throws IOException {

        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
        ElementEventListener eventHandler = cursor.getEventHandler(namespace);
        
       // Same dispatch as sendEvent, using end callbacks.
       if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.endFlagElementHandler(parseState.elementId, element);

        }
        else {
            cursor.eventHandler.endElement(element);
        }

        
    }

@Override
    public boolean resolveRef(XmlCursor cursor, int refArg, StreamState refState) throws IOException {

        // Arguments are ignored: the stored context is made active and false is returned.
        XmlCursor refCursor = context;
        context = refCursor;
        refCursor.makeActive();
        return false;

      }
      
      @Override
      public final int moveNextChild(XmlCursor cursor) throws IOException {

/* simple content: only the end of this element is left to read */
if (!(cursor.levels[cursor.elementLevel-1].element.elementEmpty) && cursor.elementLevel > 2) {
	// Skipped when the parent level's element is empty or the cursor is at level 2 or shallower;
	// either way 0 reports no children.
	cursor.readElementEnd(false);
}
return 0;

}
}
