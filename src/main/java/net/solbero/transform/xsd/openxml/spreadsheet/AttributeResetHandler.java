/*
 * Handles one spreadsheet element whose only accepted children are qualified elements of kind
 * 3547, as a cursor state driven by XmlCursor. sendEvent stores the cursor in context and sends
 * the start event to the spreadsheet-namespace listener if one is registered, which then stays as
 * the level's namespace handler; otherwise it goes to the cursor's generic event handler.
 * sendEndEvent routes the end event the same way. moveNextChild walks the children with a state
 * machine kept in the level's ParseState and hands each accepted child to the parent transform's
 * repeated-child handler. write rebuilds the element name and prefix in the ElementInfo buffer and
 * clears its attributes, and unbind clears the attributes of the current element only while
 * contentPending is set.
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
 * Handler for a spreadsheet element whose children are a repeated element of kind 3547.
 */
public final class AttributeResetHandler implements Cloneable, CursorState {
  // Parent transform
  final MsooxSpreadsheetTransform parentTransform;

  // Parser-specific data members
  public boolean contentPending;
  public boolean modified;

  private boolean initialized = false;

  // Context
  public XmlCursor context;

  /**
   * Constructor with the parent transform.
   */
  public AttributeResetHandler(MsooxSpreadsheetTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /**
   * Default constructor.
   */
  public AttributeResetHandler(){
    this.parentTransform = null;
  }

  /**
   * Clears the pending flag before the element is read again.
   */
  @Override
  public final void readData(XmlCursor context) throws IOException {
    // Only the pending flag is reset; unlike a simple-content handler, nothing is read from the
    // cursor here.
    contentPending = false;
  }

  /**
   * Returns the modified flag.
   */
  @Override
  public boolean isModified(){
    return modified;
  }

  /**
   * Writes pending content back into the current element.
   */
  @Override
  public final void unbind() throws IOException {
    // Without pending content there is nothing to write back, so calls after the first are no-ops
    // until contentPending is set again.
    if (!contentPending)
      return;
    contentPending = false;
    // Uses the cursor stored by the last sendEvent, so unbind must follow sendEvent; on a fresh
    // clone context is null.
    XmlCursor context = this.context;
    ElementInfo elementInfo = context.levels[context.elementLevel].element;
    ElementInfo childInfo = context.levels[context.elementLevel].element;
    // The buffer is protected on the cursor before resetAttributes marks the element modified and
    // zeroes its attribute count.
    context.protectBuffer(elementInfo.buf);
    resetAttributes(context, childInfo, elementInfo);
  }

  @Override
  public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
    // After reset the name is written at offset 0 and elementLength is taken as the whole buffer
    // length, so the buffer is expected to be empty once reset returns.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by identity; the default namespace needs no prefix, and prefixLength
    // 0 marks an unprefixed name.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, res);
      // The prefix is stored after the name in the same buffer: for name "abc" and prefix "p" the
      // name spans 0 to 3, prefixOffset is 3 and prefixLength is 1.
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    resetAttributes(l, res, elementInfo);
  }

  /**
   * Marks the element modified and drops its attributes by setting the count to 0; the buffer is
   * not truncated here.
   */
  public final void resetAttributes(TransformLookup l, NamespaceResolver res, ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    elementInfo.attributeCount = 0;
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone makes a shallow copy that shares parentTransform and keeps the flags' current
      // values, but the copy starts without a cursor, so sendEvent must run on it before unbind.
      AttributeResetHandler part = (AttributeResetHandler)super.clone();
      part.context = null;
      return part;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so super.clone does not throw here; the Error only
      // satisfies the checked exception.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor ctx) throws IOException {}

  @Override
  public final void sendEvent(XmlCursor ctx) throws IOException {
    // Stored for unbind, which takes no cursor of its own.
    this.context = ctx;
    ParseState level = ctx.levels[ctx.elementLevel];

    ElementEventListener sublistener =
      ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // A registered spreadsheet listener receives this handler itself and becomes the level's
    // namespace handler for the rest of the element; otherwise only a plain start-element event is
    // sent.
    if (sublistener != null) {
      ((SpreadsheetEventHandler)sublistener).handle(level.elementId, level.element, this);
      level.namespaceHandler = sublistener;
    } else {
      ctx.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor ctx) throws IOException {
    ParseState level = ctx.levels[ctx.elementLevel];

    ElementEventListener sublistener =
      ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (sublistener != null) {
      ((SpreadsheetEventHandler)sublistener).endAttributeResetHandler(level.elementId, level.element);
    } else {
      ctx.eventHandler.endElement(level.element);
    }
  }


  @Override
  public boolean resolveRef(XmlCursor ctx, int mode, StreamState state) throws IOException {
    // Resolves nothing: it reactivates the stored cursor and always returns false.
    XmlCursor oldContext = this.context;
    boolean retval = false;
    this.context = oldContext;
    this.context.makeActive();
    return (retval);
  }

  @Override
  public final int moveNextChild(XmlCursor ctx) throws IOException {
    // A negative result keeps the loop running; it exits only once a state sets a value of 0 or
    // above.
    int result = -1;
    ParseState level = ctx.levels[ctx.elementLevel];
    // If the element one level up is empty there are no children to read, so 0 is returned without
    // reading.
    if (ctx.levels[ctx.elementLevel-1].element.elementEmpty)
      return 0;

    ElementInfo childInfo = ctx.readElementWithMC(parentTransform,
      false, 0x44cc, 0x44cd, 0x44ce);
    // A null from the read also ends the children with 0.
    if (childInfo == null)
      return 0;
    level.inPreorder = false;

    while (result < 0) {
      switch (level.elementState) {
      // State 0 accepts no child: each real element goes to invalidElement and whatever it returns
      // is examined again, and only the end marker NOELEMENT finishes with 0.
      case 0:
        if (childInfo != ElementInfo.NOELEMENT) {
          childInfo = ctx.invalidElement(childInfo, 0x44cc, 0x44cd, 0x44ce);
          continue;
        }
        result = 0;
        continue;

      case 1:
        // Entering from state 1 also resets the recovery position before counting starts.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;

      case 4:
        // Counts the child accepted on the previous call before the next one is examined.
        level.elementIndex++;
        // FALL THROUGH
      case 5:
        if (childInfo.elementKind != 3547) {
          // A child of another kind ends the run: the index saved when counting began is restored
          // and state 0 decides what happens to the child.
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (childInfo == ElementInfo.NOELEMENT) {
          // Reaching the end marker here is logged as an invalid ending and flagged on the scrub
          // context when a logger or scrub context is present.
          if (ctx.hasLogger())
            ctx.getLogger().logWarning("The element '" + ctx.getFullPath() +
              "' ended invalidly");
          if (ctx.hasScrubContext())
            ctx.getScrubContext().hasInvalidXML = true;

          level.elementState = 0;
          continue;
        }
        if (childInfo.elementKind != 3547) {
          childInfo = ctx.invalidElement(childInfo, 0x44cc, 0x44cd, 0x44ce);
          continue;
        }
        if (!childInfo.qualified) {
          childInfo = ctx.invalidElement(childInfo, 0x44cc, 0x44cd, 0x44ce);
          continue;
        }
        // State 4 is stored first so the next call counts this child. Trace: from state 1 with
        // elementIndex 7, saveCount2 becomes 7, the index becomes 0 and state 5 accepts the child;
        // the next call in state 4 raises the index to 1, and a later non-3547 child restores 7.
        level.elementState = 4;
        result = ctx.setupElement(3547, parentTransform.repeatedChildHandler);
        continue;

      default:
        // Unknown states fall back to state 0.
        ctx.levels[ctx.elementLevel].elementState = 0;
        continue;
      }
      // States 1 to 3: start counting the repeated child elements
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return result;
  }
}
