/*
 * Writes and reads one optional attribute, "conformance", whose value is an index mapped to text
 * through the shared-types ST_ConformanceClass enumeration. write and writeAttributes lay out the
 * name, value and prefix in the element's StringBuffer as offsets and lengths, and event dispatch
 * goes to a wordprocessing handler or the cursor's generic handler. moveNextChild runs a state
 * machine kept in the current ParseState. It reads the next child with readElementWithMC and
 * accepts kind 3452 and then kind 3453, rejecting other elements through invalidElement. It
 * returns setupElement's result for an accepted child, or 0 when nothing more is read.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class Conformance implements Cloneable, CursorState
{
    /**
     * Holds the cached conformanceClassType mapper and the element3452State and element3453State
     * objects passed to setupElement. It is null when built with the no-argument constructor.
     */
    final MsooxWordProcessingTransform transform;

    private boolean resolved = false;

    public boolean pendingUnbind;
    public boolean modified;

@Override
    public boolean isModified() {return modified;}


    /**
     * Index into ST_ConformanceClass. It is written only when hasConformance is set, so with the
     * flag off writeAttributes leaves attributeCount at 0.
     */
    public int value; // : ST_ConformanceClass
    public boolean hasConformance;


    public XmlCursor context;

    public  Conformance(MsooxWordProcessingTransform transform){this.transform = transform;}
    public Conformance() {transform = null;}

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int recoveryIndex, StreamState token) throws IOException {
        // Reactivates the cursor stored by sendEvent and always returns false, so sendEvent must
        // have run first.
        XmlCursor refContext = context;
        context = refContext;
        context.makeActive();
        
        return false;
    }

    // Data Initialization
    @Override
    public void readData(XmlCursor cursor) throws IOException {
        pendingUnbind = false;
    }

    @Override
    public void unbind() throws IOException {
        if (!pendingUnbind)
            return;

        pendingUnbind = false;
        
        XmlCursor ctx = context;
        ElementInfo element = ctx.levels[ctx.elementLevel].element;
        ElementInfo replace = ctx.levels[ctx.elementLevel].element;
        // The buffer is protected before attributes are appended to the current level's element.
        ctx.protectBuffer(element.buf);
        writeAttributes(ctx, replace, element);
    }

    @Override
    public void write(TransformLookup lookup, NamespaceResolver nsm, XmlNamespace ns, String name, ElementInfo element) throws IOException 
    {
        // The name goes at offset 0 after reset. The prefix, if the namespace differs from the
        // default, is appended immediately after it.
        element.reset();
                		element.elementOffset = 0;
		element.buf.append(name);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
        
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else {
            String prefix = element.mapNamespace(element.elementNamespace, nsm);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        writeAttributes(lookup, nsm, element);
    }
    
    public void writeAttributes(TransformLookup lookup, NamespaceResolver nsm, ElementInfo element) throws IOException 
    {
        element.modified = true;

		ElementInfo.AttributeInfo attr;
        String prefix = null;
                					// Attribute slots are refilled from index 0. An existing
                					// AttributeInfo in a slot is reused rather than replaced.
                					element.attributeCount = 0;

            if (this.hasConformance){
                if (element.attributes[element.attributeCount] == null)
                    element.attributes[element.attributeCount] = element.newAttribute();
                attr = element.attributes[element.attributeCount];
                ++element.attributeCount;

                attr.kind = 0;
                StringBuffer buf = element.buf;

                attr.valueOffset = buf.length();

                // The mapper is resolved from lookup on first use and cached on the shared
                // transform for later writes.
                if (this.transform.conformanceClassType == null)
                    this.transform.conformanceClassType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_ConformanceClass");

                ((EnumerationMapper) this.transform.conformanceClassType).unmapEnumeration(buf, this.value);

                attr.valueLength = buf.length() - attr.valueOffset;

                attr.nameOffset = buf.length();

                buf.append("conformance");

                attr.nameLength = buf.length() - attr.nameOffset;

                // prefix is always null here because this is the only attribute, so the namespace
                // mapping is looked up on every write.
                if (prefix == null)
                    prefix = nsm.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
                attr.prefixOffset = buf.length();
                buf.append(prefix);
                attr.prefixLength = buf.length() - attr.prefixOffset;
                attr.namespace = XmlNamespace.openxml_wordprocessing;
            }
        
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy. context is cleared so the copy is not bound to the original's cursor.
            Conformance obj = (Conformance)super.clone();
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public void sendEvent(XmlCursor cursor) throws IOException {
        {
            context = cursor;
            ParseState level = cursor.levels[cursor.elementLevel];

            ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_wordprocessing);
            if (handler != null) {
                WordprocessingHandler ceh = (WordprocessingHandler)handler;
                
                // The handler gets this object, and the level remembers the handler. Without a
                // registered handler, the generic startElement is used.
                ceh.handle(level.elementId, level.element, this);
                
                level.namespaceHandler = handler;
            }
            else {
                cursor.eventHandler.startElement(level.element);
            }
        }
    }
    @Override
    public void sendEndEvent(XmlCursor cursor) throws IOException {
        {
            ParseState level = cursor.levels[cursor.elementLevel];
            ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
            if (handler != null) {
                WordprocessingHandler ceh = (WordprocessingHandler)handler;
                
                // Uses the same handler lookup as sendEvent, calling afterConformance or the
                // generic endElement.
                ceh.afterConformance(level.elementId, level.element);
            }
            else {
                cursor.eventHandler.endElement(level.element);
            }
        }
    }
    @Override
    public int moveNextChild(XmlCursor cursor) throws IOException {

        ElementInfo next = null;
        // -1 keeps the loop running. The loop ends once setupElement stores a value of 0 or more,
        // or when a branch returns 0.
        int result = -1;
        
        {
        
        
            ParseState level = cursor.levels[cursor.elementLevel];
            // An empty parent has no children to read, so 0 is returned before any element is
            // consumed.
            if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
                                
            return 0;

            // A null result means no element could be read, and 0 is returned.
            next = cursor.readElementWithMC(transform, false, 33457,33458,33459);

            if (next == null) {
                return 0;
            }
            
            // States 1-4 expect element 3452, states 5-6 element 3453, state 0 the end of the parent.
            for (level.inPreorder = false; result < 0; ) {
                
                switch(level.elementState) {
                
                case 0:
                    // In the end state any real element is passed to invalidElement, and the
                    // element it returns is tested again. Only NOELEMENT leads to returning 0.
                    if (next != ElementInfo.NOELEMENT) 
                    {
                    next = cursor.invalidElement(next, 33457,33458,33459);
                    continue;
                }
                return 0;
            
                case 1:
                // Only state 1 sets recoveryState to 2 and recoveryIndex to 0. States 2 to 4 skip
                // this but otherwise match it.
                level.recoveryState = 2;
            level.recoveryIndex = 0;
            
            {
                            // A non-3452 element is not consumed. elementIndex is restored from
                            // saveCount3 and the state moves to 5, so the same element is retested
                            // there. For example, in state 1 a kind-3453 element moves to state 5,
                            // passes its checks, and gets setupElement(3453).
                            if (next.elementKind != 3452)
            {
                level.elementIndex = level.saveCount3;

                            
                level.elementState = 5;
            
                continue;
                            }
                
                if (next == ElementInfo.NOELEMENT)
                {
                                            


                    // Logging and marking the scrub context happen only if the cursor has them,
                    // then the state falls back to 0.
                    if (cursor.hasLogger()){
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                    }
                    if (cursor.hasScrubContext()){cursor.getScrubContext().hasInvalidXML = true;}
                    level.elementState = 0;
                    continue;
                }
                
                if (next.elementKind != 3452)
                        {
                            next = cursor.invalidElement(next, 33457,33458,33459);
                            
                        
                    continue;
                        }
                        
                // An element of the right kind that is not qualified is still rejected through
                // invalidElement.
                if (!next.qualified) {
                        
                                                        next = cursor.invalidElement(next, 33457,33458,33459);
                                                
                    continue;
                }                
                // The state is advanced before setupElement, so the next call resumes in state 5
                // and looks for a 3453 element.
                level.elementState = 5;

                result = cursor.setupElement(3452, transform.element3452State);
                continue;
            }
case 5:
case 6:
            // In states 5 and 6 any element other than 3453 moves the state to 0. There, anything
            // but NOELEMENT is sent to invalidElement.
            if (next.elementKind != 3453)
            {
                level.elementIndex = level.saveCount3;

                            
                level.elementState = 0;
            
                continue;
                            }
                
                if (next == ElementInfo.NOELEMENT)
                {
                                            


                    if (cursor.hasLogger()){
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                    }
                    if (cursor.hasScrubContext()){cursor.getScrubContext().hasInvalidXML = true;}
                    level.elementState = 0;
                    continue;
                }
                
                if (next.elementKind != 3453)
                        {
                            next = cursor.invalidElement(next, 33457,33458,33459);
                            
                        
                    continue;
                        }
                        
                if (!next.qualified) {
                        
                                                        next = cursor.invalidElement(next, 33457,33458,33459);
                                                
                    continue;
                }                
                // After a 3453 element is accepted, only the end of the parent is allowed.
                level.elementState = 0;

                result = cursor.setupElement(3453, transform.element3453State);
                continue;
            case 2:
            case 3:
            case 4:
                            // States 2 to 4 follow the same rules as state 1: accept a qualified
                            // 3452 and move to 5, or fall through to 5 without consuming the
                            // element.
                            if (next.elementKind != 3452)
            {
                level.elementIndex = level.saveCount3;

                            
                level.elementState = 5;
            
                continue;
                            }
                
                if (next == ElementInfo.NOELEMENT)
                {
                                            


                    if (cursor.hasLogger()){
                        cursor.getLogger().logWarning("The element '"+cursor.getFullPath()+"' ended invalidly");
                    }
                    if (cursor.hasScrubContext()){cursor.getScrubContext().hasInvalidXML = true;}
                    level.elementState = 0;
                    continue;
                }
                
                if (next.elementKind != 3452)
                        {
                            next = cursor.invalidElement(next, 33457,33458,33459);
                            
                        
                    continue;
                        }
                        
                if (!next.qualified) {
                        
                                                        next = cursor.invalidElement(next, 33457,33458,33459);
                                                
                    continue;
                }                
                level.elementState = 5;

                result = cursor.setupElement(3452, transform.element3452State);
                continue;
            default:
                // Any unrecognized state is reset to 0, so the next pass treats the input as
                // expecting the parent's end.
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;
            }
        }
        }
        
        // Reached only after setupElement stored a result of 0 or more, and that result is
        // returned unchanged.
        return result;
    }

}
