/*
 * Handles a shape element in the drawing namespace: it rebuilds the element's four optional
 * attributes from presence flags and values, raises its start and end events, and validates its
 * children in a fixed order. write resets the element buffer, stores the local name and, when
 * needed, a prefix; appendAttributes then adds one attribute record per set flag. moveNextChild is
 * a state machine kept in the cursor's ParseState and called once per child. It accepts a required
 * non-visual part (kind 2007), required shape properties (2008), an optional style (2009) and an
 * optional text body (2010). sendEvent saves the cursor in context, which unbind and resolveRef
 * read.
 */
package net.solbero.transform.xsd.openxml.drawing.ss;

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

public final class ShapeElementHandler implements Cloneable, CursorState {

  /**
   * Each has-flag decides whether its attribute is written at all; the value field beside it is
   * used only when the flag is set.
   */
  public boolean hasMacro;
  public String macroName;
  public boolean hasTextLink;
  public String textLinkTarget;
  public boolean hasLocksText;
  public boolean locksText;
  public boolean hasPublished;
  public boolean published;

  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  /**
   * Supplies the child types and caches the drawingml types looked up in moveNextChild; the
   * no-argument constructor leaves it null.
   */
  final DrawingSsTransform transform;
  private boolean active = false;

  public ShapeElementHandler(DrawingSsTransform transform)
  {
    this.transform = transform;
  }

  public ShapeElementHandler()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // Only clears pending; no element data is read here.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Does nothing unless pending is set, and clears it first so a repeated call is a no-op;
    // context must already have been set by sendEvent.
    if (!pending)
      return;
    pending = false;
    ElementInfo target = context.levels[context.elementLevel].element;
    XmlCursor reader = context;
    ElementInfo e = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(e.buf);
    appendAttributes(reader, e, target);
  }

  @Override
  public final void write(TransformLookup reader, NamespaceResolver output, XmlNamespace elementNamespace, String elementLocalName, ElementInfo e) throws IOException {
    e.reset();
    e.elementOffset = 0;
    e.buf.append(elementLocalName);
    e.elementLength = e.buf.length();
    e.elementNamespace = elementNamespace;
    // When the element is in the default namespace no prefix is recorded, so its name is written
    // unqualified.
    if (e.elementNamespace == e.defaultNamespace) {
      e.prefixLength = 0;
    } else {
      String prefix = e.mapNamespace(e.elementNamespace, output);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    appendAttributes(reader, output, e);
  }

  public final void appendAttributes(TransformLookup writer, NamespaceResolver output, ElementInfo e) throws IOException {
    // Fill in the element info
    e.modified = true;
    ElementInfo.AttributeInfo ea = null;
    // attributeCount restarts at 0, so earlier attributes are dropped and slots refill in the
    // fixed order macro, textlink, fLocksText, fPublished; with only hasPublished set, fPublished
    // lands in slot 0 and attributeCount ends at 1.
    e.attributeCount = 0;
    if (hasMacro) {
      // Existing AttributeInfo slots are reused and only an empty slot gets a new object, so
      // repeated writes do not reallocate.
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ea = e.attributes[e.attributeCount];
      e.attributeCount++;
      ea.kind = 0;
      StringBuffer buf = e.buf;
      // The value text is appended before the name, and each part is found only by its own offset
      // and length. A null macroName still yields the attribute, with valueLength 0.
      ea.valueOffset = buf.length();
      if (macroName != null) {
        buf.append(macroName);
      }
      ea.valueLength = buf.length() - ea.valueOffset;
      ea.nameOffset = buf.length();
      buf.append("macro");
      ea.nameLength = buf.length() - ea.nameOffset;
      ea.prefixLength = 0;
      // Written without prefix and in no namespace, like the other three attributes.
      ea.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTextLink) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ea = e.attributes[e.attributeCount];
      e.attributeCount++;
      ea.kind = 0;
      StringBuffer buf = e.buf;
      ea.valueOffset = buf.length();
      if (textLinkTarget != null) {
        buf.append(textLinkTarget);
      }
      ea.valueLength = buf.length() - ea.valueOffset;
      ea.nameOffset = buf.length();
      buf.append("textlink");
      ea.nameLength = buf.length() - ea.nameOffset;
      ea.prefixLength = 0;
      ea.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasLocksText) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ea = e.attributes[e.attributeCount];
      e.attributeCount++;
      ea.kind = 0;
      StringBuffer buf = e.buf;
      ea.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes true or false, so valueLength is 4 or 5.
      buf.append(locksText);
      ea.valueLength = buf.length() - ea.valueOffset;
      ea.nameOffset = buf.length();
      buf.append("fLocksText");
      ea.nameLength = buf.length() - ea.nameOffset;
      ea.prefixLength = 0;
      ea.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPublished) {
      if (e.attributes[e.attributeCount] == null) {
        e.attributes[e.attributeCount] = e.newAttribute();
      }
      ea = e.attributes[e.attributeCount];
      e.attributeCount++;
      ea.kind = 0;
      StringBuffer buf = e.buf;
      ea.valueOffset = buf.length();
      buf.append(published);
      ea.valueLength = buf.length() - ea.valueOffset;
      ea.nameOffset = buf.length();
      buf.append("fPublished");
      ea.nameLength = buf.length() - ea.nameOffset;
      ea.prefixLength = 0;
      ea.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // super.clone copies every field, including the attribute flags and values; context is
      // cleared so the copy is not bound to the cursor that produced the original and needs its
      // own sendEvent.
      ShapeElementHandler result = (ShapeElementHandler)super.clone();
      result.context = null;
      return result;
    } catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws IOException {
  };

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // Saving the cursor here is what lets unbind and resolveRef work later.
    context = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    ElementInfo e = ps.element;
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null) {
      ((DrawingSsHandler)handler).startChild(ps.elementId, e, this);
      // The namespace handler is recorded on this level's ParseState only when one is registered;
      // otherwise the generic listener gets a plain start event with no text.
      ps.namespaceHandler = handler;
    }
    else
      reader.eventHandler.startElement(e);
  }

  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ps = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_ss);
    if (handler != null)
      ((DrawingSsHandler)handler).endChild4(ps.elementId, ps.element);
    else
      reader.eventHandler.endElement(ps.element);
  }

  @Override
  public boolean resolveRef(XmlCursor reader, int type, StreamState ss) throws IOException {
    // Needs context from sendEvent; before that context is null and this call throws
    // NullPointerException. It always returns false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    int retval = -1;
    ParseState ps = reader.levels[reader.elementLevel];

    // An empty parent has no children to read, so 0 is returned at once.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    // Reads the next child with markup-compatibility handling; a null result ends the scan with 0.
    ElementInfo element = reader.readElementWithMC(transform, false, 12049, 12050, 12051);
    if (element == null)
      return 0;
    ps.inPreorder = false;

    // The switch reruns until some state makes retval non-negative; states that only change
    // elementState or replace element loop again.
    while(retval < 0) {
      switch (ps.elementState) {
        case 0: // no more elements
          // In the end state any element still present goes through invalidElement and its result
          // is examined here again; only the end of children returns 0.
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          }
          retval = 0;
          break;
        case 1:
          // State 1 records where error recovery resumes, then falls into the first required
          // child.
          ps.recoveryState = 2;
          ps.recoveryIndex = 0;
          // fall through to the first child
        case 2:
        case 3:
          // A missing required child logs a warning when a logger exists, marks the scrub context
          // as invalid XML, and moves to the end state, which then returns 0.
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          // A wrong kind or an unqualified element goes through invalidElement and the replacement
          // is retried in this same state.
          if (element.elementKind != 2007) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            // elementState is advanced before setupElement, so the next call resumes at the
            // following child.
            ps.elementState = 4;
            retval = reader.setupElement(2007, transform.shapeNonVisualType);
          }
          break;
        case 4:
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          if (element.elementKind != 2008) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            ps.elementState = 5;
            if (transform.shapePropertiesType == null) { // look up the CT_ShapeProperties type on first use
              transform.shapePropertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
            }
            retval = reader.setupElement(2008, transform.shapePropertiesType);
          }
          break;
        case 5:
          // The style is optional: any other element restores elementIndex from saveCount2 and
          // moves to the text-body state without being consumed, so the same element is tested
          // there next; a text body right after the shape properties takes this path to state 6.
          if (element.elementKind != 2009) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 6;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          if (element.elementKind != 2009) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            ps.elementState = 6;
            if (transform.shapeStyleType == null) { // look up the CT_ShapeStyle type on first use
              transform.shapeStyleType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeStyle");
            }
            retval = reader.setupElement(2009, transform.shapeStyleType);
          }
          break;
        case 6:
          // The text body is optional too; anything else goes to the end state, which returns 0 at
          // the end of children or reports a leftover element as invalid.
          if (element.elementKind != 2010) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
              reader.getLogger().logWarning("The element '" +reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            ps.elementState = 0;
            break;
          }
          if (element.elementKind != 2010) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else if (!element.qualified) {
            element = reader.invalidElement(element, 12049, 12050, 12051);
            break;
          } else {
            // After the text body no further child is accepted.
            ps.elementState = 0;
            if (transform.textBodyType == null) { // look up the CT_TextBody type on first use
              transform.textBodyType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_TextBody");
            }
            retval = reader.setupElement(2010, transform.textBodyType);
          }
          break;
        default:
          // An unknown state is reset to the end state so the loop can finish.
          reader.levels[reader.elementLevel].elementState = 0;
        }
      }
      return retval;
  }

}
