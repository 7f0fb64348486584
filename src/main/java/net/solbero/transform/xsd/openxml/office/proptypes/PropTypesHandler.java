/*
 * Handles one element of the office proptypes namespace during a cursor-driven XML pass. It
 * reports the element's start and end either to a listener registered for that namespace or to the
 * cursor's generic handler. It walks the element's children through a state machine and writes the
 * element's baseType and size attributes into its character buffer. sendEvent must run before
 * unbind or resolveRef, because it stores the cursor that those two methods read through the
 * context field. moveNextChild is called once per child, and writeAttributes is reached from
 * write, which builds an element from nothing, or from unbind, which rewrites a pending element in
 * place.
 */
package net.solbero.transform.xsd.openxml.office.proptypes;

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
 * Instances are copied with clone, which drops the bound cursor; the remaining fields carry the
 * element's attribute values and flags between calls.
 */
public final class PropTypesHandler implements Cloneable, CursorState {
  /**
   * Supplies the enumeration used for the baseType text and several of the value types given to
   * setupElement; it is null when built with the no-argument constructor.
   */
  final OfficePropTypesTransform transform;
  /**
   * unbind rewrites the attributes only while this is true and clears it before doing so; readData
   * also clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean ready = false;
  /**
   * Code turned into the baseType attribute text by the transform's vectorBaseTypeEnum inside
   * writeAttributes.
   */
  public int baseTypeCode;
  /**
   * Appended as the decimal text of the size attribute, so 12 becomes "12".
   */
  public long size;
  /**
   * Cursor stored by sendEvent and read by unbind and resolveRef; clone sets it back to null, so a
   * copy must be bound again by sendEvent.
   */
  public XmlCursor context;

  /**
   * The transform is shared rather than copied, and clone keeps the same reference.
   */
  public PropTypesHandler(OfficePropTypesTransform transform) {
    this.transform = transform;
  }

  public PropTypesHandler() {
    this.transform = null;
  }

  /**
   * Only clears pending, so a later unbind returns at once until pending is set again; the cursor
   * argument is not read.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws IOException {
    if (!pending)
      return;
    // Cleared before writing, so a repeated call returns at once instead of appending a second
    // pair of attribute texts.
    pending = false;
    final XmlCursor context = this.context;
    // Both locals name the element at the cursor's current level, so the attributes are rebuilt on
    // that same element.
    final ElementInfo ei = context.levels[context.elementLevel].element;
    final ElementInfo propertyVal =
        context.levels[context.elementLevel].element;
    // protectBuffer is called on the element's buffer before writeAttributes appends any new value
    // or name text to it.
    context.protectBuffer(ei.buf);
    writeAttributes(context, propertyVal, ei);
  }

  /**
   * Builds the element from nothing: the qualified name starts the buffer, a prefix follows when
   * the namespace differs from the default, and the two attributes come last.
   */
  public final void write(TransformLookup lookupContext,
      NamespaceResolver nsResolver, XmlNamespace namespace, String qName,
      ElementInfo ei) throws IOException {
    ei.reset();
    // elementLength is the whole buffer length after the append, which equals the length of qName
    // only when reset leaves the buffer empty.
    ei.elementOffset = 0;
    ei.buf.append(qName);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // Reference comparison: an element in the default namespace gets no prefix text at all.
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      // The mapped prefix is stored right after the name in the same buffer; with a six-character
      // buffer and a two-letter prefix, prefixOffset is 6 and prefixLength is 2.
      final String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(lookupContext, nsResolver, ei);
  }

  /**
   * Replaces any attributes with exactly two, baseType then size, by restarting attributeCount at
   * 0. Each value is appended to the shared buffer before its name, and each attribute records
   * only offsets and lengths into that buffer.
   */
  public final void writeAttributes(final TransformLookup lookupContext,
      final NamespaceResolver nsResolver, final ElementInfo ei)
      throws IOException {
    // Only the element's flag is set here; this handler's own modified field is left unchanged.
    ei.modified = true;
    ei.attributeCount = 0;
    // Attribute slots are created on first use and reused afterwards; the array is indexed
    // directly, so it must already have room for two entries.
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    final ElementInfo.AttributeInfo attr = ei.attributes[ei.attributeCount];
    ei.attributeCount++;
    attr.kind = 0;

    StringBuffer buf = ei.buf;
    // The offset and length bracket whatever text the enumeration appends, so the length of that
    // text need not be known in advance.
    attr.valueOffset = buf.length();
    transform.vectorBaseTypeEnum.unmapEnumeration(buf, baseTypeCode);
    attr.valueLength = buf.length() - attr.valueOffset;
    // The name follows the value with no gap, so nameOffset always equals valueOffset plus
    // valueLength.
    attr.nameOffset = buf.length();
    buf.append("baseType");
    attr.nameLength = buf.length() - attr.nameOffset;
    attr.prefixLength = 0;
    attr.namespace = XmlNamespace.unknownNamespace;
    if (ei.attributes[ei.attributeCount] == null) {
      ei.attributes[ei.attributeCount] = ei.newAttribute();
    }
    final ElementInfo.AttributeInfo ai1 = ei.attributes[ei.attributeCount];
    ei.attributeCount++;
    ai1.kind = 0;

    buf = ei.buf;
    ai1.valueOffset = buf.length();
    // Worked example: if the buffer holds 20 characters here and size is 12, then valueOffset is
    // 20, valueLength is 2, nameOffset is 22 and nameLength is 4 for "size".
    buf.append(size);
    ai1.valueLength = buf.length() - ai1.valueOffset;
    ai1.nameOffset = buf.length();
    buf.append("size");
    ai1.nameLength = buf.length() - ai1.nameOffset;
    ai1.prefixLength = 0;
    ai1.namespace = XmlNamespace.unknownNamespace;
  }

  /**
   * Makes a shallow copy through Object.clone; the catch branch cannot be reached because the
   * class implements Cloneable.
   */
  public final Object clone() {
    try {
      final PropTypesHandler temp = (PropTypesHandler) super.clone();
      // The copy starts unbound so that it does not share the original's cursor; sendEvent must
      // bind it before unbind or resolveRef read context.
      temp.context = null;
      return temp;
    } catch (java.lang.CloneNotSupportedException e) {
      throw new java.lang.Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {
  }

  /**
   * Binds this handler to the cursor and reports the start of the current element. The event goes
   * to the proptypes listener, which also receives this handler, or to the cursor's generic
   * handler when no listener is registered.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    final ParseState state = cursor.levels[cursor.elementLevel];
    final ElementEventListener eventHandler =
        cursor
            .getEventHandler(XmlNamespace.openxml_office_proptypes);
    if (eventHandler != null) {
      ((OfficePropTypesBaseHandler) eventHandler)
          .startPropTypes(state.elementId, state.element, this);
      // The listener is recorded on the level's ParseState only on this path; the generic path
      // leaves namespaceHandler as it was.
      state.namespaceHandler = eventHandler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  /**
   * Mirrors sendEvent for the end of the element, with the same listener lookup and fallback, but
   * it neither stores the cursor nor sets namespaceHandler.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    final ParseState state = cursor.levels[cursor.elementLevel];
    final ElementEventListener eventHandler =
        cursor
            .getEventHandler(XmlNamespace.openxml_office_proptypes);
    if (eventHandler != null) {
      ((OfficePropTypesBaseHandler) eventHandler)
          .endPropTypes(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  /**
   * Returns false in every case because ok is never changed. Its only effect is makeActive on the
   * cursor stored by sendEvent rather than on the cursor argument, and bookmark and gs are not
   * read.
   */
  public boolean resolveRef(XmlCursor cursor, int bookmark, StreamState gs)
      throws IOException {
    boolean ok = false;
    context = context;
    context.makeActive();
    return ok;
  }

  /**
   * Advances to the next child and returns the value that setupElement gives for it, or 0 when no
   * children are left. elementState on the current level carries progress between calls, so each
   * call reads one element and resumes from the state left by the previous call.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    int user = -1;
    final ParseState state = cursor.levels[cursor.elementLevel];
    final ParseState parentState =
        cursor.levels[cursor.elementLevel - 1];
    // A parent written as an empty element has no children, so the walk stops before anything is
    // read.
    if (parentState.element.elementEmpty) {
      return 0;
    }
    // The same three numbers are passed unchanged to every invalidElement call below.
    ElementInfo ei =
        cursor.readElementWithMC(transform, false, 4040, 4041, 4042);
    // A null read also ends the walk with 0, the same as the empty-parent case.
    if (ei == null)
      return 0;
    state.inPreorder = false;
    // Repeats until some case makes user non-negative; a case that changes only the state
    // re-enters the switch with the same element.
    while (user < 0) {
      switch (state.elementState) {
        case 0:
          // State 0 accepts only the end of the children: a leftover element goes to
          // invalidElement and the result is tested here again, while NOELEMENT ends the walk with
          // 0.
          if (ei != ElementInfo.NOELEMENT) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          user = 0;
          continue;
        case 3:
          // After a child has been set up, the next call counts it here and falls through to
          // choose a state for the newly read element.
          state.elementIndex++;
        case 4:
          // stateForKind picks the case that expects this element's kind, or 0 for any other kind,
          // and state 0 then hands the element to invalidElement.
          state.elementState = stateForKind(cursor, ei);
          continue;
        case 1:
          // State 1 sets the recovery fields and falls through, so states 1 and 2 both save the
          // child count in saveCount1, restart elementIndex at 0 and move on to state 4.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        case 2:
          state.saveCount1 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 4;
          continue;
        case 5:
          // Cases 5 to 24 share one pattern. NOELEMENT logs a warning, flags the scrub context and
          // moves to state 0, which then returns 0. A wrong kind or an unqualified element goes to
          // invalidElement while the state stays the same, so the replacement must have this
          // case's kind.
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2001) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          // Worked trace: a kind 2001 element in state 4 gets state 5 from stateForKind and passes
          // both checks. State becomes 3 and user takes setupElement's value for
          // transform.variantType, so the loop ends once that value is non-negative, and the next
          // call starts by incrementing elementIndex.
          state.elementState = 3;
          user = cursor.setupElement(2001, transform.variantType);
          continue;
        case 6:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2002) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          // Cases 6 to 15 follow the same steps, pairing kinds 2002 to 2011 with the byte, short,
          // int, long, unsigned, float and double types of cursor.xsdTransform.
          user =
              cursor.setupElement(2002,
                  cursor.xsdTransform.ST_XSD_byte);
          continue;
        case 7:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2003) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2003,
                  cursor.xsdTransform.ST_XSD_short);
          continue;
        case 8:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2004) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2004, cursor.xsdTransform.ST_XSD_int);
          continue;
        case 9:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2005) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2005, cursor.xsdTransform.ST_XSD_long);
          continue;
        case 10:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2006) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2006,
                  cursor.xsdTransform.ST_XSD_unsignedByte);
          continue;
        case 11:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2007) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2007,
                  cursor.xsdTransform.ST_XSD_unsignedShort);
          continue;
        case 12:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2008) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2008,
                  cursor.xsdTransform.ST_XSD_unsignedInt);
          continue;
        case 13:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2009) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2009,
                  cursor.xsdTransform.ST_XSD_unsignedLong);
          continue;
        case 14:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2010) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2010,
                  cursor.xsdTransform.ST_XSD_float);
          continue;
        case 15:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2011) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2011,
                  cursor.xsdTransform.ST_XSD_double);
          continue;
        case 16:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2012) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          // Kinds 2012, 2013 and 2014 all use the string type, and kinds 2015 and 2016 below both
          // use dateTime.
          user =
              cursor.setupElement(2012,
                  cursor.xsdTransform.ST_XSD_string);
          continue;
        case 17:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2013) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2013,
                  cursor.xsdTransform.ST_XSD_string);
          continue;
        case 18:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2014) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2014,
                  cursor.xsdTransform.ST_XSD_string);
          continue;
        case 19:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2015) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2015,
                  cursor.xsdTransform.ST_XSD_dateTime);
          continue;
        case 20:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2016) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2016,
                  cursor.xsdTransform.ST_XSD_dateTime);
          continue;
        case 21:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2017) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user =
              cursor.setupElement(2017,
                  cursor.xsdTransform.ST_XSD_boolean);
          continue;
        case 22:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2018) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          // Kinds 2018 and 2019 take their types from the transform rather than from
          // cursor.xsdTransform.
          user = cursor.setupElement(2018, transform.cyType);
          continue;
        case 23:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2019) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          user = cursor.setupElement(2019, transform.errorType);
          continue;
        case 24:
          if (ei == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning(
                  "The element '" + cursor.getFullPath()
                      + "' ended invalidly");
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            state.elementState = 0;
            continue;
          }
          if (ei.elementKind != 2020) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          if (!ei.qualified) {
            ei = cursor.invalidElement(ei, 4040, 4041, 4042);
            continue;
          }
          state.elementState = 3;
          // ST_Guid from the shared-types namespace is looked up only while the cached field is
          // null, then stored on the shared transform for every later use.
          if (transform.secondaryType == null) {
            transform.secondaryType =
                cursor
                    .getForeignType(
                        "http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
                        "ST_Guid");
          }
          user =
              cursor
                  .setupElement(2020, transform.secondaryType);
          continue;
        default:
          // Any state outside 0 to 24 is reset to 0, which then either rejects the current element
          // or ends the walk.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
    }
    // Always non-negative here: either 0 for the end of the children or the value of the last
    // setupElement call.
    return user;
  }

  /**
   * Maps child kinds 2001 to 2020 onto states 5 to 24, always as the kind minus 1996, so 2018
   * gives 22. Any other kind yields 0, the state that treats the element as invalid, and the
   * cursor argument is not read.
   */
  private int stateForKind(XmlCursor cursor, ElementInfo ei)
      throws IOException {
    int c_state = 0;
    switch (ei.elementKind) {
      case 2018:
        c_state = 22;
        break;
      case 2010:
        c_state = 14;
        break;
      case 2011:
        c_state = 15;
        break;
      case 2012:
        c_state = 16;
        break;
      case 2013:
        c_state = 17;
        break;
      case 2014:
        c_state = 18;
        break;
      case 2015:
        c_state = 19;
        break;
      case 2016:
        c_state = 20;
        break;
      case 2017:
        c_state = 21;
        break;
      case 2001:
        c_state = 5;
        break;
      case 2002:
        c_state = 6;
        break;
      case 2003:
        c_state = 7;
        break;
      case 2004:
        c_state = 8;
        break;
      case 2005:
        c_state = 9;
        break;
      case 2006:
        c_state = 10;
        break;
      case 2007:
        c_state = 11;
        break;
      case 2008:
        c_state = 12;
        break;
      case 2009:
        c_state = 13;
        break;
      case 2019:
        c_state = 23;
        break;
      case 2020:
        c_state = 24;
        break;
    }
    return c_state;
  }
}
