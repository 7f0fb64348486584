/*
 * Drives parsing and event dispatch for the core-properties element and its children. sendEvent
 * stores the cursor in readerState and forwards start and end events either to a namespace handler
 * registered for the core-properties namespace or to the cursor's generic event handler. unbind
 * and resolveRef later reuse that stored cursor. moveNextChild runs a resumable state machine over
 * the children, kept in the cursor's per-level ParseState. Each accepted child is matched to its
 * expected kind and given a value type, with foreign types and name ids cached lazily on the
 * shared transform object.
 */
package net.solbero.transform.xsd.openxml.opc.coreprops;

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
 * Per-element state object for the core-properties element; instances are copied with clone, and
 * every copy shares the same transform reference.
 */
public final class CorePropsHandler implements Cloneable, CursorState {

	
	/**
	 * Lookup and cache object shared by all clones; moveNextChild reads and fills its cached type
	 * and name-id fields, so it must be non-null before that method runs.
	 */
	final OpcCorePropsTransform transform;	
	

/**
 * Binds the handler to the transform whose cached types and ids moveNextChild uses.
 */
public CorePropsHandler(OpcCorePropsTransform t) {
                super();
	     transform = t;
	}

/**
 * Leaves transform null, so a handler built this way cannot run moveNextChild.
 */
public CorePropsHandler() {
            transform = null;
		}

	private boolean active;

	/**
	 * Cursor captured by the latest sendEvent call; unbind and resolveRef read it, and clone
	 * clears it on the copy.
	 */
	public XmlCursor readerState;

	
	/**
	 * Gate for unbind: unbind does work only while this is true, and both readData and unbind
	 * reset it to false.
	 */
	public boolean unbindPending;
	
	/**
	 * Value reported by isModified; this class only reads it.
	 */
	public boolean modified;

	{
	  active = false;
	}



	/**
	 * Reading data cancels any pending unbind, so a later unbind call returns without touching the
	 * element.
	 */
	@Override
	public final void readData(XmlCursor reader) throws IOException {
		unbindPending = false;
	}

	/**
	 * Reports the handler-level flag, not the per-element modified flag that resetElement sets.
	 */
	@Override
	public boolean isModified() {
		return modified;
	}

	/**
	 * Resets the element at the cursor's current level, using the cursor saved by sendEvent; it
	 * needs sendEvent to have run first.
	 */
	@Override
	public final void unbind() throws IOException
	{
		ElementInfo e;
		XmlCursor reader;

		// Repeated calls are no-ops because the flag is cleared before any work is done.
		if (!unbindPending)
			return;
		unbindPending = false;
		reader = readerState;
		e = reader.levels[reader.elementLevel].element;
		e = reader.levels[reader.elementLevel].element;
		// The element's buffer is protected on the cursor before resetElement marks the element
		// modified.
		reader.protectBuffer(e.buf);

		// The cursor fills the lookup parameter and the element fills both remaining parameters.
		resetElement(reader, e, e);
	}

	/**
	 * Rebuilds e so that it holds bufferName, plus a namespace prefix when one is needed.
	 */
	@Override
	public final void write(TransformLookup tables,
					  NamespaceResolver namespaces,
					  XmlNamespace defaultNamespace,
					  String bufferName,
					  ElementInfo e)
			throws IOException 
	{
		e.reset();
		// The name is taken to start at offset 0, so elementLength equals the name's length only
		// when the reset leaves buf empty.
		e.elementOffset = 0;
		e.buf.append(bufferName);
		e.elementLength = e.buf.length();
		e.elementNamespace = defaultNamespace;
		// No prefix is written when the target namespace already matches the element's default
		// namespace.
		if (e.elementNamespace == e.defaultNamespace) {
			e.prefixLength = 0;
		} else {
			// The prefix is appended right after the name; with an empty buffer, a 5-char name and
			// a 2-char prefix give prefixOffset 5 and prefixLength 2.
			String namespacePrefix = e.mapNamespace(e.elementNamespace, namespaces);
			e.prefixOffset = e.buf.length();
			e.buf.append(namespacePrefix);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		// Finishes by flagging e as modified and dropping its attribute count to zero.
		resetElement(tables, namespaces, e);
	}

	/**
	 * Marks child as changed and clears its attribute count; tables and namespaces are accepted
	 * but not read here.
	 */
	public final void resetElement(
					   TransformLookup      tables,
					   NamespaceResolver    namespaces,
					   ElementInfo          child)
			                  
			throws IOException
	{
		Object qName;

		child.modified = true;
		qName = null;
		child.attributeCount = 0;
	}

	/**
	 * Shallow copy: primitive flags and the transform reference carry over unchanged.
	 */
	@Override
	public final Object clone() {
                try {
			CorePropsHandler result = (CorePropsHandler) super.clone();
			// The copy drops the cursor so it does not act on the original's parse position until
			// its own sendEvent runs.
			result.readerState = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw here; the checked
			// exception is wrapped only to satisfy the compiler.
			throw new Error("Can't happen???");
		}	}

	/**
	 * No per-element variables are kept, so this is a no-op.
	 */
	@Override
	public void setVariables(XmlCursor reader)
		throws IOException {
	}


	/**
	 * Must run before unbind or resolveRef, because it is the only place readerState is set.
	 */
	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
        ParseState state;
        ElementEventListener nsHandler;

		// Saved before dispatch so later calls on this handler see the same cursor.
		readerState = reader;
        state = reader.levels[reader.elementLevel];
		nsHandler = reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
		// A registered handler must be a CorePropsDefaultHandler, or the cast throws
		// ClassCastException; it receives this handler along with the element id and element.
		if (nsHandler != null) {
			((CorePropsDefaultHandler) nsHandler).startCoreProperties(state.elementId, state.element, this);
			// Records which handler took the start event at this level.
			state.namespaceHandler = nsHandler;
		} else {
			// Without a namespace handler, the plain element event goes to the cursor's generic
			// handler.
			reader.eventHandler.startElement(state.element);
		}
	}


		/**
		 * Mirrors sendEvent for the end tag but leaves readerState untouched.
		 */
		@Override
		public final void sendEndEvent(XmlCursor reader) throws IOException
		{
			ParseState        state;
			ElementEventListener nsHandler;

			state = reader.levels[reader.elementLevel];

			// The lookup is repeated here instead of reading state.namespaceHandler, so the
			// handler chosen depends on what the cursor returns now.
			nsHandler = reader.getEventHandler(XmlNamespace.openxml_opc_coreprops);
			if (nsHandler != null)
			{
				 ((CorePropsDefaultHandler) nsHandler).endCoreProperties(state.elementId, state.element);
			}
			else
			{
				reader.eventHandler.endElement(state.element);
			}
		}

		/**
		 * Always returns false; its only effect is activating the cursor saved by sendEvent, which
		 * must already be set.
		 */
		@Override
		public boolean resolveRef(XmlCursor reader, int startLevel, StreamState type) throws IOException 
		{
			boolean success;
			success = false;

			readerState = readerState;
			readerState.makeActive();

			return success;
		}

		// Runs the child state machine until an element is set up (result >= 0)
		@Override
		public final int moveNextChild(XmlCursor reader) 
			throws IOException 
		{
			int                type;
			ParseState         state;
			ElementInfo        event;

			// A negative type means no child has been set up yet, and the loop below runs until a
			// case assigns a non-negative result.
			type     = -1;
			state    = reader.levels[reader.elementLevel];
			// When the parent level's element is empty there are no children to read, so the
			// method reports 0 at once.
			if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
				return 0;

			// Fetches the next child, and the three numeric codes are passed along with it. The
			// same three codes go to every invalidElement call below.
			event = reader.readElementWithMC(transform, false, 16020, 16021, 16022);
			// A null read ends the child scan with 0.
			if (event == null)
				return 0;
			// Clears inPreorder on this level once a child event has been read.
			state.inPreorder = false;

			// elementState lives in the per-level ParseState, so the machine resumes where the
			// last call stopped: each accepted child leaves it at 3, and the next call starts by
			// advancing the index.
			while (type < 0) switch (state.elementState) {
			// Terminal state: stray events are replaced through invalidElement and re-examined,
			// until the no-element marker yields a result of 0.
			case 0:
				if (event != ElementInfo.NOELEMENT) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				type = 0;
				continue;
			// Sets the recovery fields, then falls through into state 2.
			case 1:
				state.recoveryState = 2;
				state.recoveryIndex = 0;
			// Saves the outer elementIndex in saveCount1 and restarts counting from 0 for this
			// element's children.
			case 2:
				state.saveCount1    = state.elementIndex;
				state.elementIndex  = 0;
				state.elementState  = 4;
				continue;
			// Counts the child just accepted, then falls through into the limit check.
			case 3:
				state.elementIndex += 1;
			// After 16 accepted children (index 0x0010), the saved outer index is restored and the
			// machine moves to state 0, so any further child is sent through invalidElement.
			// Otherwise the event's kind picks the next state.
			case 4:
				if (state.elementIndex == 0x0010) {
					state.elementIndex = state.saveCount1;
					state.elementState = 0;
					continue;
				}
				// An unknown kind maps to 0, which sends the event into the invalidElement path
				// above.
				state.elementState = nextState(reader, event);
				continue;
			// States 5 to 20 share one pattern: on a kind mismatch, elementIndex is restored from
			// saveCount2 and control returns to state 3; an unqualified event is passed to
			// invalidElement and the state is retried; otherwise the state moves to 3 and the
			// child is set up.
			case 6:
				if (event.elementKind != 0x07d3) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					// For the no-element marker, a warning naming the element path is logged when
					// a logger exists, the scrub context is flagged invalid, and parsing moves to
					// state 0.
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07d3) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				// Only namespace-qualified elements are accepted, so an unqualified child of the
				// right kind is still passed to invalidElement.
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				// Set to 3 before setup, so the next call counts this child first.
				state.elementState = 3;
				// The child is set up under its own kind with the string type; setupElement's
				// return value ends the loop when it is non-negative.
				type = reader.setupElement(0x07d3, reader.xsdTransform.ST_XSD_string);
				continue;
				
			case 7:
				if (event.elementKind != 0x07d4) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07d4) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				type = reader.setupElement(0x07d4, reader.xsdTransform.ST_XSD_string);
				continue;
				
			case 5:
				if (event.elementKind != 0x07d2) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07d2) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified ){
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				type = reader.setupElement(0x07d2, reader.xsdTransform.ST_XSD_string);
				continue;
				
			// Kinds handled by states 8 to 11, 13, 16, 18 and 19 are set up under a foreign name
			// id and a shared foreign type instead of their own kind.
			case 8:
				if (event.elementKind != 0x0fa5) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x0fa5) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				// The foreign type is fetched once, on first use, and every foreign-typed state
				// reuses it through the shared transform.
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				// A value of -1 means not yet looked up; after the first lookup, every handler
				// sharing this transform reuses the cached id.
				if(transform.lastCategoryId == -1)
					transform.lastCategoryId = reader.getForeignNameId("http://purl.org/dc/terms/", "created");
				type = reader.setupElement(transform.lastCategoryId, transform.alternateContentType);
				continue;
				
			case 9:
				if (event.elementKind != 0x1f46) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f46) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastContentStatusId == -1)
					transform.lastContentStatusId =reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "creator");
				type = reader.setupElement(transform.lastContentStatusId, transform.alternateContentType);
				continue;
				
			case 10:
				if (event.elementKind != 0x1f47) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f47) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastContentTypeId == -1)
					transform.lastContentTypeId = reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "description");
				type = reader.setupElement(transform.lastContentTypeId, transform.alternateContentType);
				continue;
				
			case 11:
				if (event.elementKind != 0x1f48) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f48) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}

				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastCreatedId == -1)
					transform.lastCreatedId = reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "identifier");
				type = reader.setupElement(transform.lastCreatedId, transform.alternateContentType);
				continue;
				
			// This kind uses the transform's keywordsType instead of a built-in schema type.
			case 12:
				if (event.elementKind != 0x07d9) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07d9) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}

				state.elementState = 3;
				type = reader.setupElement(0x07d9, transform.keywordsType);
				continue;
				
			case 13:
				if (event.elementKind != 0x1f4a) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f4a) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastCreatorId == -1)
					transform.lastCreatorId = reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "language");
				type = reader.setupElement(transform.lastCreatorId, transform.alternateContentType);
				continue;
				
			case 14:
				if (event.elementKind != 0x07db) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07db) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				type = reader.setupElement(0x07db, reader.xsdTransform.ST_XSD_string);
				continue;
				
			case 15:
				if (event.elementKind != 0x07dc) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07dc) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				// The only state that sets its child up with the dateTime type.
				type = reader.setupElement(0x07dc, reader.xsdTransform.ST_XSD_dateTime);
				continue;
				
			case 16:
				if (event.elementKind != 0x0fad) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x0fad) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;

				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastDescriptionId == -1)
					transform.lastDescriptionId = reader.getForeignNameId("http://purl.org/dc/terms/", "modified");
				type = reader.setupElement(transform.lastDescriptionId, transform.alternateContentType);
				continue;
				
			case 17:
				if (event.elementKind != 0x07de) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07de) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				type = reader.setupElement(0x07de, reader.xsdTransform.ST_XSD_string);
				continue;
				
			case 18:
				if (event.elementKind != 0x1f4f) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f4f) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastIdentifierId == -1)
					transform.lastIdentifierId = reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "subject");
				type = reader.setupElement(transform.lastIdentifierId, transform.alternateContentType);
				continue;
				
			case 19:
				if (event.elementKind != 0x1f50) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x1f50) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				if(transform.alternateContentType == null)
					transform.alternateContentType = reader.getForeignType("http://purl.org/dc/elements/1.1/","SimpleLiteral");
				if(transform.lastKeywordsId == -1)
					transform.lastKeywordsId = reader.getForeignNameId("http://purl.org/dc/elements/1.1/", "title");
				type = reader.setupElement(transform.lastKeywordsId, transform.alternateContentType);
				continue;
				
			case 20:
				if (event.elementKind != 0x07e1) {
					state.elementIndex = state.saveCount2;
					state.elementState = 3;
					continue;
				}
				else if (event == ElementInfo.NOELEMENT) {
					if (reader.hasLogger()) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					}
					if (reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
					continue;
				}
				if (event.elementKind != 0x07e1) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				if (!event.qualified) {
					event              = reader.invalidElement(event, 16020, 16021, 16022);
					continue;
				}
				state.elementState = 3;
				type = reader.setupElement(0x07e1, reader.xsdTransform.ST_XSD_string);
				continue;
				
			// Any unlisted state is forced to 0 on this same level, and the loop continues there
			// because type is still negative.
			default:
				reader.levels[reader.elementLevel].elementState = 0;
			}
			// Non-negative on every exit: 0 for an empty parent, a null read or the end of the
			// children, otherwise setupElement's result.
			return type;
		}

		// Maps an element kind to the parse state that handles it
		private int nextState(XmlCursor reader, ElementInfo event) throws IOException{
			// Each of the 16 listed kinds maps to exactly one state in the range 5 to 20, and each
			// such state checks that same kind again.
			switch(event.elementKind){
			case 0x07d2:
				return 5;
				
			case 0x07d3:
				return 6;
				
			case 0x07d4:
				return 7;
				
			case 0x07d9:
				return 12;
				
			case 0x07db:
				return 14;
				
			case 0x07dc:
				return 15;
				
			case 0x07de:
				return 17;
				
			case 0x07e1:
				return 20;
				
			case 0x0fa5:
				return 8;
			
			case 0x0fad:
				return 16;
				
			case 0x1f46:
				return 9;
				
			case 0x1f47:
				return 10;
				
			case 0x1f48:
				return 11;
				
			case 0x1f4a:
				return 13;
				
			case 0x1f4f:
				return 18;
				
			case 0x1f50:
				return 19;		
			}
			// Kinds not listed map to state 0, whose handler passes the event to invalidElement.
			return 0;
		}

	
}
