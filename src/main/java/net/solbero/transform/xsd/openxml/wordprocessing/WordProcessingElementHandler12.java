/*
 * Drives one element of the word processing transform through a streaming XML cursor: it announces
 * start and end events, walks the element's children in a fixed order, and can rewrite the
 * element's name and prefix. sendEvent saves the cursor in context and hands the current level to
 * the WordprocessingHandler registered for the word processing namespace, or to the cursor's
 * generic event handler when none is registered; sendEndEvent mirrors this at the end tag.
 * moveNextChild reads one child per call and uses the level's elementState to accept up to ten
 * optional children in a set sequence, each at most once per pass through the states. unbind and
 * resolveRef reuse the cursor stored by sendEvent, so sendEvent must have run first.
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

/**
 * Reads the child elements of a word processing element and passes its events to the WordprocessingHandler.
 */
public final class WordProcessingElementHandler12 implements Cloneable, CursorState {
	/**
	 * Set from outside this class; unbind acts only while it is true and clears it, and readData
	 * clears it too.
	 */
	public boolean pendingUnbind;

	/**
	 * Returned by isModified; nothing in this class assigns it.
	 */
	public boolean modified;
	private boolean enabled = false;

	// cursor of the last start event
	public XmlCursor context;
	/**
	 * Supplies the lookup and the child types that moveNextChild passes to readElementWithMC and
	 * setupElement, so moveNextChild needs an instance built with a transform.
	 */
	final MsooxWordProcessingTransform transform;

	public WordProcessingElementHandler12(MsooxWordProcessingTransform msooxwordprocessingtransform) {
		transform = msooxwordprocessingtransform;
	}

	/**
	 * Leaves transform null; moveNextChild dereferences transform, so it cannot run on an instance
	 * made this way.
	 */
	public WordProcessingElementHandler12() {
		transform = null;
	}

	/**
	 * Only clears pendingUnbind, so a requested unbind is cancelled until the flag is set again.
	 */
	@Override
	public final void readData(XmlCursor parser) throws IOException {
		pendingUnbind=false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Does nothing unless pendingUnbind is set, and clears the flag before working, so a repeated
	 * call does nothing. It takes the element at the current level of the cursor saved by
	 * sendEvent, so context must be non-null. The element's buffer is protected in the cursor
	 * before prepareElement marks the element modified and zeroes its attribute count.
	 */
	@Override
	public final void unbind() throws IOException
	{
		if(!pendingUnbind) return;
		pendingUnbind=false;

		XmlCursor cursor=context;
		ElementInfo elementInfo=cursor.levels[cursor.elementLevel].element;
		ElementInfo resolver=cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(elementInfo.buf);
		prepareElement(cursor, resolver, elementInfo);
	}

	/**
	 * Rebuilds elementInfo from scratch: after reset the name goes in at offset 0 and its span
	 * runs to the buffer end. A prefix is then appended only when namespace differs, by reference,
	 * from the element's default namespace. Example: with an empty buffer, name "p" and mapped
	 * prefix "w" give buf "pw", elementLength 1, prefixOffset 1, prefixLength 1; for the default
	 * namespace buf is just "p" and prefixLength is 0.
	 */
	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException {
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(elementName);
		elementInfo.elementLength = elementInfo.buf.length();
		elementInfo.elementNamespace=namespace;
		
		if(elementInfo.elementNamespace==elementInfo.defaultNamespace) {
			elementInfo.prefixLength=0;
		}
		else {
			String prefix=elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length()-elementInfo.prefixOffset;
		}
		prepareElement(lookup, resolver, elementInfo);
	}

	/**
	 * Flags the element as modified and sets attributeCount to 0, so no attributes are counted for
	 * it afterwards.
	 */
	public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
		elementInfo.modified = true;

		Object curAttributes=null;
		elementInfo.attributeCount=0;
	}

	/**
	 * Shallow copy through Object.clone: the flags are copied and the transform reference is
	 * shared, but context is cleared so the copy holds no cursor until its own sendEvent. Because
	 * the class implements Cloneable, the catch branch cannot be reached.
	 */
	@Override
	public final Object clone() {
		try {
			WordProcessingElementHandler12 handler = (WordProcessingElementHandler12)super.clone();
			handler.context = null;

			return handler;
		} catch(CloneNotSupportedException _ex) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor parser) throws IOException {
	}

	/**
	 * Must run before unbind or resolveRef, since it stores the cursor they read.
	 */
	@Override
	public final void sendEvent(XmlCursor parser) throws IOException {
		context = parser;

		ParseState parseState = parser.levels[parser.elementLevel];
		// The registered listener is cast, so it must be a WordprocessingHandler; after it handles
		// the element it is recorded on the level's namespaceHandler.
		ElementEventListener namespaceHandler = parser.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null) {
			((WordprocessingHandler)namespaceHandler).handle(parseState.elementId, parseState.element, this);
			parseState.namespaceHandler = namespaceHandler;
		} else {
			// With no namespace listener, the start event falls back to the cursor's generic
			// handler.
			parser.eventHandler.startElement(parseState.element);
		}
	}

	/**
	 * Ends the element the way sendEvent started it: the namespace handler's matching callback
	 * when one is registered, otherwise the generic endElement. The handler is looked up again
	 * rather than read from the level's saved namespaceHandler.
	 */
	@Override
	public final void sendEndEvent(XmlCursor parser) throws IOException {
		ParseState parseState = parser.levels[parser.elementLevel];
		ElementEventListener namespaceHandler = parser.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (namespaceHandler != null) {
			((WordprocessingHandler)namespaceHandler).afterWordProcessingElementHandler12(parseState.elementId, parseState.element);
		} else {
			parser.eventHandler.endElement(parseState.element);
		}
	}

	/**
	 * Makes the cursor saved by the last sendEvent active again and always returns false; context
	 * must be non-null.
	 */
	@Override
	public boolean resolveRef(XmlCursor parser,int elementId,StreamState ctx) throws IOException
	{
		XmlCursor cursor=context;
		boolean reset=false;

		context=cursor;

		context.makeActive();

		return reset;
	}

	/**
	 * Returns 0 when there are no further children to read, otherwise the result of setupElement
	 * for the accepted child. The loop repeats until retval is non-negative.
	 */
	@Override
	public final int moveNextChild(XmlCursor context) throws IOException {
		int retval=-1;

		ParseState level=context.levels[context.elementLevel];

		// If the element one level up is marked empty, there is nothing to read and 0 is returned
		// at once; elementLevel must therefore be at least 1.
		if(context.levels[context.elementLevel-1].element.elementEmpty) return 0;

		// A null result from the read ends the walk with 0; the same three numbers are passed to
		// every invalidElement call below.
		ElementInfo child=context.readElementWithMC(transform, false, 33457, 33458, 33459);
		if(child==null) return 0;
		
		level.inPreorder=false;

		while(retval<0) {

			// Each state from 4 to 12 tests for one child kind. A mismatch rewinds elementIndex to
			// saveCount2 and moves to the next state without consuming the child; a match advances
			// the state and hands the child to setupElement. Example: a kind 3267 child met in
			// state 4 passes through states 4 and 5, is accepted in state 6 with relType, and
			// leaves elementState at 7.
			switch ( level.elementState ) {
				// State 0 accepts nothing more: any real child goes to invalidElement, whose
				// result is tested again, until the end marker yields 0.
				case 0: {
					if(child!=ElementInfo.NOELEMENT) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					retval=0;
					continue;
				}
				// State 1 also sets recovery to state 2, index 0, before joining states 2 and 3
				// after the switch.
				case 1: {
					level.recoveryState=2;
					level.recoveryIndex=0;
					break;
				}
				case 2:
				case 3:
					break;
				case 4: {
					if(child.elementKind!=2436) {
						level.elementIndex=level.saveCount2;
						level.elementState=5;
						continue;
					}
					// An end marker here logs an invalid ending when a logger exists, marks the
					// scrub context's XML as invalid when present, and drops to state 0 so the
					// next pass returns 0.
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=2436) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					// Only a qualified child is accepted; otherwise invalidElement supplies the
					// next candidate and this state runs again.
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 5;
					// Kinds 2233, 2436 and 3266 are set up with stringType, 3267 and 3268 with
					// relType, 3269 and 3270 with pixelsMeasureType, 3271 with fourthChildState,
					// and 3272 and 3273 with fifthChildState.
					retval=context.setupElement(2436, transform.stringType);
					continue;
				}
				case 5: {
					if(child.elementKind!=3266) {
						level.elementIndex=level.saveCount2;
						level.elementState=6;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3266) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 6;
					retval=context.setupElement(3266, transform.stringType);
					continue;
				}
				case 6: {
					if(child.elementKind!=3267) {
						level.elementIndex=level.saveCount2;
						level.elementState=7;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3267) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 7;
					retval=context.setupElement(3267, transform.relType);
					continue;
				}
				case 7: {
					if(child.elementKind!=3268) {
						level.elementIndex=level.saveCount2;
						level.elementState=8;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3268) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 8;
					retval=context.setupElement(3268, transform.relType);
					continue;
				}
				case 8: {
					if(child.elementKind!=3269) {
						level.elementIndex=level.saveCount2;
						level.elementState=9;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3269) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 9;
					retval=context.setupElement(3269, transform.pixelsMeasureType);
					continue;
				}
				case 9: {
					if(child.elementKind!=3270) {
						level.elementIndex=level.saveCount2;
						level.elementState=10;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3270) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 10;
					retval=context.setupElement(3270, transform.pixelsMeasureType);
					continue;
				}
				case 10: {
					if(child.elementKind!=3271) {
						level.elementIndex=level.saveCount2;
						level.elementState=11;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3271) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 11;
					retval=context.setupElement(3271, transform.fourthChildState);
					continue;
				}
				case 11: {
					if(child.elementKind!=3272) {
						level.elementIndex=level.saveCount2;
						level.elementState=12;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3272) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 12;
					retval=context.setupElement(3272, transform.fifthChildState);
					continue;
				}
				// Last optional child: whether it matches or not, the state returns to 0, so any
				// later child is treated as invalid.
				case 12: {
					if(child.elementKind!=3273) {
						level.elementIndex=level.saveCount2;
						level.elementState=0;
						continue;
					}
					if(child==ElementInfo.NOELEMENT) {
						if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
						if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
						level.elementState=0;
						continue;
					}
					if(child.elementKind!=3273) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					if(!child.qualified) {
						child=context.invalidElement(child, 33457, 33458, 33459); continue;
					}
					level.elementState = 0;
					retval=context.setupElement(3273, transform.fifthChildState);
					continue;
				}
				// An out-of-range state is reset to 0 and handled as state 0 on the next pass.
				default: {
					context.levels[context.elementLevel].elementState = 0;
					continue;
				}
			}

			// states 1 to 3 expect the first child element
			if(child.elementKind!=2233) {
				// The first child is optional too: the index is rewound and the walk continues at
				// state 4 with the same child.
				level.elementIndex=level.saveCount2;
				level.elementState=4;
				continue;
			}
			if(child==ElementInfo.NOELEMENT) {
				if(context.hasLogger()) context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
				if(context.hasScrubContext()) context.getScrubContext().hasInvalidXML=true;
				level.elementState=0;
				continue;
			}
			if(child.elementKind!=2233) {
				child=context.invalidElement(child, 33457, 33458, 33459); continue;
			}
			if(!child.qualified) {
				child=context.invalidElement(child, 33457, 33458, 33459); continue;
			}
			// Accepting the first child moves the walk to state 4 for the next call.
			level.elementState = 4;
			retval=context.setupElement(2233, transform.stringType);
		}
		return retval;
	}
}
