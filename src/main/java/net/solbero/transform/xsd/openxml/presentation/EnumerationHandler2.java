/*
 * Handles an element whose simple content is one keyword from a fixed table. mapEnumeration turns
 * text into a table index through the transform, and unmapEnumeration appends the keyword for an
 * index to a buffer. On read, sendEvent saves the cursor and either passes this handler to the
 * presentation listener or sends start and text events directly. When pending is set, unbind later
 * rebuilds the content from enumIndex. write rebuilds the element name and prefix in the element
 * buffer and then appends the keyword, so the content follows the name in the buffer.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class EnumerationHandler2 implements EnumerationMapper {
   
    /**
     * The transform is used by mapEnumeration for any non-empty input; the no-argument form stores
     * null.
     */
    public EnumerationHandler2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    public EnumerationHandler2() {
    	this(null);
    }    

    @Override
    public void readData(XmlCursor reader)
        throws IOException {
        // Clearing pending means a later unbind leaves the parsed content alone unless some caller
        // sets pending again.
        pending = false;
        reader.readSimpleContent();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void unbind() throws IOException {
        // Only a value changed after reading, marked by pending, replaces the element content.
        if (!pending)
            return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        appendValue(reader, element);
    }

    /**
     * Appends the keyword for enumIndex at the end of the buffer and records where it lands. With
     * 10 characters already in the buffer and a 4-character keyword, the offset becomes 10 and the
     * length 4. Index 0 appends nothing, so the length is 0 and sendEvent sends no text event.
     */
    public void appendValue(TransformLookup reader, ElementInfo element) throws IOException {
        element.modified = true;
        StringBuffer buf = element.buf;

        element.simpleContentOffset = element.buf.length();
        unmapEnumeration(buf, enumIndex);
        element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup reader, NamespaceResolver namespaceResolver, XmlNamespace elementNamespace, String prefix, ElementInfo element)
            throws IOException {
        element.reset();
        // The element name is taken as the buffer from offset 0 to its end after the prefix string
        // is appended.
        element.elementOffset = 0;
        element.buf.append(prefix);
        element.elementLength = element.buf.length();

        element.elementNamespace =  elementNamespace;
        // This is a reference comparison: in the default namespace no prefix is written, and
        // otherwise the mapped prefix name is appended after the name and its span is recorded.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefixName = element.mapNamespace(element.elementNamespace, namespaceResolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefixName);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }

        appendValue(reader, element);
    }

    @Override
    public int mapEnumeration(StringBuffer buffer, int index, int bufferSize)
        throws TransformException {
        // Empty text maps to index 0, which unmapEnumeration treats as no value, without
        // consulting the transform.
        if (bufferSize == 0)
            return 0;
        else
        	return transform.keywordId(buffer, index, bufferSize);
    }

    @Override
    public void unmapEnumeration(StringBuffer buffer, int index)
        throws TransformException {
        // Index 0 writes nothing; any other index reads keywordNames directly, so it must lie
        // inside that table.
        if (index != 0) {
            buffer.append(MsooxPresentationTransform.keywordNames[index]);
        }
    }

    @Override
    public void sendEvent(XmlCursor reader)
            throws IOException {
              this.reader = reader;
              ParseState level = reader.levels[reader.elementLevel];
              ElementInfo element = level.element;
              // A registered presentation listener receives this handler and can read enumIndex;
              // otherwise generic start and text events are sent, with the text only when it is
              // non-empty.
              ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
              if (handler != null)
                ((PresentationHandler) handler).handlePushTransitionHandler(level.elementId, element, this);
              else {
                reader.eventHandler.startElement(element);
                if (element.simpleContentLength > 0) {
                  reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
                }
              }
            }


    @Override
    public void sendEndEvent(XmlCursor reader) throws IOException {
      // The end event goes to the same kind of receiver that the start event chose.
      ParseState level = reader.levels[reader.elementLevel];
      ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
      if (handler != null) {
        ((PresentationHandler) handler).endPushTransitionHandler(level.elementId, level.element);
      }
      else {
      	reader.eventHandler.endElement(level.element);
      }
  }


    @Override
    public void setVariables(XmlCursor reader) {
    }

    
    @Override
    public int moveNextChild(XmlCursor reader) throws IOException {
    	// An empty parent has nothing to consume. Otherwise the element end is read only below
    	// level 2. Either way 0 is returned, so this element yields no child.
    	if(reader.levels[reader.elementLevel-1].element.elementEmpty)
    		return 0;
    	else {
    		if(reader.elementLevel > 2)
    			reader.readElementEnd(false);
    		return 0;
    	}
    }

    @Override
    public boolean resolveRef(XmlCursor reader, int index, StreamState stack) {
        return false;
    }

    /**
     * The keyword table index that appendValue writes; 0 means no keyword.
     */
    public int enumIndex;

    /**
     * Saved by sendEvent and read by unbind, so unbind needs sendEvent to have run first.
     */
    public XmlCursor reader;
    public boolean pending;
    public boolean modified;
    MsooxPresentationTransform transform;
}
