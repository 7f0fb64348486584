/*
 * Reads, rewrites and forwards an element that carries optional embed and link attributes in the
 * relationship-reference namespace, followed by an ordered set of optional child elements. The
 * cursor calls sendEvent first, which stores the cursor in reader, and readAttributes, unbind and
 * resolveRef rely on that stored cursor afterwards. readAttributes copies the two attribute values
 * into public fields with has-flags, callers may edit them, and unbind or write rebuilds the
 * element's attribute list from those fields into the element's shared text buffer. moveNextChild
 * walks a state machine over the children in a fixed order, and clone gives a copy detached from
 * any cursor.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class EmbedLinkHandler implements Cloneable,CursorState
{
  /**
   * Supplies the attribute ids, the child types and the cached extension-list type used by
   * readAttributes and moveNextChild; it is null when the no-argument constructor is used.
   */
  final MS2010PptMainTransform transform;
  /**
   * Saved by sendEvent and read by readAttributes, unbind and resolveRef, so sendEvent must run
   * before them; clone clears it.
   */
  public XmlCursor reader;
  /**
   * Meaningful only while hasEmbed is true; a null value is written back as an empty attribute
   * value.
   */
  public String embedValue;
  public boolean hasEmbed;
  /**
   * Link counterpart of embedValue and hasEmbed; when both attributes are set, link is written
   * after embed.
   */
  public String linkValue;
  public boolean hasLink;
  

  /**
   * Set once by markInitialized on the first resetFlags call; later calls only clear the flags.
   */
  private boolean initialized = false;
  public EmbedLinkHandler(MS2010PptMainTransform transform)
  {
    this.transform = transform;
  }
  
  public EmbedLinkHandler()
  {
    this(null);
  }
  /**
   * Clearing the flag makes the next readAttributes parse this element's attributes again instead
   * of keeping the earlier values.
   */
  public final void readData(XmlCursor reader) throws IOException
  {
    attributesRead = false;
  }
  
  public final void resetFlags(TransformLookup lookup) throws IOException
  {
      if (!initialized)
      {
        markInitialized(lookup);
      }
      // Both flags start false, so an attribute absent from the current element is not carried
      // over from an earlier one.
      this.hasEmbed = false;
      this.hasLink = false;
  }
  
  private void markInitialized(TransformLookup lookup) throws IOException
  {
    this.initialized = true;
  }
  
  
  public boolean isModified()
  {
    return modified;
  }
  
  public boolean modified;

  /**
   * True between a readAttributes parse and the next unbind or readData; it makes repeat
   * readAttributes calls return at once and tells unbind whether there are values to write back.
   */
  public boolean attributesRead;
  
  public final void readAttributes() throws IOException
  {
      // Process the attributes for this element
      // Return with reader current at the same element
      if (attributesRead)
      {
        return;
      }
      else
      {
        attributesRead = true;
        modified = false;
      }

      // Process the attributes
      XmlCursor reader = this.reader;
      // Passes the stored cursor as the TransformLookup that resetFlags takes; the flags are
      // cleared before the scan so that only attributes present now set them.
      resetFlags(reader);
      // Attribute kinds come back as transform-specific ids; only the two kinds matched below are
      // kept, and any other kind is ignored.
      ElementInfo element = reader.getElementAttributeIds(transform);

      // Process the attributes
      for (int i=0; i < element.attributeCount; i++)
      {
        // Attribute
        ElementInfo.AttributeInfo attribute = element.attributes[i];

        // Attribute data
        StringBuffer buf = attribute.element.buf;
        // Values are spans of the element's buffer rather than separate strings; for example,
        // offset 12 and length 4 copy the four characters at buf[12..15] into the field.
        int offset = attribute.valueOffset;
        int length = attribute.valueLength;
        switch (attribute.kind)
        {
          case 4056 : 
                   this.hasEmbed = true;
                   this.embedValue = buf.substring(offset,offset + length);
                   break; 
          case 4057 : 
                   this.hasLink = true;
                   this.linkValue = buf.substring(offset,offset + length);
                   break; 
        }
      }
  }
  

  public final void unbind() throws IOException
  {
      // Writes edited values back only if readAttributes ran since the last unbind; clearing
      // attributesRead first means a second unbind does nothing.
      if (!attributesRead)
      {
        return;
      }
      else
      {
        attributesRead = false;
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo resolver = reader.levels[reader.elementLevel].element;
        // Called before writeAttributes, which appends the rebuilt attributes to this same buffer
        // that holds the current element's text.
        reader.protectBuffer(element.buf);
        writeAttributes(reader,resolver,element);
      }
  }
  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo element) throws IOException
  {
    // Builds the element from scratch: after reset the name starts at offset 0, so elementLength
    // equals the name's length.
    element.reset();

    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;
      
    // No prefix is stored for the default namespace. Otherwise the mapped prefix is appended after
    // the name; for example, a name of length 5 and prefix "p" give prefixOffset 5 and
    // prefixLength 1.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Write the element data
    writeAttributes(lookup,resolver,element);
  }
  
  public final void writeAttributes(TransformLookup lookup,NamespaceResolver resolver,ElementInfo element) throws IOException
  {
    // Rebuilds the attribute list from the fields instead of patching it: the count restarts at
    // zero, and every value, name and prefix is appended to the end of element.buf, leaving
    // earlier text in place. With both flags set, embed lands in slot 0 and link in slot 1; with
    // neither set, the element ends with no attributes.
    element.modified = true;
    String prefix = null;
    element.attributeCount = 0;
    if (this.hasEmbed)
    {
      // New attribute
      // Reuse an old attribute if possible

      if (element.attributes[element.attributeCount] == null)
      {
        // Attribute slots are reused across calls and are only created when the slot at this index
        // is still null.
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
    
      StringBuffer buf = element.buf;
      // Each span is recorded as a start offset plus the buffer's growth, so a null or empty value
      // gives valueLength 0.
      attribute.valueOffset = buf.length();
      if (this.embedValue != null) buf.append(this.embedValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
          
      // Process the attribute name
      
      attribute.nameOffset = buf.length();
      buf.append("embed");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // Global
      attribute.namespace = XmlNamespace.openxml_office_relref;
      // The attribute is namespace-qualified, so a prefix for the relationship-reference namespace
      // is mapped through the resolver and stored after the name.
      prefix = element.mapNamespace(attribute.namespace,resolver);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
    }
    if (this.hasLink)
    {
      // New attribute
      // Reuse an old attribute if possible

      if (element.attributes[element.attributeCount] == null)
      {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
    
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (this.linkValue != null) buf.append(this.linkValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
          
      // Process the attribute name
      
      attribute.nameOffset = buf.length();
      buf.append("link");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      
      // Global
      attribute.namespace = XmlNamespace.openxml_office_relref;
      prefix = element.mapNamespace(attribute.namespace,resolver);
      attribute.prefixOffset = buf.length();
      buf.append(prefix);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
    }
  }
  
  public final Object clone()
  {
    try
    {
      // This is a shallow copy made by Object.clone. The cursor is cleared, so the copy must
      // receive sendEvent before readAttributes or unbind use it.
      EmbedLinkHandler result = (EmbedLinkHandler) super.clone();
      result.reader = null;
      return result;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  public  void setVariables(XmlCursor reader) throws IOException
  {
  }
  
  public final void sendEvent(XmlCursor reader) throws IOException
  {
    this.reader = reader;
    ParseState state = reader.levels[reader.elementLevel];
    // A listener registered for the 2010 PowerPoint main namespace gets the typed start callback
    // with this handler, so it can read and change the attribute fields; it is also stored on the
    // parse state. Without such a listener, the generic start event is sent.
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        handler.startEmbedLinkHandler(state.elementId,state.element,this);
        state.namespaceHandler = namespaceHandler;
    }
    else
    {
      reader.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor reader) throws IOException
  {
    ParseState state = reader.levels[reader.elementLevel];
    // Chooses between the typed and generic end events in the same way sendEvent chose the start
    // event.
    ElementEventListener namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (namespaceHandler != null)
    {
        PptMainHandler handler = (PptMainHandler) namespaceHandler;
        handler.endEmbedLinkHandler(state.elementId,state.element);
    }
    else
    {
      reader.eventHandler.endElement(state.element);
    }
  }
  
  public boolean resolveRef(XmlCursor reader,int lexicalState, StreamState streamState) throws IOException
  {
      boolean failed = false;
      // Uses the cursor saved by sendEvent rather than the argument, makes it active and always
      // returns false.
      reader = this.reader;
      reader.makeActive();
      return failed;
  }

  
  public final int moveNextChild(XmlCursor reader) throws IOException
  {
    ParseState state = reader.levels[reader.elementLevel];

    // If the element recorded one level up is empty, there is nothing to read and 0 is returned.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
    {
      return 0;
    }
    
    int result = -1;
      
    
    // Reads the next child; the three numbers are passed to the cursor here and again to
    // invalidElement. A null result means no child could be read and ends the walk with 0.
    ElementInfo element = reader.readElementWithMC(transform,false, 8090,8091,8092);
    if (element == null)
    {
      return 0;
    }

    
    state.inPreorder = false;
    // Step through the expected child sequence; a missing child falls through to the next state
    while (result < 0)
    {
          // elementState records the next expected child, in the order 2053, 2054, 2055, 2045,
          // each optional. A non-matching state falls through to the next case, and the loop
          // repeats whenever invalidElement replaces the element. Example: in state 1 with a 2054
          // child, case 1 sets recovery, 2053 does not match so the state becomes 4, and case 4
          // matches and returns setupElement(2054, mediaFade) with state 5.
          switch (state.elementState)
          {
            case 0 :
              // State 0 accepts only the end-of-children sentinel and returns 0; any other element
              // is passed to invalidElement, and the loop tries again with what it returns.
              if (element == ElementInfo.NOELEMENT)
              {
                result = 0;
              }
              else
              {
                element = reader.invalidElement(element,8090,8091,8092);
              }
            break;
            case 1 :
              // Entering the sequence from state 1 records recovery state 2 and index 0 before
              // falling into the first child check.
              state.recoveryState = 2;
              state.recoveryIndex = 0;
            case 2 :
            case 3 :
              if (element.elementKind == 2053)
              {
                  if (element == ElementInfo.NOELEMENT)
                  {  
                    // Seeing the sentinel here logs a warning, flags the scrub context as holding
                    // invalid XML, and returns to state 0.
                    if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                  }

                  else if (element.elementKind == 2053)
                  {
                    elementKind2053 : {               
                      // An element of the right kind that is not qualified is rejected through
                      // invalidElement, and the labelled break leaves the state unchanged for the
                      // next pass.
                      if (!element.qualified)
                      {
                        element = reader.invalidElement(element,8090,8091,8092);
                        break elementKind2053;
                      } 
                    // The state moves past this child before setupElement, so the next call
                    // expects the following child.
                    state.elementState = 4;
                    result = reader.setupElement(2053,transform.mediaTrim);
                     
                    }
                  }

                  else
                  {
                    element = reader.invalidElement(element,8090,8091,8092);
                  }
                  break;
                }

              else
              {
                // When the child is absent, the element index is reset from saveCount2 and control
                // falls into the next case with the same element.
                state.elementIndex = state.saveCount2;
                state.elementState = 4;
              }
            case 4 :
              if (element.elementKind == 2054)
              {
                  if (element == ElementInfo.NOELEMENT)
                  {  
                    if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                  }

                  else if (element.elementKind == 2054)
                  {
                    elementKind2054 : {               
                      if (!element.qualified)
                      {
                        element = reader.invalidElement(element,8090,8091,8092);
                        break elementKind2054;
                      } 
                    state.elementState = 5;
                    result = reader.setupElement(2054,transform.mediaFade);
                     
                    }
                  }

                  else
                  {
                    element = reader.invalidElement(element,8090,8091,8092);
                  }
                  break;
                }

              else
              {
                state.elementIndex = state.saveCount2;
                state.elementState = 5;
              }
            case 5 :
              if (element.elementKind == 2055)
              {
                  if (element == ElementInfo.NOELEMENT)
                  {  
                    if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                  }

                  else if (element.elementKind == 2055)
                  {
                    elementKind2055 : {               
                      if (!element.qualified)
                      {
                        element = reader.invalidElement(element,8090,8091,8092);
                        break elementKind2055;
                      } 
                    state.elementState = 6;
                    result = reader.setupElement(2055,transform.mediaBookmarkList);
                     
                    }
                  }

                  else
                  {
                    element = reader.invalidElement(element,8090,8091,8092);
                  }
                  break;
                }

              else
              {
                state.elementIndex = state.saveCount2;
                state.elementState = 6;
              }
            case 6 :
              if (element.elementKind == 2045)
              {
                  if (element == ElementInfo.NOELEMENT)
                  {  
                    if (reader.hasLogger())
                    {
                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    }
                    if (reader.hasScrubContext())
                    {
                      reader.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                  }

                  else if (element.elementKind == 2045)
                  {
                    elementKind2045 : {               
                      if (!element.qualified)
                      {
                        element = reader.invalidElement(element,8090,8091,8092);
                        break elementKind2045;
                      } 
                    state.elementState = 0;
                    // The extension-list type is fetched from the cursor once and then cached on
                    // the shared transform for later elements.
                    if (transform.reservedTypeS == null)
                    {
                      transform.reservedTypeS = reader.getForeignType("http://schemas.openxmlformats.org/presentationml/2006/main","CT_ExtensionList");
                    }
                    result = reader.setupElement(2045,transform.reservedTypeS);
                     
                    }
                  }

                  else
                  {
                    element = reader.invalidElement(element,8090,8091,8092);
                  }
                  break;
                }

              else
              {
                state.elementIndex = state.saveCount2;
                // None of the expected children matched, so the state returns to 0 and the next
                // pass treats the element either as the end sentinel or as invalid.
                state.elementState = 0;
              }
            break;
            default : 
              // Unknown states are reset to 0, so the loop continues in state 0.
              reader.levels[reader.elementLevel].elementState = 0;
            break;
          }
        }
        return result;
  }
}
