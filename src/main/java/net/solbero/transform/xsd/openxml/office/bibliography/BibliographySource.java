/*
 * Holds the SelectedStyle, StyleName and URI attribute values of a bibliography element and writes
 * them back into the cursor's shared element buffer. sendEvent records the cursor in stream and
 * reports the element. moveNextChild walks the repeated children of kind 2092, and sendEndEvent
 * closes the element. write lays down the name and prefix, then calls writeAttributes. unbind
 * reuses the recorded stream, so it depends on an earlier sendEvent.
 */
package net.solbero.transform.xsd.openxml.office.bibliography;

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

public final class BibliographySource
  implements Cloneable, CursorState
{
  /**
   * moveNextChild reads with this transform and takes the child state sourceTypeElement from it;
   * the no-argument constructor leaves it null.
   */
  final OfficeBibliographyTransform transform;
  public boolean pendingUnbind;
  public boolean modified;
  private boolean ready=false;
  public String selectedStyle;
  /**
   * Each value has a has-flag, and writeAttributes emits an attribute only when its flag is set; a
   * set flag with a null value still writes the attribute, with an empty value.
   */
  public boolean hasSelectedStyle;
   
  public String styleName;
  public boolean hasStyleName;
  
  public String uri;
  public boolean hasUri;
  
  public XmlCursor stream;
  
  public BibliographySource(OfficeBibliographyTransform transform) { this.transform = transform; }
  
  public BibliographySource() { this.transform = null; }
  
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    pendingUnbind = false;
  }
  
  public void setVariables(XmlCursor cursor) throws IOException {}
  
  public boolean isModified()
  {
    return modified;
  }
  
  /**
   * Acts only while pendingUnbind is set and clears it before writing, so a second call does
   * nothing. It calls protectBuffer on the buffer of the element at the stream's current level,
   * then rewrites that element's attributes.
   */
  public final void unbind() throws IOException {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor stream = this.stream;
    ElementInfo info = stream.levels[stream.elementLevel].element;
    ElementInfo writeInfo = stream.levels[stream.elementLevel].element;
    stream.protectBuffer(info.buf);
    writeAttributes(stream, writeInfo, info);
  }
  
  /**
   * The name goes at offset 0. When the namespace is not the default one, the prefix mapped
   * through resolver is appended after the name and its span is recorded; otherwise prefixLength
   * is 0. The attributes follow.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo info)
    throws IOException
  {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = (info.buf.length() - info.prefixOffset);
    }
    writeAttributes(lookup, resolver, info);
  }
  
  /**
   * Rebuilds the attribute list from zero in the order SelectedStyle, StyleName, URI, reusing
   * allocated slots and creating missing ones with newAttribute. Each value is appended before its
   * name, and both spans are recorded. For example, with an empty buffer and selectedStyle "APA",
   * valueOffset is 0, valueLength is 3, nameOffset is 3 and nameLength is 13.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info)
    throws IOException
  {
    info.modified = true;
    ElementInfo.AttributeInfo attribInfo = null;
    info.attributeCount = 0;
    
    if (hasSelectedStyle) {
      if (info.attributes[info.attributeCount] == null) {
        info.attributes[info.attributeCount] = info.newAttribute();
      }
      attribInfo = info.attributes[info.attributeCount];
      info.attributeCount += 1;
      attribInfo.kind = 0;
      StringBuffer buf = info.buf;
      attribInfo.valueOffset = buf.length();
      if (selectedStyle != null) {
        buf.append(selectedStyle);
      }
      attribInfo.valueLength = (buf.length() - attribInfo.valueOffset);
      attribInfo.nameOffset = buf.length();
      buf.append("SelectedStyle");
      attribInfo.nameLength = (buf.length() - attribInfo.nameOffset);
      attribInfo.prefixLength = 0;
      attribInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasStyleName) {
      if (info.attributes[info.attributeCount] == null) {
        info.attributes[info.attributeCount] = info.newAttribute();
      }
      attribInfo = info.attributes[info.attributeCount];
      info.attributeCount += 1;
      attribInfo.kind = 0;
      StringBuffer buf = info.buf;
      attribInfo.valueOffset = buf.length();
      if (styleName != null) {
        buf.append(styleName);
      }
      attribInfo.valueLength = (buf.length() - attribInfo.valueOffset);
      attribInfo.nameOffset = buf.length();
      buf.append("StyleName");
      attribInfo.nameLength = (buf.length() - attribInfo.nameOffset);
      attribInfo.prefixLength = 0;
      attribInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasUri) {
      if (info.attributes[info.attributeCount] == null) {
        info.attributes[info.attributeCount] = info.newAttribute();
      }
      attribInfo = info.attributes[info.attributeCount];
      info.attributeCount += 1;
      attribInfo.kind = 0;
      StringBuffer buf = info.buf;
      attribInfo.valueOffset = buf.length();
      if (uri != null) {
        buf.append(uri);
      }
      attribInfo.valueLength = (buf.length() - attribInfo.valueOffset);
      attribInfo.nameOffset = buf.length();
      buf.append("URI");
      attribInfo.nameLength = (buf.length() - attribInfo.nameOffset);
      attribInfo.prefixLength = 0;
      attribInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Storing the cursor is what lets unbind find the element later. A handler registered for the
   * bibliography namespace receives this object and becomes the level's namespace handler;
   * otherwise the generic handler gets a plain start event.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException
  {
    stream = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_bibliography);
    if (handler != null) {
      ((BibliographyDefaultHandler)handler).beginThesis(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_office_bibliography);
    if (handler != null) {
      ((BibliographyDefaultHandler)handler).endThesis(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  public boolean resolveRef(XmlCursor cursor, int refs, StreamState state) throws IOException
  {
    stream = stream;
    stream.makeActive();
    return false;
  }
  
  /**
   * Returns 0 when the parent level's element is empty or nothing can be read. Otherwise it loops
   * over elementState until a child is set up, then returns its kind.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    int kind = -1;
    
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    
    ElementInfo info = cursor.readElementWithMC(transform, false, 4096, 4097, 4098);
    if (info == null) {
      return 0;
    }
    
    state.inPreorder = false;
    while (kind < 0)
    {
      // States 1 to 3 save elementIndex in saveCount2 and restart counting at 0 in state 5; state
      // 1 also resets the recovery fields. State 4 counts the previous child. In state 5 any kind
      // other than 2092 restores the saved index and falls to state 0. There, the end of content
      // returns 0, and any other element is reported invalid and read again.
      switch (state.elementState)
      {
      case 0: 
        if (info == ElementInfo.NOELEMENT) {
          return 0;
        }
        
        info = cursor.invalidElement(info, 4096, 4097, 4098);
        break;
      
      case 1: 
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // fall through: start reading the repeated child elements
      case 2: 
      case 3: 
        state.saveCount2 = state.elementIndex;
        state.elementIndex = 0;
        state.elementState = 5;
        break;
      
      case 4: 
        state.elementIndex += 1;
        // fall through: check the next repeated child element
      case 5: 
        if (info.elementKind != 2092)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
        }
        else if (info == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          
          if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = 0;
        }
        else if (info.elementKind != 2092) {
          info = cursor.invalidElement(info, 4096, 4097, 4098);
        }
        else if (!info.qualified) {
          info = cursor.invalidElement(info, 4096, 4097, 4098);
        } else {
          // Moving to state 4 means the next call counts this child before it checks the following
          // one.
          state.elementState = 4;
          kind = cursor.setupElement(2092, transform.sourceTypeElement);
        }
        
        break;
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
      
    }
    
    return kind;
  }
}
