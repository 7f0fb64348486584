package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Forwards the parsed element events of this namespace to xmlHandler unchanged, so the output
 * mirrors the input apart from any content a handler has changed. When xmlHandler is null, every
 * callback does nothing.
 */
public class PptMainEventWriter extends PptMainHandler {

	public PptMainEventWriter() {}
	
	public PptMainEventWriter(ParentedTransform transform) {
		super(transform);
	}
	
	/**
	 * Writes the start tag and, if there is any, the element's simple content. A modified state is
	 * unbound first, so that its pending content has been placed in element.buf before the offsets
	 * are read.
	 */
	private void openElement(ElementInfo element, CursorState state) throws IOException {
		if (xmlHandler != null) {
			// Unbinding an unmodified state is skipped; its content already lies in the buffer at
			// the offsets the parser recorded.
			if (state.isModified()) {
				state.unbind();
			}
			xmlHandler.startElement(element);
			// A length of zero means the element has no text, so no empty text event is sent.
			if (element.simpleContentLength > 0) {
				xmlHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}
	
	/**
	 * Writes only the end tag; any text was already sent by openElement together with the start
	 * tag.
	 */
	private void closeElement(ElementInfo element) throws IOException {
		if (xmlHandler != null) {
			xmlHandler.endElement(element);
		}
	}
	
	@Override
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
		if (xmlHandler != null) {
			xmlHandler.text(buf, offset, length);
		}
	}

	/**
	 * Each start callback receives the handler of the element being entered and opens it. The end
	 * callbacks are numbered one lower than the matching start callbacks (startChild36 pairs with
	 * endChild35), so an added pair must follow the same scheme.
	 */
	@Override
	public void startChild1(int id, ElementInfo element, Child1Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild0(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild2(int id, ElementInfo element, Child2Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild1(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild3(int id, ElementInfo element, Child3Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild2(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild4(int id, ElementInfo element, Child4Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild3(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * Transition and Sequence use named callbacks for both start and end, in place of the numbered
	 * ones.
	 */
	@Override
	public void startTransition(int id, ElementInfo element, TransitionHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTransition(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild6(int id, ElementInfo element, Child6Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild5(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild7(int id, ElementInfo element, Child7Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild6(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild8(int id, ElementInfo element, Child8Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild7(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild9(int id, ElementInfo element, Child9Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild8(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild10(int id, ElementInfo element, Child10Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild9(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild11(int id, ElementInfo element, Child11Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild10(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild12(int id, ElementInfo element, Child12Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild11(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild13(int id, ElementInfo element, Child13Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild12(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild14(int id, ElementInfo element, Child14Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild13(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild15(int id, ElementInfo element, Child15Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild14(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild16(int id, ElementInfo element, Child16Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild15(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild17(int id, ElementInfo element, Child17Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild16(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild18(int id, ElementInfo element, Child18Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild17(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild19(int id, ElementInfo element, Child19Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild18(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild20(int id, ElementInfo element, Child20Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild19(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild21(int id, ElementInfo element, Child21Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild20(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild22(int id, ElementInfo element, Child22Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild21(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild23(int id, ElementInfo element, Child23Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild22(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild24(int id, ElementInfo element, Child24Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild23(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild25(int id, ElementInfo element, Child25Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild24(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild26(int id, ElementInfo element, Child26Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild25(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild27(int id, ElementInfo element, Child27Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild26(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild28(int id, ElementInfo element, Child28Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild27(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild29(int id, ElementInfo element, Child29Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild28(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild30(int id, ElementInfo element, Child30Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild29(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startSequence(int id, ElementInfo element, SequenceHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endSequence(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild32(int id, ElementInfo element, Child32Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild31(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild33(int id, ElementInfo element, Child33Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild32(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild34(int id, ElementInfo element, Child34Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild33(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild35(int id, ElementInfo element, Child35Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild34(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state here is SimpleContentHandler, whose unbind adds its content field to the buffer
	 * only while contentPending is set.
	 */
	@Override
	public void startChild36(int id, ElementInfo element, SimpleContentHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild35(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChild37(int id, ElementInfo element, Child37Handler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChild36(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}


}
