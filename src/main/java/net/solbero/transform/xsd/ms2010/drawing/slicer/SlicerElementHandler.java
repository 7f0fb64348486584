/*
 * Cursor state for a slicer element. sendEvent caches the cursor and reports the start either to a
 * registered SlicerXmlEventHandler or to the cursor's generic handler. moveNextChild walks the
 * children and accepts a single qualified extLst. write and addNameAttribute rebuild the element
 * name, optional prefix and name attribute inside an ElementInfo buffer. unbind writes that
 * attribute back into the cursor's current element while pending is set. One instance is shared
 * per transform, so nameValue and reader describe the element currently handled.
 */
package net.solbero.transform.xsd.ms2010.drawing.slicer;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/** ************************************************************************
* Handler for the slicer element (CT_Slicer): carries its name attribute
* and an optional extLst child.
*/
public final class SlicerElementHandler implements Cloneable, CursorState {
    /**
     * Null only when built with the no-argument constructor.
     */
    final MS2010DrawingSlicerTransform transform;

    /**
     * While false, unbind returns at once; readData clears it.
     */
    public boolean pending;

    public boolean modified;

    /**
     * Written as the name attribute's value; when null, the attribute is still added with an empty
     * value.
     */
    public String nameValue;

    // Cursor captured when the start event was sent
    public XmlCursor reader;
    
    public SlicerElementHandler(MS2010DrawingSlicerTransform aTransform) {
        transform = aTransform;
    }
    public SlicerElementHandler() {
        transform = null;
    }

    public final void readData(XmlCursor theDataSource_ref)
            throws IOException {
        pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind()
            throws IOException {
        
        if (!pending)
            return;
        pending = false;

        // Write the name attribute back into the current element of the cached cursor
        XmlCursor theReader = reader;
        
        
        // The current level's element is the one rewritten; protectBuffer is applied to its buffer
        // before addNameAttribute appends to it.
        ParseState pState = theReader.levels[theReader.elementLevel];
        ElementInfo theCurrentElement = theReader.levels[theReader.elementLevel].element;
        theReader.protectBuffer(pState.element.buf);
        
        addNameAttribute( theReader, theCurrentElement, pState.element);

    }

    public final void write(net.solbero.core.xml.TransformLookup theTransformLookup, 
                            NamespaceResolver theNamespaceResolver,
                            XmlNamespace namespace,
                            String localName,
                            ElementInfo tmpElement) throws IOException {
        // The element is rebuilt from scratch: the local name fills the buffer from offset 0, so
        // elementLength equals its length.
        tmpElement.reset();
        tmpElement.elementOffset = 0;
        tmpElement.buf.append(localName);
        tmpElement.elementLength = tmpElement.buf.length();



        tmpElement.elementNamespace = namespace;
        // A namespace equal to the default needs no prefix. Otherwise the mapped prefix is
        // appended after the name; for "slicer" (6 chars) with a 3-char prefix, prefixOffset is 6
        // and prefixLength 3.
        if (tmpElement.elementNamespace == tmpElement.defaultNamespace)
            tmpElement.prefixLength = 0;
        else {
            String prefix = tmpElement.mapNamespace(tmpElement.elementNamespace,
                    theNamespaceResolver);
            tmpElement.prefixOffset = tmpElement.buf.length();
            tmpElement.buf.append(prefix);
            tmpElement.prefixLength = tmpElement.buf.length()
                    - tmpElement.prefixOffset;
        }

        addNameAttribute( theTransformLookup, theNamespaceResolver,tmpElement);
    }
    /**
     * Replaces every attribute of toElement with the single name attribute. attributeCount
     * restarts at 0, slot 0 is reused or created, and the value and then the name are appended to
     * the element's buffer.
     */
    public final void addNameAttribute(net.solbero.core.xml.TransformLookup theTransformLookup, 
            net.solbero.core.xml.NamespaceResolver theNamespaceResolver,
            net.solbero.core.xml.ElementInfo toElement)
            throws IOException {
        ElementInfo reEl = toElement;
        reEl.modified = true;

        net.solbero.core.xml.ElementInfo.AttributeInfo destAttrInfo = null;
        String mydata = null;

        reEl.attributeCount = 0;
        if (reEl.attributes[reEl.attributeCount] == null) {
            reEl.attributes[reEl.attributeCount] = reEl.newAttribute();
        }


        destAttrInfo = reEl.attributes[reEl.attributeCount];
        reEl.attributeCount++;
        destAttrInfo.kind = 0;
        StringBuffer utf = reEl.buf;

        // Setup value
        destAttrInfo.valueOffset = utf.length();

        // Example: with "slicer" already in the buffer and nameValue "Slicer_1", valueOffset is 6
        // and valueLength 8, then nameOffset is 14 and nameLength 4.
        if (nameValue != null) {
            utf.append(nameValue);
        }
        destAttrInfo.valueLength = utf.length()
                - destAttrInfo.valueOffset;

        // Setup name
        destAttrInfo.nameOffset = utf.length();
        utf.append("name");
        destAttrInfo.nameLength = utf.length() - destAttrInfo.nameOffset;

        // The name attribute is unqualified
        destAttrInfo.prefixLength = 0;
        
        destAttrInfo.namespace = XmlNamespace.unknownNamespace;
        
    }
    /**
     * Object.clone copies fields shallowly, so a clone shares transform and nameValue; reader is
     * cleared so the clone does not carry the cursor cached by sendEvent.
     */
    public final Object clone() {
        try {
            SlicerElementHandler c = (SlicerElementHandler) super.clone();
            c.reader = null;
            return c;
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables( net.solbero.core.xml.XmlCursor reader )
    throws IOException {

    }

    public final void sendEvent(XmlCursor theReader)
            throws IOException {
        
        // Cached for unbind and resolveRef, which work on the cursor of the last started element.
        reader = theReader;
        ParseState pState = theReader.levels[theReader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventListener = theReader.getEventHandler(XmlNamespace.ms_2010_drawing_slicer);
        // A listener registered for this namespace must be a SlicerXmlEventHandler or the cast
        // throws ClassCastException; it is also recorded as the level's namespaceHandler.
        if (eventListener != null) {
          ((SlicerXmlEventHandler)eventListener).handleStartElement(pState.elementId,pState.element, this);
          pState.namespaceHandler = eventListener;
        } else {
            theReader.eventHandler.startElement(pState.element);
        }
    }
    public final void sendEndEvent(XmlCursor theReader)
            throws IOException {
        ParseState pState = theReader.levels[theReader.elementLevel];
        net.solbero.core.xml.ElementEventListener eventListener = theReader.getEventHandler(XmlNamespace.ms_2010_drawing_slicer);
        // Same choice as sendEvent, so a start sent to the listener gets its end there too, as
        // long as the registered listener does not change in between.
        if (eventListener != null) {
          ((SlicerXmlEventHandler)eventListener).handleEndElement(pState.elementId,pState.element);
        } else {
            theReader.eventHandler.endElement(pState.element);
        }
    }

  public boolean resolveRef(XmlCursor theReader, int index, StreamState state)
    throws IOException{
    // Returns false; its only effect is to make the cursor cached by sendEvent active again, so
    // sendEvent must have run first.
    XmlCursor cachedReader = this.reader;
    boolean result = false;

    this.reader = cachedReader;
    
    this.reader.makeActive();

    return result;
  }
  
  
  private boolean active = false;
  
  public final int moveNextChild( XmlCursor reader )
  throws IOException {
      int elementId = -1;
      
      ParseState pState = reader.levels[reader.elementLevel];
      // When the element one level up is empty, there are no children, and the stream is not read.
      if ( reader.levels[reader.elementLevel-1].element.elementEmpty ) {
          return 0;
      }
      
      // This call moves the reader to the next element at this level
      ElementInfo t = reader.readElementWithMC(transform, false, 4004, 4005, 4006);
      if ( t == null ) {
          return 0;
      }
      
      pState.inPreorder = false;
      // Repeats until an element is set up. Each pass accepts an extLst, returns 0, or changes the
      // state or replaces t through invalidElement and tries again. State 0 means no further child
      // is allowed.
      while (elementId < 0) {
        switch ( pState.elementState ) {
          case 0: {
              if ( t == ElementInfo.NOELEMENT ) {
                  // No more children
                  return 0;
              }
              // Unexpected element
              t = reader.invalidElement(t, 4004, 4005, 4006);
              break;
          }
          case 1: {
              // No break: state 1 records recovery state 2 at index 0, then is handled like states
              // 2 and 3.
              pState.recoveryState = 2;
              pState.recoveryIndex = 0;
          }
          case 2: 
          case 3: {
              if  ( t.elementKind == 2001 ) {
                // extLst is valid possible next in sequence
                if ( t == ElementInfo.NOELEMENT ) {
                  if ( reader.hasLogger() ) {
                      reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                  }
                  if ( reader.hasScrubContext() ) {
                      reader.getScrubContext().hasInvalidXML = true;
                  }
                  pState.elementState = 0;
                } else if ( t.elementKind != 2001 ) {
                   // Unexpected element
                   t = reader.invalidElement(t, 4004, 4005, 4006);
                } else {
                    if ( !t.qualified ) {
                        // An unqualified extLst is not valid
                        t = reader.invalidElement(t, 4004, 4005, 4006);
                    } else {
                        // Moving to state 0 before setup means a second extLst after this one is
                        // rejected.
                        pState.elementState = 0;
                        if ( transform.extLstType == null ) {
                          // Looked up only while the transform's field is null, then shared by
                          // every later extLst.
                          transform.extLstType = reader.getForeignType( "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList" );
                        }
                        elementId = reader.setupElement(2001,transform.extLstType);
                    }
                }
              } else {
                  // For any other child, elementIndex is restored from saveCount2. State 0 makes
                  // the next pass handle the same t in case 0, which ends on NOELEMENT or reports
                  // the element as invalid.
                  pState.elementIndex = pState.saveCount2;
                  pState.elementState = 0;
                  break;
              }
              break;
            }
          default: {
              // Unknown states are reset to 0, so the next pass goes through case 0.
              reader.levels[reader.elementLevel].elementState = 0;
              break;
          }
        }
      }
      return elementId;
  }  
}
