/*
 * Maps an element's simple content between keyword text and an integer index through the
 * transform's keyword table, the same way as the element variant, but it reports to a listener
 * through startEnumValue and endEnumValue. sendEvent saves the reading cursor, which unbind later
 * uses to rewrite the element's content when dirty is set. write resets the element, lays down its
 * local name and any prefix in the element buffer, and then appends the keyword for enumIndex.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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

public final class EnumValueHandler
implements EnumerationMapper
{
  /**
   * Creates a handler for the given transform
   */
  public EnumValueHandler (OfficePropTypesTransform transform)
  {
    this.transform = transform;
  }

  public EnumValueHandler ()
  {
    this(null);
  }

  /**
   * Reads the simple content of an item
   */
  public void readData (XmlCursor reader)
      throws IOException
  {
    // A new read cancels any pending rewrite from an earlier value.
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
    // The dirty flag gates the rewrite and is cleared before it, so calling twice rewrites once.
    if (!dirty)
      return;
    dirty = false;

    // The cursor is the one saved by sendEvent; unbind relies on that call having happened.
    XmlCursor reader = this.reader;
    ElementInfo ei = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(ei.buf);
    appendEnumeration(reader, ei);
  }

  /**
   * Writes the current Java object onto an element.
   */
  public void appendEnumeration (TransformLookup lookup, ElementInfo ei)
      throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;

    // The keyword is appended, not written over the old content; the range is measured from the
    // buffer length before and after, so index 0 leaves an empty range at the end of the buffer.
    ei.simpleContentOffset = ei.buf.length();

    unmapEnumeration(buf, this.enumIndex);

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

    // The name is placed at offset 0, right after reset.
    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = namespace;
    // Only a namespace identical to the default skips the prefix; otherwise the prefix resolved
    // through the resolver follows the name in the buffer.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    appendEnumeration(lookup, ei);
  }

  /**
   * Maps a per-enumeration buffer to a per-enumeration index value
   */
  public int mapEnumeration (StringBuffer buf, int startPos, int length)
      throws TransformException
  {
    // Zero-length text yields index 0, the value that unmapEnumeration turns back into no text.
    if (length == 0)
      return 0;
    return transform.keywordKind(buf, startPos, length);
  }

  /**
   * Appends the keyword for a per-enumeration index value
   */
  public void unmapEnumeration (StringBuffer buf, int enumIndex)
      throws TransformException
  {
    // A non-zero index is a direct position in keywordNames.
    if (enumIndex != 0)
      buf.append(OfficePropTypesTransform.keywordNames[enumIndex]);
  }

  public void sendEvent (XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo ei = ps.element;

    ElementEventListener listener
      = reader.getEventHandler(XmlNamespace.openxml_office_proptypes);
    // A registered listener for the namespace gets this handler and can change enumIndex and
    // dirty; otherwise generic start and, for non-empty content, text events go out.
    if (listener != null) {
      ((OfficePropTypesBaseHandler) listener).startEnumValue(ps.elementId, ei, this);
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
      ((OfficePropTypesBaseHandler) listener).endEnumValue(ps.elementId, ps.element);
    } else {
      reader.eventHandler.endElement(ps.element);
    }
  }

  public int moveNextChild (XmlCursor reader)
      throws IOException
  {
    // Reads the end tag only when the parent is not empty and the level is above 2, then always
    // returns 0.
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
   * 0 stands for no keyword.
   */
  public int enumIndex;
  public XmlCursor reader;
  /**
   * Set to ask unbind to rewrite content; cleared by readData and unbind.
   */
  public boolean dirty;
  /**
   * Returned by isModified; nothing in this class sets it.
   */
  public boolean modified;
  OfficePropTypesTransform transform;
}
