/*
 * Handles an element whose only content is text drawn from a fixed keyword list, stored as an
 * integer index. readData reads the text; mapEnumeration turns text into an index through the
 * transform's keyword lookup, and unmapEnumeration turns an index back into text from the keyword
 * table. Index 0 stands for no value in both directions, so empty text maps to 0 and 0 writes
 * nothing. sendEvent saves the cursor that unbind later uses to write an edited index back into
 * the element.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class EnumerationHandler implements EnumerationMapper
{
  MS2010PptMainTransform transform;
  public XmlCursor reader;
  /**
   * unbind writes enumIndex back only while this is true, then clears it; readData also clears it.
   */
  public boolean simpleContentPending;
  public int enumIndex;
  
  public EnumerationHandler(MS2010PptMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumerationHandler()
  {
    this(null);
  }

  public void readData(XmlCursor reader) throws IOException
  {
    simpleContentPending = false;
    reader.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return modified;
  }
  public boolean modified;

  public void unbind() throws IOException
  { 
    if (!simpleContentPending)
    {
      return;
    }
    else
    {
      simpleContentPending = false;
      XmlCursor reader = this.reader;
      ElementInfo element = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);
      writeSimpleContent(reader,element);
    }
  }
    
  public void writeSimpleContent(TransformLookup lookup, ElementInfo element) throws IOException
  {
    element.modified = true;
    final StringBuffer buf = element.buf;
    // The keyword text is appended at the end of the buffer. For example, if the buffer holds 40
    // characters and the keyword has 6, simpleContentOffset is 40 and simpleContentLength is 6;
    // index 0 gives length 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf,enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  
  }
  
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element) throws IOException
  {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;
      
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Write the element data
    writeSimpleContent(lookup,element);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
  {
    // Empty text maps to 0 without a lookup; otherwise the id comes straight from
    // transform.lookupKeywordId.
    if (length == 0)
    {
      return 0;
    }
    else
    {
      int id = transform.lookupKeywordId(buf, offset, length);
      return id;
    }
  }
  
  public void unmapEnumeration(StringBuffer buf, int enumIndex) throws TransformException
  {
    if (enumIndex != 0)
    {
      buf.append(MS2010PptMainTransform.keywords[enumIndex]);
    }
  }


  public void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementInfo element = state.element;
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        // A registered listener receives this handler and reads or sets the value itself, so no
        // separate text event is sent.
        handler.startEnumerationHandler(state.elementId,element,this);
    }
    else
    {
      reader.eventHandler.startElement(element);
      // The generic text event is skipped when the content is empty.
      if (element.simpleContentLength > 0)
      {
        reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
      }
    }
  }
  
  public void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        handler.endEnumerationHandler(state.elementId,state.element);
    }
    else
    {
      reader.eventHandler.endElement(state.element);
    }
  }
  
  public void setVariables(XmlCursor reader)
  {
  }
  
  public int moveNextChild(XmlCursor reader) throws IOException
  {
    // No child elements are expected. The method returns 0 at once if the element one level up is
    // empty or the cursor is at level 2 or less; otherwise it consumes the end tag and still
    // returns 0.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
    {
      return 0;
    }
    reader.readElementEnd(false);
    return 0;
  }

    /**
     * Always returns false.
     */
    public boolean resolveRef(XmlCursor reader,int lexicalState, StreamState streamState){
        return false;
    }
}
