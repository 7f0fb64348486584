/*
 * Binds an element that carries eight optional attributes and a sequence of child elements. Each
 * attribute has a value field plus a has-flag, and write and unbind turn the flagged ones back
 * into attribute spans in the element buffer in a fixed order. While the cursor reads children,
 * moveNextChild runs a state machine kept in the cursor's ParseState. For each of nine element
 * kinds it picks a child binding held by the transform, and it hands every other kind to the
 * cursor's invalid-element handling. sendEvent records the cursor that unbind and resolveRef later
 * use.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationListBinder;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.xsd.BooleanBinding;
import net.solbero.core.xml.xsd.IntBinding;
import net.solbero.core.xml.xsd.UnsignedIntTransform;

/**
 * Binding node for an element with the attributes name, ref, axis, ptType,
 * hideLastTrans, st, cnt and step, defined in DrawingDiagramTransform.
 */
public final class ForEachNode implements Cloneable, CursorState
{

  // TransformContext
  final DrawingDiagramTransform transform;

  // File reading support variables
  public boolean needsUnbind;
  public boolean modified;
  private boolean initialized = false;

  // Attribute variables
  public java.lang.String nameValue;
  /**
   * Each has-flag decides whether writeAttributes emits that attribute. A flag that is set while
   * its value is null still emits the attribute, with an empty value.
   */
  public boolean hasName;
  public java.lang.String refValue;
  public boolean hasRef;
  /**
   * List-valued attributes write their own text into the element buffer through their unbind
   * method.
   */
  public EnumerationListBinder axis;
  public boolean hasAxis;
  public EnumerationListBinder ptType;
  public boolean hasPtType;
  public BooleanBinding.BooleanList hideLastTrans;
  public boolean hasHideLastTrans;
  public IntBinding.IntList st;
  public boolean hasSt;
  public UnsignedIntTransform.UnsignedIntList cnt;
  public boolean hasCnt;
  public IntBinding.IntList step;
  public boolean hasStep;

  // State variable
  public XmlCursor reader;


  public ForEachNode(DrawingDiagramTransform p_tc)
  {
    // The transform supplies the child bindings that moveNextChild sets up, and it caches the
    // extension list type.
    transform = p_tc;
  } // end of Constructor

  public ForEachNode()
  {
    // The no-argument form leaves transform null, although moveNextChild reads its child bindings
    // from transform.
    this(null);
  } // end of Constructor

  @Override
  public final void readData(XmlCursor p_cursor)throws IOException
  {
    // Only clears the rewrite flag; no attribute values are read here.
    needsUnbind = false;
  } // end of Read Method

  @Override
  public boolean isModified()
  {
    return modified;
  } // end of isModified Method

  @Override
  public final void unbind()throws IOException
  {
    // Runs at most once per flag set, clearing the flag before writing. It works on the cursor
    // recorded by sendEvent, and both element references point at the element of that cursor's
    // current level.
    if (!needsUnbind) return;
    needsUnbind = false;

    XmlCursor r = reader;
    ElementInfo element = r.levels[r.elementLevel].element;
    ElementInfo thisElement = r.levels[r.elementLevel].element;
    r.protectBuffer(element.buf);
    writeAttributes(r, thisElement, element);

  } // end of Unbind Method

  @Override
  public final void write(TransformLookup p_tc, NamespaceResolver resolver,
      XmlNamespace p_ns, String p_name, ElementInfo ei)throws java.io.IOException
  {
    // Builds the element from scratch: reset, the name at offset 0, a prefix after it only when
    // the namespace is not the default, then the attributes.
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(p_name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = p_ns;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String s = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(s);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    // Attributes are appended after the name and optional prefix. The buffer therefore holds the
    // name, the prefix if any, then one value-and-name pair per emitted attribute.
    writeAttributes(p_tc, resolver, ei);
  } // end of write method

  public final void writeAttributes(TransformLookup p_tc, NamespaceResolver resolver, ElementInfo ei)
      throws IOException
  {
    // Resets attributeCount to 0 so earlier attributes are dropped. It then emits each flagged
    // attribute in the fixed order name, ref, axis, ptType, hideLastTrans, st, cnt, step.
    // Attribute slots are reused, and a new one is created only when its slot is null.
    ei.modified = true;
    Object tei = null;
    StringBuffer buf = null;
    ei.attributeCount = 0;
    if (this.hasName) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      // Each attribute stores its value first and its name right after it in the shared buffer.
      // Example: with 20 characters in the buffer and nameValue "n1", valueOffset is 20,
      // valueLength is 2, nameOffset is 22 and nameLength is 4.
      attr.valueOffset = buf.length();
      if (this.nameValue != null) {
        buf.append(this.nameValue);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length() - attr.nameOffset;
      // Every attribute is written with kind 0, no prefix and the unknown namespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRef) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.refValue != null) {
        buf.append(this.refValue);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ref");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasAxis) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      // A null list still emits the attribute, with a value length of 0.
      if (this.axis != null) {
        this.axis.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("axis");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasPtType) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.ptType != null) {
        this.ptType.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ptType");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasHideLastTrans) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.hideLastTrans != null) {
        // The boolean list writes its own text, and the span bookkeeping around it is the same as
        // for the other attributes.
        this.hideLastTrans.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("hideLastTrans");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasSt) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.st != null) {
        this.st.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("st");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasCnt) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.cnt != null) {
        // Unsigned values write through their own list type; the offsets and lengths are recorded
        // as for the other attributes.
        this.cnt.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("cnt");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasStep) {
      if (ei.attributes[ei.attributeCount] == null) {
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      attr.kind = 0;
      buf = ei.buf;
      attr.valueOffset = buf.length();
      if (this.step != null) {
        // step is the last attribute, so its name ends the buffer when this method returns.
        this.step.unbind(buf);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("step");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    return;

  } // end of writeAttributes method

  @Override
  public final Object clone()
  {
    try {
      // Object.clone makes a shallow copy, so the strings and lists are shared with the original.
      // Only reader is cleared, which leaves the copy without a cursor until its own sendEvent.
      ForEachNode x = (ForEachNode) super.clone();
      x.reader = null;
      return x;
    } catch (CloneNotSupportedException e) {
      // Unreachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }

  } // end of Clone Method

  @Override
  public void setVariables(XmlCursor p_cursor)throws IOException
  {
  } // end of setVariables method

  @Override
  public final void sendEvent(XmlCursor p_cursor) throws java.io.IOException
  {
    // Records the cursor for later unbind and resolveRef calls.
    reader = p_cursor;
    ParseState level = p_cursor.levels[p_cursor.elementLevel];
    ElementEventListener eventHandler = p_cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (eventHandler != null) {
      ((DiagramElementHandler2) eventHandler).handle(
          level.elementId, level.element, this);
      // In this branch the handler is also stored on the current level as its namespaceHandler.
      level.namespaceHandler = eventHandler;
    } else {
      // Without a diagram handler, only a start event goes to the generic handler; this element
      // has no text content to send.
      p_cursor.eventHandler.startElement(level.element);

    } // namespace check
  } // end of sendEvent method

  @Override
  public final void sendEndEvent(XmlCursor p_cursor) throws java.io.IOException
  {
    ParseState level = p_cursor.levels[p_cursor.elementLevel];
    ElementEventListener eventHandler = p_cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    // End events use the same split as sendEvent: the diagram handler if one is registered,
    // otherwise the generic end event.
    if (eventHandler != null) {
      ((DiagramElementHandler2) eventHandler).visitForEachNode(level.elementId, level.element);
    } else {
      p_cursor.eventHandler.endElement(level.element);

    } // namespace check
  } // end of sendEndEvent method

  @Override
  public boolean resolveRef(XmlCursor p_cursor, int p_nameCode,
      StreamState p_state)throws IOException
  {
    // Reactivates the cursor recorded by sendEvent and always returns false. p_cursor, p_nameCode
    // and p_state are not read.
    XmlCursor r = reader;
    boolean skip = false;
    reader = r;

    reader.makeActive();
    return skip;
  } // end of resolveRef method

  @Override
  public final int moveNextChild(XmlCursor p_cursor)throws IOException
  {
    // answer stays -1 until a state produces a result, and the loop runs until it is not negative.
    // The state lives in level.elementState on the cursor's level rather than in this object.
    int answer = -1;
    ParseState level = p_cursor.levels[p_cursor.elementLevel];
    // An empty parent has no children to read, so 0 is returned at once.
    if (p_cursor.levels[p_cursor.elementLevel - 1].element.elementEmpty)
      return 0; // parent element is empty
    // Reads the next child. The three numbers are passed unchanged to every invalidElement call
    // below. A null result ends the walk with 0.
    ElementInfo element =
        p_cursor.readElementWithMC(transform, false,
            12389, 12390,
            12391);
    if (element == null)
      return 0;
    level.inPreorder = false;

    while (answer < 0) {
      // Example: a child of kind 2095 arriving in state 4 makes nextState return 6. Case 6 finds a
      // matching kind, a real element and a qualified name, so it sets state 3 and asks the cursor
      // to set up ctShape. The loop ends if that result is not negative.
      switch (level.elementState) {
        case 0: // no further child expected
          // In state 0, a real element is passed to invalidElement and the loop retests whatever
          // element comes back. Only the end marker NOELEMENT produces answer 0.
          if (element != ElementInfo.NOELEMENT) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          answer = 0;
          continue;

        case 1: // start recovery
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2: // in recovery mode
          break;
        case 3: // Check for next Child
          // State 3 advances the child index and falls through into state 4 with no break.
          level.elementIndex += 1;
        case 4: // Find Best match for this element
          // State 4 maps the element kind to a checking state; any kind that nextState doesn't
          // list maps to 0.
          level.elementState = nextState(p_cursor, element);
          continue;

        case 5: // child element kind 2094
          // A different kind restores elementIndex from saveCount2 and returns to state 3 with the
          // same element, so the kind is matched again.
          if (element.elementKind != 2094) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            // Logging and the scrub flag are each optional and used only when the cursor has one.
            // After them, state 0 ends the walk on the end marker.
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2094) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          // Unqualified names are also handed to invalidElement, and the loop retries with the
          // element it returns.
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          // State 3 is set before setupElement, so the next child read on this level starts by
          // advancing the index.
          level.elementState = 3;
          answer = p_cursor.setupElement(2094, transform.ctAlgorithm);
          continue;

        case 6: // child element kind 2095
          if (element.elementKind != 2095) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2095) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          answer = p_cursor.setupElement(2095, transform.ctShape);
          continue;

        case 7: // child element kind 2050
          if (element.elementKind != 2050) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2050) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          answer = p_cursor.setupElement(2050, transform.ctPresentationOf);
          continue;

        case 8: // child element kind 2096
          if (element.elementKind != 2096) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2096) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          answer = p_cursor.setupElement(2096, transform.ctConstraints);
          continue;

        case 9: // child element kind 2097
          if (element.elementKind != 2097) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2097) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          answer = p_cursor.setupElement(2097, transform.ctRules);
          continue;

        case 10: // child element kind 2099
          // States 10 to 12 have no kind-mismatch step that restores saveCount2. They test for the
          // end marker first and send any other kind straight to invalidElement.
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2099) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;

          answer = p_cursor.setupElement(2099, transform.ctForEach);
          continue;

        case 11: // child element kind 2100
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2100) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;

          answer = p_cursor.setupElement(2100, transform.ctLayoutNode);
          continue;

        case 12: // child element kind 2101
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2101) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          answer = p_cursor.setupElement(2101, transform.ctChoose);
          continue;

        case 13: // child of type CT_OfficeArtExtensionList
          if (element.elementKind != 2025) {
            level.elementIndex = level.saveCount2;
            level.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (p_cursor.hasLogger()) {
              p_cursor.getLogger().logWarning(
                  "The element '" + p_cursor.getFullPath() + "' ended invalidly");
            }
            if (p_cursor.hasScrubContext()) {
              p_cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2025) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          if ((!element.qualified)) {
            element =
                p_cursor.invalidElement(element, 12389,
                    12390, 12391);
            continue;
          }
          level.elementState = 3;
          // The extension list type comes from the DrawingML main namespace. It is looked up only
          // when the transform's field is still null, then kept there for later calls.
          if (this.transform.extensionListType == null) {
            this.transform.extensionListType = p_cursor.getForeignType(
                "http://schemas.openxmlformats.org/drawingml/2006/main",
                "CT_OfficeArtExtensionList");
          }
          answer = p_cursor.setupElement(2025, transform.extensionListType);
          continue;

        default:
          // An unknown state is reset to 0, so the next pass treats a real element as invalid or
          // ends with 0 on the end marker.
          p_cursor.levels[p_cursor.elementLevel].elementState = 0;
          continue;
      } // end of switch
      // Reached only from states 1 and 2, which break out of the switch. It saves the child index
      // in saveCount1, resets the index to 0 and continues in state 4.
      level.saveCount1 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 4;

    } // end of while
    return answer;

  } // end of moveNextChild method

  private int nextState(XmlCursor p_cursor, ElementInfo element)throws IOException
  {
    // Maps each of the nine accepted child kinds to its own checking state, 5 through 13.
    // moveNextChild stores the result in level.elementState and reads it on the next pass of its
    // loop.
    switch (element.elementKind) {
      case 2094:
        return 5;

      case 2095:
        return 6;

      case 2050:
        return 7;

      case 2096:
        return 8;

      case 2097:
        return 9;

      case 2099:
        return 10;

      case 2100:
        return 11;

      case 2101:
        return 12;

      case 2025:
        return 13;

      // Any other kind gives state 0, where moveNextChild passes a real element to invalidElement.
      default:
        return 0;
    }
  } // end of nextState method

} // end of class ForEachNode
