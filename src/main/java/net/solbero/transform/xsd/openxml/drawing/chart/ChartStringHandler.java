/*
 * Handles a chart element that writes no attributes and expects a child of kind 2016 or kind 2005.
 * sendEvent and sendEndEvent send the start and end to a chart listener if one is registered, and
 * write and unbind rebuild the element with an empty attribute list. moveNextChild reads the next
 * child and picks a state for it through stateForElement. It checks the child in that state and
 * has the cursor set it up with the matching type. Any unexpected child goes through
 * invalidElement.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartStringHandler implements Cloneable, CursorState {
	final DrawingChartTransform transform;

	public ChartStringHandler(DrawingChartTransform transform) {
		this.transform = transform;
	}

	private boolean loaded;

	public ChartStringHandler() {
		transform = null;
	}

	public boolean pending;

	public boolean modified;

	@Override
	public void readData(XmlCursor stream) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	// rewrites the current element if it is still pending
	@Override
	public void unbind() throws IOException {
		if (!pending) {
			return;
		}
		pending = false;
		XmlCursor stream = this.stream;
		// The element at the cursor's current level is rebuilt, after its buffer has been passed
		// to protectBuffer.
		ElementInfo ei = stream.levels[stream.elementLevel].element, ci = ei;
		stream.protectBuffer(ei.buf);

		resetElement(stream, ei, ci);

	}

	@Override
	public void write(TransformLookup transformLookup, NamespaceResolver resolver, XmlNamespace namespaceId
			,String targetNamespace, ElementInfo ei) throws IOException {
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(targetNamespace);

		ei.elementLength = ei.buf.length();
		ei.elementNamespace = namespaceId;
		// As in the other handlers, a prefix is added only when the namespace differs from the
		// default.
		if (ei.elementNamespace == ei.defaultNamespace)
			ei.prefixLength = 0;
		else {
			String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		resetElement(transformLookup, resolver, ei);
	}

	public void resetElement(TransformLookup transformLookup, NamespaceResolver resolver, ElementInfo ei)
			throws IOException {

		ei.modified = true;

		ElementInfo.AttributeInfo ai;

		int ind = 0;
		ai = null;

		// No attributes are written; setting attributeCount to 0 and the modified mark are the
		// whole effect.
		ei.attributeCount = ind;
	}

	@Override
	public Object clone() {
		try {
			ChartStringHandler z = (ChartStringHandler) super.clone();
			// Clears the cursor on the copy so it is unbound until its own sendEvent runs.
			z.stream = null;
			return z;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor stream) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor stream) throws IOException {
		this.stream = stream;
		ParseState st = stream.levels[stream.elementLevel];
		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (ns != null) {
			((ChartEventHandler) ns).handle(st.elementId, st.element, this);
			st.namespaceHandler = ns;
		} else {
			stream.eventHandler.startElement(st.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor stream) throws IOException {
		ParseState st = stream.levels[stream.elementLevel];
		ElementEventListener ns = stream.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if (ns != null)
			((ChartEventHandler) ns).endChartStringHandler(st.elementId, st.element);
		else
			stream.eventHandler.endElement(st.element);
	}

	public XmlCursor stream;

	// activates the stream this handler was last bound to
	@Override
	public boolean resolveRef(XmlCursor stream, int elementId, StreamState st) throws IOException {
		// Activates the cursor saved by sendEvent, so sendEvent must have run on this instance
		// first.
		this.stream.makeActive();
		return false;
	}

	/**
	 * Maps a child's kind to the state that checks it: 2016 gives 4, 2005 gives 5, and any other
	 * kind gives 0, where the child is treated as unexpected.
	 */
	private int stateForElement(XmlCursor stream, ElementInfo child) throws IOException {
		switch (child.elementKind) {
		case 2016:
			return 4;
		case 2005:
			return 5;
		}
		return 0;
	}

	@Override
	public final int moveNextChild(XmlCursor stream) throws IOException {
		// -1 means no child has been set up yet. The loop ends once setupElement returns 0 or
		// more, or at an early return.
		int result = -1;
		ParseState st = stream.levels[stream.elementLevel];
		// When the element one level up is empty, there are no children to read.
		if (stream.levels[stream.elementLevel - 1].element.elementEmpty)
			return 0;
		// null means there is nothing to read, and 0 is returned before any state is touched.
		ElementInfo child = stream.readElementWithMC(transform, false, 8327, 8328, 8329);
		if (child == null)
			return 0;
		st.inPreorder = false;
		// step through the element states until a child is set up or the content ends
		while (result < 0) {
			switch (st.elementState) {
			case 0: {
				// State 0 accepts no child. At the end of content it returns 0; otherwise the
				// child goes to invalidElement and the loop retries with whatever comes back.
				if (child == ElementInfo.NOELEMENT) {
					return 0;
				}
				child = stream.invalidElement(child, 8327, 8328, 8329);

				continue;
			}

			case 1: {
				// Records recovery state 2 and index 0, then the break leads to choosing a state
				// from the child's kind.
				st.recoveryState = 2;
				st.recoveryIndex = 0;
				break;
			}

			// States 2 and 3 also just pick the next state from the child's kind.
			case 2: {
			}
			case 3: {

				break;

			}

			default: {
				// Any state outside 0 to 5 is reset to 0, so the child is handled as unexpected.
				stream.levels[stream.elementLevel].elementState = 0;
				continue;
			}

			case 4: {
				// Content ended before the expected child arrived. A warning is logged and the
				// scrub context is flagged when present, then state 0 returns 0 on the next pass.
				if (child == ElementInfo.NOELEMENT) {
					if (stream.hasLogger()) {
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					}
					if (stream.hasScrubContext()) {
						stream.getScrubContext().hasInvalidXML = true;
					}

					st.elementState = 0;
					continue;
				}
				// A child of another kind, or one that is not qualified, is given to
				// invalidElement instead of being set up.
				if (child.elementKind != 2016) {

					child = stream.invalidElement(child, 8327, 8328, 8329);

					continue;
				}

				if (!child.qualified) {

					child = stream.invalidElement(child, 8327, 8328, 8329);

					continue;
				}

				// State is reset before setup. If setupElement returns a negative value, the loop
				// goes on in state 0 and the same child is passed to invalidElement.
				st.elementState = 0;
				// Example: a qualified kind-2016 child arriving in state 1 sets the recovery
				// fields, stateForElement gives 4, and this line sets the child up with
				// strRefType.
				result = stream.setupElement(2016, this.transform.strRefType);
				continue;
			}

			case 5: {
				if (child == ElementInfo.NOELEMENT) {
					if (stream.hasLogger()) {
						stream.getLogger().logWarning("The element '" + stream.getFullPath() + "' ended invalidly");
					}
					if (stream.hasScrubContext()) {
						stream.getScrubContext().hasInvalidXML = true;
					}

					st.elementState = 0;
					continue;
				}
				if (child.elementKind != 2005) {

					child = stream.invalidElement(child, 8327, 8328, 8329);

					continue;
				}

				if (!child.qualified) {

					child = stream.invalidElement(child, 8327, 8328, 8329);

					continue;
				}

				st.elementState = 0;
				// The foreign string type is looked up once and cached on the transform, so later
				// elements reuse it.
				if (this.transform.pendingTypeF == null)
					this.transform.pendingTypeF = stream.getForeignType(
							"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");

				result = stream.setupElement(2005, this.transform.pendingTypeF);
				continue;
			}

			}
			// This is reached only through the breaks in states 1 to 3, and the next pass checks
			// the child in the chosen state.
			st.elementState = stateForElement(stream, child);
		}
		return result;
	}
}
