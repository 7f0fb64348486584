/*
 * Holds up to five revision-id attributes of a wordprocessing element, each as a byte buffer with
 * a presence flag, and steps through that element's children with a numeric state machine.
 * sendEvent binds the cursor and sends the start event either to the wordprocessing handler or to
 * the generic listener, and sendEndEvent sends the matching end event. write and unbind rebuild
 * the element's attribute list from the flags, hex-encoding each buffer into the element's shared
 * text buffer. moveNextChild is called once per child and keeps its progress in the ParseState
 * fields elementState, elementIndex and saveCount2 to saveCount5, so calls must follow the
 * document order.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * As a CursorState it is driven by the cursor through sendEvent, moveNextChild and sendEndEvent,
 * and through write or unbind when attributes are produced; clone gives a copy detached from any
 * cursor.
 */
public final class RsidAttributes implements Cloneable, net.solbero.core.xml.CursorState { 

	/**
	 * Supplies the child type descriptors passed to setupElement and caches the math types and
	 * name ids; the no-argument constructor leaves it null, and moveNextChild dereferences it, so
	 * only instances built with a transform can read children.
	 */
	final MsooxWordProcessingTransform transform ;
    
    /**
     * readData and unbind clear this flag, and unbind does its work only while it is true, so a
     * second unbind without the flag being set again does nothing.
     */
    public boolean pending;
    /**
     * Returned by isModified; no method in this class assigns it.
     */
    public boolean modified;

    private boolean enabled = false;

	/**
	 * Each buffer pairs with the has flag below it, and the flag alone decides whether
	 * addRsidAttributes emits the attribute; a true flag with a null buffer still emits the
	 * attribute, with an empty value.
	 */
	public java.nio.ByteBuffer rsidRPrBuffer;
	public boolean hasRsidRPr;

	public java.nio.ByteBuffer rsidRBuffer;
	public boolean hasRsidR;

	public java.nio.ByteBuffer rsidDelBuffer;
	public boolean hasRsidDel;

	public java.nio.ByteBuffer rsidPBuffer;
	public boolean hasRsidP;

	public java.nio.ByteBuffer rsidRDefaultBuffer;
	public boolean hasRsidRDefault;

	/**
	 * Set by sendEvent and read by unbind and resolveRef, so those two need sendEvent to have run
	 * first; clone sets it to null on the copy.
	 */
	public XmlCursor state;

	/**
	 * Binds the instance to the transform whose type fields moveNextChild hands to setupElement.
	 */
	public RsidAttributes( MsooxWordProcessingTransform transformParam ) {
		transform = transformParam;
	}
	
	/**
	 * With no transform this instance can hold and write attribute values, but moveNextChild would
	 * fail when it reaches the transform.
	 */
	public RsidAttributes() { transform = null; }

    @Override
    public final void readData(XmlCursor state) throws java.io.IOException {
	    // Only pending is cleared here; the buffers and has flags keep whatever values they had.
	    pending = false;

	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws java.io.IOException {
	    // pending is cleared before the rebuild, so a repeated call returns at once even if the
	    // rebuild below throws.
	    if (!pending) return;
	    pending = false;

        XmlCursor state = this.state;
		// element and nextAttribute both come from the same level of the cursor, so the attributes
		// are rebuilt on the element currently being parsed.
		ElementInfo element = state.levels[state.elementLevel].element;
		ElementInfo nextAttribute = state.levels[state.elementLevel].element;

		// Protect the element buffer
		state.protectBuffer(element.buf);

		// This runs after protectBuffer, so the buffer is protected before attribute text is
		// appended to it.
		addRsidAttributes(state,nextAttribute,element);
	}

	@Override
	public final void write( 
			  TransformLookup transformLookup
			, net.solbero.core.xml.NamespaceResolver parentResolver
			, net.solbero.core.xml.XmlNamespace elementNamespace
			, java.lang.String elementName
			, net.solbero.core.xml.ElementInfo outElement ) 
	throws IOException {
		// Builds a fresh start-element description in one buffer: the name at offset 0, then the
		// prefix if one is needed, then the attributes. Offset 0 is right only if reset leaves buf
		// empty.
		outElement.reset();
		
		outElement.elementOffset = 0;

		outElement.buf.append(elementName);
		// Example: a three-character name written to an empty buffer gives elementOffset 0 and
		// elementLength 3.
		outElement.elementLength = outElement.buf.length();
		outElement.elementNamespace = elementNamespace;

		// Does namespace have a prefix
		if(outElement.elementNamespace == outElement.defaultNamespace) {
			outElement.prefixLength = 0;
		} else {
			String assignedPrefix = outElement.mapNamespace(outElement.elementNamespace, parentResolver);
			// Continuing the example, the prefix starts at offset 3, right after the name, and
			// prefixLength is the length of the prefix string that was returned.
			outElement.prefixOffset = outElement.buf.length();
			outElement.buf.append(assignedPrefix);
			outElement.prefixLength = outElement.buf.length() - outElement.prefixOffset;
		}
		// The attributes are appended after the name and prefix in the same buffer, and their
		// prefix comes from parentResolver, not from outElement's own mapping.
		addRsidAttributes(transformLookup,parentResolver,outElement);
	}    

	/**
	 * Rebuilds the attribute list from scratch. attributeCount is reset to 0, so attributes
	 * already recorded on outElement are dropped. One attribute is then added for each set flag,
	 * in the fixed order rsidRPr, rsidR, rsidDel, rsidP, rsidRDefault. Each attribute records
	 * offsets into outElement.buf for its value, name and prefix, appended in that order. The
	 * attributes array needs room for as many entries as there are set flags, up to five.
	 */
	public final void addRsidAttributes( TransformLookup transformLookup, NamespaceResolver parentResolver, ElementInfo outElement ) throws IOException {
		// The element is marked modified even when no flag is set, so it can end up modified with
		// zero attributes.
		outElement.modified = true;
		// The prefix is looked up at most once per call, when the first attribute is emitted, and
		// reused for the rest; if no flag is set the resolver is never consulted.
		String wordprocessingPrefix = null;
		AttributeInfo outAttribute = null;
		outElement.attributeCount = 0;


		if ( hasRsidRPr ) {
			// Existing AttributeInfo objects in the array are reused and overwritten field by
			// field; newAttribute is called only for empty slots.
			if ( outElement.attributes[outElement.attributeCount] == null ) {
				outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
			}
			outAttribute = outElement.attributes[outElement.attributeCount++];
			outAttribute.kind = 0;
			StringBuffer buf = outElement.buf;
			// Worked example: buf length 10, and encoding appends 8 characters. Then valueOffset
			// is 10 and valueLength is 8, nameOffset is 18 and nameLength is 7 for "rsidRPr", and
			// prefixOffset is 25.
			outAttribute.valueOffset = buf.length();
			if (rsidRPrBuffer != null) {
				// A null buffer skips encoding, so valueLength comes out as 0 and the attribute is
				// written with an empty value.
				HexCodec.encode(rsidRPrBuffer,buf);
			}
			outAttribute.valueLength = buf.length() - outAttribute.valueOffset;
			outAttribute.nameOffset = buf.length();
			buf.append("rsidRPr");
			outAttribute.nameLength = buf.length() - outAttribute.nameOffset;
			if (wordprocessingPrefix == null) { wordprocessingPrefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
			outAttribute.prefixOffset = buf.length();
			buf.append(wordprocessingPrefix);
			outAttribute.prefixLength = buf.length() - outAttribute.prefixOffset;
			// The namespace is always the wordprocessing one, whatever prefix text the resolver
			// returned.
			outAttribute.namespace = XmlNamespace.openxml_wordprocessing;
		}


		// This block follows the same steps as the one above, with only the buffer and the name
		// text changed; a change to one of the five blocks usually needs the same change in the
		// others.
		if ( hasRsidR ) {
			if ( outElement.attributes[outElement.attributeCount] == null ) {
				outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
			}
			outAttribute = outElement.attributes[outElement.attributeCount++];
			outAttribute.kind = 0;
			StringBuffer buf = outElement.buf;
			outAttribute.valueOffset = buf.length();
			if (rsidRBuffer != null) {
				HexCodec.encode(rsidRBuffer,buf);
			}
			outAttribute.valueLength = buf.length() - outAttribute.valueOffset;
			outAttribute.nameOffset = buf.length();
			buf.append("rsidR");
			outAttribute.nameLength = buf.length() - outAttribute.nameOffset;
			if (wordprocessingPrefix == null) { wordprocessingPrefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
			outAttribute.prefixOffset = buf.length();
			buf.append(wordprocessingPrefix);
			outAttribute.prefixLength = buf.length() - outAttribute.prefixOffset;
			outAttribute.namespace = XmlNamespace.openxml_wordprocessing;
		}


		if ( hasRsidDel ) {
			if ( outElement.attributes[outElement.attributeCount] == null ) {
				outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
			}
			outAttribute = outElement.attributes[outElement.attributeCount++];
			outAttribute.kind = 0;
			StringBuffer buf = outElement.buf;
			outAttribute.valueOffset = buf.length();
			if (rsidDelBuffer != null) {
				HexCodec.encode(rsidDelBuffer,buf);
			}
			outAttribute.valueLength = buf.length() - outAttribute.valueOffset;
			outAttribute.nameOffset = buf.length();
			buf.append("rsidDel");
			outAttribute.nameLength = buf.length() - outAttribute.nameOffset;
			if (wordprocessingPrefix == null) { wordprocessingPrefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
			outAttribute.prefixOffset = buf.length();
			buf.append(wordprocessingPrefix);
			outAttribute.prefixLength = buf.length() - outAttribute.prefixOffset;
			outAttribute.namespace = XmlNamespace.openxml_wordprocessing;
		}


		if ( hasRsidP ) {
			if ( outElement.attributes[outElement.attributeCount] == null ) {
				outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
			}
			outAttribute = outElement.attributes[outElement.attributeCount++];
			outAttribute.kind = 0;
			StringBuffer buf = outElement.buf;
			outAttribute.valueOffset = buf.length();
			if (rsidPBuffer != null) {
				HexCodec.encode(rsidPBuffer,buf);
			}
			outAttribute.valueLength = buf.length() - outAttribute.valueOffset;
			outAttribute.nameOffset = buf.length();
			buf.append("rsidP");
			outAttribute.nameLength = buf.length() - outAttribute.nameOffset;
			if (wordprocessingPrefix == null) { wordprocessingPrefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
			outAttribute.prefixOffset = buf.length();
			buf.append(wordprocessingPrefix);
			outAttribute.prefixLength = buf.length() - outAttribute.prefixOffset;
			outAttribute.namespace = XmlNamespace.openxml_wordprocessing;
		}


		// rsidRDefault is emitted last, so with all five flags set it lands in slot 4 and
		// attributeCount ends at 5.
		if ( hasRsidRDefault ) {
			if ( outElement.attributes[outElement.attributeCount] == null ) {
				outElement.attributes[outElement.attributeCount] = outElement.newAttribute();
			}
			outAttribute = outElement.attributes[outElement.attributeCount++];
			outAttribute.kind = 0;
			StringBuffer buf = outElement.buf;
			outAttribute.valueOffset = buf.length();
			if (rsidRDefaultBuffer != null) {
				HexCodec.encode(rsidRDefaultBuffer,buf);
			}
			outAttribute.valueLength = buf.length() - outAttribute.valueOffset;
			outAttribute.nameOffset = buf.length();
			buf.append("rsidRDefault");
			outAttribute.nameLength = buf.length() - outAttribute.nameOffset;
			if (wordprocessingPrefix == null) { wordprocessingPrefix = parentResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing); }
			outAttribute.prefixOffset = buf.length();
			buf.append(wordprocessingPrefix);
			outAttribute.prefixLength = buf.length() - outAttribute.prefixOffset;
			outAttribute.namespace = XmlNamespace.openxml_wordprocessing;
		}


	}

    @Override
    public final java.lang.Object clone() {
        try {
            RsidAttributes result = (RsidAttributes)super.clone();
	        // With a null cursor the copy cannot act through unbind or resolveRef until its own
	        // sendEvent binds it.
	        result.state = null;
            return result;
        }
        catch(CloneNotSupportedException exc) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor state) throws java.io.IOException {}
	
	/**
	 * The cursor is bound first so that later unbind and resolveRef calls act on it. The start
	 * event then goes either to the wordprocessing handler, which receives this object so it can
	 * read or change the rsid values, or to the generic event handler.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException {
		this.state = state;
		net.solbero.core.xml.ParseState parseState = state.levels[state.elementLevel];
		net.solbero.core.xml.ElementInfo element = parseState.element;
		// A listener registered for the wordprocessing namespace must be a WordprocessingHandler,
		// or the cast below throws ClassCastException.
		net.solbero.core.xml.ElementEventListener namespaceListener = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

		if (namespaceListener != null) {
		    ((WordprocessingHandler)namespaceListener).handle(parseState.elementId,element,this);
			// namespaceHandler on the level is set only on this branch; the generic branch leaves
			// it unchanged.
			parseState.namespaceHandler = namespaceListener;
	    }
	    else {
			state.eventHandler.startElement(element);
        }
	}
	
	/**
	 * Mirrors sendEvent, with the same handler lookup and the same cast, calling
	 * afterRsidAttributes or endElement. It reads the element from the cursor passed in and does
	 * not change this.state.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor state) throws java.io.IOException {
	    net.solbero.core.xml.ParseState parseState = state.levels[state.elementLevel];
	    net.solbero.core.xml.ElementInfo element = parseState.element;
		net.solbero.core.xml.ElementEventListener namespaceListener = state.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

		if (namespaceListener != null) {
		    ((WordprocessingHandler)namespaceListener).afterRsidAttributes(parseState.elementId,element);
	    }
	    else {
			state.eventHandler.endElement(element);
        }
	}

	/**
	 * Works on the cursor bound by sendEvent, not the one passed in, and makes it active again;
	 * the result is false in every case. If no cursor was bound, makeActive is called on null and
	 * throws NullPointerException.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor state, int flags_param, net.solbero.core.xml.StreamState stream) throws java.io.IOException {
		net.solbero.core.xml.XmlCursor boundState = this.state;
		boolean flags = false;

	    // Re-activates the cursor this object is already bound to
	    this.state = boundState;
	    this.state.makeActive();

	    return flags;
	}

	/**
	 * Returns the reference from setupElement for the next accepted child. Returns 0 when the
	 * parent is empty, when the reader yields null, or when state 0 meets the end marker. Inside
	 * the loop, elementState selects a case, each case either accepts the element or moves to
	 * another state, and the helper methods map element kinds to the next state.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor state) throws java.io.IOException {
	    int elementRef = 0;
	    net.solbero.core.xml.ParseState parseState = state.levels[state.elementLevel];
		net.solbero.core.xml.ElementInfo nextElement = null;

	    elementRef = -1;
		// This reads the level below the current one, so elementLevel must be at least 1; an empty
		// parent element has no children, so the method ends at once.
		if(state.levels[state.elementLevel-1].element.elementEmpty) return 0;
	    // The same three codes passed here go unchanged to every invalidElement call below.
	    nextElement = state.readElementWithMC(transform,false, 33457, 33458, 33459);
		if (nextElement == null) {
		    return 0;
	     }
	     parseState.inPreorder = false;
		 // elementRef starts at -1, so the loop runs until some state stores a setupElement result
		 // of 0 or more; every other path sets a new state or element and continues, or returns.
		 while (elementRef < 0) {
		    switch (parseState.elementState) {
		        // State 0 is the fallback. At the end marker it returns 0; any other element goes
		        // to invalidElement, and the loop retries with whatever element that returns.
		        case 0:
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
		                return 0;
		            } else {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
			        }
		        // States 1 to 3 break out of the switch to the check after it, which expects kind
		        // 2475; state 1 first sets recoveryState to 2 and recoveryIndex to 0.
		        case 1:
				    parseState.recoveryState = 2;
				    parseState.recoveryIndex = 0;
					break;
				case 2 : break;
				case 3 : break;
				// The pairs 4/5, 7/8, 16/17, 22/23, 45/46 and 50/51 act as repetition counters.
				// The first state of each pair saves the outer elementIndex into a saveCount field
				// and restarts counting at 0. The second increments elementIndex and falls through
				// to the state that picks the next branch.
				case 4 :
				    parseState.saveCount2 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 6;
					continue;
				case 5 :
				    parseState.elementIndex++;
			    case 6 :
				    // Run-level kinds go to 7, 2566 to 50, 2567 to 53 and 2568 to 54; any other
				    // kind goes to state 0, where it is rejected.
				    parseState.elementState = nextStateForStart(state,nextElement);
					continue;
				case 7 :
				    parseState.saveCount3 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 9;
					continue;
				case 8 :
				    parseState.elementIndex++;
		        case 9 :
    				// Example with kind 2437: state 7 saves the index and moves to 9,
    				// nextStateAfterEnd gives 10, and state 10 accepts the element, sets state 8
    				// and returns its reference. On the next call, state 8 increments elementIndex
    				// and dispatches again.
    				parseState.elementState = nextStateAfterEnd(state,nextElement);
	                continue;
				case 10 :
				    // An end marker here means the parent ended where a child was required. A
				    // warning with the element path is logged if a logger exists, the scrub
				    // context is marked as holding invalid XML, and state 0 then returns 0.
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    // A different kind or an unqualified element goes to invalidElement and is
				    // retried in this same state with the element it returns.
				    if (nextElement.elementKind != 2437) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// The state is set before setupElement, so the next call resumes at 8, which
		    		// counts this child and dispatches again.
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2437,transform.customXmlRunType);
				    continue;
				case 11 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2477) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2477,transform.smartTagRunType);
				    continue;
				case 12 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2438) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2438,transform.sdtRunType);
				    continue;
				case 13 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2478) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2478,transform.dirContentRunType);
				    continue;
				case 14 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2479) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2479,transform.bdoContentRunType);
				    continue;
				case 15 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2480) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 8;

		            elementRef = state.setupElement(2480,transform.rState);
				    continue;
				case 16 :
				    // State 16 starts the inner group reached from state 9, keeping the outer
				    // count in saveCount4.
				    parseState.saveCount4 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 18;
					continue;
				case 17 :
				    parseState.elementIndex++;
		        case 18 :
    				// 2441 to 2443 map to states 19 to 21, 2444 to 2459 to 22, 2460 to 2463 to 41
    				// to 44, and 4464 and 4465 to 45; any other kind goes back to 8.
    				parseState.elementState = nextStateAfterChildren(state,nextElement);
	                continue;
				case 19 :
				    // States 19 to 21 test the kind first: a different element restores
				    // elementIndex from saveCount5 and goes to 17 instead of being rejected.
				    if (nextElement.elementKind != 2441) {
				        parseState.elementIndex = parseState.saveCount5;
    				    parseState.elementState = 17;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2441) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// A child accepted in states 19 to 21 returns to 17, so the next call counts
		    		// it and dispatches again through nextStateAfterChildren.
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2441,transform.proofErrType);
				    continue;
				case 20 :
				    if (nextElement.elementKind != 2442) {
				        parseState.elementIndex = parseState.saveCount5;
    				    parseState.elementState = 17;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2442) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2442,transform.permStartType);
				    continue;
				case 21 :
				    if (nextElement.elementKind != 2443) {
				        parseState.elementIndex = parseState.saveCount5;
    				    parseState.elementState = 17;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2443) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2443,transform.permType);
				    continue;
				case 22 :
				    // The count saved in saveCount5 here is what states 19 to 21, 41 and 42
				    // restore when their kind test fails.
				    parseState.saveCount5 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 24;
					continue;
				case 23 :
				    parseState.elementIndex++;
		        case 24 :
    				// Kinds 2444 to 2459 each map to their own state from 25 to 40; anything else
    				// returns to 17.
    				parseState.elementState = nextStateForOptionalChild(state,nextElement);
	                continue;
				case 25 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2444) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// Example with two 2444 children in a row: state 22 sets elementIndex to 0 and
		    		// state 25 accepts the first. The next call enters 23, which makes
		    		// elementIndex 1, and 25 accepts the second.
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2444,transform.bookmarkType);
				    continue;
				case 26 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2445) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2445,transform.markupRangeType);
				    continue;
				case 27 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2446) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2446,transform.moveBookmarkType);
				    continue;
				case 28 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2447) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            // Several element kinds here reuse another kind's child type (those of 2445,
		            // 2446, 2452, 2453, 2460), so changing one of those types affects all of them.
		            elementRef = state.setupElement(2447,transform.markupRangeType);
				    continue;
				case 29 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2448) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2448,transform.moveBookmarkType);
				    continue;
				case 30 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2449) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2449,transform.markupRangeType);
				    continue;
				case 31 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2450) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2450,transform.markupRangeType);
				    continue;
				case 32 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2451) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2451,transform.markupRangeType);
				    continue;
				case 33 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2452) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2452,transform.trackChangeType);
				    continue;
				case 34 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2453) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2453,transform.markupType);
				    continue;
				case 35 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2454) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2454,transform.trackChangeType);
				    continue;
				case 36 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2455) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2455,transform.markupType);
				    continue;
				case 37 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2456) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2456,transform.trackChangeType);
				    continue;
				case 38 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2457) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2457,transform.markupType);
				    continue;
				case 39 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2458) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2458,transform.trackChangeType);
				    continue;
				case 40 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2459) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 23;

		            elementRef = state.setupElement(2459,transform.markupType);
				    continue;
				case 41 :
				    if (nextElement.elementKind != 2460) {
				        parseState.elementIndex = parseState.saveCount5;
    				    parseState.elementState = 17;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2460) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// States 41 to 44 send accepted children back to 17, like states 19 to 21.
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2460,transform.runTrackChangeType);
				    continue;
				case 42 :
				    if (nextElement.elementKind != 2461) {
				        parseState.elementIndex = parseState.saveCount5;
    				    parseState.elementState = 17;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2461) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2461,transform.runTrackChangeType);
				    continue;
				case 43 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2462) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2462,transform.runTrackChangeType);
				    continue;
				case 44 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2463) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 17;

		            elementRef = state.setupElement(2463,transform.runTrackChangeType);
				    continue;
				case 45 :
				    // State 45 saves the count into saveCount5, as state 22 does; nextStateForMath
				    // then chooses state 48 or 49 by kind.
				    parseState.saveCount5 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 47;
					continue;
				case 46 :
				    parseState.elementIndex++;
		        case 47 :
    				parseState.elementState = nextStateForMath(state,nextElement);
	                continue;
				case 48 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 4464) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// After either math element the next call resumes at 46, which counts it and
		    		// dispatches again through nextStateForMath.
		    		parseState.elementState = 46;
		    		// Math types and name ids are resolved lazily and cached on the transform
		    		if (transform.mathParaType==null) transform.mathParaType = state.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMathPara");
		    		// A name id of -1 means the id has not yet been resolved; once set on the
		    		// transform, it is reused by every instance that shares that transform.
		    		if (transform.mathParaNameId==-1) transform.mathParaNameId = state.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMathPara");

		            elementRef = state.setupElement(transform.mathParaNameId,transform.mathParaType);
				    continue;
				case 49 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 4465) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 46;
		    		if (transform.mathType==null) transform.mathType = state.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/math","CT_OMath");
		    		if (transform.mathNameId==-1) transform.mathNameId = state.getForeignNameId("http://schemas.openxmlformats.org/officeDocument/2006/math","oMath");

		            elementRef = state.setupElement(transform.mathNameId,transform.mathType);
				    continue;
				case 50 :
				    parseState.saveCount3 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 52;
					continue;
				case 51 :
				    parseState.elementIndex++;
		        case 52 :
				    // State 52 ends a run of 2566 elements: any other kind restores elementIndex
				    // from saveCount3 and goes to 5, which counts and dispatches through
				    // nextStateForStart.
				    if (nextElement.elementKind != 2566) {
				        parseState.elementIndex = parseState.saveCount3;
    				    parseState.elementState = 5;
	                    continue;
				    }
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2566) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// Accepted 2566 elements return to 51, so consecutive ones are counted in
		    		// elementIndex.
		    		parseState.elementState = 51;

		            elementRef = state.setupElement(2566,transform.simpleFieldType);
				    continue;
				case 53 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2567) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		// States 53 and 54 each accept a single element and go back to 5.
		    		parseState.elementState = 5;

		            elementRef = state.setupElement(2567,transform.hyperlinkType);
				    continue;
				case 54 :
				    if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
        		        if (state.hasLogger())
            			    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
            			if (state.hasScrubContext()) {
            			    state.getScrubContext().hasInvalidXML = true;
                	    }
		    	        parseState.elementState = 0;
				        continue;
			        }
				    if (nextElement.elementKind != 2568) {
    				    nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
	                    continue;
				    }
				    if (!nextElement.qualified) {
    		            nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
		                continue;
					}
		    		parseState.elementState = 5;

		            elementRef = state.setupElement(2568,transform.relType);
				    continue;
				default :
				    // An unknown state resets to 0, where the current element is rejected or, at
				    // the end marker, the method returns 0.
				    state.levels[state.elementLevel].elementState = 0;
					continue;
			}
			// This check is reached only through the break in states 1 to 3 and expects 2475. Any
			// other kind restores elementIndex from saveCount2 and continues at 4, so the
			// run-level dispatch sees the same element.
			if (nextElement.elementKind != 2475) {
				parseState.elementIndex = parseState.saveCount2;
				parseState.elementState = 4;
				continue;
			}
			if (nextElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                if (state.hasLogger())
                    state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
                if (state.hasScrubContext()) {
                    state.getScrubContext().hasInvalidXML = true;
                }
                parseState.elementState = 0;
                continue;
            }
            if (nextElement.elementKind != 2475) {
                nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
                continue;
            }
            if (!nextElement.qualified) {
                nextElement = state.invalidElement(nextElement, 33457, 33458, 33459);
                continue;
            }
            // After this child, the next call starts at 4 and dispatches on whatever element
            // follows.
            parseState.elementState = 4;

            elementRef = state.setupElement(2475,transform.pPrType);
		}
		return elementRef;

	}

	/**
	 * This only maps an element kind to a state number. Kinds not listed give 0, which rejects the
	 * element.
	 */
	private int nextStateForStart(net.solbero.core.xml.XmlCursor state, net.solbero.core.xml.ElementInfo nextElement) throws java.io.IOException {
	    switch(nextElement.elementKind) {
		    case 2477 :
			case 2478 :
			case 2479 :
			case 2480 :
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
			case 4464 :
			case 4465 :
				return 7;
			case 2566 :
    		    return 50;
			case 2567 :
	    	    return 53;
			case 2568 :
		        return 54;
			default :
			    return 0;
	    }
	}

	/**
	 * Kinds not listed give 5, which counts and dispatches through nextStateForStart again. For
	 * example, a 2566 element following a run-level child takes the route 9, 5, 6 and then state
	 * 50.
	 */
	private int nextStateAfterEnd(net.solbero.core.xml.XmlCursor state, net.solbero.core.xml.ElementInfo nextElement) throws java.io.IOException {
	    switch(nextElement.elementKind) {
		    case 2477 :
			    return 11;
			case 2478 :
			    return 13;
			case 2479 :
			    return 14;
			case 2480 :
			    return 15;
	        case 2437 :
			    return 10;
		    case 2438 :
			    return 12;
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
				return 16;
			default :
			    return 5;
	    }
	}

	/**
	 * Kinds not listed give 8, which returns to the counter of the group dispatched by
	 * nextStateAfterEnd.
	 */
	private int nextStateAfterChildren(net.solbero.core.xml.XmlCursor state, net.solbero.core.xml.ElementInfo nextElement) throws java.io.IOException {
	    switch(nextElement.elementKind) {
	        case 2441 :
			    return 19;
			case 2442 :
			    return 20;
			case 2443 :
			    return 21;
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
			    return 22;
			case 2460 :
			    return 41;
			case 2461 :
			    return 42;
			case 2462 :
			    return 43;
			case 2463 :
			    return 44;
			case 4464 :
			case 4465 :
			    return 45;
			default :
			    return 8;
	    }
	}

	/**
	 * Kinds not listed give 17, which ends this group and dispatches again through
	 * nextStateAfterChildren.
	 */
	private int nextStateForOptionalChild(net.solbero.core.xml.XmlCursor state, net.solbero.core.xml.ElementInfo nextElement) throws java.io.IOException {
	    switch(nextElement.elementKind) {
	        case 2444 :
			    return 25;
			case 2445 :
			    return 26;
			case 2446 :
			    return 27;
			case 2447 :
			    return 28;
			case 2448 :
			    return 29;
			case 2449 :
			    return 30;
			case 2450 :
			    return 31;
			case 2451 :
			    return 32;
			case 2452 :
			    return 33;
			case 2453 :
			    return 34;
			case 2454 :
			    return 35;
			case 2455 :
			    return 36;
			case 2456 :
			    return 37;
			case 2457 :
			    return 38;
			case 2458 :
			    return 39;
			case 2459 :
			    return 40;
			default :
			    return 17;
	    }
	}

	/**
	 * Only the two math kinds are accepted; anything else gives 17 and goes back to
	 * nextStateAfterChildren.
	 */
	private int nextStateForMath(net.solbero.core.xml.XmlCursor state, net.solbero.core.xml.ElementInfo nextElement) throws java.io.IOException {
	    switch(nextElement.elementKind) {
	        case 4464 :
			    return 48;
			case 4465 :
			    return 49;
			default :
			    return 17;
	    }
	}
}
