/*
 * Handles an element with an optional ext attribute, held as an ST_Ext enumeration id in extIndex,
 * plus a sequence of child elements of kind 2116. write lays out the name, prefix and attribute in
 * the element's buffer, and the ST_Ext mapper is fetched once from the VML main namespace and
 * cached on the transform. sendEvent records the cursor and dispatches to the office-namespace
 * handler, which is then stored on the parse level, or else to the generic listener. moveNextChild
 * runs a state machine kept in the parent's ParseState, so each call resumes where the previous
 * one stopped.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ExtElementHandler implements Cloneable, CursorState {
  final VmlOfficeTransform transform;

  public boolean needsUnbind;

  public boolean modified;

  private boolean initialized = false;

  // ext

  public int extIndex;

  public boolean hasExt;

  /**
   * Cursor saved by sendEvent; clone sets it to null.
   */
  public XmlCursor context;

  public ExtElementHandler(VmlOfficeTransform transform) {
    this.transform = transform;
  }

  public ExtElementHandler() {
    transform = null;
  }

  public final void readData(XmlCursor cursor) throws IOException {
    needsUnbind = false;

  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!needsUnbind)
      return;

    needsUnbind = false;

    XmlCursor context = this.context;
    ElementInfo parent = context.levels[context.elementLevel].element;
    ElementInfo info = context.levels[context.elementLevel].element;

    context.protectBuffer(parent.buf);

    writeExtAttribute(context, info, parent);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace namespaceURI, String localName, ElementInfo info) throws IOException {
    // Resetting the element lets the name start at offset 0.
    info.reset();
    info.elementOffset = 0;

    info.buf.append(localName);
    info.elementLength = info.buf.length();

    info.elementNamespace = namespaceURI;

    // Identity comparison: the default namespace gets no prefix.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeExtAttribute(lookup, resolver, info);
  }

  public final void writeExtAttribute(TransformLookup lookup, NamespaceResolver resolver,
      ElementInfo info) throws IOException {

    info.modified = true;
    AttributeInfo primary = null;

    // The count starts at 0 on every write, so without ext the element has no attributes.
    info.attributeCount = 0;

    if (hasExt == true) {
      // write attribute
      AttributeInfo attrInfo;
      // Slot 0 is reused when present, and only allocated on first use.
      if (info.attributes[info.attributeCount] == null) {
        info.attributes[info.attributeCount] = info.newAttribute();
      }
      attrInfo = info.attributes[info.attributeCount];
      info.attributeCount++;
      attrInfo.kind = 0;

      StringBuffer buf = info.buf;
      attrInfo.valueOffset = buf.length();

      // The ST_Ext mapper is resolved lazily through the lookup and cached on the transform.
      if (transform.deferredHandler8 == null) {
        transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
      }
      ((EnumerationMapper) transform.deferredHandler8).unmapEnumeration(buf, extIndex);

      // Buffer layout is value, name and prefix in that order; a value of length 2 written at
      // offset 7 puts the name at 9 with length 3.
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      attrInfo.nameOffset = buf.length();

      buf.append("ext");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      attrInfo.namespace = XmlNamespace.openxml_vml_main;

      String prefix = info.mapNamespace(attrInfo.namespace, resolver);
      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    }
  }

  public final Object clone() {
    try {
      ExtElementHandler cs = (ExtElementHandler) super.clone();
      // The copy must be bound to a cursor again by its own sendEvent.
      cs.context = null;
      return cs;
    } catch (CloneNotSupportedException d) {
      // This should not happen - we support cloning!
    }
    throw new Error("Can't happen???");
  }

  public void setVariables(XmlCursor cursor) throws IOException {
    // nothing to do for nonsimpleAttribute
  }

  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;

    ParseState parent = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    if (handler != null) {
      ((OfficeEventHandler) handler).startElement13(parent.elementId, parent.element, this);
      // Records the handler on the parse level for this element.
      parent.namespaceHandler = handler;
    } else {
      ElementInfo element = parent.element;
      cursor.eventHandler.startElement(element);
    }
  }

  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState parent = cursor.levels[cursor.elementLevel];

    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);

    if (handler != null) {
      ((OfficeEventHandler) handler).endElement12(parent.elementId, parent.element);
    } else {
      ElementInfo element = parent.element;
      cursor.eventHandler.endElement(element);
    }

    return;
  }

  public boolean resolveRef(XmlCursor cursor, int id, StreamState ss) throws IOException {
    boolean resolved = false;

    // Reactivates the saved cursor and returns false, since nothing is resolved here.
    XmlCursor readContext = this.context;
    this.context = readContext;
    this.context.makeActive();

    return resolved;

  }

  public final int moveNextChild(XmlCursor cursor) throws IOException {
    ParseState parent = cursor.levels[cursor.elementLevel];

    ParseState grandParent = cursor.levels[cursor.elementLevel - 1];

    // If the Parent element was empty, we don't have to look any further for
    // more elements.
    if (grandParent.element.elementEmpty) {
      // An empty grandparent cannot hold children, so there is nothing to read.
      return 0;
    }
    // Reads the next child element; null ends the scan with 0.
    ElementInfo element =
        cursor.readElementWithMC(transform, false, 12278, 12279, 12280);
    if (element == null)
      return 0;
    parent.inPreorder = false;

    // id stays -1 until a state decides the result, so the loop keeps running through state
    // changes.
    int id = -1;
    do {
      switch (parent.elementState) {
        // End state: NOELEMENT finishes with 0, while any other element is passed to
        // invalidElement and the loop examines whatever that call returns.
        case 0:
          // nothing more
          if (element != ElementInfo.NOELEMENT) {
            // This is not the end state
            element =
                cursor.invalidElement(element, 12278, 12279,
                    12280);
          } else {
            // Nothing more for us
            id = 0;
          }
          break;

        case 1:
          // First entry: sets recovery state 2, saves elementIndex into saveCount2, restarts the
          // index at 0 and moves to state 5 without consuming the element.
          parent.recoveryState = 2;
          parent.recoveryIndex = 0;
          parent.saveCount2 = parent.elementIndex;
          parent.elementIndex = 0;
          parent.elementState = 5;
          break;

        case 2:
        case 3:

          parent.saveCount2 = parent.elementIndex;
          parent.elementIndex = 0;
          parent.elementState = 5;
          break;

        case 4:
          // After a child of kind 2116 has been accepted, the index is advanced and the checks of
          // state 5 run on the next element.
          parent.elementIndex++;
        case 5:
          // Any other kind ends the sequence and restores the saved index; for example, with a
          // saved index of 3 and two accepted children, elementIndex goes from 1 back to 3 and
          // state 0 then decides between ending and rejecting.
          if (element.elementKind != 2116) {
            parent.elementIndex = parent.saveCount2;
            parent.elementState = 0;
            break;
          }

          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath() + "' ended invalidly");
            // The scrub context, when present, is flagged as holding invalid XML.
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            parent.elementState = 0;
            break;
          }

          if (element.elementKind != 2116) {
            element =
                cursor.invalidElement(element, 12278, 12279,
                    12280);
            break;
          }

          // An unqualified element of the right kind is rejected too.
          if (!element.qualified) {
            element =
                cursor.invalidElement(element, 12278, 12279,
                    12280);
            break;
          }

          // Accepted child: the state becomes 4 so that the next call advances the index, and
          // setupElement returns the id that ends the loop.
          parent.elementState = 4;
          id = cursor.setupElement(2116,
              transform.relation);
          break;

        default:
          // this shouldn't happen
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    } while (id < 0);
    return id;
  }

}
