/*
 * Handles an element whose content is skipped, not parsed: moveNextChild consumes the rest of the
 * element in one call and reports no child. Otherwise it works like the child-element handler:
 * sendEvent binds the reader and reports the start to a registered CustomUiHandler3 or to the
 * generic event handler, sendEndEvent reports the end, and write and unbind rebuild the element's
 * name, prefix and attribute-free state in its ElementInfo buffer.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;

// Skip handler
public final class CustomUiSkipHandler implements Cloneable, CursorState {
  /**
   * Set by the one-argument constructor and null with the other.
   */
  final MS2009CustomUiTransform transform;
  /**
   * Never set true by this class; readData and unbind clear it.
   */
  public boolean unbindPending;
  public boolean modified;
  private boolean initialized = false;

  public CustomUiSkipHandler(final MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  public CustomUiSkipHandler() {
    this.transform = null;
  }

  public XmlCursor xmlReader;

  @Override
  public final void readData(final XmlCursor xmlReader) throws IOException {
    unbindPending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Acts only while unbindPending is set, and reads the bound reader, so sendEvent must have run
   * first.
   */
  @Override
  public final void unbind() throws IOException {
    if (!unbindPending) return;
    unbindPending = false;
    final XmlCursor xmlReader = this.xmlReader;
    final ElementInfo eleInfo = xmlReader.levels[xmlReader.elementLevel].element;
    final ElementInfo tmpEleInfo = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(eleInfo.buf);
    resetAttributes(xmlReader, tmpEleInfo, eleInfo);
  }
  /**
   * The local name goes at offset 0 and any prefix right after it, so prefixOffset equals the
   * name's length.
   */
  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver resolver,
    final XmlNamespace ens, final String localName, final ElementInfo ele)
    throws IOException
  {
    ele.reset();
    ele.elementOffset = 0;
    ele.buf.append(localName);
    ele.elementLength = ele.buf.length();
    ele.elementNamespace = ens;
    // The prefix stays empty only when ens is the same object as the default namespace.
    if (ele.elementNamespace == ele.defaultNamespace) {
      ele.prefixLength = 0;
    } else {
      final String pxname = ele.mapNamespace(ele.elementNamespace, resolver);
      ele.prefixOffset = ele.buf.length();
      ele.buf.append(pxname);
      ele.prefixLength = ele.buf.length() - ele.prefixOffset;
    }
    resetAttributes(lookup,resolver,ele);
  }
  public final void resetAttributes(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo ele)
    throws IOException
  {
    // Marks the element modified and zeroes its attribute count, leaving it with no attributes.
    ele.modified = true;
    Object attr = null;
    ele.attributeCount = 0;
  }

  /**
   * Clearing xmlReader leaves the copy unbound until its own sendEvent.
   */
  @Override
  public final Object clone() {
    try {
      final CustomUiSkipHandler copy = (CustomUiSkipHandler) super.clone();
      copy.xmlReader = null;
      return copy;
    } catch (final CloneNotSupportedException x) {
      // can't happen...
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor xmlReader) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor xmlReader) throws IOException {
    this.xmlReader = xmlReader;
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    // A registered listener must be a CustomUiHandler3 because of the cast, and it is stored as
    // the level's namespaceHandler.
    if (handler != null) {
      ((CustomUiHandler3)handler).start(level.elementId,
        level.element, this);
      level.namespaceHandler = handler;
    } else {
      xmlReader.eventHandler.startElement(level.element);
    }
  }
  @Override
  public final void sendEndEvent(final XmlCursor xmlReader) throws IOException {
    final ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener handler =
      xmlReader.getEventHandler(XmlNamespace.ms_2009_customui);
    if (handler != null) {
      ((CustomUiHandler3)handler).endCustomUiSkipHandler(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Always returns false after reactivating the reader bound by sendEvent, which must have run
   * first.
   */
  @Override
  public boolean resolveRef(final XmlCursor xmlReader, final int state, final StreamState mccax)
    throws IOException
  {
    // reactivates the reader this handler is already bound to
    final XmlCursor boundReader = this.xmlReader;
    final boolean resolved = false;
    this.xmlReader = boundReader;
    this.xmlReader.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(final XmlCursor xmlReader)
    throws IOException
  {
    // An empty parent has nothing to consume, and at a depth of 2 or less nothing is read either;
    // 0 is returned in every case.
    if (!xmlReader.levels[xmlReader.elementLevel-1].
          element.elementEmpty) {
      if (xmlReader.elementLevel > 2) {
        xmlReader.readElementEnd(false);
      }
    }
    return 0;
  }
}
