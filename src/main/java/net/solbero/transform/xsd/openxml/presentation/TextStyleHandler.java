/*
 * Reads, holds and rewrites a presentation element with two optional enumerated attributes, clrSpc
 * and dir. Its children are walked in a fixed order: a required child of kind 2202 set up with the
 * transform's commonBehaviorData, then optional children of kinds 2186, 2184 and 2185, each at
 * most once. readAttributes parses the attributes from the cursor saved by sendEvent into presence
 * flags and integer codes. writeAttributes turns those values back into attribute text in an
 * output element's buffer. Start and end events go to the text-style callbacks of the registered
 * PresentationHandler, or to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.presentation;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.StreamState;

public final class TextStyleHandler implements   Cloneable, CursorState {
    /**
     * Lets resetState call initialize only the first time; clone copies the current value.
     */
    private boolean initialized = false;
    /**
     * Supplies the enumeration mappers and child types that readAttributes, writeAttributes and
     * moveNextChild dereference; it is null after the no-argument constructor.
     */
    final MsooxPresentationTransform transform;
    /**
     * Makes readAttributes parse only once per binding; readData and unbind clear it.
     */
    public boolean loaded;
    public boolean modified;
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * Whether the attribute was present.
     */
    public boolean hasColorSpace;
    /**
     * Like hasColorSpace, this is set by readAttributes when a kind-11 attribute is present and
     * cleared by resetState. writeAttributes emits dir only while it is true.
     */
    public boolean hasDirection;
    /**
     * Attribute values.
     */
    public int colorSpace;
    /**
     * Integer codes from mapEnumeration. resetState does not clear them, so each is meaningful
     * only while its presence flag is true.
     */
    public int direction;
    /**
     * Constructor.
     *
     * @param transform parent transform
     */    
    public TextStyleHandler(MsooxPresentationTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor without a parent transform.
     */
    public TextStyleHandler() {
        this.transform = null;
    }
    
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor reader) 
              throws IOException {
        loaded = false;
    }
    
    public final void resetState( TransformLookup context) throws IOException {
        // The presence flags are cleared on every call, while the stored codes keep their old
        // values.
        if( !this.initialized) {
            this.initialize(context);
        }
        this.hasColorSpace = false;
        this.hasDirection = false;
    }
    
    private void initialize( TransformLookup context) throws IOException {
        this.initialized = true;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }
    
    public final void readAttributes() throws IOException {
        // A repeated call while loaded returns at once, so values a caller changed after the first
        // parse are not overwritten.
        if( this.loaded) {
            return;
        }
        this.loaded = true;
        // modified starts false for each fresh parse.
        this.modified = false;
        XmlCursor reader = this.reader;
        // The cursor serves as the TransformLookup. Clearing the flags first stops attributes of
        // an earlier element from carrying over to one that lacks them.
        this.resetState( reader);
        // The returned element's attributes carry kind ids that select the field to fill below.
        ElementInfo element = 
          reader.getElementAttributeIds( this.transform);
        for( int i = 0; i < element.attributeCount; i = i + 1) {
          net.solbero.core.xml.ElementInfo.AttributeInfo attribute = 
            element.attributes[i];
          // Each value is passed to mapEnumeration as a slice of the element buffer (offset and
          // length), without building a String.
          StringBuffer buffer = attribute.element.buf;
          int offset = attribute.valueOffset;
          int length = attribute.valueLength;
          // Only kinds 214 and 11 are kept. Any other attribute is ignored and therefore absent
          // when writeAttributes rebuilds the list.
          switch( attribute.kind) {
            case 214:
              this.hasColorSpace = true;
              this.colorSpace = this.transform.stTLAnimateColorSpace.mapEnumeration( buffer, offset, length);
              break;
            case 11:
              this.hasDirection = true;
              this.direction = this.transform.stTLAnimateColorDirection.mapEnumeration( buffer, offset, length);
              break;
          }
        }
    }

    @Override
    public final void unbind() throws IOException {
        // Nothing is written back unless readAttributes ran since the last unbind or readData.
        if( !loaded) return;
        loaded = false;
        XmlCursor reader = this.reader;
        ElementInfo element = 
            reader.levels[reader.elementLevel].element;
        ElementInfo currentElement = 
            reader.levels[reader.elementLevel].element;
        reader.protectBuffer( element.buf);
        // The current values are written back into the level's own element, after protectBuffer
        // has been called on that element's buffer.
        this.writeAttributes( reader, currentElement, element);
    }

    @Override
    public final void write(TransformLookup context,NamespaceResolver resolver,XmlNamespace namespace, String name, ElementInfo outputElement) throws IOException {
        outputElement.reset();
        outputElement.elementOffset = 0;
        outputElement.buf.append(name);
        outputElement.elementLength = outputElement.buf.length();
        outputElement.elementNamespace = namespace;
        // No prefix is stored for the default namespace; otherwise the mapped prefix is appended
        // after the name and located by offset and length.
        if( outputElement.elementNamespace == outputElement.defaultNamespace) {
            outputElement.prefixLength = 0;
        } else {
            String prefix = outputElement.mapNamespace(
                outputElement.elementNamespace, resolver);
            outputElement.prefixOffset = outputElement.buf.length();
            outputElement.buf.append( prefix);
            outputElement.prefixLength = outputElement.buf.length() - 
                outputElement.prefixOffset;
        }
        // Attributes are appended only after the name and any prefix, so their offsets follow
        // those in buf.
        this.writeAttributes( context, resolver, outputElement);
    }

    public final void writeAttributes(TransformLookup context, NamespaceResolver resolver, 
                               ElementInfo outputElement) throws IOException {
        outputElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // The count restarts at 0, so the output holds only flagged attributes, always clrSpc
        // before dir. For example, with only dir present it takes slot 0 and the count ends at 1.
        outputElement.attributeCount = 0;
        // An AttributeInfo already in the slot is reused; newAttribute is called only for an empty
        // slot.
        if( this.hasColorSpace) {
            if( outputElement.attributes[
                    outputElement.attributeCount] == null) {
                outputElement.attributes[
                outputElement.attributeCount] =
                    outputElement.newAttribute();
            }
            attribute = outputElement.attributes[
            outputElement.attributeCount];
            outputElement.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = outputElement.buf;
            // The value is appended before the name. If buf holds 10 characters and the code
            // unmaps to 3, the value gets offset 10 and length 3, and "clrSpc" gets offset 13 and
            // length 6.
            attribute.valueOffset = buf.length();
            this.transform.stTLAnimateColorSpace.unmapEnumeration( buf, 
                    this.colorSpace);
            attribute.valueLength = buf.length() - 
                attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "clrSpc");
            attribute.nameLength = buf.length() - 
                attribute.nameOffset;
            // Written unprefixed and marked with unknownNamespace.
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if( this.hasDirection) {
            if( outputElement.attributes[
                    outputElement.attributeCount] == null) {
                outputElement.attributes[
                outputElement.attributeCount] =
                    outputElement.newAttribute();
            }
            attribute = outputElement.attributes[
            outputElement.attributeCount];
            outputElement.attributeCount++;
            attribute.kind = 0;
            StringBuffer buf = outputElement.buf;
            attribute.valueOffset = buf.length();
            // Same layout as clrSpc: the unmapped value first, then the name "dir", each recorded
            // by offset and length in the shared buffer.
            this.transform.stTLAnimateColorDirection.unmapEnumeration( buf, 
                    this.direction);
            attribute.valueLength = buf.length() - 
                attribute.valueOffset;
            attribute.nameOffset = buf.length();
            buf.append( "dir");
            attribute.nameLength = buf.length() - 
                attribute.nameOffset;
            attribute.prefixLength = 0;
            attribute.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone() {
        try {
            TextStyleHandler variant = 
                (TextStyleHandler )super.clone();
            // The shallow copy keeps the parsed values and transform but drops the cursor binding.
            variant.reader = null;
            return variant;
        } catch( CloneNotSupportedException x) {
            throw new Error( "Can't happen???");
        }
    }
    
    @Override
    public void setVariables(XmlCursor reader) throws IOException {
    }
    
    @Override
    public final void sendEvent(XmlCursor reader) throws IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // The registered listener is cast to PresentationHandler and kept on the level; without
        // one, the generic handler gets startElement.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).handleTextStyleHandler( 
            level.elementId, level.element, this);
            level.namespaceHandler = namespaceEventHandler;
        } else {
              reader.eventHandler.startElement( 
                  level.element);
        }
    }
    
    @Override
    public final void sendEndEvent(XmlCursor reader) throws IOException {
        net.solbero.core.xml.ParseState level = reader.levels[
            reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceEventHandler = reader.getEventHandler(
            XmlNamespace.openxml_presentation);
        // The end event uses the same listener choice as the start event.
        if( namespaceEventHandler != null) {
        ((PresentationHandler)namespaceEventHandler).endTextStyleHandler( 
            level.elementId, level.element);
        } else {
              reader.eventHandler.endElement( 
                  level.element);
        }
    }
    
    @Override
    public boolean resolveRef(XmlCursor reader, int id, StreamState attribute) throws IOException {
        XmlCursor activeReader = this.reader;
        boolean resolved = false;
        this.reader = activeReader;
        // No reference is resolved: the saved cursor is reactivated and false is returned.
        this.reader.makeActive();
        return resolved;
    }
    
    @Override
    public final int moveNextChild(XmlCursor reader) throws IOException {
        ParseState level = reader.levels[reader.elementLevel];
        ElementInfo element;
        // An empty element at the previous level has no children, so 0 is returned.
        if(reader.levels[reader.elementLevel-1].element.elementEmpty) {
            return 0;
        }
        // A null result returns 0 and leaves elementState for the next call.
        element = reader.readElementWithMC( this.transform, false, 16619,16620,16621);
        if( element == null) return 0;
        level.inPreorder = false;
        // The loop runs until some state yields a result; each continue re-examines the current or
        // replacement element.
        int result = -1;
        // state machine
        while( result < 0) {
            switch( level.elementState) {
            // State 0 accepts only NOELEMENT, the parent's end, and returns 0. Any remaining
            // element is passed to invalidElement and the element it returns is checked again.
            case 0:
              if(element != ElementInfo.NOELEMENT) {
                element = reader.invalidElement(
                    element, 16619,16620,16621);
                continue;
              }
              result = 0;
              continue;
            // State 1 additionally sets recovery fields before the required-child check after the
            // switch.
            case 1:
              level.recoveryState = 2;
              level.recoveryIndex = 0;
              break;
            case 2:
            case 3:
              break;
            case 4:
              // The 2186 child is optional: any other kind moves on to state 5 with the same
              // element, after elementIndex is set from saveCount2.
              if(element.elementKind != 2186) {
                level.elementIndex = level.saveCount2;
                level.elementState = 5;
                continue;
              }
              if(element == ElementInfo.NOELEMENT) {
                if (reader.hasLogger()) {
                  reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
              }
              if(element.elementKind != 2186) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              if( !element.qualified) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              // Accepting 2186 sets state 5, so the next call looks for 2184 and cannot accept a
              // second 2186.
              level.elementState = 5;
              result = reader.setupElement( 2186, this.transform.byAnimateColorTransform);
              continue;
            case 5:
              // The 2184 child is optional in the same way; any other kind falls through to state
              // 6.
              if(element.elementKind != 2184) {
                level.elementIndex = level.saveCount2;
                level.elementState = 6;
                continue;
              }
              if(element == ElementInfo.NOELEMENT) {
                if (reader.hasLogger()) {
                  reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
              }
              if(element.elementKind != 2184) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              if( !element.qualified) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              level.elementState = 6;
              // The DrawingML CT_Color type is looked up once and cached on the transform, and it
              // is shared by the 2184 and 2185 children.
              if( this.transform.colorType == null) {
              this.transform.colorType = reader.getForeignType(
              "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Color");
              }
              result = reader.setupElement( 2184, this.transform.colorType);
              continue;
            // The 2185 child is optional too. Any other kind goes to state 0, where only the
            // parent's end is accepted.
            case 6:
              if(element.elementKind != 2185) {
                level.elementIndex = level.saveCount2;
                level.elementState = 0;
                continue;
              }
              if(element == ElementInfo.NOELEMENT) {
                if (reader.hasLogger()) {
                  reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly");
                }
                if (reader.hasScrubContext()) {
                  reader.getScrubContext().hasInvalidXML = true;
                }
                level.elementState = 0;
                continue;
              }
              if(element.elementKind != 2185) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              if( !element.qualified) {
                element = reader.invalidElement(
                element, 16619, 16620, 16621);
                continue;
              }
              // After 2185 only the end of the parent remains valid.
              level.elementState = 0;
              if( this.transform.colorType == null) {
              this.transform.colorType = reader.getForeignType(
              "http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Color");
              }
              result = reader.setupElement( 2185, this.transform.colorType);
              continue;
            // An unknown state is reset to 0.
            default:
              reader.levels[reader.elementLevel].elementState = 0;
              continue;
            }
            // states 1 to 3: the first child element is required
            if(element == ElementInfo.NOELEMENT) {
              // The 2202 child is required. If the parent ends before it appears, a warning is
              // logged when a logger exists, the scrub context is flagged as invalid XML, and
              // state 0 returns 0.
              if (reader.hasLogger()) {
                reader.getLogger().logWarning( "The element '" + reader.getFullPath() + "' ended invalidly");
              }
              if (reader.hasScrubContext()) {
                reader.getScrubContext().hasInvalidXML = true;
              }
              level.elementState = 0;
              continue;
            }
            // A wrong kind or an unqualified element goes to invalidElement, and the returned
            // element is tested against the same rule.
            if(element.elementKind != 2202) {
              element = reader.invalidElement(
              element, 16619, 16620, 16621);
              continue;
            }
            if( !element.qualified) {
              element = reader.invalidElement(
              element, 16619, 16620, 16621);
              continue;
            }
            // Trace for children 2202 then 2184: the first call accepts 2202 and sets state 4. The
            // second call skips state 4, accepts 2184 in state 5 and sets state 6. The third call
            // receives NOELEMENT, which passes through state 6 to state 0 and returns 0.
            level.elementState = 4;
            result = reader.setupElement( 2202, this.transform.commonBehaviorData);
        }
        return result;
    }
}
