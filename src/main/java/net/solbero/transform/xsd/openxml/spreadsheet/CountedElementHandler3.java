/*
 * Cursor state for an element that expects a run of at least one child of kind 3195 and may carry
 * an unprefixed count attribute. moveNextChild reads one child per call, steps the level's
 * elementState and counts accepted children in elementIndex, while saveCount2 holds the earlier
 * value. sendEvent records the cursor and routes the start to the spreadsheet event handler if one
 * is present, and to the generic handler if not; sendEndEvent makes the same choice. write and
 * unbind both finish through writeCountAttribute, which rebuilds the attribute list.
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

public final class CountedElementHandler3 implements Cloneable, CursorState
{
  /**
   * Supplies countedChildElementState to setupElement, so it must be set for a child to be
   * accepted.
   */
  final MsooxSpreadsheetTransform transform;

  public CountedElementHandler3()
  { this(null);
  }

  public CountedElementHandler3(MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }

  private boolean initialized = false;
  public boolean pending;
  public boolean modified;

  public XmlCursor reader;

  /**
   * Decides whether writeCountAttribute writes any attribute; count is written only while this is
   * true.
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
    this.pending = false;
    XmlCursor reader = this.reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    ElementInfo parentElement = level.element;
    reader.protectBuffer(element.buf);
    writeCountAttribute(reader,parentElement,element);
  }

  public final void write(TransformLookup lookup,NamespaceResolver prefixes,XmlNamespace namespace,String localname,ElementInfo element)
    throws IOException
  {
    // reset must leave buf empty for elementOffset 0 and elementLength to cover just the name.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // In the default namespace prefixLength is 0. Otherwise the prefix follows the name, so "ab"
    // with prefix "q" leaves "abq" with prefixOffset 2.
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
    writeCountAttribute(lookup,prefixes,element);
  }

  public final void writeCountAttribute(TransformLookup lookup,NamespaceResolver prefixes,ElementInfo element)
    throws IOException
  { element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    // Every call discards existing attributes before the optional count, so calling it twice does
    // not duplicate the attribute.
    element.attributeCount = 0;
    if (this.countEnabled)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute =
        element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // Value and name share element.buf by offset: count 7 appends "7count", a value of length 1
      // at the old end followed by a name of length 5.
      attribute.valueOffset = buf.length();
      buf.append(this.count);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("count");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone()
  { try
    { CountedElementHandler3 clone = (CountedElementHandler3)super.clone();
      // A clone starts detached from any cursor.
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
      // The handler is kept on the level only in this branch.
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
    { ((SpreadsheetEventHandler)handler).endCountedElementHandler3(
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
    // Reading the parent level assumes elementLevel is at least 1; an empty parent yields 0 at
    // once.
    if (parent.element.elementEmpty) return(0);
    element = reader.readElementWithMC(
      transform,false,17612,17613,
      17614);
    // A null read also ends the children with 0.
    if (element == null) return(0);
    level.inPreorder = false;
    while (result < 0)
    {
      switch (level.elementState)
      {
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
      // State 1 resets recovery; with states 2 and 3 it then saves elementIndex and starts the
      // 3195 count at 0 in state 5.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 5;
        break;
      // Falls through, so the child accepted last time is counted before the next one is checked.
      case 4:
        level.elementIndex++;
      case 5:
        // From the second child on, a different kind ends the run. For 3195, 3195 and then another
        // kind, the third call sees index 2 and moves to state 0, which rejects that element or
        // returns 0 if it is the end marker.
        if (level.elementIndex >= 1
         && element.elementKind != 3195)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        // An end marker before the first child is logged, marked as invalid XML when a scrub
        // context exists, and then ends in state 0.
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
        // Before the first child is found, wrong kinds and unqualified elements are rejected and
        // the next element is tried.
        if (element.elementKind != 3195)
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
        // A result from setupElement that is not negative leaves the loop; state 4 counts this
        // child on the next call.
        level.elementState = 4;
        result = reader.setupElement(3195,transform.countedChildElementState);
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
    // Reactivates the cursor that sendEvent stored and returns false.
    this.reader.makeActive();
    return(res);
  }
}
