/*
 * Serves as the root cursor state of a shape stream created by MS2010WordShapeTransform.getSink:
 * its first child request reads one element and accepts only wsp, passing the cursor to the
 * transform's shared wordprocessingShape state. Any other root element throws with its path, and a
 * later request or a stream with no element returns 0. Its other CursorState methods are empty,
 * and it always reports itself unmodified.
 */
package net.solbero.transform.xsd.ms2010.word.shape;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WordShapeHandler implements CursorState {

  /**
   * Makes the root single-child; since it is never reset, one handler serves one walk, which is
   * why getSink builds a new one each time.
   */
  boolean moved = false;
  MS2010WordShapeTransform transform;

  WordShapeHandler(MS2010WordShapeTransform transform) {
    this.transform = transform;
  }

  public int moveNextChild(XmlCursor input) throws IOException {
    if (moved) {
      return 0;
    }
    moved = true;
    ElementInfo element = input.readElement(transform, false);
    if (element == null) {
      return 0;
    }

    int nextKind = -1;
    switch (element.elementKind) {
      // 2014 is the wsp id 14 plus the shape namespace offset 2000 added in getKind.
      case 2014: // wsp
          return input.setupElement(2014, transform.wordprocessingShapeType );

      default:
        throw new TransformException("Found unexpected element '" + element.name() + "' at location '"
            + input.getFullPath() + "'");
    }
  }

  public boolean resolveRef(XmlCursor input, int kind, StreamState ref) throws IOException {
    return false;
  }

  public void readData(XmlCursor input) throws IOException { }

  /* It can't be modified */
  public boolean isModified() { return false; }

  public void setVariables(XmlCursor input) throws IOException { }

  public void sendEvent(XmlCursor input) throws IOException { }

  public void sendEndEvent(XmlCursor input) throws IOException { }

  public void write(TransformLookup transforms, NamespaceResolver namespaceResolver, XmlNamespace forNS, String localName,
           ElementInfo elementInfo) throws IOException {
  }

  public void unbind() {
  }

}
