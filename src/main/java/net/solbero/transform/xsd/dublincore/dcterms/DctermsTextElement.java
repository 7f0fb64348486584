/*
 * Holds one dcterms element whose content is a single text value, with no attributes. readData
 * lets the cursor parse the simple content. sendEvent stores the cursor and forwards the start
 * either to a registered dcterms listener or to the generic event handler, along with the text.
 * write rebuilds the element from a name, a namespace and the text field. unbind rewrites the text
 * into the current element only when pendingWrite is set.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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

final public class DctermsTextElement  implements CursorState
{
  /**
   * No method in this class reads this field.
   */
  DctermsTransform transform;

  /**
   * sendEvent sets this and unbind reads it, so unbind with pendingWrite set needs an earlier
   * sendEvent.
   */
  XmlCursor    readerState;
  /**
   * When text is null, the simple content is written with length 0.
   */
  public String text;

  public boolean    modified;
  /**
   * readData and unbind clear this, and nothing in this class sets it. unbind does nothing while
   * it is false.
   */
  public boolean    pendingWrite;

  public DctermsTextElement(DctermsTransform t0_)
  {
    transform = t0_;
  }

  public DctermsTextElement()
  {
    this(null);
  }

  @Override
  public void readData(XmlCursor parser) throws java.io.IOException
  {
    pendingWrite = false;
    parser.readSimpleContent();
  }



  @Override
	public boolean isModified() {
		return modified;
	}


  @Override
	public void unbind() throws IOException {
		if (!pendingWrite)
			return;

		pendingWrite = false;

		XmlCursor parser = readerState;

		ElementInfo beforeElement = parser.levels[parser.elementLevel].element;
		// The buffer is protected before writeValue appends to it. The cursor itself serves as the
		// TransformLookup.
		parser.protectBuffer(beforeElement.buf);

		ElementInfo afterElement = beforeElement;

		writeValue(parser, afterElement);
	}

  public void writeValue(TransformLookup writer, ElementInfo element) throws java.io.IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // Content is appended after whatever buf already holds. With "title" in buf (length 5) and
    // text "Hello", the offset is 5 and the length is 5.
    element.simpleContentOffset = element.buf.length();
    if (text != null) buf.append(text);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  @Override
  public boolean resolveRef(XmlCursor parser, int refNum, StreamState state) {
  return false;
  }


  @Override
  public void write(TransformLookup writer, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
        element.reset();

        StringBuffer buf = element.buf;
        element.elementOffset = 0;

        String value = name;
        buf.append(value);
        // The length covers the whole buffer, which equals the name's length only if reset left
        // buf empty.
        element.elementLength = buf.length();
        element.elementNamespace = namespace;

        if (element.elementNamespace == element.defaultNamespace)
          element.prefixLength = 0;
        else {
          // The prefix goes after the name. Name "title" with a 7-character prefix gives
          // prefixOffset 5 and prefixLength 7, and the content then starts at 12.
          String prefix = element.mapNamespace(element.elementNamespace, resolver);
          element.prefixOffset = buf.length();
          buf.append(prefix);
          element.prefixLength = buf.length() - element.prefixOffset;
        }

        this.writeValue(writer, element);
  }

  @Override
  public void setVariables(XmlCursor parser) {
    return;
  }


  @Override
	public void sendEvent(XmlCursor parser) throws IOException {
		readerState = parser;   //Store the last parser state
		ParseState level = parser.levels[parser.elementLevel];

		ElementInfo element = level.element;
    // A listener registered for dcterms replaces the generic start and text events. That listener
    // must be a DctermsElementHandler, or the cast fails.
    ElementEventListener elementHandler = parser.getEventHandler( XmlNamespace.dcterms );
    if (elementHandler != null)
      ((DctermsElementHandler) elementHandler).startChild(level.elementId,element, this);
    else {
  		parser.eventHandler.startElement(element);    //Generate a startElement event based upon ElementInfo object
  		if (element.simpleContentLength > 0)  //Send the simple content to the XML event handler
  			parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }


  @Override
  public void sendEndEvent(XmlCursor parser) throws java.io.IOException {
    ParseState level = parser.levels[parser.elementLevel];
    ElementEventListener elementHandler = parser.getEventHandler( XmlNamespace.dcterms );
    if (elementHandler != null)
      ((DctermsElementHandler) elementHandler).endChild36(level.elementId, level.element );
    else
      parser.eventHandler.endElement(level.element);    //Generate an endElement event based upon ElementInfo object
  }


  /**
   * Returns 0 in every case. levels[elementLevel-1] is read before elementLevel is tested, so
   * elementLevel must be at least 1.
   */
  @Override
	public int moveNextChild(XmlCursor parser) throws IOException {
		// Consume the element end unless the parent is empty or near the root
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty && (parser.elementLevel > 2) )
			parser.readElementEnd(false);
		return 0;
	}

}
