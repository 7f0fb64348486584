package net.solbero.transform.xsd.ms2011.sheet.ac;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Root handler: reads exactly one list element and has no data, events or writes of its own.
 */
public final class ListElementHandler implements CursorState {
  // Transform that owns this handler
  MS2011SheetAcTransform transform;

  // Construct an event handler paired with the specified transform
  ListElementHandler(MS2011SheetAcTransform transform) {
    this.transform = transform;
  }

  // True if the root element has been read
  boolean started = false;

  //
  // Reads the single root element
  //
  @Override
  public int moveNextChild(XmlCursor env) throws IOException {
    // Only the first call reads; later calls report no more children.
    if (started)
      return 0;
    started = true;
    // Read the root object, but don't record it
    ElementInfo el = env.readElement(transform, false);
    if (el == null)
      return 0;

    int elementId = -1;
    switch (el.elementKind) {
      case 2001: // list
        // The foreign type is looked up once and cached on the transform for later roots.
        if (transform.listType == null) {
          transform.listType = env.getForeignType(
              "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
              "ST_Xstring");
        }
        return env.setupElement(2001, transform.listType);

      default:
        // Any root other than list stops processing with an exception naming the element and its
        // path.
        throw new TransformException("Found unexpected element '" + el.name()
            + "' at location '" + env.getFullPath() + "'");
    }
  }

  //
  // readData()
  //
  @Override
  public void readData(XmlCursor env) throws IOException {
    // No element contents to be read

  }

  //
  // write()
  //
  @Override
  public void write(TransformLookup env, NamespaceResolver resolver, XmlNamespace elementNamespace,
      String elementName, ElementInfo el) throws IOException {

  }

  //
  // isModified() - Test for modification of this element
  //
  @Override
  public boolean isModified() {
    // Nothing is stored here, so there is never anything to write back.
    return false;
  }

  //
  // sendEvent()
  //
  @Override
  public void sendEvent(XmlCursor env) throws IOException {

  }

  //
  // unbind()
  //
  @Override
  public void unbind() {

  }
  //
  // resolveRef()
  //
  @Override
  public boolean resolveRef(XmlCursor env, int elementId, StreamState state) throws IOException {

    return false;
  }

  //
  // sendEndEvent()
  //
  @Override
  public void sendEndEvent(XmlCursor env) throws IOException {

  }

  //
  // setVariables()
  //
  @Override
  public void setVariables(XmlCursor env) throws IOException {

  }

}
