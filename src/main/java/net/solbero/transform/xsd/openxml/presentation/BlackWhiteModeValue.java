/*
 * Converts the simple content of an enumerated element to and from `enumIndex` through the
 * presentation transform's keywords. `keywordId` turns text into an index, `keywordNames` turns an
 * index back into text, and index 0 stands for an empty value in both directions. The cursor saved
 * in `sendEvent` is the one `unbind` later uses to rewrite the current element's info. Start and
 * end events go to the presentation-namespace handler's show-properties methods when one is
 * registered, and to the cursor's generic handler otherwise. `moveNextChild` always returns 0, so
 * no children are handed out.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class BlackWhiteModeValue
    implements EnumerationMapper {

  /**
   * `unbind` returns at once unless this is set, and `readData` resets it to false.
   */
  public boolean active;
  public boolean modified;
  /**
   * Saved by `sendEvent`; `unbind` dereferences it, so a `sendEvent` call must come first.
   */
  public XmlCursor reader;

  // Constructor
  public BlackWhiteModeValue(MsooxPresentationTransform transformArg) {
    transform = transformArg;
  }

  /**
   * Delegates with a null transform; `mapEnumeration` then needs `transform` only for non-empty
   * input.
   */
  public BlackWhiteModeValue() {
    this(null);
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    active = false;
    reader.readSimpleContent();
  }

  // Enumerated values
  public int enumIndex;

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!active) {
      return;
    }
    this.active = false;

    XmlCursor reader = this.reader;
    // Writes into the element info of the cursor's current depth, after its buffer has been
    // protected.
    ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

    // Protect original value from buffer reuse.
    reader.protectBuffer(elementInfo.buf);

    // Write simple content
    writeSimpleContent(reader, elementInfo);
  }

  // Write data
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace, String elementName, ElementInfo elementInfo) throws IOException {
    // Reset ElementInfo
    elementInfo.reset();
    elementInfo.elementOffset = 0;

    // Write element name
    elementInfo.buf.append(elementName);
    // Measured as the whole buffer length after the name, counting from `elementOffset` 0.
    elementInfo.elementLength = elementInfo.buf.length();

    // Write prefix and namespace
    elementInfo.elementNamespace = elementNamespace;
    // Compares references, so an equal but distinct namespace object still gets a prefix mapped
    // and appended.
    if(elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, namespaceResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      // For the name `bwMode` in an empty buffer followed by a two-character prefix, this gives
      // `prefixOffset` 6 and `prefixLength` 2.
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    writeSimpleContent(lookup, elementInfo);
  }

  // Write simple content
  public void writeSimpleContent(TransformLookup lookup,
      ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;

    // Write simple value
    StringBuffer buf = elementInfo.buf;
    // Content is appended after any name and prefix. An empty unmap, from index 0, leaves the
    // length at 0, which makes `sendEvent` skip its text call.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration(buf, enumIndex);
    elementInfo.simpleContentLength = elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;

    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo elementInfo = parseState.element;

    // With a registered presentation-namespace handler, the handler alone receives the start,
    // together with this object; without one, the generic handler gets the start and, if present,
    // the text.
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if(namespaceHandler == null) {
      // Starting element event
      reader.eventHandler.startElement(elementInfo);

      // Simple element
      if (elementInfo.simpleContentLength > 0)
        reader.eventHandler.text(elementInfo.buf,
            elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
    }
    else {
      // Starting element event
      ((PresentationHandler)namespaceHandler).handleShowPropertiesHandler(
          parseState.elementId, elementInfo, this);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState parseState = reader.levels[reader.elementLevel];
    ElementInfo elementInfo = parseState.element;

    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if(namespaceHandler != null) {
      // End element event
      ((PresentationHandler)namespaceHandler).endShowPropertiesHandler(
        parseState.elementId, elementInfo);
    }
    else {
      reader.eventHandler.endElement(elementInfo);
    }
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    // Reads the parent one level up; an empty parent or a depth of 2 or less returns without
    // reading, and deeper elements call `readElementEnd(false)` first.
    ElementInfo elementParentInfo = reader.levels[reader.elementLevel-1].element;

    // Skip children
    if(elementParentInfo.elementEmpty || reader.elementLevel <= 2) {
      return 0;
    }

    reader.readElementEnd(false);
    return 0;
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int length)
    throws TransformException {
    // Map empty string to foreign enumeration index zero (e.g. attribute removed)
    if (length == 0)
      return 0;

    // Only reached with non-empty text, which the transform's keyword lookup turns into the index.
    return transform.keywordId(buf, offset, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int enumIndex)
      throws TransformException {
    // Foreign enumeration index zero is reserved for attribute removed
    if (enumIndex != 0)
      buf.append(MsooxPresentationTransform.keywordNames[enumIndex]);
  }

  @Override
  public void setVariables(XmlCursor reader) {
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int recoveryIndex, StreamState recoveryState) {
    // Recovery data not set. Does not need to be resolved.
    return false;
  }

  /**
   * Assigned in the constructors only; null when the no-argument constructor is used.
   */
  MsooxPresentationTransform transform;

}
