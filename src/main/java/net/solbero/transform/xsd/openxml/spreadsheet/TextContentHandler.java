package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TextContentHandler
  implements CursorState
{
  /**
   * Carries the simple text content of one spreadsheet element instead of attributes. readData
   * lets the cursor parse the content, and write and unbind put text back into the element's
   * buffer after its name and prefix. sendEvent binds context and, when no spreadsheet handler is
   * registered, sends a start event and then the text if any. No child elements are ever set up:
   * moveNextChild always returns 0.
   */
  public TextContentHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public TextContentHandler()
  {
    this(null);
  }

  public void readData(XmlCursor hr)
    throws IOException
  {
    pending = false;
    // The cursor reads the element's text itself; the text field is not filled here.
    hr.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  public void unbind()
    throws IOException
  {
    // Only a pending edit is written, and the flag is cleared first so that repeating the call
    // writes nothing.
    if (!pending)
      return;

    pending = false;
    XmlCursor hr = context;

    ElementInfo e = hr.levels[hr.elementLevel].element;
    hr.protectBuffer(e.buf);
    writeContent(hr, e);
  }

  public void writeContent(TransformLookup state, ElementInfo e)
    throws IOException
  {
    e.modified = true;
    StringBuffer sb = e.buf;
    // The content is placed after whatever is already in the buffer. A null text gives a length of
    // 0, the same as an empty string; "abc" appended at length 8 gives offset 8 and length 3.
    e.simpleContentOffset = e.buf.length();
    if(text != null)
    	sb.append(text);
    e.simpleContentLength = (e.buf.length() - e.simpleContentOffset);
  }

  public void write(TransformLookup state2, NamespaceResolver nr, XmlNamespace elementNamespace, String elementName, ElementInfo e)
    throws IOException
  {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementName);
    e.elementLength = (e.buf.length() - e.elementOffset);
    e.elementNamespace = elementNamespace;
    // The prefix is appended after the name, so the content offset set by writeContent falls after
    // both.
    if (e.elementNamespace != e.defaultNamespace) {
      String prefix = e.mapNamespace(e.elementNamespace, nr);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = (e.buf.length() - e.prefixOffset);
    }
    else {
      e.prefixLength = 0;
    }
    writeContent(state2, e);
  }

  public void sendEvent(XmlCursor hr)
    throws IOException
  {
    context = hr;
    
    ParseState level = hr.levels[hr.elementLevel];
    ElementInfo el = level.element;
    SpreadsheetEventHandler h = (SpreadsheetEventHandler)hr.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (h != null) {
      h.handle(level.elementId, el, this);
    }
    else {
      hr.eventHandler.startElement(el);
      // An empty or null content sends no text event, only the start.
      if (el.simpleContentLength > 0) {
        hr.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor hr)
    throws IOException
  {
    ParseState level = hr.levels[hr.elementLevel];
    SpreadsheetEventHandler h = (SpreadsheetEventHandler)hr.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (h != null)
      h.endTextContentHandler(level.elementId, level.element);
    else
      hr.eventHandler.endElement(level.element);
  }

  public void setVariables(XmlCursor hr)
  {
  }

  public int moveNextChild(XmlCursor hr)
    throws IOException
  {
    // The element end is read only when the element one level up is not empty and the level is
    // deeper than 2.
    boolean bHasChild = !hr.levels[(hr.elementLevel - 1)].element.elementEmpty;
    if (bHasChild) {
      if (hr.elementLevel > 2)
        hr.readElementEnd(false);
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor hr, int selector, StreamState ss)
  {
    // Returns false without activating context.
    return false;
  }

  public String text;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  MsooxSpreadsheetTransform transform;
}
