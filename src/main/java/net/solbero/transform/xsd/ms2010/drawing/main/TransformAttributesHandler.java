/*
 * Handles an element in the drawing-main namespace that carries two optional unprefixed
 * attributes, trans and scaling, and reads no child elements. Each attribute is written only when
 * its enabled flag is set, with its value from transValue or scalingValue. sendEvent stores the
 * cursor in stream for unbind and resolveRef, and reports the start to a registered
 * DrawingMainEventHandler or else the generic handler.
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

final public class TransformAttributesHandler implements Cloneable, CursorState {
  final MS2010DrawingMainTransform transform;
  public boolean contentPending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Text of the trans attribute; when it is null the attribute is still written, with an empty
   * value.
   */
  public String transValue;
  public boolean transEnabled;
  /**
   * Written in decimal as the scaling attribute when scalingEnabled is true.
   */
  public int scalingValue;
  public boolean scalingEnabled;
  public XmlCursor stream;

  public TransformAttributesHandler(MS2010DrawingMainTransform transform) {
    this.transform = transform;
  }
  public TransformAttributesHandler() {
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

    contentPending=false;
    XmlCursor lookup = stream;
    // Both locals are the current level's element; its buffer is protected before attributes are
    // rewritten.
    ElementInfo updateElement =
      lookup.levels[lookup.elementLevel].element,
      xsdElement =
        lookup.levels[lookup.elementLevel].element;

    lookup.protectBuffer(xsdElement.buf);
    writeAttributes(lookup,updateElement,xsdElement);
  }

  @Override
  public final void write(TransformLookup lookup,
                           NamespaceResolver resolver,
                           XmlNamespace elementNamespace,
                           String localName,
                           ElementInfo target)
    throws IOException {

    // The name goes from offset 0, then comes a prefix only when the namespace object differs from
    // the default, then the attributes.
    target.reset();
    int prefixIndex = 0;

    target.elementOffset = prefixIndex;
    target.buf.append(localName);
    target.elementLength = target.buf.length() - target.elementOffset;

    target.elementNamespace = elementNamespace;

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

  public final void writeAttributes(
    TransformLookup lookup,NamespaceResolver resolver,
    ElementInfo xsdElement) throws IOException {

    xsdElement.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    int currentCount = 0;

    // The count stays zero while slots are filled and is set to the number written only at the
    // end.
    xsdElement.attributeCount = currentCount;

              // Slots are reused when present and made with newAttribute otherwise, so the
              // attributes array needs a slot at each index used, up to index 1.
              if (transEnabled) {
                attribute = xsdElement.attributes[currentCount];
                if (attribute == null)
                  attribute = xsdElement.attributes[currentCount] =
                    xsdElement.newAttribute();

                currentCount++;
                attribute.kind = 0;

                StringBuffer stringBuffer = xsdElement.buf;

                // The value is appended before the name, so both lie in the element buffer in that
                // order. Trace with buffer length 10 and transValue "abc": value at 10 for 3, name
                // at 13 for 5. A scaling of 250 then gets its value at 18 for 3 and its name at 21
                // for 7, giving attributeCount 2.
                attribute.valueOffset = stringBuffer.length();
                if (transValue!=null) stringBuffer.append(transValue );
                attribute.valueLength =
                  stringBuffer.length() - attribute.valueOffset;

                attribute.nameOffset = stringBuffer.length();
                stringBuffer.append("trans" );
                attribute.nameLength =
                stringBuffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace =  XmlNamespace.unknownNamespace;
              }

              // Independent of trans: with only scaling enabled, it takes slot 0.
              if (scalingEnabled) {
                attribute = xsdElement.attributes[currentCount];
                if (attribute == null)
                  attribute = xsdElement.attributes[currentCount] =
                    xsdElement.newAttribute();

                currentCount++;
                attribute.kind = 0;

                StringBuffer stringBuffer = xsdElement.buf;

                attribute.valueOffset = stringBuffer.length();
                stringBuffer.append (scalingValue );
                attribute.valueLength =
                  stringBuffer.length() - attribute.valueOffset;

                attribute.nameOffset = stringBuffer.length();
                stringBuffer.append ("scaling" );
                attribute.nameLength =
                  stringBuffer.length() - attribute.nameOffset;
                attribute.prefixLength = 0;
                attribute.namespace =  XmlNamespace.unknownNamespace;
              }
    xsdElement.attributeCount = currentCount;
  }

  @Override
  public final Object clone() {

    try {
      // Shallow copy sharing transform and the attribute values; stream is cleared so the copy is
      // not bound to this cursor.
      TransformAttributesHandler retval = (TransformAttributesHandler) super.clone();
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

  DrawingMainEventHandler alignment = (DrawingMainEventHandler)
          lookup.getEventHandler(XmlNamespace.ms_2010_drawing_main);
  if (alignment != null) {
    alignment.onStart(current.elementId,currentElement,this);
    current.namespaceHandler = alignment;
  } else {
      lookup.eventHandler.startElement(currentElement);
  }
}
  @Override
  public final void sendEndEvent(XmlCursor lookup) throws IOException {
  ParseState current = lookup.levels[lookup.elementLevel];

  // Looked up again at the end rather than taken from namespaceHandler.
  DrawingMainEventHandler scaling =
      (DrawingMainEventHandler) lookup.getEventHandler(
        XmlNamespace.ms_2010_drawing_main);
  if (scaling != null)
    scaling.onEndTransformAttributesHandler(current.elementId,current.element);
else
    lookup.eventHandler.endElement(current.element);
}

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

  int retval = 0;
  // Checks the parent level. An empty parent or a level of 2 or less returns 0 without reading;
  // otherwise the element end is consumed, since no children are expected.
  ParseState current = lookup.levels[lookup.elementLevel-1];

  if (current.element.elementEmpty || lookup.elementLevel<=2)
    return retval;
  lookup.readElementEnd(false);

  return retval;
}

}
