/*
 * Holds one attribute value, a double written as position, and acts as the cursor state for one
 * element while an XmlCursor streams a spreadsheet part. sendEvent binds the cursor and dispatches
 * the start event, moveNextChild checks the children, and write or unbind rebuild the element
 * name, prefix and attribute in the ElementInfo buffer. Unlike flag-gated attributes, position is
 * always emitted, and exactly one child of a single kind is required before the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PivotPositionElement implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform transform;

  public boolean needsUnbind, modified;

  private boolean dirty=false;

  /**
   * The no-argument form leaves transform null, so it suits only uses that never look up the
   * child's type.
   */
  public PivotPositionElement(MsooxSpreadsheetTransform t) {
    transform=t;
  }
  public PivotPositionElement() {
    transform=null;
  }

  @Override
  public final void readData(XmlCursor context) throws IOException {
    needsUnbind = false;
  }

  @Override
public boolean isModified() {
    return modified;
  }

  @Override
public final void unbind() throws IOException {
    if (!needsUnbind) {
      return;
    }
    needsUnbind = false;
    XmlCursor context = this.context;

    ElementInfo info = context.levels[context.elementLevel].element;
    ElementInfo sch = context.levels[context.elementLevel].element;
    context.protectBuffer (info.buf);
    writeAttributes(context, sch, info);
  }

  @Override
public final void write(
    TransformLookup protoLookup,
    NamespaceResolver namespaceResolver,
    XmlNamespace elementNamespace,
    String elementName,
    ElementInfo ei) throws IOException {
    ei.reset ();
    ei.elementOffset = 0; ei.buf.append(elementName);
    ei.elementLength = ei.buf.length ();
    ei.elementNamespace = elementNamespace;
    if (ei.elementNamespace == ei.defaultNamespace) {
        ei.prefixLength = 0;
      } else {
        String prefix = ei.mapNamespace(
          ei.elementNamespace, namespaceResolver);
        ei.prefixOffset = ei.buf.length ();
        ei.buf.append(prefix);
        ei.prefixLength = ei.buf.length () - ei.prefixOffset;
      }

    writeAttributes(protoLookup, namespaceResolver, ei);
  }

  @Override
public void setVariables(XmlCursor context) throws IOException {
  }

  public final void sendEvent(XmlCursor context)
    throws IOException {
    this.context = context;
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener nsh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (nsh != null) {
      ((SpreadsheetEventHandler)nsh).handle(state.elementId, state.element, this);
      state.namespaceHandler = nsh;
    }
    else {
      context.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor context)
    throws IOException {
    ParseState state = context.levels[context.elementLevel];
    ElementEventListener nsh = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (nsh != null) {
      ((SpreadsheetEventHandler)nsh).endPivotPositionElement(state.elementId, state.element);
    }
    else {
      context.eventHandler.endElement(state.element);
    }
  }

  @Override
public boolean resolveRef(
    XmlCursor context,
    int reftype,
    StreamState streamState) throws IOException {
    // reactivates the cursor bound by sendEvent; the passed cursor is not used
    XmlCursor active = this.context;
    boolean retval = false;
    this.context = active;
    this.context.makeActive();
    return retval;
  }

  /**
   * Always writes exactly one attribute, so attributeCount ends at 1. The double goes through
   * StringBuffer.append(double), so 2 becomes "2.0", and the value is recorded before the name
   * "position".
   */
  public final void writeAttributes(TransformLookup protoLookup,
      NamespaceResolver namespaceResolver,
      ElementInfo ei) throws IOException {
    ei.modified = true;
    ElementInfo.AttributeInfo ai = null;
    ei.attributeCount = 0;
  if (ei.attributes[ei.attributeCount] == null) {
    ei.attributes[ei.attributeCount] = ei.newAttribute();
  }
  ai = ei.attributes[ei.attributeCount];
  ei.attributeCount += 1;
  ai.kind = 0;
  StringBuffer buf = ei.buf;
  ai.valueOffset = buf.length();
  buf.append(position);
  ai.valueLength = buf.length() - ai.valueOffset;
  ai.nameOffset = buf.length();
  {

    buf.append("position");
    ai.nameLength = buf.length() - ai.nameOffset;
  }
  ai.prefixLength = 0;
  ai.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final Object clone () {
    try {
      PivotPositionElement newObj = (PivotPositionElement)super.clone ();
      newObj.context = null;
      return newObj;
    } catch (CloneNotSupportedException e) {
      throw new Error ("Can't happen???");
    }
  }

  /**
   * Has no presence flag, so if it is never set its default 0.0 is written as "0.0".
   */
  public double position;

  public XmlCursor context;

  @Override
public final int moveNextChild(XmlCursor context) throws IOException {
    ParseState state = context.levels[context.elementLevel];
    int retval = -1;
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    ElementInfo sch = null;
    sch = context.readElementWithMC(
      transform, false, 0x44CC , 0x44CD , 0x44CE );
    if (sch == null) {
      return 0;
    }
    state.inPreorder = false;
    while (retval < 0) {
      switch (state.elementState) {
        case 0:
          if (sch != ElementInfo.NOELEMENT) {
            sch = context.invalidElement(sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          retval = 0;
          break;
        // State 1 sets the recovery state to 2 and the recovery index to 0, then is handled like
        // states 2 and 3.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          // fall thru
        case 2:
        case 3:
          // The single child is required here. Ending now logs a warning when a logger exists,
          // marks the scrub context as holding invalid XML, and drops to state 0, which then
          // returns 0.
          if (sch == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning(
                "The element '" + context.getFullPath()
                  + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (sch.elementKind != 0xAC1 ) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          if (!sch.qualified) {
            sch = context.invalidElement(
              sch, 0x44CC , 0x44CD , 0x44CE );
            continue;
          }
          // Only the end of the children may follow the one accepted child.
          state.elementState = 0;
          retval = context.setupElement(
            0xAC1 , transform.colorType);
          break;

      default:
        // An unknown state is reset to 0 and retried.
        context.levels[context.elementLevel].elementState = 0;
      }
    }
    return retval;
  }

};
