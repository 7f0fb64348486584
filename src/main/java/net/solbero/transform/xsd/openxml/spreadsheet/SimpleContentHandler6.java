/*
 * Cursor state for an element with no child elements whose text is one value from an enumeration,
 * held as a code in enumIndex. mapEnumeration turns text into a code through the transform and
 * maps empty text to 0. unmapEnumeration appends the name for a code from the transform's names
 * table and appends nothing for 0. readData has the cursor read the text; write rebuilds the name
 * and prefix and then the text, which unbind redoes when simpleContentPending is set. sendEvent
 * and sendEndEvent route start, text and end to the spreadsheet handler or to the generic one.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;

public final class SimpleContentHandler6 implements EnumerationMapper
{
  MsooxSpreadsheetTransform transform;

  public SimpleContentHandler6()
  { this(null);
  }

  public SimpleContentHandler6(MsooxSpreadsheetTransform transform)
  { this.transform = transform;
  }

  /**
   * unbind rewrites the text only while this is true, and clears it first.
   */
  public boolean simpleContentPending;
  public boolean modified;

  public XmlCursor reader;

  /**
   * 0 stands for empty content, since mapEnumeration gives 0 for length 0 and unmapEnumeration
   * writes nothing for it.
   */
  public int enumIndex;


  public boolean isModified()
  { return(modified);
  }

  public void readData(XmlCursor reader)
    throws IOException
  { this.simpleContentPending = false;
    reader.readSimpleContent();
  }

  public void unbind()
    throws IOException
  { if (!this.simpleContentPending) return;
    this.simpleContentPending = false;
    XmlCursor reader = this.reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    reader.protectBuffer(element.buf);
    writeSimpleContent(reader,element);
  }
  public void writeSimpleContent(TransformLookup lookup,ElementInfo element)
    throws IOException
  {
    element.modified = true;
    StringBuffer buf = element.buf;
    // The text offset is taken at the current end of buf, after the name and any prefix that write
    // appended; code 0 leaves simpleContentLength at 0.
    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf,this.enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(TransformLookup lookup,NamespaceResolver prefixes,XmlNamespace namespace,String localname,ElementInfo element)
    throws IOException
  {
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
    writeSimpleContent(lookup,element);
  }

  @Override
  public int mapEnumeration(StringBuffer buf,int offset,int length)
    throws TransformException
  { if (length == 0) return(0);
    return(transform.lookupCode(buf,offset,length));
  }
  @Override
  public void unmapEnumeration(StringBuffer buf,int code)
    throws TransformException
  { if (code == 0) return;
    // Codes index names directly, so any nonzero code must be a valid index into it.
    String name = MsooxSpreadsheetTransform.names[code];
    buf.append(name);
  }

  public void sendEvent(XmlCursor reader)
    throws IOException
  { this.reader = reader;
    ParseState level = reader.levels[reader.elementLevel];
    ElementInfo element = level.element;
    ElementEventListener handler =
      reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // In this branch the handler is not stored on the level.
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(
       level.elementId,element,this);
    }
    else
    {
      reader.eventHandler.startElement(element);
      // Empty content, such as code 0, sends no text event.
      if (element.simpleContentLength > 0)
      { reader.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor reader)
    throws IOException
  { ParseState level = reader.levels[reader.elementLevel];
    ElementEventListener handler =
      reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    { ((SpreadsheetEventHandler)handler).endSimpleContentHandler6(
       level.elementId,level.element);
    }
    else reader.eventHandler.endElement(level.element);
  }

  public void setVariables(XmlCursor reader)
  {
  }

  public int moveNextChild(XmlCursor reader)
    throws IOException
  { ParseState parent = reader.levels[reader.elementLevel - 1];
    // No children are read. The element end is consumed unless the parent is empty or elementLevel
    // is 2 or less.
    if (parent.element.elementEmpty
     || reader.elementLevel <= 2) return(0);
    reader.readElementEnd(false);
    return(0);
  }


  /**
   * Nothing is resolved for simple content.
   */
  public boolean resolveRef(XmlCursor reader,int childIndex,StreamState childSource)
  { return(false);
  }
}
