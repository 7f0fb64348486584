/*
 * Handles a drawing main element that carries a numeric idx attribute and has a child element of
 * one of six kinds. readIndex parses the attribute into the index field once per binding, guarded
 * by pending. unbind or write puts the value back by rebuilding the element through
 * writeIndexAttribute. sendEvent binds the cursor and gives the element to a registered
 * DrawingMainHandler or to the cursor's generic handler, and sendEndEvent does the same at the
 * end. moveNextChild uses stateForKind to choose a state from the kind of the element just read,
 * then accepts that element as the child.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final
  class IndexElementHandler
    implements Cloneable,
               net.solbero.core.xml.CursorState {
  final DrawingMainTransform transform;
  private boolean loaded = false;
  /**
   * Parsed from idx by readIndex, and 0 when the text is not a valid long. writeIndexAttribute
   * writes it back as decimal text.
   */
  public long index;
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Set by readIndex and cleared by readData or unbind. While it is true, readIndex skips its
   * work; while it is false, unbind does nothing.
   */
  public boolean pending;
  /**
   * Reported by isModified; readIndex resets it to false.
   */
  public boolean modified;

  public
    IndexElementHandler (DrawingMainTransform transform) {
    this.transform = transform;
    }

  public
    IndexElementHandler () {
    this.transform = null;
    }



  public final void
    readData (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    pending = false;

    }

  /**
   * Calls load the first time only; later calls return at once.
   */
  public final void
    ensureLoaded (final net.solbero.core.xml.TransformLookup l)
      throws IOException {
    if (!loaded)
      load (l);
    }
  private void
    load (final net.solbero.core.xml.TransformLookup l)
      throws IOException {
    // Only records that loading has happened.
    loaded = true;

    }

  public boolean isModified() {
    return modified;
    }

  public final void
    readIndex ()
      throws IOException {
    // A second call before unbind or readData keeps the value already parsed.
    if (pending)
      return;
    pending = true;
    modified = false;

    final net.solbero.core.xml.XmlCursor reader = this.reader;
    // The cursor itself serves as the TransformLookup.
    ensureLoaded (reader);
    // Every attribute is scanned, but only the kind matched below is used. If several match, the
    // last one parsed wins.
    final net.solbero.core.xml.ElementInfo element = reader.getElementAttributeIds (transform);
    int cursor = 0;
    while (cursor < element.attributeCount) {
      final net.solbero.core.xml.ElementInfo.AttributeInfo attribute = element.attributes[cursor];
      final StringBuffer buf = attribute.element.buf;
      final int offset = attribute.valueOffset;
      final int length = attribute.valueLength;
      switch (attribute.kind) {
        case 971: { // the idx attribute
          try {
            // Example: the text "12" gives 12. Text such as "abc", "1.5" or a number beyond the
            // long range throws NumberFormatException, and index becomes 0.
            this.index = Long.parseLong (buf.substring (offset, offset + length));
            }
          catch (final NumberFormatException e) {
            this.index = 0;
            }
          break;
          }
        default: {
          break;
          }
        }
      cursor ++;
      }
    }

  @Override
  public final void
    unbind ()
      throws IOException {
    if (!pending)
      return;
    pending = false;

    // Writes the parsed index back into the element at the cursor's current level, after
    // protectBuffer has been applied to that element's buffer. pending is cleared first, so the
    // rewrite happens once per readIndex.
    net.solbero.core.xml.XmlCursor r = this.reader;
    net.solbero.core.xml.ElementInfo element = r.levels[r.elementLevel].element;
    final net.solbero.core.xml.ElementInfo resolver = r.levels[r.elementLevel].element;
    net.solbero.core.xml.ElementInfo protectedElement = element;
    r.protectBuffer (protectedElement.buf);

    writeIndexAttribute (r, resolver, element);

    }


  public final void
    write (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.NamespaceResolver m,
        net.solbero.core.xml.XmlNamespace namespace,
      final String name,
        net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // The element is rebuilt from scratch. The name is taken to start at offset 0 and to run the
    // whole buffer length, which relies on reset leaving the buffer empty.
    element.reset ();
    element.elementOffset = 0;
    element.buf.append (name);
    element.elementLength = element.buf.length ();

    element.elementNamespace = namespace;
    // This is a reference comparison. Only the identical default namespace object skips the
    // prefix; any other namespace gets a prefix from mapNamespace, appended after the name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
      }
    else {
      final String prefix = element.mapNamespace (element.elementNamespace, m);
      element.prefixOffset = element.buf.length ();
      element.buf.append (prefix);
      element.prefixLength = element.buf.length () - element.prefixOffset;
      }

    writeIndexAttribute (l, m, element);
    }

  public final void
    writeIndexAttribute (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.NamespaceResolver m,
        final net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Rebuilds the attribute list with exactly one entry, idx. Its value and then its name are
    // appended to the element's shared buffer, and the position of each is recorded.
    element.modified = true;

    element.attributeCount = 0;
    final net.solbero.core.xml.ElementInfo attributeElement = element;
    // The attribute object in slot 0 is reused when one exists, so only the first write allocates
    // one.
    if (attributeElement.attributes[attributeElement.attributeCount] == null)
      attributeElement.attributes[attributeElement.attributeCount] = attributeElement.newAttribute ();
    final net.solbero.core.xml.ElementInfo.AttributeInfo attribute = attributeElement.attributes[attributeElement.attributeCount];
    attributeElement.attributeCount ++;
    // The attribute gets kind 0, not the kind readIndex matches, with no prefix and the unknown
    // namespace.
    attribute.kind = 0;
    final StringBuffer buf = element.buf;
    // Example: with 10 characters already in the buffer and index 42, the value sits at offsets 10
    // to 11 (valueLength 2). The name idx then gets nameOffset 12 and nameLength 3.
    attribute.valueOffset = buf.length ();
    // StringBuffer.append(long) writes decimal digits, with a leading minus sign for negative
    // values.
    buf.append (index);
    attribute.valueLength = buf.length () - attribute.valueOffset;
    attribute.nameOffset = buf.length ();
    buf.append ("idx");
    attribute.nameLength = buf.length () - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }


  @Override
  public final Object
    clone () {
    try {
      final IndexElementHandler cursor = (IndexElementHandler) super.clone ();
      // The shallow copy keeps transform, index and the flags but is detached from any cursor
      // until sendEvent binds it again.
      cursor.reader = null;
      return cursor;
      }
    catch (final CloneNotSupportedException e) {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error ("Can't happen???");
      }
    }
  public void setVariables (net.solbero.core.xml.XmlCursor reader) throws IOException {
    }



  public final void
    sendEvent (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    // unbind, readIndex and resolveRef read the cursor back from this field, so they rely on
    // sendEvent having run first.
    this.reader = reader;
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementInfo element = level.element;
    final net.solbero.core.xml.ElementEventListener l = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_main);


    // With a namespace handler registered, the handler receives this object and is recorded as the
    // level's namespaceHandler; otherwise a plain start event is sent.
    if (l != null) {
      ((DrawingMainHandler) l).handle(level.elementId, element, this);
      level.namespaceHandler = l;
      }
    else {
      reader.eventHandler.startElement (element);
      }
    }
  public final void
    sendEndEvent (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    final net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementInfo element = level.element;
    final net.solbero.core.xml.ElementEventListener l = reader.getEventHandler (net.solbero.core.xml.XmlNamespace.openxml_drawing_main);


    // Mirrors sendEvent, using the handler's enterIndexElementHandler callback when one is
    // registered.
    if (l != null)
      ((DrawingMainHandler) l).enterIndexElementHandler (level.elementId, element);
    else
      reader.eventHandler.endElement (element);
    }
  public boolean
    resolveRef (
        final net.solbero.core.xml.XmlCursor r,
        final int which,
        final net.solbero.core.xml.StreamState state)
      throws IOException {
    boolean wait = false;
    // Reactivates the cursor bound in sendEvent, not r, and returns false.
    this.reader.makeActive ();
    return wait;
    }

  public final int
    moveNextChild (
        final net.solbero.core.xml.XmlCursor r)
      throws IOException {
    // The loop repeats until setupElement returns a non-negative value; returning 0 means there
    // are no more children.
    int result = -1;

    final net.solbero.core.xml.ParseState level = r.levels[r.elementLevel];

  // If the element one level up is marked elementEmpty, there is nothing to read.
  if (r.levels[r.elementLevel - 1].element.elementEmpty)
    return 0;

    // A null read ends the walk; NOELEMENT is handled in each state.
    net.solbero.core.xml.ElementInfo next = r.readElementWithMC (transform, false, 9275, 9276, 9277);
    if (next == null)
      return 0;
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState) {
        // State 0 accepts only the end of the children. Any other element goes to invalidElement,
        // whose result is tried again in state 0.
        case 0 : {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
            return 0;
          next = r.invalidElement (next, 9275, 9276, 9277);
          continue;
          }
        // States 1 to 3 leave the switch so that stateForKind can choose the state for the element
        // just read. State 1 also resets the recovery fields first.
        case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // States 4 to 9 each accept exactly one kind, 2029 to 2034 in that order. A matching,
        // namespace-qualified element is set up with its own handler from the transform. A
        // mismatched or unqualified element goes to invalidElement and is checked again in the
        // same state. An early end is logged as a warning, flags the scrub context as invalid, and
        // drops to state 0.
        case 4: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2029) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          // Back to state 0, so on the next call only the end of the children is accepted and
          // anything else goes to invalidElement.
          level.elementState = 0;
          result = r.setupElement (2029, transform.element2029Handler);
          continue;
          }
        case 5: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2030) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          level.elementState = 0;
          result = r.setupElement (2030, transform.element2030Handler);
          continue;
          }
        case 6: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2031) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          level.elementState = 0;
          result = r.setupElement (2031, transform.element2031Handler);
          continue;
          }
        case 7: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2032) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          level.elementState = 0;
          result = r.setupElement (2032, transform.element2032Handler);
          continue;
          }
        case 8: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2033) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          level.elementState = 0;
          result = r.setupElement (2033, transform.element2033Handler);
          continue;
          }
        case 9: {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 2034) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          level.elementState = 0;
          result = r.setupElement (2034, transform.element2034Handler);
          continue;
          }
        // Any unknown state is reset to 0 and the same element is matched again.
        default: {
          r.levels[r.elementLevel].elementState = 0;
          continue;
          }
        }
      // Reached only from states 1 to 3. Example: kind 2031 gives state 6, whose case then sets up
      // a 2031 child. An unlisted kind gives state 0, and the element is passed to invalidElement.
      level.elementState = stateForKind (r, next);
      }
    return result;
    }

  // Creates a statemachine state for processing a new element.
  private int
    stateForKind (
        final net.solbero.core.xml.XmlCursor reader,
        final net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Maps kinds 2029 to 2034 onto states 4 to 9 in order; every other kind keeps 0.
    int state = 0;
    switch (element.elementKind) {
      case 2029: {
        state = 4;
        break;
        }
      case 2030: {
        state = 5;
        break;
        }
      case 2031: {
        state = 6;
        break;
        }
      case 2032: {
        state = 7;
        break;
        }
      case 2033: {
        state = 8;
        break;
        }
      case 2034: {
        state = 9;
        break;
        }
      }
    return state;
    }
  }
