/*
 * Holds the attributes of one presentation element (spid, name, showAsIcon, a
 * relationship-namespace id, imgW and imgH) and steps through its child elements for a streaming
 * XmlCursor. sendEvent binds the cursor as reader and passes this object either to a registered
 * presentation listener or to the cursor's generic event handler. readAttributes parses the
 * current element's attributes into the public fields once. unbind writes them back into the
 * element's buffer, but only if they were loaded. write instead builds a fresh element from a
 * name, a namespace and the fields. moveNextChild accepts a child of kind 2044 and then one of
 * kind 2307, and either one may be skipped.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
import net.solbero.core.xml.XsdBinding;

public final class DrawingPropsHandler
  implements Cloneable, CursorState
{
  /**
   * Supplies the child handlers (extensionList, picture) and is passed to the cursor when reading
   * attributes and children; it is null when the no-argument constructor is used.
   */
  final MsooxPresentationTransform transform;
  /**
   * True from readAttributes until the next readData or unbind; it stops a second parse and lets
   * unbind skip elements whose attributes were never read.
   */
  public boolean loaded;
  public boolean modified;
  private boolean initialized = false;
  public String shapeId;
  public String shapeName;
  public String defaultName;
  public boolean hasName;
  public boolean showAsIcon;
  public boolean defaultShowAsIcon;
  public boolean hasShowAsIcon;
  public String relId;
  public boolean hasRelId;
  public int imgWidth;
  public boolean hasImgWidth;
  public int imgHeight;
  public boolean hasImgHeight;
  /**
   * Cursor bound by sendEvent; readAttributes, unbind and resolveRef all work on it, and clone
   * clears it in the copy.
   */
  public XmlCursor reader;
  
  public DrawingPropsHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public DrawingPropsHandler()
  {
    this((MsooxPresentationTransform)null);
  }
  
  /**
   * Clearing loaded makes the next readAttributes parse the new current element instead of
   * returning early.
   */
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.loaded = false;
  }
  
  /**
   * Runs before each parse so that presence flags from a previous element do not carry over, and
   * an attribute missing here is then not written back. shapeId has no flag and is not reset,
   * while relId, imgWidth and imgHeight keep old values behind cleared flags.
   */
  public final void resetAttributes(TransformLookup lookup)
    throws IOException
  {
    // Defaults are computed on the first call only; initialized then stays true and is copied by
    // clone.
    if (!this.initialized) {
      initDefaults(lookup);
    }
    this.shapeName = this.defaultName;
    this.hasName = false;
    this.showAsIcon = this.defaultShowAsIcon;
    this.hasShowAsIcon = false;
    this.hasRelId = false;
    this.hasImgWidth = false;
    this.hasImgHeight = false;
  }
  
  /**
   * The default name is the empty string, taken as a zero-length substring, and the default
   * showAsIcon is whatever XsdBinding.bindBoolean yields for the text false.
   */
  private void initDefaults(TransformLookup lookup)
    throws IOException
  {
    StringBuffer emptyBuffer = new StringBuffer("");
    this
      .defaultName = emptyBuffer.substring(0, 0 + emptyBuffer.length());
    StringBuffer falseBuffer = new StringBuffer("false");
    this.defaultShowAsIcon = XsdBinding.bindBoolean(falseBuffer, 0, falseBuffer.length());
    this.initialized = true;
  }
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Requires sendEvent to have set reader. Attribute kinds not listed in the switch are ignored.
   */
  public final void readAttributes()
    throws IOException
  {
    if (this.loaded) {
      return;
    }
    this.loaded = true;
    // The fields now mirror the source element again, so the change flag reported by isModified is
    // cleared.
    this.modified = false;
    XmlCursor cursor = this.reader;
    resetAttributes(cursor);
    ElementInfo element = cursor.getElementAttributeIds(this.transform);
    for (int i = 0; i < element.attributeCount; i++)
    {
      ElementInfo.AttributeInfo attribute = element.attributes[i];
      // Values are not separate strings: each is a span of valueLength chars starting at
      // valueOffset in the element's shared buffer, so offset 12 with length 3 gives chars 12 to
      // 14.
      StringBuffer buffer = attribute.element.buf;
      int j = attribute.valueOffset;
      int k = attribute.valueLength;
      switch (attribute.kind)
      {
      case 285: 
        this.hasName = true;
        this.shapeName = buffer.substring(j, j + k);
        break;
      case 57: 
        this.shapeId = buffer.substring(j, j + k);
        break;
      case 298: 
        this.hasShowAsIcon = true;
        this.showAsIcon = XsdBinding.bindBoolean(buffer, j, k);
        break;
      case 4141: 
        this.hasRelId = true;
        this.relId = buffer.substring(j, j + k);
        break;
      // The flag is set before parsing and cleared if parseInt throws, so a value such as 12.5 or
      // one beyond int range counts as absent and is not written back; kind 300 follows the same
      // rule.
      case 299: 
        this.hasImgWidth = true;
        try
        {
          this.imgWidth = Integer.parseInt(buffer.substring(j, j + k));
        }
        catch (NumberFormatException ex)
        {
          this.hasImgWidth = false;
        }
        break;
      case 300: 
        this.hasImgHeight = true;
        try
        {
          this.imgHeight = Integer.parseInt(buffer.substring(j, j + k));
        }
        catch (NumberFormatException ex)
        {
          this.hasImgHeight = false;
        }
      }
    }
  }
  
  /**
   * Writes the fields back over the current element's attributes. loaded is cleared first, so a
   * second call returns at once.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.loaded) {
      return;
    }
    this.loaded = false;
    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // the current element also resolves the namespace prefixes
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // The buffer is protected through the cursor before writeAttributes appends the new names and
    // values to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, resolver, element);
  }
  
  /**
   * Rebuilds an element from nothing. The local name is placed at offset 0, a prefix follows it
   * only when the namespace differs from the element's default, and the attributes come last.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      // The prefix starts right where the name ends, so prefixOffset equals elementLength.
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(lookup, resolver, element);
  }
  
  /**
   * Replaces the attribute list in the order spid, name, showAsIcon, id, imgW, imgH. spid is
   * always written, with an empty value when shapeId is null, and every other attribute only when
   * its flag is set. Each entry appends its value and then its name to the shared buffer and
   * records both spans.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object context = null;
    // Restarting the count reuses the existing AttributeInfo slots; old entries past the new count
    // are no longer counted.
    element.attributeCount = 0;
    StringBuffer buffer;
    String prefix;
    // A slot is allocated only when the array holds none at this index, and each later attribute
    // repeats this step.
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attribute.kind = 0;
    buffer = element.buf;
    // With the buffer at length 20 and shapeId 5, valueOffset is 20 and valueLength is 1; the name
    // spid then gives nameOffset 21 and nameLength 4.
    attribute.valueOffset = buffer.length();
    if (this.shapeId != null) {
      buffer.append(this.shapeId);
    }
    attribute.valueLength = (buffer.length() - attribute.valueOffset);
    attribute.nameOffset = buffer.length();
    buffer.append("spid");
    attribute.nameLength = (buffer.length() - attribute.nameOffset);
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
    if (this.hasName)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      buffer = element.buf;
      attribute.valueOffset = buffer.length();
      if (this.shapeName != null) {
        buffer.append(this.shapeName);
      }
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("name");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasShowAsIcon)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      buffer = element.buf;
      attribute.valueOffset = buffer.length();
      // StringBuffer.append(boolean) writes the text true or false.
      buffer.append(this.showAsIcon);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("showAsIcon");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasRelId)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      buffer = element.buf;
      attribute.valueOffset = buffer.length();
      if (this.relId != null) {
        buffer.append(this.relId);
      }
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("id");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      // id is the only attribute placed in a namespace. Its prefix is resolved through the element
      // and appended after the name in the same buffer.
      attribute.namespace = XmlNamespace.openxml_office_relref;
      prefix = element.mapNamespace(attribute.namespace, resolver);
      attribute.prefixOffset = buffer.length();
      buffer.append(prefix);
      attribute.prefixLength = (buffer.length() - attribute.prefixOffset);
    }
    if (this.hasImgWidth)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      buffer = element.buf;
      attribute.valueOffset = buffer.length();
      // The int is appended in decimal, so 9525 takes four chars.
      buffer.append(this.imgWidth);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("imgW");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasImgHeight)
    {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      buffer = element.buf;
      attribute.valueOffset = buffer.length();
      buffer.append(this.imgHeight);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("imgH");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Shallow copy keeping the field values and flags, with reader cleared so the copy stays unbound
   * until its own sendEvent.
   */
  @Override
  public final Object clone()
  {
    try
    {
      DrawingPropsHandler copy = (DrawingPropsHandler)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Stored so that later readAttributes, unbind and resolveRef calls act on this cursor.
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    // With a presentation listener, this handler is passed to handleControlHandler along with the
    // element id and element, and the listener is recorded on the parse state; otherwise only a
    // start event goes to the generic handler.
    if (listener != null)
    {
      ((PresentationHandler)listener).handleControlHandler(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
    {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  /**
   * Mirrors sendEvent: the end goes to the presentation listener if one is registered, else to the
   * generic handler.
   */
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endControlHandler(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  /**
   * Makes the bound reader active again and always returns false; reader must come from an earlier
   * sendEvent.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    // reactivates the reader this handler was last bound to
    XmlCursor current = this.reader;
    this.reader = current;
    this.reader.makeActive();
    return false;
  }
  
  /**
   * Returns the cursor's setupElement result for the next accepted child, or 0 when no children
   * remain. elementState on the parse state carries the progress between calls.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int i = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Nothing is read when the element one level up was flagged empty.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // The three codes are passed through to the cursor unchanged; a null result ends the child
    // walk at once.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
    if (element == null) {
      return 0;
    }
    state.inPreorder = false;
    // states: 0 = no further children, 1-3 = expecting element 2044, 4 = expecting element 2307
    while (i < 0) {
      switch (state.elementState)
      {
      case 0: 
        if (element == ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        break;
      // The first visit records a recovery position before sharing the handling of states 2 and 3.
      case 1: 
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // falls through
      case 2: 
      case 3: 
        // Another kind does not fail here: elementIndex is restored from saveCount2 and the same
        // element is retried in state 4. A first child of kind 2307, for example, passes on to
        // state 4 and is set up there.
        if (element.elementKind != 2044)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 4;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if (element.elementKind != 2044)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else
        {
          // Once 2044 is accepted, the next call begins by expecting 2307.
          state.elementState = 4;
          i = cursor.setupElement(2044, this.transform.extensionList);
        }
        break;
      case 4: 
        // Likewise, any kind other than 2307 moves on to state 0. There the end of children
        // returns 0, and any other element goes to invalidElement.
        if (element.elementKind != 2307)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if (element.elementKind != 2307)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else
        {
          state.elementState = 0;
          i = cursor.setupElement(2307, this.transform.picture);
        }
        break;
      // An unknown state is reset to 0 and handled as end-of-children on the next pass.
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
        break;
      }
    }
    return i;
  }
}
