/*
 * Drives a chart-namespace sequence whose children, kinds 2003 through 2007, are each optional and
 * must appear in that order, each read with the transform's boolFalseType handler. moveNextChild
 * keeps its position in the level's elementState, so repeated calls from the cursor resume where
 * the previous one stopped. sendEvent and sendEndEvent route start and end to a registered
 * ChartEventHandler2 or else to the cursor's plain event handler. sendEvent also remembers the
 * cursor in reader, which unbind and resolveRef use, so those expect sendEvent to have run first.
 * write rebuilds the element name, and both write and unbind leave it with no attributes.
 */
package net.solbero.transform.xsd.ms2007.drawing.chart;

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

public final class SequenceHandler implements Cloneable, CursorState {
	final MS2007DrawingChartTransform transform;
	public XmlCursor reader;
	/**
	 * pending is cleared by readData and unbind; while it is set, unbind rewrites the element.
	 * modified is only reported through isModified.
	 */
	public boolean pending, modified;
	private boolean ready = false;

	public SequenceHandler(MS2007DrawingChartTransform v) {
		transform = v;
	}

	public SequenceHandler() {
		transform = null;
	}

	public final void readData(XmlCursor r) throws IOException {
		pending = false;
	}

	public boolean isModified() {
		return modified;
	}

	public final void unbind() throws IOException {
		// Does nothing unless pending, and clears the flag first so a repeated unbind rewrites
		// only once.
		if (!pending)
			return;
		pending = false;
		XmlCursor r = reader;
		ElementInfo e = r.levels[r.elementLevel].element;
		ElementInfo a = r.levels[r.elementLevel].element;
		// Protects the element's buffer before resetAttributes marks the element modified and
		// drops its attributes.
		r.protectBuffer(e.buf);
		resetAttributes(r, a, e);
	}

	public final void write(TransformLookup r, NamespaceResolver n,
			XmlNamespace elementNamespace, String name, ElementInfo e)
			throws IOException {
		e.reset();
		e.elementOffset = 0;
		e.buf.append(name);
		e.elementLength = e.buf.length();
		e.elementNamespace = elementNamespace;
		if (e.elementNamespace == e.defaultNamespace)
			e.prefixLength = 0;
		else {
			String p = e.mapNamespace(e.elementNamespace, n);
			// The prefix goes after the name at the buffer's end: with a buffer of length 5 and
			// prefix "c", prefixOffset is 5 and prefixLength 1.
			e.prefixOffset = e.buf.length();
			e.buf.append(p);
			e.prefixLength = e.buf.length() - e.prefixOffset;
		}
		resetAttributes(r, n, e);
	}

	public final void resetAttributes(TransformLookup r, NamespaceResolver n,
			ElementInfo e) throws IOException {
		// Marks the element changed and sets attributeCount to 0, so no attributes are written for
		// a sequence element; the attribute array itself is left as is.
		e.modified = true;
		ElementInfo.AttributeInfo a = null;
		e.attributeCount = 0;
	}

	public final Object clone() {
		try {
			SequenceHandler o = (SequenceHandler) super.clone();
			// The copy is detached from the cursor and needs its own sendEvent before unbind or
			// resolveRef can use reader.
			o.reader = null;
			return o;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void setVariables(XmlCursor r) throws IOException {
	}

	public final void sendEvent(XmlCursor r) throws IOException {
		reader = r;
		ParseState l = r.levels[r.elementLevel];
		ElementInfo e = l.element;
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		// A chart listener receives this handler and is stored on the level so later events for
		// this element reach it; without one, the generic startElement is sent.
		if (h != null) {
			((ChartEventHandler2) h).startSequence(l.elementId, e, this);
			l.namespaceHandler = h;
		} else
			r.eventHandler.startElement(e);
	}

	public final void sendEndEvent(XmlCursor r) throws IOException {
		ParseState l = r.levels[r.elementLevel];
		ElementEventListener h = r.getEventHandler(XmlNamespace.ms_2007_drawing_chart);
		if (h != null)
			((ChartEventHandler2) h).endSequence(l.elementId, l.element);
		else
			r.eventHandler.endElement(l.element);
	}

	public boolean resolveRef(XmlCursor r, int refType, StreamState stream)
			throws IOException {
		reader = this.reader;
		// Re-activates the cursor saved by sendEvent; false is returned in every case.
		reader.makeActive(); 
		return false;
	}

	// Steps through the optional child elements 2003..2007 in sequence order
	public final int moveNextChild(XmlCursor r) throws IOException {
		int state = -1;
		ParseState l = r.levels[r.elementLevel];
		// An empty parent element has no children to read, so the sequence ends at once.
		if (r.levels[r.elementLevel - 1].element.elementEmpty)
			return 0;
		// Reads the next child, letting the cursor handle markup-compatibility content with the
		// codes 4011, 4012 and 4013, which are also passed to every invalidElement call.
		ElementInfo e = r.readElementWithMC(transform, false, 4011, 4012, 4013);
		if (e == null)
			return 0;
		l.inPreorder = false;
		// Loops until a case sets state to 0 or more; cases that skip an absent optional child or
		// replace an invalid element leave state at -1, so the same or replacement element is
		// tested again in the next state.
		while (state < 0)
			switch (l.elementState) {
			// State 0 means the sequence is finished: any further element goes to invalidElement,
			// and running out of elements (NOELEMENT) returns 0.
			case 0:
				if (e != ElementInfo.NOELEMENT)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else
					state = 0;
				break;

			// Initial state: records recovery state 2 and index 0, then falls through to test for
			// the first child.
			case 1:
				l.recoveryState = 2;
				l.recoveryIndex = 0;

			case 2:
			case 3:
				// Trace: if the next element is kind 2004, this test fails for 2003, elementIndex
				// is restored from saveCount2 and the loop retries the same element in state 4,
				// where it is accepted and state 5 is stored for the next call.
				if (e.elementKind != 2003) {
					l.elementIndex = l.saveCount2;
					l.elementState = 4;
				} else if (e == ElementInfo.NOELEMENT) {
					if (r.hasLogger())
						r.getLogger().logWarning(
								"The element '" + r.getFullPath()
										+ "' ended invalidly");
					if (r.hasScrubContext())
						r.getScrubContext().hasInvalidXML = true;
					l.elementState = 0;
				} else if (e.elementKind != 2003)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else if (!e.qualified)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else {
					// The next state is stored before setupElement so the following call resumes
					// after this child.
					l.elementState = 4;
					state = r.setupElement(2003, transform.boolFalseType);
				}
				break;
			case 4:
				if (e.elementKind != 2004) {
					l.elementIndex = l.saveCount2;
					l.elementState = 5;
				} else if (e == ElementInfo.NOELEMENT) {
					if (r.hasLogger())
						r.getLogger().logWarning(
								"The element '" + r.getFullPath()
										+ "' ended invalidly");
					if (r.hasScrubContext())
						r.getScrubContext().hasInvalidXML = true;
					l.elementState = 0;
				} else if (e.elementKind != 2004)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else if (!e.qualified)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else {
					l.elementState = 5;
					state = r.setupElement(2004, transform.boolFalseType);
				}
				break;
			case 5:
				if (e.elementKind != 2005) {
					l.elementIndex = l.saveCount2;
					l.elementState = 6;
				} else if (e == ElementInfo.NOELEMENT) {
					if (r.hasLogger())
						r.getLogger().logWarning(
								"The element '" + r.getFullPath()
										+ "' ended invalidly");
					if (r.hasScrubContext())
						r.getScrubContext().hasInvalidXML = true;
					l.elementState = 0;
				} else if (e.elementKind != 2005)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else if (!e.qualified)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else {
					l.elementState = 6;
					state = r.setupElement(2005, transform.boolFalseType);
				}
				break;
			case 6:
				if (e.elementKind != 2006) {
					l.elementIndex = l.saveCount2;
					l.elementState = 7;
				} else if (e == ElementInfo.NOELEMENT) {
					if (r.hasLogger())
						r.getLogger().logWarning(
								"The element '" + r.getFullPath()
										+ "' ended invalidly");
					if (r.hasScrubContext())
						r.getScrubContext().hasInvalidXML = true;
					l.elementState = 0;
				} else if (e.elementKind != 2006)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else if (!e.qualified)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else {
					l.elementState = 7;
					state = r.setupElement(2006, transform.boolFalseType);
				}
				break;
			case 7:
				if (e.elementKind != 2007) {
					l.elementIndex = l.saveCount2;
					// After the last optional child the state returns to 0, so any later element
					// is treated as invalid.
					l.elementState = 0;
				} else if (e == ElementInfo.NOELEMENT) {
					if (r.hasLogger())
						r.getLogger().logWarning(
								"The element '" + r.getFullPath()
										+ "' ended invalidly");
					if (r.hasScrubContext())
						r.getScrubContext().hasInvalidXML = true;
					l.elementState = 0;
				} else if (e.elementKind != 2007)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else if (!e.qualified)
					e = r.invalidElement(e, 4011, 4012, 4013);
				else {
					l.elementState = 0;
					state = r.setupElement(2007, transform.boolFalseType);
				}
				break;
			default:
				// An unknown state is reset to 0 and the loop runs again under the
				// finished-sequence rules.
				r.levels[r.elementLevel].elementState = 0;
				break;
			}
		return state;
	}
}
