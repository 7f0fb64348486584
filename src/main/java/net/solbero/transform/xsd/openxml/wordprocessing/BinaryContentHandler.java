/*
 * Carries the binary payload of one element as a ByteBuffer and turns it into hex text inside the
 * element's character buffer. sendEvent binds the cursor and routes the start event to a
 * registered WordprocessingHandler, or else to the generic event handler together with the text
 * content; sendEndEvent routes the end event the same way. When pending is set, unbind later
 * rewrites the current element from data through writeBinary. write builds a fresh element name,
 * prefix and content the same way. moveNextChild never yields a child; it only consumes an end
 * tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class BinaryContentHandler implements CursorState {
  
  // component state
  public ByteBuffer data;
  /**
   * Cursor stored by sendEvent; unbind reads the current element through it, so sendEvent must run
   * before unbind.
   */
  public XmlCursor reader;
  /**
   * When true, unbind rewrites the element from data; readData and unbind both clear it.
   */
  public boolean pending;
  public boolean modified;

  MsooxWordProcessingTransform transform;
  
  public BinaryContentHandler(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  public BinaryContentHandler()
  {
    this(null);
  }
  
  @Override
  public void readData(XmlCursor reader)
    throws IOException
  {
    // Clearing pending means freshly read content is kept as it is unless something sets pending
    // again.
    pending = false;    
    reader.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    return modified;
  } 
  
  @Override
  public void unbind() throws IOException
  {
    if( !pending )
      return;
      
    // Cleared before writing, so a second unbind does not append the payload twice.
    pending = false;
    
    XmlCursor reader = this.reader;
    ElementInfo originalElement = reader.levels[reader.elementLevel].element;
    
    // Protects the buffer before writeBinary appends to it, so the cursor keeps the text it
    // already holds.
    reader.protectBuffer(originalElement.buf);
    
    writeBinary(reader, originalElement);
    return;
  } 
  
  /**
   * Appends the hex form of data after whatever buf already holds and records where it starts and
   * how long it is; nothing is removed first.
   */
  public void writeBinary(TransformLookup lookup, ElementInfo element) 
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    
    element.simpleContentOffset = element.buf.length();
    if( data != null ) {
      HexCodec.encode(data, buf);
    }
    // Example: buf holds 12 chars and encode appends 8, so the offset is 12 and the length is 8; a
    // null data gives length 0.
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;    
  }
  
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element)
      throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();

    // get element namespace
    element.elementNamespace = namespace;
    // The default namespace needs no prefix; otherwise the prefix follows the name, e.g. name
    // "bin" at 0..3, prefix from offset 3, content after it.
    if( element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace( element.elementNamespace, resolver );
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
 
    writeBinary(lookup, element);
   }

  @Override
  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState level = reader.levels[ reader.elementLevel ];
    ElementInfo element = level.element;
    
    ElementEventListener namespaceHandler
              = reader.getEventHandler( XmlNamespace.openxml_wordprocessing );
    if (namespaceHandler != null) {
      WordprocessingHandler aEventListener 
                   = (WordprocessingHandler) namespaceHandler;

      aEventListener.handle( level.elementId, element, this );
    }
    else {
      reader.eventHandler.startElement( element );

      // Text is sent only when content exists, so an empty payload produces only startElement.
      if( element.simpleContentLength > 0 ) {
        reader.eventHandler.text( element.buf, element.simpleContentOffset,
            element.simpleContentLength );
      }  
    }
    return;
  }

  @Override
  public void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState level = reader.levels[ reader.elementLevel];
    ElementEventListener namespaceHandler
              = reader.getEventHandler( XmlNamespace.openxml_wordprocessing );
    if (namespaceHandler != null) {
      WordprocessingHandler aEventListener 
                   = (WordprocessingHandler) namespaceHandler;

      aEventListener.afterBinaryContentHandler( level.elementId, level.element );
    }
    else {
      reader.eventHandler.endElement( level.element );
    }
    return;
  }
  
  @Override
  public void setVariables(XmlCursor reader)
  {
  }

  @Override
  public int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // Use up the end tag
    if( !reader.levels[reader.elementLevel-1].element.elementEmpty
      && ( reader.elementLevel > 2)
    )
      reader.readElementEnd(false);

    // Always 0, so no child elements are read; the end tag above is consumed only when the element
    // one level below is not empty and the depth exceeds 2.
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int flags,
    StreamState streamstate)
  {
    // Resolves nothing and always reports false.
    return false;
  }
}
