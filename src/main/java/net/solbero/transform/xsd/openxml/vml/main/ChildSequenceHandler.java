/*
 * Handles an element whose children are a repeated sequence of qualified elements of kind 2151.
 * The cursor calls sendEvent first, which stores itself as activeContext and reports the start
 * either to the vml-main listener or to the cursor's generic eventHandler. moveNextChild is then
 * called repeatedly and steps a state machine kept in the level's ParseState until it sets up a
 * child or returns 0, and sendEndEvent closes the element. write and unbind both end in
 * writeChildContent; unbind uses the stored activeContext, so it needs sendEvent to have run
 * first.
 */
package net.solbero.transform.xsd.openxml.vml.main;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for a complex type whose content is a repeated, qualified child
 * element of kind 2151.
 */
public final class ChildSequenceHandler implements CursorState, Cloneable {

	/**
	 * The transform
	 */
	final VmlMainTransform transform;

	/**
	 * Must the content be written back on unbind?
	 */
	public boolean contentPending;

	/**
	 * Has the content been modified
	 */
	public boolean modified;

	private boolean active = false;

	/**
	 * Active context
	 */
	public XmlCursor activeContext;

	/**
	 * Constructor with transform
	 */
	public ChildSequenceHandler(VmlMainTransform transform) {
		super();

		this.transform = transform;
	}

	/**
	 * Simple constructor
	 */
	public ChildSequenceHandler() {
		super();

		this.transform = null;
	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#readData(XmlCursor)
	 */
	@Override
	public final void readData(XmlCursor c) throws IOException {

		// Only the write-back flag is cleared; the children are consumed later through
		// moveNextChild, not here.
		contentPending = false;

	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#isModified()
	 */
	@Override
	public boolean isModified() {

		return this.modified;
	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#unbind()
	 */
	@Override
	public final void unbind() throws IOException {

		XmlCursor c = null;
		// The flag is cleared before writing, so a second unbind returns at once without touching
		// the element again.
		if (!contentPending) {
			return;
		}
		this.contentPending = false;

		c = this.activeContext;
		ElementInfo ei = c.levels[c.elementLevel].element;
		ElementInfo ei2 = c.levels[c.elementLevel].element;

		// The element's buffer is handed to protectBuffer before writeChildContent changes the
		// element in place.
		c.protectBuffer(ei.buf);

		writeChildContent(c, ei2, ei);

	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#write(TransformLookup,
	 *              NamespaceResolver, XmlNamespace, String, ElementInfo)
	 */
	@Override
	public final void write(TransformLookup c, NamespaceResolver resolver, XmlNamespace namespace, String localname,
	        ElementInfo ei) throws IOException {

		// The buffer is rebuilt from empty with the local name first and the prefix after it, each
		// located by offset and length; for example local name "f" with prefix "v" gives buf "fv",
		// elementOffset 0, elementLength 1, prefixOffset 1, prefixLength 1.
		ei.reset();

		ei.elementOffset = 0;
		ei.buf.append(localname);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespace;

		// For the default namespace no prefix is appended and prefixLength stays 0.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);

			ei.prefixOffset = ei.buf.length();

			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}

		this.writeChildContent(c, resolver, ei);

	}

	/**
	 * Marks the element as modified and clears its attributes. Called from
	 * "write" and "unbind".
	 * 
	 * @param c
	 * @param resolver
	 * @param ei
	 * @throws IOException
	 */
	public final void writeChildContent(TransformLookup c, NamespaceResolver resolver, ElementInfo ei)
	        throws IOException {

		// Only flags are set here: the element is marked modified and its attribute count is
		// reset, so no attributes are written out; children are not emitted by this method.
		ei.modified = true;

		ei.attributeCount = 0;

	}

	/**
	 * Clones the handler without its active context.
	 */
	@Override
	public final Object clone() {

		ChildSequenceHandler result;
		try {
			// Object.clone copies the fields shallowly, so the transform is shared; activeContext
			// is nulled, and a clone needs its own sendEvent before unbind or resolveRef can use
			// it.
			result = (ChildSequenceHandler) super.clone();
			result.activeContext = null;

			return result;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch is not reached; the Error only
			// satisfies the checked exception.
			throw new Error("Can't happen???");
		}

	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#setVariables(XmlCursor)
	 */
	@Override
	public void setVariables(XmlCursor c) throws IOException {

	}

	/**
	 * @param c
	 * @throws IOException
	 * @see net.solbero.core.xml.ElementHandler#sendEvent(XmlCursor)
	 */
	@Override
	public final void sendEvent(XmlCursor c) throws IOException {

		// Kept for unbind and resolveRef, which receive no cursor of their own at the point they
		// need it.
		this.activeContext = c;

		ParseState ls = c.levels[c.elementLevel];

		ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_vml_main);

		// With a vml-main listener, it gets this handler through openVmlChild and is stored as the
		// level's namespaceHandler; without one, only a plain startElement goes to the generic
		// handler.
		if (eventHandler != null) {
			((DefaultVmlMainHandler) eventHandler).openVmlChild(ls.elementId, ls.element, this);

			ls.namespaceHandler = eventHandler;

			return;
		}

		c.eventHandler.startElement(ls.element);

	}

	/**
	 * @param c
	 * @throws IOException
	 * @see net.solbero.core.xml.ElementHandler#sendEndEvent(XmlCursor)
	 */
	@Override
	public final void sendEndEvent(XmlCursor c) throws IOException {

		ParseState ls = c.levels[c.elementLevel];

		ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_vml_main);

		// closeVmlElement9 is the listener's close for this element; otherwise the generic
		// endElement is sent.
		if (eventHandler != null) {
			((DefaultVmlMainHandler) eventHandler).closeVmlElement9(ls.elementId, ls.element);

			return;
		}

		c.eventHandler.endElement(ls.element);

	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#resolveRef(XmlCursor, int, StreamState)
	 */
	@Override
	public boolean resolveRef(XmlCursor c, int refId, StreamState state) throws IOException {

		// refId and state are ignored; the stored cursor is made active again and false is always
		// returned, which needs a non-null activeContext.
		boolean modified = false;

		this.activeContext = this.activeContext;
		this.activeContext.makeActive();

		return modified;
	}

	/**
	 * @see net.solbero.core.xml.ElementHandler#moveNextChild(XmlCursor)
	 */
	@Override
	public final int moveNextChild(XmlCursor c) throws IOException {

		ElementInfo ei;

		int result = -1;

		ParseState ls = c.levels[c.elementLevel];
		// When the enclosing level's element is empty nothing is read and the initial -1 is
		// returned.
		if (!c.levels[c.elementLevel - 1].element.elementEmpty) {
			// A null read ends the children with 0; otherwise the loop runs until a case sets
			// result.
			ei = c.readElementWithMC(transform, false, 28252, 28253, 28254);
			if (ei == null) {
				result = 0;
			} else {
				ls.inPreorder = false;
				// Each pass either sets result, moves to another state, or swaps ei for the
				// element returned by invalidElement and tries again.
				while (result < 0) {
					switch (ls.elementState) {
					case 0:
						// State 0 accepts only the end marker; any other element goes to
						// invalidElement and the loop retries with the replacement.
						if (ei == ElementInfo.NOELEMENT) {
							result = 0;
						} else {
							ei = c.invalidElement(ei, 28252, 28253, 28254);
						}
						break;
					case 1:
						ls.recoveryState = 2;
						ls.recoveryIndex = 0;

						// fall through...
					case 2:
						// fall through...
					case 3:
						// The current index is saved in saveCount2 and counting restarts at 0 for
						// the run of 2151 children.
						ls.saveCount2 = ls.elementIndex;
						ls.elementIndex = 0;
						ls.elementState = 5;
						break;
					case 4:
						// A child was set up on the previous call, so it is counted before the
						// next element is checked.
						ls.elementIndex++;

						// fall through...
					case 5:
						// A kind other than 2151 is tested first: the saved index is restored and
						// state 0 then expects the end marker. Trace: state 3 saves the index and
						// moves to 5, a qualified 2151 child sets state 4 and is set up; the next
						// call counts it (index 1) and then ends on the marker.
						if (ei.elementKind != 2151) {
							ls.elementIndex = ls.saveCount2;
							ls.elementState = 0;
						} else if (ei == ElementInfo.NOELEMENT) {
							// Reaching the end marker here logs a warning and flags invalid XML on
							// the scrub context when each exists, then state 0 returns 0 on the
							// next pass.
							if (c.hasLogger()) {
								c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
							}

							if (c.hasScrubContext()) {
								c.getScrubContext().hasInvalidXML = true;
							}

							ls.elementState = 0;
						} else if (ei.elementKind != 2151) {
							ei = c.invalidElement(ei, 28252, 28253, 28254);
						} else if (!ei.qualified) {
							ei = c.invalidElement(ei, 28252, 28253, 28254);
						} else {
							// State 4 is set before setupElement so the following call counts this
							// child.
							ls.elementState = 4;
							result = c.setupElement(2151, transform.formulaType);
						}
						break;
					default:
						// Unexpected state: restart from the initial state
						c.levels[c.elementLevel].elementState = 0;
						break;

					}
				}
			}
		}

		// The setupElement result for a child, 0 when the children end, or -1 when the parent was
		// empty.
		return result;
	}
}
