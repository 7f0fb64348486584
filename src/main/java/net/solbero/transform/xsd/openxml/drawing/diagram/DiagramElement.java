/*
 * Holds the attributes of one diagram element, writes them into an ElementInfo buffer, and walks
 * its child elements during a streaming read. write lays out the element name and prefix, and
 * writeAttributes appends each attribute value and name as offset and length ranges in the same
 * shared buffer. sendEvent stores the cursor in reader, which unbind and resolveRef use later. It
 * also dispatches the start event to a registered diagram-namespace handler or to the cursor's
 * default handler, and sendEndEvent does the same for the end event. moveNextChild is a resumable
 * state machine whose progress lives in the cursor's ParseState, so one child is set up per call.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramElement implements Cloneable, CursorState {

  /*package*/ final DrawingDiagramTransform transform;

  public DiagramElement(DrawingDiagramTransform tf) {
    this.transform = tf;
  }

  public DiagramElement() {
    this.transform = null;
  }

  /**
   * Cleared by readData and by unbind, and unbind rewrites attributes only while it is true.
   */
  public boolean dirty;
  public boolean modified;
  private boolean initialized = false;

  public String uniqueId;
  public String minVer;
  /**
   * Presence flag for minVer: writeAttributes emits minVer only when this is set, and an empty
   * value if minVer is still null.
   */
  public boolean hasMinVer;
  public int resId;
  /**
   * Presence flag for resId, needed because an int has no null to mark it as absent.
   */
  public boolean hasResId;

  /**
   * Cursor saved by sendEvent; clone clears it in the copy.
   */
  public XmlCursor reader;

  /*
  CursorState method
  */
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    dirty = false;
  }

  @Override
  public boolean isModified() { return modified; }

  @Override
  public final void unbind() throws IOException {
    // With dirty false this returns at once, so a readData call that is not followed by a change
    // turns unbind into a no-op.
    if (!dirty) return;
    dirty = false;

    XmlCursor cursor = reader;

    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo oldState = cursor.levels[cursor.elementLevel].element;

    // Protects the element's buffer before the attributes are rewritten from the current level's
    // element.
    cursor.protectBuffer(element.buf);
    {
      writeAttributes(cursor, oldState, element);
    }
  }

  /*
  Write the element name, its namespace prefix and then its attributes.
  */

  @Override
  public final void write(TransformLookup tfl,
      NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo element)
    throws IOException
  {
    // The name is placed at offset 0 after the reset, so the name occupies the start of buf and
    // the prefix and attributes follow it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;

    // No prefix text is stored for the default namespace; prefixLength 0 marks it as absent.
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);

      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }


    {
      writeAttributes(tfl, resolver, element);
    }
  }

  public final void writeAttributes(TransformLookup tfl, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    ElementInfo.AttributeInfo attrState;

    // Attribute slots are reused from earlier writes, and a new one is allocated only where a slot
    // is still null; the count restarts at zero on every call.
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attrState = element.attributes[element.attributeCount];
    element.attributeCount++;

    attrState.kind = 0;

    // string to write
    StringBuffer buf = element.buf;

    {
      // The value is appended before the name, so for uniqueId "ab" written at buffer length 10
      // the value spans 10 to 12 and the name "uniqueId" spans 12 to 20.
      attrState.valueOffset = buf.length();
      {
        String value = null;
        // uniqueId is written on every call; when it is null the value range has length 0.
        if (this.uniqueId != null) value = this.uniqueId;
        if (value != null) buf.append(value);
      }
      attrState.valueLength = buf.length() - attrState.valueOffset;
    }

    {
      attrState.nameOffset = buf.length();
      attrState.namespace = XmlNamespace.unknownNamespace;
      buf.append("uniqueId");

      attrState.nameLength = buf.length() - attrState.nameOffset;
      attrState.prefixLength = 0;
    }

    if (this.hasMinVer) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrState = element.attributes[element.attributeCount];
      element.attributeCount++;

      attrState.kind = 0;

      // string to write
      StringBuffer buff2 = element.buf;

      {
        attrState.valueOffset = buff2.length();
        {
          String value = null;
          if (this.minVer != null) value = this.minVer;
          if (value != null) buff2.append(value);
        }
        attrState.valueLength = buff2.length() - attrState.valueOffset;
      }

      {
        attrState.nameOffset = buff2.length();
        attrState.namespace = XmlNamespace.unknownNamespace;
        buff2.append("minVer");

        attrState.nameLength = buff2.length() - attrState.nameOffset;
        attrState.prefixLength = 0;
      }
    }

    if (this.hasResId) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attrState = element.attributes[element.attributeCount];
      element.attributeCount++;

      attrState.kind = 0;

      // string to write
      StringBuffer buff2 = element.buf;

      {
        attrState.valueOffset = buff2.length();
        {
          String value = null;
          // resId is written as decimal text, so 42 becomes "42".
          value = String.valueOf(this.resId);
          if (value != null) buff2.append(value);
        }
        attrState.valueLength = buff2.length() - attrState.valueOffset;
      }

      {
        attrState.nameOffset = buff2.length();
        attrState.namespace = XmlNamespace.unknownNamespace;
        buff2.append("resId");

        attrState.nameLength = buff2.length() - attrState.nameOffset;
        attrState.prefixLength = 0;
      }
    }

  }

  @Override
  public final Object clone() {
    try {
      DiagramElement copy = (DiagramElement)super.clone();
      // Object.clone copies the fields, so the copy shares transform; reader is cleared so the
      // copy does not keep the cursor of the original.
      copy.reader = null;
      return copy;
    }
    catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor) throws IOException {
  }

  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // Saved for later unbind and resolveRef calls on this instance.
    this.reader = reader;

    XmlCursor cursor = reader;

    // Level info
    ParseState level = cursor.levels[cursor.elementLevel];

    {
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (handler != null) {
        ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
        // Records the handler on the level once it has received the start event.
        level.namespaceHandler = handler;
      }
      else  cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    // Level info
    ParseState level = cursor.levels[cursor.elementLevel];

    {
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
      if (handler != null) {
        ((DiagramElementHandler2)handler).visitDiagramElement(level.elementId, level.element);
      }
      else  cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int i, StreamState state) throws IOException {
    XmlCursor reader = this.reader;
    boolean result = false;
    // Reactivates the cursor stored by the last sendEvent and always reports false.
    this.reader = reader;

    {
      this.reader.makeActive();
    }

    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws  IOException {
    int result = -1;

    XmlCursor reader = cursor;

    // Get the current element
    ParseState level = reader.levels[reader.elementLevel];

    // Previous level info
    ParseState level2 = reader.levels[reader.elementLevel - 1];

    // The parent element (one level up) was empty, so there are no children to read and 0 is
    // returned.
    if (level2.element.elementEmpty) return 0;

    // Reads the next child; a null result means nothing further could be read, and 0 is returned.
    ElementInfo eb = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
    if (eb == null) return 0;

    level.inPreorder = false;
    // The loop repeats until a case sets result, either through setupElement for an accepted child
    // or as 0 at the end. State lives in the level, so each call resumes where the last one
    // stopped. For children 2027, 2027, 2028, 2025, the first call moves to state 5 and sets up a
    // 2027 child; the next call's state 4 raises the index to 1 and accepts the second 2027. The
    // third call sees 2028 and passes through states 6 and 8. The fourth call goes through states
    // 7, 9 and 10 to accept 2025, and the fifth call ends with 0.
    while (result < 0) {
      switch (level.elementState) {
      case 0:
        // Only the end of the element is expected here
        if (eb != ElementInfo.NOELEMENT) {
          eb = reader.invalidElement(eb, 12389, 12390, 12391);
          continue;
        }
        result = 0;
        continue;
      case 1:
        // States 1 to 3 fall out of the switch to the shared setup that starts the first child
        // group.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // Reached on the call after a 2027 child was set up; the count then falls into the checks
        // of case 5.
        level.elementIndex++;
      case 5:
        // After at least one 2027, a different kind ends this group, and the following 2028 group
        // starts in case 6.
        if (level.elementIndex >= 1 && eb.elementKind != 2027) {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
          continue;
        }
        // Ending before any 2027 child is logged and flagged as invalid XML, and the state becomes
        // 0.
        if (eb == ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (eb.elementKind != 2027) {
          eb = reader.invalidElement(eb, 12389, 12390, 12391);
          continue;
        }
        else {
          // A child of the right kind that is not qualified is also passed to invalidElement.
          if (!eb.qualified) {
            eb = reader.invalidElement(eb, 12389, 12390, 12391);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2027, this.transform.ctSdName);
          continue;
        }
      case 6:
        // The elementIndex is saved here and restarted at zero for the 2028 group, which needs at
        // least one child in the same way.
        level.saveCount2 = level.elementIndex;
        level.elementIndex = 0;
        level.elementState = 8;
        continue;
      case 7:
        level.elementIndex++;
      case 8:
        if (level.elementIndex >= 1 && eb.elementKind != 2028) {
          level.elementIndex = level.saveCount2;
          level.elementState = 9;
          continue;
        }
        if (eb == ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (eb.elementKind != 2028) {
          eb = reader.invalidElement(eb, 12389, 12390, 12391);
          continue;
        }
        else {
          if (!eb.qualified) {
            eb = reader.invalidElement(eb, 12389, 12390, 12391);
            continue;
          }
          level.elementState = 7;
          result = reader.setupElement(2028, this.transform.ctSdDescription);
          continue;
        }
      case 9:
        // A 2029 child is optional and taken at most once; any other kind moves straight on to
        // state 10.
        if (eb.elementKind != 2029) {
          level.elementIndex = level.saveCount2;
          level.elementState = 10;
          continue;
        }
        if (eb == ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (eb.elementKind != 2029) {
          eb = reader.invalidElement(eb, 12389, 12390, 12391);
          continue;
        }
        else {
          if (!eb.qualified) {
            eb = reader.invalidElement(eb, 12389, 12390, 12391);
            continue;
          }
          level.elementState = 10;
          result = reader.setupElement(2029, this.transform.ctSdCategories);
          continue;
        }
      case 10:
        // A 2025 child is also optional; any other kind goes to state 0, which accepts only the
        // end.
        if (eb.elementKind != 2025) {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (eb == ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (eb.elementKind != 2025) {
          eb = reader.invalidElement(eb, 12389, 12390, 12391);
          continue;
        }
        else {
          if (!eb.qualified) {
            eb = reader.invalidElement(eb, 12389, 12390, 12391);
            continue;
          }
          level.elementState = 0;
          // The foreign type is looked up once and cached on the shared transform, so later 2025
          // children reuse it.
          if (this.transform.officeArtExtensionListType == null) {
            this.transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
          }
          result = reader.setupElement(2025, this.transform.officeArtExtensionListType);
          continue;
        }
      default:
        // Any unexpected state is reset to 0, so only the end of the element is accepted after it.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
      // Start reading the child sequence from its first element
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return result;
  }
}
