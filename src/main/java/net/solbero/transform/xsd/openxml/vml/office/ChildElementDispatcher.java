/*
 * Dispatches the first element a cursor reads to the handler that the transform holds for that
 * element's kind. moveNextChild reads one element, switches on its numeric elementKind, and has
 * cursor.setupElement bind that kind to the matching handler field. It returns setupElement's
 * result. Every other CursorState method does nothing, and isModified always reports false.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementDispatcher implements CursorState {
  VmlOfficeTransform transform;
  /**
   * This flag is never reset, so a dispatcher reads at most one element in its lifetime. Every
   * later call returns 0 without reading.
   */
  boolean started = false;

  ChildElementDispatcher(VmlOfficeTransform transform) {
    this.transform = transform;
  }
  
  @Override
  public void readData(XmlCursor cursor) throws IOException {
  }

  @Override
  public boolean isModified() {
    return false;
  }
  
  @Override
  public void unbind() {
  }
  
  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver namespace, XmlNamespace namespace2, String name, ElementInfo element) throws IOException {
  }

  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
  }

  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int member, StreamState element) throws IOException {
    return false;
  }

  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // Only a single root element is read and bound to its handler
    if (started) {
      return 0;
    }
    started = true;
    ElementInfo element = cursor.readElement(transform, false);
    // When no element is read, the method reports 0, the same as in the already-started case.
    if (element == null) {
      return 0;
    }
    // The initial -1 never survives: every case assigns setupElement's result, and the default
    // case throws.
    int result = -1;
    switch (element.elementKind) {
      case 2054: {
        result = cursor.setupElement(2054, transform.callout);
        break;
      }
      case 2055: {
        result = cursor.setupElement(2055, transform.diagram);
        break;
      }
      case 2056: {
        result = cursor.setupElement(2056, transform.clipPath);
        break;
      }
      case 2057: {
        result = cursor.setupElement(2057, transform.extrusion);
        break;
      }
      case 2058: {
        result = cursor.setupElement(2058, transform.oleObject);
        break;
      }
      case 2059: {
        result = cursor.setupElement(2059, transform.shapeDefaults);
        break;
      }
      case 2060: {
        result = cursor.setupElement(2060, transform.fill);
        break;
      }
      case 2065: {
        result = cursor.setupElement(2065, transform.shapeLayout);
        break;
      }
      case 2066: {
        result = cursor.setupElement(2066, transform.complex);
        break;
      }
      case 2067: {
        result = cursor.setupElement(2067, transform.skew);
        break;
      }
      case 2068: {
        result = cursor.setupElement(2068, transform.equationXml);
        break;
      }
      case 2123: {
        result = cursor.setupElement(2123, transform.lock);
        break;
      }
      case 2124: {
        result = cursor.setupElement(2124, transform.signatureLine);
        break;
      }
      // Kinds 2125 through 2129 all bind to the same strokeChild handler, so these five elements
      // share one binding.
      case 2125: {
        result = cursor.setupElement(2125, transform.strokeChild);
        break;
      }
      case 2126: {
        result = cursor.setupElement(2126, transform.strokeChild);
        break;
      }
      case 2127: {
        result = cursor.setupElement(2127, transform.strokeChild);
        break;
      }
      case 2128: {
        result = cursor.setupElement(2128, transform.strokeChild);
        break;
      }
      case 2129: {
        result = cursor.setupElement(2129, transform.strokeChild);
        break;
      }
      case 2130: {
        result = cursor.setupElement(2130, transform.ink);
        break;
      }
      // Any kind outside the listed codes aborts the read with a TransformException that names the
      // element and the cursor's full path.
      default: {
        throw new TransformException("Found unexpected element '" + element.name() + "' at location '" + cursor.getFullPath() + "'");
      }
    }
    return result;
  }
}
