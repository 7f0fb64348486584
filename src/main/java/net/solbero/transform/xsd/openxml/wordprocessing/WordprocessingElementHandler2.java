/*
 * Walks one wordprocessing element through a streaming XML cursor. It checks the element's
 * children against a schema-order state machine and sets up each accepted child. It forwards start
 * and end events to a namespace handler, or to the cursor's generic handler when none is
 * registered. It can also rebuild the element's name, prefix and attributes in the element's text
 * buffer. The cursor stored by sendEvent is what unbind and resolveRef later work on.
 * moveNextChild keeps its position in the current level's ParseState, so each call resumes where
 * the last one stopped. Math types found by lookup are cached on the shared transform object.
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

/**
 * Cloneable lets clone make copies that share the transform but drop the stored cursor.
 */
public final class WordprocessingElementHandler2
  implements Cloneable, CursorState
{
  /**
   * Source of the type objects passed to setupElement and holder of the cached math type and name
   * id; moveNextChild reads its fields, so it needs a non-null transform.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Cleared by readData and checked by unbind; unbind writes only while it is true and clears it
   * before writing, so a repeated call does nothing.
   */
  public boolean needsUnbind;
  /**
   * Returned unchanged by isModified; writeAttributes sets the flag on the ElementInfo instead.
   */
  public boolean modified;
  private boolean disabled = false;
  /**
   * Text written as the value of the uri attribute when hasUri is true; null leaves a zero-length
   * value span rather than failing.
   */
  public String uri;
  /**
   * Decides whether writeAttributes emits the uri attribute ahead of the element attribute; when
   * false, exactly one attribute is written.
   */
  public boolean hasUri;
  /**
   * Value of the element attribute, which writeAttributes emits on every call; null gives a value
   * span of length 0.
   */
  public String elementValue;
  /**
   * Cursor captured by sendEvent and read by unbind and resolveRef; clone sets it to null in the
   * copy.
   */
  public XmlCursor reader;

  /**
   * Handler able to step children, since every setupElement call in moveNextChild takes its type
   * from this transform.
   */
  public WordprocessingElementHandler2(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Leaves transform null, so moveNextChild, which reads transform fields, cannot run on an
   * instance built this way.
   */
  public WordprocessingElementHandler2()
  {
    this.transform = null;
  }

  /**
   * Only clears needsUnbind, so a following unbind returns at once until the flag is set again;
   * the cursor argument is not read.
   */
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.needsUnbind = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * Rebuilds the attributes of the element at the stored cursor's current level, so sendEvent must
   * have stored a cursor first. Nothing happens unless needsUnbind is true.
   */
  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind)
      return;
    this.needsUnbind = false;
    XmlCursor cursor = this.reader;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // The same ElementInfo is read a second time and passed where writeAttributes expects a
    // NamespaceResolver, while the cursor itself is passed as the TransformLookup.
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // Runs before any append, because writeAttributes extends this same buffer with attribute
    // values, names and prefixes.
    cursor.protectBuffer(elementInfo.buf);

    writeAttributes(cursor, resolver, elementInfo);
  }

  /**
   * Rebuilds an element from nothing. The name goes at offset 0, the prefix (if any) follows it,
   * and the attributes come after both. Example: name "p" in a non-default namespace that maps to
   * "w" gives buffer "pw", elementLength 1, prefixOffset 1, prefixLength 1.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
    throws IOException
  {
    // Reset comes first so offsets and attributes left from an earlier use do not mix in;
    // elementLength is taken from the whole buffer length, so the name spans from 0 only when
    // reset leaves the buffer empty.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;

    // Identity comparison: a namespace that is the element's default gets no prefix, and
    // prefixLength 0 marks the name as unprefixed.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      // The prefix comes from the element's own mapNamespace with the given resolver; its span is
      // measured as the growth of the buffer, so an empty prefix gives length 0.
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }

    // Attributes are appended after the name and prefix, so every attribute offset lies past both.
    writeAttributes(lookup, resolver, elementInfo);
  }

  /**
   * Writes one or two attributes, starting again at attributeCount 0. For each attribute the
   * value, then the local name, then the prefix are appended to the element's buffer, and each
   * span is stored as the offset before the append plus the length the buffer grew by. Example:
   * buffer "p", hasUri true, uri "x1", resolver prefix "w" gives value 1..3, name "uri" 3..6 and
   * prefix 6..7. The element attribute then starts at offset 7.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException
  {
    // Marks the ElementInfo, not this handler, as modified, whatever attributes are then written.
    elementInfo.modified = true;
    // Looked up from the resolver at most once per call; when the uri attribute is written, the
    // element attribute reuses the same prefix string.
    String prefix = null;


    // Restarting the count overwrites earlier attributes in place; existing slots are reused and
    // newAttribute is called only for a null slot.
    elementInfo.attributeCount = 0;
    if (this.hasUri)
    {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;

      attr.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // The value is appended first, so valueOffset is the buffer length before the append; with a
      // null uri nothing is appended and valueLength is 0.
      attr.valueOffset = buf.length();
      if (this.uri != null)
      {
        buf.append(this.uri);
      }
      attr.valueLength = (buf.length() - attr.valueOffset);
      // The fixed local name follows the value directly; nameLength is 3 here.
      attr.nameOffset = buf.length();
      buf.append("uri");
      attr.nameLength = (buf.length() - attr.nameOffset);

      // On this first attribute prefix is still null, so the resolver is asked for the
      // wordprocessing namespace prefix.
      if (prefix == null) {
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      // Both attributes carry the wordprocessing namespace whatever the element's own namespace
      // is.
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    // The element attribute lands at index 0 when hasUri is false and at index 1 otherwise, so
    // attributeCount ends at 1 or 2.
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    }
    ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;

    attr.kind = 0;
    StringBuffer buf = elementInfo.buf;

    // Same layout as the uri attribute: value, then name, then prefix, each measured by buffer
    // growth.
    attr.valueOffset = buf.length();
    if (this.elementValue != null)
    {
      buf.append(this.elementValue);
    }
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    // The local name "element" adds 7 characters.
    buf.append("element");
    attr.nameLength = (buf.length() - attr.nameOffset);

    // Still null only when hasUri was false; otherwise the prefix fetched for the uri attribute is
    // reused.
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }

  /**
   * Shallow copy through Object.clone: the copy shares the transform and the uri and elementValue
   * strings, and copies the flags by value. reader is cleared, so the copy needs its own sendEvent
   * before unbind or resolveRef. Since the class implements Cloneable the catch cannot run, but
   * the method still needs a final statement, which is the thrown Error.
   */
  @Override
  public final Object clone()
  {
    try {
      WordprocessingElementHandler2 copy = (WordprocessingElementHandler2)super.clone();
      copy.reader = null;
      return copy; } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }

  /**
   * Does nothing with the cursor or this handler's state.
   */
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  /**
   * Stores the cursor first so later unbind and resolveRef calls can reach it. A listener
   * registered for the wordprocessing namespace is cast to WordprocessingHandler and given the
   * element id, the element and this handler; a listener of another type raises
   * ClassCastException. Without a listener the cursor's generic eventHandler receives
   * startElement.
   */
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      // Recorded only after handle returns, so an exception from handle leaves namespaceHandler
      // unchanged.
      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  /**
   * Mirrors sendEvent at the element's end. It looks the listener up again instead of reading
   * namespaceHandler, and it does not touch reader.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null)
      ((WordprocessingHandler)handler).afterWordprocessingElementHandler2(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  /**
   * Returns false in every case; its only effect is makeActive on the cursor stored by sendEvent,
   * so reader must be non-null. The cursor, pathPos and ref arguments are not read.
   */
  @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    throws IOException
  {
    boolean flag = false;
    // Reading and reassigning the same field leaves reader unchanged.
    XmlCursor stored = this.reader;

    this.reader = stored;

    this.reader.makeActive();
    return flag;
  }

  // Steps the schema state machine until the next child element is set up or the content ends.
  @Override
   public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Stays -1 while another pass is needed; a value from setupElement, or 0 when the content
    // ends, stops the loop.
    int i = -1;
    // This level's ParseState holds elementState, elementIndex and the saveCount fields between
    // calls, which lets each call resume the machine.
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo element = null;

    // Checks the parent level, one below elementLevel: an empty parent has no children, so 0 is
    // returned before anything is read.
    element = cursor.levels[(cursor.elementLevel - 1)].element;
    if (element.elementEmpty) {
      return 0;
    }
    // Reads the next child with the transform and the same three ids later passed to every
    // invalidElement call; a null result also ends with 0.
    element = cursor.readElementWithMC(this.transform, false, 33457, 33458, 33459);
    if (element == null) {
      return 0;
    }
    state.inPreorder = false;
    // Many branches use continue to run another state against the same element. A branch that
    // replaces element with the result of invalidElement runs the same state again
    // against the element that comes next.
    while (i < 0) {
      // Example: in state 6 with a 2444 child, startStateFor gives 7. State 7 saves the count and
      // moves to 9, and endStateFor gives 16. State 16 moves to 18, where choiceStateFor gives 22.
      // State 22 moves to 24, where sequenceStateFor gives 25. State 25 sets state 23 and returns
      // setupElement's result.
      switch (state.elementState)
      {
      // End state: a real element here is out of place and invalidElement supplies the next one to
      // test; only NOELEMENT ends the content with result 0.
      case 0:
        if (element != ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }
        i = 0;
        break;
      // State 1 first sets the recovery fields, then falls into the same check as states 2 and 3.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      case 3:
      case 2:
        // The 2897 child is optional. Any other kind restores elementIndex from saveCount2 and
        // moves to state 4 without consuming the element.
        if (element.elementKind != 2897)
        {
          state.elementIndex = state.saveCount2;

          state.elementState = 4; continue;
        }

        // This block repeats in every state that expects one element. NOELEMENT means the content
        // ended while that element was due. A warning naming the full path is logged when a logger
        // exists, the scrub context is flagged as invalid XML, and state 0 then returns 0.
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2897) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 4;
        i = cursor.setupElement(2897, this.transform.kind2897Type);

        break;

      // Enters the outer repetition: the current count is kept in saveCount2 and elementIndex
      // restarts at 0.
      case 4:
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 6;
        continue;
      // Each return through state 5 counts one more item before state 6 dispatches on the element
      // kind.
      case 5:
        state.elementIndex += 1;
      case 6:
        // break only leaves the switch; i is still -1, so the loop runs the chosen state at once
        // against the same element.
        state.elementState = startStateFor(cursor, element);
        break;
      // Enters the inner choice, keeping the outer count in saveCount3.
      case 7:
        state.saveCount3 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 9;
        continue;
      case 8:
        state.elementIndex += 1;
      case 9:
        // Sends kinds that are single elements to states 10 to 15 and grouped kinds to 16; any
        // other kind returns to state 5 and the outer dispatch.
        state.elementState = endStateFor(cursor, element);
        break;
      // After a match, states 10 to 15 all set state 8, so the next call counts one more item and
      // dispatches again through endStateFor.
      case 10:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2437) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2437, this.transform.kind2437Type);

        break;

      case 11:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2477) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2477, this.transform.kind2477Type);

        break;

      // Kind 2438 is set up with sdtRunType rather than a kind-numbered type field.
      case 12:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2438) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2438, this.transform.sdtRunType);

        break;

      case 13:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2478) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2478, this.transform.kind2478Type);

        break;

      case 14:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2479) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2479, this.transform.kind2479Type);

        break;

      case 15:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2480) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 8;
        i = cursor.setupElement(2480, this.transform.kind2480Type);

        break;

      // Enters the nested choice, keeping the current count in saveCount4.
      case 16:
        state.saveCount4 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 18;
        continue;
      case 17:
        state.elementIndex += 1;
      case 18:
        // Example: a 2566 element reached from state 23 passes through 24 and 17 to here, where
        // the default gives 8. From 8 it reaches endStateFor, whose default gives 5, then
        // startStateFor gives 50, so the element is handled by the repeating 2566 loop.
        state.elementState = choiceStateFor(cursor, element);
        break;
      // States 19 to 21, 41 and 42 test the kind first: a mismatch restores elementIndex from
      // saveCount5 and returns to state 17 without consuming the element.
      case 19:
        if (element.elementKind != 2441) {
          state.elementIndex = state.saveCount5;

          state.elementState = 17; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2441) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2441, this.transform.kind2441Type);

        break;

      case 20:
        if (element.elementKind != 2442) {
          state.elementIndex = state.saveCount5;

          state.elementState = 17; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2442) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2442, this.transform.kind2442Type);

        break;

      case 21:
        if (element.elementKind != 2443) {
          state.elementIndex = state.saveCount5;

          state.elementState = 17; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2443) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2443, this.transform.kind2443Type);

        break;

      // Enters the sequence of states 25 to 40, keeping the count in saveCount5.
      case 22:
        state.saveCount5 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 24;
        continue;
      case 23:
        state.elementIndex += 1;
      case 24:
        // Kinds 2444 to 2459 each have their own state; any other kind gives 17, which leaves the
        // sequence for the enclosing choice.
        state.elementState = sequenceStateFor(cursor, element);
        break;
      case 25:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2444) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2444, this.transform.kind2444Type);

        break;

      case 26:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2445) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2445, this.transform.kind2445Type);

        break;

      case 27:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2446) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2446, this.transform.kind2446Type);

        break;

      case 28:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2447) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        // Several kinds share a type: 2447, 2449, 2450 and 2451 use kind2445Type, and 2448 uses
        // kind2446Type. Kinds 2454, 2456 and 2458 use kind2452Type, and 2455, 2457 and 2459 use
        // kind2453Type.
        i = cursor.setupElement(2447, this.transform.kind2445Type);

        break;

      case 29:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2448) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2448, this.transform.kind2446Type);

        break;

      case 30:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2449) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2449, this.transform.kind2445Type);

        break;

      case 31:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2450) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2450, this.transform.kind2445Type);

        break;

      case 32:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2451) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2451, this.transform.kind2445Type);

        break;

      case 33:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2452) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2452, this.transform.kind2452Type);

        break;

      case 34:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2453) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2453, this.transform.kind2453Type);

        break;

      case 35:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2454) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2454, this.transform.kind2452Type);

        break;

      case 36:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2455) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2455, this.transform.kind2453Type);

        break;

      case 37:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2456) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2456, this.transform.kind2452Type);

        break;

      case 38:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2457) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2457, this.transform.kind2453Type);

        break;

      case 39:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2458) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2458, this.transform.kind2452Type);

        break;

      case 40:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2459) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 23;
        i = cursor.setupElement(2459, this.transform.kind2453Type);

        break;

      case 41:
        if (element.elementKind != 2460) {
          state.elementIndex = state.saveCount5;

          state.elementState = 17; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2460) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2460, this.transform.kind2460Type);

        break;

      case 42:
        if (element.elementKind != 2461) {
          state.elementIndex = state.saveCount5;

          state.elementState = 17; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2461) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2461, this.transform.kind2460Type);

        break;

      // States 43 and 44 are reached only from choiceStateFor for 2462 and 2463, and with 41 and
      // 42 they all set up their element with kind2460Type.
      case 43:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2462) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2462, this.transform.kind2460Type);

        break;

      case 44:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2463) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 17;
        i = cursor.setupElement(2463, this.transform.kind2460Type);

        break;

      // Enters the math group; it stores the count in saveCount5, the same slot state 22 uses.
      case 45:
        state.saveCount5 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 47;
        continue;
      case 46:
        state.elementIndex += 1;
      case 47:
        // Kind 4464 goes to 48 and 4465 to 49; anything else gives 17 and returns to the choice.
        state.elementState = groupStateFor(cursor, element);
        break;
      case 48:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 4464) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 46;
        // The math namespace type and name id are resolved on first use
        if (this.transform.oMathParaType == null)
          this.transform.oMathParaType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");

        // -1 marks a name id not yet looked up; type and id are checked separately, and once
        // cached on the transform later elements skip both lookups.
        if (this.transform.oMathParaNameId == -1)
          this.transform.oMathParaNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");

        // The looked-up name id takes the place of the fixed kind number other states pass.
        i = cursor.setupElement(this.transform.oMathParaNameId, this.transform.oMathParaType);
        break;
      case 49:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 4465) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 46;
        // Same caching for the oMath type and name id, each fetched only while still null or -1.
        if (this.transform.oMathType == null)
          this.transform.oMathType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");

        if (this.transform.oMathNameId == -1)
          this.transform.oMathNameId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");

        i = cursor.setupElement(this.transform.oMathNameId, this.transform.oMathType);
        break;
      // Enters a loop that repeats on 2566, keeping the count in saveCount3.
      case 50:
        state.saveCount3 = state.elementIndex;
        state.elementIndex = 0;

        state.elementState = 52;
        continue;
      case 51:
        state.elementIndex += 1;
      case 52:
        // Each 2566 element is set up and state 51 counts it; the first other kind restores
        // elementIndex from saveCount3 and returns to state 5, which dispatches it.
        if (element.elementKind != 2566) {
          state.elementIndex = state.saveCount3;

          state.elementState = 5; continue;
        }

        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2566) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 51;
        i = cursor.setupElement(2566, this.transform.kind2566Type);

        break;

      // States 53 and 54 accept one element each and then return to state 5.
      case 53:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2567) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 5;
        i = cursor.setupElement(2567, this.transform.kind2567Type);

        break;

      case 54:
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }

          state.elementState = 0;
          continue;
        }if (element.elementKind != 2568) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }if (!element.qualified) {
          element = cursor.invalidElement(element, 33457, 33458, 33459);
          continue;
        }state.elementState = 5;
        i = cursor.setupElement(2568, this.transform.kind2568Type);

        break;

      // An unknown state is reset to 0, so the next pass treats the current element as invalid or
      // as the end.
      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
      }

    }

    // Either setupElement's result for the child just accepted, or 0 once the content has ended.
    return i;
  }

  /**
   * Top-level dispatch: the choice kinds (2437, 2438, 2441 to 2463, 2477 to 2480, 4464, 4465) give
   * 7; 2566 gives 50, 2567 gives 53 and other kinds give 0. Case 2568 has no return of its own and
   * falls out of the switch to the final return 54; every other listed case returns earlier, so
   * only 2568 reaches it.
   */
  private int startStateFor(XmlCursor cursor, ElementInfo element) throws IOException {
    switch (element.elementKind)
    {
    default:
      return 0;
    case 2437:
    case 2438:
    case 2441:
    case 2442:
    case 2443:
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
    case 2460:
    case 2461:
    case 2462:
    case 2463:
    case 2477:
    case 2478:
    case 2479:
    case 2480:
    case 4464:
    case 4465:
      return 7;
    case 2566:
      return 50;
    case 2567:
      return 53;
    case 2568:
    }return 54;
  }

  /**
   * Maps kinds to the states that accept them; 4464 falls through to 4465's return 16, and 2480
   * falls out of the switch to the final return 15.
   */
  private int endStateFor(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    default:
      return 5;
    case 2437:
      return 10;
    case 2438:
      return 12;
    case 2441:
    case 2442:
    case 2443:
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
    case 2460:
    case 2461:
    case 2462:
    case 2463:
    case 4464:

    case 4465:
      return 16;
    case 2477:
      return 11;
    case 2478:
      return 13;
    case 2479:
      return 14;
    case 2480:
    }return 15;
  }

  /**
   * Routes kinds within the nested choice; the default 8 sends a kind outside it back to the
   * enclosing choice. Case 4464 falls through past 4465 to the final return 45.
   */
  private int choiceStateFor(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    default:
      return 8;
    case 2460:
      return 41;
    case 2461:
      return 42;
    case 2462:
      return 43;
    case 2463:
      return 44;
    case 2444:
    case 2445:
    case 2446:
    case 2447:
    case 2448:
    case 2449:
    case 2450:
    case 2451:
    case 2452:
    case 2453:
    case 2454:
    case 2455:
    case 2456:
    case 2457:
    case 2458:
    case 2459:
      return 22;
    case 2441:
      return 19;
    case 2442:
      return 20;
    case 2443:
      return 21;
    case 4464:

    case 4465:
    }return 45;
  }

  /**
   * Gives each sequence kind its own state; 2458 alone reaches the final return 39, and the
   * default 17 leaves the sequence.
   */
  private int sequenceStateFor(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    default:
      return 17;
    case 2459:
      return 40;
    case 2444:
      return 25;
    case 2445:
      return 26;
    case 2446:
      return 27;
    case 2447:
      return 28;
    case 2448:
      return 29;
    case 2449:
      return 30;
    case 2450:
      return 31;
    case 2451:
      return 32;
    case 2452:
      return 33;
    case 2453:
      return 34;
    case 2454:
      return 35;
    case 2455:
      return 36;
    case 2456:
      return 37;
    case 2457:
      return 38;
    case 2458:
    }return 39;
  }

  /**
   * Picks the math state: 4464 returns 48 and 4465 falls out of the switch to return 49; other
   * kinds give 17.
   */
  private int groupStateFor(XmlCursor cursor, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
    default:
      return 17;
    case 4464:
      return 48;
    case 4465:
    }return 49;
  }
}
