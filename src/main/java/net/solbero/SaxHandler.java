/*
 * Element handler that writes the element stream as SAX events. The target is either a given
 * ContentHandler or a TransformerHandler from a shared JAXP factory, which serialises to a file or
 * stream, unchanged or through a stylesheet. startRoot opens the document and a root element in
 * the elements namespace with xml:space="preserve". Each element writes its own events through
 * toSaxStart and toSaxEnd, and endRoot closes the document. close writes the closing events if
 * endRoot never ran. Text is cleaned of characters XML cannot carry before it is passed on.
 */
package net.solbero;

import net.solbero.api.Solbero;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.CharBuffer;

import javax.xml.XMLConstants;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.solbero.api.elements.Element;
import net.solbero.api.elements.ElementHandlerException;
import net.solbero.api.elements.GenericElementHandler;
import net.solbero.api.elements.RootElement;
import net.solbero.core.TransformException;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Element handler for SAX output
 */
public class SaxHandler extends GenericElementHandler 
{
  /**
   * One factory serves every instance; calls on it are synchronized because a JAXP
   * TransformerFactory is not guaranteed to be thread-safe.
   */
  private final static SAXTransformerFactory transformerFactory = (SAXTransformerFactory)TransformerFactory.newInstance();
  protected final ContentHandler ch;
  /**
   * Allocated on first use with 1024 chars, and only needed for text buffers without a backing
   * array.
   */
  private char[] charBuffer = null;
  private TransformerHandler transformerHandler = null;
  /**
   * Set by endRoot so that close does not emit the closing events a second time.
   */
  private boolean finished = false;
  /**
   * Reused across calls; locator clears it before adding its own attribute.
   */
  private final AttributesImpl attributes = new AttributesImpl(); 
  
  
  public SaxHandler(ContentHandler ch) 
  {
    this.ch = ch;
  }
  
  
  /**
   * The identity transformer handler writes the received SAX events unchanged as XML to the file.
   */
  public SaxHandler(File toFile) throws TransformException
  {
    StreamResult streamResult;
    try
    {
      synchronized(transformerFactory)
      {
        transformerHandler = transformerFactory.newTransformerHandler();
      }
      
    }
    catch(TransformerConfigurationException e)
    {
      throw new TransformException("Could not create SAX content handler");
    }

    streamResult = new StreamResult(toFile);
    transformerHandler.setResult(streamResult);
    this.ch = transformerHandler;
  }
  
  public SaxHandler(OutputStream stream) throws TransformException
  {
    StreamResult streamResult;
    try
    {
      synchronized(transformerFactory)
      {
        transformerHandler = transformerFactory.newTransformerHandler();
      }
    }
    catch(TransformerConfigurationException e)
    {
      throw new TransformException("Could not create SAX content handler");
    }

    streamResult = new StreamResult(stream);
    transformerHandler.setResult(streamResult);
    this.ch = transformerHandler;
  }
  
  /**
   * The stylesheet read from transformStream is applied to the events before they are written to
   * stream.
   */
  public SaxHandler(OutputStream stream, InputStream transformStream) throws TransformException
  {
    StreamResult streamResult;
    try
    {
      synchronized(transformerFactory)
      {
        transformerHandler = transformerFactory.newTransformerHandler(new StreamSource(transformStream));
      }
    }
    catch(TransformerConfigurationException e)
    {
      throw new TransformException("Could not create SAX content handler");
    }

    streamResult = new StreamResult(stream);
    transformerHandler.setResult(streamResult);
    this.ch = transformerHandler;
  }

  public SaxHandler(OutputStream stream, StreamSource transformSource) throws TransformException
  {
    StreamResult streamResult;
    try
    {
      synchronized(transformerFactory)
      {
        transformerHandler = transformerFactory.newTransformerHandler(transformSource);
      }
      
    }
    catch(TransformerConfigurationException e)
    {
      throw new TransformException("Could not create SAX content handler");
    }

    streamResult = new StreamResult(stream);
    transformerHandler.setResult(streamResult);
    this.ch = transformerHandler;
  }
  
  @Override
  public void startRoot(RootElement root) throws IOException
  {
    try
    {
      ch.startDocument();
      // The default namespace is declared both as an xmlns attribute and as a prefix mapping.
      attributes.addAttribute("", "xmlns", "xmlns", "CDATA", Solbero.ELEMENTS_NAMESPACE);
      attributes.addAttribute(XMLConstants.XML_NS_URI, "space", "xml:space", "CDATA", "preserve");
      ch.startPrefixMapping("",Solbero.ELEMENTS_NAMESPACE);
      ch.startElement(Solbero.ELEMENTS_NAMESPACE, "root", "root", attributes);
    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
  }
  
  @Override
  public void endRoot(Element root) throws IOException
  {
    finished = true;
    try
    {
      ch.endElement(Solbero.ELEMENTS_NAMESPACE, "root", "root");
      ch.endPrefixMapping("");
      ch.endDocument();
    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
  }

  @Override
  public void close()
  {
    // When endRoot never ran, the root, the prefix mapping and the document are closed here. close
    // declares no exceptions, so failures are ignored.
    if(!finished)
    {
      try
      {
        ch.endElement(Solbero.ELEMENTS_NAMESPACE, "root", "root");
        ch.endPrefixMapping("");
        ch.endDocument();
      }
      catch(Exception e)
      {
      }
    }
  }

  
  @Override
  public void start(Element element) throws IOException
  {
    try
    {
      element.toSaxStart(ch);
    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
  }

  @Override
  public void end(Element element) throws IOException
  {
    try
    {
      element.toSaxEnd(ch);
    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
  }


  /**
   * Emits an empty locator element whose l attribute holds the value in hex; for example, 255
   * gives l="0xff".
   */
  @Override
  public void locator(long locator) throws IOException
  {
    attributes.clear();
    attributes.addAttribute(null, "l", "l", "CDATA", "0x"+Long.toHexString(locator));
    
    try
    {     
      ch.startElement(Solbero.ELEMENTS_NAMESPACE, "locator", "locator", attributes);
      ch.endElement(Solbero.ELEMENTS_NAMESPACE, "locator", "locator");
      
    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
    
  }
  
  @Override
  public void text(CharBuffer text) throws IOException
  {
    try
    {
      char c;
      int length = text.remaining();
      int i = 0;
      int position = text.position();
      while(i < length)
      {
        c = text.get(position);
        if(c < 0x0020)
        {
          if(!((c == 0x0009) || (c == 0x000A) || (c == 0x000D)))
          {
            text.put(position, (char)0xfffd);  // replace invalid character with FFFD
          }
          else if(c == 0x000D)
          {
            text.put(position, '\n');
          }
        }
        else if ((c >= 0xd800) && (c <= 0xdfff))
        {
          text.put(position, (char)0xfffd);  // replace invalid character with FFFD
        }
        
        i++;
        position++;
      }

      // An array-backed buffer is passed directly without advancing its position. Other buffers
      // are copied out in 1024-char chunks, which consumes them; 2500 chars go out as 1024, 1024
      // and 452.
      if(text.hasArray())
      {
        ch.characters(text.array(), text.arrayOffset()+text.position(), text.remaining());
      }
      else
      {
        if(charBuffer == null) charBuffer = new char[1024];
        while(text.remaining() > charBuffer.length)
        {
          text.get(charBuffer);
          ch.characters(charBuffer, 0, charBuffer.length);
        }
        
        if(text.remaining() > 0)
        {
          int rem = text.remaining();
          text.get(charBuffer, 0, rem);
          ch.characters(charBuffer, 0, rem);
        }
      }

    }
    catch(SAXException e)
    {
      throw new ElementHandlerException(e);
    }
  }
}
