/*
 * Handles an element whose text content is a single enumeration value, converting between that
 * text and an integer code through the transform's lookup table and name array. `readData` loads
 * the text, `mapEnumeration` and `unmapEnumeration` translate in each direction, and
 * `writeSimpleContent` writes `enumValue` back as the element's text range. The element has no
 * children, and `resolveRef` never resolves.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class EnumContentHandler16 implements net.solbero.core.xml.EnumerationMapper
{

  MsooxSpreadsheetTransform   transform;
  /**
   * Integer code of the content; 0 stands for empty text in both directions of the mapping.
   */
  public int enumValue;
  public net.solbero.core.xml.XmlCursor context;


  
  
  public EnumContentHandler16(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public boolean dirty;
  public boolean modified;

  public void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    dirty = false;
    // Only loads the text into the element; turning it into a code is left to `mapEnumeration`.
    cursor.readSimpleContent();
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public void unbind() throws java.io.IOException
  {
    // Writes back only when the value was marked dirty; the flag is cleared first so a second
    // `unbind` does nothing.
    if (!dirty) return;
    dirty = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
    context.protectBuffer(ei.buf);
    writeSimpleContent(context, ei);
  }

  public  void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
    self.modified = true;
    StringBuffer currentBuf = self.buf;
    // The content range is whatever `unmapEnumeration` appends after the current end of the
    // buffer; for code 0 it has length 0.
    self.simpleContentOffset = self.buf.length();
    unmapEnumeration(currentBuf, enumValue);
    self.simpleContentLength = self.buf.length() - self.simpleContentOffset;
  }

  public void write(net.solbero.core.xml.TransformLookup lookup,
                 net.solbero.core.xml.NamespaceResolver   resolver,
                 net.solbero.core.xml.XmlNamespace elementNamespace,
                 String name,
                 net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
    self.reset();
    self.elementOffset = 0;
    self.buf.append(name);
    self.elementLength = self.buf.length();
    self.elementNamespace = elementNamespace;
    if (self.elementNamespace == self.defaultNamespace)
      self.prefixLength = 0;
    else
    {
      String prefix = self.mapNamespace(self.elementNamespace, resolver);
      self.prefixOffset = self.buf.length();
      self.buf.append(prefix);
      self.prefixLength = self.buf.length() - self.prefixOffset;
    }
    writeSimpleContent(lookup, self);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int length) throws net.solbero.core.TransformException
  {
    // Empty text maps to 0 without consulting the transform's table.
    if (length == 0)
      return 0;
    // Any other text is resolved by the transform's `lookupCode` over the given buffer range.
    return transform.lookupCode(buf, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int enumValue) throws net.solbero.core.TransformException
  {
    // Code 0 appends nothing, so writing code 0 and reading it back gives 0 again; any other code
    // indexes the shared `names` array directly.
    if (enumValue != 0)
      buf.append(MsooxSpreadsheetTransform.names[enumValue]);
  }
  
  public void setVariables(net.solbero.core.xml.XmlCursor cursor)
  {
  }
  
  public void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    this.context = cursor;
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementInfo el = state.element;
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).handle(state.elementId, el, this);
    else
    {
      cursor.eventHandler.startElement(el);
      // Empty content, as produced for code 0, sends no text callback.
      if (el.simpleContentLength > 0)
        cursor.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
    }
  }

  public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endEnumContentHandler16(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    // simple content has no children; only consume the end tag
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }


  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int frameId, net.solbero.core.xml.StreamState context)
  {
    // This handler never resolves a reference.
    return false;
  }

  public EnumContentHandler16()
  {
    // Leaves `transform` null, so `mapEnumeration` on non-empty text needs an instance built with
    // a transform.
    this(null);
  }
}
