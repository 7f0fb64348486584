/*
 * Reads and writes one element whose only possible attribute is a val value mapped from enumValue,
 * and walks that element's child content with a state machine driven by numeric element kinds.
 * During reading, sendEvent stores the cursor in context and hands this object to the
 * WordprocessingHandler for the word-processing namespace (or to the cursor's generic
 * eventHandler), and sendEndEvent closes the element through the same choice. A later unbind uses
 * the stored context to rewrite the val attribute once, guarded by pending, while write builds a
 * fresh element name and prefix before calling writeValAttribute. moveNextChild keeps all its
 * progress in the cursor's ParseState (elementState, elementIndex and saveCount1 to saveCount4),
 * so successive calls resume where the last setupElement left off. The private helper switches
 * only map an element kind to the next state number.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The Class OnOffPropertyHandler.
 */
public final class OnOffPropertyHandler implements Cloneable, CursorState  {

    /** The transform. */
    final MsooxWordProcessingTransform transform ;
    
    /** The pending. */
    public boolean  pending   ;

    /** The modified. */
    public boolean  modified  ;
    
    /** The enabled. */
    private boolean enabled   = false;

    /** The enum value. */
    public  int     enumValue ;
    
    /** The has value. */
    public  boolean hasValue  ;
    
    /** The context. */
    public XmlCursor context;

    /**
     * Instantiates a new on off property handler.
     *
     * @param transform the transform
     */
    public OnOffPropertyHandler(  
            MsooxWordProcessingTransform transform  
        ) {  
               // Keeps the transform that supplies the enumeration mapper, the type objects handed
               // to setupElement and the cached math type and name id. writeValAttribute (when
               // hasValue is set) and most element states in moveNextChild read fields of this
               // object, so this is the constructor those paths need.
               this.transform = transform ;

    }

    /**
     * Instantiates a new on off property handler.
     */
    public OnOffPropertyHandler () {
        // Leaves transform null, so an instance built this way can only serve calls that never
        // read transform fields; writeValAttribute with hasValue set and the element states of
        // moveNextChild all read them.
        this.transform = null ;
    }
        
    /**
     * Read data.
     *
     * @param cursor the cursor
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException {
        // Reading the element only clears pending; no attribute is parsed here, so hasValue and
        // enumValue keep whatever they held before, and a following unbind returns at once until
        // pending is set to true again.
        this.pending = false;
    }

    /**
     * Checks if is modified.
     *
     * @return true, if is modified
     */
    @Override
    public boolean isModified() {
        // Returns the public modified field as it stands; nothing in this class assigns it, while
        // writeValAttribute marks info.modified on the ElementInfo rather than this flag.
        return modified  ;
    }
    
    /**
     * Unbind.
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final void unbind () throws IOException {
    	
        // Makes unbind a one-shot step: work happens only while pending is true, and clearing the
        // flag before writing means a second unbind, or one after readData, leaves the element
        // untouched.
        if (!pending) {
            return;
        }
        pending = false;
        
        // Precondition: sendEvent must already have stored the cursor in context; clone sets
        // context to null, so a copy needs its own sendEvent before unbind can reach an element.
        XmlCursor cursor = context ;
        // info and origInfo are both read from the same slot, the ElementInfo of the cursor's
        // current element level, so they name one object and writeValAttribute gets that object
        // twice.
        ElementInfo info = cursor.levels[cursor.elementLevel].element;
        ElementInfo origInfo = cursor.levels[cursor.elementLevel].element;
        // protectBuffer is called on info.buf before any attribute text is written, so it runs
        // ahead of every change the following writeValAttribute call makes to that buffer.
        cursor.protectBuffer(info.buf);
        
        // Rewrites the val attribute of the element at the current level, passing the cursor
        // together with both element references gathered above.
        writeValAttribute(cursor, origInfo, info);
    }

    /**
     * Write.
     *
     * @param lookup the lookup
     * @param resolver the resolver
     * @param namespace the namespace
     * @param elementName the element name
     * @param info the info
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final void write(
    		TransformLookup lookup, NamespaceResolver resolver, 
            XmlNamespace namespace, String elementName,  
    		ElementInfo info) throws IOException {
        // Starts from a reset record; the element name is placed at elementOffset 0 and every
        // later offset in this method and in writeValAttribute is taken as the buffer length just
        // before an append.
        info.reset();
        info.elementOffset = 0;
        
        info.buf.append(elementName);
        // elementLength is the whole buffer length after the append, so it equals the name length
        // only when buf held nothing before the name; e.g. elementName "b" appended to an empty
        // buffer gives elementOffset 0 and elementLength 1.
        info.elementLength = info.buf.length();
        
        info.elementNamespace = namespace;
        // Reference comparison: only the exact namespace object stored as defaultNamespace yields
        // an unprefixed name. In that branch prefixOffset keeps its previous value and
        // prefixLength 0 is what marks the prefix as absent.
        if ((info.elementNamespace == info.defaultNamespace)) {
            // default namespace - no prefix
            info.prefixLength = 0;
        } else {
            // Any other namespace gets its prefix text from mapNamespace with the resolver, and
            // that text is appended right after the name; e.g. name "b" followed by prefix "w"
            // leaves buf "bw", prefixOffset 1 and prefixLength 1.
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = info.buf.length();
            info.buf.append(prefix);
            info.prefixLength = info.buf.length() - info.prefixOffset;
        }
        
        // The val attribute is added last, so its value, name and prefix text all follow the
        // element name and prefix in the same buffer and its offsets start after them.
        writeValAttribute(lookup, resolver, info);
    }
    
    /**
     * Write val attribute.
     *
     * @param lookup the lookup
     * @param resolver the resolver
     * @param info the info
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public final void writeValAttribute(
            TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) 
            throws IOException {
    	
        // Marks the ElementInfo as changed on every call, even when hasValue is false and the
        // element ends up with no attribute at all.
        info.modified = true;
        
        // The local starts null and nothing assigns it before the check below, so the resolver
        // lookup for the word-processing prefix runs on every call that writes the attribute.
        String v_ooxml_prefix = null;
        
        // Resetting the count discards any attributes the record held from earlier content;
        // without hasValue the element is written with none, and with it the count ends at exactly
        // 1.
        info.attributeCount = 0;
        
        // Only when a value is present is attribute slot 0 filled; enumValue is ignored otherwise,
        // so a false hasValue with any enumValue gives the same attribute-free element.
        if(this.hasValue)
        {
        	ElementInfo.AttributeInfo attrib;

	        // Attribute objects are reused across writes: newAttribute is called only when slot 0
	        // is still empty, and an existing object in that slot is overwritten field by field
	        // below.
	        if (info.attributes[info.attributeCount] == null) {
	            info.attributes[info.attributeCount] =
	                info.newAttribute();
	        }
	        attrib = info.attributes[info.attributeCount];
	        // The count is raised before the fields are filled, so slot 0 counts as used from here
	        // on; every field of the reused object is then written, leaving no stale offsets from
	        // an earlier element.
	        info.attributeCount++;
	        	
            attrib.kind = 0;
	        StringBuffer b = info.buf;
            // Text goes into buf in the order value, name, prefix; each part records its start as
            // the buffer length before its append and its length as the growth. E.g. a buffer of
            // length 2 and a 4-character value give valueOffset 2, valueLength 4, nameOffset 6,
            // nameLength 3 and prefixOffset 9.
            attrib.valueOffset = b.length();
	        // unmapEnumeration appends the text for enumValue straight into buf through the
	        // transform's enumerationMapper, which is why valueLength is measured from the buffer
	        // afterwards instead of from a returned string.
	        transform.enumerationMapper.unmapEnumeration(b, enumValue);
	        attrib.valueLength = b.length() - attrib.valueOffset;

	        attrib.nameOffset = b.length();
	        // The attribute name is always the literal "val", with nameLength 3; the namespace is
	        // carried separately in the prefix text and the namespace field set below.
	        b.append("val");
	        attrib.nameLength = b.length() - attrib.nameOffset;

	        if(v_ooxml_prefix == null)
	        {
		        // The prefix comes from the resolver's mapping for the word-processing namespace
		        // rather than from the element's own prefix, so the attribute is prefixed even
		        // when the element itself uses the default namespace.
		        v_ooxml_prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
	        }
	
	        attrib.prefixOffset = b.length();
            b.append(v_ooxml_prefix);
	        // prefixLength is the growth of buf caused by the appended prefix; a zero-length
	        // mapped prefix gives prefixLength 0 while prefixOffset still points at the end of the
	        // name.
	        attrib.prefixLength = b.length() - attrib.prefixOffset;
	        // Records the namespace object alongside the prefix offsets, so the attribute carries
	        // both its prefix text and the namespace it stands for.
	        attrib.namespace = XmlNamespace.openxml_wordprocessing; 
        }        
    }

    /**
     * Clone.
     *
     * @return the object
     */
    @Override
    public final Object clone() {
        try {
	    	// Object.clone copies every field one to one: pending, modified, hasValue, enumValue
	    	// and the private flag are copied by value, and the copy shares the same transform
	    	// reference.
	    	final OnOffPropertyHandler ret = (OnOffPropertyHandler)super.clone();
	    	
	    	// The copy is detached from the cursor; it needs a sendEvent of its own before unbind
	    	// or resolveRef can work through context.
	    	ret.context = null;
	    
	    	return ret;
        }
        catch (CloneNotSupportedException c_elle) {
        	// The class implements Cloneable, so Object.clone does not throw here; the Error only
        	// turns the checked exception into an unchecked one so the method needs no throws
        	// clause.
        	throw new Error("Can't happen???");
        }
    }
    
    /**
     * Sets the variables.
     *
     * @param cursor the new variables
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    /**
     * Send event.
     *
     * @param cursor the cursor
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final void sendEvent (XmlCursor cursor) throws IOException {
        // The cursor is saved first because unbind and resolveRef later work through context, not
        // through a parameter, and the handler called below may trigger them.
        this.context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel] ;
        // Looks up a listener registered for the word-processing namespace; when one exists the
        // cast below requires it to be a WordprocessingHandler and otherwise fails with
        // ClassCastException.
        ElementEventListener reusableHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (reusableHandler != null) {

            final WordprocessingHandler handler = (WordprocessingHandler)reusableHandler;
            // The handler receives the element id, its ElementInfo and this object, whose public
            // fields (pending, hasValue, enumValue, context) are then within the handler's reach.
            handler.handle(
                    level.elementId, level.element, this 
            );
        
           // Records on the level's ParseState which listener received the start of this element;
           // the generic branch below leaves namespaceHandler as it was.
           level.namespaceHandler = reusableHandler;
        } else {
           // With no namespace listener the element goes to the cursor's generic eventHandler as a
           // plain start element, and this object is not passed along.
           cursor.eventHandler.startElement(level.element) ;
        }
    }
    
    /**
     * Send end event.
     *
     * @param cursor the cursor
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final void sendEndEvent (XmlCursor cursor) throws IOException {
        
        // Reads the same level slot as sendEvent, so the end event must arrive while the cursor is
        // still at this element's level.
        ParseState level = cursor.levels[cursor.elementLevel] ;
        ElementEventListener reusableHandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (reusableHandler != null) {
           final WordprocessingHandler handler =
           (WordprocessingHandler) reusableHandler;
           // Mirrors sendEvent's choice of listener, but the handler now gets only the element id
           // and ElementInfo, not this object.
           handler.afterOnOffPropertyHandler(
                level.elementId, level.element  
            );
        } else {
        
            // Without a namespace listener the generic eventHandler gets the matching end element
            // for the start sent from sendEvent.
            cursor.eventHandler.endElement(level.element);
        }
    }    
    
    /**
     * Resolve ref.
     *
     * @param cursor the cursor
     * @param saveCount the save count
     * @param extraState the extra state
     * @return always false
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int saveCount, StreamState extraState) throws IOException {
        this.context = context;
        // makeActive is called on the cursor kept in context since sendEvent; the cursor,
        // saveCount and extraState parameters are not read, and false is returned on every call.
        this.context.makeActive();
        return false;
    }
    
    /**
     * Move next child.
     *
     * @param cursor the cursor
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException {
        // returnCode stays negative while states are still being chosen; a state that stores 0 or
        // a non-negative setupElement result ends the loop, and a negative setupElement result
        // keeps it running.
        int returnCode = -1;
        // All progress lives in this level's ParseState: elementState is the state to resume in,
        // elementIndex counts elements in the current group, and saveCount1 to saveCount4 hold
        // outer indexes while a nested group is scanned.
        ParseState levelState = cursor.levels[cursor.elementLevel];
        
        // The parent level at elementLevel - 1 is read, so the method expects a depth of at least
        // 1; an empty parent element means there is no child content and 0 is returned before
        // anything is read.
        ParseState parentLevel = cursor.levels[cursor.elementLevel - 1] ;
        if (parentLevel.element.elementEmpty) {
            return 0;
        }
        
        // Reads the next element with the transform and the same three codes that every
        // invalidElement call below receives; a null result ends the call with 0 without touching
        // elementState.
        ElementInfo nextElement = cursor.readElementWithMC(
                this.transform, false,
                33457, 33458, 33459
            );
        if (nextElement == null) {
            return 0 ;
        }
        
        // inPreorder is cleared once per call, before the state machine runs, whether or not an
        // element is then set up.
        levelState.inPreorder = false;
        // Each pass handles one state; states that only adjust elementState or elementIndex use
        // continue, so the new state is dispatched at once against the same nextElement.
        while (returnCode < 0) {
            switch (levelState.elementState) {
                // State 0 is the skip state: NOELEMENT ends the call with 0, and any other element
                // goes to invalidElement, whose result is examined again in state 0, so leftover
                // elements are passed over until content ends.
                case 0 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        returnCode = 0;
                    } else {
                        nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                    }
                    continue;
                // States 1 and 2 leave the switch by break and reach the reset after it; state 1
                // also sets recoveryState to 2 and recoveryIndex to 0 first.
                case 1 : 
                    levelState.recoveryState = 2;
                    levelState.recoveryIndex = 0;
                    break;
                case 2 : 
                    break;
                // State 3 counts one element at this level and falls into 4, which chooses the
                // next state from the element kind; e.g. kind 2480 gives 5, kind 2566 gives 48,
                // 2567 gives 51, and an unlisted kind gives 0.
                case 3 :
                    levelState.elementIndex++;
                case 4 : 
                    levelState.elementState = firstChildState(cursor, nextElement);
                    continue;
                // State 5 opens a nested scan: the outer index goes into saveCount2 and counting
                // restarts at 0 in state 7. E.g. from 4 with kind 2480: 5, then 7, then 13; a
                // qualified element sets state 6 and calls setupElement(2480, transform.rState),
                // and the next call resumes in 6 with the index raised to 1.
                case 5 : 
                    levelState.saveCount2 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 7;
                    continue;
                // State 6 counts one more nested child and falls into 7, which classifies it with
                // nextChildState; e.g. 2437 leads to 8, 2480 to 13, 2441 to 14, and an unlisted
                // kind back to 3.
                case 6 : 
                    levelState.elementIndex++;
                case 7 : 
                    levelState.elementState = nextChildState(cursor, nextElement);
                    continue;
                // States 8 to 13 each accept one kind. NOELEMENT here means content ended inside
                // the sequence: a warning with the full path goes to the logger when there is one,
                // the scrub context is flagged with hasInvalidXML, and the state drops to 0.
                case 8 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        // A wrong kind or an unqualified element goes to invalidElement and the
                        // loop re-checks the replacement in this same state; a match sets state 6
                        // before setupElement, so the next call resumes with the following
                        // sibling.
                        if (nextElement.elementKind != 2437) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2437,
                                        transform.customXmlRunType
                                    );
                            }
                        }
                    }
                    continue;
                // Same check for kind 2477, set up with the transform's smartTagRunType; success
                // also returns to 6 so nested siblings continue to be counted.
                case 9 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2477) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2477,
                                        transform.smartTagRunType
                                    );
                            }
                        }
                    }
                    continue;
                // Kind 2438 is handled here with sdtRunType; nextChildState sends it to 10
                // although it sits between 2437 and the 2441 group in kind order.
                case 10 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2438) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2438,
                                        transform.sdtRunType
                                    );
                            }
                        }
                    }
                    continue;
                // States 11, 12 and 13 take 2478, 2479 and 2480 with dirContentRunType,
                // bdoContentRunType and rState respectively, each returning to 6 on success.
                case 11 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2478) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2478,
                                        transform.dirContentRunType
                                    );
                            }
                        }
                    }
                    continue;
                case 12 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2479) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2479,
                                        transform.bdoContentRunType
                                    );
                            }
                        }
                    }
                    continue;
                case 13 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2480) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 6; 
                                returnCode = cursor.setupElement(
                                        2480,
                                        transform.rState
                                    );
                            }
                        }
                    }
                    continue;
                // State 14 opens a second nesting level: the index goes into saveCount3 and
                // counting restarts in state 16.
                case 14 : 
                    levelState.saveCount3 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 16;
                    continue;
                // State 15 counts one more element and falls into 16, which classifies it with
                // repeatChildState: 2441 to 2443 and 2460 to 2463 have their own states, 2444 to
                // 2459 go to the group at 20, 4464 and 4465 to the group at 43, and anything else
                // returns to 6.
                case 15 : 
                    levelState.elementIndex++;
                case 16 : 
                    levelState.elementState = repeatChildState(cursor, nextElement);
                    continue;
                // States 17, 18, 19, 39 and 40 test the kind first: a mismatch restores
                // elementIndex from saveCount4 and returns to 15 without a warning, while a match
                // goes through the usual end and qualification checks and returns to 15 after
                // setupElement.
                case 17 : 
                    if (nextElement.elementKind != 2441) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2441) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    levelState.elementState = 15; 
                                    returnCode = cursor.setupElement(
                                            2441,
                                            transform.proofErrType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                case 18 : 
                    if (nextElement.elementKind != 2442) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2442) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    levelState.elementState = 15; 
                                    returnCode = cursor.setupElement(
                                            2442,
                                            transform.permStartType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                // Kind 2443 is set up with permType and 2442 above with permStartType; both return
                // to 15, so any number of such elements can follow one another.
                case 19 : 
                    if (nextElement.elementKind != 2443) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2443) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    levelState.elementState = 15; 
                                    returnCode = cursor.setupElement(
                                            2443,
                                            transform.permType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                // State 20 opens the group for kinds 2444 to 2459: the index goes into saveCount4
                // and counting restarts in state 22.
                case 20 : 
                    levelState.saveCount4 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 22;
                    continue;
                // State 21 counts one more element and falls into 22, where choiceState maps 2444
                // to 2459 one-to-one onto states 23 to 38; any other kind returns 15 for
                // repeatChildState to classify.
                case 21 : 
                    levelState.elementIndex++;
                case 22 : 
                    levelState.elementState = choiceState(cursor, nextElement);
                    continue;
                // States 23 to 38 accept one kind each and return to 21 on success, so a run of
                // these elements stays in this group; kind 2444 is set up with bookmarkType.
                case 23 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2444) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2444,
                                        transform.bookmarkType
                                    );
                            }
                        }
                    }
                    continue;
                case 24 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2445) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2445,
                                        transform.markupRangeType
                                    );
                            }
                        }
                    }
                    continue;
                // Several kinds share a type object: 2445, 2447, 2449, 2450 and 2451 use
                // markupRangeType, while 2446 and 2448 use moveBookmarkType.
                case 25 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2446) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2446,
                                        transform.moveBookmarkType
                                    );
                            }
                        }
                    }
                    continue;
                case 26 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2447) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2447,
                                        transform.markupRangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 27 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2448) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2448,
                                        transform.moveBookmarkType
                                    );
                            }
                        }
                    }
                    continue;
                case 28 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2449) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2449,
                                        transform.markupRangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 29 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2450) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2450,
                                        transform.markupRangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 30 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2451) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2451,
                                        transform.markupRangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 31 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2452) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2452,
                                        transform.trackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                // From 2452 to 2459 the type alternates: even kinds 2452, 2454, 2456 and 2458 use
                // trackChangeType, odd kinds 2453, 2455, 2457 and 2459 use markupType.
                case 32 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2453) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2453,
                                        transform.markupType
                                    );
                            }
                        }
                    }
                    continue;
                case 33 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2454) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2454,
                                        transform.trackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 34 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2455) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2455,
                                        transform.markupType
                                    );
                            }
                        }
                    }
                    continue;
                case 35 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2456) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2456,
                                        transform.trackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 36 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2457) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2457,
                                        transform.markupType
                                    );
                            }
                        }
                    }
                    continue;
                case 37 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2458) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2458,
                                        transform.trackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 38 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2459) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 21; 
                                returnCode = cursor.setupElement(
                                        2459,
                                        transform.markupType
                                    );
                            }
                        }
                    }
                    continue;
                case 39 : 
                    if (nextElement.elementKind != 2460) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2460) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    levelState.elementState = 15; 
                                    returnCode = cursor.setupElement(
                                            2460,
                                            transform.runTrackChangeType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                case 40 : 
                    if (nextElement.elementKind != 2461) {
                        levelState.elementIndex = levelState.saveCount4;
                        levelState.elementState = 15;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2461) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    levelState.elementState = 15; 
                                    returnCode = cursor.setupElement(
                                            2461,
                                            transform.runTrackChangeType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                // States 41 and 42 take 2462 and 2463 with runTrackChangeType, like 39 and 40, but
                // use the plain check without the saveCount4 fallback, so a wrong kind goes to
                // invalidElement instead.
                case 41 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2462) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 15; 
                                returnCode = cursor.setupElement(
                                        2462,
                                        transform.runTrackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                case 42 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2463) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 15; 
                                returnCode = cursor.setupElement(
                                        2463,
                                        transform.runTrackChangeType
                                    );
                            }
                        }
                    }
                    continue;
                // State 43 opens the group for 4464 and 4465, again keeping the outer index in
                // saveCount4, and 45 chooses 46 for 4464 or 47 for 4465; any other kind goes back
                // to 15.
                case 43 : 
                    levelState.saveCount4 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 45;
                    continue;
                case 44 : 
                    levelState.elementIndex++;
                case 45 : 
                    levelState.elementState = mathState(cursor, nextElement);
                    continue;
                case 46 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 4464) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 44; 
                                
                                // The type and name id for this element are not set up front; the
                                // first use looks them up through the cursor by namespace and
                                // local name, with null and -1 meaning not yet looked up, and
                                // stores them on the shared transform for every later element.
                                if(this.transform.mathParaType == null)
                                {
                                	this.transform.mathParaType = cursor.getForeignType(
                                			"http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMathPara");
                                }
                                if(this.transform.mathParaNameId == -1)
                                {
                                	this.transform.mathParaNameId = cursor.getForeignNameId(
                                			"http://schemas.openxmlformats.org/officeDocument/2006/math","oMathPara");
                                }
                            
                                // Unlike the other states, setupElement receives the looked-up
                                // name id rather than the element kind read from the stream.
                                returnCode = cursor.setupElement(this.transform.mathParaNameId,this.transform.mathParaType);
                            }
                        }
                    }
                    continue;
                case 47 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 4465) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 44; 
                                
                                // Same lazy lookup as state 46 for kind 4465, filling mathType and
                                // mathNameId on the shared transform the first time such an
                                // element is met.
                                if(this.transform.mathType == null)
                                {
                                	this.transform.mathType = cursor.getForeignType(
                                			"http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMath");
                                }
                                if(this.transform.mathNameId == -1)
                                {
                                	this.transform.mathNameId = cursor.getForeignNameId(
                                			"http://schemas.openxmlformats.org/officeDocument/2006/math","oMath");
                                }
                            
                                returnCode = cursor.setupElement(this.transform.mathNameId,this.transform.mathType);
                            }
                        }
                    }
                    continue;
                // State 48 handles a run of kind-2566 elements: saveCount2 holds the outer index
                // while states 49 and 50 count the run from 0.
                case 48 : 
                    levelState.saveCount2 = levelState.elementIndex;
                    levelState.elementIndex = 0;
                    levelState.elementState = 50;
                    continue;
                case 49 : 
                    levelState.elementIndex++;
                case 50 : 
                    // Any other kind ends the run: elementIndex is restored from saveCount2 and
                    // state 3 steps past the run. E.g. 2566, 2566, 2480: the first two are set up
                    // from 50, then the third restores the index, 3 raises it, and 4 sends 2480 to
                    // 5.
                    if (nextElement.elementKind != 2566) {
                        levelState.elementIndex = levelState.saveCount2;
                        levelState.elementState = 3;
                    } else {
                        if (nextElement == ElementInfo.NOELEMENT) {
                            if (cursor.hasLogger()) {
                                cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                            }
                            if (cursor.hasScrubContext()) {
                                cursor.getScrubContext().hasInvalidXML = true;
                            }
                            levelState.elementState = 0;
                        } else {
                            if (nextElement.elementKind != 2566) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                if (!nextElement.qualified) {
                                    nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                                } else {
                                    // Success moves to 49, so the next call counts this element
                                    // and tests the following sibling against 2566 again.
                                    levelState.elementState = 49; 
                                    returnCode = cursor.setupElement(
                                            2566,
                                            transform.simpleFieldType
                                        );
                                }
                            }
                        }
                    }
                    continue;
                // States 51 and 52 take a single 2567 element with hyperlinkType or a single 2568
                // with relType and return to 3, so the next sibling is classified afresh by
                // firstChildState.
                case 51 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2567) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 3; 
                                returnCode = cursor.setupElement(
                                        2567,
                                        transform.hyperlinkType
                                    );
                            }
                        }
                    }
                    continue;
                case 52 : 
                    if (nextElement == ElementInfo.NOELEMENT) {
                        if (cursor.hasLogger()) {
                            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                        }
                        if (cursor.hasScrubContext()) {
                            cursor.getScrubContext().hasInvalidXML = true;
                        }
                        levelState.elementState = 0;
                    } else {
                        if (nextElement.elementKind != 2568) {
                            nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                        } else {
                            if (!nextElement.qualified) {
                                nextElement = cursor.invalidElement(nextElement, 33457, 33458, 33459);
                            } else {
                                levelState.elementState = 3; 
                                returnCode = cursor.setupElement(
                                        2568,
                                        transform.relType
                                    );
                            }
                        }
                    }
                    continue;
                // Any state number outside the listed cases resets this level to 0, which then
                // skips elements until the end of content.
                default :
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // recovery states restart the content scan from the first child
            levelState.saveCount1 = levelState.elementIndex;
            // Reached only from states 1 and 2: the current index is kept in saveCount1 and the
            // scan restarts at state 4 with index 0.
            levelState.elementIndex = 0;
            levelState.elementState = 4;
        }
        // Either 0 from state 0 at the end of content, or the setupElement result that ended the
        // loop.
        return returnCode ;
    }
     
    /**
     * First child state.
     *
     * @param cursor the cursor
     * @param nextElement the next element
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private int firstChildState (XmlCursor cursor, ElementInfo nextElement) 
            throws IOException {
        // Chooses the entry group: the 31 listed kinds from 2437 to 4465 enter the nested scan at
        // 5, 2566 gets 48, 2567 gets 51, 2568 gets 52, and any other kind gives 0; the cursor
        // parameter is not read.
        switch (nextElement.elementKind) {
             case 2437 : 
             case 2438 : 
             case 2441 : 
             case 2442 : 
             case 2443 : 
             case 2444 : 
             case 2445 : 
             case 2446 : 
             case 2447 : 
             case 2448 : 
             case 2449 : 
             case 2450 : 
             case 2451 : 
             case 2452 : 
             case 2453 : 
             case 2454 : 
             case 2455 : 
             case 2456 : 
             case 2457 : 
             case 2458 : 
             case 2459 : 
             case 2460 : 
             case 2461 : 
             case 2462 : 
             case 2463 : 
             case 2477 : 
             case 2478 : 
             case 2479 : 
             case 2480 : 
             case 4464 : 
             case 4465 : 
                return 5;
             case 2566 : 
                return 48;
             case 2567 : 
                return 51;
             case 2568 : 
                return 52;
        }
        return 0; 
    }

    /**
     * Next child state.
     *
     * @param cursor the cursor
     * @param nextElement the next element
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private int nextChildState (XmlCursor cursor, ElementInfo nextElement) 
            throws IOException {
        // Every kind that firstChildState sends to 5 is listed here as well, so those kinds always
        // get a state of their own; 2441 to 2463 and 4464/4465 share 14, and the default 3 leaves
        // the nested scan.
        switch (nextElement.elementKind) {
             case 2437 : 
                return 8;
             case 2438 : 
                return 10;
             case 2441 : 
             case 2442 : 
             case 2443 : 
             case 2444 : 
             case 2445 : 
             case 2446 : 
             case 2447 : 
             case 2448 : 
             case 2449 : 
             case 2450 : 
             case 2451 : 
             case 2452 : 
             case 2453 : 
             case 2454 : 
             case 2455 : 
             case 2456 : 
             case 2457 : 
             case 2458 : 
             case 2459 : 
             case 2460 : 
             case 2461 : 
             case 2462 : 
             case 2463 : 
             case 4464 : 
             case 4465 : 
                return 14;
             case 2477 : 
                return 9;
             case 2478 : 
                return 11;
             case 2479 : 
                return 12;
             case 2480 : 
                return 13;
        }
        return 3; 
    }
        
    /**
     * Repeat child state.
     *
     * @param cursor the cursor
     * @param nextElement the next element
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private int repeatChildState (XmlCursor cursor, ElementInfo nextElement) 
            throws IOException {
        // Covers the same kinds nextChildState sends to 14; the default 6 hands control back to
        // the nested scan one level out.
        switch (nextElement.elementKind) {
            case 2441 : 
                return 17;
            case 2442 : 
                return 18;
            case 2443 : 
                return 19;
            case 2444 : 
            case 2445 : 
            case 2446 : 
            case 2447 : 
            case 2448 : 
            case 2449 : 
            case 2450 : 
            case 2451 : 
            case 2452 : 
            case 2453 : 
            case 2454 : 
            case 2455 : 
            case 2456 : 
            case 2457 : 
            case 2458 : 
            case 2459 : 
                return 20;
            case 2460 : 
                return 39;
            case 2461 : 
                return 40;
            case 2462 : 
                return 41;
            case 2463 : 
                return 42;                
            case 4464 : 
            case 4465 : 
                return 43;
        }
        return 6; 
    }
        
    /**
     * Choice state.
     *
     * @param cursor the cursor
     * @param nextElement the next element
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private int choiceState (XmlCursor cursor, ElementInfo nextElement) 
                    throws IOException {
        // One state per kind from 2444 to 2459, numbered 23 to 38 in the same order; the default
        // 15 lets repeatChildState classify the element instead.
        switch (nextElement.elementKind) {
            case 2444 : 
                return 23;
            case 2445 : 
                return 24;
            case 2446 : 
                return 25;
            case 2447 : 
                return 26;
            case 2448 : 
                return 27;
            case 2449 : 
                return 28;
            case 2450 : 
                return 29;
            case 2451 : 
                return 30;
            case 2452 : 
                return 31;
            case 2453 : 
                return 32;
            case 2454 : 
                return 33;
            case 2455 : 
                return 34;
            case 2456 : 
                return 35;
            case 2457 : 
                return 36;
            case 2458 : 
                return 37;
            case 2459 : 
                return 38;
        }
        return 15;
    }

    /**
     * Math state.
     *
     * @param cursor the cursor
     * @param nextElement the next element
     * @return the int
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private int mathState(XmlCursor cursor, ElementInfo nextElement) throws IOException {
        // Only 4464 and 4465 stay in this group; any other kind returns 15, where repeatChildState
        // classifies it.
        switch (nextElement.elementKind) {
            case 4464 :
                return 46; 
            case 4465 :
                return 47;
        }
        return 15;
    }
}
