/*
 * Builds and rewrites a spreadsheet element whose only attribute is an optional numeric count, and
 * walks that element's children. sendEvent saves the cursor and passes this handler to a
 * registered spreadsheet listener, or sends a generic start event if there is none. While pending
 * is set, unbind rewrites the current element's attributes from count and hasCount, and write
 * builds a new element the same way. moveNextChild accepts any number of children of kind 2123 in
 * a row and sends other elements to error recovery.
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
	Handler for an element with an optional count attribute.
*/
public final class CountElementHandler3 implements Cloneable, CursorState {

  /**
   * Given to readElementWithMC; its sheetPart02 is passed to setupElement for each accepted child;
   * it is null when the no-argument constructor is used.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * unbind does something only while pending is true; readData and unbind both clear it.
   */
  public boolean pending, modified;
  private boolean ready = false;

  public CountElementHandler3(final MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public CountElementHandler3() {
    this.transform = null;
  }

  /**
   * Written in decimal as the count attribute only when hasCount is true.
   */
  public long count;
  public boolean hasCount;

  final public void readData(final XmlCursor context) throws java.io.IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Needs the cursor saved by sendEvent; protectBuffer runs before the attribute text is appended
   * to the current element's buffer.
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
    writeCountAttribute(context, element, oldElement);
    // end copy attributes
  }

  public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws java.io.IOException {

    // ************* make new element
    element.reset();

    element.elementOffset = 0;
    element.buf.append(name);
    // The name is appended first and its length taken from the buffer, so it sits at offset 0 when
    // reset leaves the buffer empty; a prefix, if any, follows it.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      final String qPrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(qPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // **************** attributes
      writeCountAttribute(lookup, resolver, element);
  }

  public final void writeCountAttribute(final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws java.io.IOException {
    StringBuffer buf;

    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;
    // Any earlier attributes are dropped; without hasCount the element ends up with none.
    element.attributeCount = 0;
    // write the count attribute
    if (hasCount) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount ++];
      attribute.kind = 0;

      buf = element.buf;
      // The number is appended before the name, e.g. buf length 5 and count 42: valueOffset 5,
      // valueLength 2, nameOffset 7, nameLength 5.
      attribute.valueOffset = buf.length();
      buf.append(count);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      attribute.nameOffset = buf.length();
      buf.append("count");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      // no prefix
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * The copy keeps the field values but not the cursor, so it needs its own sendEvent before
   * unbind or resolveRef can work.
   */
  public final Object clone() {
    CountElementHandler3 copy;
    try {
      copy = (CountElementHandler3)super.clone();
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
      // Recorded only on the listener path; without a listener the generic start event is sent
      // instead.
      level.namespaceHandler = eventHandler;
    } else
      context.eventHandler.startElement(level.element);
  }

  final public void sendEndEvent(final XmlCursor context) throws java.io.IOException {

    final ParseState level = context.levels[context.elementLevel];
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      ((SpreadsheetEventHandler)eventHandler).endCountElementHandler3(level.elementId, level.element);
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
    // The loop runs until a state sets this to 0 or to the value from setupElement.
    int result = -1;
    final ParseState level = context.levels[context.elementLevel];
    ElementInfo name;

    // An empty element on the level below means no children, so 0 comes back without reading.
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

        // Entering a run saves the outer elementIndex in saveCount2 and counts from 0 in state 5;
        // state 1 also sets the recovery fields.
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
          // There is no upper limit here: each call after an accepted child raises the index and
          // falls through to state 5, so any number of kind-2123 children in a row are taken.
          level.elementIndex++;
        case 5 :
          // After the first match, a different element or the end closes the run: the saved index
          // comes back and state 0 decides.
          if ((level.elementIndex >= 1) && (name.elementKind != 2123)) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          /* minOccurs > 0 */
          if (name == ElementInfo.NOELEMENT) {
            if (context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (name.elementKind != 2123) {
            // error recovery
            name = context.invalidElement(name, 17612, 17613, 17614);
            continue;
          }
          // A matching kind that is not namespace-qualified also goes to recovery.
          if (!name.qualified) {
            // error recovery
            name = context.invalidElement(name, 17612, 17613, 17614);
            continue;
          }
          level.elementState = 4;
          result = context.setupElement(2123, transform.sheetPart02);
          continue;
      }
      // Unknown states fall back to 0.
      level.elementState = 0;
    }
    return result;
  }
}
