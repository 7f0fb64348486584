/*
 * Binds an element's simple content to a plain String field and writes that string back as the
 * element's content. sendEvent saves the cursor and hands the element with this handler to a
 * registered proptypes listener through startSimpleText, or else sends generic start and text
 * events. When dirty is set, unbind appends text to the element buffer as new content; write first
 * resets the element and lays down its name and any prefix.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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

public final class SimpleTextHandler
implements CursorState
{
  /**
   * Creates a handler for the given transform
   */
  public SimpleTextHandler (OfficePropTypesTransform transform)
  {
    this.transform = transform;
  }

  public SimpleTextHandler ()
  {
    this(null);
  }

  /**
   * Reads the simple content of an item
   */
  public void readData (XmlCursor reader)
      throws IOException
  {
    // A fresh read clears any pending edit, so unbind ignores earlier changes to text.
    dirty = false;
    reader.readSimpleContent();
  }

  /**
   * Returns true if the bound Java object has been modified
   */
  public boolean isModified ()
  {
    return modified;
  }

  /**
   * Checks for modifications to the object
   */
  public void unbind ()
      throws IOException
  {
    // Content is rewritten only when dirty was set after the last read; the flag is cleared first
    // so repeated calls do nothing more.
    if (!dirty)
      return;
    dirty = false;

    // This is the cursor saved by sendEvent, so sendEvent must run before unbind can rewrite
    // anything.
    XmlCursor reader = this.reader;
    ElementInfo ei = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(ei.buf);
    appendContent(reader, ei);
  }

  /**
   * Writes the current Java object onto an element.
   */
  public void appendContent (TransformLookup lookup, ElementInfo ei)
      throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;

    // The text is appended after the existing buffer contents; for example, buffer length 8 and
    // text "abc" give offset 8 and length 3.
    ei.simpleContentOffset = ei.buf.length();

    // A null text writes empty content with length 0, the same result as an empty string.
    if (this.text != null)
      buf.append(this.text);

    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
  }

  /**
   * Writes the current Java object onto an element.
   */
  public void write (TransformLookup lookup,
                     NamespaceResolver resolver,
                     XmlNamespace namespace,
                     String localName,
                     ElementInfo ei)
      throws IOException
  {
    ei.reset();

    // Offset 0 places the name first in the buffer after reset.
    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = namespace;
    // Only the identical default namespace goes without a prefix; any other gets its resolved
    // prefix stored after the name.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    // Content is appended last so its offset follows the name and prefix.
    appendContent(lookup, ei);
  }

  public void sendEvent (XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo ei = ps.element;

    ElementEventListener listener
      = reader.getEventHandler(XmlNamespace.openxml_office_proptypes);
    // The listener receives this handler and can change text and dirty; without one, a text event
    // follows startElement only for non-empty content.
    if (listener != null) {
      ((OfficePropTypesBaseHandler) listener).startSimpleText(ps.elementId, ei, this);
    } else {
      reader.eventHandler.startElement(ei);
      if (ei.simpleContentLength > 0)
        reader.eventHandler.text(ei.buf,
                                 ei.simpleContentOffset,
                                 ei.simpleContentLength);
    }
  }

  public void setVariables (XmlCursor reader)
  {
  }

  public void sendEndEvent (XmlCursor reader)
      throws IOException
  {
    ParseState ps = reader.levels[reader.elementLevel];

    ElementEventListener listener
      = reader.getEventHandler(XmlNamespace.openxml_office_proptypes);
    if (listener != null) {
      ((OfficePropTypesBaseHandler) listener).endSimpleText(ps.elementId, ps.element);
    } else {
      reader.eventHandler.endElement(ps.element);
    }
  }

  public int moveNextChild (XmlCursor reader)
      throws IOException
  {
    // The end tag is read only when the parent is not empty and the level is above 2; the result
    // is 0 in every case.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
	&& (reader.elementLevel > 2))
      reader.readElementEnd(false);

    return 0;
  }

  public boolean resolveRef (XmlCursor reader, int elementId, StreamState next)
  {
    return false;
  }

  /**
   * May be null; written as empty content.
   */
  public String text;
  public XmlCursor reader;
  /**
   * When true, unbind writes text back as content; readData and unbind clear it.
   */
  public boolean dirty;
  /**
   * Only returned by isModified; this class never sets it.
   */
  public boolean modified;
  OfficePropTypesTransform transform;
}
