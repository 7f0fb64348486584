/*
 * Carries one enumeration value as an element's text content. It converts between text and an
 * index into MsooxPresentationTransform.keywordNames, where index 0 stands for empty text. When
 * parsed, sendEvent hands the element to the presentation listener if one exists, otherwise to the
 * cursor's generic startElement and text calls. When written, write and writeContent lay out the
 * name, any prefix and the keyword text in the element's buffer. sendEvent stores the cursor that
 * unbind later reads, so it must run first; moveNextChild never yields a child.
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

public final class EnumSimpleContent implements EnumerationMapper {
  /**
   * Index of the value to write; 0 writes no text, because unmapEnumeration appends nothing for
   * it.
   */
  public int enumIndex;

  public XmlCursor context;

  public boolean bound;

  public boolean modified;

  /**
   * Supplies keywordId for mapEnumeration; the no-argument constructor leaves it null.
   */
  MsooxPresentationTransform transform;

  public EnumSimpleContent(final MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public EnumSimpleContent() {
    this(null);
  }

  @Override
  public void readData(final XmlCursor context) throws IOException {
    // Only the bound flag is cleared here; readSimpleContent consumes the element's text.
    this.bound = false;
    {
      context.readSimpleContent();
    }
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public void unbind() throws IOException {
    // Rewrites only while bound; bound is cleared first, so a repeated call returns at once.
    if (!this.bound) { return; }
    this.bound = false;

    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;

    // The element's own buffer is protected before writeContent appends to it.
    context.protectBuffer(element.buf);
    this.writeContent(context, element);

  }

  public void writeContent(final TransformLookup transform,
      final ElementInfo element) throws IOException {
    element.modified = true;

    StringBuffer buf = element.buf;
    {
      // The text goes at the current end of the buffer. For example, with 2 characters already in
      // buf and a 5-letter keyword, the offset is 2 and the length 5; enumIndex 0 gives length 0.
      element.simpleContentOffset = buf.length();
      this.unmapEnumeration(buf, this.enumIndex);
    }
    element.simpleContentLength = buf.length() - element.simpleContentOffset;

  }

  @Override
  public void write(final TransformLookup transform,
      final NamespaceResolver resolver, final XmlNamespace namespace,
      final String name, final ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // Namespaces are compared by identity, and a match with the default writes no prefix.
    // Otherwise the prefix follows the name: name "ab" gives elementLength 2, and a prefix "x"
    // then gets prefixOffset 2 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String prefix =
          element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    this.writeContent(transform, element);

  }

  @Override
  public int mapEnumeration(final StringBuffer buffer, final int offset,
      final int length) throws TransformException {
    // Empty text maps to 0, the index that unmapEnumeration turns back into no text; any other
    // text is looked up through keywordId.
    if (length == 0) { return 0; }
    return this.transform.keywordId(buffer, offset, length);
  }

  @Override
  public void unmapEnumeration(final StringBuffer buffer, final int enumVal)
      throws TransformException {
    if (enumVal != 0) {
      buffer.append(MsooxPresentationTransform.keywordNames[enumVal]);
    }
  }

  @Override
  public void sendEvent(final XmlCursor context) throws IOException {
    // Kept so that unbind can reach the current level's element later.
    this.context = context;
    final ParseState s = context.levels[context.elementLevel];
    final ElementInfo element = s.element;
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).handleWedgeTransitionHandler(s.elementId, element, this);
    } else {
      context.eventHandler.startElement(element);
      // Text is sent only when there is some, so index 0 yields a start event alone.
      if (element.simpleContentLength > 0) {
        context.eventHandler.text(element.buf, element.simpleContentOffset,
            element.simpleContentLength);
      }
    }
  }

  @Override
  public void sendEndEvent(final XmlCursor context) throws IOException {
    final ParseState s = context.levels[context.elementLevel];
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endWedgeTransitionHandler(s.elementId, s.element);
    } else {
      context.eventHandler.endElement(s.element);
    }
  }

  @Override
  public void setVariables(final XmlCursor context) {
  }

  @Override
  public boolean resolveRef(final XmlCursor context, final int refId,
      final StreamState refState) {
    return false;
  }

  @Override
  public int moveNextChild(final XmlCursor context) throws IOException {
    // No child is read. When the element at level elementLevel - 1 is not empty and the depth
    // exceeds 2, the cursor reads past this element's end; the 0 returned reports that no child
    // follows.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty && (context.elementLevel > 2)) {
      context.readElementEnd(false);
    }
    return 0;
  }

}
