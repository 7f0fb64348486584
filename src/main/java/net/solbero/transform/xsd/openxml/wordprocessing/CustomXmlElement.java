/*
 * Holds the state of one custom XML element whose only attributes are the 'uri' and 'element'
 * values, and moves that element through a streaming cursor. sendEvent and sendEndEvent pass start
 * and end events either to the wordprocessing namespace handler or to the cursor's generic
 * listener. write and writeAttributes turn the element name, prefix and attributes into offset and
 * length records inside the element's shared buffer. moveNextChild runs a numbered state machine
 * over the children, using the transform's type objects. sendEvent must store the cursor before
 * unbind or resolveRef can use it, and clone drops that stored cursor.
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

/*
  Element state for custom XML markup carrying the 'uri' and 'element' attributes
 */
public final class CustomXmlElement
    implements Cloneable, CursorState {
   
  /**
   * When true, writeAttributes emits the uri attribute before the element attribute, so uri is in
   * slot 0 and element is in slot 1. When false, only the element attribute is written and it
   * lands in slot 0.
   */
  public boolean hasUri;
  /**
   * Value of the uri attribute, used only when hasUri is set. A null value still emits the
   * attribute name, with a value of length 0.
   */
  public String uri;
  /**
   * Value of the element attribute, which writeAttributes always emits. A null value produces a
   * zero-length value record and not a missing attribute.
   */
  public String elementName;
  /**
   * Gate for unbind: unbind does its work only while this is true. readData clears it, and unbind
   * clears it again before doing anything else.
   */
  public boolean pendingUnbind;
  /**
   * Reported as is by isModified.
   */
  public boolean modified;
  /**
   * Cursor stored by sendEvent. unbind and resolveRef read it from here, not from an argument.
   * clone sets the copy's field to null so the two objects never hold the same cursor through a
   * clone.
   */
  public XmlCursor reader;
  
  private boolean closed = false;
  /**
   * Source of the type objects that moveNextChild passes to setupElement. It also caches the two
   * math types and name ids resolved on first use. It is shared by every copy made with clone, so
   * those cached values are shared too.
   */
  final MsooxWordProcessingTransform transform;
   
  /**
   * Binds this element state to the transform whose type objects moveNextChild uses.
   */
  public CustomXmlElement(MsooxWordProcessingTransform transform) {
    this.transform=transform;
  }

  /**
   * Leaves transform null. moveNextChild reads transform, so that method depends on the other
   * constructor having been used.
   */
  public CustomXmlElement() {
    this.transform=null;
  }
   
  /**
   * Resets only the unbind gate. The cursor argument is not consulted and no attribute fields are
   * changed.
   */
  @Override
  public final void readData(XmlCursor reader)
    throws IOException {
     
    pendingUnbind = false;
   
  }

  
  /**
   * 
   * @return true if there has been any modification
   */
  @Override
  public boolean isModified()
  {
	 return modified;
  }

   
  /**
   * Does nothing unless pendingUnbind is set. Otherwise it works on the element at the stored
   * cursor's current nesting level, so sendEvent must have stored a cursor first.
   */
  @Override
  public final void unbind()
    throws IOException {
     
    if (!pendingUnbind)
      {
        return;
      }
     
    // Cleared before any work, so a second call, including one made while the attributes below are
    // being written, returns at once instead of writing the records twice.
    pendingUnbind = false;
    XmlCursor reader = this.reader;
    ElementInfo elementInfo;
    ElementInfo preserveInfo;
     
    // levels is indexed by elementLevel, so this reads the element the stored cursor is positioned
    // on, not one passed in by the caller.
    elementInfo = reader.levels[reader.elementLevel].element;
    preserveInfo = reader.levels[reader.elementLevel].element;
     
    // Called on the element's buffer before any attribute records are appended to it.
    reader.protectBuffer(elementInfo.buf);
     
    writeAttributes(reader, preserveInfo, elementInfo);
     
  }

  
  /**
   * Rebuilds the element's name record from scratch. After reset, the local name goes at offset 0
   * and elementLength is taken from the whole buffer length. The prefix is appended right after
   * the name, and the attribute records come after that. Example: a 9-character local name and
   * prefix "w" give elementOffset 0, elementLength 9, prefixOffset 9 and prefixLength 1, and the
   * first attribute value starts at offset 10.
   */
  @Override
  public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
      XmlNamespace elementNamespace, String localName, ElementInfo elementInfo)
      throws IOException
  {
    elementInfo.reset();
     
    // elementLength is computed as the buffer length, so it equals the length of localName only
    // when the reset leaves the buffer empty.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(localName);
     
    elementInfo.elementLength = elementInfo.buf.length();
     
    elementInfo.elementNamespace = elementNamespace;
     
    // This is an identity comparison of namespace objects. When they match, a prefixLength of 0
    // records that the element is written without a prefix.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
      {
        elementInfo.prefixLength = 0;
      }
    else
      {
        // The prefix string comes from the element's own namespace mapping, given the resolver. It
        // is appended after the name, so name and prefix share the one buffer.
        String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace,
          namespaceResolver);
           
        elementInfo.prefixOffset = elementInfo.buf.length();
        elementInfo.buf.append(prefix);
        elementInfo.prefixLength =
          elementInfo.buf.length() - elementInfo.prefixOffset;
      }
     
    // Appends the attribute records after the name and prefix, so all of the element's text stays
    // in one buffer with no overlap.
    writeAttributes(lookup, namespaceResolver, elementInfo);
     
  }

  /**
   * Marks the element modified, drops the old attribute list by setting the count to 0, then
   * appends one or two records. Each record stores its value, then its name, then its prefix, all
   * as offset and length pairs into the shared buffer. Existing attribute objects are reused, and
   * newAttribute is called only for a null slot. The attributes array must have room for two
   * entries, because the indexes are not checked.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver namespaceResolver, ElementInfo elementInfo)
      throws IOException
  {
    elementInfo.modified = true;
     
    ElementInfo.AttributeInfo attributeInfo;
    StringBuffer buf;
    // The namespace prefix is looked up at most once per call. Whichever attribute is written
    // first resolves it, and the second attribute reuses it.
    String prefix = null;
     
    // Only the count is reset. The attribute objects from an earlier call stay in their slots and
    // are overwritten below.
    elementInfo.attributeCount = 0;
     
    // The uri record is written only when hasUri is set. The uri field alone does not decide this:
    // a non-null uri with hasUri false is not written.
    if (hasUri)
      {
        if (elementInfo.attributes[elementInfo.attributeCount] == null)
          {
            elementInfo.attributes[elementInfo.attributeCount] =
              elementInfo.newAttribute();
          }
         
        // The count is increased right after taking the slot, so the element record below takes
        // the next index.
        attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
        ++elementInfo.attributeCount;
         
        attributeInfo.kind = 0;
         
        buf = elementInfo.buf;
         
        // Worked example: with a buffer of length 10 and uri "urn:x", valueOffset is 10 and
        // valueLength is 5. nameOffset is 15 and nameLength is 3. prefixOffset is 18.
        attributeInfo.valueOffset = buf.length();
         
        // When uri is null nothing is appended, so valueLength becomes 0 and the name record
        // starts at the same offset as the empty value.
        if (uri != null)
          {
            buf.append(uri);
          }
         
        attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
         
        attributeInfo.nameOffset = buf.length();
        buf.append("uri");
        attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
         
        // Always true at this point, since prefix starts as null in this call. The lookup happens
        // here for the uri attribute.
        if (prefix == null)
          {
            prefix = namespaceResolver.getMappedNamespace(
              XmlNamespace.openxml_wordprocessing);
          }
         
        attributeInfo.prefixOffset = buf.length();
        buf.append(prefix);
        attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
         
        // Both attributes are tagged with the wordprocessing namespace, matching the prefix
        // written just before.
        attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
      }
    // The element attribute is written without a condition. Its slot index is 1 when the uri
    // record came first and 0 otherwise.
    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      {
        elementInfo.attributes[elementInfo.attributeCount] =
          elementInfo.newAttribute();
      }
     
    attributeInfo = elementInfo.attributes[elementInfo.attributeCount];
    ++elementInfo.attributeCount;
     
    attributeInfo.kind = 0;
     
    buf = elementInfo.buf;
     
    // The same value, name, prefix layout as the uri record, continued from wherever the buffer
    // now ends.
    attributeInfo.valueOffset = buf.length();
     
    // A null elementName appends nothing, giving valueLength 0, while the attribute name is still
    // written.
    if (elementName != null)
      {
        buf.append(elementName);
      }
     
    attributeInfo.valueLength = buf.length() - attributeInfo.valueOffset;
     
    attributeInfo.nameOffset = buf.length();
    buf.append("element");
    attributeInfo.nameLength = buf.length() - attributeInfo.nameOffset;
     
    // True only when hasUri was false. Otherwise the prefix resolved for the uri attribute is
    // reused without a second lookup.
    if (prefix == null)
      {
        prefix = namespaceResolver.getMappedNamespace(
          XmlNamespace.openxml_wordprocessing);
      }
     
    attributeInfo.prefixOffset = buf.length();
    buf.append(prefix);
    attributeInfo.prefixLength = buf.length() - attributeInfo.prefixOffset;
     
    attributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
     
  }

   
  /**
   * Makes a shallow copy with Object.clone. Strings, flags and the final transform reference are
   * shared with the original. The copy's reader is cleared, so the copy needs its own sendEvent
   * before unbind or resolveRef can use it.
   */
  @Override
  public final Object clone()
  {
    try
      {
        // The class implements Cloneable, so Object.clone copies the fields here and does not
        // throw.
        CustomXmlElement clone = (CustomXmlElement)super.clone();
         
        clone.reader = null;
         
        return clone;
      }
    catch (CloneNotSupportedException cnse)
      {
        // CloneNotSupportedException cannot be thrown for a Cloneable class. This branch turns the
        // checked exception into an Error only to satisfy the compiler.
        throw new java.lang.Error("Can't happen???");
      }
  }

   
  /**
   * Sets no variables. The cursor argument is ignored.
   */
  @Override
  public void setVariables(XmlCursor reader)
    throws IOException {
     
  }

  /**
   * Starts the element. It stores the cursor, takes the parse state for the current nesting level,
   * and looks for a handler registered for the wordprocessing namespace. If one exists, it is cast
   * to WordprocessingHandler and given the element id, the element record and this state object.
   * Otherwise the cursor's generic listener receives a plain startElement. A registered handler of
   * any other type makes the cast throw ClassCastException.
   */
  @Override
  public final void sendEvent(XmlCursor reader)
    throws IOException {
     
    // Stored before any handler runs, so unbind and resolveRef, which read this.reader, see the
    // cursor of the element being started.
    this.reader = reader;
     
    ParseState elementState;
    ElementEventListener customHandler;
     
    elementState = reader.levels[reader.elementLevel];
     
    // The handler lookup is by namespace, so any registered wordprocessing handler receives this
    // element, not one chosen per element.
    customHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
     
    if (customHandler != null)
      {
        ((WordprocessingHandler)customHandler).handle(elementState.elementId,
          elementState.element,
          this);
        // Recorded on the level's parse state only in the handler branch. The generic-listener
        // branch leaves namespaceHandler unchanged.
        elementState.namespaceHandler = customHandler;
      }
    else
      {
        reader.eventHandler.startElement(elementState.element);
      }
     
  }

   
  /**
   * Ends the element, with the same handler choice as sendEvent. The namespace handler gets
   * afterCustomXmlElement with the id and element but not this state object. Without a handler,
   * the generic listener gets endElement. The stored reader field is neither read nor updated
   * here.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader)
    throws IOException {
     
    ParseState elementState;
    ElementEventListener customHandler;
     
    // The element must still be at the current elementLevel when this runs, because the parse
    // state is looked up by that level.
    elementState = reader.levels[reader.elementLevel];
     
    customHandler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
     
    // The handler is looked up again instead of read from namespaceHandler, so the end event
    // follows whatever handler is registered now.
    if (customHandler != null)
      {
        ((WordprocessingHandler)customHandler).afterCustomXmlElement(elementState.elementId,
          elementState.element);
      }
    else
      {
        reader.eventHandler.endElement(elementState.element);
      }
     
  }

  /**
   * Ignores its cursor, id and stream-state arguments. It reactivates the cursor stored by
   * sendEvent through makeActive and returns false in every case. sendEvent must have run first,
   * because this.reader is dereferenced without a check.
   */
  @Override
  public boolean resolveRef(XmlCursor reader, int id, StreamState sd)
    throws IOException {
  
    XmlCursor current = this.reader;
    boolean ok = false;

    // Writes back the same cursor just read, so this.reader is unchanged when makeActive is called
    // on it.
    this.reader = current;
    this.reader.makeActive();

    return ok;
  }
   
  /**
   * Returns 0 when there are no more children, or the value from setupElement once a child is
   * accepted. The state number persists in the level's elementState between calls, so each call
   * resumes where the last one stopped. elementIndex counts repeats inside a group, and
   * saveCount2, saveCount3 and saveCount4 keep the outer index while a nested group runs. Example:
   * in state 6 with a qualified child of kind 2437, startStateFor gives 10. Case 10 sets state 5
   * and sets the child up. The next call increments the index in case 5 and picks again in case 6.
   */
  @Override
  public final int moveNextChild(XmlCursor reader)
    throws IOException {
     
    // -1 is the sentinel that keeps the loop going. Every case either sets eventKind or changes
    // the state or element, then loops again.
    int eventKind = -1;
     
    ParseState elementState;
    ElementInfo element;
     
    // This is the same object as reader.levels[reader.elementLevel] used by the default case.
    // Changes through either path affect the single stored state.
    elementState = reader.levels[reader.elementLevel];
     
    // The empty flag is read from the parent level, so elementLevel must be at least 1. An empty
    // parent ends the children at once with 0, and no element is read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      {
        return 0;
      }
     
    // The same three numeric codes are passed to every invalidElement call below, so all
    // rejections in this method use one setting.
    element = reader.readElementWithMC(transform, false, 33457,
        33458, 33459);
     
    // A null result ends the child sequence with 0 before any state is changed.
    if (element == null)
      {
        return 0;
      }
     
    // Cleared on every call that reads a child, before the state machine runs.
    elementState.inPreorder = false;
     
    // Steps through the content model states until a child element has been set up
    while (eventKind < 0)
      {
        // Each break leaves only the switch. The loop then dispatches again on the updated state,
        // or on the replacement element from invalidElement, until some case assigns eventKind.
        switch (elementState.elementState)
          {
            // State 0 only rejects. Each unexpected element is handed to invalidElement and the
            // loop tries again with its result, until NOELEMENT arrives and the method returns 0.
            case 0:

              if (element == ElementInfo.NOELEMENT)
                {
                  eventKind = 0;
                  break;
                }
               
              element = reader.invalidElement(element, 33457,
                  33458, 33459);
               
              break;
               
            // Records recovery state 2 at index 0, then falls through into the checks shared with
            // states 2 and 3.
            case 1:
               
              elementState.recoveryState = 2;
              elementState.recoveryIndex = 0;
               
            case 2:
            case 3:
               
              // If the element is not of kind 2897, it is not consumed here. The outer index is
              // restored from saveCount2 and control moves to state 4 with the same element.
              if (element.elementKind != 2897)
                {
                  elementState.elementIndex = elementState.saveCount2;
                  elementState.elementState = 4;
                   
                  break;
                }
               
              // Reached when the children end at this point. It logs a warning with the full path
              // when a logger exists, marks the scrub context as holding invalid XML, and moves to
              // state 0. That state then returns 0 on the next loop pass, because element is still
              // NOELEMENT.
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2897)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // An element of the right kind but not qualified is still rejected. invalidElement
              // supplies the next candidate, and the loop stays in this state.
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // The state is advanced before setupElement, so the next call to this method starts
              // at state 4 instead of trying to match kind 2897 again.
              elementState.elementState = 4;
              eventKind =
                reader.setupElement(2897,
                  transform.customXmlPrType);
               
              break;
               
            // Opens the next group. It saves the current index in saveCount2, restarts counting at
            // 0, and goes to state 6 to choose a branch.
            case 4:
               
              elementState.saveCount2 = elementState.elementIndex;
              elementState.elementIndex = 0;
              elementState.elementState = 6;
               
              break;
               
            // Counts one more accepted child in this group, then falls through into state 6 to
            // choose the next one.
            case 5:
               
              elementState.elementIndex++;
               
            // The branch is picked from the element's kind alone. Any kind startStateFor does not
            // list sends the machine to state 0, where it is rejected.
            case 6:
               
              elementState.elementState = startStateFor(reader, element);
               
              break;
               
            // Enters the run of kind 2892 children. The outer index is saved in saveCount3 before
            // counting restarts at 0.
            case 7:
               
              elementState.saveCount3 = elementState.elementIndex;
              elementState.elementIndex = 0;
              elementState.elementState = 9;
               
              break;
               
            // Falls through into state 9 after counting, so a sequence of kind 2892 children is
            // accepted one per call.
            case 8:
               
              elementState.elementIndex++;
               
            case 9:
               
              // The first element of another kind ends the 2892 run. The saved index is restored
              // from saveCount3 and control goes to state 5 with the element still unconsumed.
              if (element.elementKind != 2892)
                {
                  elementState.elementIndex = elementState.saveCount3;
                  elementState.elementState = 5;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2892)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // State 8 is set before setupElement, so the next call counts this child and checks
              // whether another 2892 follows.
              elementState.elementState = 8;
              eventKind =
                reader.setupElement(2892,
                  transform.blockContentType);
               
              break;
               
            // Accepts exactly one child of kind 2437 with the cell type. Any other kind in this
            // state is rejected, not passed to another branch.
            case 10:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2437)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // Returning to state 5 moves the outer counter on by one on the next call, before
              // the next branch is chosen.
              elementState.elementState = 5;
              eventKind =
                reader.setupElement(2437,
                  transform.customXmlCellType);
               
              break;
               
            // The same pattern as state 10, for kind 2438 with the sdt cell type.
            case 11:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2438)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 5;
              eventKind =
                reader.setupElement(2438,
                  transform.sdtCellType);
               
              break;
               
            // Enters the group for kinds 2441 to 2463 and the two math kinds. The outer index is
            // saved in saveCount3 before counting restarts at 0.
            case 12:
               
              elementState.saveCount3 = elementState.elementIndex;
              elementState.elementIndex = 0;
              elementState.elementState = 14;
               
              break;
               
            // Counts one accepted child in this group, then falls through to state 14 to choose
            // the next branch.
            case 13:
               
              elementState.elementIndex++;
               
            // nextStateFor sends any kind outside this group to state 5, which hands the element
            // back to the outer loop without consuming it.
            case 14:
               
              elementState.elementState = nextStateFor(reader, element);
               
              break;
               
            // States 15, 16 and 17 each accept one element of a single kind. A non-matching kind
            // restores the index from saveCount4 and returns to state 13 without consuming the
            // element.
            case 15:
               
              if (element.elementKind != 2441)
                {
                  elementState.elementIndex = elementState.saveCount4;
                  elementState.elementState = 13;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2441)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // State 13 is set before setupElement, so the next call counts this child and picks
              // again from the same group.
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2441,
                  transform.proofErrType);
               
              break;
               
            // Like state 15, for kind 2442 with the permStart type.
            case 16:
               
              if (element.elementKind != 2442)
                {
                  elementState.elementIndex = elementState.saveCount4;
                  elementState.elementState = 13;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2442)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2442,
                  transform.permStartType);
               
              break;
               
            // Like state 15, for kind 2443 with the perm type.
            case 17:
               
              if (element.elementKind != 2443)
                {
                  elementState.elementIndex = elementState.saveCount4;
                  elementState.elementState = 13;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2443)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2443,
                  transform.permType);
               
              break;
               
            // Enters the group for kinds 2444 to 2459. The index is saved in saveCount4, which the
            // non-matching paths in states 15 to 17 and 37 to 38 restore.
            case 18:
               
              elementState.saveCount4 = elementState.elementIndex;
              elementState.elementIndex = 0;
              elementState.elementState = 20;
               
              break;
               
            // Counts one accepted child of this group, then falls through so the next element is
            // classified in state 20.
            case 19:
               
              elementState.elementIndex++;
               
            // nextStateAfterItem maps kinds 2444 to 2459 onto states 21 to 36, which is the kind
            // minus 2423. Example: 2450 maps to 27. Any other kind maps to 13.
            case 20:
               
              elementState.elementState =
                nextStateAfterItem(reader, element);
               
              break;
               
            // States 21 to 36 each accept exactly one kind and set state 19. A wrong kind here
            // goes to invalidElement instead of back to state 13, because state 20 has already
            // checked the kind.
            case 21:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2444)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2444, transform.bookmarkType);
               
              break;
               
            // Kinds 2445, 2447, 2449, 2450 and 2451 are all set up with markupRangeType. Only the
            // kind passed to setupElement tells them apart.
            case 22:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2445)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2445,
                  transform.markupRangeType);
               
              break;
               
            // Kinds 2446 and 2448 share moveBookmarkType.
            case 23:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2446)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2446,
                  transform.moveBookmarkType);
               
              break;
               
            case 24:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2447)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2447, transform.markupRangeType);
               
              break;
               
            case 25:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2448)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2448,
                  transform.moveBookmarkType);
               
              break;
               
            case 26:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2449)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2449,
                  transform.markupRangeType);
               
              break;
               
            case 27:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2450)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2450,
                  transform.markupRangeType);
               
              break;
               
            case 28:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2451)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2451,
                  transform.markupRangeType);
               
              break;
               
            // Kinds 2452, 2454, 2456 and 2458 are set up with trackChangeType. Kinds 2453, 2455,
            // 2457 and 2459 use markupType.
            case 29:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2452)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2452,
                  transform.trackChangeType);
               
              break;
               
            case 30:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2453)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2453,
                  transform.markupType);
               
              break;
               
            case 31:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2454)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2454,
                  transform.trackChangeType);
               
              break;
               
            case 32:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2455)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2455,
                  transform.markupType);
               
              break;
               
            case 33:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2456)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2456, transform.trackChangeType);
               
              break;
               
            case 34:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2457)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2457,
                  transform.markupType);
               
              break;
               
            case 35:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2458)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2458,
                  transform.trackChangeType);
               
              break;
               
            case 36:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2459)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 19;
              eventKind =
                reader.setupElement(2459, transform.markupType);
               
              break;
               
            // States 37 to 40 each accept one of kinds 2460 to 2463 with runTrackChangeType and
            // return to state 13. Only 37 and 38 have the leading check that restores saveCount4
            // on a wrong kind.
            case 37:
               
              if (element.elementKind != 2460)
                {
                  elementState.elementIndex = elementState.saveCount4;
                  elementState.elementState = 13;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2460)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2460,
                  transform.runTrackChangeType);
               
              break;
               
            case 38:
               
              if (element.elementKind != 2461)
                {
                  elementState.elementIndex = elementState.saveCount4;
                  elementState.elementState = 13;
                   
                  break;
                }
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2461)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2461,
                  transform.runTrackChangeType);
               
              break;
               
            // Unlike states 37 and 38, a wrong kind here goes straight to the NOELEMENT and
            // invalidElement checks. There is no restore from saveCount4.
            case 39:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2462)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2462,
                  transform.runTrackChangeType);
               
              break;
               
            case 40:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 2463)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 13;
              eventKind =
                reader.setupElement(2463,
                  transform.runTrackChangeType);
               
              break;
               
            // Enters the math group. The index is saved in saveCount4 and the next element is
            // classified in state 43.
            case 41:
               
              elementState.saveCount4 = elementState.elementIndex;
              elementState.elementIndex = 0;
              elementState.elementState = 43;
               
              break;
               
            // Counts one accepted math child, then falls through so the next element is classified
            // again.
            case 42:
               
              elementState.elementIndex++;
               
            // Only kinds 4464 and 4465 stay in the math group. Any other kind goes to state 13 and
            // back to the enclosing group.
            case 43:
               
              elementState.elementState =
                nextStateAfterMath(reader, element);
               
              break;
               
            // Accepts kind 4464. Its type and name id come from the math namespace, not from
            // transform's own fields, so they are looked up through the cursor.
            case 44:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 4464)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              // Set before the lookups and setupElement, so a later call resumes in the math
              // group's counting state.
              elementState.elementState = 42;
               
              // A null type and a name id of -1 mean not yet resolved. Each is looked up once per
              // transform and then reused by every element state that shares that transform.
              if (transform.ctOMathPara == null)
                {
                  transform.ctOMathPara = reader.getForeignType(
                    "http://schemas.openxmlformats.org/officeDocument/2006/math",
                    "CT_OMathPara");
                }
               
              if (transform.oMathParaNameId == -1)
                {
                  transform.oMathParaNameId =
                    reader.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math",
                      "oMathPara");
                }
               
              eventKind =
                reader.setupElement(transform.oMathParaNameId,
                  transform.ctOMathPara);
               
              break;
               
            // The same lazy lookup as state 44, for kind 4465, using the math namespace's oMath
            // name and CT_OMath type.
            case 45:
               
              if (element == ElementInfo.NOELEMENT)
                {
                  if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning(
                        "The element '" + reader.getFullPath() +
                        "' ended invalidly");
                    }
                   
                  if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                   
                  elementState.elementState = 0;
                   
                  break;
                }
               
              if (element.elementKind != 4465)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              if (!element.qualified)
                {
                  element = reader.invalidElement(element, 33457,
                      33458, 33459);
                   
                  break;
                }
               
              elementState.elementState = 42;
               
              if (transform.ctOMath == null)
                {
                  transform.ctOMath = reader.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math",
                    "CT_OMath");
                }
               
              if (transform.oMathNameId == -1)
                {
                  transform.oMathNameId = reader.getForeignNameId(
                    "http://schemas.openxmlformats.org/officeDocument/2006/math", "oMath");
                }
               
              eventKind =
                reader.setupElement(transform.oMathNameId,
                  transform.ctOMath);
               
              break;

            // Any unknown state number is reset to 0 through the level array. The loop then runs
            // state 0, which rejects elements until NOELEMENT and returns 0.
            default:
               
              reader.levels[reader.elementLevel].elementState = 0;
               
              break;
          }
      }
     
    // The result is 0 from state 0, or the value setupElement returned for the accepted child.
    return eventKind;
     
  }

  
  /**
   * Picks the entry state for the element's group, and does not use reader. 2437 maps to 10 and
   * 2438 to 11. Kinds 2441 to 2463 and 4464 to 4465 map to 12, and 2892 maps to 7. Anything else
   * maps to 0, the rejection state. Example: kind 2450 goes to 12, then 14, then 18, then 20, then
   * state 27, where it is set up with markupRangeType.
   */
  private int startStateFor(XmlCursor reader, ElementInfo element)
    throws IOException {
     
    int state;
     
    switch (element.elementKind)
      {
        case 2437:
           
          state = 10;
          break;
           
        case 2438:
           
          state = 11;
          break;
           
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
           
          state = 12;
          break;
           
        case 2892:
           
          state = 7;
          break;
           
        default:
           
          state = 0;
          break;
      }
     
    return state;
     
  }

   
  /**
   * Sorts an element inside the group entered from state 12. 2441, 2442 and 2443 go to their own
   * states, 15 to 17. Kinds 2444 to 2459 open the nested group at 18, and 2460 to 2463 go to
   * states 37 to 40. The two math kinds open the math group at 41.
   */
  private int nextStateFor(XmlCursor reader, ElementInfo element)
    throws IOException {
     
    int state;
     
    switch (element.elementKind)
      {
        case 2441:
           
          state = 15;
          break;
           
        case 2442:
           
          state = 16;
          break;
           
        case 2443:
           
          state = 17;
          break;
           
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
         
          state = 18;
          break;
           
        case 2460:
           
          state = 37;
          break;
           
        case 2461:
           
          state = 38;
          break;
           
        case 2462:
           
          state = 39;
          break;
           
        case 2463:
           
          state = 40;
          break;
           
        case 4464:
        case 4465:
         
          state = 41;
          break;
           
        // Any kind outside the group maps to state 5, which ends the group and resumes the outer
        // loop with the same element.
        default:
           
          state = 5;
          break;
      }
     
    return state;
     
  }

   
  /**
   * Maps each kind from 2444 to 2459 to its own state, from 21 to 36, in the same order. Any other
   * kind maps to 13, which closes the nested group and goes back to choosing in the enclosing one.
   */
  private int nextStateAfterItem(XmlCursor reader, ElementInfo element)
    throws IOException {
     
    int state;
     
    switch (element.elementKind)
      {
        case 2444:
           
          state = 21;
          break;
           
        case 2445:
           
          state = 22;
          break;
           
        case 2446:
           
          state = 23;
          break;
           
        case 2447:
           
          state = 24;
          break;
           
        case 2448:
           
          state = 25;
          break;
           
        case 2449:
           
          state = 26;
          break;
           
        case 2450:
           
          state = 27;
          break;
           
        case 2451:
           
          state = 28;
          break;
           
        case 2452:
           
          state = 29;
          break;
           
        case 2453:
           
          state = 30;
          break;
           
        case 2454:
           
          state = 31;
          break;
           
        case 2455:
           
          state = 32;
          break;
           
        case 2456:
           
          state = 33;
          break;
           
        case 2457:
           
          state = 34;
          break;
           
        case 2458:
           
          state = 35;
          break;
           
        case 2459:
           
          state = 36;
          break;
           
        default:
           
          state = 13;
          break;
      }
     
    return state;
     
  }

   
  /**
   * Only the two math kinds have their own states, 44 and 45. Anything else maps to 13, ending the
   * math group and sending the element back to the enclosing group to be classified.
   */
  private int nextStateAfterMath(XmlCursor reader, ElementInfo element)
    throws IOException {
     
    int state;
     
    switch (element.elementKind)
      {
        case 4464:
           
          state = 44;
          break;
           
        case 4465:
           
          state = 45;
          break;
           
        default:
           
          state = 13;
          break;
      }
     
    return state;
     
  }
}
