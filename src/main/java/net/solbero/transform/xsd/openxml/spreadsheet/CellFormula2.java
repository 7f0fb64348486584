/*
 * Holds the attribute values of one spreadsheet element and carries them between the cursor-driven
 * parser and the element buffer used for output. During parsing, sendEvent records the cursor and
 * passes the element and this object to a registered spreadsheet event handler, or to the cursor's
 * generic handler when none is registered; sendEndEvent closes the element the same way.
 * moveNextChild runs a small state machine kept in ParseState.elementState to walk a repeating run
 * of child elements. When pending is set, unbind rewrites the current element's attributes from
 * the fields, and write builds a fresh element from scratch. The v attribute is written every
 * time, while u, f, c and cp are written only when their has-flags are set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

/**
 * Implements Cloneable so that a parsed state can be copied, and clone clears the copied cursor
 * reference.
 */
public final class CellFormula2 implements CursorState, Cloneable {

  //
  // transform
  //
  final MsooxSpreadsheetTransform transform;

  //
  // State
  //
    public boolean hasValue = false;
    /**
     * Boolean values are appended through StringBuffer.append(boolean), so their attribute text is
     * "true" or "false".
     */
    public boolean unit = false;
    public boolean hasUnit = false;
    public boolean formula = false;
    public boolean hasFormula = false;
    public java.lang.String category = null;
    public boolean hasCategory = false;
    public long columnPosition = 0;
    public boolean hasColumnPosition = false;

  /**
   * Cleared by readData and by unbind; unbind writes nothing unless this is true.
   */
  public boolean pending = false;

  /**
   * Only read by isModified; nothing in this class sets it.
   */
  public boolean modified = false;

  private boolean ready = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before either of
   * them.
   */
  public XmlCursor context;

  //
  // Setup, cloning, reuse
  //
  public CellFormula2(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public CellFormula2() {
    this.transform = null;
  }

  /**
   * Clears pending and reads no content; the attribute fields are left as they are.
   */
  public final void readData(XmlCursor c)
    throws IOException {
        pending = false;
    }

  public boolean isModified() {
    return modified;
  }

  /**
   * Clears pending before writing, so a second call without a new pending flag returns at once.
   */
  public final void unbind()
    throws IOException {
    //
    // Nothing pending - nothing to write
    //
    if(!pending)
      return;
    pending = false;

    //
    // Write the data out
    //
    XmlCursor c = context;

    //
    // Get the current element
    //
    ElementInfo element = c.levels[c.elementLevel].element;
    // element and oldElement refer to the same ElementInfo at the cursor's current level.
    ElementInfo oldElement = c.levels[c.elementLevel].element;
    // Called before any attribute text is appended to element.buf.
    c.protectBuffer(element.buf);
    //
    // Write the attribute text
    //
    writeAttributes(c, oldElement, element);
  }

  /**
   * Resets the element and places the local name at offset 0, so elementLength equals the name
   * length; for example, a two-character name gives elementLength 2.
   */
  public final void write(TransformLookup lu,
    NamespaceResolver nsRes,
    XmlNamespace elementNamespace,
    String elementLocalName, ElementInfo element)
    throws IOException {

    //
    // Start filling out the element
    //
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    //
    // If we can't use the default prefix, create one.
    //
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsRes);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    //
    // Write attributes
    //
    writeAttributes(lu, nsRes, element);
  }

  /**
   * Each attribute is stored as offset and length spans into element.buf, with its value appended
   * before its name. attributeCount restarts at 0, so earlier slots are overwritten and only null
   * slots are allocated. The attributes are emitted in the order v, u, f, c, cp, so up to five
   * slots are used.
   */
  public final void writeAttributes(TransformLookup lu,
    NamespaceResolver nsRes,
    ElementInfo element)
    throws IOException {
    // Writing attributes always marks the element modified.
    element.modified = true;
    ElementInfo.AttributeInfo attribute = null;

    //
    // Attributes
    //
    element.attributeCount = 0;
      {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // If valueOffset is 10, "true" makes valueLength 4 and "false" makes it 5.
      buf.append(hasValue);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("v");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
      }
    if (hasUnit) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(unit);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("u");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
    if (hasFormula) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      buf.append(formula);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("f");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
    if (hasCategory) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // A null category leaves an empty value with valueLength 0, while the name "c" is still
      // written.
      if (category != null)
      buf.append(category);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("c");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
    if (hasColumnPosition) {
        if (element.attributes[element.attributeCount] == null)
          element.attributes[element.attributeCount] = element.newAttribute();
        attribute =
          element.attributes[element.attributeCount];
        element.attributeCount++;
        attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // The long is appended in decimal, so a columnPosition of 12 gives the value "12" with
      // length 2.
      buf.append(columnPosition);
      attribute.valueLength =
        buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("cp");
      attribute.nameLength =
        buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =
        XmlNamespace.unknownNamespace;
    }
  }

  //
  // Clone support
  //
  public final Object clone() {
    try {
      CellFormula2 clone =
        (CellFormula2)super.clone();
      clone.context = null;
      return clone;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  //
  // Event support
  //
  public void setVariables(XmlCursor c) throws IOException {
  }

  public final void sendEvent(XmlCursor c) throws IOException {
    // Stored for later use by unbind and resolveRef.
    this.context = c;
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener el =
      c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).handle(ps.elementId, ps.element, this);
      // Records the handler on the parse level only when the spreadsheet handler is used.
      ps.namespaceHandler = el;
    } else {
      c.eventHandler.startElement(ps.element);
    }
  }

  public final void sendEndEvent(XmlCursor c) throws IOException {
    ParseState ps = c.levels[c.elementLevel];
    ElementEventListener el =
      c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if(el != null) {
      ((SpreadsheetEventHandler)el).endCellFormula2(ps.elementId, ps.element);
    } else {
      c.eventHandler.endElement(ps.element);
    }
  }

  /**
   * Ignores its arguments, reactivates the cursor saved in context and always returns false;
   * context must already be set by sendEvent.
   */
  public boolean resolveRef(XmlCursor c, int r, StreamState ss)
    throws IOException {
    XmlCursor current = context;
    boolean orig = false;
    context = current;
    context.makeActive();
    return orig;
  }

  /**
   * Returns 0 when this level is finished, or the result of setupElement for a matched child. An
   * empty parent element, or a null from readElementWithMC, ends the level at once.
   */
  public final int moveNextChild(XmlCursor c)
    throws IOException {
    int retval = -1;
    ParseState ps = c.levels[c.elementLevel];
    ParseState hid =
      c.levels[c.elementLevel - 1];
    // If we're simple, we can't have any children
    if(hid.element.elementEmpty)
      return 0;
    ElementInfo e =
      c.readElementWithMC(transform, false,
        17612,
        17613,
        17614);
    if(e == null)
      return 0;
    ps.inPreorder = false;
mainloop:
    while(retval < 0) {
      // Example: in state 1 with a qualified child of kind 2249 and elementIndex 3, the break
      // saves 3 in saveCount2, sets elementIndex to 0 and enters state 5. State 5 then moves to
      // state 4 and calls setupElement. On the next call, state 4 raises elementIndex to 1; a
      // following non-matching element restores elementIndex to 3 and returns to state 0.
      switch(ps.elementState) {
        //
        // Start out by seeing what we have to start with.
        //
        case 0: // initial identification
          //
          // Only the end is valid here
          //
          if(e != ElementInfo.NOELEMENT) {
            // invalidElement returns the element to examine next, and the loop re-checks it in the
            // same state.
            e = c.invalidElement(e,
              17612,
              17613,
              17614);
            continue mainloop;
          }
          //
          // We detected the end - we're done
          //
          retval = 0;
          continue mainloop;
        // States 1, 2 and 3 break out of the switch into the code after it, which starts a
        // repeating run.
        case 1:
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
            break;
        case 2:
        case 3:
            break;
        // Falls through into state 5 without a break, so each matched repeat is counted before the
        // next element is checked.
        case 4:
            ps.elementIndex++;
        case 5:
          //
          // We are processing a repeating run of
          // elements.
          //
          if(e.elementKind != 2249)
          {
            // A non-matching element ends the run: the saved index is restored, and the same
            // element is examined again in state 0.
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 0;
            continue mainloop;
          }
          //
          // This is an end element
          //
          if(e == ElementInfo.NOELEMENT) {
            //
            // Ended invalidly - log it and start over
            //
            if (c.hasLogger())
              c.getLogger().logWarning((("The element '" + c.getFullPath()) + "' ended invalidly"));
            if (c.hasScrubContext())
              c.getScrubContext().hasInvalidXML = true;
            ps.elementState = 0;
            continue mainloop;
          }
          //
          // If we're not at the start element, we have
          // a problem
          //
          if(e.elementKind != 2249) {
            e = c.invalidElement(e,
              17612,
              17613,
              17614);
            continue mainloop;
          }
          //
          // If this element is not qualified, it's a problem
          //
          if(!e.qualified) {
            e = c.invalidElement(e,
              17612,
              17613,
              17614);
            continue mainloop;
          }
          //
          // It matches the base - so we set it up
          //
          ps.elementState = 4;
          retval = c.setupElement(2249, transform.xType);
          continue mainloop;
        default:
          // Any unrecognised state is reset to 0 and the current element is examined again.
          c.levels[c.elementLevel].elementState = 0;
          continue mainloop;
      }
      //
      // Start a repeating run of elements
      //
      ps.saveCount2 = ps.elementIndex;
      ps.elementIndex = 0;
      ps.elementState = 5;
    }
    //
    // Returns a repeating element
    //
    return retval;
  }

  }
