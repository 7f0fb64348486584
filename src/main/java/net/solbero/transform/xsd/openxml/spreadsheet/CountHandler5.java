/*
 * Cursor state for an element that holds an optional run of kind 2728 children, read one per call
 * by moveNextChild, and that can carry an unprefixed count attribute. sendEvent saves the cursor
 * and gives the element to the spreadsheet event handler if the cursor has one, or to its generic
 * handler if not; sendEndEvent makes the same choice. write puts the name and prefix into the
 * element buffer, then writeAttributes rebuilds the attribute list from countEnabled and count,
 * which unbind also does when pending is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class CountHandler5 implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;

  public CountHandler5()
  { this(null);
  }

  public CountHandler5(MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }

  private boolean initialized = false;
  public boolean pending;
  public boolean modified;

  public XmlCursor reader;

  /**
   * When false, the element is written with no attributes at all; when true, count is written as
   * decimal text.
   */
  public boolean countEnabled;
  public long count;

  public boolean isModified()
  { return(modified);
  }

  public final void readData(XmlCursor reader)
    throws IOException
  { this.pending = false;
    
  }

  public final void unbind()
    throws IOException
  { if (!this.pending) return;
    // Cleared before writing, so a later unbind returns at once.
    this.pending = false;
    XmlCursor reader = this.reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    ElementInfo parentElement = level.element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader,parentElement,element);
  }

  public final void write(TransformLookup lookup,NamespaceResolver prefixes,XmlNamespace namespace,String localname,ElementInfo element)
    throws IOException
  {
    // Name and prefix offsets are measured in a buffer that reset is expected to leave empty, with
    // the name starting at offset 0.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,prefixes);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup,prefixes,element);
  }

  public final void writeAttributes(TransformLookup lookup,NamespaceResolver prefixes,ElementInfo element)
    throws IOException
  { element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    // Zeroing the count before the optional append drops old attributes and always puts the count
    // attribute in slot 0.
    element.attributeCount = 0;
    if (this.countEnabled)
    {
      // Slot 0 is reused when it is already allocated and created only the first time.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute =
        element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // The value text is appended before the name: with count 12 the buffer gains "12count",
      // giving valueLength 2 and nameLength 5, both as offsets into the same buffer.
      attribute.valueOffset = buf.length();
      buf.append(this.count);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("count");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      // No prefix and the unknown namespace make this a plain count attribute.
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  { try
    { CountHandler5 clone = (CountHandler5)super.clone();
      // A clone gets its own cursor from sendEvent instead of sharing this one.
      clone.reader = null;
      return(clone);
    }
    catch (CloneNotSupportedException unexpected)
    {
    }
    throw(new Error("Can't happen???"));
  }

  public final void sendEvent(XmlCursor reader)
    throws IOException
  { this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler =
      reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(
       level.elementId,element,this);
      // Recorded only when a spreadsheet handler took the start event.
      level.namespaceHandler = handler;
    }
    else
    {
      reader.eventHandler.startElement(element);
    }
  }

  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  { ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler =
      reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    { ((SpreadsheetEventHandler)handler).endCountHandler5(
       level.elementId,level.element);
    }
    else reader.eventHandler.endElement(level.element);
  }

  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }

  public final int moveNextChild(XmlCursor reader)
    throws IOException
  { int result = -1;
    ElementInfo element;
    ParseState level = reader.levels[reader.elementLevel];
    ParseState parent = reader.levels[reader.elementLevel - 1];
    // An empty parent has no children to read, so 0 comes back without touching the stream.
    if (parent.element.elementEmpty) return(0);
    element = reader.readElementWithMC(
      transform,false,17612,17613,
      17614);
    if (element == null) return(0);
    level.inPreorder = false;
    // Each pass either sets result or replaces element through invalidElement and tries again in
    // the current state.
    while (result < 0)
    {
      switch (level.elementState)
      {
      // In state 0 only the end marker finishes with 0; any leftover element is rejected.
      case 0:
        if (element != ElementInfo.NOELEMENT)
        {
          element = reader.invalidElement(
           element,17612,17613,
           17614);
          break;
        }
        result = 0;
        break;
      // States 1 to 3 save elementIndex in saveCount2 and begin counting kind 2728 children at 0;
      // state 1 first resets the recovery fields.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        break;
      case 4:
        level.elementIndex++;
      case 5:
        // Any element not of kind 2728 ends the run, even before the first one, so zero children
        // are accepted and state 0 then deals with that element.
        if (element.elementKind != 2728)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" +
             reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          break;
        }
        if (element.elementKind != 2728)
        {
          element = reader.invalidElement(element,17612,17613,
           17614);
          break;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(
           element,17612,17613,17614);
          break;
        }
        // State 4 counts this child on the next call. setupElement is given kind 2728 and
        // transform.connection, and a result that is not negative ends the loop.
        level.elementState = 4;
        result = reader.setupElement(2728,transform.connection);
        break;
      default:
        reader.levels[reader.elementLevel].elementState = 0;
        break;
      }
    }
    return(result);
  }

  public boolean resolveRef(XmlCursor reader,int childIndex,StreamState childSource)
    throws IOException
  { XmlCursor current = this.reader;
    boolean res = false;
    this.reader = current;
    // Reactivates the saved cursor; this method never resolves anything and always returns false.
    this.reader.makeActive();
    return(res);
  }
}
