/*
 * Supplies a base handler whose callbacks have no effect, so a subclass overrides only the
 * callbacks it needs and inherits empty bodies for the rest. A constructor can store a context,
 * which no method here reads. setXMLEventHandler stores the event handler and, when that handler
 * is also an instance of net.solbero.core.xml.x, keeps a second reference typed that way; both
 * fields stay null until it is first called. getNamespace reports one fixed namespace, unknown
 * elements are accepted and text is ignored. A long run of read overloads, chosen by the declared
 * type of their value argument, and of visit methods, told apart by name, all do nothing.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Default handler for the OpenXML spreadsheet namespace; every element callback does nothing.
 */
public class SpreadsheetHandler implements z {

	/**
	 * The context this handler was created with, or null.
	 */
	protected net.solbero.core.m context;
	
	/**
	 * The XML event handler associated with this handler.
	 */
	protected net.solbero.core.xml.C eventHandler = null;
	
	/**
	 * The event handler in its extended form, or null if it is not of that type.
	 */
	protected net.solbero.core.xml.x xmlHandler = null;

	/**
	 * Constructor that accepts a context.
	 */
	public SpreadsheetHandler(net.solbero.core.m c) {
		// The reference is stored without a null check, so passing null leaves the object in the
		// same state as the no-argument constructor. Neither constructor touches eventHandler or
		// xmlHandler. They keep their null initial values until setXMLEventHandler runs, so code
		// in a subclass constructor cannot expect a handler to be available yet.
		context = c;
	}
	
	/**
	 * Creates a handler without a context.
	 */
	public SpreadsheetHandler() {
		// A subclass constructor with no explicit super(...) call runs this constructor
		// implicitly, so such a subclass starts with a null context and must call super(c) to keep
		// one. The assignment repeats the default that a reference field already has. Because the
		// field is not final, subclasses may still replace it later.
		context = null;
	}

	/**
	 * Returns the OpenXML Spreadsheet namespace.
	 */
	@Override
	public net.solbero.core.xml.E getNamespace() {
		// The result is a static field read that depends on neither context nor the two handler
		// fields. Every instance therefore reports the same namespace before and after
		// setXMLEventHandler, and so does every subclass that does not override this method.
		return net.solbero.core.xml.E.openxml_spreadsheet;
	}
	
	/**
	 * An override of this method that does not call super.setXMLEventHandler(h) leaves
	 * eventHandler and xmlHandler as they were, so the callbacks keep seeing the previous handler,
	 * or null.
	 */
	@Override
	public void setXMLEventHandler(net.solbero.core.xml.C h) {
		// The field is assigned before the type test because that test reads the field, not the
		// parameter. If the test ran first, xmlHandler would be derived from the handler of the
		// previous call: after a call with h1 of type x, a call with h2 would leave xmlHandler
		// pointing at h1 while eventHandler holds h2.
		eventHandler = h;
		// Both fields are reassigned on every call, so xmlHandler is always either null or the
		// very object held in eventHandler. A later call with a handler that is not a
		// net.solbero.core.xml.x clears a value left by an earlier call. In Java, instanceof is
		// false for null, so a null h also leaves xmlHandler null. Subclasses that assign
		// eventHandler or xmlHandler directly skip this pairing, and the two fields can then
		// disagree.
		if (eventHandler != null && eventHandler instanceof net.solbero.core.xml.x) xmlHandler = (net.solbero.core.xml.x)eventHandler;
		else xmlHandler = null;
	}
	
	/**
	 * The body reads none of its arguments, so no range check happens here and any startPos and
	 * endPos, even negative or reversed, pass silently. An override that extracts text, for
	 * instance with buffer.substring(startPos, endPos), gets a StringIndexOutOfBoundsException
	 * from StringBuffer when startPos is negative, endPos exceeds buffer.length() or startPos is
	 * greater than endPos, so it must check the bounds itself. An override must keep the parameter
	 * type StringBuffer; declaring StringBuilder instead creates a different method.
	 */
	@Override
	public void eventText(StringBuffer buffer, int startPos, int endPos) throws IOException {
	}
	
	/**
	 * Accepts every unknown element.
	 */
	@Override
	public boolean eventUnknownElement(net.solbero.core.xml.v source, net.solbero.core.xml.v element) throws IOException {
		// The result depends on neither argument, so a null source or element still yields true
		// and nothing is dereferenced. A subclass changes the answer for chosen elements by
		// overriding this method, returning false for those and calling
		// super.eventUnknownElement(source, element) for the rest to keep the accepting default.
		return true;
	}

	// Per-element callbacks; all are empty by default.
	
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, di value) throws IOException {}
	/**
	 * The read overload that runs is fixed at compile time from the declared type of the third
	 * argument, not from the runtime class of the object. A value declared as dG binds here. A
	 * value declared as Object fits none of these parameter types, so such a call does not
	 * compile, and callers must hold values in their specific declared types.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dJ value) throws IOException {}
	/**
	 * A caller that has no value to pass picks the overload with a cast, as in read(i, el, (dz)
	 * null). The base body ignores the null, but an override for dz receives it and must test the
	 * value before dereferencing it.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dz value) throws IOException {}
	/**
	 * An override may declare IOException, a subclass of it, or unchecked exceptions, but adding
	 * any other checked exception to its throws clause is a compile error. Callers that invoke
	 * read through a SpreadsheetHandler reference must still catch or declare IOException, even
	 * though these base bodies return normally.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cF value) throws IOException {}
	/**
	 * sourceIndex is a primitive int, so it cannot be null. A caller that passes an Integer
	 * holding null gets a NullPointerException from unboxing before this method is entered. Any
	 * int, including negative values, is accepted and ignored here, so an override that uses it as
	 * an index must check its range.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eg value) throws IOException {}
	/**
	 * The base body keeps no reference to value or sourceElement, so the handler holds no
	 * per-element state between calls. An override that needs an earlier element when a later one
	 * arrives must store it in its own fields.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ep value) throws IOException {}
	/**
	 * Calling super.read(sourceIndex, sourceElement, value) from an override does nothing. Placing
	 * that call before the subclass logic, after it, or leaving it out gives the same result as
	 * far as this class is concerned.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bW value) throws IOException {}
	/**
	 * An override that forwards to eventHandler must test it for null first, because it stays null
	 * when setXMLEventHandler was never called or was last called with null. A non-null
	 * eventHandler does not make xmlHandler usable, so the extended form needs its own null test.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gn value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cu value) throws IOException {}
	/**
	 * When an argument's declared type fits the parameter types of several overloads, Java binds
	 * to the most specific one. If none is more specific than the rest, the call is ambiguous and
	 * fails to compile; a cast to the intended parameter type, such as (ck) value, resolves it.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ck value) throws IOException {}
	/**
	 * Overriding is resolved on the runtime class. A handler declared as SpreadsheetHandler but
	 * created as a subclass that overrides the gS overload runs the subclass body, although the
	 * choice of overload was already made at the call site from the value's declared type.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ah value) throws IOException {}
	/**
	 * Because the result is void, a read override cannot report failure through a return value.
	 * Its only way to stop the caller is to throw, either an IOException or an unchecked
	 * exception.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aQ value) throws IOException {}
	/**
	 * No body here catches anything, so an unchecked exception thrown by an override reaches the
	 * caller unchanged.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dt value) throws IOException {}
	/**
	 * These methods are public, so an override cannot narrow the access: declaring read as
	 * protected or package-private in a subclass is a compile error. The return type must also
	 * stay void.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gy value) throws IOException {}
	/**
	 * A second read with the same three parameter types in this class would be a compile error, so
	 * each value type has at most one overload here. Supporting a further value type means adding
	 * one new overload with that type as its third parameter.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ei value) throws IOException {}
	/**
	 * Removing an overload that callers use does not always break the build. If the value's
	 * declared type also fits another overload, for example through a supertype, those calls
	 * rebind to it silently on recompilation; otherwise they stop compiling.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gk value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fP value) throws IOException {}
	/**
	 * Parameter names are not part of a method's signature, so an override may rename sourceIndex,
	 * sourceElement or value without changing which method it replaces; only the parameter types
	 * and their order count.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bi value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, do_ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aa value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, d value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gT value) throws IOException {}
	/**
	 * Inside a read override, context is null whenever the handler was built with the no-argument
	 * constructor or with a null argument, so code that reads it there needs its own null test.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ag value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, h value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hU value) throws IOException {}
	/**
	 * A static method in a subclass with the same signature as one of these instance methods does
	 * not compile, because a static method cannot hide an instance method. Overrides must be
	 * instance methods.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ga value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, az value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, I value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, em value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ef value) throws IOException {}
	/**
	 * A subclass that treats several value types alike can route their overrides to one private
	 * helper. Since the overload is chosen per declared type, each type still needs its own
	 * override declaring exactly that type, such as aq here.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ex value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, by value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cz value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dk value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, u value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, b value) throws IOException {}
	/**
	 * The first argument accepts byte, short, char and int values through widening, so read((byte)
	 * 3, el, v) binds here when v is declared fx. A long such as 3L does not narrow to int
	 * implicitly, and no overload here takes long as its first parameter, so that call matches
	 * none of them.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ed value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fl value) throws IOException {}
	/**
	 * Reflection matches signatures exactly and does no overload resolution.
	 * SpreadsheetHandler.class.getMethod("read", int.class, net.solbero.core.xml.v.class,
	 * fy.class) finds this overload, but passing Integer.class in place of int.class throws
	 * NoSuchMethodException.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fy value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dr value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ff value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bn value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ap value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eo value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, s value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dX value) throws IOException {}
	/**
	 * At run time the value may be an instance of a subtype of hk. The override still receives it
	 * typed as hk and must test with instanceof before it uses members of that subtype.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hk value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gr value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ca value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, A value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eQ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, Q value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ev value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, m value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, E value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ee value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, S value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, L value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, G value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aB value) throws IOException {}
	/**
	 * A method reference such as handler::read picks its overload from the parameter types of the
	 * target functional interface. A target whose method takes int, net.solbero.core.xml.v and ek,
	 * and that declares IOException, binds the reference to this overload.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ek value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hi value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, V value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, M value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, du value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, g value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dn value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ax value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gQ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fr value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fo value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ea value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dl value) throws IOException {}
	/**
	 * An abstract subclass may redeclare this method as abstract, for example public abstract void
	 * read(int i, net.solbero.core.xml.v e, cR value) throws IOException. Every concrete
	 * descendant then has to implement it, which turns this optional callback into a required one
	 * for that branch of the hierarchy.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, e value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, j value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hs value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ch value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ai value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, v value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, au value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hz value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cQ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ew value) throws IOException {}
	/**
	 * Overloads are independent methods. Overriding the gh overload changes only calls bound to
	 * it, and every other read keeps its empty body.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, w value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, db value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ab value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cl value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, be value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cs value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dy value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, T value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, B value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, at value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fs value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bl value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ge value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cf value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, Z value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cV value) throws IOException {}
	/**
	 * The order in which these overloads are declared plays no part in overload resolution or
	 * overriding, so reordering or sorting them leaves the behaviour of every call unchanged.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bk value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hf value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fk value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, df value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, W value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, he value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, es value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bo value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, J value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, am value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fQ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, a value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hy value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bf value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, af value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ad value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bu value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, c value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, el value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, o value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fn value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bt value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, C value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cy value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, X value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bQ value) throws IOException {}
	/**
	 * With several levels of subclasses, the most derived override of the hK overload runs. A
	 * super.read call inside it reaches the nearest ancestor's version, which is this empty body
	 * only when no intermediate class overrides it.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, x value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, R value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, br value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, et value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, en value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gu value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ft value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ak value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bY value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ac value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, n value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bF value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ay value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, go value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fi value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fu value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gf value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, D value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ds value) throws IOException {}
	/**
	 * A subclass in another package can override these methods because they are public. It can
	 * also read context, eventHandler and xmlHandler through this or through a reference of its
	 * own type, because protected members are visible to subclasses in any package.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ba value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ec value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gl value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ez value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gt value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, P value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hQ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dx value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, an value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, U value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eL value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ct value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gs value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, K value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gi value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fc value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, de value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ae value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, er value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gg value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hn value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ha value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, k value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, t value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gz value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, co value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dM value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dI value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, as value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dQ value) throws IOException {}
	/**
	 * Marking an override synchronized does not change which method it replaces, and the base
	 * bodies take no lock. An override that changes shared fields from several threads has to
	 * arrange any locking itself.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ho value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, N value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ht value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, q value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fa value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, da value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, p value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dv value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fe value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gJ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, i value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hV value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bw value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, r value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, F value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, y value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ao value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bz value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ej value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hr value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bG value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hB value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cr value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gj value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cP value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fz value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ar value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hu value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, av value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cw value) throws IOException {}
	/**
	 * An override may declare no throws clause at all and still replace this method. Callers that
	 * use the subclass's own type then need not handle IOException, while callers that go through
	 * SpreadsheetHandler still must.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, dN value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bq value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gm value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, H value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hl value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ce value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eR value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ey value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gW value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bO value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gX value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bA value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bs value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, ci value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fD value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eu value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bd value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, O value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fU value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, gH value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, aZ value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bb value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cE value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, al value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, eh value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cS value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, cT value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, hC value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, bK value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, fp value) throws IOException {}
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, l value) throws IOException {}
	/**
	 * An override that ignores value must still declare it with type Y, because the third
	 * parameter type identifies the overload being replaced. Leaving it out declares a new
	 * two-argument read instead of overriding this one.
	 */
	public void read(int sourceIndex, net.solbero.core.xml.v sourceElement, Y value) throws IOException {}

	/**
	 * Unlike read, the visit methods all share the parameter list int and net.solbero.core.xml.v
	 * and differ only in name. A call is bound by the method name written at the call site, and a
	 * subclass overrides one by declaring the same name with that parameter list.
	 */
	public void visitA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitZ(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * visitA2 is a separate method from visitA. Overriding one leaves the other with its empty
	 * body, so a subclass that wants both must override both.
	 */
	public void visitA2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitB2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitC2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitD2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitE2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitF2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitG2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitH2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitI2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitJ2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitK2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitL2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitM2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitN2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitO2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitP2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitQ2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitR2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitS2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitT2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitU2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitV2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitW2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitX2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitY2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitZ2(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * Java identifiers are case-sensitive, so visitAa and visitAA are distinct methods. An
	 * override written with the wrong capitalisation compiles as a new method and leaves this
	 * empty body in place for calls to visitAa.
	 */
	public void visitAa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitAZ(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * A visit override receives no typed value, only the int and the element. Anything more it
	 * needs must come from the element or from this handler's fields, such as context or
	 * eventHandler.
	 */
	public void visitBa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBz(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * Here the int parameter is named source, while in eventUnknownElement a parameter of the same
	 * name is a net.solbero.core.xml.v. The names are unrelated: inside visitBA, source is only an
	 * int and cannot be passed where an element is expected.
	 */
	public void visitBA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitBZ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCz(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * No base method links the visit and read callbacks or shares state between them. Overriding
	 * visitCA does not make any read run, and an override that needs data from both must keep it
	 * in its own fields.
	 */
	public void visitCA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitCZ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDn(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * An override must use the name visitDo2 exactly. A subclass method named visitDo with the
	 * same parameters is a different method and leaves this one empty.
	 */
	public void visitDo2(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDN(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * visitDO differs from visitDo2 both in case and in the trailing digit, so the two are
	 * overridden separately, and confusing them puts subclass logic on the wrong callback.
	 */
	public void visitDO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitDZ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEn(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * A method reference such as handler::visitEo cannot target java.util.function.BiConsumer,
	 * whose accept method declares no checked exceptions, because visitEo declares IOException. It
	 * needs a functional interface whose method takes int and net.solbero.core.xml.v and declares
	 * IOException.
	 */
	public void visitEo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitED(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitER(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitES(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitET(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitEZ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFb(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * When an override is called through Method.invoke, any IOException it throws arrives wrapped
	 * in an InvocationTargetException. Code that calls visit methods reflectively must unwrap
	 * getCause() to see the original exception.
	 */
	public void visitFc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFX(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitFZ(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * Subclasses that treat many visit callbacks alike can override each one with a single line
	 * that forwards to a shared private method taking int and net.solbero.core.xml.v. Each
	 * callback still needs its own forwarding override, since overriding one visit method affects
	 * no other.
	 */
	public void visitGa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGQ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGR(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGS(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGT(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGU(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGV(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGW(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGX(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * Calling another callback from an override, for example visitGa from within visitGY, runs the
	 * runtime class's version of visitGa. That is this class's empty body unless some subclass
	 * overrides it.
	 */
	public void visitGY(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitGZ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHa(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHb(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHc(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHd(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHe(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHf(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHg(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHh(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHi(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHj(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHk(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHl(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHm(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHn(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHo(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHp(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHq(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHr(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHs(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHt(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHu(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHv(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHw(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHx(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHy(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHz(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHA(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHB(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHC(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHD(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHE(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHF(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHG(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHH(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHI(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHJ(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHK(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHL(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHM(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHN(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHO(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHP(int source, net.solbero.core.xml.v element) throws IOException {}
	public void visitHQ(int source, net.solbero.core.xml.v element) throws IOException {}
	/**
	 * Because every callback has a body, SpreadsheetHandler can be created directly with new
	 * SpreadsheetHandler(). Among the methods declared here, only getNamespace,
	 * eventUnknownElement and setXMLEventHandler then yield a result or change state, whichever
	 * callbacks are invoked.
	 */
	public void visitHR(int source, net.solbero.core.xml.v element) throws IOException {}
}
