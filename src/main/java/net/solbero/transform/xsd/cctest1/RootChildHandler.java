/*
 * Cursor state for the level above the document element. On its first moveNextChild call it reads
 * one element and accepts only kind 2014, which it binds to the transform's documentElementType.
 * Any other element is rejected with a TransformException. Its other callbacks do nothing, and it
 * reports itself as unmodified.
 */
package net.solbero.transform.xsd.cctest1;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;

public final class RootChildHandler implements CursorState {

  boolean done = false;
  CCTest1Transform transform = null;

  RootChildHandler(CCTest1Transform t) {
    this.transform = t;
  }

  @Override
  public int moveNextChild(XmlCursor xs) throws IOException {

    // The flag is set before the read, so every later call returns 0 (no child), even if the first
    // read returned null or threw.
    if (done) return 0;
    done = true;

    ElementInfo elem = xs.readElement(transform,false);
    if (elem == null)
      return 0;

    int childState = -1;
    switch (elem.elementKind){
      case 2014:
        return xs.setupElement(2014, transform.documentElementType);
      // Any other kind is fatal, and the message carries the element name and the cursor's full
      // path.
      default:
        throw new TransformException("Found unexpected element '" +
          elem.name() + "' at location '" + xs.getFullPath() +
          "'");
    }
  }

  // The following methods do nothing or return false
  @Override
  public void setVariables(XmlCursor xs) throws IOException {
  }
  @Override
  public void readData(XmlCursor xs) throws IOException {
  }
  @Override
  public void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String name,
                    ElementInfo elem) throws IOException {
  }
  @Override
  public void sendEvent(XmlCursor xs) throws IOException {
  }
  @Override
  public void sendEndEvent(XmlCursor xs) throws IOException {
  }

  @Override
  public boolean resolveRef(XmlCursor xs, int smi,StreamState marker)
    throws IOException {
    return false;
  }


  @Override
  public boolean isModified() {
    return false;
  }
  @Override
  public void unbind() {
  }

}
