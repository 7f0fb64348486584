/*
 * Drives a list element of the webextensions namespace that carries no attributes of its own and
 * holds a sequence of reference children. sendEvent records the cursor and reports the start
 * either to the namespace's WebextensionsEventHandler or to the cursor's generic event handler.
 * moveNextChild then runs a small state machine kept in the current ParseState and sets up each
 * qualified kind-2012 child with the transform's referenceType. write and unbind rebuild the
 * element in a buffer with an empty attribute list.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WebextensionListHandler implements Cloneable, CursorState {
  private boolean reserved = false;
  final MS2010WebextensionsTransform transform;
  /**
   * Set by sendEvent and cleared in clones. unbind and resolveRef read it, so they depend on
   * sendEvent having run first.
   */
  public XmlCursor xmlContext;
  public boolean bound;
  public boolean modified;
  public WebextensionListHandler(MS2010WebextensionsTransform transform) {
    this.transform = transform;
  }

  public WebextensionListHandler() {
    this.transform = null;
  }

  public final void readData(XmlCursor xmlContext) throws IOException {
    bound = false;
  }


  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!bound)
      return;
    bound = false;
    XmlCursor xmlContext = this.xmlContext;
    // buffer and element are the same current-level ElementInfo. protectBuffer is called on its
    // text before resetAttributes changes the element.
    ElementInfo buffer = xmlContext.levels[xmlContext.elementLevel].element;
    ElementInfo element = xmlContext.levels[xmlContext.elementLevel].element;
    xmlContext.protectBuffer(buffer.buf);
    resetAttributes(xmlContext, element, buffer);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
                               String elementName, ElementInfo buffer) throws IOException {
    // After reset, the element name is placed at offset 0 and any prefix is appended right after
    // it. For example, with name "list" and prefix "we", elementLength is 4, prefixOffset 4 and
    // prefixLength 2.
    buffer.reset();

    buffer.elementOffset = 0;
    buffer.buf.append(elementName);
    buffer.elementLength = buffer.buf.length();

    buffer.elementNamespace = elementNamespace;
    if (buffer.elementNamespace == buffer.defaultNamespace) {
      buffer.prefixLength = 0;
    } else {
      String prefix = buffer.mapNamespace(buffer.elementNamespace, resolver);
      buffer.prefixOffset = buffer.buf.length();
      buffer.buf.append(prefix);

      buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
    }
    resetAttributes(lookup, resolver, buffer);
  }

  public final void resetAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo buffer)
          throws IOException {

    // With no attributes to write, marking the buffer modified and emptying its attribute list is
    // the whole rewrite.
    buffer.modified = true;

    buffer.attributeCount = 0;
  }

  public final Object clone() {
    try {
      WebextensionListHandler res = (WebextensionListHandler) super.clone();
      // The copy shares every other field but is detached from the cursor until its own sendEvent
      // runs.
      res.xmlContext = null;

      return res;
    } catch (CloneNotSupportedException x) {
      // can't happen
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlContext) throws IOException {
  }

  public final void sendEvent(XmlCursor xmlContext) throws IOException {

    this.xmlContext = xmlContext;

    ElementEventListener handler;
    ParseState ps = xmlContext.levels[xmlContext.elementLevel];
    // When a webextensions listener is registered, it is also stored as the level's
    // namespaceHandler. Otherwise the generic startElement is used and nothing is stored.
    handler = xmlContext.getEventHandler(XmlNamespace.ms_2010_webextensions);
    if (handler != null) {
      ((WebextensionsEventHandler) handler).onStartList(ps.elementId, ps.element, this);
      ps.namespaceHandler = handler;
    } else {
      xmlContext.eventHandler.startElement(ps.element);
    }
  }


  public final void sendEndEvent(XmlCursor xmlContext) throws IOException {

    ParseState ps = xmlContext.levels[xmlContext.elementLevel];

    ElementEventListener handler = xmlContext.getEventHandler(XmlNamespace.ms_2010_webextensions);
    if (handler != null) {
      ((WebextensionsEventHandler) handler).onEndList(ps.elementId, ps.element);
    } else {
      xmlContext.eventHandler.endElement(ps.element);
    }

  }

  public boolean resolveRef(XmlCursor root, int id, StreamState itemState) throws IOException {

    boolean modified2;
    modified2 = false;
    XmlCursor xmlContext = this.xmlContext;

    this.xmlContext = xmlContext;
    this.xmlContext.makeActive();
    return modified2;
  }


  public final int moveNextChild(XmlCursor xmlContext) throws IOException {

    int elementId = -1;
    ParseState ps = xmlContext.levels[xmlContext.elementLevel];

    // If the entry one level down is flagged elementEmpty, there are no children to read and 0 is
    // returned at once.
    if (xmlContext.levels[xmlContext.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo currentElement = xmlContext.readElementWithMC(transform, false, 8020, 8021, 8022);
    if (currentElement == null)
      return 0;

    ps.inPreorder = false;

         // elementId stays -1 until a state either accepts a child, taking setupElement's id, or
         // accepts the end, taking 0. Each continue re-runs the switch on the updated state or on
         // the element returned by invalidElement.
         while (elementId < 0) {
           switch (ps.elementState) {
             case 0:
               if (currentElement != ElementInfo.NOELEMENT) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               } else {
                 elementId = 0;
                 break;
               }


             case 1:
               // States 1, 2 and 3 all begin the sequence: elementIndex is saved in saveCount2 and
               // reset to 0, and state 5 tests the element.
               ps.recoveryState = 2;
               ps.recoveryIndex = 0;
             case 2:
             case 3: {
               ps.saveCount2 = ps.elementIndex;
               ps.elementIndex = 0;
               ps.elementState = 5;
               continue;
             }
             // Example with two 2012 children, starting in state 2. Call one goes through state 5,
             // sets up the first child and leaves state 4. Call two raises elementIndex to 1 and
             // sets up the second. Call three sees another kind, restores elementIndex and moves
             // to state 0.
             case 4:
               // the state stays 4 while the next element is checked
               ps.elementIndex++;
             case 5:{
               if (currentElement.elementKind != 2012) {
                 ps.elementIndex = ps.saveCount2;
                 ps.elementState = 0;
                 continue;
               }
               else {
                 if (currentElement == ElementInfo.NOELEMENT) {
                   if (xmlContext.hasLogger())
                     xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");

                   if (xmlContext.hasScrubContext())
                     xmlContext.getScrubContext().hasInvalidXML = true;

                   ps.elementState = 0;
                   continue;
                 }
               }
               if (currentElement.elementKind != 2012) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               }
               if (!currentElement.qualified) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               }

               ps.elementState = 4;

               elementId = xmlContext.setupElement(2012, transform.referenceType);

               break;
             }

             default:{

               // Any unknown state is reset to 0, so from then on only the end of the element is
               // accepted.
               xmlContext.levels[xmlContext.elementLevel].elementState = 0;
               continue;
             }
           }

         }

    return elementId;
  }


}
