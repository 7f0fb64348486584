/*
 * Handles the document root, whose only real work is in moveNextChild. On the first call it reads
 * one element and, if its kind is 2001, sets it up with transform.coreProperties; any other kind
 * raises a TransformException. The other CursorState methods do nothing, write produces no output,
 * and isModified and resolveRef report false.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class CorePropsRootHandler
    implements CursorState {
  /**
   * Set on the first moveNextChild call so that every later call returns 0, limiting the root to
   * one child.
   */
  boolean started = false;
  OpcCorePropsTransform transform;

  CorePropsRootHandler(final OpcCorePropsTransform transform) {
    this.transform = transform;
  }

  @Override
  public void readData(final XmlCursor cursor) throws IOException {
  }

  @Override
  public void setVariables(final XmlCursor cursor) throws IOException {
  }

  @Override
  public void sendEvent(final XmlCursor cursor) throws IOException {
  }

  @Override
  public void sendEndEvent(final XmlCursor cursor) throws IOException {
  }

  @Override
  public boolean resolveRef(final XmlCursor cursor, final int op,
      final StreamState ref) throws IOException {
    return false;
  }

  @Override
  public void write(final TransformLookup parser,
      final NamespaceResolver document, final XmlNamespace namespace,
      final String elementName, final ElementInfo outputElement)
      throws IOException {
    return;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void unbind() {
  }

  @Override
  public int moveNextChild(final XmlCursor cursor) throws IOException {
    if (started) {
      return 0;
    }
    started = true;
    ElementInfo element = cursor.readElement(transform, false);
    // A missing element ends the walk with 0 instead of raising an error.
    if (element == null) {
      return 0;
    }
    int result = -1;
    switch (element.elementKind) {
    case 2001:
      result =
          cursor.setupElement(2001,
              transform.coreProperties);
      break;
    default:
      throw new TransformException("Found unexpected element '"
          + element.name() + "' at location '" + cursor.getFullPath() + "'");
    }
    return result;
  }
}
