/*
 * Converts an element's text content between a wordprocessing keyword and an integer enumeration
 * code. It also forwards the element's start, text and end either to a wordprocessing handler or
 * to the cursor's generic event handler. Reading is delegated to the cursor, and sendEvent keeps
 * that cursor so a later unbind can rebuild the content from enumValue. Both write and unbind go
 * through writeSimpleContent, which appends the keyword for enumValue to the element buffer and
 * records where it sits. Code 0 stands for no value: empty text maps to 0, and 0 writes nothing.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

/**
 * Handles an element whose simple content is a wordprocessing enumeration value.
 */
public final class EnumSimpleContentHandler7 implements EnumerationMapper
{
  /**
   * Cursor stored by sendEvent and read back by unbind, so unbind acts on whatever element sits at
   * the cursor's current level when it runs.
   */
  public XmlCursor reader;
  public boolean modified;
  /**
   * When set, unbind regenerates the simple content from enumValue; readData and unbind both clear
   * it, so the content is written at most once for each time it is set.
   */
  public boolean contentPending;
  /**
   * Enumeration code that writeSimpleContent turns back into keyword text; 0 produces no text.
   */
  public int enumValue;
  MsooxWordProcessingTransform transform;
  
  

  public EnumSimpleContentHandler7(MsooxWordProcessingTransform transform)
  { this.transform = transform;
  }
  
  /**
   * Leaves transform null; mapEnumeration reaches the transform only for non-empty text.
   */
  public EnumSimpleContentHandler7()
  { this(null);
  }

  

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#readData(net.solbero.core.xml.XmlCursor)
   */
  @Override
  public void readData(XmlCursor reader) throws IOException
  {
    contentPending = false;
    reader.readSimpleContent();
  }

  
  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#isModified()
   */
  @Override
  public boolean isModified()
  { return modified;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#unbind()
   */
  @Override
  public void unbind() throws IOException
  {
    XmlCursor reader;

    // Returns unless content is pending, and clears the flag before writing so a repeated call
    // does nothing.
    if (!contentPending) return;
    contentPending = false;
    reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    // The element's buffer is protected through the cursor before writeSimpleContent appends to
    // it.
    reader.protectBuffer(element.buf);
    writeSimpleContent(reader, element);
  }

  
  public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException
  { StringBuffer busb = element.buf;
    element.modified = true;
    // New content starts at the current buffer end, so the name and prefix already there stay in
    // place; for example, a buffer of length 5 plus a 4-character keyword gives offset 5 and
    // length 4.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(busb, enumValue);
    // With enumValue 0 nothing is appended and the length is 0, which makes sendEvent skip the
    // text event.
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  
  @Override
  public void write(TransformLookup lookup,NamespaceResolver tform,XmlNamespace elementNamespace, String elementName, ElementInfo element) throws IOException
  {
    // Rebuilds the element from scratch: the name at offset 0, then an optional prefix, then the
    // content.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length(); 
    element.elementNamespace = elementNamespace;

    // Namespaces are compared by reference, and only a non-default namespace gets a mapped prefix;
    // e.g. name "jc" with prefix "w" gives elementLength 2, prefixOffset 2, prefixLength 1, and
    // content starting at 3.
    if(element.elementNamespace == element.defaultNamespace)
    { element.prefixLength = 0;
    }
    else
    { String prefix;
    
      prefix = element.mapNamespace(element.elementNamespace ,tform);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset; 
    }
    writeSimpleContent(lookup,element);
  } 
  
  
  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#mapEnumeration(java.lang.StringBuffer, int, int)
   */
  @Override
  public int mapEnumeration(StringBuffer value,int offset,int length) throws TransformException
  { if (length == 0) return 0;
    // Empty text becomes code 0 without a lookup; any other span of value starting at offset is
    // resolved by the transform.
    return transform.lookupEnumeration(value,offset,length);
  }  
  
  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#unmapEnumeration(java.lang.StringBuffer, int)
   */
  @Override
  public void unmapEnumeration(StringBuffer value,int enumerationValue) throws TransformException
  { if (enumerationValue == 0) return;
    // The code indexes keywordNames directly; 0 is skipped so it round-trips with the empty text
    // that mapEnumeration maps to 0.
    value.append(MsooxWordProcessingTransform.keywordNames[enumerationValue]);
  } 

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#sendEvent(net.solbero.core.xml.XmlCursor)
   */
  @Override
  public void sendEvent(XmlCursor reader) throws IOException
  { ParseState state; 
    ElementInfo element;
    ElementEventListener listener;
    
    // Keeps the cursor so a later unbind can find this element.
    this.reader = reader;
    state = reader.levels[reader.elementLevel];
    element = state.element;
    // A registered wordprocessing listener takes over the start event and receives this mapper;
    // otherwise the generic handler gets the start and, only if the content is non-empty, its
    // text.
    listener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) 
    { ((WordprocessingHandler)listener).handle(state.elementId,element,this);
    }
    else
    { reader.eventHandler.startElement(element);
      if (element.simpleContentLength > 0)
        { reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
        }
    } 
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#sendEndEvent(net.solbero.core.xml.XmlCursor)
   */
  @Override
  public void sendEndEvent(XmlCursor reader) throws IOException
  { ParseState state;
    ElementEventListener listener;

    state = reader.levels[reader.elementLevel];
    // Mirrors sendEvent: the same listener lookup chooses between the wordprocessing end callback
    // and the generic endElement.
    listener = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null) 
    { ((WordprocessingHandler)listener).afterEnumSimpleContentHandler7(state.elementId,state.element);
    }
    else
    { reader.eventHandler.endElement(state.element);
    } 
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#setVariables(net.solbero.core.xml.XmlCursor)
   */
  @Override
  public void setVariables(XmlCursor reader)
  { }

 
  @Override
  public boolean resolveRef(XmlCursor reader,int id,StreamState state)
  {
    // This mapper resolves no references.
    return false;
  }

  /* (non-Javadoc)
   * @see net.solbero.core.xml.EnumerationMapper#moveNextChild(net.solbero.core.xml.XmlCursor)
   */
  @Override
  public int moveNextChild(XmlCursor reader) throws IOException
  { if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
      && reader.elementLevel > 2) reader.readElementEnd(false);
    // The element end is read only when the parent element is not empty and the cursor is deeper
    // than level 2; the result is 0 in every case.
    return 0;
  }
  
}//EnumSimpleContentHandler7
