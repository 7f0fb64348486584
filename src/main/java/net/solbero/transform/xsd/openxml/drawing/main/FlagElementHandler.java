/*
 * Handles one element of the drawing main namespace whose children are a repeated run of elements
 * of kind 3067. When the cursor reaches the element, sendEvent binds the cursor and gives the
 * element to a registered DrawingMainHandler, or else to the cursor's generic event handler.
 * sendEndEvent does the same for the element's end. moveNextChild walks the children one per call,
 * keeping its progress on the cursor's ParseState for this level. unbind and write both rebuild
 * the element and finish in writeElementContent, which leaves the element with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

public final
  class FlagElementHandler
    implements Cloneable,
               net.solbero.core.xml.CursorState {
  final DrawingMainTransform transform;
  private boolean loaded = false;
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * unbind rewrites the element only while this is true, and it clears the flag before writing, so
   * each setting leads to at most one rewrite.
   */
  public boolean pending;
  public boolean modified;

  public
    FlagElementHandler (DrawingMainTransform transform) {
    this.transform = transform;
    }

  public
    FlagElementHandler () {
    this.transform = null;
    }



  public final void
    readData (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    pending = false;

    }



  public boolean isModified() {
    return modified;
    }
  public final void
    unbind ()
      throws IOException {
    if (!pending)
      return;
    pending = false;

    // Works on the element at the cursor's current level, so the cursor must still be positioned
    // on the element bound in sendEvent. Its buffer goes to protectBuffer before
    // writeElementContent changes the element, and the same element object is passed as the
    // NamespaceResolver argument.
    net.solbero.core.xml.XmlCursor r = this.reader;
    net.solbero.core.xml.ElementInfo element = r.levels[r.elementLevel].element;
    final net.solbero.core.xml.ElementInfo resolver = r.levels[r.elementLevel].element;
    net.solbero.core.xml.ElementInfo protectedElement = element;
    r.protectBuffer (protectedElement.buf);

    writeElementContent (r, resolver, element);

    }


  public final void
    write (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.NamespaceResolver m,
        net.solbero.core.xml.XmlNamespace namespace,
      final String name,
        net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // The element is rebuilt from scratch. elementOffset 0, together with elementLength set to the
    // whole buffer length, places the name at the start, which relies on the buffer being empty
    // after reset. Example: a 3-character name gives elementLength 3, and a 1-character prefix
    // then gets prefixOffset 3 and prefixLength 1.
    element.reset ();
    element.elementOffset = 0;
    element.buf.append (name);
    element.elementLength = element.buf.length ();

    element.elementNamespace = namespace;
    // This is a reference comparison. Only the identical default namespace object skips the
    // prefix; any other namespace gets its prefix from mapNamespace, stored after the name in the
    // same buffer.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
      }
    else {
      final String prefix = element.mapNamespace (element.elementNamespace, m);
      element.prefixOffset = element.buf.length ();
      element.buf.append (prefix);
      element.prefixLength = element.buf.length () - element.prefixOffset;
      }

    writeElementContent (l, m, element);
    }

  public final void
    writeElementContent (
        final net.solbero.core.xml.TransformLookup l,
        final net.solbero.core.xml.NamespaceResolver m,
        final net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Marks the element as changed and drops all its attributes.
    element.modified = true;

    element.attributeCount = 0;


    }


  @Override
  public final Object
    clone () {
    try {
      final FlagElementHandler cursor = (FlagElementHandler) super.clone ();
      // The shallow copy keeps transform and the flags but is detached from any cursor until
      // sendEvent binds it again.
      cursor.reader = null;
      return cursor;
      }
    catch (final CloneNotSupportedException e) {
      // Cannot be reached, because the class implements Cloneable.
      throw new Error ("Can't happen???");
      }
    }
  @Override
  public void setVariables (net.solbero.core.xml.XmlCursor reader) throws IOException {
    }



  public final void
    sendEvent (final net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    // unbind and resolveRef read the cursor back from this field, so both rely on sendEvent having
    // run first.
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


    // Mirrors sendEvent: the registered handler's enterFlagElementHandler callback is used if
    // present, else a plain end event is sent.
    if (l != null)
      ((DrawingMainHandler) l).enterFlagElementHandler (level.elementId, element);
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
    // The loop repeats until setupElement returns a non-negative value. Returning 0 reports that
    // there are no more children.
    int result = -1;

    final net.solbero.core.xml.ParseState level = r.levels[r.elementLevel];

  // If the element one level up is marked elementEmpty, there is nothing to read.
  if (r.levels[r.elementLevel - 1].element.elementEmpty)
    return 0;

    // A null read ends the walk at once; NOELEMENT is handled separately in each state below.
    net.solbero.core.xml.ElementInfo next = r.readElementWithMC (transform, false, 9275, 9276, 9277);
    if (next == null)
      return 0;
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState) {
        // State 0 accepts only the end of the children. Any other element goes to invalidElement,
        // whose result is tried again in the same state.
        case 0 : {
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT)
            return 0;
          next = r.invalidElement (next, 9275, 9276, 9277);
          continue;
          }
        // States 1 to 3 leave the switch and reach the end of the loop body, which starts a run.
        // State 1 also resets the recovery fields first.
        case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // State 4 follows an accepted child. It counts that child, then falls through to match the
        // next element as state 5 does. Example: from state 2, the first 3067 child sets state 4
        // and is returned. On the next call elementIndex becomes 1 and a second 3067 child is
        // accepted the same way.
        case 4:
          level.elementIndex ++;
        case 5: {
          // a different element kind ends the run of repeated children
          if (next.elementKind != 3067) {
            // Restores the index saved when the run began, then returns to state 0, where the
            // element just read is judged again.
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
            }
          if (next == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (r.hasLogger())
              r.getLogger().logWarning ("The element '" + r.getFullPath () + "' ended invalidly");
            if (r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
            }
          if (next.elementKind != 3067) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          if (!next.qualified) {
            next = r.invalidElement (next, 9275, 9276, 9277);
            continue;
            }
          // State 4 makes the next call count this child before it matches again.
          level.elementState = 4;
          result = r.setupElement (3067, transform.element3067Handler);
          continue;
          }
        // Any unknown state is reset to 0 and the same element is matched again.
        default: {
          r.levels[r.elementLevel].elementState = 0;
          continue;
          }
        }
      // start a run of repeated child elements
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
      }
    return result;
    }


  }
