/*
 * Handles one element level in the drawing-main namespace whose only allowed child is a qualified
 * element of kind 2065. sendEvent and sendEndEvent report the element to a registered
 * DrawingMainEventHandler, or else to the cursor's generic handler. sendEvent also stores the
 * cursor in stream, which unbind and resolveRef read, so it must run first. moveNextChild reads
 * and checks the child, and write fills an ElementInfo with the name, an optional prefix and no
 * attributes.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class ChildElementsHandler implements Cloneable, CursorState {
  final MS2010DrawingMainTransform transform;
  public boolean contentPending;
  public boolean modified;
  private boolean initialized = false;
  public XmlCursor stream;

  public ChildElementsHandler(MS2010DrawingMainTransform transform) {
    this.transform = transform;
  }
  public ChildElementsHandler() {
    this.transform = null;
  }
  @Override
  public final void readData(XmlCursor lookup) throws IOException {
  contentPending = false;
}
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (! contentPending)
      return;

    // Now we know we need to write the value 
    
    contentPending=false;
    XmlCursor lookup = stream;
    // Both locals are the element at the current level; its buffer is protected before attributes
    // are rewritten onto it.
    ElementInfo enclosingElement =
      lookup.levels[lookup.elementLevel].element,
      xsdElement =
      lookup.levels[lookup.elementLevel].element;

    lookup.protectBuffer(enclosingElement.buf);
    writeAttributes(lookup,xsdElement,enclosingElement);
  }
  
  @Override
  public final void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace elementNamespace,
                           String localName,
                           ElementInfo target)
    throws IOException {

    // The name is taken to start at offset 0, so its length is the buffer length after the append;
    // a three-character local name gives elementOffset 0 and elementLength 3.
    target.reset();
    int prefixIndex = 0;

    target.elementOffset = prefixIndex;
    target.buf.append(localName);
    target.elementLength = target.buf.length() - target.elementOffset;

    target.elementNamespace = elementNamespace;

    // Namespaces are compared by reference. When they differ, the mapped prefix is stored after
    // the name, so a three-character name with a one-character prefix gives prefixOffset 3 and
    // prefixLength 1.
    if (target.elementNamespace == target.defaultNamespace)
      target.prefixLength = 0;
    else {
      String prefixString =
        target.mapNamespace(target.elementNamespace, resolver);
      target.prefixOffset = target.buf.length();

      target.buf.append(prefixString);
      target.prefixLength = target.buf.length() - target.prefixOffset;
    }

    writeAttributes(lookup,resolver,target);
  }
    
  /**
   * Marks the element modified and sets attributeCount to zero, so no attribute slots are counted
   * for it.
   */
  public final void writeAttributes(
    TransformLookup lookup,NamespaceResolver resolver,
    ElementInfo xsdElement) throws IOException {

    xsdElement.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    int currentCount = 0;

    xsdElement.attributeCount = currentCount;
}    

  @Override
  public final Object clone() {

    try {
      final ChildElementsHandler retval = (ChildElementsHandler) super.clone();
      retval.stream = null;
      return retval;
    } catch (CloneNotSupportedException cnse) {
      // Because we implement clonable, this should not happen.
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor lookup)
      throws IOException {
}

  @Override
  public final void sendEvent(XmlCursor lookup)throws IOException {

stream = lookup;
ParseState current = lookup.levels[lookup.elementLevel];
ElementInfo currentElement = current.element;

// When a namespace handler exists, it receives the start and is recorded on the parse state;
// otherwise the generic start event is sent.
DrawingMainEventHandler alignment = (DrawingMainEventHandler)
        lookup.getEventHandler(XmlNamespace.ms_2010_drawing_main);
if (alignment != null) {
  alignment.onStart(current.elementId,currentElement,this);
  current.namespaceHandler = alignment;
} else
lookup.eventHandler.startElement(currentElement);
}
  @Override
  public final void sendEndEvent(XmlCursor lookup) throws IOException {
  ParseState current = lookup.levels[lookup.elementLevel];

  DrawingMainEventHandler nssListener =
        (DrawingMainEventHandler) lookup.getEventHandler(
          XmlNamespace.ms_2010_drawing_main);
  if (nssListener != null)
    nssListener.onEndChildElementsHandler(current.elementId,current.element);
else
  lookup.eventHandler.endElement(current.element);
} //sendEndEvent

@Override
public boolean resolveRef(
    XmlCursor lookup, int index,StreamState streamState)
    throws IOException {
// Activates the cursor saved by sendEvent and always returns false; stream is null until sendEvent
// has run.
XmlCursor retval1 = this.stream;
boolean retval = false;
stream = retval1;
stream.makeActive();
return retval;
}

  @Override
  final public int moveNextChild(XmlCursor lookup) throws IOException {

  int retval = -1;
  ParseState current = lookup.levels[lookup.elementLevel];
  if (lookup.levels[lookup.elementLevel-1].element.elementEmpty)
    return 0;
  // A null result ends the scan with 0, while ElementInfo.NOELEMENT is handled inside the loop.
  ElementInfo element = lookup.readElementWithMC(transform, false, 16100, 16101, 16102);
  if (element == null)
    return 0;
  current.inPreorder = false;
  // Only a single qualified child of kind 2065 is accepted here
  while (retval < 0) {
    // The loop repeats until retval is non-negative. Trace: in state 1 with a qualified kind-2065
    // child, recovery is set to 2 and index 0, the checks pass, the state returns to 0 and
    // setupElement gives retval. In state 0, a real element goes to invalidElement and the loop
    // repeats, while NOELEMENT yields 0.
    switch (current.elementState) {
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = lookup.invalidElement(element, 16100, 16101, 16102);
          continue;
        }
        retval = 0;
        continue;
      case 1:
        current.recoveryState = 2;
        current.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      default:
        lookup.levels[lookup.elementLevel].elementState = 0;
        continue;
    }
    // Reaching NOELEMENT in states 1 to 3 logs a warning and marks the scrub context as holding
    // invalid XML when one exists. It then drops to state 0, which returns 0 on the next pass.
    if (element == ElementInfo.NOELEMENT) {
      if (lookup.hasLogger())
        lookup.getLogger().logWarning("The element '" + lookup.getFullPath() + "' ended invalidly");
      if (lookup.hasScrubContext())
        lookup.getScrubContext().hasInvalidXML = true;
      current.elementState = 0;
      continue;
    }
    // Children of another kind, or unqualified ones, go to invalidElement, and its result is
    // checked on the next pass.
    if (element.elementKind != 2065) {
      element = lookup.invalidElement(element, 16100, 16101, 16102);
      continue;
    }
    if (!element.qualified) {
      element = lookup.invalidElement(element, 16100, 16101, 16102);
      continue;
    }
    current.elementState = 0;
    retval = lookup.setupElement(2065, transform.pictureLayerType);
  }

  return retval;
} //moveNextChild

}
