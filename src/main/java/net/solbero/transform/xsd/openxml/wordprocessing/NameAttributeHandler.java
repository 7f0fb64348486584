/*
 * Handles an element that carries one name attribute in the wordprocessing namespace and whose
 * children are read in a fixed order of optional kinds. write and unbind rebuild the element in
 * its own buffer: name, optional prefix, then the attribute's value, name and prefix, each kept as
 * offset and length. sendEvent stores the cursor that unbind and resolveRef later rely on, and
 * routes start and end events to a registered wordprocessing listener or the generic one.
 * moveNextChild is a state machine over currentLevel.elementState: each call reads one child,
 * matches it against the remaining slots, and sets it up with the type object the transform holds
 * for that slot.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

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

public final class NameAttributeHandler implements Cloneable, CursorState {
  /**
   * Supplies the type objects that moveNextChild hands to setupElement; it is null when the
   * no-argument constructor is used.
   */
  final MsooxWordProcessingTransform transform;
  private boolean active = false;
  /**
   * Cursor saved by sendEvent and used by unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;
  /**
   * Written as the value of the name attribute; null writes an empty value.
   */
  public String nameValue;
  public boolean modified;
  public boolean pendingUnbind;

  public NameAttributeHandler(MsooxWordProcessingTransform handler) {
    super();
    
    transform = handler;
  }

  public NameAttributeHandler() {
    super();
    transform = null;
  }

  @Override
  public final void readData(XmlCursor context) throws IOException {
    // Only clears a pending rewrite; the attribute value is not read here.
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Works only after pendingUnbind was set and sendEvent has stored context.
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor context = this.context;
    // attrParent and element both refer to the current level's element, so the attribute is
    // rebuilt inside the same element whose buffer is protected.
    ElementInfo attrParent = context.levels[context.elementLevel].element;
    ElementInfo element = context.levels[context.elementLevel].element;
    context.protectBuffer(attrParent.buf);
    writeNameAttribute(context, element, attrParent);
  }

  @Override
  public final void write(TransformLookup transform, NamespaceResolver namespaceResolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A prefix is written only when the namespace differs from the element's default; otherwise
    // prefixLength 0 marks an unprefixed name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // The attribute is appended after the element name and prefix in the same buffer.
    writeNameAttribute(transform, namespaceResolver, element);
  }

  public final void writeNameAttribute(TransformLookup transform, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
    ElementInfo.AttributeInfo attribute;
    element.modified = true;
    String prefix = null;
    // attributeCount is reset to 0, so earlier attributes are dropped and slot 0 is reused; its
    // object is created only on first use.
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    attribute.kind = 0;
    StringBuffer buf = element.buf;
    // Value, name and prefix go into buf in that order: with buf length 10 and nameValue "Arial",
    // the value is at 10 with length 5, the name at 15 with length 4, and the prefix starts at 19.
    attribute.valueOffset = buf.length();
    if (nameValue != null) {
      buf.append(nameValue);
    }
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append("name");
    attribute.nameLength = buf.length() - attribute.nameOffset;
    // prefix is still null here, so the prefix is always taken from the resolver's mapping for the
    // wordprocessing namespace.
    if (prefix == null) {
      prefix = namespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attribute.prefixOffset = buf.length();
    buf.append(prefix);
    attribute.prefixLength = buf.length() - attribute.prefixOffset;
    attribute.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone gives a shallow copy; context is set to null so the copy does not use the
      // original's cursor until its own sendEvent runs.
      NameAttributeHandler obj = (NameAttributeHandler)super.clone();
      obj.context = null;
      return obj;
    }
    catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so Object.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor context) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState currentLevel = context.levels[context.elementLevel];
    ElementInfo element = currentLevel.element;
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered wordprocessing listener handles the element and is also recorded as the level's
    // namespaceHandler; otherwise only a generic startElement is sent, with no text event.
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).handle(currentLevel.elementId, element, this);
      currentLevel.namespaceHandler = eventHandler;
    }
    else {
      context.eventHandler.startElement(element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor context) throws IOException {
    ParseState currentLevel = context.levels[context.elementLevel];
    ElementInfo element = currentLevel.element;
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (eventHandler != null) {
      ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).afterNameAttributeHandler(currentLevel.elementId, element);
    }
    else {
      context.eventHandler.endElement(element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor context, int skipLevels, StreamState cookie) throws IOException {
    // Ignores its parameters and reactivates the cursor stored by sendEvent. sendEvent must have
    // run first, because a null context makes makeActive throw NullPointerException. It always
    // returns false.
    XmlCursor savedContext = this.context;
    boolean canInterrupt = false;
    this.context = savedContext;
    this.context.makeActive();
    return canInterrupt;
  }

  @Override
  public final int moveNextChild(XmlCursor context) throws IOException {
    ElementInfo elem;
    int result = -1;
    // currentLevel holds this element's state; the parent is one level up.
    ParseState currentLevel = context.levels[context.elementLevel];
    ElementInfo parentElement = context.levels[context.elementLevel - 1].element;
    // An empty parent has no children to read, so the scan ends at once with 0.
    if (parentElement.elementEmpty) {
      return 0;
    }
    // Reads the next child. The same three numbers are passed to every invalidElement call, and a
    // null result ends the scan with 0.
    elem = context.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (elem == null) {
      return 0;
    }
    currentLevel.inPreorder = false;
    // Each state accepts one optional child kind, then moves on to the next one in the sequence.
    while (result < 0) {
    switch (currentLevel.elementState) {
    // State 0 means every slot has been passed. NOELEMENT ends the scan with 0, and any other
    // element is reported invalid, after which its replacement is checked in state 0 again.
    case 0: 
      if (elem == ElementInfo.NOELEMENT) {
        return 0;
      }
      elem = context.invalidElement(elem, 33457, 33458, 33459);
      continue;
    // State 1 sets the recovery fields and then falls through into the same check as states 2 and
    // 3.
    case 1: 
      currentLevel.recoveryState = 2;
      currentLevel.recoveryIndex = 0;
    case 2: 
    case 3: 
      // A different kind skips this optional slot: elementIndex is restored from saveCount2 and
      // the same element is tried in the next state. For example, in state 2 a kind-3359 element
      // passes states 2 and 4 and is set up in state 5.
      if (elem.elementKind != 3357) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 4;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3357) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        // The state moves on before setupElement, so the next call resumes at the following slot.
        // A non-negative result ends the loop and is returned.
        currentLevel.elementState = 4;
        result = context.setupElement(3357, transform.stringType);
      }
      continue;
    // States 4 to 13 repeat this pattern for kinds 3358 to 3367, each set up with its own type
    // from transform; kinds 3364 to 3367 all use fontRelType.
    case 4: 
      if (elem.elementKind != 3358) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 5;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3358) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 5;
        result = context.setupElement(3358, transform.panoseType);
      }
      continue;
    case 5: 
      if (elem.elementKind != 3359) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 6;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3359) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 6;
        result = context.setupElement(3359, transform.charsetType);
      }
      continue;
    case 6: 
      if (elem.elementKind != 3360) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 7;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3360) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 7;
        result = context.setupElement(3360, transform.fontFamilyType);
      }
      continue;
    case 7: 
      if (elem.elementKind != 3361) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 8;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3361) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 8;
        result = context.setupElement(3361, transform.onOffState);
      }
      continue;
    case 8: 
      if (elem.elementKind != 3362) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 9;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3362) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 9;
        result = context.setupElement(3362, transform.pitchType);
      }
      continue;
    case 9: 
      if (elem.elementKind != 3363) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 10;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3363) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 10;
        result = context.setupElement(3363, transform.fontSigType);
      }
      continue;
    case 10: 
      if (elem.elementKind != 3364) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 11;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3364) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 11;
        result = context.setupElement(3364, transform.fontRelType);
      }
      continue;
    case 11: 
      if (elem.elementKind != 3365) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 12;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3365) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 12;
        result = context.setupElement(3365, transform.fontRelType);
      }
      continue;
    case 12: 
      if (elem.elementKind != 3366) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 13;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3366) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 13;
        result = context.setupElement(3366, transform.fontRelType);
      }
      continue;
    case 13: 
      // After the last slot the state goes back to 0, so any later sibling is reported invalid on
      // the next pass.
      if (elem.elementKind != 3367) {
        currentLevel.elementIndex = currentLevel.saveCount2;
        currentLevel.elementState = 0;
      }
      else if (elem == ElementInfo.NOELEMENT) {
        if (context.hasLogger()) {
          context.getLogger().logWarning("The element \'" + context.getFullPath() + "\' ended invalidly");
        }
        if (context.hasScrubContext()) {
          context.getScrubContext().hasInvalidXML = true;
        }
        currentLevel.elementState = 0;
      }
      else if (elem.elementKind != 3367) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else if (!elem.qualified) {
        elem = context.invalidElement(elem, 33457, 33458, 33459);
      }
      else {
        currentLevel.elementState = 0;
        result = context.setupElement(3367, transform.fontRelType);
      }
      continue;
    default: 
      // An unknown state is reset to 0 and the loop runs again, so the current element is then
      // handled by state 0.
      context.levels[context.elementLevel].elementState = 0;
    }
    }
    // Only a non-negative setupElement result leaves the loop. A negative one keeps the same
    // element, which is then tried against the later slots in the advanced state.
    return result;
  }
}
