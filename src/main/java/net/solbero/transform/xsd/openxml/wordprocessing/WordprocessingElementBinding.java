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
 * Binding implementation of a WordprocessingML element.
 */

public final class WordprocessingElementBinding
	implements Cloneable, CursorState
{
	/**
	 * A reference to the associated transform engine.
	 */
	 
	final MsooxWordProcessingTransform transform; 
	/**
	 * A flag indicating that an unbind is pending.
	 */
	 
	public boolean pending;
	public boolean modified;

	/**
	 * A flag that is not used.
	 */
	 
	private boolean unusedFlag = false;
	/**
	 * The reference to the current cursor occurrence.
	 */
	public XmlCursor context;

	/**
	 * Constructor for the element binding instance.
	 *
	 * @param		transform				the parent transform engine.
	 */

	public WordprocessingElementBinding(MsooxWordProcessingTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Constructor for an instance without a transform engine.
	 */

	public WordprocessingElementBinding()
	{
		this.transform = null;
	}

	/*
	**
	** Basic cursor operations.
	**
	*/

	/**
	 * Clears the pending flag; no data is read here.
	 *
	 * @param		cursor					the containing cursor context.
	 */

	@Override
	public final void readData(XmlCursor cursor)
		throws IOException
	{
		this.pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}
	/**
	 * Prepares the current element again if an unbind is pending.
	 */

	@Override
	public final void unbind()
		throws IOException
	{
		// Unbinding only acts once per pending request; clearing the flag first keeps a repeated
		// call from preparing the element twice.
		if (!this.pending)
			return;
		this.pending = false;

		net.solbero.core.xml.XmlCursor cursor = this.context;
		net.solbero.core.xml.ElementInfo	element =
			cursor.levels[cursor.elementLevel].element;
		net.solbero.core.xml.ElementInfo	parent =
			cursor.levels[cursor.elementLevel].element;

		// The buffer is protected before prepareElement runs, since element and parent here are
		// the same entry at the current level and preparation marks that element modified.
		cursor.protectBuffer(element.buf);
		this.prepareElement(cursor, parent, element);
	}

	/**
	 * Resets the element to the given name and namespace, then prepares it.
	 *
	 * @param		transform				the transform engine providing the lookup.
	 * @param		ns						the current namespace resolver.
	 * @param		namespace				the namespace to apply to the element.
	 * @param		localName				the local name for the element.
	 * @param		element					the associated element information.
	 */

	@Override
	public final void write(TransformLookup transform, NamespaceResolver ns, XmlNamespace namespace,
			String localName, ElementInfo element)
		throws IOException
	{
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		// The local name starts at offset 0 after the reset, so its length is the whole buffer,
		// for example 3 for "tbl".
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		// An element in the default namespace needs no prefix, so the prefix length is set to
		// zero.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		}
		else {
			String	prefix = element.mapNamespace(element.elementNamespace, ns);
			// The prefix is stored after the local name in the same buffer; with local name "p"
			// and prefix "w", prefixOffset is 1 and prefixLength is 1.
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		this.prepareElement(transform, ns, element);
	}

	/**
	 * Marks the element as modified and clears its attribute count.
	 *
	 * @param		transform				the transform engine providing the lookup.
	 * @param		resolver				the current namespace resolver.
	 * @param		element					the associated element information.
	 */

	public final void prepareElement(TransformLookup transform, NamespaceResolver resolver,
			ElementInfo element)
		throws IOException
	{
		element.modified = true;

		Object attributes = null;
		element.attributeCount = 0;
	}

	/*
	**
	** Cloning and state manipulation.
	**
	*/

	/**
	 * Creates a duplicate instance of this object.
	 *
	 * @return						a duplicate instance of this binding.
	 */

	@Override
	public final Object clone()
	{
		try {
			WordprocessingElementBinding	copy = (WordprocessingElementBinding) super.clone();
			// The copy drops the cursor reference so it is not tied to the original's current
			// occurrence until sendEvent sets one.
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException cannotBePossible) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Does nothing for this element.
	 *
	 * @param		cursor					the containing cursor context.
	 */

	@Override
	public void setVariables(XmlCursor cursor)
		throws IOException
	{
	}

	/*
	** Tree Walking operations.
	**
	*/

	/**
	 * Sends the element's start event to the transform parser.
	 *
	 * @param		cursor					the containing cursor context.
	 */

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws IOException
	{
		// The cursor is saved so that a later unbind or resolveRef can work on this occurrence.
		this.context = cursor;
		ParseState	state = cursor.levels[cursor.elementLevel];
		ElementEventListener	handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(state.elementId,
					state.element, this);
			// The namespace handler is recorded on the level so the element's later events reach
			// the same handler.
			state.namespaceHandler = handler;
		}
		else {
			cursor.eventHandler.startElement(state.element);
		}
	}

	/**
	 * Sends the element's ending event to the transform parser.
	 *
	 * @param		cursor					the containing cursor context.
	 */

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState	state = cursor.levels[cursor.elementLevel];
		ElementEventListener	handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).afterWordprocessingElementBinding(state.elementId, state.element);
		}
		else {
			cursor.eventHandler.endElement(state.element);
		}
	}

	/**
	 * Makes the current context active again; no reference is resolved here.
	 */

	@Override
	public boolean resolveRef(XmlCursor cursor, int state, StreamState input)
		throws IOException
	{
		XmlCursor context = this.context;
		boolean resolved = false;

		this.context = context;
		this.context.makeActive();
		return resolved;
	}

	/**
	 * Moves the cursor to the next child of the element.
	 *
	 * @param		cursor					the containing cursor context.
	 */

	@Override
	public final int moveNextChild(XmlCursor cursor)
		throws IOException
	{
		int				state = -1;
		ParseState	position = cursor.levels[cursor.elementLevel];

		// An empty parent element has no children to read, so 0 is returned without consuming
		// input.
		if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
			return 0;

		ElementInfo	next = cursor.readElementWithMC(this.transform,
				false, 33457, 33458, 33459);
		// A null from the reader means nothing more can be read at this level, reported as 0 like
		// an empty parent.
		if (next == null)
			return 0;

		// Once children are being read the level is no longer in preorder.
		position.inPreorder = false;
		// The loop runs until a case assigns state; a case that only advances elementState or
		// replaces next goes round again with the new value.
		while (state < 0) {
			switch (position.elementState) {
				// In state 0 any further element is invalid and is replaced by whatever
				// invalidElement returns; only the end marker finishes the level with 0.
				case 0:
					if (next != ElementInfo.NOELEMENT) {
						next = cursor.invalidElement(next, 33457, 33458, 33459);
					}
					else {
						state = 0;
					}
					break;
				
				// Case 1 sets the recovery state and index and then falls through into the same
				// handling as states 2 and 3.
				case 1:
					position.recoveryState = 2;
					position.recoveryIndex = 0;
				case 3:
				case 2:
					// The expected kinds follow a fixed order: 2893 moves to state 4, 2894 to
					// state 5, and 2895 back to state 0; when the expected kind is absent, the
					// index resets to saveCount2 and the next state is tried with the same
					// element.
					if (next.elementKind == 2893) {
						// The end-of-element marker here means the parent closed while a child was
						// still expected, so a warning is logged, the scrub context is flagged as
						// invalid XML, and the level returns to state 0.
						if (next == ElementInfo.NOELEMENT) {
							if (cursor.hasLogger()) {
								cursor.getLogger().logWarning("The element '" +
										cursor.getFullPath() + "' ended invalidly");
							}
							if (cursor.hasScrubContext()) {
								cursor.getScrubContext().hasInvalidXML = true;
							}
							position.elementState = 0;
						}
						else if (next.elementKind != 2893) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else if (!next.qualified) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else {
							position.elementState = 4;
							// setupElement supplies the loop's result, which ends it with the
							// binding for the matched child.
							state = cursor.setupElement(2893,
									this.transform.sdtPrType);
						}
					}
					else {
						position.elementIndex = position.saveCount2;
						position.elementState = 4;
					}
					break;
				
				case 4:
					if (next.elementKind == 2894) {
						if (next == ElementInfo.NOELEMENT) {
							if (cursor.hasLogger()) {
								cursor.getLogger().logWarning("The element '" +
										cursor.getFullPath() + "' ended invalidly");
							}
							if (cursor.hasScrubContext()) {
								cursor.getScrubContext().hasInvalidXML = true;
							}
							position.elementState = 0;
						}
						else if (next.elementKind != 2894) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else if (!next.qualified) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else {
							position.elementState = 5;
							state = cursor.setupElement(2894,
									this.transform.sdtEndPrType);
						}
					}
					else {
						position.elementIndex = position.saveCount2;
						position.elementState = 5;
					}
					break;
				
				case 5:
					if (next.elementKind == 2895) {
						if (next == ElementInfo.NOELEMENT) {
							if (cursor.hasLogger()) {
								cursor.getLogger().logWarning("The element '" +
										cursor.getFullPath() + "' ended invalidly");
							}
							if (cursor.hasScrubContext()) {
								cursor.getScrubContext().hasInvalidXML = true;
							}
							position.elementState = 0;
						}
						else if (next.elementKind != 2895) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else if (!next.qualified) {
							next = cursor.invalidElement(next, 33457, 33458, 33459);
						}
						else {
							position.elementState = 0;
							state = cursor.setupElement(2895,
									this.transform.sdtContentBlockType);
						}
					}
					else {
						position.elementIndex = position.saveCount2;
						position.elementState = 0;
					}
					break;

				// An unknown state is forced back to 0 so that the next pass ends or rejects input
				// rather than looping.
				default:
					cursor.levels[cursor.elementLevel].elementState = 0;
					break;
			}
		}
		return state;

	}
}
