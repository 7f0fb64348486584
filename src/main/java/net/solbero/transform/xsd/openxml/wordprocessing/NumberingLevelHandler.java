/*
 * Handles an element that carries one namespaced attribute, whose value is the BigInteger level,
 * and whose children are an optional kind 3301 element followed by an optional kind 3299 element.
 * moveNextChild parses the children as a small state machine over ParseState.elementState and
 * returns a non-negative result once a child is set up or the children end. On output, write or a
 * deferred unbind rebuilds the element and appendIlvlAttribute replaces its attribute list with
 * that single attribute. sendEvent stores the cursor that unbind and resolveRef depend on, and
 * clone yields a copy with that cursor cleared.
 */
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

public final class NumberingLevelHandler implements Cloneable,CursorState {
  final MsooxWordProcessingTransform transform;
  private boolean ready=false;
  public boolean pending;
  public XmlCursor xmlReader;
  public boolean modified;
  /**
   * Written as the attribute value in its decimal string form; null leaves the value empty.
   */
  public BigInteger level;
  public NumberingLevelHandler(MsooxWordProcessingTransform transform) {
    this.transform=transform;
  }
  public NumberingLevelHandler() {
    transform=null;
  }
  @Override
  public final void readData(XmlCursor cursor) throws IOException {
    // Only clears pending; the children are read through moveNextChild.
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

    XmlCursor cursor=xmlReader;

    ElementInfo elementInfo=cursor.levels[cursor.elementLevel].element;
    // elementInfo and resolver both refer to the same element at the current level.
    ElementInfo resolver=cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(elementInfo.buf);

    // The element serves as its own NamespaceResolver when the attribute prefix is looked up.
    appendIlvlAttribute(cursor,resolver,elementInfo);

  }
  @Override
  public final void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String elementName,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    element.buf.append(elementName);

    element.elementLength=element.buf.length();

    element.elementNamespace=namespace;

    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,resolver);

      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }

    appendIlvlAttribute(lookup,resolver,element);
  }
  public final void appendIlvlAttribute(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException {
    String prefix;

    element.modified=true;

    prefix=null;
    // With the count reset to 0, any attributes already on the element are dropped and slot 0 is
    // reused, created only when it is still null.
    element.attributeCount=0;

    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount]=element.newAttribute();
    }

    ElementInfo.AttributeInfo attr=element.attributes[element.attributeCount];

    element.attributeCount++;

    attr.kind=0;

    StringBuffer buf=element.buf;

    // Value, name and prefix are appended back to back, each recorded as offset and length: with
    // buf at length 20 and level 3, the value spans 20 to 21 and the name starts at 21.
    attr.valueOffset=buf.length();
    if (level != null) {
      buf.append(level);
    }
    attr.valueLength=buf.length()-attr.valueOffset;

    attr.nameOffset=buf.length();
    buf.append("\u0069\u006c\u0076\u006c");
    attr.nameLength=buf.length()-attr.nameOffset;

    // prefix is still null at this point, so the prefix is always fetched from the resolver for
    // the wordprocessing namespace.
    if (prefix == null) {
      prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }

    attr.prefixOffset=buf.length();
    buf.append(prefix);
    attr.prefixLength=buf.length()-attr.prefixOffset;

    attr.namespace=XmlNamespace.openxml_wordprocessing;
  }
  @Override
  public final Object clone() {
    try {
      NumberingLevelHandler copy;

      // The copy is shallow, so transform and level are shared, and xmlReader is cleared so the
      // copy has no cursor until its own sendEvent.
      copy=(NumberingLevelHandler)super.clone();
      copy.xmlReader=null;

      return copy;

    } 
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");

    }

  }
  @Override
  public void setVariables(XmlCursor cursor) throws IOException {

  }
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    xmlReader=cursor;

    ParseState state=cursor.levels[cursor.elementLevel];


    ElementEventListener handler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId,state.element,this);
      // The listener is kept on this level's parse state; unlike the enum handlers, no text event
      // is sent here.
      state.namespaceHandler=handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state=cursor.levels[cursor.elementLevel];


    ElementEventListener handler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).afterNumberingLevelHandler(state.elementId,state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor cursor,int pathPos,StreamState ref) throws IOException {
    cursor=this.xmlReader;
    // Reactivates the cursor stored by sendEvent and reports that no reference was resolved.
    this.xmlReader.makeActive();

    return false;

  }
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    ElementInfo element;

    int result=-1;

    ParseState state=cursor.levels[cursor.elementLevel];

    // An empty parent has no children, so 0 is returned before anything is read.
    if (cursor.levels[(cursor.elementLevel-1)].element.elementEmpty) {
      return 0;
    }

    // A null from the read ends child processing with 0.
    element=cursor.readElementWithMC(transform,false,33457,33458,33459);

    if (element == null) {
      return 0;
    }

    state.inPreorder=false;

    elementLoop:
    while (result < 0) {
      switch (state.elementState) {


        // State 0 accepts only the end of the children (NOELEMENT), giving 0; any other element
        // goes to invalidElement and the loop retries with what that returns.
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element=cursor.invalidElement(element,33457,33458,33459);

          } 
          else {
            result=0;
          }
        break;

        // State 1 records recovery state 2 and index 0, then falls through into the 3301 check.
        case 1:

          state.recoveryState=2;
          state.recoveryIndex=0;
        case 2:
        case 3:
          // A child that is not kind 3301 skips this optional slot: elementIndex is restored from
          // saveCount2, and state 4 examines the same element.
          if (element.elementKind != 3301) {
            state.elementIndex=state.saveCount2;
            state.elementState=4;

          } 
          else {
            if (element == ElementInfo.NOELEMENT) {
              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
              }

              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML=true;
              }

              state.elementState=0;

            } 
            else {
              if (element.elementKind != 3301) {
                element=cursor.invalidElement(element,33457,33458,33459);

              } 
              else {
                if (!element.qualified) {
                  element=cursor.invalidElement(element,33457,33458,33459);

                } 
                else {
                  // A qualified 3301 child is set up with pPrKind, and the next call resumes in
                  // state 4.
                  state.elementState=4;
                  result=cursor.setupElement(3301,this.transform.pPrKind);
                }

              }

            }

          }

          continue elementLoop;

        case 4:
          // Same pattern for kind 3299, after which only the end of the children is accepted;
          // starting from state 1, children 3301 then 3299 are set up in two calls and leave state
          // 0.
          if (element.elementKind != 3299) {
            state.elementIndex=state.saveCount2;
            state.elementState=0;

          } 
          else {
            if (element == ElementInfo.NOELEMENT) {
              if (cursor.hasLogger()) {
                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
              }

              if (cursor.hasScrubContext()) {
                cursor.getScrubContext().hasInvalidXML=true;
              }

              state.elementState=0;

            } 
            else {
              if (element.elementKind != 3299) {
                element=cursor.invalidElement(element,33457,33458,33459);

              } 
              else {
                if (!element.qualified) {
                  element=cursor.invalidElement(element,33457,33458,33459);

                } 
                else {
                  state.elementState=0;
                  result=cursor.setupElement(3299,this.transform.rPrKind);
                }

              }

            }

          }

          continue elementLoop;

        default:
          // An unknown state is reset to 0, so the next pass applies the end-of-children check.
          cursor.levels[cursor.elementLevel].elementState=0;
      }
    }

    return result;

  }
}
