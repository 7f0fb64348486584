/*
 * Handles an element with plain text content, held in the text field. readData has the cursor read
 * the simple content. sendEvent stores the cursor and passes the start to PptMainHandler when one
 * is registered; otherwise it emits startElement plus a text event for non-empty content. write
 * serializes the name and optional prefix, then the text, into the element buffer, and unbind
 * rewrites the text only while pending is set.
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

public final class TextElementHandler implements CursorState {


    MS2010PptMainTransform transform;
    /**
     * Null counts as empty: writeSimpleContent then records a content length of 0.
     */
    public String text;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;



    public TextElementHandler(final MS2010PptMainTransform t) {

      this.transform = t;

}

public TextElementHandler() {
	this(null);
}



@Override
public void readData(XmlCursor cursor) throws IOException {
pending = false;

	// The pending flag is cleared before the content is read.
	cursor.readSimpleContent();
}

@Override
public boolean isModified() {
	return modified;
}

@Override
public void unbind() throws IOException {
	// Clearing pending first makes a second unbind a no-op until it is set again.
	if (!pending) {
	return;
	}

	pending = false;

	XmlCursor cursor = context;
	ElementInfo element = cursor.levels[cursor.elementLevel].element;

	// Buffer protected on the cursor before the text is appended to it.
	cursor.protectBuffer(element.buf);
	writeSimpleContent(cursor, element);

  }

public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException {

element.modified = true;
StringBuffer buf = element.buf;
// Offset and length are measured around the append: "abc" at buffer length 8 gives offset 8 and
// length 3.
element.simpleContentOffset = element.buf.length();
if (text != null) buf.append(text);
element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
}

@Override
public void write(TransformLookup lookup, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException {

        String prefix;

/* serialize this element */

element.reset();

// The name is recorded at offset 0; when the namespace is not the default one, the prefix follows
// it.
element.elementOffset = 0;
element.buf.append(elementName);
element.elementLength = element.buf.length();
element.elementNamespace = elementNamespace;

if (element.elementNamespace == element.defaultNamespace) {
	element.prefixLength = 0;
}
else {
	prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
	element.prefixOffset = element.buf.length();
	element.buf.append(prefix);
	element.prefixLength = element.buf.length() - element.prefixOffset;

}


      // The text comes after the name and any prefix in the same buffer.
      writeSimpleContent(lookup, element);

}

 @Override 
public void sendEvent(XmlCursor cursor) throws IOException {

        context = cursor;
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
         XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
       ElementEventListener eventHandler = cursor.getEventHandler(namespace);

        // Unlike the start handling in the other handlers, the level's namespaceHandler is not set
        // here.
        if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.startTextElementHandler(parseState.elementId, element, this);
          }

  else {

            cursor.eventHandler.startElement(element);
            // A text event is sent only when content exists, sliced from the buffer by the
            // recorded offset and length.
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
      
    }
    
@Override
      public void sendEndEvent(XmlCursor cursor) throws IOException {
     
        ParseState parseState = cursor.levels[cursor.elementLevel];
        ElementInfo element = parseState.element;
        XmlNamespace namespace = XmlNamespace.ms_2010_ppt_main;
        ElementEventListener eventHandler = cursor.getEventHandler(namespace);
        
       // Same dispatch as sendEvent, using end callbacks.
       if (eventHandler != null) {
            PptMainHandler handler = (PptMainHandler)eventHandler;
            handler.endTextElementHandler(parseState.elementId, element);

        }
        else {
            cursor.eventHandler.endElement(element);

        }

    }

@Override
public void setVariables(XmlCursor cursor) {
 }



 @Override
      public int moveNextChild(XmlCursor cursor) throws IOException {

/* simple content: only the end of this element is left to read */
if (!(cursor.levels[cursor.elementLevel-1].element.elementEmpty) && cursor.elementLevel > 2) {
    // Reads the end tag only when the parent level's element is not empty and the cursor is deeper
    // than level 2; 0 reports no children.
    cursor.readElementEnd(false);
}
        
return 0;
}

@Override
      public boolean resolveRef(XmlCursor cursor, int refArg, StreamState refState) {
        
        // No reference is resolved: the result is false regardless of the arguments.
        return false;
        
      }

}
