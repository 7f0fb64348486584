/*
 * Holds the parse and write state for one drawing-main element whose children are a required 3036
 * element, an optional 3037 element and then one or more 3156 elements, all checked in order by
 * the state machine in moveNextChild. write puts the element name and any namespace prefix into
 * the element's buffer; writeAttributes adds no attributes. sendEvent binds the cursor that unbind
 * and resolveRef later read, so it must run before either of them. Start and end events go to the
 * handler registered for the namespace, or else to the cursor's default event handler.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

@SuppressWarnings("unused")
public final class ShapeChildList implements Cloneable, net.solbero.core.xml.CursorState {
  @SuppressWarnings("unused")
  final DrawingMainTransform transform;

  public ShapeChildList(DrawingMainTransform transform) {
    this.transform = transform;
  }

  public ShapeChildList() {
    transform = null;
  }

  /**
   * unbind does its work only while this is true; readData and unbind both clear it.
   */
  public boolean pending;

  public boolean modified;

  private boolean ready = false;

  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    // Clearing pending before writing means a second call returns at once instead of writing the
    // attributes again.
    if (!pending) return;
    pending = false;
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo info = context.levels[context.elementLevel].element;
    // The element's buffer is passed to protectBuffer before writeAttributes resets the attribute
    // count and changes the element.
    context.protectBuffer(element.buf);

    writeAttributes(context, info, element)
      ;
  }

  /**
   * Set only by sendEvent and cleared in clones; unbind and resolveRef read this field rather than
   * any cursor passed to them.
   */
  public net.solbero.core.xml.XmlCursor context;

  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
                         net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element)
    throws IOException {
    element.reset();
    // The name is recorded as starting at offset 0 and the prefix goes after it. For example, name
    // "sp" with prefix "a" gives elementLength 2, prefixOffset 2 and prefixLength 1 if reset
    // leaves the buffer empty.
    element.elementOffset = 0;
    StringBuffer buf = element.buf;
      buf.append(elementName);

    element.elementLength = buf.length();
    element.elementNamespace = elementNamespace;
    // A namespace identical to the element's default namespace gets no prefix, so prefixLength 0
    // marks it as unprefixed.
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
    // Marks the element changed and clears its attribute count; nothing else is written.
    element.attributeCount = 0;
  }

  public final Object clone() {
    try {
      ShapeChildList copy = (ShapeChildList) super.clone();
      // The copy is detached from the cursor so that it cannot act on the original's bound parse
      // position until sendEvent binds it again.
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
      ((DrawingMainHandler)handler).enterShapeChildList(state.elementId, state.element);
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
        // An empty parent element has no children to read, so 0 ends the walk at once.
        if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
        net.solbero.core.xml.ElementInfo info = context.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (info == null) return 0;
        state.inPreorder = false;
        // The loop repeats until a branch sets a nonnegative group; state changes and
        // invalidElement replacements only go round again with the new state or element.
        int group = -1;
        while (group < 0) {
            switch (state.elementState) {
                case 0:
                    // Once all children are accounted for, only the end marker is accepted (group
                    // 0); any further element goes to invalidElement and is looked at again.
                    if (info != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    } else {
                        group = 0;
                    }
                    break;

                case 6:
                    state.elementIndex++;
                // Case 6 counts the paragraph just accepted and falls through to case 7. Example:
                // after one 3156 the next call makes elementIndex 1, and a following end marker or
                // other kind restores the saved index and moves to state 0.
                case 7:
                    if (state.elementIndex >= 1 && info.elementKind != 3156) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                    } else if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 3156 && info.qualified) {
                        state.elementState = 6;
                        group = context.setupElement(3156,
                            transform.textParagraphType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                // Saves the outer index in saveCount2 and counts 3156 elements from zero, so the
                // first 3156 is required: at index 0 the end marker only logs a warning.
                case 5:
                    state.saveCount2 = state.elementIndex;
                    state.elementIndex = 0;
                    state.elementState = 7;
                    break;

                case 4:
                    // Any kind other than 3037 skips the optional element and leaves it for state
                    // 5 to handle.
                    if (info.elementKind != 3037) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 5;
                    } else if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 3037 && info.qualified) {
                        state.elementState = 5;
                        group = context.setupElement(3037,
                            transform.textListStyleType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                case 1:
                    // Case 1 first resets the recovery fields; cases 1 to 3 then require a
                    // qualified 3036 as the first child.
                    state.recoveryState = 2;
                    state.recoveryIndex = 0;
                case 2:
                case 3:
                    if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        state.elementState = 0;
                    } else if (info.elementKind == 3036 && info.qualified) {
                        state.elementState = 4;
                        group = context.setupElement(3036,
                            transform.textBodyPropertiesType);
                    } else {
                        info = context.invalidElement(info, 9275, 9276, 9277);
                    }
                    break;

                default:
                    // Any state not listed falls back to 0, where only the end marker is accepted.
                    context.levels[context.elementLevel].elementState = 0;
                    break;

            }
        }
        return group;
    }

}
