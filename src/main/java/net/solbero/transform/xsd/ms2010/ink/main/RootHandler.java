/*
 * Document-level cursor state that reads a single root element and accepts only the ink main
 * 'context' element, which it hands to the CT_CtxNode state. Its other callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.ink.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class RootHandler implements CursorState {
  /**
   * Set on the first moveNextChild, so later calls report no more children without reading again.
   */
  boolean done = false;
  MS2010InkMainTransform transform;

  RootHandler(MS2010InkMainTransform transform) {
    this.transform = transform;
  }

  public int moveNextChild(final XmlCursor cursor) throws IOException {
    if (done) {
      return 0;
    }
    done = true;

    ElementInfo element = cursor.readElement(transform,false);
    // When no element is read there is no child, and 0 is returned.
    if (element == null) {
      return 0;
    }

    int nameId = -1;
    // Kind 2062 is 'context' (62) plus the ink main offset 2000 from getKind. Any other kind,
    // including the same name in another namespace, throws with the element's name and its path.
    switch (element.elementKind) {
      case 2062: return cursor.setupElement(2062,transform.ctxNodeType);

      default: throw new TransformException("Found unexpected element '"+element.name()+"' at location '"+cursor.getFullPath()+"'");
    }
  }

  public void readData(XmlCursor stream) throws IOException {}

  public void setVariables(XmlCursor cursor) throws IOException {}

  public void sendEvent(XmlCursor cursor) throws IOException {}

  public void sendEndEvent(XmlCursor cursor) throws IOException {}

  public boolean resolveRef(XmlCursor cursor,int nameId,StreamState state) throws IOException {
    return false;
  }

  public void write(TransformLookup attributeResolver,NamespaceResolver namespaceResolver,XmlNamespace elementNamespace,String elementName,ElementInfo element) throws IOException {}

  public boolean isModified() {
    return false;
  }

  public void unbind() {}
}
