/*
 * Cursor state for an element whose content is a run of child elements of kind 2182 in an Open XML
 * spreadsheet stream. sendEvent and sendEndEvent pass the element's start and end to the
 * spreadsheet event handler when the cursor has one, and to its generic handler otherwise.
 * moveNextChild reads one child per call and steps a state machine kept in the level's
 * elementState, elementIndex and saveCount2. write rebuilds the name and prefix in the element
 * buffer and then clears the element's attributes.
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

public final class ChildElementHandler3 implements Cloneable, CursorState
{
  /**
   * Must be non-null for moveNextChild to accept a child, because it reads connectionType from it.
   */
  final MsooxSpreadsheetTransform transform;

  public ChildElementHandler3()
  { this(null);
  }

  public ChildElementHandler3(MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }

  private boolean initialized = false;
  /**
   * unbind acts only while this is true and clears it first, so a repeated unbind does nothing.
   */
  public boolean pending;
  public boolean modified;

  public XmlCursor reader;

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
    resetAttributes(reader,parentElement,element);
  }

  public final void write(TransformLookup lookup,NamespaceResolver prefixes,XmlNamespace namespace,String localname,ElementInfo element)
    throws IOException
  {
    // The name goes at offset 0 and its length is the whole buffer length, so this relies on reset
    // leaving the buffer empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity. The default namespace gets no prefix; any other
    // namespace gets its prefix right after the name, so name "abc" with prefix "p" gives buffer
    // "abcp", elementLength 3, prefixOffset 3 and prefixLength 1.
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
    resetAttributes(lookup,prefixes,element);
  }

  public final void resetAttributes(TransformLookup lookup,NamespaceResolver prefixes,ElementInfo element)
    throws IOException
  { element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    // Drops every attribute by zeroing the count, so this element is written with no attributes.
    element.attributeCount = 0;
  }

  public final Object clone()
  { try
    { ChildElementHandler3 clone = (ChildElementHandler3)super.clone();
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
    // The handler receives this state along with the element and is stored on the level; without a
    // handler only a plain start event is sent.
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(
       level.elementId,element,this);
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
    { ((SpreadsheetEventHandler)handler).endChildElementHandler3(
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
    // Reading the parent's level needs elementLevel to be at least 1. An empty parent has no
    // children, so 0 is returned without reading.
    if (parent.element.elementEmpty) return(0);
    element = reader.readElementWithMC(
      transform,false,17612,17613,
      17614);
    if (element == null) return(0);
    level.inPreorder = false;
    // Runs until a step sets result. A branch that calls invalidElement replaces element and goes
    // round again in the same state.
    while (result < 0)
    {
      switch (level.elementState)
      {
      // State 0 means there are no more children: only the end marker gives result 0, and any
      // other element goes to invalidElement.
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
      // State 1 also resets the recovery fields, then falls into 2 and 3, which park elementIndex
      // in saveCount2 and count kind 2182 children from 0.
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
        // After one child has been accepted, anything not of kind 2182 ends the run and restores
        // the saved index. For children 2182, 2182 and then another kind, the third call raises
        // the index to 2 and moves to state 0.
        if (level.elementIndex >= 1
         && element.elementKind != 2182)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          break;
        }
        // At index 0 an end marker means the first child is missing. It is logged, marked as
        // invalid XML where a scrub context exists, and handled in state 0.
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
        if (element.elementKind != 2182)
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
        // State 4 makes the next call count this child; the loop ends once setupElement returns 0
        // or more.
        level.elementState = 4;
        result = reader.setupElement(2182,transform.connectionType);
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
    // Reactivates the cursor saved by sendEvent and reports that nothing was resolved.
    this.reader.makeActive();
    return(res);
  }
}
