/*
 * Holds a preset code plus an optional distance and an optional direction for a drawing-namespace
 * element. It writes them back as the unprefixed attributes "prst", then "dist" and "dir" when
 * their flags are set. sendEvent stores the cursor and hands the element to the namespace
 * listener, or to the cursor's generic handler when there is none; unbind and resolveRef later use
 * that stored cursor. write builds the element name and prefix in the target buffer, and
 * writeAttributes appends each value followed by its name, recording offsets and lengths into that
 * single buffer. moveNextChild accepts only a qualified child of the kind its current state
 * expects.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
 * clone leaves every field shared or copied except the cursor. A copy therefore needs its own
 * sendEvent before unbind or resolveRef can use it.
 */
public final class PresetGeometryHandler implements Cloneable, CursorState {
    
    
    /**
     * Always written, as "prst", through the transform's enumeration mapper, which appends its
     * text form.
     */
    public int presetValue;
    /**
     * Written as "dist" in decimal only when hasDistance is true. If the flag is false, the value
     * is ignored whatever it holds.
     */
    public long distance;
    public boolean hasDistance;
    /**
     * Written as "dir" in decimal only when hasDirection is true.
     */
    public int direction;
    public boolean hasDirection;
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so sendEvent
     * must have run on this same instance first.
     */
    public XmlCursor reader;
    
    
    /**
     * The transform supplies the enumeration mapper for "prst" and the child handlers passed to
     * setupElement.
     */
    public PresetGeometryHandler(DrawingMainTransform transform) {
        this.transform = transform;
    }
    
    /**
     * transform stays null, so writeAttributes throws NullPointerException at the enumeration
     * mapper on an instance built this way.
     */
    public PresetGeometryHandler() {
        this.transform = null;
    }
    
    final DrawingMainTransform transform;
    
    @Override
    public final void readData(XmlCursor reader)
        throws java.io.IOException {
        // Reading only clears the pending-unbind flag. None of the attribute fields are filled
        // from the cursor here.
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }
    
    @Override
    public final void unbind() throws java.io.IOException {
        // The flag is cleared before the work starts. A repeated call, a call after readData, or a
        // retry after writeAttributes throws all return at once.
        if (!needsUnbind) return;
        needsUnbind = false;
        
        // Works on the element at the cursor's current level, so unbind must run while the cursor
        // still sits on this element.
        XmlCursor reader = this.reader;
        ElementInfo element = reader.levels[reader.elementLevel].element;
        ElementInfo originalElement = reader.levels[reader.elementLevel].element;
        
        reader.protectBuffer(element.buf);
        writeAttributes(reader, originalElement, element);
       
    }
    
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver nsResolver, XmlNamespace elementNamespace, 
      String elementLocalName, ElementInfo toElement) throws java.io.IOException {
        // elementLength is taken as the whole buffer length. That is right only if reset leaves
        // the buffer empty, so the name starts at offset 0.
        toElement.reset();         
        toElement.elementOffset = 0;
        // Write the element name
        toElement.buf.append(elementLocalName);
        toElement.elementLength = toElement.buf.length();
        toElement.elementNamespace = elementNamespace;
        // Namespaces are compared by identity. With the default namespace no prefix is written.
        // Otherwise the resolver's prefix follows the name: for "prstGeom" and prefix "a",
        // prefixOffset is 8 and prefixLength is 1.
        if (toElement.elementNamespace == toElement.defaultNamespace) {
            toElement.prefixLength = 0;
        } else {
            String prefix = toElement.mapNamespace(toElement.elementNamespace, nsResolver);
            toElement.prefixOffset = toElement.buf.length();
            toElement.buf.append(prefix);
            toElement.prefixLength = toElement.buf.length() - toElement.prefixOffset;
        }
        // The attributes are appended after the name and prefix, so their offsets start past both.
        writeAttributes(lookup, nsResolver, toElement);
        
        
    }
    
    /**
     * Replaces any attributes the element held with one to three new entries, in the order prst,
     * dist, dir, and marks the element modified.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver nsResolver, ElementInfo toElement) throws java.io.IOException {
        ElementInfo.AttributeInfo attribute;
        toElement.modified = true;
        toElement.attributeCount = 0;
        // Slots are created lazily and reused across calls. Only an empty slot gets a new object
        // from newAttribute.
        if (toElement.attributes[toElement.attributeCount] == null) {
            toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
        }
        attribute = toElement.attributes[toElement.attributeCount];
        toElement.attributeCount++;
        attribute.kind = 0;
        StringBuffer buf = toElement.buf;
         	
		// Each value is appended before its name and is found only by offset and length. For
		// example, with 8 characters in the buffer and a 4-character preset text: valueOffset is
		// 8, valueLength is 4, nameOffset is 12 and nameLength is 4.
		attribute.valueOffset = buf.length();
        
        int val = presetValue;
        
        // The mapper writes the text for the code straight into the buffer. Its length comes from
        // how much the buffer grew.
        transform.enumerationMapper.unmapEnumeration(buf, val);
         	
		attribute.valueLength = buf.length() - attribute.valueOffset;
        
        
        attribute.nameOffset = buf.length();
        buf.append("prst");
        attribute.nameLength = buf.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        // Written without a prefix and with the unknown-namespace marker, like the other two
        // attributes.
        attribute.namespace = XmlNamespace.unknownNamespace;
        
        // The optional attributes follow prst, so attributeCount ends at 1, 2 or 3. When both
        // flags are set, slots 0, 1 and 2 hold prst, dist and dir. When only hasDirection is set,
        // dir takes slot 1.
        if (hasDistance) {
            if (toElement.attributes[toElement.attributeCount] == null) {
                toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
            }
            attribute = toElement.attributes[toElement.attributeCount];
            toElement.attributeCount++;
            attribute.kind = 0;
            buf = toElement.buf;
             	
		attribute.valueOffset = buf.length();
            
            
            // StringBuffer.append(long) writes the decimal digits, with a leading minus sign for
            // negative values. A distance of 12700 gives valueLength 5.
            buf.append(distance);
             	
		attribute.valueLength = buf.length() - attribute.valueOffset;
            
            
            // The name's offset starts right after the digits, so nameOffset equals valueOffset
            // plus valueLength.
            attribute.nameOffset = buf.length();
            buf.append("dist");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
        if (hasDirection) {
            if (toElement.attributes[toElement.attributeCount] == null) {
                toElement.attributes[toElement.attributeCount] = toElement.newAttribute();
            }
            attribute = toElement.attributes[toElement.attributeCount];
            toElement.attributeCount++;
            attribute.kind = 0;
            buf = toElement.buf;
             	
		attribute.valueOffset = buf.length();
            
            
            // append(int) writes direction in decimal. A value of -90 gives valueLength 3 because
            // the sign counts.
            buf.append(direction);
             	
		attribute.valueLength = buf.length() - attribute.valueOffset;
            
            
            attribute.nameOffset = buf.length();
            buf.append("dir");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        
    }
    
    
    private boolean initialized = false;
    /**
     * Nothing in this class sets it to true. readData and unbind clear it, and unbind does its
     * work only while it is true.
     */
    public boolean needsUnbind;
    
    /**
     * Reported by isModified. Nothing in this class changes it.
     */
    public boolean modified;
    
    
    @Override
    public final Object clone() {
        try {
            // super.clone copies the preset, distance, direction and their flags as they are. Only
            // the cursor is cleared, so the copy does not act on the original's parse position.
            PresetGeometryHandler copy = (PresetGeometryHandler)super.clone();
            
            copy.reader = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            // can't happen
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void setVariables(XmlCursor reader) throws java.io.IOException  {
    }
    
    
    
    @Override
    public final void sendEvent(XmlCursor reader)
        throws java.io.IOException {
        // Stored before dispatch because unbind and resolveRef read this field rather than a
        // parameter.
        this.reader = reader;
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);

        // A registered namespace listener gets a typed call carrying this handler and is recorded
        // on the level as its namespace handler. With none registered, the generic start-element
        // callback runs instead.
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).handle(state.elementId, state.element, this);
            state.namespaceHandler = eventHandler;
        } else {
        	reader.eventHandler.startElement(state.element);
        }
        
    }
    
    @Override
    public final void sendEndEvent(XmlCursor reader)
        throws java.io.IOException {
        ParseState state = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        // Mirrors sendEvent: a registered listener is told through enterPresetGeometryHandler,
        // otherwise the generic end-element callback fires.
        if (eventHandler != null) {
            ((DrawingMainHandler)eventHandler).enterPresetGeometryHandler(state.elementId, state.element);
        } else {
        	reader.eventHandler.endElement(state.element);
        }
    }
    
    
    
    @Override
    public boolean resolveRef(XmlCursor reader, int refState, StreamState stream)
        throws java.io.IOException {
        // Activates the cursor stored by sendEvent, not the one passed in, and always returns
        // false.
        this.reader.makeActive();
        return false;
        
    }
    
    @Override
    public final int moveNextChild(XmlCursor reader)
        throws java.io.IOException {
        // Returns 0 when the scan of children ends, or the value of setupElement once a valid
        // child is set up. The loop runs while result is negative.
        int result = -1;
        ParseState state = reader.levels[reader.elementLevel];
        ParseState parent= reader.levels[reader.elementLevel - 1];
        ElementInfo tagState;
        boolean parentEmpty = parent.element.elementEmpty;
        
        // An empty parent has no children to read, so the scan ends with 0 before any read.
        if (parentEmpty)
            return 0;
        // A null read ends the scan with 0 before any state is examined.
        if ((tagState = reader.readElementWithMC(transform,false,9275,9276,9277)) == null) {
            return 0;
        }
        
        state.inPreorder = false;
        // States 4 to 9 each expect one particular child element kind
        while (result < 0) {
            // Each continue restarts the loop with the updated state or element and skips
            // stateForElement. Only the break in states 1 to 3 reaches it.
            switch (state.elementState) {
              case 0:
              { 
                // State 0 accepts only the end of the children. Any other element goes to
                // invalidElement, and the element it returns is checked again on the next pass.
                if (tagState != ElementInfo.NOELEMENT) { 
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                }
                result = 0;
                continue;
              }
              case 1:
              { 
                // Starts recovery at state 2, index 0; then the element's kind picks the next
                // state.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;
              }
              case 2:
              case 3:
              { 
                break;
              }
              case 4:
              { 
                // Ending the children while a child is still expected logs a warning if a logger
                // exists and flags the scrub context. State 0 then returns 0 on the next pass.
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2029:
                  {
                    // An unqualified element of the expected kind is rejected the same way as a
                    // wrong kind.
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    // The state is reset to 0 before setupElement. If setupElement returns a
                    // negative value, the loop continues from state 0 with the same element.
                    state.elementState = 0;
                    result = reader.setupElement(2029, transform.element2029Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              case 5:
              { 
                // Same checks as state 4, for kind 2030 and element2030Handler.
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2030:
                  {
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    state.elementState = 0;
                    result = reader.setupElement(2030, transform.element2030Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              case 6:
              { 
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2031:
                  {
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    state.elementState = 0;
                    result = reader.setupElement(2031, transform.element2031Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              case 7:
              { 
                // Same checks as state 4, for kind 2032 and element2032Handler.
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2032:
                  {
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    state.elementState = 0;
                    result = reader.setupElement(2032, transform.element2032Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              case 8:
              { 
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2033:
                  {
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    state.elementState = 0;
                    result = reader.setupElement(2033, transform.element2033Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              case 9:
              { 
                // Same checks as state 4, for kind 2034 and element2034Handler.
                if (tagState == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())
                        reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                switch (tagState.elementKind) {
                  case 2034:
                  {
                    if (!tagState.qualified) { 
                        tagState = reader.invalidElement(tagState,9275,9276,9277);
                        continue;
                    }
                    state.elementState = 0;
                    result = reader.setupElement(2034, transform.element2034Handler);
                    continue;
                  }
                  default: 
                  {
                    tagState = reader.invalidElement(tagState,9275,9276,9277);
                    continue;
                  }
                }
              }
              default: 
              {
                // Any state outside 0 to 9 is reset to 0, which then ends the scan or rejects the
                // element.
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
              }
            }
            // Reached only from states 1 to 3. For example, a qualified kind 2031 gives state 6,
            // and the next pass calls setupElement with element2031Handler. An unrecognized kind
            // gives 0, so the element is rejected next.
            state.elementState = stateForElement(reader, tagState);
        }
        
        return result;
    }
    
    /**
     * Maps child kinds 2029 to 2034 onto states 4 to 9 in order; for example, 2032 gives 7. Every
     * other kind gives 0.
     */
    private int stateForElement(XmlCursor reader, ElementInfo ei) throws java.io.IOException
    {
        int newState = 0;
        switch (ei.elementKind) {
          case 2029:
          {
            newState = 4;
            break; 
          }
          case 2030:
          {
            newState = 5;
            break; 
          }
          case 2031:
          {
            newState = 6;
            break; 
          }
          case 2032:
          {
            newState = 7;
            break; 
          }
          case 2033:
          {
            newState = 8;
            break; 
          }
          case 2034:
          {
            newState = 9;
            break; 
          }
          default: 
            break;
        }
        return newState;
    }

}
