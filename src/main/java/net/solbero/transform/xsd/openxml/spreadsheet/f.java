/*
 * Passes a stream of element events straight through to an output held in the inherited field a_6,
 * one event for each event received. Every start callback is an overload of a that takes a
 * different handler type, and each one calls copyStart. copyStart unbinds the handler if it
 * reports a modification, then writes the start event followed by the element's simple content.
 * Every end callback calls copyEnd, which writes the closing event, and eventText forwards any
 * further text unchanged. The class declares no fields of its own, so the nesting in the output
 * follows exactly the order in which the caller issues start, text and end calls. When a_6 is null
 * every callback does nothing, and that includes skipping the unbind step.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.ElementInfo;

import java.io.IOException;

/**
 * Adds no state beyond gO. Each overridden callback replaces the superclass version outright and
 * never calls super, so whatever gO does in these callbacks is not run for instances of this
 * class.
 */
public class f extends gO {
	
	/**
	 * The parameter type is written out as net.solbero.core.m because a bare m inside this package
	 * would resolve to the package's own m type, which is used as a handler type further down. The
	 * argument is handed unchanged to the gO constructor.
	 */
	public f(net.solbero.core.m context_)
	{
		// Nothing in this class assigns a_6, so whether it is set after construction is decided in
		// gO or by later code, not here.
		super(context_);
	}

	/**
	 * The explicit super() call needs gO to offer a no-argument constructor, or this class will
	 * not compile.
	 */
	public f()
	{
		super();
	}

	// Writes the element start and its simple content to the output; a modified handler is unbound first.
	private void copyStart(final net.solbero.core.xml.ElementInfo element, final net.solbero.core.xml.g handler) throws IOException
	{
		// With no output attached the whole method is skipped, so a modified handler stays bound
		// in that case; the unbind only happens when output is actually being written.
		if (a_6 != null)
		{
			// The check and unbind both finish before startElement is called, so the output never
			// sees the start event while a modified handler is still bound; unmodified handlers
			// are not touched at all.
			if (handler.isModified())
			{
				handler.unbind();
			}
			// The start event is emitted before the simple-content text, so in the output sequence
			// the text follows the opening event rather than preceding it.
			a_6.startElement(element);
			// Zero or negative lengths skip the text call entirely. For example, an element with
			// simpleContentLength 0 produces only a start event, while one with length 4 produces
			// a start event and then a single text call with 4 as its count.
			if (element.simpleContentLength > 0)
			{
				// Reads directly from the element's own buffer at its recorded offset, with no
				// copy taken here, so that buffer must still hold this element's content when the
				// start callback runs.
				a_6.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}

	/**
	 * Uses the element passed to the end callback, not anything saved at start time, because this
	 * class keeps no record of open elements.
	 */
	private void copyEnd(final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		// Shares the null check with copyStart, so as long as a_6 does not change between a start
		// and its end, both events are written or both are skipped.
		if (a_6 != null)
			a_6.endElement(element);
	}

	/**
	 * Handles text that arrives as its own event, as opposed to the simple content that copyStart
	 * writes from the element itself.
	 */
	@Override
	public void eventText(final StringBuffer buffer, final int offset, final int length) throws IOException
	{
		// Unlike copyStart, this makes no length check, so a zero length is still passed on to
		// a_6.text. The offset and length go through unchanged, so a call with offset 2 and length
		// 3 reaches the output with those same two numbers.
		if (a_6 != null)
			a_6.text(buffer, offset, length);
	}

	/**
	 * This start overload, and every one like it below, only forwards to copyStart. Each handler
	 * type passed this way must therefore be assignable to net.solbero.core.xml.g, or the call
	 * would not compile. To support a new handler type, add both an overload of a that calls
	 * copyStart and an end callback that calls copyEnd. Without the end, the copy would be left
	 * with an open element.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final di handler) throws IOException
	{
		// index_ is ignored here and in every other callback in the class, so the output is the
		// same for any index value.
		copyStart(element, handler);
	}

	/**
	 * This two-argument a is an end callback, not a start. It shares the name a with the start
	 * overloads but has no handler parameter, and that difference is what keeps the overloads
	 * apart.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dG handler) throws IOException
	{
		// Overloads are chosen at compile time from the declared type of the handler argument, not
		// its runtime class, so a caller holding a dG through a wider declared type will not
		// select this overload without a cast.
		copyStart(element, handler);
	}

	@Override
	public void b(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		// After the two-argument a, the end callbacks get distinct short names (b, c, d and so on)
		// because they all share one parameter list, and Java cannot overload methods with
		// identical parameters.
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void c(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void d(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void e(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eg handler) throws IOException
	{
		copyStart(element, handler);
	}

	/**
	 * This method has the same name as its enclosing class f. Its void return type is what makes
	 * it an ordinary method, so deleting void would turn it into a second constructor taking an
	 * int and an element.
	 */
	@Override
	public void f(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ep handler) throws IOException
	{
		// Any IOException from a_6 propagates out of the callback unchanged. There is no catch
		// here, so a failed write goes back to the caller and nothing here removes an event that
		// was already emitted.
		copyStart(element, handler);
	}

	@Override
	public void g(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void h(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gn handler) throws IOException
	{
		// When a_6 is set, the handler is dereferenced by isModified, so a null handler throws
		// NullPointerException in that case. When a_6 is null the handler is never touched and a
		// null handler passes without error.
		copyStart(element, handler);
	}

	@Override
	public void i(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cu handler) throws IOException
	{
		// The element's fields are read directly once a_6 is set, so the element must not be null
		// on any start callback while output is attached.
		copyStart(element, handler);
	}

	@Override
	public void j(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ck handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void k(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void l(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bL handler) throws IOException
	{
		// Nothing here detects a repeated start. Calling the same start twice writes two start
		// events and writes the simple content twice.
		copyStart(element, handler);
	}

	@Override
	public void m(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ah handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void n(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void o(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dt handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void p(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void q(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gy handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void r(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void s(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ei handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void t(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void u(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cO handler) throws IOException
	{
		copyStart(element, handler);
	}

	/**
	 * A method named ElementInfo does not clash with the imported ElementInfo type, because Java
	 * looks up method names and type names separately.
	 */
	@Override
	public void ElementInfo(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gk handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void w(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void x(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void y(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void z(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void A(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bi handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void B(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final do_ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void C(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void D(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void E(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aa handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void F(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final d handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void G(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void H(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void I(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void J(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void K(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void L(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void M(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void N(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void O(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ag handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void P(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void Q(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final h handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void R(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void S(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void T(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void U(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ga handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void V(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final az handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void W(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void X(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final I handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void Y(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final em handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void Z(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aa(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ab(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ef handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ac(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ad(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ae(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void af(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ex handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ag(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ah(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final by handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ai(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ak(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dk handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void al(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void am(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final u handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void an(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final b handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ao(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ap(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ar(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ed handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void as(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void at(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void au(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void av(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fy handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ax(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ay(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dr handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void az(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ff handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bn handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ap handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eo handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final s handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hk handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gr handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ca handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final A handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void aZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ba(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final Q handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ev handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void be(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	/**
	 * The simple name m here resolves to the type m in this package, which is why the constructor
	 * spells out net.solbero.core.m for its own, different parameter type.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final m handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bf(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final E handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bi(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ee handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bk(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final S handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final L handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bo(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final G handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void br(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bs(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bt(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ek handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hi handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void by(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final V handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final M handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final du handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	/**
	 * The bare name g in this signature means this package's g, not the net.solbero.core.xml.g
	 * that copyStart names in full. The two names resolve to different types.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final g handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dn handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ax handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fr handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fo handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ea handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void bZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ca(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final e handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final j handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ce(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cf(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hs handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ch handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ch(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ci(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ck(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ai handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void co(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cr(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cs(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ct(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	/**
	 * The handler type is written in full because the single-type import of
	 * net.solbero.core.xml.ElementInfo takes precedence over types of this package, so a bare
	 * ElementInfo here would mean the core type instead.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final net.solbero.transform.xsd.openxml.spreadsheet.ElementInfo handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final au handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cy(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ew handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final w handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final db handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ab handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final be handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cs handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dy handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final T handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void cZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void da(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final B handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void db(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void de(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void df(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final at handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void di(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fs handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dk(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ge handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cf handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void do__2(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final Z handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gb handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dr(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bk handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ds(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dt(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void du(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hf handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fk handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dy(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final df handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final W handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final he handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final es handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bo handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cb handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final J handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final am handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	/**
	 * The handler type here is named a, the same as the overload name. In a parameter position the
	 * name is read as a type, so this is still an ordinary start overload.
	 */
	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final a handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hy handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bf handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final af handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ad handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bu handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final c handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final el handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final o handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void dZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fn handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ea(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ec(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bt handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ed(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ee(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final C handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ef(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cy handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ei(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ej(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ek(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void el(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final X handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void em(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void en(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eo(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ep(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final x handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final R handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void er(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final br handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void es(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void et(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ev(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ew(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ex(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final et handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ey(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ez(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final en handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gu handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ft handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ak handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bY handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ac handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final n handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bF handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ay handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final go handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fi handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fu handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void eZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fa(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fe(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ff(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gf handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final D handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fi(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fk(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ds handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fo(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ba handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fr(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fs(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ec handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ft(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ez handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gt handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fy(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final P handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dx handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final an handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final U handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eL handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ct handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gs handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final K handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gi handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fc handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final de handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ae handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final er handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gg handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hn handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ha handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final k handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final t handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void fZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ga(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final co handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ge(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dM handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gf(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dI handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final as handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gi(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dQ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gk(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ho handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final N handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ht handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final q handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void go(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fa handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gr(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final da handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gs(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final p handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gt(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hb handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gy(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dv handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fe handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gJ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final i handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hV handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final r handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final F handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final y handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ao handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fb handler) throws IOException
	{
		copyStart(element, handler);
	}

	/**
	 * This end method has the same name as the superclass gO. As a void method it is an ordinary
	 * override and not a constructor, and it has no effect on the extends clause.
	 */
	@Override
	public void gO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ej handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gS(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hr handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gT(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bG handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gU(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hB handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gV(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cr handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gW(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gj handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gX(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gY(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cP handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void gZ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ha(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hb(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hc(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fz handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hd(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ar handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void he(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hu handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hf(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final av handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hg(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hh(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cw handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hi(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final dN handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hj(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bq handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hk(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gm handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hl(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final H handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hm(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hl handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hn(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ce handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ho(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hp(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eR handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hq(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ey handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hr(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gW handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hs(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bO handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void ht(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gX handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hu(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bA handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hv(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bs handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hw(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eb handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hx(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final ci handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hy(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fD handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hz(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hA(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eu handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hB(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bd handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hC(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final O handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hD(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fU handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hE(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final gH handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hF(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final aZ handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hG(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bb handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hH(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cE handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hI(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final al handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hJ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final eh handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hK(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cS handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hL(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final cT handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hM(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final hC handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hN(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final bK handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hO(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final fp handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hP(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final l handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hQ(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

	@Override
	public void a(final int index_, final net.solbero.core.xml.ElementInfo element, final Y handler) throws IOException
	{
		copyStart(element, handler);
	}

	@Override
	public void hR(final int index_, final net.solbero.core.xml.ElementInfo element) throws IOException
	{
		copyEnd(element);
	}

}
