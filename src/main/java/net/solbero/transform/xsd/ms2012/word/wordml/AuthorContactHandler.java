/*
 * Binds the author and contact attribute values of one ms_2012_word_wordml element to two string
 * fields and writes them back. sendEvent stores the cursor in context and reports the element. The
 * report goes to a WordmlEventHandler registered for the namespace, or to the cursor's generic
 * event handler when none is registered. loadAttributes later reads the attribute values through
 * that cursor, and unbind writes the fields into the current element's buffer. The pending flag
 * links the two: loadAttributes sets it so a repeated load is skipped, and unbind clears it so the
 * write-back happens once per load. moveNextChild walks the child content with a state machine
 * kept in the parse state.
 */
package net.solbero.transform.xsd.ms2012.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

@SuppressWarnings("unused")
public final class AuthorContactHandler implements Cloneable, CursorState
{
  /**
   * Owning transform, passed to the cursor as the lookup when reading attribute ids and children,
   * and the source of presenceInfoType; null when built with the no-argument constructor.
   */
  final MS2012WordWordmlTransform transform;
  /**
   * Set by loadAttributes and cleared by readData and unbind; while true, the fields hold values
   * that unbind has not yet written back.
   */
  public boolean pending;
  /**
   * Reset to false by loadAttributes and reported by isModified.
   */
  public boolean modified;
  /**
   * Guards initialize so it runs once per instance; clone copies the current value.
   */
  private boolean initialized = false;

  public String authorName;
  public String contactName;

  /**
   * Cursor captured by sendEvent; loadAttributes and unbind read and write through it, so
   * sendEvent must run before either of them, and clone sets it to null.
   */
  public XmlCursor context;

  public AuthorContactHandler(MS2012WordWordmlTransform transform)
  {
    this.transform = transform;
  }

  public AuthorContactHandler()
  {
    this.transform = null;
  }

  /**
   * Only clears pending, so the next loadAttributes call reads the attributes afresh instead of
   * returning early.
   */
  public final void readData(XmlCursor xcur) throws IOException
  {
    pending = false;
  }

  /**
   * Ensures the type has been initialized for use.
   */
  public final void ensureInitialized(TransformLookup streamState) throws IOException
  {
    if (!initialized)
    {
      initialize(streamState);
    }
  }

  /**
   * Initializes the instance for use. This method should only be called from
   * ensureInitialized prior to using the fields.
   */
  private void initialize(TransformLookup streamState) throws IOException
  {
    initialized = true;
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Copies the values of the two known attribute kinds from the cursor's current element into
   * authorName and contactName. Attributes of any other kind are skipped, and a field whose
   * attribute is absent keeps its previous value. Returns at once while pending is set, so the
   * buffer is read only once until readData or unbind clears the flag.
   */
  public final void loadAttributes() throws IOException
  {
    if (pending)
      return;
    pending = true;
    modified = false;
    XmlCursor xcur = context;

    // The cursor itself is passed as the TransformLookup for initialization.
    ensureInitialized(xcur);
    ElementInfo ei = xcur.getElementAttributeIds(transform);
    for (int i = 0; i < ei.attributeCount; i++)
    {
      ElementInfo.AttributeInfo ai = ei.attributes[i];
      // Each value is a slice of its element's shared buffer; for example valueOffset 10 and
      // valueLength 5 yield the characters at positions 10 to 14.
      StringBuffer buf = ai.element.buf;
      int offset = ai.valueOffset;
      int length = ai.valueLength;
      switch (ai.kind)
      {
        case 2017:
          this.authorName = buf.substring(offset, offset + length);
          break;
        case 2018:
          this.contactName = buf.substring(offset, offset + length);
          break;
        default:
          break;
      }
    }

  }

  /**
   * Writes the fields back into the element at the cursor's current level, but only after a load;
   * the flag is cleared first, so a second call returns without writing.
   */
  public final void unbind() throws IOException
  {
    if (!pending)
      return;
    pending = false;
    XmlCursor xcur = context;
    ElementInfo rootElement = xcur.levels[xcur.elementLevel].element;
    ElementInfo element = xcur.levels[xcur.elementLevel].element;

    // protectBuffer is applied to the element's buffer before writeAttributes appends to it.
    xcur.protectBuffer(rootElement.buf);

    writeAttributes(xcur, element, rootElement);
  }

  /**
   * Builds a fresh element with the local name at buffer offset 0. A namespace prefix follows it
   * unless the namespace equals the element's default, in which case prefixLength is 0. The
   * attributes are appended after the name and prefix.
   */
  public final void write(TransformLookup streamState, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo element) throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length() - element.elementOffset;
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(streamState, namespaceResolver, element);
  }

  /**
   * Replaces the element's attribute list with exactly two entries, author then contact, each in
   * the ms_2012_word_wordml namespace. For each entry the value, the local name and the prefix are
   * appended to the buffer in that order, and offset and length pairs record where each part lies.
   * Existing AttributeInfo slots are reused, and only missing ones are created. A null field gives
   * a zero-length value; the attribute is still written.
   */
  public final void writeAttributes(TransformLookup streamState, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
  {
    element.modified = true;
    String namespacePrefix = null;
    element.attributeCount = 0;
    // store author attribute
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();

    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    StringBuffer buf = element.buf;
    attr.valueOffset = buf.length();
    if (authorName != null)
      buf.append(authorName);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("author");
    attr.nameLength = buf.length() - attr.nameOffset;

    // The prefix is looked up for the first attribute and reused unchanged for the second.
    if (namespacePrefix == null)
      namespacePrefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
    attr.prefixOffset = buf.length();
    buf.append(namespacePrefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.ms_2012_word_wordml;

    // store contact attribute
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();

    attr = element.attributes[element.attributeCount];
    element.attributeCount++;
    attr.kind = 0;
    buf = element.buf;
    attr.valueOffset = buf.length();
    if (contactName != null)
      buf.append(contactName);
    attr.valueLength = buf.length() - attr.valueOffset;
    attr.nameOffset = buf.length();
    buf.append("contact");
    attr.nameLength = buf.length() - attr.nameOffset;

    if (namespacePrefix == null)
      namespacePrefix = namespaceResolver.getMappedNamespace(XmlNamespace.ms_2012_word_wordml);
    attr.prefixOffset = buf.length();
    buf.append(namespacePrefix);
    attr.prefixLength = buf.length() - attr.prefixOffset;
    attr.namespace = XmlNamespace.ms_2012_word_wordml;
  }

  /**
   * Shallow copy that drops the cursor, so the copy needs sendEvent before it can load or unbind.
   */
  public final Object clone()
  {
    try
    {
      AuthorContactHandler handler = (AuthorContactHandler) super.clone();
      handler.context = null;
      return handler;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xcur) throws IOException
  {
  }

  /**
   * Records the cursor for later load and unbind. A registered namespace listener receives
   * startAuthorContact with this handler and is stored as the parse state's namespaceHandler.
   * Otherwise the cursor's event handler gets a plain start event.
   */
  public final void sendEvent(XmlCursor xcur) throws IOException
  {
    this.context = xcur;
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.startAuthorContact(state.elementId, state.element, this);
      state.namespaceHandler = chandler;
    }
    else
      xcur.eventHandler.startElement(state.element);
  }

  /**
   * Mirrors sendEvent: the namespace listener gets endAuthorContact if one is registered,
   * otherwise a plain end event is sent.
   */
  public final void sendEndEvent(XmlCursor xcur) throws IOException
  {
    ParseState state = xcur.levels[xcur.elementLevel];
    ElementEventListener chandler = xcur.getEventHandler(XmlNamespace.ms_2012_word_wordml);
    if (chandler != null)
    {
      WordmlEventHandler wemHandler = (WordmlEventHandler) chandler;
      wemHandler.endAuthorContact(state.elementId, state.element);
    }
    else
      xcur.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor xcur, int elementType, StreamState other)
    throws IOException
  {
    boolean refTransform = false;

    this.context = context;
    xcur = this.context;
    xcur.makeActive();
    return refTransform;
  }

  /**
   * Returns the index from setupElement for an accepted child. It returns 0 when the parent is
   * empty, when the read returns null, or when the end of content is reached in state 0.
   * elementState carries progress between calls. An element that does not fit is passed to
   * invalidElement, and its result is tested again on the next pass of the loop.
   */
  public final int moveNextChild(XmlCursor xcur) throws IOException
  {
    int currentElementIndex = -1;
    ParseState pstate = xcur.levels[xcur.elementLevel];
    if (xcur.levels[xcur.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo ei = xcur.readElementWithMC(transform, false, 4030, 4031, 4032);
    if (ei == null)
      return 0;

    pstate.inPreorder = false;
    while (currentElementIndex < 0)
    {
      switch (pstate.elementState)
      {
      case 0:
        if (ei == ElementInfo.NOELEMENT)
        {
          currentElementIndex = 0;
          break;
        }
        else
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
      // State 1 records recovery state 2 and recovery index 0, then falls through to share the
      // checks of states 2 and 3.
      case 1:
        pstate.recoveryState = 2;
        pstate.recoveryIndex = 0;
      case 2:
      case 3:
        // An element of another kind restores elementIndex from saveCount2 and returns to state 0.
        // There, only the end of content ends the loop.
        if (ei.elementKind != 2016)
        {
          pstate.elementIndex = pstate.saveCount2;
          pstate.elementState = 0;
          break;
        }
        if (ei == ElementInfo.NOELEMENT)
        {
          if (xcur.hasLogger())
            xcur.getLogger().logWarning("The element '" + xcur.getFullPath() + "' ended invalidly");
          if (xcur.hasScrubContext())
            xcur.getScrubContext().hasInvalidXML = true;
          pstate.elementState = 0;
          break;
        }
        if (ei.elementKind != 2016)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        if (ei.qualified != true)
        {
          ei = xcur.invalidElement(ei, 4030, 4031, 4032);
          break;
        }
        pstate.elementState = 0;
        // After the child is accepted the state goes back to 0, so the next call expects the end
        // of content.
        currentElementIndex = xcur.setupElement(2016, transform.presenceInfoType);
        break;
      default:
        // Any other state is reset to 0 and the loop examines the same element again.
        xcur.levels[xcur.elementLevel].elementState = 0;
      }
    }
    return currentElementIndex;
  }

}
