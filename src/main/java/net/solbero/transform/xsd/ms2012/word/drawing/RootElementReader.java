/*
 * Cursor state for the document root. On the first moveNextChild call it reads one element through
 * the owning transform and, when that element has kind 2004, hands the cursor to the owner's
 * shared webVideoPr state. Every other callback does nothing, so the root sends no events, writes
 * nothing and never reports itself modified.
 */
package net.solbero.transform.xsd.ms2012.word.drawing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootElementReader implements CursorState {
  /**
   * Set on the first moveNextChild call, so any later call returns 0 at once and the root has at
   * most one child.
   */
  boolean started = false;
  MS2012WordDrawingTransform owner = null;

  RootElementReader(MS2012WordDrawingTransform o) {
    owner = o;
  }

  @Override
  public int moveNextChild(XmlCursor r) throws java.io.IOException {
    if (started)
      return 0;
    started = true;

    // Read the root element and set up the state for its type.

    ElementInfo l = r.readElement(owner, false);
    // A null element means no root element was read; 0 reports that there is no child.
    if (l == null)
      return 0;

    int currentElementId = -1;

    // Kind 2004 comes from getKind: webVideoPr has id 4 and the word drawing namespace adds 2000.
    // Any other kind ends the parse with an exception.
    switch (l.elementKind) {
    case 2004:
      return r.setupElement(2004, owner.webVideoPrType);
    default:
      throw new TransformException("Found unexpected element '" + l.name() + "' at location '" + r.getFullPath() + "'");
    }
  }

  @Override
  public void readData(XmlCursor r) throws java.io.IOException {
  }

  @Override
  public void setVariables(XmlCursor r) throws java.io.IOException {
  }

  @Override
  public void sendEvent(XmlCursor r) throws java.io.IOException {
  }

  @Override
  public void sendEndEvent(XmlCursor r) throws java.io.IOException {
  }

  @Override
  public boolean resolveRef(XmlCursor r, int token, StreamState callback) throws IOException {
    return false;
  }

  @Override
  public void write(TransformLookup transformLookup, NamespaceResolver p, XmlNamespace namespace, String localName, ElementInfo e)
      throws java.io.IOException {
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void unbind() {
  }
}
