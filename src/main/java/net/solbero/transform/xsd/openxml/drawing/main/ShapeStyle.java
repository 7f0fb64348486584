/*
 * Holds the parse and write state for one drawing-main element that can carry five optional
 * attributes (w, h, fill, stroke, extrusionOk) and has a sequence of children with kinds 2979 to
 * 2984 in any order. writeAttributes turns each field whose has-flag is set into an unprefixed
 * attribute in the element's shared buffer. write puts the element name and any prefix into that
 * buffer before calling writeAttributes. sendEvent binds the cursor that unbind and resolveRef
 * later read. moveNextChild reads one child per call and uses stateForElementKind to send each
 * child to the state that accepts it.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

@SuppressWarnings("unused")
public final class ShapeStyle implements Cloneable, net.solbero.core.xml.CursorState {
  @SuppressWarnings("unused")
  final DrawingMainTransform transform;

  public ShapeStyle(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public ShapeStyle() {
    transform = null;
  }

  /**
   * unbind does its work only while this is true; readData and unbind both clear it.
   */
  public boolean pending;

  public boolean modified;

  private boolean ready = false;

  /**
   * Each value below is written only when its has-flag is true, so a default 0 or false with its
   * flag clear produces no attribute.
   */
  public long width;
  public boolean hasWidth;

  public long height;
  public boolean hasHeight;

  /**
   * An enumeration code that fillModeEnum.unmapEnumeration turns back into text when the element
   * is written.
   */
  public int fillMode;
  public boolean hasFill;

  public boolean stroke;
  public boolean hasStroke;

  public boolean extrusionOk;
  public boolean hasExtrusionOk;

  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    // Clearing pending first makes repeated calls return without rewriting the attributes.
    if (!pending) return;
    pending = false;
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo info = context.levels[context.elementLevel].element;
    // The element's buffer is passed to protectBuffer before writeAttributes appends attribute
    // text to it.
    context.protectBuffer(element.buf);

    writeAttributes(context, info, element)
      ;
  }

  /**
   * Set only by sendEvent and cleared in clones; unbind and resolveRef read this field rather than
   * a cursor passed to them.
   */
  public net.solbero.core.xml.XmlCursor context;

  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
                         net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element)
    throws IOException {
    element.reset();
    // The name is recorded as starting at offset 0, and any prefix is appended after it, with its
    // offset and length measured from the buffer.
    element.elementOffset = 0;
    StringBuffer buf = element.buf;
      buf.append(elementName);

    element.elementLength = buf.length();
    element.elementNamespace = elementNamespace;
    // Identity with the default namespace means no prefix is written and prefixLength stays 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = buf.length();
      buf.append(prefix);
      element.prefixLength = buf.length() - element.prefixOffset;
    }

    writeAttributes(lookup, resolver, element)
      ;
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
    net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attr;
    // The count restarts at 0 on each call, so attributes are renumbered from the first slot in
    // the order w, h, fill, stroke, extrusionOk.
    element.attributeCount = 0;
    StringBuffer buf = element.buf;

    if (hasWidth) {
      // Existing attribute objects in the array are reused; a new one is made only when the slot
      // is still null.
      attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      element.attributeCount++;
      attr.kind = 0;
      // The value is appended before the name, and both are stored as offset and length. For
      // example, width 100 at buffer length 20 gives valueOffset 20, valueLength 3, nameOffset 23
      // and nameLength 1.
      attr.valueOffset = buf.length();
      buf.append(width);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("w");
      attr.nameLength = buf.length() - attr.nameOffset;
      // Each attribute is written with no prefix and an unknown namespace.
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (hasHeight) {
      attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      element.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      buf.append(height);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("h");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (hasFill) {
      attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      element.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      // The enumeration writes the text for the fillMode code straight into the buffer, and the
      // length is then taken from how far the buffer grew.
      transform.fillModeEnum.unmapEnumeration(buf, fillMode);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("fill");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (hasStroke) {
      attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      element.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
      buf.append(stroke);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("stroke");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (hasExtrusionOk) {
      attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      element.attributeCount++;
      attr.kind = 0;
      attr.valueOffset = buf.length();
      // Written as the text "true" or "false", the same way as stroke.
      buf.append(extrusionOk);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("extrusionOk");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      ShapeStyle copy = (ShapeStyle) super.clone();
      // The copy is detached from the bound cursor until sendEvent binds it again.
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor context) throws IOException {
  }

  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    this.context = context;

    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).handle(state.elementId, state.element, this);
      // Recording the handler on the parse state ties this level to the namespace handler; the
      // default-handler path leaves it unset.
      state.namespaceHandler = handler;
    } else {
      context.eventHandler.startElement(state.element);
    }
  }

  /**
   * Unlike sendEvent, this does not rebind context.
   */
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_main);
    if (handler != null) {
      ((DrawingMainHandler)handler).enterShapeStyle(state.elementId, state.element);
    } else {
      context.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int rule, net.solbero.core.xml.StreamState root) throws IOException {
    // activates the cursor bound by sendEvent, not the one passed in
    this.context.makeActive()
      ;
    // Always reports the reference as unresolved.
    return false;
  }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        // An empty parent element has no children, so 0 ends the walk at once.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
        net.solbero.core.xml.ElementInfo info = context.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (info == null) return 0;
        state.inPreorder = false;
        // The loop repeats until a branch sets a nonnegative group; state changes and
        // invalidElement replacements go round again.
        int group = -1;
        while (group < 0) {
            switch (state.elementState) {
                case 0:
                    // After the sequence ends, only the end marker is accepted (group 0); any
                    // other element goes to invalidElement and is looked at again.
                    if (info != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    } else {
                        group = 0;
                    }
                    break;

                case 10:
                    // States 5 to 10 are each reached only from state 4 after the kind was
                    // matched, so an element is refused here only when it is not qualified. An end
                    // marker here logs a warning, flags the scrub context and returns to state 0.
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2984 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2984,
                            transform.path2DCubicBezierToType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 9:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2983 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2983,
                            transform.path2DQuadBezierToType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 8:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2982 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2982,
                            transform.path2DArcToType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 7:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2981 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2981,
                            transform.path2DLineToType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 6:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2980 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2980,
                            transform.path2DMoveToType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 5:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 2979 && info.qualified) {
                        state.elementState = 3;
                        group = context.setupElement(2979,
                            transform.path2DCloseType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 3:
                    // Case 3 counts the child just accepted, then falls through to choose the
                    // state for the next child. Example with children 2980, 2981 and then the end:
                    // 2980 is accepted in state 6, the next call raises elementIndex to 1 and
                    // picks state 7 for 2981, and the third call picks 0 for an end marker whose
                    // kind is outside 2979 to 2984.
                    state.elementIndex++;
                case 4:
                    // A kind outside 2979 to 2984 gives state 0, which ends the sequence on the
                    // end marker or sends anything else to invalidElement.
                    state.elementState = stateForElementKind(context, info);
                    break;

                case 1:
                    // Case 1 first resets the recovery fields; cases 1 and 2 then save the outer
                    // index in saveCount1 and start counting children from zero.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                    state.saveCount1 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 4;
                    break;

                default:
                    // Any state not listed falls back to 0, where only the end marker is accepted.
                    context.levels[context.elementLevel].elementState = 0;
                    break;

            }
        }
        return group;
    }

    /**
     * Maps child kinds 2979 to 2984 in order onto states 5 to 10 (for example 2982 gives 8), and
     * any other kind onto 0.
     */
    private final int stateForElementKind(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo info) throws IOException {
        switch (info.elementKind) {
            case 2979:
                return 5;
            case 2980:
                return 6;
            case 2981:
                return 7;
            case 2982:
                return 8;
            case 2983:
                return 9;
            case 2984:
                return 10;
            default:
                return 0;
        }
    }
}
