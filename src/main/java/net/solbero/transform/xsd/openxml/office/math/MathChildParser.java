/*
 * Walks the children of one office-math element, which takes an optional 2066 child followed by an
 * optional 2067 child, and reports the element's start and end. The cursor calls sendEvent when
 * the element starts, and sendEvent stores that cursor in context. The cursor then calls
 * moveNextChild once per child. Each call reads a child, checks it against the state kept in the
 * current ParseState, and passes a match to setupElement together with the transform's type for
 * that child. unbind and resolveRef work on the cursor saved by sendEvent, and a clone starts with
 * none.
 */
package net.solbero.transform.xsd.openxml.office.math;

public final class MathChildParser
    implements net.solbero.core.xml.CursorState, java.lang.Cloneable
    {
  /**
   * Gives the child types to setupElement and is handed to readElementWithMC. The no-argument
   * constructor leaves it null, so moveNextChild then throws NullPointerException once it sets up
   * a child.
   */
  final OfficeMathTransform transform;
  private boolean ready;
  /**
   * Cursor saved by sendEvent and read later by unbind and resolveRef; clone clears it in the
   * copy.
   */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * This class only reads this flag, in isModified.
   */
  public boolean modified;
  /**
   * Gates unbind: the element is rewritten only while this is true. readData and unbind clear it,
   * and nothing in this class sets it true.
   */
  public boolean active;

  public MathChildParser(OfficeMathTransform transform)
      {
    this.ready = false;
    this.transform = transform;
  }

  public MathChildParser()
      {
    this.ready = false;
    this.transform = null;
  }

  /**
   * Only clears active, so a later unbind does nothing; the cursor argument is not read.
   */
  @Override public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
      {
    this.active = false;
  }

  @Override public boolean isModified() { return this.modified; }

  @Override public final void unbind() throws java.io.IOException
      {
    // Clearing active before the work means a repeated call returns here without touching the
    // element again.
    if (!this.active) { return; }
    this.active = false;
    net.solbero.core.xml.XmlCursor context = this.context;
    net.solbero.core.xml.ElementInfo element = context.levels[context.elementLevel].element;
    net.solbero.core.xml.ElementInfo element1 = context.levels[context.elementLevel].element;
    // The cursor protects the element's buffer before initElement marks the element modified and
    // drops its attributes.
    context.protectBuffer(element.buf);
    this.initElement(context, element1, element);
  }

  /**
   * Rebuilds the element: the local name goes at offset 0 of buf, and a prefix mapped through
   * resolver is appended after it. Name and prefix share one buffer and are addressed by offset
   * and length. For name "oMath" and prefix "m": elementOffset 0, elementLength 5, prefixOffset 5,
   * prefixLength 1.
   */
  @Override public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
      {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    // The whole buffer length is taken as the name length, so this relies on reset leaving buf
    // empty.
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
        // The default namespace is written without a prefix; prefixOffset is not set on this path.
        element.prefixLength = 0;
    } else {
        String prefix = element.mapNamespace(element.elementNamespace, resolver);
        element.prefixOffset = element.buf.length();
        element.buf.append(prefix);
        element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.initElement(lookup, resolver, element);
  }

  /**
   * Marks the element as changed and clears every attribute; the lookup and resolver are not read.
   */
  public final void initElement(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
      {
    element.modified = true;
    Object element2 = null;
    element.attributeCount = 0;
  }

  /**
   * Object.clone makes a field-by-field copy. Clearing context leaves the copy without a cursor
   * until its own sendEvent runs.
   */
  @Override public final Object clone()
      {
    MathChildParser parser;
    try {
        parser = (MathChildParser) super.clone();
        parser.context = null;
    }
    catch (CloneNotSupportedException exception) {
        // Unreachable, because the class implements Cloneable.
        throw new Error("Can't happen???");
    }
    return parser;
  }

  @Override public void setVariables(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException { }

  @Override public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
      {
    // Stored first so that unbind and resolveRef can reach this cursor later.
    this.context = context;
    net.solbero.core.xml.ParseState context2 = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    // A registered handler must be an OfficeMathHandler, or the cast throws ClassCastException. It
    // is recorded on the level as namespaceHandler; without a handler the cursor's general
    // eventHandler gets startElement.
    if (handler != null) {
        ((OfficeMathHandler) handler).readPart(context2.elementId, context2.element, this);
        context2.namespaceHandler = handler;
    } else {
        context.eventHandler.startElement(context2.element);
    }
  }

  @Override public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
      {
    net.solbero.core.xml.ParseState context2 = context.levels[context.elementLevel];
    // Looks the handler up again instead of reading the namespaceHandler stored by sendEvent.
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_office_math);
    if (handler != null) {
        ((OfficeMathHandler) handler).enterPart20(context2.elementId, context2.element);
    } else {
        context.eventHandler.endElement(context2.element);
    }
  }

  // Reactivates the stored context; the passed parser is not used.
  @Override public boolean resolveRef(net.solbero.core.xml.XmlCursor parser, int attributeId, net.solbero.core.xml.StreamState reference) throws java.io.IOException
    {
      // Needs a cursor stored by an earlier sendEvent; without one, makeActive is called on null.
      // The method always returns false.
      net.solbero.core.xml.XmlCursor context = this.context;
      this.context = context;
      this.context.makeActive();
      return false;
    }

  // States 1 to 3 expect the first child (2066), state 4 the second (2067), state 0 the end.
  @Override public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
      {
    int nextPosition = -1;
    net.solbero.core.xml.ParseState context2 = context.levels[context.elementLevel];
    // When the element one level up is marked empty there are no children, so this returns 0
    // without reading.
    if (context.levels[context.elementLevel - 1].element.elementEmpty) { return 0; }
    net.solbero.core.xml.ElementInfo element = context.readElementWithMC(this.transform, false, 16212, 16213, 16214);
    if (element == null) { return 0; }
    context2.inPreorder = false;
    // Each pass tests the element against the state. A miss either moves to another state or swaps
    // the element through invalidElement, and the loop ends once nextPosition is non-negative.
    // Example with 2067 as the only child: state 1 misses 2066 and moves to state 4, which accepts
    // 2067 and sets state 0. If the next call reads NOELEMENT, it returns 0.
    while (nextPosition < 0) {
        switch (context2.elementState) {
            case 1: {
                // The first visit also sets recovery state 2 with index 0, then shares the 2066
                // test below with states 2 and 3.
                context2.recoveryState = 2;
                context2.recoveryIndex = 0;
                break;
            }
            case 3:
            case 2: { break; }
            case 4: {
                // A missing 2067 is allowed: elementIndex is rewound to saveCount2 and the same
                // element is tested again as the end in state 0.
                if (element.elementKind != 2067) {
                    context2.elementIndex = context2.saveCount2;
                    context2.elementState = 0;
                    continue;
                }
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
                    if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
                    context2.elementState = 0;
                    continue;
                }
                if (element.elementKind != 2067) {
                    element = context.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                // Right kind but not qualified: invalidElement supplies the element that state 4
                // tests next.
                if (!element.qualified) {
                    element = context.invalidElement(element, 16212, 16213, 16214);
                    continue;
                }
                // State 0 is set before setupElement, so the next call accepts only the end.
                context2.elementState = 0;
                nextPosition = context.setupElement(2067, this.transform.ctCtrlPrType);
                continue;
            }
            case 0: {
                if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    nextPosition = 0;
                    continue;
                }
                // Anything after the last allowed child goes through invalidElement and is tested
                // again, for example a 2066 that arrives after 2067.
                element = context.invalidElement(element, 16212, 16213, 16214);
                continue;
            }
            default: {
                // Any unknown state falls back to expecting the end.
                context.levels[context.elementLevel].elementState = 0;
                continue;
            }
        }
        // A missing 2066 is allowed: the same element is tested again as the second child in state
        // 4.
        if (element.elementKind != 2066) {
            context2.elementIndex = context2.saveCount2;
            context2.elementState = 4;
            continue;
        }
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (context.hasLogger()) { context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly"); }
            if (context.hasScrubContext()) { context.getScrubContext().hasInvalidXML = true; }
            context2.elementState = 0;
            continue;
        }
        if (element.elementKind != 2066) {
            element = context.invalidElement(element, 16212, 16213, 16214);
            continue;
        }
        if (!element.qualified) {
            element = context.invalidElement(element, 16212, 16213, 16214);
            continue;
        }
        // Moving to state 4 first makes the next call look for 2067.
        context2.elementState = 4;
        nextPosition = context.setupElement(2066, this.transform.ctCharType);
    }
    return nextPosition;
  }
}
