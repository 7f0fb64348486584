/*
 * Reads the single root child of a diagram document; MS2010DrawingDiagramTransform.getSink and
 * getType(null) both start from this handler. Kind 2002 (2000 plus kind 2 for recolorImg in this
 * namespace) gets recolorImgHandler, and kind 2003 (cNvPr) gets the foreign drawing-properties
 * type. Any other kind throws TransformException, and the other callbacks do nothing.
 */
package net.solbero.transform.xsd.ms2010.drawing.diagram;

public final class DiagramChildHandler implements net.solbero.core.xml.CursorState {

  /**
   * Set on the first call, so later calls return 0 without reading.
   */
  boolean done = false;
  MS2010DrawingDiagramTransform transform;

  DiagramChildHandler(MS2010DrawingDiagramTransform transform) {
    this.transform = transform;
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    net.solbero.core.xml.ElementInfo e;

    if (done)
        return 0;
    done = true;
    // Null means no element was found and yields 0.
    e = s.readElement(transform, false);
    if (e == null)
        return 0;
    int newElementKind = -1;
    switch (e.elementKind) {
      case 2002:
        return s.setupElement(2002, transform.recolorImgHandler);
      case 2003:
        // The type is resolved on first use and cached on the transform, so later handlers created
        // for the same transform reuse it.
        if (transform.drawingPropsType == null)
          transform.drawingPropsType = s.getForeignType("http://schemas.ope" +
              "nxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
        return s.setupElement(2003, transform
            .drawingPropsType);
      default: throw new net.solbero.core.TransformException(
                    "Found unexpected element '" + e.name() +
                    "' at location '" + s.getFullPath() + "'");
    }
  }
  @Override
  public void readData(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
  }
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
  }
  @Override
  public void sendEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
  }
  @Override
  public void sendEndEvent(net.solbero.core.xml.XmlCursor stream) throws java.io.IOException {
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor stream,
                            int continuationIndex,
                            net.solbero.core.xml.StreamState state)
        throws java.io.IOException {
    return false;
  }

  @Override
  public void write(net.solbero.core.xml.TransformLookup lookup,
                    net.solbero.core.xml.NamespaceResolver resolver,
                    net.solbero.core.xml.XmlNamespace namespace,
                    String valueAttribute, net.solbero.core.xml.ElementInfo attrValue) throws java.io.IOException {
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void unbind() {
  }

}
