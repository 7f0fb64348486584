/*
 * Handles an element with one optional local boolean attribute, showStatus, whose value is held in
 * showStatus, with hasShowStatus telling whether it is present. sendEvent stores the cursor and
 * either hands this handler to a registered listener or sends generic start and end events. unbind
 * and write rebuild the attribute from the fields into the element's buffer. The element has no
 * children, so moveNextChild only consumes its end.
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

public final class ShowStatusHandler implements Cloneable,CursorState
{
  final MS2010PptMainTransform transform;
  /**
   * Saved by sendEvent and used by unbind and resolveRef; clone clears it.
   */
  public XmlCursor reader;
  public boolean showStatus;
  public boolean hasShowStatus;
  

  private boolean initialized = false;
  public ShowStatusHandler(MS2010PptMainTransform transform)
  {
    this.transform = transform;
  }
  
  public ShowStatusHandler()
  {
    this(null);
  }
  public final void readData(XmlCursor reader) throws IOException
  {
    // Clearing the flag means unbind writes nothing until the flag is set again.
    attributesRead = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public boolean modified;

  /**
   * Guards unbind: the fields are written back only when this is true, and unbind clears it so the
   * write happens once.
   */
  public boolean attributesRead;
  

  public final void unbind() throws IOException
  {
      if (!attributesRead)
      {
        return;
      }
      else
      {
        attributesRead = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo resolver = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(element.buf);
        writeAttributes(reader,resolver,element);
      }
  }
  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element) throws IOException
  {
    // After reset the name starts at offset 0; a prefix is appended after it only when the
    // namespace differs from the default.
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
    writeAttributes(lookup,resolver,element);
  }
  
  public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException
  {
    element.modified = true;
    String prefix = null;
    // The attribute list restarts at zero on each call; with hasShowStatus false, the element ends
    // with no attributes.
    element.attributeCount = 0;
    if (this.hasShowStatus)
    {
      // New attribute
      // Reuse an old attribute if possible

      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
    
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
      buf.append(this.showStatus);
      attribute.valueLength = buf.length() - attribute.valueOffset;
          
      // Process the attribute name
      attribute.nameOffset = buf.length();
      buf.append("showStatus");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      // Local
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  public final Object clone()
  {
    try
    {
      // A shallow copy without the cursor; sendEvent must run on the copy before unbind.
      ShowStatusHandler result = (ShowStatusHandler) super.clone();
      result.reader = null;
      return result;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  public  void setVariables(XmlCursor reader) throws IOException
  {
  }
  
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    // A listener for this namespace gets the handler itself, so it can read and change showStatus;
    // the listener is also recorded on the parse state.
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        handler.startShowStatusHandler(state.elementId,state.element,this);
        state.namespaceHandler = namespaceHandler;
    }
    else
    {
      reader.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        handler.endShowStatusHandler(state.elementId,state.element);
    }
    else
    {
      reader.eventHandler.endElement(state.element);
    }
  }
  
  public boolean resolveRef(XmlCursor reader,int lexicalState, StreamState streamState) throws IOException
  {
      boolean failed = false;
      reader = this.reader;
      // Activates the cursor saved by sendEvent, ignoring the argument, and always returns false.
      reader.makeActive();
      return failed;
  }

  
  public final int moveNextChild(XmlCursor reader) throws IOException
  {
    // Returns 0 without reading when the element one level up is empty or the cursor is at level 2
    // or less; otherwise it consumes the end tag.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty || reader.elementLevel <= 2)
    {
      return 0;
    }
    reader.readElementEnd(false);
    return 0;
  }
}
