/*
 * Handles the single top-level element of a chart part. moveNextChild reads one element through
 * the cursor and picks one of three types for its kind. It hands that type to setupElement and
 * returns the new level, or 0 once nothing is left. The other cursor-state callbacks are empty or
 * return false.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Reads the single root element of a chart part and sets up its type.
 */
@SuppressWarnings("unused")
public final class ChartRootHandler implements CursorState {
  /**
   * One-shot guard. The first moveNextChild call sets it, so every later call returns 0 without
   * reading.
   */
  boolean finished = false;
  DrawingChartTransform transform;
  /**
   * Constructor.
   */
  ChartRootHandler(DrawingChartTransform transform) {
    this.transform = transform;
  }
  /**
   * Does nothing.
   */
  public void readData(XmlCursor xmlReader) throws java.io.IOException {
  }
  /**
   * Returns false.
   */
  public boolean isModified() {
    return false;
  }
  /**
   * Does nothing.
   */
  public void unbind() {
  }
  /**
   * Does nothing.
   */
  public void write(TransformLookup xsiHandler, NamespaceResolver model, XmlNamespace namespace, String localName, ElementInfo level) throws java.io.IOException {
  }
  /*
   * Returns false.
   */
  public boolean resolveRef(XmlCursor xmlReader, int pass, StreamState refs) throws java.io.IOException {
    return false;
  }
  /**
   * Does nothing.
   */
  public void setVariables(XmlCursor xmlReader) throws java.io.IOException {}
  /**
   * Does nothing.
   */
  public void sendEvent(XmlCursor xmlReader) throws java.io.IOException
  {}
  /**
   * Does nothing.
   */
  public void sendEndEvent(XmlCursor xmlReader) throws java.io.IOException
  {}
  /**
   * Reads the root element once and sets up the level for its type.
   */
  public int moveNextChild(XmlCursor xmlReader) throws java.io.IOException {
    int newLevel;
    if (finished)
      return 0;
    // Set before reading, so a null read or an exception from readElement still makes later calls
    // return 0.
    finished = true;
    ElementInfo el = null;
    el = xmlReader.readElement(transform, false);
    if (el == null)
      return 0;
    newLevel = -1;
    switch (el.elementKind) {
    case 2325:
      // Looked up once by name from the chart-drawing schema and cached on the shared transform,
      // so later root elements of this kind reuse it.
      if (transform.pendingTypeJ == null)
        transform.pendingTypeJ = xmlReader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing", "CT_Drawing");
      newLevel = xmlReader.setupElement(2325, transform.pendingTypeJ);
      break;
    case 2322:
      newLevel = xmlReader.setupElement(2322, transform.relIdType);
      break;
    case 2326:
      newLevel = xmlReader.setupElement(2326, transform.chartSpaceType);
      break;
    default:
      // Any kind other than the three above stops the whole transform, with the element name and
      // its full path in the message.
      throw new TransformException("Found unexpected element '" + el.name() + "' at location '" + xmlReader.getFullPath() + "'");
    }
    return newLevel;
  }
}
