package net.solbero.transform.xsd.ms2010.word.wordml;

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
 * Holds the parsed state of one element carrying an optional rad attribute and writes that state
 * back into the element buffer on unbind or write.
 */
public final class RadHandler implements Cloneable, CursorState {

	// Reference back to the transform
	final MS2010WordWordmlTransform transform;
	/**
	 * Set elsewhere; readData and unbind both clear it, so whichever runs first does the work and
	 * the other returns at once.
	 */
	public boolean pending; // True while the element still needs unbinding
	public boolean modified;

	/**
	 * Never read or written in this class.
	 */
	private boolean flagged = false;
	// The parsed state
	public long radValue; // The value written for the rad attribute
	/**
	 * When false, writeRad leaves the element with no attributes at all.
	 */
	public boolean hasRad; // True if the rad attribute is written

	// Referenced stream state
	public XmlCursor stream; // Stream reference for accessing values

	public RadHandler(MS2010WordWordmlTransform transform) {
		this.transform = transform;
	}

	public RadHandler() {
		transform = null;
	}

	@Override
	public final void readData(XmlCursor env) throws IOException {
		if (!pending)
			return;
		pending = false;
	}

	//
	// Returns true if this element has been modified
	//
	@Override
	public boolean isModified() {
		return modified;
	}

	//
	// Writes the current values back to the bound element
	//
	@Override
	public final void unbind() throws IOException {
		if (!pending)
			return;
		pending = false;
		// Copied to a local because the field may be cleared by clone on a copy; this call works
		// on the cursor bound by sendEvent.
		XmlCursor stream = this.stream;

		// The current element
		ElementInfo el = stream.levels[stream.elementLevel].element;

		ElementInfo elx = stream.levels[stream.elementLevel].element;

		// Protects the element buffer before writeRad appends the value, name and prefix to it.
		stream.protectBuffer(el.buf);

		writeRad(stream, elx, el);
	}

	//
	// Method to write values back to the ElementInfo based on the current
	// parsed values
	//
	@Override
	public final void write(TransformLookup env, NamespaceResolver resolver,
			XmlNamespace namespace, String local, ElementInfo el)
			throws IOException {
		// Resets the element before rebuilding so offsets start from an empty buffer; the name is
		// appended first, so elementOffset is 0.
		el.reset();
		// Construct the element name
		el.elementOffset = 0;
		el.buf.append(local);
		el.elementLength = (el.buf.length() - el.elementOffset);
		// Now the element namespace
		el.elementNamespace = namespace;
		// An element in the default namespace gets no prefix; otherwise the mapped prefix is
		// appended after the name.
		if (el.elementNamespace == el.defaultNamespace)
			el.prefixLength = 0;
		else {
			String cp1 = el.mapNamespace(el.elementNamespace, resolver);
			el.prefixOffset = el.buf.length();
			el.buf.append(cp1);
			el.prefixLength = (el.buf.length() - el.prefixOffset);
		}
		// Create and define any attributes

		writeRad(env, resolver, el);
	}

	/**
	 * Rebuilds the attribute list from scratch: attributeCount is set to 0, so any attribute
	 * already present is dropped and at most one, rad, is written.
	 */
	public final void writeRad(TransformLookup env, NamespaceResolver resolver,
			ElementInfo elx) throws IOException {
		elx.modified = true;
		StringBuffer buf;
		String cp1 = null;
		elx.attributeCount = 0;
		if (hasRad) {
			ElementInfo.AttributeInfo ax;
			// Establish the attribute record
			if (elx.attributes[elx.attributeCount] == null)
				elx.attributes[elx.attributeCount] = elx.newAttribute();
			// Attribute records are reused when present and allocated only on first use.
			ax = elx.attributes[elx.attributeCount];
			elx.attributeCount++;
			// The kind
			ax.kind = 0;
			buf = elx.buf;
			// Value
			ax.valueOffset = buf.length();
			// Value, local name and prefix are appended in that order, each recorded as an offset
			// and length into the shared buffer; e.g. radValue 12 on an empty buffer gives value
			// offset 0, length 2, then name offset 2, length 3.
			buf.append(radValue);
			ax.valueLength = (buf.length() - ax.valueOffset);
			// Local name
			ax.nameOffset = buf.length();
			buf.append("rad");
			ax.nameLength = (buf.length() - ax.nameOffset);
			// Prefix
			if (cp1 == null)
				cp1 = resolver
						.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
			ax.prefixOffset = buf.length();
			buf.append(cp1);
			ax.prefixLength = (buf.length() - ax.prefixOffset);
			ax.namespace = XmlNamespace.ms_2010_word_wordml;
		}
	}

	@Override
	public final Object clone() {
		try {
			// The clone shares every other field; the stream is dropped so the copy is not bound
			// to this cursor until sendEvent runs on it.
			RadHandler replacement = (RadHandler) super.clone();
			replacement.stream = null;
			return replacement;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor env) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor env) throws IOException {
		// Binds this handler to the cursor; unbind and resolveRef later rely on this field being
		// set.
		stream = env;
		ParseState state = stream.levels[stream.elementLevel];
		ElementEventListener handler = stream
				.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		// With a wordml handler registered, it receives the child start and is kept on the level
		// for the end event; otherwise the generic start event is sent.
		if (handler != null) {
			((WordmlEventHandler) handler).startChild(state.elementId,
					state.element, this);
			state.namespaceHandler = handler;
		} else
			env.eventHandler.startElement(state.element);
	}

	//
	// resolveRef() - reactivates the stored stream; nothing is resolved here
	//
	@Override
	public boolean resolveRef(XmlCursor env, int elementId, StreamState state)
			throws IOException {
		XmlCursor current = this.stream;
		boolean changed = false;
		// Reassigns the same cursor and only makes it active; always reports no change.
		this.stream = current;
		this.stream.makeActive();

		return changed;
	}

	//
	// Method to invoke to send the end event to any registered event handler
	//
	@Override
	public final void sendEndEvent(XmlCursor env) throws IOException {
		ParseState state = env.levels[env.elementLevel];
		ElementEventListener handler = env
				.getEventHandler(XmlNamespace.ms_2010_word_wordml);
		if (handler != null)
			((WordmlEventHandler) handler).endRadHandler(state.elementId,
					state.element);
		else
			env.eventHandler.endElement(state.element);
	}

	//
	// moveNextChild() implementation
	//
	@Override
	public final int moveNextChild(XmlCursor env) throws IOException {
		int elementId = -1;
		ParseState state = env.levels[env.elementLevel];
		// Check if empty
		if (env.levels[env.elementLevel - 1].element.elementEmpty)
			return 0;

		ElementInfo el = env.readElementWithMC(transform, false, 8290, 8291,
				8292);
		if (el == null)
			return 0;

		// Falls through the state machine until a child is set up (id of 0 or more) or a return
		// yields 0.
		state.inPreorder = false;
		// Process according to the current state
		while (elementId < 0) {

			switch (state.elementState) {

			// Unknown states are reset to Expecting rather than failing.
			default:
				state.elementState = 0; // Force back into Expecting
				continue;

			case 0: // Expecting
				// Expecting the end of the element in this context
				if (el != ElementInfo.NOELEMENT) {
					// In Expecting, any element read is reported as invalid and the next is read
					// until the end of the element.
					el = env.invalidElement(el, 8290, 8291, 8292);
					continue;
				}
				return 0;
			case 1:
				// Start a recovery sequence, then classify the element
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				// Choose the next state from the kind of the element read
				state.elementState = stateForKind(env, el);
				continue;
			case 4:
				if (el == ElementInfo.NOELEMENT) {

					// End of element while an element was still expected

					if (!env.hasLogger()) {
					} else {
						env.getLogger().logWarning(
								"The element '" + env.getFullPath()
										+ "' ended invalidly");
					}
					// A premature end is flagged in the scrub context as well as logged, then the
					// state returns to Expecting.
					if (env.hasScrubContext())
						env.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (el.elementKind != 2086) {

					el = env.invalidElement(el, 8290, 8291, 8292);

					continue;
				}
				// An unqualified element of the right kind is still rejected.
				if (!el.qualified) {

					el = env.invalidElement(el, 8290, 8291, 8292);

					continue;
				}
				// Element kind 2086 found as expected
				state.elementState = 0;
				elementId = env.setupElement(2086,
						transform.recordPointer);

				continue;
			case 5:
				if (el == ElementInfo.NOELEMENT) {

					// End of element while an element was still expected

					if (!env.hasLogger()) {
					} else {
						env.getLogger().logWarning(
								"The element '" + env.getFullPath()
										+ "' ended invalidly");
					}
					if (env.hasScrubContext())
						env.getScrubContext().hasInvalidXML = true;
					state.elementState = 0;
					continue;
				}
				if (el.elementKind != 2087) {

					el = env.invalidElement(el, 8290, 8291, 8292);

					continue;
				}
				if (!el.qualified) {

					el = env.invalidElement(el, 8290, 8291, 8292);

					continue;
				}
				// Element kind 2087 found as expected
				state.elementState = 0;
				elementId = env.setupElement(2087,
						transform.shapeRecordVisitor);

				continue;
			}
		}
		return elementId;
	}

	/**
	 * Maps an element kind to the state expecting it; 0 means no match.
	 */
	private int stateForKind(XmlCursor env, ElementInfo el) throws IOException {
		int elementState = 0; // Assume invalid
		switch (el.elementKind) {

		case 2087:
			elementState = 5;
			break;

		case 2086:
			elementState = 4;
			break;

		}

		return elementState;

	}

}
