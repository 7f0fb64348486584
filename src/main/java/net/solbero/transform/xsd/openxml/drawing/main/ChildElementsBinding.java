/*
 * Binds an element of the drawing main namespace whose children must arrive in a fixed order:
 * three required children, then an optional trailing one. On the parsing side, moveNextChild reads
 * each child from the cursor and walks level.elementState through states 2/3, 4, 5 and 6. It hands
 * each accepted child to the matching binding on the transform through setupElement. sendEvent and
 * sendEndEvent pass the element's start and end either to a registered namespace handler or to the
 * cursor's generic event handler. On the writing side, write puts the name and prefix into an
 * ElementInfo buffer and then calls writeContent, and unbind reruns writeContent on the current
 * element only while pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

public final class ChildElementsBinding implements Cloneable, net.solbero.core.xml.CursorState
{
  /**
   * moveNextChild reads transform.firstChildBinding and its sibling fields once a child is
   * accepted, so the no-arg constructor, which leaves this null, suits only instances that never
   * parse children.
   */
  final DrawingMainTransform transform;

  /**
   * readData clears this flag, and unbind acts only while it is true and clears it first, so each
   * request causes at most one rewrite.
   */
  public boolean pendingUnbind;
  /**
   * Only reported by isModified; this class never assigns it and marks element.modified instead.
   */
  public boolean modified;
  private boolean ready = false;
  /**
   * Captured by sendEvent and used later by unbind and resolveRef; clone clears it so that a copy
   * does not share the original's cursor.
   */
  public net.solbero.core.xml.XmlCursor xmlReader;

  public ChildElementsBinding(DrawingMainTransform transform) {
    this.transform = transform;
  }
  public ChildElementsBinding() { this.transform = null; }

  /**
   * Reads nothing from the cursor; it only cancels any pending unbind.
   */
  public final void readData(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    pendingUnbind = false;
  }

  public boolean isModified()
  {
    return(modified);
  }

  /**
   * Needs sendEvent to have set xmlReader first, because it rewrites the element at that cursor's
   * current level.
   */
  public final void unbind() throws java.io.IOException
  {
    if (!pendingUnbind)
      return;
    pendingUnbind = false;
    final net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
    final net.solbero.core.xml.ElementInfo element = xmlReader.levels[xmlReader.elementLevel].element;
    final net.solbero.core.xml.ElementInfo elementRef = xmlReader.levels[xmlReader.elementLevel].element;
    xmlReader.protectBuffer(element.buf);
    // The cursor serves as the TransformLookup argument, and the same level element is both the
    // namespace resolver and the element being written.
    writeContent(xmlReader, elementRef, element);
  }

  /**
   * Rebuilds the element: the name goes at offset 0 and elementLength is the whole buffer length,
   * so the name must start an empty buffer. With name "x" and a non-default namespace that maps to
   * "a", buf becomes "xa", with elementLength 1, prefixOffset 1 and prefixLength 1.
   */
  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                          net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity, so an equal but distinct namespace object still gets a
    // prefix.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String s = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(s);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeContent(transform, namespaceResolver, element);
  }

  /**
   * Writes no content of its own; it marks the element modified and sets the attribute count to
   * zero.
   */
  public final void writeContent(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver namespaceResolver,
                                 net.solbero.core.xml.ElementInfo element) throws java.io.IOException {

    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
    element.attributeCount = 0;
  }

  /**
   * Shallow copy: the transform reference and the flags are shared with the copy. The Error branch
   * is unreachable because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      ChildElementsBinding clone = (ChildElementsBinding) super.clone();
      clone.xmlReader = null;
      return (clone);

    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
  }

  /**
   * A handler registered for openxml_drawing_main receives this binding and is stored on the parse
   * level; without one, the cursor's generic handler gets startElement with the raw element.
   */
  public final void sendEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {
    this.xmlReader = xmlReader;
    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = namespaceHandler;
    } else {
      xmlReader.eventHandler.startElement(level.element);
    }
  }

  /**
   * The namespace handler is looked up again here rather than read from the level, and xmlReader
   * is left unchanged.
   */
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException {

    final net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespaceHandler = xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (namespaceHandler != null) {
      ((DrawingMainHandler) namespaceHandler).enterChildElementsBinding(level.elementId, level.element);
    } else {
      xmlReader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Ignores its arguments and always returns false; it relies on sendEvent having set xmlReader.
   */
  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int elementId, final net.solbero.core.xml.StreamState streamState) throws java.io.IOException
  {
    // reactivates the cursor this binding was last bound to
    final net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
    boolean resolved = false;
    this.xmlReader = xmlReader;
    this.xmlReader.makeActive();
    return(resolved);
  }

  /**
   * Returns 0 when the enclosing level's element is empty or readElementWithMC returns null.
   * Otherwise it loops on level.elementState until some state yields a non-negative result. The
   * three numbers given to readElementWithMC are passed unchanged to every invalidElement call.
   */
  public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader) throws java.io.IOException
  {
    // -1 keeps the loop running until state 0 sets it to 0 or setupElement supplies a result.
    int elementState = -1;
    net.solbero.core.xml.ParseState level = xmlReader.levels[xmlReader.elementLevel];
    if (xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty == true)
      return(0);

    net.solbero.core.xml.ElementInfo childElement;
    if ((childElement = xmlReader.readElementWithMC(transform, false, 9275, 9276, 9277 )) == null)
      return(0);

    level.inPreorder = false;
    // children are expected in a fixed sequence; a negative setup result moves on to the next state
    while (elementState < 0) {
      switch ( level.elementState ) {
      // No child is expected here: a real child goes to invalidElement, which returns the element
      // to examine on the next pass, and NOELEMENT ends the loop with 0.
      case 0:
        {
          if (childElement != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else {
            elementState = 0;
          }
        }
        break;

      // Records recovery at state 2, index 0, then shares the check used by states 2 and 3.
      case 1:
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        // fall through

      case 3:
      case 2:
        {
          // NOELEMENT here means the element ended before its required child. A warning with the
          // full path is logged if a logger exists, the scrub context is flagged, and the state
          // drops to 0 so the next pass returns 0.
          if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger())
              xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
            if (xmlReader.hasScrubContext())
              xmlReader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
          } else if (childElement.elementKind != 2060) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else if (childElement.qualified == false) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else {
            // Example: a qualified kind-2060 child moves the state from 2 to 4, and the loop ends
            // with setupElement's result when that result is 0 or more.
            level.elementState = 4;
            elementState = xmlReader.setupElement(2060, transform.firstChildBinding);
          }
        }
        break;

      case 4:
        {
          if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger())
              xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
            if (xmlReader.hasScrubContext())
              xmlReader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
          } else if (childElement.elementKind != 2061) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else if (childElement.qualified == false) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else {
            // Second required child; the next call expects the third, in state 5.
            level.elementState = 5;
            elementState = xmlReader.setupElement(2061, transform.secondChildBinding);
          }
        }
        break;

      case 5:
        {
          if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger())
              xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
            if (xmlReader.hasScrubContext())
              xmlReader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
          } else if (childElement.elementKind != 2062) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else if (childElement.qualified == false) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else {
            // Third required child; state 6 then waits for the optional trailing element.
            level.elementState = 6;
            elementState = xmlReader.setupElement(2062, transform.thirdChildBinding);
          }
        }
        break;

      case 6:
        {
          // the trailing element is optional
          if (childElement.elementKind != 2001) {

            // Any child not of kind 2001 ends the sequence. elementIndex is restored from
            // saveCount2 and the state returns to 0, so the next pass treats that child under
            // state 0.
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
          } else if (childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xmlReader.hasLogger())
              xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
            if (xmlReader.hasScrubContext())
              xmlReader.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
          } else if (childElement.elementKind != 2001) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else if (childElement.qualified == false) {
            childElement = xmlReader.invalidElement(childElement, 9275, 9276, 9277);
          } else {
            // Nothing may follow the trailing child, so the state goes straight back to 0.
            level.elementState = 0;
            elementState = xmlReader.setupElement(2001, transform.trailingChildBinding);
          }
        }
        break;

      default:
        // An unknown state is reset to 0 and handled on the next pass.
        level.elementState = 0;
      }
    }

    return(elementState);
  }


}
