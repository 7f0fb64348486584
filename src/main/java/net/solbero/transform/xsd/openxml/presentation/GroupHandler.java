/*
 * Handles an element that has no attributes of its own and whose children are a required element
 * of kind 2202 followed by an optional element of kind 2185. sendEvent stores the cursor and
 * routes the start to the presentation listener, which is also recorded as the level's namespace
 * handler, or to the cursor's generic handler. bindAttributes and unbind later depend on that
 * stored cursor. moveNextChild runs a state machine kept in the level's ParseState: states 1 to 3
 * expect kind 2202 and move to 4, state 4 takes kind 2185 or skips it, and state 0 waits for the
 * end. Writing always clears the element's attributes.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class GroupHandler implements Cloneable, CursorState {
  /**
   * Passed to getElementAttributeIds and readElementWithMC; the no-argument constructor leaves it
   * null.
   */
  final MsooxPresentationTransform transform;

  public boolean bound;

  public boolean modified;

  /**
   * Set once by ensureHandled and never cleared; a clone copies its current value.
   */
  private boolean handled = false;

  public XmlCursor context;

  public GroupHandler(final MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public GroupHandler() {
    this.transform = null;
  }

  @Override
  public final void readData(final XmlCursor context) throws IOException {
    this.bound = false;
  }

  /**
   * Runs markHandled only on the first call for this instance.
   */
  public final void ensureHandled(final TransformLookup transform)
      throws IOException {
    if (!this.handled) { this.markHandled(transform); }
  }

  private void markHandled(final TransformLookup transform)
      throws IOException {
    this.handled = true;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  public final void bindAttributes() throws IOException {
    // Binding happens once until unbind or readData clears bound, and modified starts again as
    // false.
    if (this.bound) { return; }
    this.bound = true;
    this.modified = false;

    final XmlCursor context = this.context;
    // Uses the cursor stored by sendEvent, so sendEvent must have run first; otherwise context is
    // null.
    this.ensureHandled(context);
    final ElementInfo element = context.getElementAttributeIds(this.transform);
    for(int i = 0; i < element.attributeCount; i++) {
      final ElementInfo.AttributeInfo attribute = element.attributes[i];
      {
        StringBuffer buf = attribute.element.buf;
        final int valueStart = attribute.valueOffset;
        int valueLength = attribute.valueLength;
        final int kind = attribute.kind;
      }
    }

  }

  @Override
  public final void unbind() throws IOException {
    if (!this.bound) { return; }
    this.bound = false;

    final XmlCursor context = this.context;
    final ElementInfo element = context.levels[context.elementLevel].element;

    final ElementInfo attached = context.levels[context.elementLevel].element;

    // The level's buffer is protected before resetAttributes marks the element modified and drops
    // its attributes.
    context.protectBuffer(element.buf);

    this.resetAttributes(context, attached, element);

  }

  @Override
  public final void write(final TransformLookup transform,
      final NamespaceResolver resolver, final XmlNamespace namespace,
      final String name, final ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // Identity comparison decides whether a prefix is needed; if one is, it is appended right
    // after the name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      final String prefix =
          element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    this.resetAttributes(transform, resolver, element);

  }

  public final void resetAttributes(final TransformLookup transform,
      final NamespaceResolver resolver, final ElementInfo element)
      throws IOException {
    element.modified = true;

    // A count of 0 leaves the attribute slots allocated but writes none of them.
    element.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      final GroupHandler c = (GroupHandler)super.clone();
      // Object.clone copies every field shallowly. The copy drops the cursor, so it needs
      // sendEvent again before bindAttributes or unbind.
      c.context = null;
      return c;
    } catch(final CloneNotSupportedException e) {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(final XmlCursor xc) throws IOException {
  }

  @Override
  public final void sendEvent(final XmlCursor context) throws IOException {
    this.context = context;
    final ParseState s = context.levels[context.elementLevel];
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).handleSetBehaviorHandler(s.elementId, s.element, this);
      s.namespaceHandler = listener;
    } else {
      context.eventHandler.startElement(s.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor context) throws IOException {
    final ParseState s = context.levels[context.elementLevel];
    final ElementEventListener listener =
        context.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endSetBehaviorHandler(s.elementId, s.element);
    } else {
      context.eventHandler.endElement(s.element);
    }
  }

  @Override
  public boolean resolveRef(final XmlCursor context, final int refId,
      final StreamState refState) throws IOException {
    final XmlCursor oldContext = this.context;
    this.context = oldContext;
    // Activates the cursor stored by sendEvent, not the one passed in; no reference id is
    // recognised, so the result is false.
    this.context.makeActive();
    switch(refId) {
      default:
        return false;
    }
  }

  @Override
  public final int moveNextChild(final XmlCursor context) throws IOException {
    int elementId = -1;
    final ParseState savedElement = context.levels[context.elementLevel];
    final ParseState origElement = context.levels[context.elementLevel - 1];
    // When the element at level elementLevel - 1 is empty there are no children, so 0 is returned
    // at once.
    if (origElement.element.elementEmpty) { return 0; }

    // The three numbers are passed unchanged to every invalidElement call below; a null read ends
    // the children with 0.
    ElementInfo element = context.readElementWithMC(this.transform, false,
        16619, 16620, 16621);

    if (element == null) { return 0; }
    savedElement.inPreorder = false;
    // Each pass either accepts the element, replaces it with the one invalidElement returns, or
    // changes state and re-examines the same element; state 0 returns 0 at the element's end.
    while (elementId < 0) {
      switch(savedElement.elementState) {
        case 0:
          // State 0 accepts only the end; any further element goes to invalidElement and the
          // returned one is tried next.
          if (element == ElementInfo.NOELEMENT) {
            elementId = 0;
          } else {
            element = context.invalidElement(element, 16619,
                16620, 16621);
          }
          continue;
        case 1:
          // Coming from state 1, the recovery state is set to 2 and the index to 0 before the same
          // checks that states 2 and 3 use.
          savedElement.recoveryState = 2;
          savedElement.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          // State 4 is entered after kind 2202 was set up, so here only the optional kind 2185 may
          // follow.
          if (element.elementKind != 2185) {
            /* Optional element absent: restore the saved index and finish */
            savedElement.elementIndex = savedElement.saveCount2;
            savedElement.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning(
                  "The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            savedElement.elementState = 0;
            continue;
          }
          // A qualified 2185 is set up with tlPoint, and state 0 makes the next call wait for the
          // end.
          if (element.elementKind == 2185) {
            if (element.qualified) {
              savedElement.elementState = 0;
              elementId = context.setupElement(2185,
                  this.transform.tlPoint);
            } else {
              element = context.invalidElement(element, 16619,
                  16620, 16621);
            }
          } else {
            element = context.invalidElement(element, 16619,
                16620, 16621);
          }
          continue;
        default:
          // Any unknown state is treated as state 0.
          context.levels[context.elementLevel].elementState = 0;
          continue;
      }
      // Hitting the end while 2202 is still required logs a warning if a logger exists and sets
      // hasInvalidXML on any scrub context. The state then falls to 0, which returns 0.
      if (element == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning(
              "The element '" + context.getFullPath() + "' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        savedElement.elementState = 0;
        continue;
      }
      if (element.elementKind != 2202) {
        element = context.invalidElement(element, 16619,
            16620, 16621);
        continue;
      }
      // Only a qualified 2202 is accepted: it is set up with commonBehaviorData, and state 4 makes
      // the next call look for 2185. An unqualified one goes to invalidElement.
      if (element.qualified) {
        savedElement.elementState = 4;
        elementId = context.setupElement(2202,
            this.transform.commonBehaviorData);
      } else {
        element = context.invalidElement(element, 16619,
            16620, 16621);
      }
    }
    return elementId;
  }

}
