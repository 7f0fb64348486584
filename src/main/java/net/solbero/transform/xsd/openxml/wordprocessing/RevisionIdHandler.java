/*
 * Reads and writes one wordprocessing element that carries at most four rsid attributes, and
 * validates that element's children. When reading, sendEvent stores the cursor and passes the
 * element's start to a WordprocessingHandler registered for the wordprocessing namespace, or else
 * to the cursor's generic handler; sendEndEvent does the same for the element's end. moveNextChild
 * checks each child against a state machine whose state and counters live in the cursor's
 * ParseState, so each call resumes where the previous call stopped. When writing, write and unbind
 * rebuild the element's name, prefix and rsid attributes as offset/length pairs into the element's
 * text buffer, taking the values from the public flag and buffer fields. unbind works through the
 * cursor that sendEvent stored, so sendEvent must run first, and unbind acts only while
 * pendingUnbind is set.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.XmlWriter;

/**
 * clone keeps the rsid flags and buffers and drops the stored cursor. This class reads the public
 * flag and buffer fields but never assigns them.
 */
public final class RevisionIdHandler implements Cloneable, CursorState
{
  /**
   * Supplies the type objects passed to setupElement, and caches the math type and name id that
   * states 45 and 46 resolve on first use. It is null when the handler is built with the
   * no-argument constructor, yet moveNextChild reads it on every path past its early returns.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * When true, the next unbind call rewrites the attributes of the element at the cursor's current
   * level. readData and unbind both clear it.
   */
  public boolean pendingUnbind;
  /**
   * Returned by isModified; no method in this class assigns it.
   */
  public boolean modified;
  private boolean scratch = false;

  /**
   * Each has-flag decides whether its attribute is written, and the paired buffer supplies the
   * hex-encoded value. A set flag with a null buffer still writes the attribute, with an empty
   * value. The attributes come out in the order rsidRPr, rsidR, rsidDel, rsidTr.
   */
  public ByteBuffer rsidRPr;
  public boolean hasRsidRPr;
  public ByteBuffer rsidR;
  public boolean hasRsidR;
  public ByteBuffer rsidDel;
  public boolean hasRsidDel;
  public ByteBuffer rsidTr;
  public boolean hasRsidTr;

  /**
   * Cursor stored by the most recent sendEvent. unbind and resolveRef dereference it, so they need
   * sendEvent to have run on this instance, and a clone starts with it null.
   */
  public XmlCursor context;

  /**
   * Binds the handler to the transform whose type objects and math caches moveNextChild uses.
   */
  public RevisionIdHandler(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Leaves transform null; see the note on that field before calling moveNextChild on such an
   * instance.
   */
  public RevisionIdHandler()
  {
    transform = null;
  }

  /**
   * Reading the element only cancels a pending unbind; the rsid flags and buffers keep their
   * values.
   */
  @Override
  public final void readData(XmlCursor cursor) throws IOException
  {
    pendingUnbind = false;
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  /**
   * Rewrites the current element's rsid attributes in place from this handler's fields, once per
   * request. pendingUnbind is cleared before the rewrite, so a second call without a new request
   * returns at once.
   */
  @Override
  public final void unbind() throws IOException
  {
    if (!pendingUnbind)
      return;

    pendingUnbind = false;

    XmlCursor cursor;

    ElementInfo element;
    ElementInfo element2;

    // The element is taken from the level the stored cursor is on now, which is not necessarily
    // the level it was on when sendEvent stored it.
    cursor = context;
    element = cursor.levels[cursor.elementLevel].element;
    element2 = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected before writeRsidAttributes appends the hex values, names and
    // prefixes to it.
    cursor.protectBuffer(element.buf);
    writeRsidAttributes(cursor, element2, element);
  }

  /**
   * Builds a fresh element in its buffer. The name goes at offset 0, the prefix (if any) directly
   * after it, and the rsid attributes after both, each piece recorded as an offset and a length
   * into element.buf.
   */
  @Override
  public final void write(TransformLookup writer, NamespaceResolver nsResolver,
      XmlNamespace elementNamespace, String name, ElementInfo element) throws IOException
  {
    // The name is recorded at offset 0 and its length is read back from the buffer length, so
    // reset must leave the buffer empty for the two to agree. A name of "tr" then gives
    // elementLength 2.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // An element in the default namespace is written without a prefix (prefixLength 0). Otherwise
    // the prefix that element.mapNamespace returns through the resolver is appended after the
    // name; for example, name "tr" with prefix "w" gives prefixOffset 2 and prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(
          element.elementNamespace, nsResolver);

      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // The attributes are appended after the name and prefix, so every attribute offset starts past
    // both.
    writeRsidAttributes(writer, nsResolver, element);
  }

  /**
   * Replaces the element's attribute list with one attribute per set flag, up to four. Each
   * attribute's value, name and prefix are appended to element.buf in that order, and their
   * offsets and lengths are stored on the attribute slot.
   */
  public final void writeRsidAttributes(TransformLookup writer, NamespaceResolver nsResolver, ElementInfo element)
  throws IOException
  {
    // The element is marked as changed even when no flag is set and the list ends up empty.
    element.modified = true;

    ElementInfo.AttributeInfo attr;

    // The wordprocessing prefix is looked up at most once per call, when the first attribute is
    // written, and then reused for the rest.
    String namespacePrefix = null;

    // Resetting the count to zero discards the attributes the element had before. The attributes
    // array must have one slot for each set flag, up to four.
    element.attributeCount = 0;

    if (hasRsidRPr)
    {
      // A slot object is created only where the array holds null, so slots left by an earlier call
      // are overwritten in place.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;

      StringBuffer buffer = element.buf;
      // The value comes first. For example, with buf at length 10 and an encoded value 8
      // characters long, valueOffset is 10 and valueLength is 8. A null rsidRPr leaves valueLength
      // at 0.
      attr.valueOffset = buffer.length();
      if (rsidRPr != null)
        HexCodec.encode(rsidRPr, buffer);
      attr.valueLength = buffer.length() - attr.valueOffset;

      // The name follows the value. Continuing the example, nameOffset is 18 and nameLength is 7
      // for "rsidRPr", so the prefix starts at 25.
      attr.nameOffset = buffer.length();
      buffer.append("rsidRPr");
      attr.nameLength = buffer.length() - attr.nameOffset;

      if (namespacePrefix == null)
        namespacePrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attr.prefixOffset = buffer.length();
      buffer.append(namespacePrefix);
      attr.prefixLength = buffer.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
    // Same steps as the rsidRPr block, with the name "rsidR". attributeCount reflects how many
    // earlier flags were set, so when only hasRsidR is set this attribute lands in slot 0.
    if (hasRsidR)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;

      StringBuffer buffer = element.buf;
      attr.valueOffset = buffer.length();
      if (rsidR != null)
        HexCodec.encode(rsidR, buffer);
      attr.valueLength = buffer.length() - attr.valueOffset;

      attr.nameOffset = buffer.length();
      buffer.append("rsidR");
      attr.nameLength = buffer.length() - attr.nameOffset;

      if (namespacePrefix == null)
        namespacePrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attr.prefixOffset = buffer.length();
      buffer.append(namespacePrefix);
      attr.prefixLength = buffer.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
    // rsidDel block; its slot index depends on how many of the two flags before it were set.
    if (hasRsidDel)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;

      StringBuffer buffer = element.buf;
      attr.valueOffset = buffer.length();
      if (rsidDel != null)
        HexCodec.encode(rsidDel, buffer);
      attr.valueLength = buffer.length() - attr.valueOffset;

      attr.nameOffset = buffer.length();
      buffer.append("rsidDel");
      attr.nameLength = buffer.length() - attr.nameOffset;

      if (namespacePrefix == null)
        namespacePrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attr.prefixOffset = buffer.length();
      buffer.append(namespacePrefix);
      attr.prefixLength = buffer.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
    // rsidTr block, the last in the order. With all four flags set it fills slot 3.
    if (hasRsidTr)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;

      StringBuffer buffer = element.buf;
      attr.valueOffset = buffer.length();
      if (rsidTr != null)
        HexCodec.encode(rsidTr, buffer);
      attr.valueLength = buffer.length() - attr.valueOffset;

      attr.nameOffset = buffer.length();
      buffer.append("rsidTr");
      attr.nameLength = buffer.length() - attr.nameOffset;

      if (namespacePrefix == null)
        namespacePrefix = nsResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attr.prefixOffset = buffer.length();
      buffer.append(namespacePrefix);
      attr.prefixLength = buffer.length() - attr.prefixOffset;
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  /**
   * Shallow copy. The ByteBuffer references are shared with the original and the flags are copied.
   * Only the cursor is cleared, so unbind and resolveRef on the copy need a new sendEvent first.
   */
  @Override
  public final Object clone()
  {
    try
    {
      RevisionIdHandler obj = (RevisionIdHandler) super.clone();

      /*
       * Must clear transient state.
       */

      obj.context = null;

      return obj;
    }
    catch (java.lang.CloneNotSupportedException e)
    {
      // Object implements Cloneable, so this can't happen.
      throw new Error("Can't happen???");
    }
  }

  /**
   * Does nothing, and the rsid fields keep whatever values they already had.
   */
  @Override
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }

  /**
   * Announces the start of the current element. The cursor is stored first because unbind and
   * resolveRef later work through it.
   */
  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    context = cursor;

    ParseState level;

    {
      level = cursor.levels[cursor.elementLevel];

      // A handler registered for the wordprocessing namespace receives the element id, the element
      // and this handler object. Without one, the cursor's generic handler receives a plain
      // startElement.
      ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

      /*
       * Use namespace-specific events where supported.
       */

      if (namespaceHandler != null)
      {
        WordprocessingHandler namespaceHandlerInterface = (WordprocessingHandler)namespaceHandler;
        namespaceHandlerInterface.handle(level.elementId, level.element, this);

        // The namespace handler is also recorded on the level. sendEndEvent does not read it from
        // there; it looks the handler up again from the cursor.
        level.namespaceHandler = namespaceHandler;
      }
      else
        cursor.eventHandler.startElement(level.element);
    }
  }

  /**
   * Mirrors sendEvent for the element's end: the namespace handler gets afterRevisionIdHandler,
   * otherwise the generic handler gets endElement. The stored cursor is left in place.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState level;

    {
      level = cursor.levels[cursor.elementLevel];

      ElementEventListener namespaceHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

      /*
       * Use namespace-specific events where supported.
       */

      if (namespaceHandler != null)
      {
        ((WordprocessingHandler)namespaceHandler).afterRevisionIdHandler(level.elementId, level.element);
      }
      else
        cursor.eventHandler.endElement(level.element);
    }
  }

  /**
   * Always returns false. Its only effect is to make the cursor stored by sendEvent active again,
   * so that cursor must not be null.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState pos)
    throws IOException
  {
    XmlCursor saved = context;
    boolean isRealized = false;
    context = saved;
    // makeActive is called on the stored cursor, not on the cursor passed in.
    context.makeActive();
    return isRealized;
  }

  /**
   * Reads the next child and runs the state machine until a child is set up or the children end.
   * It returns 0 at the end and otherwise the value from setupElement. level.elementState persists
   * between calls, so each call resumes where the last one stopped. elementIndex counts items in
   * the group now running, while saveCount2, saveCount3 and saveCount4 hold an outer count until
   * an inner group gives way.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    // -1 keeps the loop running. A state ends the loop by setting result, either from setupElement
    // or to 0 at the end of the children.
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // When the element at the level below the current one is marked empty, 0 is returned before
    // anything is read.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;
    // The transform and the three numbers are passed through; the same three numbers go to every
    // invalidElement call below. A null result ends the children with 0.
    ElementInfo element = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null)
      return 0;
    // On each pass the loop switches on the state and either moves to another state with continue
    // or sets result. States 1 to 3 break out of the switch to the shared check after it.
    level.inPreorder = false;
    while (result < 0)
    {
      switch (level.elementState)
      {
        // Final state: only the end of the children (NOELEMENT) is accepted, and it gives 0. Any
        // other element goes to invalidElement, and the element it returns is tried again in this
        // state.
        case 0:
          if (element != ElementInfo.NOELEMENT)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          result = 0;
          continue;
        // Records recovery information before the shared check for the leading child.
        case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // Optional single child of kind 2471. Any other kind restores elementIndex from saveCount2
        // and moves to state 5 with the same element, which is not consumed.
        case 4:
          if (element.elementKind != 2471)
          {
            level.elementIndex = level.saveCount2;
            level.elementState = 5;
            continue;
          }
          // Reaching the end of the children here is logged with the element path when a logger
          // exists, and marks the scrub context as holding invalid XML. The machine then goes to
          // state 0, whose next pass returns 0.
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2471)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // An element of the right kind that is not qualified is also passed to invalidElement.
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // The state is set before setupElement, so the next call resumes after this child.
          level.elementState = 5;
          result = cursor.setupElement(2471, transform.trPrType);
          continue;
        // Opens the repeating group that selectState dispatches. The outer count is kept in
        // saveCount2, and elementIndex restarts at 0.
        case 5:
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 7;
          continue;
        // Each return to state 6 counts one more item of the group before selectState examines the
        // element.
        case 6:
          level.elementIndex++;
          // fall through
        case 7:
          // For example, a child of kind 2892 leads to state 8, kind 2437 to 11, kind 2441 to 13,
          // and an unlisted kind to 0, the final state.
          level.elementState = selectState(cursor, element);
          continue;
        // Opens a run of kind-2892 children. With elementIndex at 3 here, saveCount3 becomes 3 and
        // counting restarts at 0.
        case 8:
          level.saveCount3 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 10;
          continue;
        case 9:
          level.elementIndex++;
          // fall through
        case 10:
          // Repeats while the children are of kind 2892, counting them in elementIndex. The first
          // other kind restores the outer count from saveCount3 and returns to state 6, which adds
          // one for the whole run. Continuing the example, after two such children elementIndex
          // goes back to 3, and state 6 raises it to 4.
          if (element.elementKind != 2892)
          {
            level.elementIndex = level.saveCount3;
            level.elementState = 6;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2892)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 9;
          result = cursor.setupElement(2892, transform.tcType);
          continue;
        // Single child of kind 2437, set up with customXmlCellType. Afterwards the machine returns
        // to state 6 and calls selectState again.
        case 11:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2437)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 6;
          result = cursor.setupElement(2437, transform.customXmlCellType);
          continue;
        // Same as state 11, for kind 2438 with sdtCellType.
        case 12:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2438)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 6;
          result = cursor.setupElement(2438, transform.sdtCellType);
          continue;
        // Opens the nested group that selectRunState dispatches, keeping the count in saveCount3.
        case 13:
          level.saveCount3 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 15;
          continue;
        // Counts one item of that group, then selectRunState examines the element.
        case 14:
          level.elementIndex++;
          // fall through
        case 15:
          level.elementState = selectRunState(cursor, element);
          continue;
        // States 16 to 18 each take one child, of kinds 2441, 2442 and 2443. A different kind
        // restores elementIndex from saveCount4 and returns to state 14.
        case 16:
          if (element.elementKind != 2441)
          {
            level.elementIndex = level.saveCount4;
            level.elementState = 14;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2441)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2441, transform.proofErrType);
          continue;
        case 17:
          if (element.elementKind != 2442)
          {
            level.elementIndex = level.saveCount4;
            level.elementState = 14;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2442)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2442, transform.permStartType);
          continue;
        case 18:
          if (element.elementKind != 2443)
          {
            level.elementIndex = level.saveCount4;
            level.elementState = 14;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2443)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2443, transform.permType);
          continue;
        // Opens the innermost group that selectContentState dispatches. The count is kept in
        // saveCount4.
        case 19:
          level.saveCount4 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 21;
          continue;
        // Counts one item, then selectContentState chooses among states 22 to 37.
        case 20:
          level.elementIndex++;
          // fall through
        case 21:
          level.elementState = selectContentState(cursor, element);
          continue;
        // States 22 to 37 each accept one child, of kinds 2444 to 2459 in order, and return to
        // state 20. Several kinds share a type; for example, 2445, 2447, 2449, 2450 and 2451 all
        // use markupRangeType, and 2446 and 2448 use moveBookmarkType.
        case 22:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2444)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2444, transform.bookmarkType);
          continue;
        case 23:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2445)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2445, transform.markupRangeType);
          continue;
        case 24:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2446)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2446, transform.moveBookmarkType);
          continue;
        case 25:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2447)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2447, transform.markupRangeType);
          continue;
        case 26:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2448)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2448, transform.moveBookmarkType);
          continue;
        case 27:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2449)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2449, transform.markupRangeType);
          continue;
        case 28:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2450)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2450, transform.markupRangeType);
          continue;
        case 29:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2451)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2451, transform.markupRangeType);
          continue;
        // Kinds 2452, 2454, 2456 and 2458 share trackChangeType, and the kinds 2453, 2455, 2457
        // and 2459 between them use markupType.
        case 30:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2452)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2452, transform.trackChangeType);
          continue;
        case 31:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2453)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2453, transform.markupType);
          continue;
        case 32:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2454)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2454, transform.trackChangeType);
          continue;
        case 33:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2455)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2455, transform.markupType);
          continue;
        case 34:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2456)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2456, transform.trackChangeType);
          continue;
        case 35:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2457)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2457, transform.markupType);
          continue;
        case 36:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2458)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2458, transform.trackChangeType);
          continue;
        case 37:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2459)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 20;
          result = cursor.setupElement(2459, transform.markupType);
          continue;
        // States 38 to 41 take kinds 2460 to 2463 with runTrackChangeType and return to state 14.
        // States 38 and 39 first compare the kind and fall back to state 14 with elementIndex
        // restored from saveCount4; 40 and 41 go straight to the validity checks.
        case 38:
          if (element.elementKind != 2460)
          {
            level.elementIndex = level.saveCount4;
            level.elementState = 14;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2460)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2460, transform.runTrackChangeType);
          continue;
        case 39:
          if (element.elementKind != 2461)
          {
            level.elementIndex = level.saveCount4;
            level.elementState = 14;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2461)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2461, transform.runTrackChangeType);
          continue;
        case 40:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2462)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2462, transform.runTrackChangeType);
          continue;
        case 41:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2463)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 14;
          result = cursor.setupElement(2463, transform.runTrackChangeType);
          continue;
        // Opens the math group, keeping the count in saveCount4 as state 19 does.
        case 42:
          level.saveCount4 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 44;
          continue;
        // Counts one item, then selectMathState picks state 45 or 46, or returns to state 14.
        case 43:
          level.elementIndex++;
          // fall through
        case 44:
          level.elementState = selectMathState(cursor, element);
          continue;
        case 45:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 4464)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 43;
          // The math type and name id belong to another namespace. They are resolved through the
          // cursor on first use and then cached on the transform; null and -1 trigger the lookup.
          if (transform.oMathParaType == null)
          {
            transform.oMathParaType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
          }
          if (transform.oMathParaId == -1)
          {
            transform.oMathParaId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
          }
          // setupElement receives the resolved id and type instead of the fixed kind number used
          // in the other states.
          result = cursor.setupElement(transform.oMathParaId, transform.oMathParaType);
          continue;
        // Same as state 45, for kind 4465 with its own cached type and id.
        case 46:
          if (element == ElementInfo.NOELEMENT)
          {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 4465)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          level.elementState = 43;
          if (transform.oMathType == null)
          {
            transform.oMathType = cursor.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
          }
          if (transform.oMathId == -1)
          {
            transform.oMathId = cursor.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
          }
          result = cursor.setupElement(transform.oMathId, transform.oMathType);
          continue;
        // Any unlisted state is reset to 0, so the next pass accepts only the end of the children.
        default:
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
      }
      // States 1 to 3: the optional first child element.
      if (element.elementKind != 2469)
      {
        // Without a leading child of kind 2469, the count is restored from saveCount2 and state 4
        // examines the same element.
        level.elementIndex = level.saveCount2;
        level.elementState = 4;
        continue;
      }
      // Reaching the end of the children here takes the same logging and scrub path as in the
      // other states.
      if (element == ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger())
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        if (cursor.hasScrubContext())
          cursor.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
      if (element.elementKind != 2469)
      {
        element = cursor.invalidElement(element, 33457, 33458, 33459);
        continue;
      }
      if (!element.qualified)
      {
        element = cursor.invalidElement(element, 33457, 33458, 33459);
        continue;
      }
      // After the leading child, the next call starts at state 4.
      level.elementState = 4;
      result = cursor.setupElement(2469, transform.tblPrExType);
    }
    // The loop ends once result is 0 or more.
    return result;
  }

  /**
   * Maps the element kind to the state after state 7. It returns 11 or 12 for the two single
   * children, 13 for each kind that opens the run group (2441 to 2463 and the two math kinds), 8
   * for kind 2892, and 0 for anything else, which ends the children.
   */
  private int selectState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind)
    {
    case 2437:
	return 11;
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
	return 13;
    case 2892:
	return 8;
    default:
	return 0;
    }
  }

  /**
   * Chooses within the run group. It returns 16 to 18 and 38 to 41 for single kinds, 19 for kinds
   * 2444 to 2459, and 42 for the two math kinds. Any other kind returns 6, which goes back through
   * state 6 and selectState.
   */
  private int selectRunState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind)
    {
    case 2441:
	return 16;
    case 2442:
	return 17;
    case 2443:
	return 18;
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
	return 19;
    case 2460:
	return 38;
    case 2461:
	return 39;
    case 2462:
	return 40;
    case 2463:
	return 41;
    case 4464:
    case 4465:
	return 42;
    default:
	return 6;
    }
  }

  /**
   * Maps kinds 2444 to 2459 one-to-one onto states 22 to 37, so the state is the kind minus 2422;
   * for example, kind 2450 gives 28. Any other kind returns 14, which leaves the group.
   */
  private int selectContentState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind)
    {
    case 2444:
	return 22;
    case 2445:
	return 23;
    case 2446:
	return 24;
    case 2447:
	return 25;
    case 2448:
	return 26;
    case 2449:
	return 27;
    case 2450:
	return 28;
    case 2451:
	return 29;
    case 2452:
	return 30;
    case 2453:
	return 31;
    case 2454:
	return 32;
    case 2455:
	return 33;
    case 2456:
	return 34;
    case 2457:
	return 35;
    case 2458:
	return 36;
    case 2459:
	return 37;
    default:
	return 14;
    }
  }

  /**
   * Kind 4464 leads to state 45 and kind 4465 to state 46. Anything else returns 14, back to the
   * run group.
   */
  private int selectMathState(XmlCursor cursor, ElementInfo element) throws IOException
  {
    switch (element.elementKind)
    {
    case 4464:
	return 45;
    case 4465:
	return 46;
    default:
	return 14;
    }
  }
}
