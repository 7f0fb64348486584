/*
 * Binds one tracked-change element's id, author and date attributes into public fields and writes
 * them back as offset and length slices of an ElementInfo's shared StringBuffer. sendEvent stores
 * the cursor in context before it dispatches, and loadAttributes, unbind and resolveRef all read
 * that stored cursor, so sendEvent has to run first. moveNextChild validates children with a state
 * machine kept in the cursor's ParseState. On each pass it maps the current element kind to a next
 * state through five private selector methods. It then hands each accepted child to
 * cursor.setupElement, using a type taken from the transform. Math-namespace types and name ids
 * are resolved lazily and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XsdBinding;

/**
 * Holds the attribute values of one element plus a cached cursor. It is Cloneable so that a
 * template instance can be copied, and clone drops only the cursor reference.
 */
public final class TrackedChange
implements Cloneable, CursorState {
  /**
   * Set true by loadAttributes and false by readData and unbind. It stops loadAttributes from
   * parsing the same element twice, and it stops unbind from writing attributes that were never
   * loaded.
   */
  public boolean bound;
  /**
   * Reset to false by loadAttributes and reported by isModified. No method of this class sets it
   * to true, so any change flag has to come from code that writes the public fields.
   */
  public boolean modified;

  /**
   * Owning transform, used to look up attribute ids and child elements and as the cache for
   * foreign math types and name ids. The no-arg constructor leaves it null, so the parsing methods
   * need an instance built with the one-arg constructor.
   */
  final MsooxWordProcessingTransform transform;
  /**
   * Set once by prepare on the first clear call, so prepare runs at most once for each instance.
   */
  private boolean prepared = false;
  /**
   * Parsed from the id attribute. Text that BigInteger cannot parse becomes BigInteger.ZERO. clear
   * does not reset it, so an element without an id attribute keeps the value from an earlier load.
   */
  public BigInteger id;
  /**
   * Raw author text cut from the cursor buffer. It is only written back when hasAuthor is true.
   */
  public String author;
  /**
   * Presence flag for author. clear resets it and loadAttributes sets it, and writeAttributes
   * emits the author attribute only while it is true, whatever value author holds.
   */
  public boolean hasAuthor;
  /**
   * Date parsed by XsdBinding.bindDateTime. clone copies the reference, so a clone and its source
   * share this calendar object.
   */
  public XMLGregorianCalendar date;
  /**
   * Presence flag for date. It gates the date attribute in writeAttributes the same way hasAuthor
   * gates author.
   */
  public boolean hasDate;
  /**
   * Cursor captured by sendEvent and read later by loadAttributes, unbind and resolveRef. clone
   * sets it to null on the copy.
   */
  public XmlCursor context;

  /**
   * Stores the owning transform, which the attribute and child parsing methods need.
   */
  public TrackedChange (MsooxWordProcessingTransform msoox_wordprocessing) {
    this.transform = msoox_wordprocessing;
  }

  /**
   * Leaves transform null. This suits only uses that never reach getElementAttributeIds,
   * readElementWithMC or the cached type fields.
   */
  public TrackedChange () {
    this.transform = null;
  }

  /**
   * Marks the instance unbound without reading anything, so the next loadAttributes call re-parses
   * attributes from context.
   */
  @Override
  public final void readData (XmlCursor cursor)
  throws IOException {
    bound = false;
  }

  /**
   * Resets only the two presence flags and leaves the id, author and date values in place. Because
   * of this, stale author or date values are hidden by their flags rather than erased. The first
   * call also runs prepare.
   */
  public final void clear (TransformLookup state)
  throws IOException {
    // prepare sets the prepared flag, so this branch is taken only on the first clear of an
    // instance.
    if (!prepared) {
      prepare(state);
    }
    // Clearing the flags before the attribute loop means an attribute missing from the current
    // element is not written back, even if an earlier load saw it.
    hasAuthor = false;
    hasDate = false;
  }

  /**
   * Has no effect except recording that preparation happened. It is reached only through clear.
   */
  private void prepare (TransformLookup state)
  throws IOException {
    prepared = true;
  }

  /**
   * Returns the modified flag, which loadAttributes resets to false.
   */
  @Override
  public boolean isModified () {
    return modified;
  }

  /**
   * Lazily parses the attributes of the element at context. The bound guard makes repeat calls
   * cheap until readData or unbind clears it. The cursor is passed to clear as its TransformLookup
   * argument, and to getElementAttributeIds together with the transform.
   */
  public final void loadAttributes ()
  throws IOException {
    // Early return keeps already-loaded values, including edits made to the public fields since
    // the last load.
    if (bound) return;
    bound = true;
    modified = false;
    XmlCursor cursor = context;
    // Flags are cleared before the loop so that only attributes present on this element set
    // hasAuthor or hasDate.
    clear(cursor);
    // Each AttributeInfo points into a StringBuffer owned by its element. The value is the range
    // from valueOffset of length valueLength, and kind identifies which attribute it is.
    ElementInfo info = cursor.getElementAttributeIds(transform);
    for (int i = 0; i < info.attributeCount; i++) {
      ElementInfo.AttributeInfo attr = info.attributes[i];
      StringBuffer buf = attr.element.buf;
      int offset = attr.valueOffset;
      int len = attr.valueLength;
      // Dispatches on the attribute kind id. Kinds other than the three handled here fall into the
      // empty default and are ignored.
      switch (attr.kind) {
        case 2278:
          try {
            // For example, with buf holding the text 42 at offset 10 and length 2, substring(10,
            // 12) yields "42" and id becomes 42. Leading signs are accepted by BigInteger, but
            // spaces are not.
            id = new BigInteger(buf.substring(offset, offset+len));
          } catch (NumberFormatException e) {
            // Unparseable text such as "abc" raises NumberFormatException, and id falls back to
            // zero instead of the exception propagating.
            id = BigInteger.ZERO;
          }
          break;
        // The author text is copied out of the buffer as a new String, so later reuse of the
        // buffer does not change it.
        case 2429:
          hasAuthor = true;
          author = buf.substring(offset, offset+len);
          break;
        // The date conversion works on the buffer range directly. Whatever bindDateTime returns
        // for bad input is stored, and hasDate is set anyway.
        case 2430:
          hasDate = true;
          date = XsdBinding.bindDateTime(buf, offset, len);
          break;
        // Unknown attribute kinds are skipped without any warning.
        default:
      }
    }
  }

  /**
   * Writes the bound values back into the element at the cursor's current level, then marks the
   * instance unbound. When nothing was loaded it does nothing.
   */
  @Override
  public final void unbind ()
  throws IOException {
    // Without this guard, an element whose attributes were never parsed would be overwritten with
    // stale or empty values.
    if (!bound) return;
    bound = false;
    XmlCursor cursor = context;
    // element and writeInfo both read the same ParseState slot, so they refer to the same
    // ElementInfo.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo writeInfo = cursor.levels[cursor.elementLevel].element;
    // Called on the element's buffer before writeAttributes appends new value, name and prefix
    // text to it.
    cursor.protectBuffer(element.buf);
    // Passes the cursor and the element as the lookup and resolver arguments of the three-argument
    // writeAttributes overload.
    writeAttributes(cursor, writeInfo, element);
  }

  /**
   * Rebuilds an element from scratch into the given ElementInfo: the name first, then an optional
   * namespace prefix, then the attributes, all appended to the same StringBuffer.
   */
  @Override
  public final void write (TransformLookup state, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
  throws IOException {
    // elementOffset is set to 0 right after this call, so the name is expected to start the buffer
    // once reset has run.
    element.reset();

    // build element name
    element.elementOffset = 0;
    // After the append, elementLength equals the buffer length. For example, a name of "ins" gives
    // offset 0 and length 3.
    element.buf.append(name);
    element.elementLength = element.buf.length();

    // attach prefix for namespace
    element.elementNamespace = namespace;
    // When the target namespace is the element's default namespace, no prefix text is appended and
    // prefixLength is 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      // The prefix goes right after the name. For example, name "del" (length 3) followed by
      // prefix "w" gives prefixOffset 3 and prefixLength 1.
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length()-element.prefixOffset;
    }

    // build attributes
    writeAttributes(state, resolver, element);
  }

  /**
   * Rewrites the attribute list from index 0. Each attribute is laid out in buf as its value, then
   * its name, then its prefix, and each part is recorded as an offset and length. The id attribute
   * is always written, while author and date depend on their presence flags. The attributes array
   * therefore needs room for up to three entries.
   */
  public final void writeAttributes (TransformLookup state, NamespaceResolver resolver, ElementInfo element)
  throws IOException {
    // The prefix for the wordprocessing namespace is looked up once, on the first attribute, and
    // reused for the rest.
    String defaultPrefix = null;
    // The element is flagged as modified whether or not any value changed.
    element.modified = true;
    // Resetting the count discards previously parsed attribute slices, but the AttributeInfo
    // objects in the array are reused.
    element.attributeCount = 0;
    // A slot is only allocated when empty, so repeated writes to the same ElementInfo reuse the
    // existing objects.
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    // Slot 0 always holds id, because it is written first and unconditionally.
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    // Kind 0 is written for every attribute here. The kind ids that loadAttributes matches on are
    // not preserved.
    attr.kind = 0;
    StringBuffer buf = element.buf;
    // Layout example: if buf already has length 4 and id is 7, then valueOffset is 4 and
    // valueLength is 1, nameOffset is 5 with nameLength 2 for "id", and prefixOffset is 7 with
    // prefixLength 1 for a prefix "w".
    attr.valueOffset = buf.length();
    // A null id still produces an id attribute, with valueLength 0.
    if (id != null) {
      buf.append(id);
    }
    // Lengths are computed as the buffer length after the append minus the recorded offset, so
    // they stay correct whatever was in the buffer before.
    attr.valueLength = buf.length()-attr.valueOffset;
    // The name is appended after the value rather than before it. Readers must use the recorded
    // offsets, not assume the usual order of name then value.
    attr.nameOffset = buf.length();
    buf.append("id");
    attr.nameLength = buf.length()-attr.nameOffset;
    // This is always true for the first attribute. The later copies of this check find the prefix
    // already set.
    if (defaultPrefix==null) {
        defaultPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    // The prefix is stored after the name and linked to the wordprocessing namespace below.
    attr.prefixOffset = buf.length();
    buf.append(defaultPrefix);
    attr.prefixLength = buf.length()-attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;
    // The author slot is taken only when the element had an author attribute, or when hasAuthor
    // was set directly. It then occupies index 1.
    if (hasAuthor) {
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    // buf_1 is the same StringBuffer as buf. The separate name only scopes the variable to this
    // block.
    StringBuffer buf_1 = element.buf;
    attr.valueOffset = buf_1.length();
    // A present but null author produces an attribute with an empty value.
    if (author != null) {
      buf_1.append(author);
    }
    attr.valueLength = buf_1.length()-attr.valueOffset;
    attr.nameOffset = buf_1.length();
    buf_1.append("author");
    attr.nameLength = buf_1.length()-attr.nameOffset;
    if (defaultPrefix==null) {
        defaultPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf_1.length();
    buf_1.append(defaultPrefix);
    attr.prefixLength = buf_1.length()-attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
    // The date lands at index 1 or index 2, depending on whether author was written.
    if (hasDate) {
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf_2 = element.buf;
    attr.valueOffset = buf_2.length();
    // XsdBinding.unbindDateTime appends the lexical form of the date straight into the buffer. The
    // length is then derived as it is for the other attributes.
    if (date != null) {
      XsdBinding.unbindDateTime(date, buf_2);
    }
    attr.valueLength = buf_2.length()-attr.valueOffset;
    attr.nameOffset = buf_2.length();
    buf_2.append("date");
    attr.nameLength = buf_2.length()-attr.nameOffset;
    if (defaultPrefix==null) {
        defaultPrefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf_2.length();
    buf_2.append(defaultPrefix);
    attr.prefixLength = buf_2.length()-attr.prefixOffset;
    attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  /**
   * Shallow copy: id, author and date references are shared, and the flags and transform are
   * copied. The copy starts with no cursor.
   */
  @Override
  public final Object clone () {
    try {
      TrackedChange ts = (TrackedChange) super.clone();
      // Clearing context means the copy cannot loadAttributes or unbind until sendEvent gives it a
      // cursor of its own.
      ts.context = null;
      return ts;
    } catch (CloneNotSupportedException e) {
        // The class implements Cloneable, so super.clone cannot throw here and this branch cannot
        // be reached.
        throw new Error("Can't happen???");
    }
  }

  /**
   * Has an empty body, so this class keeps no variables from the cursor.
   */
  @Override
  public void setVariables (XmlCursor cursor)
  throws IOException {
  }

  /**
   * Stores the cursor in context, then reports the start of this element either to a registered
   * wordprocessing handler or to the cursor's generic event handler.
   */
  @Override
  public final void sendEvent (XmlCursor cursor)
  throws IOException {
    // Assigned before dispatch so that a handler can call loadAttributes during handle and find
    // the cursor.
    context = cursor;
    ParseState p = cursor.levels[cursor.elementLevel];
    // A handler registered for the wordprocessing namespace is expected to be a
    // WordprocessingHandler, because it is cast to that type unchecked.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(p.elementId, p.element, this);
      // Records on the ParseState which handler took the element.
      p.namespaceHandler = handler;
    } else {
      // The generic fallback only receives the raw ElementInfo, not this bound object.
      cursor.eventHandler.startElement(p.element);
    }
  }

  /**
   * Mirrors sendEvent for the end of the element: it uses afterTrackedChange on a wordprocessing
   * handler, or else endElement on the generic handler. context is left unchanged.
   */
  @Override
  public final void sendEndEvent (XmlCursor cursor)
  throws IOException {
    ParseState p = cursor.levels[cursor.elementLevel];
    // The handler is looked up again rather than read from p.namespaceHandler. The result depends
    // on the cursor's registry at end time.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).afterTrackedChange(p.elementId, p.element);
    } else {
      cursor.eventHandler.endElement(p.element);
    }
  }

  /**
   * Ignores ref and state and returns false every time. Its only effect is makeActive on the
   * stored context, which has to be set because it is dereferenced.
   */
  @Override
  public boolean resolveRef (XmlCursor cursor, int ref, StreamState state)
  throws IOException {
    XmlCursor current = context;
    boolean result = false;
    context = current;
    // Reassigning context to itself leaves it unchanged, so this activates the cursor captured by
    // the last sendEvent.
    context.makeActive();
    return result;
  }

  /**
   * Advances to the next valid child of the current element. It returns 0 when there are no more
   * children, and otherwise the value from cursor.setupElement for the accepted child. Progress is
   * kept in p.elementState, p.elementIndex and the saveCount fields, so each call resumes where
   * the last one stopped.
   */
  @Override
  public final int moveNextChild (XmlCursor cursor)
  throws IOException {
          // p is this level's parse state and holds the state machine's position between calls.
          ParseState p = cursor.levels[cursor.elementLevel];
          // The empty check is made on the element one level up, the one whose children are being
          // read.
          ElementInfo e = cursor.levels[cursor.elementLevel-1].element;
          // A self-closing element has no children, so the method returns 0 without reading.
          if (e.elementEmpty) {
            return 0;
          }
          // Reads the next child element. The same three int arguments are passed to every
          // invalidElement call below, which keeps reading and recovery consistent.
          e = cursor.readElementWithMC(
              transform,
              false,
              33457
               , 33458
               , 33459
          );
          // A null read ends iteration with 0, before any state is touched.
          if (e == null) return 0;
          // -1 is the loop sentinel. The loop keeps running until a state sets result to 0 or to
          // the value returned by setupElement.
          int result = -1;
          // Cleared on every call, before the state machine runs.
          p.inPreorder = false;
          // States that only change p.elementState loop again at once with the same e. States that
          // call invalidElement loop again with the replacement element.
          while (result < 0) {
            // Each case either moves to a new state, replaces e through invalidElement and stays
            // put to re-check, or sets result and leaves.
            switch (p.elementState) {
               // Iteration is finished here, and any real element still arriving is unexpected.
               case 0: /* done */
                 // Extra elements are passed to invalidElement one at a time, and the loop stays
                 // in state 0 until NOELEMENT arrives and result becomes 0.
                 if (e != ElementInfo.NOELEMENT) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 // The only exit from the done state is a 0 result once no element remains.
                 result = 0;
                 break;
               // Records recovery information, then deliberately falls through into the shared
               // entry code of states 2 to 4.
               case 1: /* required */
                 p.recoveryState = 2;
                 p.recoveryIndex = 0;
               // No break: states 1 to 4 all continue into the same entry code below.
               case 2:
               case 3:
               case 4: /* optional */
                 // Saves the outer index in saveCount2 and restarts counting at 0 for the
                 // repeating group that state 6 begins.
                 p.saveCount2 = p.elementIndex;
                 p.elementIndex = 0;
                 p.elementState = 6;
                 break;
               // Increments the count of children already accepted at this level, then falls
               // through to state 6 to classify the next one.
               case 5:
                 p.elementIndex++;
               // startState sends wordprocessing and container kinds to 7, math child kinds to 48
               // and anything else to 0. For example, kind 2477 goes 6 to 7, then contentState
               // sends it to 9.
               case 6: /* repeatUntil */
                 p.elementState = startState(cursor, e);
                 break;
               // contentState splits kinds into the single-element states 8 to 13, the repeating
               // group at 14, or back to 5.
               case 7:
                 p.elementState = contentState(cursor, e);
                 break;
               // This case and states 9 to 13 accept exactly one expected kind. An accepted child
               // returns the machine to state 5, so the next call increments the index and starts
               // classifying again.
               case 8:
                 // If input ends in the middle of an expected child, a warning is logged, the
                 // scrub context is flagged, and the machine drops to state 0. The next pass
                 // through the loop then returns 0.
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   // With e still NOELEMENT, state 0 ends the loop on the next pass.
                   p.elementState = 0;
                   break;
                 }
                 // A kind check here only fails after invalidElement has replaced e, since
                 // contentState only routes kind 2437 to this state.
                 if (e.elementKind != 2437) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 // Setting state 5 before setupElement means the next call resumes by counting
                 // this child.
                 p.elementState = 5;
                 // The loop ends here whenever setupElement returns a non-negative value, and that
                 // value is returned to the caller.
                 result = cursor.setupElement(2437, transform.element2437Type);
                 break;
               // This is the same single-element pattern for kind 2477, set up with
               // transform.element2477Type.
               case 9:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2477) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 result = cursor.setupElement(2477, transform.element2477Type);
                 break;
               // This is the single-element pattern for kind 2438, reached from contentState.
               case 10:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2438) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 result = cursor.setupElement(2438, transform.element2438Type);
                 break;
               // This is the single-element pattern for kind 2478, set up with element2478Type.
               case 11:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2478) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 result = cursor.setupElement(2478, transform.element2478Type);
                 break;
               // This is the single-element pattern for kind 2479.
               case 12:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2479) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 result = cursor.setupElement(2479, transform.element2479Type);
                 break;
               // This is the last single-element state, for kind 2480. Like states 8 to 12 it
               // returns to state 5 once the child is accepted.
               case 13:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2480) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 result = cursor.setupElement(2480, transform.element2480Type);
                 break;
               // Entry to the repeating group: the current index is saved in saveCount4 and the
               // count restarts at 0 before state 16 classifies.
               case 14: /* optional */
                 p.saveCount4 = p.elementIndex;
                 p.elementIndex = 0;
                 p.elementState = 16;
                 break;
               // Counts one more repeated child, then falls through to let repeatState classify
               // the next one.
               case 15:
                 p.elementIndex++;
               // repeatState routes to 17 to 19 and 39 to 42 for single kinds, to 20 for the
               // nested sequence, to 43 for math containers, and to 5 for anything else.
               case 16: /* repeatUntil */
                 p.elementState = repeatState(cursor, e);
                 break;
               // Entered only with kind 2441 from repeatState. A different kind here restores the
               // index from saveCount5 and returns to state 15.
               case 17:
                 if (e.elementKind != 2441) {
                   p.elementIndex = p.saveCount5;
                   p.elementState = 15;
                   break;
                 }
                 // The end-of-input check comes after the kind test, so NOELEMENT (whose kind
                 // differs) takes the restore branch above instead of this one.
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2441) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 // An accepted child goes back to state 15, so the group can repeat. For example,
                 // 14 to 16 to 17 accepts 2441, and the next call goes 15, increments, and goes to
                 // 16.
                 p.elementState = 15;
                 result = cursor.setupElement(2441, transform.element2441Type);
                 break;
               // This is the same repeating-member pattern for kind 2442.
               case 18:
                 if (e.elementKind != 2442) {
                   p.elementIndex = p.saveCount5;
                   p.elementState = 15;
                   break;
                 }
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2442) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2442, transform.element2442Type);
                 break;
               // This is the repeating-member pattern for kind 2443.
               case 19:
                 if (e.elementKind != 2443) {
                   p.elementIndex = p.saveCount5;
                   p.elementState = 15;
                   break;
                 }
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2443) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2443, transform.element2443Type);
                 break;
               // Entry to the nested sequence: the current index is saved in saveCount5, which
               // states 17 to 19, 39 and 40 restore from, and counting restarts at 0.
               case 20: /* optional */
                 p.saveCount5 = p.elementIndex;
                 p.elementIndex = 0;
                 p.elementState = 22;
                 break;
               // Counts a sequence child, then falls through to sequenceState.
               case 21:
                 p.elementIndex++;
               // sequenceState sends kinds 2444 to 2459 to states 23 to 38 in order. Any other
               // kind leaves the sequence through state 15.
               case 22: /* repeatUntil */
                 p.elementState = sequenceState(cursor, e);
                 break;
               // Sequence members 23 to 38 accept one kind each and return to state 21, so any
               // number of them can follow one another.
               case 23:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2444) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2444, transform.element2444Type);
                 break;
               // This is the sequence member for kind 2445, set up with element2445Type.
               case 24:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2445) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2445, transform.element2445Type);
                 break;
               case 25:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2446) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2446, transform.element2446Type);
                 break;
               // This is the sequence member for kind 2447. The type passed to setupElement is
               // element2445Type.
               case 26:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2447) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 // The type argument here is element2445Type, not a type named for 2447.
                 result = cursor.setupElement(2447, transform.element2445Type);
                 break;
               case 27:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2448) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2448, transform.element2446Type);
                 break;
               case 28:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2449) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2449, transform.element2445Type);
                 break;
               case 29:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2450) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2450, transform.element2445Type);
                 break;
               case 30:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2451) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2451, transform.element2445Type);
                 break;
               // This is the sequence member for kind 2452, set up with element2452Type. Kinds
               // 2454, 2456 and 2458 pass the same type.
               case 31:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2452) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2452, transform.element2452Type);
                 break;
               case 32:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2453) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2453, transform.element2453Type);
                 break;
               case 33:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2454) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2454, transform.element2452Type);
                 break;
               case 34:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2455) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2455, transform.element2453Type);
                 break;
               case 35:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2456) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2456, transform.element2452Type);
                 break;
               case 36:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2457) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2457, transform.element2453Type);
                 break;
               case 37:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2458) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2458, transform.element2452Type);
                 break;
               case 38:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2459) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 21;
                 result = cursor.setupElement(2459, transform.element2453Type);
                 break;
               // This is a repeating-group member for kind 2460. Like state 17, it restores the
               // index from saveCount5 when the kind differs.
               case 39:
                 if (e.elementKind != 2460) {
                   p.elementIndex = p.saveCount5;
                   p.elementState = 15;
                   break;
                 }
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2460) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2460, transform.element2460Type);
                 break;
               case 40:
                 if (e.elementKind != 2461) {
                   p.elementIndex = p.saveCount5;
                   p.elementState = 15;
                   break;
                 }
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2461) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2461, transform.element2460Type);
                 break;
               // This is a repeating-group member for kind 2462. Unlike states 39 and 40, it goes
               // straight to the end-of-input check.
               case 41:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2462) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2462, transform.element2460Type);
                 break;
               // This is the repeating-group member for kind 2463, set up with element2460Type
               // like 2461 and 2462.
               case 42:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 2463) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 15;
                 result = cursor.setupElement(2463, transform.element2460Type);
                 break;
               // Entry to the math container group. Like state 20, it saves the index in
               // saveCount5, then classifies in state 45.
               case 43: /* optional */
                 p.saveCount5 = p.elementIndex;
                 p.elementIndex = 0;
                 p.elementState = 45;
                 break;
               // Counts one accepted math container and falls through to mathParaState.
               case 44:
                 p.elementIndex++;
               // mathParaState picks 46 or 47 for the two container kinds. Any other kind returns
               // to the repeating group at state 15.
               case 45: /* repeatUntil */
                 p.elementState = mathParaState(cursor, e);
                 break;
               // This accepts the oMathPara container, whose type belongs to the math schema and
               // is resolved by namespace URI and local name.
               case 46:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4464) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 // An accepted container returns to state 44, so several containers can follow in
                 // a row.
                 p.elementState = 44;
                 // The type is resolved once and cached on the shared transform. A null field
                 // means it has not been looked up yet.
                 if (transform.oMathParaType == null) {
                   transform.oMathParaType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_OMathPara"
                   );
                 }
                 // -1 marks a name id not yet resolved. Afterwards, every instance that shares
                 // this transform reuses the cached id.
                 if (transform.oMathParaNameId == -1) {
                   transform.oMathParaNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "oMathPara"
                   );
                 }
                 // Setup uses the foreign name id instead of a fixed kind id, because the element
                 // comes from the math namespace.
                 result = cursor.setupElement(transform.oMathParaNameId, transform.oMathParaType);
                 break;
               // This accepts the oMath container using the same lazy lookup, cached in oMathType
               // and oMathNameId.
               case 47:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4465) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 44;
                 if (transform.oMathType == null) {
                   transform.oMathType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_OMath"
                   );
                 }
                 if (transform.oMathNameId == -1) {
                   transform.oMathNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "oMath"
                   );
                 }
                 result = cursor.setupElement(transform.oMathNameId, transform.oMathType);
                 break;
               // Reached from startState for math child kinds. mathChildState sends each kind to
               // one of states 49 to 68, or to 5.
               case 48:
                 p.elementState = mathChildState(cursor, e);
                 break;
               // Math child states 49 to 68 accept one math element each, resolve its type and
               // name id lazily, and return to state 5.
               case 49:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4481) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 // Returning to state 5 counts this math child at the outer level, as the
                 // single-element states do.
                 p.elementState = 5;
                 if (transform.accType == null) {
                   transform.accType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Acc"
                   );
                 }
                 if (transform.accNameId == -1) {
                   transform.accNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "acc"
                   );
                 }
                 result = cursor.setupElement(transform.accNameId, transform.accType);
                 break;
               // This accepts the bar element. The type name passed in is CT_Bar, cached in
               // barType.
               case 50:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4322) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.barType == null) {
                   transform.barType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Bar"
                   );
                 }
                 if (transform.barNameId == -1) {
                   transform.barNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "bar"
                   );
                 }
                 result = cursor.setupElement(transform.barNameId, transform.barType);
                 break;
               // This accepts the box element, cached in boxType and boxNameId.
               case 51:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4482) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.boxType == null) {
                   transform.boxType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Box"
                   );
                 }
                 if (transform.boxNameId == -1) {
                   transform.boxNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "box"
                   );
                 }
                 result = cursor.setupElement(transform.boxNameId, transform.boxType);
                 break;
               // This accepts borderBox, with both lookups guarded by their null or -1 sentinel.
               case 52:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4483) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.borderBoxType == null) {
                   transform.borderBoxType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_BorderBox"
                   );
                 }
                 if (transform.borderBoxNameId == -1) {
                   transform.borderBoxNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "borderBox"
                   );
                 }
                 result = cursor.setupElement(transform.borderBoxNameId, transform.borderBoxType);
                 break;
               // This accepts the d element, cached in dType and dNameId.
               case 53:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4484) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.dType == null) {
                   transform.dType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_D"
                   );
                 }
                 if (transform.dNameId == -1) {
                   transform.dNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "d"
                   );
                 }
                 result = cursor.setupElement(transform.dNameId, transform.dType);
                 break;
               // This accepts eqArr, cached in eqArrType and eqArrNameId.
               case 54:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4485) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.eqArrType == null) {
                   transform.eqArrType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_EqArr"
                   );
                 }
                 if (transform.eqArrNameId == -1) {
                   transform.eqArrNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "eqArr"
                   );
                 }
                 result = cursor.setupElement(transform.eqArrNameId, transform.eqArrType);
                 break;
               // This accepts the f element, cached in fType and fNameId.
               case 55:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4486) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.fType == null) {
                   transform.fType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_F"
                   );
                 }
                 if (transform.fNameId == -1) {
                   transform.fNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "f"
                   );
                 }
                 result = cursor.setupElement(transform.fNameId, transform.fType);
                 break;
               // This accepts func, cached in funcType and funcNameId.
               case 56:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4487) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.funcType == null) {
                   transform.funcType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Func"
                   );
                 }
                 if (transform.funcNameId == -1) {
                   transform.funcNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "func"
                   );
                 }
                 result = cursor.setupElement(transform.funcNameId, transform.funcType);
                 break;
               // This accepts groupChr, cached in groupChrType and groupChrNameId.
               case 57:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4488) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.groupChrType == null) {
                   transform.groupChrType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_GroupChr"
                   );
                 }
                 if (transform.groupChrNameId == -1) {
                   transform.groupChrNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "groupChr"
                   );
                 }
                 result = cursor.setupElement(transform.groupChrNameId, transform.groupChrType);
                 break;
               // This accepts limLow, cached in limLowType and limLowNameId.
               case 58:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4489) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.limLowType == null) {
                   transform.limLowType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_LimLow"
                   );
                 }
                 if (transform.limLowNameId == -1) {
                   transform.limLowNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "limLow"
                   );
                 }
                 result = cursor.setupElement(transform.limLowNameId, transform.limLowType);
                 break;
               // This accepts limUpp, cached in limUppType and limUppNameId.
               case 59:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4490) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.limUppType == null) {
                   transform.limUppType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_LimUpp"
                   );
                 }
                 if (transform.limUppNameId == -1) {
                   transform.limUppNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "limUpp"
                   );
                 }
                 result = cursor.setupElement(transform.limUppNameId, transform.limUppType);
                 break;
               // This accepts the m element, cached in mType and mNameId.
               case 60:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4491) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.mType == null) {
                   transform.mType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_M"
                   );
                 }
                 if (transform.mNameId == -1) {
                   transform.mNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "m"
                   );
                 }
                 result = cursor.setupElement(transform.mNameId, transform.mType);
                 break;
               // This accepts nary, cached in naryType and naryNameId.
               case 61:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4492) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.naryType == null) {
                   transform.naryType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Nary"
                   );
                 }
                 if (transform.naryNameId == -1) {
                   transform.naryNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "nary"
                   );
                 }
                 result = cursor.setupElement(transform.naryNameId, transform.naryType);
                 break;
               // This accepts phant, cached in phantType and phantNameId.
               case 62:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4493) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.phantType == null) {
                   transform.phantType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Phant"
                   );
                 }
                 if (transform.phantNameId == -1) {
                   transform.phantNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "phant"
                   );
                 }
                 result = cursor.setupElement(transform.phantNameId, transform.phantType);
                 break;
               // This accepts rad, cached in radType and radNameId.
               case 63:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4494) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.radType == null) {
                   transform.radType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_Rad"
                   );
                 }
                 if (transform.radNameId == -1) {
                   transform.radNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "rad"
                   );
                 }
                 result = cursor.setupElement(transform.radNameId, transform.radType);
                 break;
               // This accepts sPre, cached in sPreType and sPreNameId.
               case 64:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4495) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.sPreType == null) {
                   transform.sPreType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_SPre"
                   );
                 }
                 if (transform.sPreNameId == -1) {
                   transform.sPreNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "sPre"
                   );
                 }
                 result = cursor.setupElement(transform.sPreNameId, transform.sPreType);
                 break;
               // This accepts sSub, cached in sSubType and sSubNameId.
               case 65:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4496) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.sSubType == null) {
                   transform.sSubType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_SSub"
                   );
                 }
                 if (transform.sSubNameId == -1) {
                   transform.sSubNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "sSub"
                   );
                 }
                 result = cursor.setupElement(transform.sSubNameId, transform.sSubType);
                 break;
               // This accepts sSubSup, cached in sSubSupType and sSubSupNameId.
               case 66:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4497) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.sSubSupType == null) {
                   transform.sSubSupType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_SSubSup"
                   );
                 }
                 if (transform.sSubSupNameId == -1) {
                   transform.sSubSupNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "sSubSup"
                   );
                 }
                 result = cursor.setupElement(transform.sSubSupNameId, transform.sSubSupType);
                 break;
               // This accepts sSup, cached in sSupType and sSupNameId.
               case 67:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4498) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.sSupType == null) {
                   transform.sSupType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_SSup"
                   );
                 }
                 if (transform.sSupNameId == -1) {
                   transform.sSupNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "sSup"
                   );
                 }
                 result = cursor.setupElement(transform.sSupNameId, transform.sSupType);
                 break;
               // This accepts the math r element. It is reached from mathChildState for kind 4480,
               // although its state number is 68.
               case 68:
                 if (e == ElementInfo.NOELEMENT) {
                   if (cursor.hasLogger()) {
                     cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                   }
                   if (cursor.hasScrubContext()) {
                     cursor.getScrubContext().hasInvalidXML = true;
                   }
                   p.elementState = 0;
                   break;
                 }
                 if (e.elementKind != 4480) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 /* qualified element name */
                 if (!e.qualified) {
                   e = cursor.invalidElement(
                       e
                       , 33457
                       , 33458
                       , 33459
                   );
                   break;
                 }
                 p.elementState = 5;
                 if (transform.rType == null) {
                   transform.rType = cursor.getForeignType(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "CT_R"
                   );
                 }
                 if (transform.rNameId == -1) {
                   transform.rNameId = cursor.getForeignNameId(
                       "http://schemas.openxmlformats.org/officeDocument/2006/math"
                       , "r"
                   );
                 }
                 result = cursor.setupElement(transform.rNameId, transform.rType);
                 break;
               // An unknown state drops to 0. There, a present element is passed to invalidElement
               // and a missing one ends the iteration.
               default:
                 p.elementState = 0;
                 break;
            }
          }
          // The result is 0 at the end of children, or the setupElement value when a child was
          // accepted.
          return result;
  }

  /**
   * Classifies the first element seen after an increment. Kind 4322 and kinds 4480 to 4498 go to
   * the math child state 48, the listed wordprocessing and container kinds go to 7, and any other
   * kind ends at 0.
   */
  private int startState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    // The mapping depends only on e.elementKind. The parser argument is not read.
    switch (e.elementKind) {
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
      case 4465: {
        // State 7 defers to contentState to choose the exact target.
        state =  7; 
        break;
      }
      case 4322:
      case 4480:
      case 4481:
      case 4482:
      case 4483:
      case 4484:
      case 4485:
      case 4486:
      case 4487:
      case 4488:
      case 4489:
      case 4490:
      case 4491:
      case 4492:
      case 4493:
      case 4494:
      case 4495:
      case 4496:
      case 4497:
      case 4498: {
        // State 48 defers to mathChildState for the particular math element.
        state =  48; 
        break;
      }
      // An unrecognized kind goes to the done state, where invalidElement handles it.
      default: {
        state = 0;
      }
    }
    return state;
  }

  /**
   * Second-level classification for kinds that startState sent to state 7. Single kinds get their
   * own state, while the repeating-group kinds and the math containers go to 14.
   */
  private int contentState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    // Kinds 2477 to 2480 map to states 9, 11, 12 and 13, and kinds 2437 and 2438 map to 8 and 10.
    switch (e.elementKind) {
      case 2437: {
        state =  8; 
        break;
      }
      case 2438: {
        state =  10; 
        break;
      }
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
      // Each of these kinds opens the repeating group, which repeatState then classifies in state
      // 16.
      case 4465: {
        state =  14; 
        break;
      }
      case 2477: {
        state =  9; 
        break;
      }
      case 2478: {
        state =  11; 
        break;
      }
      case 2479: {
        state =  12; 
        break;
      }
      case 2480: {
        state =  13; 
        break;
      }
      // An unmatched kind returns to state 5. startState can only route matched kinds here, so
      // this is a fallback.
      default: {
        state =  5; 
      }
    }
    return state;
  }

  /**
   * Classifies the next element inside the repeating group. Single members go to their own states,
   * kinds 2444 to 2459 go to the sequence entry 20, and the math containers go to 43.
   */
  private int repeatState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    switch (e.elementKind) {
      // Kinds 2441, 2442 and 2443 map to states 17, 18 and 19, and kinds 2460 to 2463 map to 39 to
      // 42.
      case 2441: {
        state =  17; 
        break;
      }
      case 2442: {
        state =  18; 
        break;
      }
      case 2443: {
        state =  19; 
        break;
      }
      // Any sequence kind enters at state 20, which saves the index before sequenceState picks the
      // exact member.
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
      case 2459: {
        state =  20; 
        break;
      }
      case 2460: {
        state =  39; 
        break;
      }
      case 2461: {
        state =  40; 
        break;
      }
      case 2462: {
        state =  41; 
        break;
      }
      case 2463: {
        state =  42; 
        break;
      }
      // The two math container kinds enter the container group at state 43.
      case 4464:
      case 4465: {
        state =  43; 
        break;
      }
      // Any other kind leaves the repeating group by returning to state 5 for outer
      // classification.
      default: {
        state =  5; 
      }
    }
    return state;
  }

  /**
   * Maps kinds 2444 to 2459 one-to-one onto states 23 to 38. For example, 2450 maps to 29, which
   * sets up element2445Type.
   */
  private int sequenceState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    switch (e.elementKind) {
      case 2444: {
        state =  23; 
        break;
      }
      case 2445: {
        state =  24; 
        break;
      }
      case 2446: {
        state =  25; 
        break;
      }
      case 2447: {
        state =  26; 
        break;
      }
      case 2448: {
        state =  27; 
        break;
      }
      case 2449: {
        state =  28; 
        break;
      }
      case 2450: {
        state =  29; 
        break;
      }
      case 2451: {
        state =  30; 
        break;
      }
      case 2452: {
        state =  31; 
        break;
      }
      case 2453: {
        state =  32; 
        break;
      }
      case 2454: {
        state =  33; 
        break;
      }
      case 2455: {
        state =  34; 
        break;
      }
      case 2456: {
        state =  35; 
        break;
      }
      case 2457: {
        state =  36; 
        break;
      }
      case 2458: {
        state =  37; 
        break;
      }
      case 2459: {
        state =  38; 
        break;
      }
      // A kind outside the sequence returns to state 15, which counts it within the repeating
      // group and reclassifies with repeatState.
      default: {
        state =  15; 
      }
    }
    return state;
  }

  /**
   * Chooses between the two math container states: 4464 goes to 46 for oMathPara and 4465 goes to
   * 47 for oMath.
   */
  private int mathParaState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    switch (e.elementKind) {
      case 4464: {
        state =  46; 
        break;
      }
      case 4465: {
        state =  47; 
        break;
      }
      // Anything else leaves the container group through state 15.
      default: {
        state =  15; 
      }
    }
    return state;
  }

  /**
   * Maps each math child kind to its state. 4322 goes to 50, 4480 to 68, 4481 to 49, and 4482 to
   * 4498 go to 51 to 67 in order.
   */
  private int mathChildState (XmlCursor parser, ElementInfo e)
  throws IOException {
    int state;
    switch (e.elementKind) {
      case 4322: {
        state =  50; 
        break;
      }
      case 4480: {
        state =  68; 
        break;
      }
      case 4481: {
        state =  49; 
        break;
      }
      case 4482: {
        state =  51; 
        break;
      }
      case 4483: {
        state =  52; 
        break;
      }
      case 4484: {
        state =  53; 
        break;
      }
      case 4485: {
        state =  54; 
        break;
      }
      case 4486: {
        state =  55; 
        break;
      }
      case 4487: {
        state =  56; 
        break;
      }
      case 4488: {
        state =  57; 
        break;
      }
      case 4489: {
        state =  58; 
        break;
      }
      case 4490: {
        state =  59; 
        break;
      }
      case 4491: {
        state =  60; 
        break;
      }
      case 4492: {
        state =  61; 
        break;
      }
      case 4493: {
        state =  62; 
        break;
      }
      case 4494: {
        state =  63; 
        break;
      }
      case 4495: {
        state =  64; 
        break;
      }
      case 4496: {
        state =  65; 
        break;
      }
      case 4497: {
        state =  66; 
        break;
      }
      case 4498: {
        state =  67; 
        break;
      }
      // An unmatched kind returns to state 5. Since startState routes only these kinds to state
      // 48, this is a fallback.
      default: {
        state =  5; 
      }
    }
    return state;
  }

}
