/*
 * Reads at most one child under its element and hands it to the chart transform's content-part
 * type. A second call, or a missing child, yields 0. Element kind 2011 is the only child accepted,
 * and any other kind raises a TransformException naming the element and its path. The remaining
 * callbacks are empty, report no modification and never resolve a reference, so the handler only
 * steers navigation.
 */
package net.solbero.transform.xsd.ms2010.drawing.chart;

public final class ExtensionChoiceHandler implements net.solbero.core.xml.CursorState {

  /**
   * Set on the first moveNextChild call and never cleared, so this instance reads its child only
   * once.
   */
  boolean done = false;
  MS2010DrawingChartTransform transform;

  ExtensionChoiceHandler(MS2010DrawingChartTransform transform) {
    this.transform = transform;
  }

  @Override
  public int moveNextChild(net.solbero.core.xml.XmlCursor s) throws java.io.IOException {
    net.solbero.core.xml.ElementInfo e;

    if (done)
        return 0;
    done = true;
    // A null result means no child element was present, and the cursor gets 0 just as it does for
    // a finished handler.
    e = s.readElement(transform, false);
    if (e == null)
        return 0;
    int newElementKind = -1;
    switch (e.elementKind) {
      case 2011:
        return s.setupElement(2011, transform.contentPartType);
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
