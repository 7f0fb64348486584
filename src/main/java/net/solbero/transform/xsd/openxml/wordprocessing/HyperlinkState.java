/*
 * Holds the attribute values of one hyperlink element in the wordprocessing namespace and walks a
 * cursor through the child elements that element allows. sendEvent stores the cursor and passes
 * this object to the namespace's WordprocessingHandler, or fires a plain start event when there is
 * none. loadAttributes then copies whichever of six known attribute kinds the element carries into
 * pairs of has-flag and value fields. A handler may change those fields; unbind, or write for a
 * freshly built element, puts them back through writeAttributes, which appends value, name and
 * prefix text to the element buffer. moveNextChild is a resumable state machine whose position
 * lives in the cursor's ParseState, so each call sets up at most one child and returns its event
 * kind, or 0 when the content ends.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Each instance is tied to one MsooxWordProcessingTransform, whose cached type objects are shared
 * by every state of that transform. The loaded flag decides whether the field values mirror the
 * current element and whether unbind has anything to write back.
 */
public final
class HyperlinkState implements Cloneable, CursorState
{
  /**
   * Source of the attribute ids, child types and lazily filled caches (onOffType, the math types
   * and their name ids). Being final, it is fixed by the constructor used. Attribute loading,
   * history writing and moveNextChild all dereference it.
   */
  final MsooxWordProcessingTransform transform;

  /**
   * Binds the state to the transform whose caches and type ids it uses for the whole life of the
   * instance.
   */
  public HyperlinkState(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Creates an instance whose transform is null; see the transform field for the paths that read
   * it.
   */
  public HyperlinkState()
  {
    this.transform = null;
  }

  /**
   * Ignores the cursor and only clears loaded, so the next loadAttributes call reads the
   * attributes again instead of returning early with values from an earlier element.
   */
  public void readData(XmlCursor reader)
    throws IOException
  {
    loaded = false;
  }

  /**
   * Runs the one-time initialize on the first call, then clears every has-flag. The string and int
   * values stay in place, but they are not written, because writeAttributes checks only the flags.
   */
  public void reset(TransformLookup state)
    throws IOException
  {
    if (!initialized)
      initialize(state);
    // Clearing the flags before a load matters: an attribute missing from the new element would
    // otherwise keep its flag from the previous element and be written back.
    hasTargetFrame = false;
    hasTooltip = false;
    hasDocLocation = false;
    hasHistory = false;
    hasAnchor = false;
    hasRelationshipId = false;
  }

  /**
   * Only records that initialization ran; the lookup argument is not read.
   */
  private void initialize(TransformLookup state)
    throws IOException
  {
    initialized = true;
  }

  /**
   * Reported by isModified. This class only ever assigns false to it, in loadAttributes, so it
   * reflects changes made after the most recent load.
   */
  public boolean modified;
  /**
   * Guards initialize so that it runs once per instance. A clone copies the current value.
   */
  private boolean initialized = false;
  public boolean isModified()
  {
    return modified;
  }

  /**
   * True while the fields mirror the current element's attributes. loadAttributes sets it;
   * readData clears it, and so does unbind once it has written the values back.
   */
  public boolean loaded;
  /**
   * Lazily copies the element's attributes into the fields, using the cursor stored by sendEvent,
   * so sendEvent must have run first. The loaded check makes repeat calls return at once until
   * readData or unbind clears it. Each AttributeInfo supplies a kind plus an offset and length
   * into its element's StringBuffer. Kinds the switch does not match are skipped silently.
   * Example: a value at offset 40 with length 6 becomes buffer.substring(40, 46).
   */
  public void loadAttributes()
    throws IOException
  {
    if (loaded)
      return;
    loaded = true;
    // modified is cleared here, so only changes made after this load count as modifications.
    modified = false;
    XmlCursor reader = this.reader;
    // The cursor also serves as the TransformLookup handed to reset and to the ST_OnOff lookup
    // below.
    TransformLookup state = reader;
    // Because the flags are cleared before the loop, after loading each has-flag is true only if
    // that attribute appeared on this element.
    reset(state);
    // Attribute kinds are resolved against this transform's ids; the switch below matches those
    // kinds.
    ElementInfo info = reader.getElementAttributeIds(transform);
    // If the element carries the same kind twice, the later occurrence overwrites the earlier
    // value, since each case simply assigns.
    for (int i = 0; i < info.attributeCount; ++i) {
      ElementInfo.AttributeInfo attribute = info.attributes[i];
      StringBuffer buffer = attribute.element.buf;
      int valueOffset = attribute.valueOffset;
      int valueLength = attribute.valueLength;
      switch (attribute.kind) {
        case 2581:
        {
          hasTargetFrame = true;
          // substring copies the text out of the shared buffer, so the field stays valid after the
          // buffer is rewritten. The same holds for every string case below.
          targetFrame = buffer.substring(valueOffset, valueOffset + valueLength);
          break;
        }
        case 2582:
        {
          hasTooltip = true;
          tooltip = buffer.substring(valueOffset, valueOffset + valueLength);
          break;
        }
        case 2583:
        {
          hasDocLocation = true;
          docLocation = buffer.substring(valueOffset, valueOffset + valueLength);
          break;
        }
        case 2584:
        {
          hasHistory = true;
          // history is stored as the int that the ST_OnOff enumeration mapper returns, not as
          // text. The mapper is fetched from the shared-types namespace on first need and cached
          // on transform for every later element.
          if (transform.onOffType == null)
            transform.onOffType = state.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
          history = ((EnumerationMapper)transform.onOffType).mapEnumeration(buffer, valueOffset, valueLength);
          break;
        }
        case 2563:
        {
          hasAnchor = true;
          anchor = buffer.substring(valueOffset, valueOffset + valueLength);
          break;
        }
        case 12278:
        {
          hasRelationshipId = true;
          // The value read under this kind is written back by writeAttributes under the name id in
          // the openxml_office_relref namespace.
          relationshipId = buffer.substring(valueOffset, valueOffset + valueLength);
          break;
        }
      }
    }
  }

  /**
   * Each value field means something only while its has-flag is true. The flags, not null checks,
   * decide which attributes writeAttributes emits, and a flagged null string is written as an
   * empty value.
   */
  public boolean hasTargetFrame;
  public String targetFrame;
  public boolean hasTooltip;
  public String tooltip;
  public boolean hasDocLocation;
  public String docLocation;
  public boolean hasHistory;
  /**
   * Holds the mapper's int for the history attribute; writeAttributes turns it back into text with
   * unmapEnumeration.
   */
  public int history;
  public boolean hasAnchor;
  public String anchor;
  public boolean hasRelationshipId;
  public String relationshipId;

  /**
   * Writes the fields back into the cursor's current element when they were loaded, then clears
   * loaded so that a later loadAttributes reads again. Without a prior load there is nothing to
   * write, so it returns at once. The same current-level ElementInfo is passed both as the
   * namespace resolver and as the target element. protectBuffer is called on its buffer before
   * writeAttributes appends to it.
   */
  public void unbind()
    throws IOException
  {
    if (!loaded)
      return;
    loaded = false;
    XmlCursor reader = this.reader;
    ElementInfo element = reader.levels[reader.elementLevel].element;
    ElementInfo resolver = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    writeAttributes(reader, resolver, element);
  }

  /**
   * Rebuilds element from scratch as a start tag. After element.reset(), the name is appended with
   * elementOffset fixed at 0, elementLength is taken from the buffer length, and the element
   * namespace is set. A prefix is appended after the name only when that namespace differs from
   * the element's default namespace. writeAttributes then appends the attribute text after the
   * name and any prefix.
   */
  public void write(TransformLookup state, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    StringBuffer buffer;
    element.reset();
    element.elementOffset = 0;
    buffer = element.buf;
    buffer.append(name);
    element.elementLength = buffer.length();
    element.elementNamespace = namespace;
    // A zero prefixLength marks the name as unprefixed, which is how an element in the default
    // namespace is written.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = buffer.length();
      buffer.append(prefix);
      element.prefixLength = buffer.length() - element.prefixOffset;
    }
    writeAttributes(state, resolver, element);
  }

  /**
   * Replaces the element's attribute list with one entry per set has-flag, in the fixed order
   * tgtFrame, tooltip, docLocation, history, anchor, id. Each entry appends its value, then its
   * name, then its prefix to element.buf, recording offset and length for each, so the buffer only
   * grows. Example: with a buffer of length 10 and tooltip "Go", valueOffset is 10, valueLength 2,
   * nameOffset 12, nameLength 7 and prefixOffset 19.
   */
  public void writeAttributes(TransformLookup state, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    // Marking the element modified and zeroing attributeCount discards the old list. Existing
    // AttributeInfo objects are reused slot by slot, and newAttribute is called only for a null
    // slot. The attributes array needs a slot for every index written, up to six.
    element.modified = true;
    // Holds the wordprocessing prefix after the first resolver lookup, so later attributes reuse
    // it. The id block overwrites it with the relationship-reference prefix. That works only
    // because the id block comes last: a block placed after it that tested prefix for null would
    // reuse that prefix.
    String prefix = null;
    element.attributeCount = 0;
    if (hasTargetFrame) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      // Every written attribute gets kind 0, not the kind id it was read under.
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      if (targetFrame != null)
        buffer.append(targetFrame);
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("tgtFrame");
      info.nameLength = buffer.length() - info.nameOffset;
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
      info.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasTooltip) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      if (tooltip != null)
        buffer.append(tooltip);
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("tooltip");
      info.nameLength = buffer.length() - info.nameOffset;
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
      info.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasDocLocation) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      if (docLocation != null)
        buffer.append(docLocation);
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("docLocation");
      info.nameLength = buffer.length() - info.nameOffset;
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
      info.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasHistory) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      // Uses the same cached ST_OnOff mapper as loading, fetched here through state if loading
      // never ran for this transform.
      if (transform.onOffType == null)
        transform.onOffType = state.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(buffer, history);
      // The length is measured after unmapEnumeration has appended, so it covers whatever text the
      // mapper wrote for the history int.
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("history");
      info.nameLength = buffer.length() - info.nameOffset;
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
      info.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasAnchor) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      if (anchor != null)
        buffer.append(anchor);
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("anchor");
      info.nameLength = buffer.length() - info.nameOffset;
      if (prefix == null)
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
      info.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasRelationshipId) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo info = element.attributes[element.attributeCount];
      ++element.attributeCount;
      info.kind = 0;
      StringBuffer buffer = element.buf;
      info.valueOffset = buffer.length();
      if (relationshipId != null)
        buffer.append(relationshipId);
      info.valueLength = buffer.length() - info.valueOffset;
      info.nameOffset = buffer.length();
      buffer.append("id");
      info.nameLength = buffer.length() - info.nameOffset;
      // Unlike the others, id lives in the relationship-reference namespace. Its prefix comes from
      // element.mapNamespace rather than from the resolver directly.
      info.namespace = XmlNamespace.openxml_office_relref;
      prefix = element.mapNamespace(info.namespace, resolver);
      info.prefixOffset = buffer.length();
      buffer.append(prefix);
      info.prefixLength = buffer.length() - info.prefixOffset;
    }
  }

  /**
   * Makes a shallow copy: flags, strings and history carry over and transform stays shared. reader
   * is cleared, so the copy holds no cursor until its own sendEvent call.
   * CloneNotSupportedException cannot arise, because the class implements Cloneable.
   */
  public Object clone()
  {
    try {
      HyperlinkState copy = (HyperlinkState)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  /**
   * The cursor captured by sendEvent. loadAttributes, unbind and resolveRef read it, so they
   * depend on sendEvent having run for the current element.
   */
  public XmlCursor reader;
  /**
   * Has an empty body; the cursor argument is neither stored nor read here.
   */
  public void setVariables(XmlCursor reader)
    throws IOException
  {
  }

  /**
   * Remembers the cursor for later attribute loading, then routes the start of the element. If the
   * cursor has a listener for the wordprocessing namespace, it is cast to WordprocessingHandler
   * and given the element id, the element and this state, and it is recorded as the level's
   * namespaceHandler. Otherwise the cursor's generic eventHandler receives startElement. The cast
   * assumes any listener for that namespace is a WordprocessingHandler.
   */
  public void sendEvent(XmlCursor reader)
    throws IOException
  {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else {
      // The fallback passes only the raw element, so the generic handler never sees this state or
      // its parsed attributes.
      reader.eventHandler.startElement(state.element);
    }
  }

  /**
   * Mirrors sendEvent for the end tag. The namespace listener is looked up again, not read from
   * namespaceHandler, and receives afterHyperlinkState; without one, the generic handler receives
   * endElement. Neither this.reader nor loaded is touched.
   */
  public void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState state = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null)
      ((WordprocessingHandler)handler).afterHyperlinkState(state.elementId, state.element);
    else
      reader.eventHandler.endElement(state.element);
  }

  /**
   * Always returns false, and the section and stream arguments are not read.
   */
  public boolean resolveRef(XmlCursor reader, int section, StreamState stream)
    throws IOException
  {
    boolean proceed = false;
    // reactivates the cursor stored by sendEvent, not the one passed in
    this.reader.makeActive();
    return proceed;
  }

  // Steps through the child content model; each elementState is one position in it.
  public int moveNextChild(XmlCursor reader)
    throws IOException
  {
    // eventKind stays negative until a child has been set up or the content has ended, and the
    // loop keeps changing elementState until then. The state lives in the cursor's ParseState, so
    // a later call resumes where this one stopped. Example: from state 4, a child of kind 2437
    // goes 4, 5, 7, 8, is set up and leaves state 6. A following kind 2444 then goes 6, 7, 14, 16,
    // 20, 22, 23 and leaves state 21.
    int eventKind = -1;
    ParseState state = reader.levels[reader.elementLevel];
    // An empty-element flag on the entry one below the current level in reader.levels ends the
    // walk with 0 before any child is read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }
    // Reads the next child. The three constants here are also passed to every invalidElement call
    // below. A null result ends the walk with 0.
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);
    if (element == null)
    {
      return 0;
    }
    state.inPreorder = false;
    while (eventKind < 0)
    {
      switch (state.elementState)
      {
        // In the final state, NOELEMENT means the children ended where the content allows, so 0 is
        // returned. Any other element goes to invalidElement, and state 0 is retried with whatever
        // element it returns.
        case 0:
        {
          if (element != ElementInfo.NOELEMENT)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          eventKind = 0;
          continue;
        }
        // Sets the recovery fields, then falls through to case 2. The child counter is saved in
        // saveCount1 and restarted at 0 before the outer choice is entered.
        case 1:
        {
          state.recoveryState = 2;
          state.recoveryIndex = 0;
        }
        case 2:
        {
          state.saveCount1 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 4;
          continue;
        }
        // States 3, 6, 15, 21, 44 and 49 each count one more child at their level and fall through
        // into that level's dispatch state. The matching states return to them after setupElement,
        // so the next call continues the repetition.
        case 3:
        {
          ++state.elementIndex;
        }
        case 4:
        {
          // getFirstState picks the outer branch from the child's kind. A kind that fits no branch
          // yields state 0, which ends the walk on NOELEMENT and otherwise reports the element as
          // invalid.
          state.elementState = getFirstState(reader, element);
          continue;
        }
        case 5:
        {
          // Entering a nested level saves the enclosing level's running counter, here into
          // saveCount2, and restarts the count at 0. States 2, 14, 20, 43 and 48 do the same with
          // their own save slot.
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 7;
          continue;
        }
        case 6:
        {
          ++state.elementIndex;
        }
        case 7:
        {
          // getSequenceState sends the six single-kind children to states 8 to 13 and every kind
          // of the run group to state 14. Any other kind goes to state 3, where the outer choice
          // decides again.
          state.elementState = getSequenceState(reader, element);
          continue;
        }
        case 8:
        {
          // Each single-child state checks in this order. NOELEMENT means the content stopped too
          // early: a warning is logged if a logger exists, the scrub context is flagged as holding
          // invalid XML, and state 0 then returns 0. A different kind or an unqualified element
          // goes to invalidElement, and the state is retried with the replacement. A match is set
          // up with the transform's type for that kind.
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2437)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          // The setupElement result becomes eventKind and ends the loop, so the call returns after
          // this one child. elementState was set first, so the next call resumes at 6.
          eventKind = reader.setupElement(2437, transform.customXmlRunType);
          continue;
        }
        case 9:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2477)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          eventKind = reader.setupElement(2477, transform.smartTagRunType);
          continue;
        }
        case 10:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2438)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          eventKind = reader.setupElement(2438, transform.sdtRunType);
          continue;
        }
        case 11:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2478)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          eventKind = reader.setupElement(2478, transform.dirContentRunType);
          continue;
        }
        case 12:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2479)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          eventKind = reader.setupElement(2479, transform.bdoContentRunType);
          continue;
        }
        case 13:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2480)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 6;
          eventKind = reader.setupElement(2480, transform.rState);
          continue;
        }
        case 14:
        {
          state.saveCount3 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 16;
          continue;
        }
        case 15:
        {
          ++state.elementIndex;
        }
        case 16:
        {
          // getRunState routes three kinds to states 17 to 19, sixteen kinds to the repeating
          // group at 20, four kinds to states 39 to 42 and the two math kinds to 43. Anything else
          // goes back to state 6.
          state.elementState = getRunState(reader, element);
          continue;
        }
        case 17:
        {
          // This state compares the kind before the NOELEMENT check. On a mismatch it restores
          // elementIndex from saveCount4 and returns to state 15 rather than reporting an error.
          if (element.elementKind != 2441)
          {
            state.elementIndex = state.saveCount4;
            state.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2441)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2441, transform.proofErrType);
          continue;
        }
        case 18:
        {
          if (element.elementKind != 2442)
          {
            state.elementIndex = state.saveCount4;
            state.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2442)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2442, transform.permStartType);
          continue;
        }
        case 19:
        {
          if (element.elementKind != 2443)
          {
            state.elementIndex = state.saveCount4;
            state.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2443)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2443, transform.permType);
          continue;
        }
        case 20:
        {
          state.saveCount4 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 22;
          continue;
        }
        case 21:
        {
          ++state.elementIndex;
        }
        case 22:
        {
          // getLoopState gives each of the sixteen kinds its own state, from 23 to 38. Every other
          // kind leaves the group through state 15.
          state.elementState = getLoopState(reader, element);
          continue;
        }
        case 23:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2444)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // Setting state 21 keeps the walk inside this group, so any number of these children in
          // a row are accepted before a different kind falls back to state 15.
          state.elementState = 21;
          eventKind = reader.setupElement(2444, transform.bookmarkType);
          continue;
        }
        case 24:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2445)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2445, transform.markupRangeType);
          continue;
        }
        case 25:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2446)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2446, transform.moveBookmarkType);
          continue;
        }
        case 26:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2447)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2447, transform.markupRangeType);
          continue;
        }
        case 27:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2448)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2448, transform.moveBookmarkType);
          continue;
        }
        case 28:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2449)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2449, transform.markupRangeType);
          continue;
        }
        case 29:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2450)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2450, transform.markupRangeType);
          continue;
        }
        case 30:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2451)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2451, transform.markupRangeType);
          continue;
        }
        case 31:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2452)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2452, transform.trackChangeType);
          continue;
        }
        case 32:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2453)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2453, transform.markupType);
          continue;
        }
        case 33:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2454)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2454, transform.trackChangeType);
          continue;
        }
        case 34:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2455)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2455, transform.markupType);
          continue;
        }
        case 35:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2456)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2456, transform.trackChangeType);
          continue;
        }
        case 36:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2457)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2457, transform.markupType);
          continue;
        }
        case 37:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2458)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2458, transform.trackChangeType);
          continue;
        }
        case 38:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2459)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 21;
          eventKind = reader.setupElement(2459, transform.markupType);
          continue;
        }
        case 39:
        {
          if (element.elementKind != 2460)
          {
            state.elementIndex = state.saveCount4;
            state.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2460)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2460, transform.runTrackChangeType);
          continue;
        }
        case 40:
        {
          if (element.elementKind != 2461)
          {
            state.elementIndex = state.saveCount4;
            state.elementState = 15;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2461)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2461, transform.runTrackChangeType);
          continue;
        }
        case 41:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2462)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2462, transform.runTrackChangeType);
          continue;
        }
        case 42:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2463)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 15;
          eventKind = reader.setupElement(2463, transform.runTrackChangeType);
          continue;
        }
        case 43:
        {
          state.saveCount4 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 45;
          continue;
        }
        case 44:
        {
          ++state.elementIndex;
        }
        case 45:
        {
          // Only the two math kinds continue from here, to states 46 and 47; anything else returns
          // to state 15.
          state.elementState = getOptionalState(reader, element);
          continue;
        }
        case 46:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 4464)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 44;
          // The math child's type and name id come from another namespace. They are looked up by
          // URI only once and cached on transform, where -1 in a name id means it has not been
          // fetched yet.
          if (transform.oMathParaType == null)
            transform.oMathParaType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMathPara");
          if (transform.oMathParaNameId == -1)
            transform.oMathParaNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMathPara");
          // Here the cached foreign name id, not the element kind, is passed to setupElement.
          eventKind = reader.setupElement(transform.oMathParaNameId, transform.oMathParaType);
          continue;
        }
        case 47:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 4465)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 44;
          if (transform.oMathType == null)
            transform.oMathType = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math", "CT_OMath");
          if (transform.oMathNameId == -1)
            transform.oMathNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
          eventKind = reader.setupElement(transform.oMathNameId, transform.oMathType);
          continue;
        }
        case 48:
        {
          state.saveCount2 = state.elementIndex;
          state.elementIndex = 0;
          state.elementState = 50;
          continue;
        }
        case 49:
        {
          ++state.elementIndex;
        }
        case 50:
        {
          // A kind other than 2566 ends this repetition: the outer counter is restored from
          // saveCount2 and the walk goes back to state 3. A match is set up and the walk stays at
          // 49, so consecutive children of this kind are accepted, one per call.
          if (element.elementKind != 2566)
          {
            state.elementIndex = state.saveCount2;
            state.elementState = 3;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2566)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 49;
          eventKind = reader.setupElement(2566, transform.simpleFieldType);
          continue;
        }
        case 51:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2567)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          // After this child, as after the one in case 52, the walk returns to state 3 and the
          // outer choice starts again.
          state.elementState = 3;
          eventKind = reader.setupElement(2567, transform.hyperlinkType);
          continue;
        }
        case 52:
        {
          if (element == ElementInfo.NOELEMENT)
          {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2568)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          if (!element.qualified)
          {
            element = reader.invalidElement(element, 33457, 33458, 33459);
            continue;
          }
          state.elementState = 3;
          eventKind = reader.setupElement(2568, transform.relType);
          continue;
        }
        default:
        {
          // Any state outside 0 to 52 is reset to 0 through the levels array, which holds the same
          // ParseState as state. The next pass then ends the walk or reports the element as
          // invalid.
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
        }
      }
    }

    // Reached once eventKind is no longer negative: 0 at the end of the children, otherwise the
    // setupElement result.
    return eventKind;
  }

  /**
   * Maps a child's kind to an outer branch. The run-content kinds and the two math kinds go to the
   * nested sequence at state 5. Kinds 2566, 2567 and 2568 go to their own states 48, 51 and 52.
   * The reader parameter is not read, and returning 0 sends the walk to the final state.
   */
  private int getFirstState(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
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
      {
        return 5;
      }
      case 2566:
      {
        return 48;
      }
      case 2567:
      {
        return 51;
      }
      case 2568:
      {
        return 52;
      }
    }
    return 0;
  }

  /**
   * These labels and the numbered states must stay in step with moveNextChild: a new child kind
   * needs an entry here, in getRunState or in getLoopState, plus a matching case there. The
   * fallback 3 lets outer-choice kinds such as 2566 be tried at that level.
   */
  private int getSequenceState(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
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
      {
        return 14;
      }
      case 2478:
      {
        return 11;
      }
      case 2438:
      {
        return 10;
      }
      case 2477:
      {
        return 9;
      }
      case 2437:
      {
        return 8;
      }
      case 2479:
      {
        return 12;
      }
      case 2480:
      {
        return 13;
      }
    }
    return 3;
  }

  /**
   * Returning 6 hands a kind this group does not cover, such as 2437, back to the sequence level,
   * where getSequenceState places it.
   */
  private int getRunState(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
      case 2441:
      {
        return 17;
      }
      case 2442:
      {
        return 18;
      }
      case 2443:
      {
        return 19;
      }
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
      {
        return 20;
      }
      case 2460:
      {
        return 39;
      }
      case 2461:
      {
        return 40;
      }
      case 2462:
      {
        return 41;
      }
      case 2463:
      {
        return 42;
      }
      case 4464:
      case 4465:
      {
        return 43;
      }
    }
    return 6;
  }

  /**
   * Example: kind 2450 gives state 29, whose setup uses markupRangeType. Kind 2460 belongs to the
   * run group but not to this loop, so it gives 15 and getRunState then routes it to 39.
   */
  private int getLoopState(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
      case 2444:
      {
        return 23;
      }
      case 2445:
      {
        return 24;
      }
      case 2446:
      {
        return 25;
      }
      case 2447:
      {
        return 26;
      }
      case 2448:
      {
        return 27;
      }
      case 2449:
      {
        return 28;
      }
      case 2450:
      {
        return 29;
      }
      case 2451:
      {
        return 30;
      }
      case 2452:
      {
        return 31;
      }
      case 2453:
      {
        return 32;
      }
      case 2454:
      {
        return 33;
      }
      case 2455:
      {
        return 34;
      }
      case 2456:
      {
        return 35;
      }
      case 2457:
      {
        return 36;
      }
      case 2458:
      {
        return 37;
      }
      case 2459:
      {
        return 38;
      }
    }
    return 15;
  }

  /**
   * Like the other dispatch helpers, this ignores reader. The fallback 15 returns to the run
   * group, which in turn sends kinds outside it back to state 6.
   */
  private int getOptionalState(XmlCursor reader, ElementInfo element)
    throws IOException
  {
    switch (element.elementKind)
    {
      case 4464:
      {
        return 46;
      }
      case 4465:
      {
        return 47;
      }
    }
    return 15;
  }
}
