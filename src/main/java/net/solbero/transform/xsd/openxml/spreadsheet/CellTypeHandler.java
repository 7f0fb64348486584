/*
 * Maps one spreadsheet cell-type element between a parsed XML buffer and an integer enum code,
 * emitting an optional `t` attribute and reading exactly one required `ST_Xstring` child. `write`
 * and `unbind` lay out the element's name, prefix and attribute ranges in the element's
 * `StringBuffer`, while `moveNextChild` drives a small state machine over the children.
 * `sendEvent` must run before `unbind` or `resolveRef`, since it stores the cursor those methods
 * read from `context`. Events go to a spreadsheet-specific handler when the cursor has one and to
 * the generic start/end callbacks otherwise.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class CellTypeHandler implements Cloneable, net.solbero.core.xml.CursorState
{

  final MsooxSpreadsheetTransform   transform;
  /**
   * Code handed to the transform's cell type mapper to produce the `t` attribute text; it is read
   * only while `typeAttributeEnabled` is true.
   */
  public int enumValue;
  public boolean typeAttributeEnabled;
  /**
   * Cursor captured by the latest `sendEvent`; `unbind` and `resolveRef` dereference it, so they
   * need that call first, and `clone` clears it in the copy.
   */
  public net.solbero.core.xml.XmlCursor context;

  public CellTypeHandler(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }
  
  public CellTypeHandler()
  {
    this.transform = null;
  }
  
  /**
   * `unbind` writes only while this is set; `readData` and `unbind` both clear it.
   */
  public boolean dirty;
  public boolean modified;
  private boolean  initialized = false;

	
	
  public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
dirty = false;
  }
  
  public boolean isModified()
  {
    return modified;
  }
  
  public final void unbind() throws java.io.IOException
  {
if (!dirty) return;
dirty = false;
net.solbero.core.xml.XmlCursor context = this.context;
// Both locals name the same element at the cursor's current level, so the attribute is rewritten
// into that element's own buffer.
net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
net.solbero.core.xml.ElementInfo self = context.levels[context.elementLevel].element;
context.protectBuffer(ei.buf);
writeTypeAttribute(context, self, ei);
  }

  public final void write(net.solbero.core.xml.TransformLookup lookup,
                 net.solbero.core.xml.NamespaceResolver   resolver,
                 net.solbero.core.xml.XmlNamespace elementNamespace,
                 String name,
                 net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
// Layout after this block: the name occupies `[0, elementLength)` and, outside the default
// namespace, the prefix text follows it at `prefixOffset`, so later attribute ranges start after
// both.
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
writeTypeAttribute(lookup, resolver, self);
  }

  public final void writeTypeAttribute(
    net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver   resolver, net.solbero.core.xml.ElementInfo self) throws java.io.IOException
  {
    self.modified = true;
    String literalValue = null;
    // Resetting the count first means an element written with `typeAttributeEnabled` false ends up
    // with no attributes at all.
    self.attributeCount = 0;

    if (typeAttributeEnabled)
    {
      // Slot 0 is created on first use and reused afterwards, so repeated writes do not allocate
      // new attribute objects.
      if (self.attributes[self.attributeCount] == null)
        self.attributes[self.attributeCount] = self.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = self.attributes[self.attributeCount++];
      attr.kind = 0;
      StringBuffer attrBuf = self.buf;
      // The value is appended before the name: with a buffer of length 5 and a one-character
      // mapped value, `valueOffset` is 5, `valueLength` 1, `nameOffset` 6 and `nameLength` 1.
      attr.valueOffset = attrBuf.length();
      transform.cellTypeMapper.unmapEnumeration(attrBuf, enumValue);
      attr.valueLength = attrBuf.length() - attr.valueOffset;
      attr.nameOffset = attrBuf.length();
      attrBuf.append("t");
      attr.nameLength = attrBuf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  {
    try
    {
      // Shallow copy; dropping `context` keeps the copy unbound until its own `sendEvent`.
      CellTypeHandler copy = (CellTypeHandler)super.clone();
      copy.context = null;
      return copy;
    }
    catch(CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  
  public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
  }


  
  


  public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    this.context = cursor;
net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
// With a namespace handler present, the handler receives this object and is remembered on the
// parse state; otherwise only a plain start-element event is sent.
if (handler != null)
{
  ((SpreadsheetEventHandler)handler).handle(state.elementId, state.element, this);
  state.namespaceHandler = handler;
}
else
{
cursor.eventHandler.startElement(state.element);
}
  }

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
if (handler != null)
  ((SpreadsheetEventHandler)handler).endCellTypeHandler(state.elementId, state.element);
else
  cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int frameId, net.solbero.core.xml.StreamState context) throws java.io.IOException
  {
// Never resolves anything: it re-activates the cursor stored by `sendEvent` and returns false.
net.solbero.core.xml.XmlCursor saveContext = this.context;
boolean resolved = false;
this.context = saveContext;
this.context.makeActive();
return resolved;
  }


  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState state = null;
    net.solbero.core.xml.ElementInfo ei = null;
    int retval = -1;

    state = cursor.levels[cursor.elementLevel];
    // An empty parent element has no child content to read, so the method reports done without
    // touching the stream.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty)
      return 0;
    // Reads the next child using the same three ids that `invalidElement` receives below; null
    // means nothing could be read and the method returns 0.
    ei = cursor.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (ei == null)
      return 0;
    state.inPreorder = false;

    

    // Loops until `setupElement` yields a non-negative result or state 0 returns; `invalidElement`
    // supplies the next candidate each time an element is rejected.
    while (retval < 0)
    {
      switch (state.elementState)
      {
        case 0:
// State 0 accepts only the end of children; any further element is passed to `invalidElement` and
// the loop retries.
if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
retval = 0;
return retval;
        case 1:
          // State 1 records a recovery point, then checks the child exactly as states 2 and 3 do.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // falls through into the child check
        case 2:
        case 3:
// The child is required, so running out of elements here logs a warning, flags the scrub context,
// and falls back to state 0, which then returns 0.
if ( ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
{
  if (cursor.hasLogger())
    cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
  if (cursor.hasScrubContext())
    cursor.getScrubContext().hasInvalidXML = true;
  state.elementState = 0;
  continue;
}
if (ei.elementKind != 2018)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
if (!ei.qualified)
{
  ei = cursor.invalidElement(ei, 17612, 17613, 17614);
  continue;
}
          state.elementState = 0;
          // The foreign `ST_Xstring` type is looked up once and cached on the shared transform, so
          // later handlers reuse it.
          if (transform.xstringType == null)transform.xstringType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
          retval = cursor.setupElement(2018, transform.xstringType);
          break;
        default:
          // Unknown states reset to 0 and loop, ending in the end-of-children check.
          net.solbero.core.xml.ParseState ste = cursor.levels[cursor.elementLevel];
          ste.elementState = 0;
      }
    }
    return retval;
  }

}
