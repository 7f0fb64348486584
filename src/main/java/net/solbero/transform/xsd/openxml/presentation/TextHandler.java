/*
 * Holds a plain text value for an element with simple content and delivers it either to the
 * presentation listener or as generic XML events. readData clears pending and lets the cursor read
 * the content. sendEvent then records the cursor and either passes this handler to the listener or
 * sends a start event and, for non-empty content, a text event. When pending has been set, unbind
 * appends the text field as new content. write instead rebuilds the element name and prefix and
 * then appends the text.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class TextHandler implements CursorState {

    public TextHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public TextHandler() {
        this(null);
    }
    
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#readData(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void readData(XmlCursor reader)
            throws IOException {
      // Clearing pending first means unbind keeps the parsed content unless a caller sets pending
      // later.
      pending = false;
      reader.readSimpleContent();
    }

	/* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#isModified()
     */
    @Override
    public boolean isModified() {
      return modified;
    }
    
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#unbind()
     */
    @Override
    public void unbind()
            throws IOException {
      // Only a text changed after reading, marked by pending, replaces the element content.
      if (!pending) {
        return;
      }
      pending = false;
      XmlCursor reader = this.reader;
      ElementInfo element = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);
      appendText(reader, element);
    }
    
	/**
	 * Appends text after whatever the buffer already holds and records its span. With 12
	 * characters already in the buffer and text "abc", the offset becomes 12 and the length 3. A
	 * null text leaves the length at 0, so sendEvent sends no text event.
	 */
	public void appendText(TransformLookup reader, ElementInfo element)
		            throws IOException {
		        element.modified = true;
		        StringBuffer buf = element.buf;
		        element.simpleContentOffset = element.buf.length();
		        if (text != null) {
		            buf.append(text);
		        }
		        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
		    }

	 @Override
	 public void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String prefix, ElementInfo element)
		            throws IOException {
		        element.reset();
		        // The element name is the buffer from offset 0 to its end after the prefix string
		        // is appended.
		        element.elementOffset = 0;
		        element.buf.append(prefix);
		        element.elementLength = element.buf.length();
		        element.elementNamespace = elementNamespace;
		        // This is a reference comparison: the default namespace gets no prefix, and
		        // otherwise the mapped prefix is appended after the name and its span is recorded.
		        if (element.elementNamespace == element.defaultNamespace) {
		            element.prefixLength = 0;
		        } else {
		            String prefixName = element.mapNamespace(element.elementNamespace, namespaceResolver);
		            element.prefixOffset = element.buf.length();
		            element.buf.append(prefixName);
		            element.prefixLength = element.buf.length() - element.prefixOffset;
		        }
		        appendText(reader, element);
		    }
   
    
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#sendEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEvent(XmlCursor reader)
            throws IOException {
              this.reader = reader;
              ParseState level = reader.levels[reader.elementLevel];
              ElementInfo element = level.element;
              // A registered listener receives this handler and can read or set text; otherwise a
              // start event and, for non-empty content, a text event are sent.
              ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
              if (handler != null)
                ((PresentationHandler) handler).handleAnimateValueHandler(level.elementId, element, this);
              else {
                reader.eventHandler.startElement(element);
                if (element.simpleContentLength > 0) {
                  reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
                }
              }
            }
  
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#sendEndEvent(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
      ParseState level = reader.levels[reader.elementLevel];
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
      // The end event goes to the same kind of receiver that sendEvent chose.
      if (handler != null)
        ((PresentationHandler) handler).endAnimateValueHandler(level.elementId, level.element);
      else
      	reader.eventHandler.endElement(level.element);
  }
    
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#setVariables(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public void setVariables(XmlCursor namespaceResolver) {
    }
   
    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#moveNextChild(net.solbero.core.xml.XmlCursor)
     */
    @Override
    public int moveNextChild(XmlCursor reader)
        throws IOException {
      // An empty parent has nothing to consume. Otherwise the element end is read only below level
      // 2. 0 is returned either way, so no child is ever produced.
      if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
        return 0;
      }
      else {
        if (reader.elementLevel > 2) {
          reader.readElementEnd(false);
        }
        return 0;
      }
    }

    /* (non-Javadoc)
     * @see net.solbero.core.xml.CursorState#resolveRef(net.solbero.core.xml.XmlCursor, int, net.solbero.core.xml.StreamState)
     */
    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState stack) {
        return false;
    }
    
	/**
	 * The value that appendText writes; null writes empty content.
	 */
	public String text;
	MsooxPresentationTransform transform;
    /**
     * Saved by sendEvent and read by unbind, so sendEvent must run before unbind.
     */
    public XmlCursor reader;
    public boolean pending;
	public boolean modified;
}
