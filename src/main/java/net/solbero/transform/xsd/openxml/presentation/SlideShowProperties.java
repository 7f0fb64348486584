/*
 * Holds the attributes of one presentation element (a speaker-notes flag, target, title and a
 * relationship id) and serializes them into an element buffer. It also reports the element's start
 * and end to an event handler and walks its child elements with a state machine. write builds the
 * element name and prefix, then calls writeAttributes. unbind re-runs writeAttributes only while
 * pending is set. sendEvent stores the cursor that unbind and resolveRef later read, so it must
 * run before either of them. moveNextChild reads each child, classifies it through nextState and
 * hands accepted children to setupElement with state objects taken from owner.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

public final class SlideShowProperties implements Cloneable, net.solbero.core.xml.CursorState {
  // Attributes ====================================
  public boolean hasShowSpeakerNotes;
  /**
   * Each value field is paired with a has-flag; writeAttributes emits an attribute only when its
   * flag is true, so a value set without its flag is never written.
   */
  public boolean showSpeakerNotes;
  public boolean hasTarget;
  public String target;
  public boolean hasTitle;
  public String title;
  public boolean hasId;
  public String id;

  /**
   * Set by sendEvent and read by unbind and resolveRef, which therefore rely on sendEvent having
   * run; clone clears it.
   */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * Supplies the child state objects passed to setupElement in moveNextChild; it is null when
   * built with the no-argument constructor.
   */
  final MsooxPresentationTransform owner;

  // Constructors ==================================
  public SlideShowProperties() {
    this.owner = null;
  }

  public SlideShowProperties(MsooxPresentationTransform owner) {
    this.owner = owner;
  }

  // Data Management ===============================
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws IOException {
    // Only clears pending; no attribute values are read from the cursor.
    this.pending = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * isModified returns this flag; writeAttributes marks the ElementInfo as modified, not this
   * field.
   */
  public boolean modified;
  /**
   * Gate for unbind: readData and unbind both clear it, so the attributes are re-emitted at most
   * once each time a caller sets it.
   */
  public boolean pending;
  @Override
  public final void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    // Cleared before writing, so a repeated unbind returns early.
    this.pending = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    // Both locals hold the same ElementInfo at the cursor's current level; the second is passed as
    // the namespace scope, so the id prefix is resolved against the element itself.
    net.solbero.core.xml.ElementInfo xxbufferedElement = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    writeAttributes(context, xxbufferedElement, element);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xxscope, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws IOException {
    // Buffer Initialization =================================
    element.reset();
    // The name is appended right after reset, so elementOffset is fixed at 0 and elementLength is
    // the whole buffer length; with the name "showPr" that gives 6, which matches only if reset
    // empties buf.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Identity comparison: an element in the default namespace gets prefixLength 0; otherwise the
    // prefix from mapNamespace is appended after the name and recorded by offset and length.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, xxscope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(context, xxscope, element);
  }

  /**
   * Appends each flagged attribute to the element buffer, value first and then name (and for id a
   * prefix last), recording offsets and lengths in an AttributeInfo slot. attributeCount restarts
   * at 0, so earlier slots are overwritten in the fixed order of the four blocks below.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup context, net.solbero.core.xml.NamespaceResolver xxscope, net.solbero.core.xml.ElementInfo element) throws IOException {
    net.solbero.core.xml.ElementInfo xxelement = element;
    element.modified = true;
    element.attributeCount = 0;
    // Attribute Output ======================================
    if (hasShowSpeakerNotes) {
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      // Slots are created lazily and reused across calls; the attributes array must already hold
      // at least as many entries as flags that are set, up to four.
      if (xxelement.attributes[xxelement.attributeCount] == null) {
        xxelement.attributes[xxelement.attributeCount] = xxelement.newAttribute();
      }
      attribute = xxelement.attributes[xxelement.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final StringBuffer xxbuffer = xxelement.buf;
      // Example: after the name "x" (buffer length 1) with showSpeakerNotes true, "true" gets
      // valueOffset 1 and valueLength 4, then the name gets nameOffset 5 and nameLength 16.
      attribute.valueOffset = xxbuffer.length();
      xxbuffer.append(showSpeakerNotes);
      attribute.valueLength = xxbuffer.length() - attribute.valueOffset;
      attribute.nameOffset = xxbuffer.length();
      xxbuffer.append("showSpeakerNotes");
      attribute.nameLength = xxbuffer.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // Left unprefixed and tagged with unknownNamespace.
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasTarget) {
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      if (xxelement.attributes[xxelement.attributeCount] == null) {
        xxelement.attributes[xxelement.attributeCount] = xxelement.newAttribute();
      }
      attribute = xxelement.attributes[xxelement.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final StringBuffer xxbuffer = xxelement.buf;
      attribute.valueOffset = xxbuffer.length();
      // A null target with hasTarget set still emits the attribute, with valueLength 0; title and
      // id follow the same rule.
      if (target != null) {
        xxbuffer.append(target);
      }
      attribute.valueLength = xxbuffer.length() - attribute.valueOffset;
      attribute.nameOffset = xxbuffer.length();
      xxbuffer.append("target");
      attribute.nameLength = xxbuffer.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasTitle) {
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      if (xxelement.attributes[xxelement.attributeCount] == null) {
        xxelement.attributes[xxelement.attributeCount] = xxelement.newAttribute();
      }
      attribute = xxelement.attributes[xxelement.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final StringBuffer xxbuffer = xxelement.buf;
      attribute.valueOffset = xxbuffer.length();
      if (title != null) {
        xxbuffer.append(title);
      }
      attribute.valueLength = xxbuffer.length() - attribute.valueOffset;
      attribute.nameOffset = xxbuffer.length();
      xxbuffer.append("title");
      attribute.nameLength = xxbuffer.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasId) {
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
      if (xxelement.attributes[xxelement.attributeCount] == null) {
        xxelement.attributes[xxelement.attributeCount] = xxelement.newAttribute();
      }
      attribute = xxelement.attributes[xxelement.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final StringBuffer xxbuffer = xxelement.buf;
      attribute.valueOffset = xxbuffer.length();
      if (id != null) {
        xxbuffer.append(id);
      }
      attribute.valueLength = xxbuffer.length() - attribute.valueOffset;
      attribute.nameOffset = xxbuffer.length();
      xxbuffer.append("id");
      attribute.nameLength = xxbuffer.length() - attribute.nameOffset;
      // id is the only attribute given a namespace; its prefix is resolved through xxscope and
      // appended after the name, so prefixOffset equals nameOffset plus nameLength.
      attribute.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
      String prefix = xxelement.mapNamespace(attribute.namespace, xxscope);
      attribute.prefixOffset = xxbuffer.length();
      xxbuffer.append(prefix);
      attribute.prefixLength = xxbuffer.length() - attribute.prefixOffset;
    }
  }


  // Node Cloning ==================================
  @Override
  public final Object clone() {
    try {
      // Shallow copy: owner and the strings are shared with the original; only context is cleared,
      // so the clone has no cursor until sendEvent sets one.
      SlideShowProperties boundClone = (SlideShowProperties)super.clone();
      boundClone.context = null;
      return boundClone;
    } catch (CloneNotSupportedException e) {
      // Unreachable in practice because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor xxcontext) throws IOException {
    return;
  }

  private boolean dirty = false;

  // Event Output ==================================
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    // Stores the cursor for later unbind and resolveRef, then sends the start of the element at
    // the current level to a registered presentation handler, which also becomes the level's
    // namespaceHandler, or else to the cursor's generic eventHandler.
    this.context = context;
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener event = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (event != null) {
      ((PresentationHandler)event).handleHtmlPublishPropertiesHandler(state.elementId, state.element, this);
      state.namespaceHandler = event;
    } else {
      context.eventHandler.startElement(state.element);
    }
  }
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException {
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    // The handler is looked up again rather than taken from state.namespaceHandler, so the end
    // event reaches the same handler only while that registration is unchanged.
    net.solbero.core.xml.ElementEventListener xxhandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (xxhandler != null) {
      ((PresentationHandler)xxhandler).endHtmlPublishPropertiesHandler(state.elementId, state.element);
    } else {
      context.eventHandler.endElement(state.element);
    }
  }
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int kind, net.solbero.core.xml.StreamState ref) throws IOException {
    // Connect ===============================================
    this.context = this.context;
    // Uses the cursor stored by sendEvent, not the context argument, and always returns false
    // whatever kind and ref are.
    this.context.makeActive();
    return false;
  }

  // Element Government ============================
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException {
    // Parent Information ====================================
    net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
    // If the ElementInfo one level up (elementLevel - 1) is marked empty, the scan returns 0
    // without reading anything.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // The same three numbers are passed unchanged to every invalidElement call below.
    net.solbero.core.xml.ElementInfo element = context.readElementWithMC(owner, false, 16619, 16620, 16621);
    if (element == null) {
      return 0;
    }
    // -1 keeps the loop running; a state leaves it with 0 when the children are done, or with the
    // result of setupElement.
    int returnState = -1;

    state.inPreorder = false;

    // Scan the elements =====================================
    whileScanningElements:
    while (returnState < 0) {
      // States: 1 resets recovery fields and falls into 2 and 3, which classify the child; 4 to 6
      // each accept one element kind, 7 accepts an optional kind 2044, and 0 rejects anything left
      // until the end.
      switch (state.elementState) {
        // Done =================================================
        case 0:
          // In state 0 only the end of the children finishes the scan; any other child goes to
          // invalidElement, whose result is examined on the next pass.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            returnState = 0;
            break whileScanningElements;
          }
          element = context.invalidElement(element, 16619, 16620, 16621);
          break;
          // Initial ==============================================
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        case 2:
        case 3:
          // nextState maps kinds 2277, 2278 and 2279 to states 4, 5 and 6 and every other kind to
          // 7; for example, kind 2278 leads to state 5, which sets it up with owner.indexRange.
          state.elementState = nextState(context, element);
          break;
        // Required ============================================
        case 4:
          // Reaching the end while a specific child is expected logs a warning and flags the scrub
          // context; state 0 then returns 0 on the next pass.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            break;
          }
          // A wrong kind or an unqualified element is rejected and the state stays at 4, so the
          // loop tests the next element against the same expectation.
          if (element.elementKind != 2277) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Check qualification =================================
          if (!element.qualified) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // The state moves to 7 before setupElement, so the scan resumes by looking for the
          // optional trailing element.
          state.elementState = 7;
          returnState = context.setupElement(2277, owner.empty);
          break;
        // Required ============================================
        case 5:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            break;
          }
          if (element.elementKind != 2278) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Check qualification =================================
          if (!element.qualified) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          state.elementState = 7;
          returnState = context.setupElement(2278, owner.indexRange);
          break;
        // Required ============================================
        case 6:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            break;
          }
          if (element.elementKind != 2279) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Check qualification =================================
          if (!element.qualified) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          state.elementState = 7;
          returnState = context.setupElement(2279, owner.customShowId);
          break;
        // Optional trailing element ============================
        case 7:
          // Handle unknown kind =================================
          if (element.elementKind != 2044) {
            // A child of any kind other than 2044 ends the optional part: elementIndex is restored
            // from saveCount2, and state 0 then decides whether to finish or reject it.
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) {
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            }
            if (context.hasScrubContext()) {
              context.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            break;
          }
          if (element.elementKind != 2044) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Check qualification =================================
          if (!element.qualified) {
            element = context.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Nothing may follow the trailing element, so the state returns to 0 before it is set
          // up.
          state.elementState = 0;
          returnState = context.setupElement(2044, owner.extensionList);
          break;
        default:
          // Any unrecognized state value is reset to 0 and the loop continues.
          context.levels[context.elementLevel].elementState = 0;
          break;
      }
    }
    return returnState;
  }
  /**
   * A pure mapping from element kind to the next state; the context argument is not used.
   */
  private int nextState(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo element) throws IOException {
    switch (element.elementKind){
    case 2277:
      return 4;
    case 2278:
      return 5;
    case 2279:
      return 6;
    default:
      return 7;
    }
  }
}
