/*
 * Handles a container element that has no text or attributes of its own and whose content is a
 * repeated run of one child kind, 2007. sendEvent stores the cursor and reports the start to the
 * namespace's MainEventHandler or to the generic handler. The cursor then calls moveNextChild once
 * per child. Each call reads the next element through readElementWithMC and advances a state
 * machine kept in the level's elementState, which accepts qualified kind-2007 children in sequence
 * and passes each to transform.definedNameType via setupElement. When writing, write lays out the
 * name and prefix, and resetAttributes clears the attributes.
 */
package net.solbero.transform.xsd.ms2008.excel.main;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DefinedNamesHandler implements Cloneable, CursorState {

    public DefinedNamesHandler() {
        transform = null;
    }

    final MS2008ExcelMainTransform transform;

    public DefinedNamesHandler(MS2008ExcelMainTransform transform) {
        this.transform = transform;
    }

    // Master values
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    
    // Reference support
    public XmlCursor stream;
    
    public final void readData(XmlCursor stream) throws java.io.IOException {
        // Only clears pending; no content is consumed, because this element carries only children.
        this.pending = false;
    }

    public boolean isModified() {
        return modified;
    }

    public final void unbind() throws java.io.IOException {
        if (!pending) return;
        pending = false;
        XmlCursor stream = this.stream;
        ElementInfo valueInfo = stream.levels[stream.elementLevel].element;
        ElementInfo currentInfo = stream.levels[stream.elementLevel].element;
        // The current element's buffer is protected before its attributes are reset.
        stream.protectBuffer(valueInfo.buf);
        resetAttributes(stream, currentInfo, valueInfo);
    }
    
    public final void write(TransformLookup lookup, NamespaceResolver ns, XmlNamespace elementNamespace, String elementName, ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementName);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = elementNamespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String ns_prefix = ei.mapNamespace(ei.elementNamespace, ns);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(ns_prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        resetAttributes(lookup, ns, ei);
    }
    
    /**
     * Marks the element modified and drops every attribute, since this type writes none.
     */
    public final void resetAttributes(TransformLookup lookup, NamespaceResolver ns, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        ElementInfo.AttributeInfo ai = null;
        ei.attributeCount = 0;
    }
    
    public final Object clone() {
        try {
            DefinedNamesHandler n = 
                (DefinedNamesHandler)super.clone();            
            // The copy has no cursor until sendEvent runs on it, and unbind and resolveRef need
            // one.
            n.stream = null;
            return n;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor stream) throws java.io.IOException {
    }

    public final void sendEvent(XmlCursor stream) throws java.io.IOException {
        this.stream = stream;
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener decoder = stream.getEventHandler(XmlNamespace.ms_2008_excel_main);
        if (decoder != null) {
            ((MainEventHandler)decoder).startDefinedNames(state.elementId, state.element, this);
            state.namespaceHandler = decoder;
        } else {
            // The fallback sends no text event, in contrast to simple-content handlers.
            stream.eventHandler.startElement(state.element);
        }
    }

    public final void sendEndEvent(XmlCursor stream) throws java.io.IOException {
        ParseState state = stream.levels[stream.elementLevel];
        ElementEventListener decoder = stream.getEventHandler(XmlNamespace.ms_2008_excel_main);
        if (decoder != null) {
            ((MainEventHandler)decoder).endDefinedNames(state.elementId, state.element);
        } else {
            stream.eventHandler.endElement(state.element);
        }
    }

    public boolean resolveRef(XmlCursor cursor, int elementId, StreamState state) throws java.io.IOException {
        XmlCursor stream = this.stream;
        this.stream = stream;
        // Reactivates the cursor saved by sendEvent, and always reports false.
        this.stream.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor stream) throws java.io.IOException {
        int result = -1;
        ParseState state = stream.levels[stream.elementLevel];
        ElementInfo eiPrevious = stream.levels[stream.elementLevel - 1].element;
        
        // A self-closed parent level has no children, so the state machine is skipped.
        if (eiPrevious.elementEmpty) {
            return 0; // End state;
        }
        ElementInfo ei = stream.readElementWithMC(
            transform
            , false
            , 4008
            , 4009
            , 4010
            );
        // A null read also ends the element and leaves elementState as it was.
        if (ei == null) {
            return 0; // End state;
        }
        
        // Each pass either sets result (0 ends; otherwise the value from setupElement) or changes
        // elementState and loops. continue restarts the while loop, while the break in cases 1 to
        // 3 reaches the save step after the switch.
        state.inPreorder = false;
        while (result < 0) {
            switch (state.elementState) {
            case 0: {
                // In state 0 no valid child remains. Any element still present goes to
                // invalidElement, whose result replaces ei and is checked again, until NOELEMENT
                // ends the call with 0.
                if (ei != ElementInfo.NOELEMENT) {
                    ei = stream.invalidElement(ei
                            , 4008
                            , 4009
                            , 4010
                            );
                } else {
                    result = 0; // End state;
                }
            } continue;
            case 1:
                // Entering through state 1 also sets recovery state 2 at index 0, then takes the
                // break path.
                state.recoveryState = 2; state.recoveryIndex = 0;
                //fallthrough
            case 2:
            case 3: {
            } break;
            case 4:
                // State 4 follows an accepted child: the accepted count goes up before the next
                // element is checked as in state 5.
                state.elementIndex++;
                //fallthrough
            case 5: {
                // Once at least one child has been accepted, an element of another kind ends the
                // run. elementIndex is restored from saveCount2, and state 0 decides between
                // ending and reporting the element invalid.
                if (state.elementIndex >= 1) {
                	if (ei.elementKind != 2007) {
                        state.elementIndex = state.saveCount2;
                        state.elementState = 0;
                   	    continue;
                    }
                }
                // Reaching NOELEMENT here is logged as an invalid end and flagged on the scrub
                // context; state 0 then returns 0 on the next pass.
                if (ei == ElementInfo.NOELEMENT) {
                    if (stream.hasLogger()) {
                        stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
                    }
                    if (stream.hasScrubContext()) {
                        stream.getScrubContext().hasInvalidXML = true;
                    }
                    state.elementState = 0;
                } else if (ei.elementKind != 2007) {
                    ei = stream.invalidElement(ei
                            , 4008
                            , 4009
                            , 4010
                            );
                } else {
                    if (!ei.qualified) {
                        ei = stream.invalidElement(ei
                            , 4008
                            , 4009
                            , 4010
                            );
                    } else {                        
                        // Example: the first qualified kind-2007 child, in state 5 at index 0,
                        // sets state 4 and yields setupElement's result. The next call raises the
                        // index to 1 and checks the following child the same way. A negative
                        // result keeps looping in state 4 within the same call.
                        state.elementState = 4; // Loop on xs:unbounded
                        result = stream.setupElement(
                            2007,
                            transform.definedNameType);
                    }
                }
            } continue;
            default:
                // Any unrecognised state is treated as state 0.
                stream.levels[stream.elementLevel].elementState = 0;
                continue;
            }
            if (result < 0) {
                // Reached only from states 1 to 3, where result is still negative: the current
                // index is saved in saveCount2 and counting restarts at 0 in state 5.
                state.saveCount2 = state.elementIndex; state.elementIndex = 0;
                state.elementState = 5;
            }
        }
        return result;
    }
    
}
