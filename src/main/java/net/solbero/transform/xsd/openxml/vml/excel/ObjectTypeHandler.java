/*
 * Reads, checks and rewrites one VML Excel element on a streaming XML cursor. sendEvent stores the
 * cursor in context and passes the start of the element either to the namespace's
 * VmlExcelDefaultHandler or to the cursor's default listener. sendEndEvent passes the end of the
 * element the same way. moveNextChild runs a state machine kept in the cursor's ParseState for the
 * current level: each child element kind 2002 to 2068 is checked, counted and given a value type,
 * and any other kind is handed to the cursor's invalid-element path. write and unbind rebuild the
 * element in its own text buffer so that it carries exactly one ObjectType attribute, whose text
 * comes from objectTypeValue. context is set only by sendEvent and is read by unbind and
 * resolveRef, so both depend on an earlier sendEvent. The ST_TrueFalseBlank type is looked up once
 * and cached on the shared transform.
 */
package net.solbero.transform.xsd.openxml.vml.excel;

import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ObjectTypeHandler implements Cloneable, CursorState {
    /**
     * Supplies objectTypeBinding for the attribute text, cfBinding for child kind 2058, and the
     * cachedType slot that moveNextChild fills. It is null when the no-argument constructor is
     * used, so writeObjectTypeAttribute and moveNextChild need a handler built with a transform.
     */
    final VmlExcelTransform transform;
	/**
	 * Acts as a one-shot flag for unbind. readData clears it, and unbind clears it again before
	 * rewriting, so one request causes at most one rewrite.
	 */
	public boolean pendingUnbind;
	/**
	 * Only read in this class, through isModified. writeObjectTypeAttribute sets the separate
	 * element.modified flag instead.
	 */
	public boolean modified;
	private boolean enabled = false;
	/**
	 * An enumeration value that writeObjectTypeAttribute turns into attribute text through
	 * transform.objectTypeBinding.unmapEnumeration.
	 */
	public int objectTypeValue;
	/**
	 * The cursor saved by the most recent sendEvent. unbind and resolveRef work on it, and clone
	 * sets it back to null.
	 */
	public XmlCursor context;

	/**
	 * Normal constructor; the given transform's bindings and type cache are shared with every
	 * handler built on it.
	 */
	public ObjectTypeHandler(VmlExcelTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null. Any path that reaches transform.objectTypeBinding,
	 * transform.cachedType or transform.cfBinding then needs a transform set by other means.
	 */
	public ObjectTypeHandler() {
	    transform = null;
	}

	/**
	 * Only clears pendingUnbind; the cursor argument is not read, so a later unbind does nothing
	 * until the flag is set again.
	 */
	public final void readData(XmlCursor cur)  throws java.io.IOException {
		pendingUnbind = false; }

	public boolean isModified() {
		return modified; }

	/**
	 * Rebuilds the ObjectType attribute on the element at the saved cursor's current level, and
	 * only when pendingUnbind is set. The flag is cleared first, so a second call does nothing
	 * until someone sets it again.
	 */
	public final void unbind() throws java.io.IOException {
		if (!this.pendingUnbind)
			return;
		this.pendingUnbind = false;
		// Uses the cursor from sendEvent. If sendEvent has not run, or this is a fresh clone,
		// context is null.
		XmlCursor context = this.context;
		ElementInfo element = context.levels[context.elementLevel].element;
		// This is the same ElementInfo as element, read from the same level slot. It is passed
		// where writeObjectTypeAttribute expects a NamespaceResolver, so the call compiles only
		// because ElementInfo is assignable to that type; likewise the cursor is passed as the
		// TransformLookup.
		ElementInfo resolver = context.levels[context.elementLevel].element;
		// protectBuffer is called on the element's buffer before writeObjectTypeAttribute appends
		// the attribute's value and name to that same buffer.
		context.protectBuffer(element.buf);
		writeObjectTypeAttribute(context, resolver, element); }

	/**
	 * Builds an element from nothing in element.buf: the local name first, then an optional
	 * prefix, then the single ObjectType attribute. Offsets and lengths into buf describe each
	 * piece. For example, a 10-character local name with a 1-character prefix gives elementLength
	 * 10, prefixOffset 10 and prefixLength 1. If the enumeration text were 4 characters,
	 * valueOffset would be 11, nameOffset 15 and nameLength 10, so buf ends 25 characters long.
	 */
	public final void write(
			TransformLookup stream, NamespaceResolver resolver, XmlNamespace ns,
			String localName, ElementInfo element) throws java.io.IOException {
		element.reset();
		// The name is recorded as starting at offset 0 of buf, and every later offset is measured
		// from the end of what was appended before it.
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// An element in the default namespace is written without a prefix, so only prefixLength is
		// set and buf is not extended.
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0; }
		else {
			// Asks the element to map the namespace to a prefix string through the given resolver.
			// The result is appended directly after the local name, not before it.
			String prefix = element.mapNamespace(
                    element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			// The length is the growth of buf, so it stays correct whatever length of prefix
			// mapNamespace returns.
			element.prefixLength =
			        element.buf.length() - element.prefixOffset; }
		writeObjectTypeAttribute(stream, resolver, element); }

	/**
	 * Replaces every attribute of the element with one ObjectType attribute. Its value text is
	 * appended to element.buf before its name, so valueOffset is always less than nameOffset. The
	 * stream and resolver arguments are not read in this body.
	 */
	public final void writeObjectTypeAttribute(
			TransformLookup stream, NamespaceResolver resolver,
			ElementInfo element) throws java.io.IOException {
		element.modified = true;
		// Setting the count to zero drops any attributes already parsed on the element and reuses
		// slot 0. When the method returns, attributeCount is always 1.
		element.attributeCount = 0;
		// Slot 0 is created only when it is still empty, so repeated rewrites reuse the same
		// AttributeInfo object.
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] =
			        element.newAttribute(); }
		ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
		element.attributeCount++;
		boolean rc = false;
		attr.kind = 0;
		StringBuffer valueBuf = element.buf;
		// The value's start is taken before unmapEnumeration appends, and its length is taken
		// after, so the pair covers exactly the text written for objectTypeValue, whatever its
		// length.
		attr.valueOffset = valueBuf.length();
		transform.objectTypeBinding.unmapEnumeration(
		        valueBuf, this.objectTypeValue );
		attr.valueLength = valueBuf.length() - attr.valueOffset;
		// The name "ObjectType" (10 characters) follows the value in the same buffer. For example,
		// if the value ends at offset 15, nameOffset is 15 and nameLength is 10.
		attr.nameOffset = valueBuf.length();
		valueBuf.append("ObjectType");
		attr.nameLength = valueBuf.length() - attr.nameOffset;
		attr.prefixLength = 0;
		// With no prefix and the unknown namespace, the attribute is unqualified.
		attr.namespace = XmlNamespace.unknownNamespace; }

	/**
	 * Makes a shallow copy that shares transform and copies objectTypeValue and the flags. context
	 * is cleared, so the copy must receive its own sendEvent before unbind or resolveRef can use a
	 * cursor.
	 */
	public final Object clone() {
		try {
			ObjectTypeHandler retval =
			        (ObjectTypeHandler)super.clone();
			retval.context = null;
			return retval; }
		catch(CloneNotSupportedException ex) {
			// The class implements Cloneable, so super.clone cannot throw this exception; the
			// Error only satisfies the checked catch.
			throw new Error("Can't happen???");
		} }

	/**
	 * An empty body, so this handler takes no variables from the cursor.
	 */
	public void setVariables(XmlCursor cur)  throws java.io.IOException {}

	/**
	 * Starts the element's event. A listener registered for the VML Excel namespace gets
	 * beginClientData with this handler, so it can reach objectTypeValue and the flags. Without
	 * such a listener, the cursor's general eventHandler gets a plain startElement.
	 */
	public final void sendEvent(XmlCursor cur) throws java.io.IOException {
		// Saving the cursor here is what unbind and resolveRef rely on later.
		this.context = cur;
		ParseState state = cur.levels[cur.elementLevel];
		ElementEventListener handler =
		        cur.getEventHandler(XmlNamespace.openxml_vml_excel);
		// The registered listener is cast to VmlExcelDefaultHandler. A listener of any other class
		// would throw ClassCastException here.
		if (handler != null) {
			((VmlExcelDefaultHandler)handler).beginClientData(
			        state.elementId, state.element, this);
			// The chosen listener is recorded on this level's ParseState only in this branch; with
			// the default listener, namespaceHandler is left unchanged.
			state.namespaceHandler = handler; }
		else {
			cur.eventHandler.startElement(state.element); } }

	/**
	 * Ends the element through the same choice of listener as sendEvent, calling endElement with
	 * the level's id and element. It does not clear context or namespaceHandler.
	 */
	public final void sendEndEvent(XmlCursor cur) throws java.io.IOException {
		ParseState state = cur.levels[cur.elementLevel];
		ElementEventListener handler =
		        cur.getEventHandler(XmlNamespace.openxml_vml_excel);
		if (handler != null) {
			((VmlExcelDefaultHandler)handler).endElement(
			        state.elementId, state.element); }
		else {
			cur.eventHandler.endElement(state.element); } }

	/**
	 * Ignores its arguments, activates the cursor saved by sendEvent, and always returns false. On
	 * a handler whose context is null, which includes a fresh clone, makeActive cannot be called
	 * on it.
	 */
	public boolean resolveRef(XmlCursor cur, int retCode, StreamState ref) throws java.io.IOException {
		boolean rc = false;
		this.context = this.context;
		this.context.makeActive();
		return rc; }

	/**
	 * Moves to the next child element and returns 0 when there is none or the children have ended.
	 * Otherwise it returns the first non-negative value from cur.setupElement for an accepted
	 * child. The state lives in the ParseState of the current level, so it carries over between
	 * calls: after a child is accepted the state is 3, and the next call counts it and dispatches
	 * the following sibling.
	 */
	public final int moveNextChild(XmlCursor cur)
			throws java.io.IOException {
		ElementInfo element;
		// Any negative value keeps the loop below running; only an end (0) or a setupElement
		// result of 0 or more stops it.
		int rc = -1;
		ParseState state = cur.levels[cur.elementLevel];
		// Reads the element one level up, at elementLevel minus 1. If that element was empty,
		// there can be no children, and nothing is read.
		if (cur.levels[cur.elementLevel-1].element.elementEmpty) {
			return 0; }
		// Reads the next child through the transform, passing three fixed codes that are passed
		// again on every invalidElement call below. A null result ends the walk with 0.
		element = cur.readElementWithMC(transform, false, 4089, 4090, 4091);
		if (element == null) {
			return 0; }
		state.inPreorder = false;
		// On each pass the state moves on, element is swapped for the one invalidElement returns,
		// or rc gets its final value.
		while (rc < 0) {
			switch (state.elementState) {
				// In state 0 the end marker finishes the walk with 0. Any real element is passed
				// to invalidElement, and the element it returns is tested again in state 0 on the
				// next pass.
				case 0: {//the base state or end state
					if (element == ElementInfo.NOELEMENT) {
						rc = 0; }
					else {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					break; }
				// State 1 sets up recovery (recoveryState 2, index 0) and then falls through into
				// state 2 without a break.
				case 1:
					state.recoveryState = 2;
					state.recoveryIndex = 0;
				// State 2 keeps the old elementIndex in saveCount1, restarts the count at 0 and
				// goes to dispatch (state 4) on the next pass.
				case 2:
					state.saveCount1 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 4;
					break;
				// State 3 is where every accepted child leaves the machine. Coming back here
				// counts that child, then falls through into dispatch. For example, after the
				// third child, elementIndex goes from 2 to 3.
				case 3:
					state.elementIndex++;
				// Dispatch: nextState maps kind k in 2002 to 2068 to state k minus 1997 and maps
				// anything else to 0. Children may therefore come in any order and repeat, because
				// every accepted child leads back to 3 and then here.
				case 4:
					state.elementState =
					        nextState(cur, element);
					break;
				// State 5 accepts kind 2002 (5 + 1997). Every state from 5 to 71 follows this
				// pattern: the end marker is an invalid end; a wrong kind or an unqualified
				// element goes to invalidElement and its replacement is tested again in this same
				// state; a match moves the state to 3 and calls setupElement with the kind's value
				// type.
				case 5: {
					// The children ended where an element was expected. A warning is logged if a
					// logger exists, the scrub context is flagged if one exists, and the state
					// goes to 0, so the next pass sees the end marker there and returns 0.
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2002) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						// The state is set to 3 before setupElement, so the next call to
						// moveNextChild counts this child before dispatching the next one.
						state.elementState = 3;
						// ST_TrueFalseBlank is looked up from the shared-types namespace only
						// while the transform's cache is empty. After that, every state in this
						// class that uses it, and every handler built on the same transform,
						// reuses the cached value.
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						// rc is setupElement's result. If it is negative, the loop runs again in
						// state 3 with the same element.
						rc = cur.setupElement(
						        2002, transform.cachedType); }
					break; }
				// State 6 accepts kind 2003 (6 + 1997) and types it with the cached
				// ST_TrueFalseBlank.
				case 6: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2003) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2003, transform.cachedType); }
					break; }
				// State 7 accepts kind 2004 and types it with the cursor's
				// xsdTransform.ST_XSD_string. No foreign lookup or cache is involved.
				case 7: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2004) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2004,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 8 accepts kind 2005 with the cached ST_TrueFalseBlank type. States 8 to 14
				// (kinds 2005 to 2011) all use this type.
				case 8: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2005) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2005, transform.cachedType); }
					break; }
				// State 9 accepts kind 2006 (9 + 1997), again with the cached ST_TrueFalseBlank.
				case 9: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2006) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2006, transform.cachedType); }
					break; }
				// State 10 accepts kind 2007 with the cached ST_TrueFalseBlank type.
				case 10: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2007) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2007, transform.cachedType); }
					break; }
				// State 11 accepts kind 2008 with the cached ST_TrueFalseBlank type.
				case 11: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2008) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2008, transform.cachedType); }
					break; }
				// State 12 accepts kind 2009 with the cached ST_TrueFalseBlank type.
				case 12: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2009) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2009, transform.cachedType); }
					break; }
				// State 13 accepts kind 2010 with the cached ST_TrueFalseBlank type.
				case 13: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2010) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2010, transform.cachedType); }
					break; }
				// State 14 accepts kind 2011, the last of this run of ST_TrueFalseBlank states.
				case 14: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2011) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2011, transform.cachedType); }
					break; }
				// State 15 accepts kind 2012 as ST_XSD_string. States 15 to 17 (kinds 2012 to
				// 2014) all use the string type.
				case 15: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2012) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2012,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 16 accepts kind 2013 as ST_XSD_string.
				case 16: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2013) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2013,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 17 accepts kind 2014 as ST_XSD_string.
				case 17: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2014) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2014,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 18 accepts kind 2015 with the cached ST_TrueFalseBlank type. States 18 to
				// 24 (kinds 2015 to 2021) all use it.
				case 18: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2015) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2015, transform.cachedType); }
					break; }
				// State 19 accepts kind 2016 with the cached ST_TrueFalseBlank type.
				case 19: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2016) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2016, transform.cachedType); }
					break; }
				// State 20 accepts kind 2017 with the cached ST_TrueFalseBlank type.
				case 20: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2017) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2017, transform.cachedType); }
					break; }
				// State 21 accepts kind 2018 with the cached ST_TrueFalseBlank type.
				case 21: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2018) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2018, transform.cachedType); }
					break; }
				// State 22 accepts kind 2019 with the cached ST_TrueFalseBlank type.
				case 22: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2019) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2019, transform.cachedType); }
					break; }
				// State 23 accepts kind 2020 with the cached ST_TrueFalseBlank type.
				case 23: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2020) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2020, transform.cachedType); }
					break; }
				// State 24 accepts kind 2021 with the cached ST_TrueFalseBlank type.
				case 24: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2021) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2021, transform.cachedType); }
					break; }
				// State 25 accepts kind 2022 as ST_XSD_integer. States 25 to 28 (kinds 2022 to
				// 2025) all use the integer type.
				case 25: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2022) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(
						        2022, cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 26 accepts kind 2023 as ST_XSD_integer.
				case 26: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2023) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(
						        2023, cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 27 accepts kind 2024 as ST_XSD_integer.
				case 27: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2024) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(
						        2024, cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 28 accepts kind 2025 as ST_XSD_integer.
				case 28: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2025) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2025,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 29 accepts kind 2026 with the cached ST_TrueFalseBlank type. States 29 to
				// 31 (kinds 2026 to 2028) use it.
				case 29: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2026) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2026, transform.cachedType); }
					break; }
				// State 30 accepts kind 2027 with the cached ST_TrueFalseBlank type.
				case 30: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2027) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2027, transform.cachedType); }
					break; }
				// State 31 accepts kind 2028 with the cached ST_TrueFalseBlank type.
				case 31: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2028) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2028, transform.cachedType); }
					break; }
				// State 32 accepts kind 2029 as ST_XSD_integer.
				case 32: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2029) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(
						        2029, cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 33 accepts kind 2030 (33 + 1997). For example, from state 3 the index is
				// counted, dispatch maps 2030 to 33, and a qualified element is typed here with
				// the cached ST_TrueFalseBlank.
				case 33: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2030) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2030, transform.cachedType); }
					break; }
				// State 34 accepts kind 2031 with the cached ST_TrueFalseBlank type.
				case 34: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2031) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2031, transform.cachedType); }
					break; }
				// State 35 accepts kind 2032 with the cached ST_TrueFalseBlank type.
				case 35: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2032) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2032, transform.cachedType); }
					break; }
				// State 36 accepts kind 2033 as ST_XSD_string.
				case 36: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2033) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2033,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 37 accepts kind 2034 as ST_XSD_integer. State 38 is the same for kind
				// 2035.
				case 37: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2034) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2034,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 38 accepts kind 2035 as ST_XSD_integer.
				case 38: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2035) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2035,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 39 accepts kind 2036 with the cached ST_TrueFalseBlank type.
				case 39: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2036) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2036, transform.cachedType); }
					break; }
				// State 40 accepts kind 2037 as ST_XSD_string. States 40 to 44 (kinds 2037 to
				// 2041) all use the string type.
				case 40: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2037) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2037,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 41 accepts kind 2038 as ST_XSD_string.
				case 41: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2038) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2038,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 42 accepts kind 2039 as ST_XSD_string.
				case 42: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2039) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2039,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 43 accepts kind 2040 as ST_XSD_string.
				case 43: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2040) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2040,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 44 accepts kind 2041 as ST_XSD_string.
				case 44: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2041) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2041,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 45 accepts kind 2042 with the cached ST_TrueFalseBlank type.
				case 45: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2042) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2042, transform.cachedType); }
					break; }
				// State 46 accepts kind 2043 as ST_XSD_integer. State 47 is the same for kind
				// 2044.
				case 46: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2043) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2043,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 47 accepts kind 2044 as ST_XSD_integer.
				case 47: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2044) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2044,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 48 accepts kind 2045 as ST_XSD_string. State 49 is the same for kind 2046.
				case 48: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2045) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2045,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 49 accepts kind 2046 as ST_XSD_string.
				case 49: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2046) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2046,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 50 accepts kind 2047 with the cached ST_TrueFalseBlank type.
				case 50: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2047) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2047, transform.cachedType); }
					break; }
				// State 51 accepts kind 2048 with the cached ST_TrueFalseBlank type.
				case 51: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2048) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2048, transform.cachedType); }
					break; }
				// State 52 accepts kind 2049 as ST_XSD_string.
				case 52: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2049) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2049,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 53 accepts kind 2050 as ST_XSD_integer. States 53 to 57 (kinds 2050 to
				// 2054) all use the integer type.
				case 53: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2050) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2050,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 54 accepts kind 2051 as ST_XSD_integer.
				case 54: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2051) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2051,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 55 accepts kind 2052 as ST_XSD_integer.
				case 55: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2052) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2052,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 56 accepts kind 2053 as ST_XSD_integer.
				case 56: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2053) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2053,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 57 accepts kind 2054 as ST_XSD_integer.
				case 57: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2054) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2054,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 58 accepts kind 2055 with the cached ST_TrueFalseBlank type.
				case 58: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2055) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2055, transform.cachedType); }
					break; }
				// State 59 accepts kind 2056 as ST_XSD_integer.
				case 59: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2056) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2056,
						        cur.xsdTransform.ST_XSD_integer); }
					break; }
				// State 60 accepts kind 2057 with the cached ST_TrueFalseBlank type.
				case 60: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2057) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2057, transform.cachedType); }
					break; }
				// State 61 accepts kind 2058. It is the only state whose type comes from the
				// transform's cfBinding and not from the cache or the cursor's xsdTransform.
				case 61: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2058) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2058,
						        transform.cfBinding); }
					break; }
				// State 62 accepts kind 2059 with the cached ST_TrueFalseBlank type. States 62 to
				// 66 (kinds 2059 to 2063) all use it.
				case 62: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2059) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2059, transform.cachedType); }
					break; }
				// State 63 accepts kind 2060 with the cached ST_TrueFalseBlank type.
				case 63: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2060) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2060, transform.cachedType); }
					break; }
				// State 64 accepts kind 2061 with the cached ST_TrueFalseBlank type.
				case 64: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2061) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2061, transform.cachedType); }
					break; }
				// State 65 accepts kind 2062 with the cached ST_TrueFalseBlank type.
				case 65: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2062) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2062, transform.cachedType); }
					break; }
				// State 66 accepts kind 2063 with the cached ST_TrueFalseBlank type.
				case 66: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2063) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						if (transform.cachedType == null) {
							transform.cachedType = cur.getForeignType(
	"http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes",
							"ST_TrueFalseBlank"); }
						rc = cur.setupElement(
						        2063, transform.cachedType); }
					break; }
				// State 67 accepts kind 2064 as ST_XSD_string. State 68 is the same for kind 2065.
				case 67: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2064) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2064,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 68 accepts kind 2065 as ST_XSD_string.
				case 68: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2065) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2065,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// State 69 accepts kind 2066 as ST_XSD_nonNegativeInteger. State 70 is the same
				// for kind 2067.
				case 69: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2066) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2066,
						        cur.xsdTransform.ST_XSD_nonNegativeInteger); }
					break; }
				// State 70 accepts kind 2067 as ST_XSD_nonNegativeInteger.
				case 70: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2067) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2067,
						        cur.xsdTransform.ST_XSD_nonNegativeInteger); }
					break; }
				// State 71 accepts kind 2068 (71 + 1997), the highest kind nextState maps, as
				// ST_XSD_string.
				case 71: {
					if (element == ElementInfo.NOELEMENT) {
						if (cur.hasLogger()) {
							cur.getLogger().logWarning(
								"The element '"+cur.getFullPath()+"' ended invalidly"); }
						if (cur.hasScrubContext()) {
							cur.getScrubContext().hasInvalidXML = true; }
						state.elementState = 0; //reset
						break; }
					else
					if (element.elementKind != 2068) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else
					if (!element.qualified) {
						element = cur.invalidElement(element, 4089, 4090, 4091); }
					else {
						state.elementState = 3;
						rc = cur.setupElement(2068,
						        cur.xsdTransform.ST_XSD_string); }
					break; }
				// Any state outside 0 to 71 is reset to 0 through the same ParseState that state
				// refers to. The next pass then ends on the end marker or sends the element to
				// invalidElement.
				default: { //illegal state
					cur.levels[cur.elementLevel].elementState = 0; }
			} }
		// 0 means the children are done. Any other value is the non-negative result of
		// setupElement for the child just accepted.
		return rc; }

	/**
	 * Maps a child's kind to the state in moveNextChild that checks and types it: kind k from 2002
	 * to 2068 gives k minus 1997. For example, 2002 gives 5 and 2068 gives 71. The cursor argument
	 * is not read.
	 */
	private int nextState(XmlCursor cur, ElementInfo element) throws java.io.IOException {
		switch(element.elementKind) {
			case 2002: {
				return 5; }
			case 2003: {
				return 6; }
			case 2004: {
				return 7; }
			case 2005: {
				return 8; }
			case 2006: {
				return 9; }
			case 2007: {
				return 10; }
			case 2008: {
				return 11; }
			case 2009: {
				return 12; }
			case 2010: {
				return 13; }
			case 2011: {
				return 14; }
			case 2012: {
				return 15; }
			case 2013: {
				return 16; }
			case 2014: {
				return 17; }
			case 2015: {
				return 18; }
			case 2016: {
				return 19; }
			case 2017: {
				return 20; }
			case 2018: {
				return 21; }
			case 2019: {
				return 22; }
			case 2020: {
				return 23; }
			case 2021: {
				return 24; }
			case 2022: {
				return 25; }
			case 2023: {
				return 26; }
			case 2024: {
				return 27; }
			case 2025: {
				return 28; }
			case 2026: {
				return 29; }
			case 2027: {
				return 30; }
			case 2028: {
				return 31; }
			case 2029: {
				return 32; }
			case 2030: {
				return 33; }
			case 2031: {
				return 34; }
			case 2032: {
				return 35; }
			case 2033: {
				return 36; }
			case 2034: {
				return 37; }
			case 2035: {
				return 38; }
			case 2036: {
				return 39; }
			case 2037: {
				return 40; }
			case 2038: {
				return 41; }
			case 2039: {
				return 42; }
			case 2040: {
				return 43; }
			case 2041: {
				return 44; }
			case 2042: {
				return 45; }
			case 2043: {
				return 46; }
			case 2044: {
				return 47; }
			case 2045: {
				return 48; }
			case 2046: {
				return 49; }
			case 2047: {
				return 50; }
			case 2048: {
				return 51; }
			case 2049: {
				return 52; }
			case 2050: {
				return 53; }
			case 2051: {
				return 54; }
			case 2052: {
				return 55; }
			case 2053: {
				return 56; }
			case 2054: {
				return 57; }
			case 2055: {
				return 58; }
			case 2056: {
				return 59; }
			case 2057: {
				return 60; }
			case 2058: {
				return 61; }
			case 2059: {
				return 62; }
			case 2060: {
				return 63; }
			case 2061: {
				return 64; }
			case 2062: {
				return 65; }
			case 2063: {
				return 66; }
			case 2064: {
				return 67; }
			case 2065: {
				return 68; }
			case 2066: {
				return 69; }
			case 2067: {
				return 70; }
			case 2068: {
				return 71; } }
		// Any kind outside 2002 to 2068 maps to state 0. There an ordinary element is passed to
		// invalidElement, and the end marker ends the walk.
		return 0; } }
