package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handles a numbering level element, writing its ilvl attribute from level and reading up to two
 * children in order, element kind 3301 and then 3299.
 */
public final class NumberingLevelHandler implements Cloneable,CursorState {
  final MsooxWordProcessingTransform transform;
  private boolean ready=false;
  public boolean pending;
  public XmlCursor xmlReader;
  public boolean modified;
  public BigInteger level;
  public NumberingLevelHandler(MsooxWordProcessingTransform transform) {
    this.transform=transform;
  }
  public NumberingLevelHandler() {
    transform=null;
  }
  @Override
  public final void readData(XmlCursor xmlReader) throws IOException {
    pending=false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public final void unbind() throws IOException {
    if (!pending) {
      return;
    }

    pending=false;

    XmlCursor eventReader=xmlReader;

    ElementInfo el0=eventReader.levels[eventReader.elementLevel].element;
    // el0 and el1 both refer to the same element at the current level.
    ElementInfo el1=eventReader.levels[eventReader.elementLevel].element;

    eventReader.protectBuffer(el0.buf);

    appendIlvlAttribute(eventReader,el1,el0);

  }
  @Override
  public final void write(TransformLookup xmlReader,NamespaceResolver writer,XmlNamespace elementNs,String v,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    element.buf.append(v);

    element.elementLength=element.buf.length();

    element.elementNamespace=elementNs;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,writer);

      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }

    appendIlvlAttribute(xmlReader,writer,element);
  }
  public final void appendIlvlAttribute(TransformLookup xmlWriter,NamespaceResolver writer,ElementInfo element) throws IOException {
    String ns_prefix;

    element.modified=true;

    ns_prefix=null;
    // The attribute count is reset to 0, so ilvl becomes the only attribute and any earlier
    // attributes are dropped.
    element.attributeCount=0;

    // Attribute slots are created lazily and then reused on later writes.
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount]=element.newAttribute();
    }

    ElementInfo.AttributeInfo a0=element.attributes[element.attributeCount];

    element.attributeCount++;

    a0.kind=0;

    StringBuffer b0=element.buf;

    a0.valueOffset=b0.length();
    // A null level gives an attribute value of length 0.
    if (level != null) {
      b0.append(level);
    }
    a0.valueLength=b0.length()-a0.valueOffset;

    a0.nameOffset=b0.length();
    b0.append("\u0069\u006c\u0076\u006c");
    a0.nameLength=b0.length()-a0.nameOffset;

    // ns_prefix is always null at this point, so the prefix always comes from the writer's mapping
    // for the wordprocessing namespace.
    if (ns_prefix == null) {
      ns_prefix=writer.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }

    a0.prefixOffset=b0.length();
    b0.append(ns_prefix);
    a0.prefixLength=b0.length()-a0.prefixOffset;

    a0.namespace=XmlNamespace.openxml_wordprocessing;
  }
  @Override
  public final Object clone() {
    try {
      NumberingLevelHandler c0;

      c0=(NumberingLevelHandler)super.clone();
      // A clone starts out with no cursor and has to be bound again through sendEvent before
      // unbind can use one.
      c0.xmlReader=null;

      return c0;

    } 
    catch (CloneNotSupportedException ex) {
      // This class implements Cloneable, so super.clone() cannot throw here.
      throw new Error("Can't happen???");

    }

  }
  @Override
  public void setVariables(XmlCursor eventReader) throws IOException {

  }
  @Override
  public final void sendEvent(XmlCursor eventReader) throws IOException {
    xmlReader=eventReader;

    ParseState l0=eventReader.levels[eventReader.elementLevel];


    ElementEventListener handler=eventReader.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).handle(l0.elementId,l0.element,this);
      // The level keeps the handler so that later events for this element go to the same listener.
      l0.namespaceHandler=handler;
    } else {
      eventReader.eventHandler.startElement(l0.element);
    }
  }
  @Override
  public final void sendEndEvent(XmlCursor eventReader) throws IOException {
    ParseState l0=eventReader.levels[eventReader.elementLevel];


    ElementEventListener handler=eventReader.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).afterNumberingLevelHandler(l0.elementId,l0.element);
    } else {
      eventReader.eventHandler.endElement(l0.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor xmlReader,int obj,StreamState ctx) throws IOException {
    xmlReader=this.xmlReader;
    // This makes this handler's own cursor active and ignores the cursor passed in.
    this.xmlReader.makeActive();

    return false;

  }
  @Override
  public final int moveNextChild(XmlCursor xmlReader) throws IOException {
    ElementInfo el0;

    // A result below 0 means no child has been set up yet, and the loop keeps running until some
    // state sets it.
    int result=-1;

    ParseState l0=xmlReader.levels[xmlReader.elementLevel];

    if (xmlReader.levels[(xmlReader.elementLevel-1)].element.elementEmpty) {
      return 0;
    }

    el0=xmlReader.readElementWithMC(transform,false,33457,33458,33459);

    if (el0 == null) {
      return 0;
    }

    // Children are read in document order from here on.
    l0.inPreorder=false;

    el0_loop:
    while (result < 0) {
      // State 0 means no more children are expected. States 1 to 3 look for the optional 3301
      // child, state 4 looks for the optional 3299 child, and every path ends in state 0.
      switch (l0.elementState) {


        // In the final state only the end of the element is valid, and any other element is
        // reported as invalid while reading continues.
        case 0:
          if (el0 != ElementInfo.NOELEMENT) {
            el0=xmlReader.invalidElement(el0,33457,33458,33459);

          } 
          else {
            result=0;
          }
        break;

        case 1:

          // State 1 sets up the recovery point and then falls through into the checks for states 2
          // and 3.
          l0.recoveryState=2;
          l0.recoveryIndex=0;
        case 2:
        case 3:
          // A different element kind skips the optional 3301 child and goes on to state 4 with the
          // same element, after restoring the element index.
          if (el0.elementKind != 3301) {
            l0.elementIndex=l0.saveCount2;
            l0.elementState=4;

          } 
          else {
            // Reaching the end of input while still inside the element is logged and marked as
            // invalid XML, and parsing then stops at state 0.
            if (el0 == ElementInfo.NOELEMENT) {
              if (xmlReader.hasLogger()) {
                xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
              }

              if (xmlReader.hasScrubContext()) {
                xmlReader.getScrubContext().hasInvalidXML=true;
              }

              l0.elementState=0;

            } 
            else {
              if (el0.elementKind != 3301) {
                el0=xmlReader.invalidElement(el0,33457,33458,33459);

              } 
              else {
                // An unqualified 3301 element is treated as invalid even though its kind matches.
                if (!el0.qualified) {
                  el0=xmlReader.invalidElement(el0,33457,33458,33459);

                } 
                else {
                  l0.elementState=4;
                  // The state is moved on before setupElement, so the next call continues with the
                  // 3299 child.
                  result=xmlReader.setupElement(3301,this.transform.pPrKind);
                }

              }

            }

          }

          continue el0_loop;

        case 4:
          // A different element kind skips the optional 3299 child and goes to the final state,
          // which checks for the end of the element.
          if (el0.elementKind != 3299) {
            l0.elementIndex=l0.saveCount2;
            l0.elementState=0;

          } 
          else {
            if (el0 == ElementInfo.NOELEMENT) {
              if (xmlReader.hasLogger()) {
                xmlReader.getLogger().logWarning("The element '" + xmlReader.getFullPath() + "' ended invalidly");
              }

              if (xmlReader.hasScrubContext()) {
                xmlReader.getScrubContext().hasInvalidXML=true;
              }

              l0.elementState=0;

            } 
            else {
              if (el0.elementKind != 3299) {
                el0=xmlReader.invalidElement(el0,33457,33458,33459);

              } 
              else {
                if (!el0.qualified) {
                  el0=xmlReader.invalidElement(el0,33457,33458,33459);

                } 
                else {
                  l0.elementState=0;
                  result=xmlReader.setupElement(3299,this.transform.rPrKind);
                }

              }

            }

          }

          continue el0_loop;

        default:
          // An unknown state is reset to 0, and the loop then handles the element as if it were in
          // the final state.
          xmlReader.levels[xmlReader.elementLevel].elementState=0;
      }
    }

    return result;

  }
}
