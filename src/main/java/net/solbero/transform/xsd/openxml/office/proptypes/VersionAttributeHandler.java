/*
 * Binds an element whose content is base64-encoded binary data and which may carry a "version"
 * attribute. sendEvent saves the reading cursor, hands the element with this handler to a
 * registered proptypes listener, and records that listener on the parse level; without a listener,
 * generic start and text events are sent. unbind and write both end in appendContentAndVersion,
 * which appends encoded data and the attribute text to the element buffer. clone gives a copy
 * without a saved cursor.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles an element with base64 content and an optional
 * "version" attribute.
 */
public final class VersionAttributeHandler
implements Cloneable, CursorState
{
  private boolean ready = false;

  /**
   * Creates a handler for the given transform
   */
  public VersionAttributeHandler (OfficePropTypesTransform transform)
  {
    this.transform = transform;
  }

  public VersionAttributeHandler ()
  {
    this.transform = null;
  }

  /**
   * Reads the value of an item
   */
  public final void readData (XmlCursor reader)
      throws IOException
  {
    // A fresh read drops any pending edit, so unbind stays idle until dirty is set again.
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
  public final void unbind ()
      throws IOException
  {
    // Only a handler marked dirty after the last read rewrites the element; clearing the flag
    // first keeps a repeat call from writing twice.
    if (!dirty)
      return;
    dirty = false;

    XmlCursor reader = this.reader;
    // Both names refer to the same element, the one at the cursor's current level.
    ElementInfo elStart = reader.levels[reader.elementLevel].element;
    ElementInfo elCurrent = reader.levels[reader.elementLevel].element;

    reader.protectBuffer(elStart.buf);
    appendContentAndVersion(reader, elCurrent, elStart);
  }

  /**
   * Writes the current Java object onto an element.
   */
  public final void write (TransformLookup lookup,
		     NamespaceResolver resolver,
		     XmlNamespace namespace,
		     String localName,
		     ElementInfo ei)
      throws IOException
  {
    ei.reset();

    // The name is placed at offset 0 after reset.
    ei.elementOffset = 0;
    ei.buf.append(localName);
    ei.elementLength = ei.buf.length();

    ei.elementNamespace = namespace;
    // Only the identical default namespace skips a prefix; otherwise the resolved prefix is stored
    // right after the name.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    appendContentAndVersion(lookup, resolver, ei);
  }

  /**
   * Writes the current Java object to the XML representation value.
   */
  public final void appendContentAndVersion (TransformLookup lookup,
                                       NamespaceResolver resolver,
                                       ElementInfo ei)
      throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;

    // The encoded data is appended after the buffer's current contents, and a null binaryData
    // leaves a content range of length 0.
    ei.simpleContentOffset = ei.buf.length();

    if (this.binaryData != null)
      Base64Codec.encode(this.binaryData, buf);

    ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;

    // Resetting the count discards any attributes already on the element, so at most the version
    // attribute is left.
    ei.attributeCount = 0;
    if (this.hasVersion) {
      ElementInfo.AttributeInfo ai;
      // An existing attribute object in slot 0 is reused, and one is created only if that slot is
      // empty.
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind = 0;
      // The value is written before the name; with a buffer of length 20 and version "2", the
      // value spans 20..21 and "version" spans 21..28.
      ai.valueOffset = buf.length();
      // With hasVersion set but versionValue null, the attribute is still written with an empty
      // value.
      if (this.versionValue != null)
        buf.append(this.versionValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("version");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      // The attribute has no prefix and is marked with unknownNamespace.
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Returns a copy of the object
   */
  public final Object clone ()
  {
    try {
      // The shallow copy shares versionValue, binaryData and transform; clearing reader means the
      // copy must see sendEvent again before unbind or resolveRef.
      VersionAttributeHandler handler = (VersionAttributeHandler) super.clone();
      handler.reader = null;
      return handler;
    } catch (CloneNotSupportedException e) {
      // Unreachable in practice, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  public void setVariables (XmlCursor reader)
      throws IOException
  {
  }

  public final void sendEvent (XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState ps = reader.levels[reader.elementLevel];

    ElementEventListener listener
      = reader.getEventHandler(XmlNamespace.openxml_office_proptypes);
    // The listener receives this handler, and storing it as the level's namespace handler keeps it
    // attached to that parse level; without a listener, a text event is sent only for non-empty
    // content.
    if (listener != null) {
      ((OfficePropTypesBaseHandler) listener).startVersionAttribute(ps.elementId, ps.element, this);
      ps.namespaceHandler = listener;
    } else {
      reader.eventHandler.startElement(ps.element);
      if (ps.element.simpleContentLength > 0)
        reader.eventHandler.text(ps.element.buf,
                                 ps.element.simpleContentOffset,
                                 ps.element.simpleContentLength);
    }
  }

  public final void sendEndEvent (XmlCursor reader)
      throws IOException
  {
    ParseState ps = reader.levels[reader.elementLevel];

    ElementEventListener listener
      = reader.getEventHandler(XmlNamespace.openxml_office_proptypes);
    if (listener != null) {
      ((OfficePropTypesBaseHandler) listener).endVersionAttribute(ps.elementId, ps.element);
    } else {
      reader.eventHandler.endElement(ps.element);
    }
  }

  public boolean resolveRef (XmlCursor reader, int elementId, StreamState next)
      throws IOException
  {
    // The saved cursor, not the reader argument, is made active, and no reference is ever reported
    // as resolved.
    this.reader.makeActive();
    return false;
  }

  public final int moveNextChild (XmlCursor reader)
      throws IOException
  {
    // Reads the end tag only when the parent is not empty and the level is above 2; the result is
    // always 0.
    if (!reader.levels[reader.elementLevel - 1].element.elementEmpty
	&& (reader.elementLevel > 2))
      reader.readElementEnd(false);

    return 0;
  }

  public String versionValue;
  /**
   * Controls whether the attribute is written at all, independent of versionValue.
   */
  public boolean hasVersion;
  /**
   * Null means empty content; otherwise it is base64-encoded on write.
   */
  public ByteBuffer binaryData;
  public XmlCursor reader;
  /**
   * When true, unbind rewrites content and attribute; readData and unbind clear it.
   */
  public boolean dirty;
  /**
   * Only reported by isModified; this class never sets it.
   */
  public boolean modified;
  final OfficePropTypesTransform transform;
}
