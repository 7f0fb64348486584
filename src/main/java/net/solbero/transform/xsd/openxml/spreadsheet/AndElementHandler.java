/*
 * Builds and rewrites a spreadsheet element whose only attribute is an optional boolean "and", and
 * walks that element's children. sendEvent saves the cursor and hands this handler to a registered
 * spreadsheet listener, or sends a plain start event if there is none. While pending is set,
 * unbind uses that saved cursor to rewrite the current element's attributes from value and hasAnd,
 * and write builds a whole element the same way. moveNextChild runs a per-level state machine that
 * accepts at most two children of kind 2019 and sends anything else to error recovery.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
	Handler for an element with an optional and attribute.
*/
public final class AndElementHandler implements Cloneable, CursorState {

  /**
   * Passed to readElementWithMC, and its customFilter goes to setupElement for each accepted
   * child; it is null when the no-argument constructor is used.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * unbind does anything only while pending is true, and both readData and unbind clear it;
   * modified is only returned by isModified here.
   */
  public boolean pending, modified;
  private boolean ready = false;

  public AndElementHandler(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public AndElementHandler() {
    this.transform = null;
  }

  /**
   * Written as the text of the and attribute, but only when hasAnd is true; otherwise
   * writeAndAttribute leaves the element with no attributes at all.
   */
  public boolean value;
  public boolean hasAnd;

  /**
   * Reads nothing from the cursor; it only clears pending, so a later unbind does nothing.
   */
  public final void readData(final XmlCursor context) throws java.io.IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Works on the cursor stored by sendEvent, so sendEvent must have run first; the element's
   * buffer is protected before new attribute text is appended to it.
   */
  final public void unbind() throws java.io.IOException {
    if (!pending) return;
    pending = false;
    final XmlCursor context = this.context;
    final ElementInfo oldElement = context.levels[context.elementLevel].element;
    final ElementInfo element = context.levels[context.elementLevel].element; // overwrite with new element

    // ************* new element
    context.protectBuffer(oldElement.buf);

    // ************** copy attributes
    writeAndAttribute(context, element, oldElement);
    // end copy attributes
  }

  public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws java.io.IOException {
    // ************* make new element
    element.reset();

    // elementLength is the buffer length after the name is appended, which equals the name's
    // length when reset leaves the buffer empty.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // The prefix text goes after the name in the same buffer, e.g. name "c" then prefix "x" gives
    // elementOffset 0, elementLength 1, prefixOffset 1, prefixLength 1; the default namespace gets
    // no prefix.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      final String qPrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(qPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // **************** attributes
    writeAndAttribute(lookup, resolver, element);

  }

  public final void writeAndAttribute(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws java.io.IOException {
    StringBuffer buf;

    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    // Setting the count to zero drops any attributes the element had; slot 0 is then refilled only
    // when hasAnd is set, and its AttributeInfo is created once and reused.
    element.attributeCount = 0;
    // write the and attribute
    if (hasAnd) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount ++];
      attribute.kind = 0;

      buf = element.buf;
      // Value text comes before the name text, e.g. with buf length 10 and value true: valueOffset
      // 10, valueLength 4, nameOffset 14, nameLength 3.
      attribute.valueOffset = buf.length();
      buf.append(value);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      attribute.nameOffset = buf.length();
      buf.append("and");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      // no prefix
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy whose context is cleared, so the copy's unbind and resolveRef cannot use a cursor
   * until its own sendEvent stores one.
   */
  public final Object clone() {
    AndElementHandler copy;
    try {
      copy = (AndElementHandler)super.clone();
      copy.context = null;
    } catch (final CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
    return copy;
  }

  public void setVariables(final XmlCursor context) throws java.io.IOException {
  }

  public XmlCursor context;

  final public void sendEvent(final XmlCursor context) throws java.io.IOException {
    this.context = context;
    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
      // Stores the listener on the level; the fallback path sends the generic start event and
      // leaves namespaceHandler as it is.
      level.namespaceHandler = eventHandler;
    } else
      context.eventHandler.startElement(level.element);
  }

  final public void sendEndEvent(final XmlCursor context) throws java.io.IOException {
    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      ((SpreadsheetEventHandler)eventHandler).endAndElementHandler(level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  // **** Methods for reference loading

  public boolean resolveRef(final XmlCursor context, final int refCode, final StreamState stream) throws java.io.IOException {
    // reactivates the cursor stored by sendEvent, not the one passed in
    this.context.makeActive();
    return false;
  }

  //*******

  public final int moveNextChild(final XmlCursor context) throws java.io.IOException {
    // Stays negative until a state sets an outcome, so the loop keeps reclassifying the current
    // child until it returns 0 (no more children) or the value from setupElement.
    int result = -1;
    final ParseState level = context.levels[context.elementLevel];
    ElementInfo name;

    // When the element on the level below is marked empty there is nothing to read, so this
    // returns 0 before touching the stream.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) return 0;
    name = context.readElementWithMC(transform, /* inGroup */ false, 17612, 17613, 17614);
    if (name == null) return 0;
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState) {
        case 0 : // minOccurs> 0 or recursive choice
          if (name == ElementInfo.NOELEMENT) {
            result = 0;
            continue;
          }
          // error recovery
          name = context.invalidElement(name, 17612, 17613, 17614);

          continue;

        // States 1 to 3 start a new run: the outer index is saved in saveCount2 and counting
        // restarts at 0 in state 5; state 1 also sets the recovery fields.
        case 1 :
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          continue;
        case 2 : // minOccurs <= 0
        case 3 :
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          continue;

        case 4 :
          /* @maxOccurs == 2 */
          if (level.elementIndex == /* [@maxOccurs > 1] */(2 - 1)) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          level.elementIndex++;
        case 5 :
          // Once at least one kind-2019 child has been taken, a different element ends the run
          // instead of being an error; state 0 then handles it.
          if ((level.elementIndex >= 1) && (name.elementKind != 2019)) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          /* @maxOccurs == 2@minOccurs > 0 */
          if (name == ElementInfo.NOELEMENT) {
            // Reached only when no child was read yet, since index 0 is required; after logging,
            // state 0 sees the same NOELEMENT and returns 0.
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (name.elementKind != 2019) {
            // error recovery
            name = context.invalidElement(name, 17612, 17613, 17614);
            continue;
          }
          if (!name.qualified) {
            // error recovery
            name = context.invalidElement(name, 17612, 17613, 17614);
            continue;
          }
          // Marking state 4 makes the next call count this child before checking the next one.
          level.elementState = 4;
          result = context.setupElement(2019, transform.customFilter);
          continue;
      }
      // Any state not listed falls back to state 0 and is checked again.
      level.elementState = 0;
    }
    return result;
  }

}
