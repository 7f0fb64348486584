/*
 * Provides a do-nothing handler for the diagram namespace: it reports that namespace, accepts
 * every unknown element, drops text, and offers one empty handle overload and one empty visit
 * method per element type, so a subclass overrides only what it needs. The output side is shared
 * state: setXMLEventHandler stores the handler it is given and also keeps it as an XmlWriter when
 * it is one. Subclasses read those protected fields, and the parser passed to the constructor,
 * from their own overrides. Nothing here writes output or checks the phase value, so until a
 * method is overridden, every callback leaves the stream and the fields unchanged.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

/**
 * Handler for the diagram namespace whose element callbacks all do nothing;
 * subclasses override the callbacks they need.
 */
public class DiagramElementHandler2
	implements DiagramEventHandler {

	/**
	 * Parent transform given to the one-argument constructor and kept for subclasses. The
	 * no-argument constructor leaves it null and nothing in this class reads it, so an override
	 * that uses it has to allow for null.
	 */
	protected net.solbero.core.ParentedTransform parser;
	/**
	 * Last handler passed to setXMLEventHandler, as given. It starts null and stays null until
	 * that method runs, and a later call replaces it, including with null.
	 */
	protected net.solbero.core.xml.XmlEventHandler eventHandler = null;
	/**
	 * Same object as eventHandler but typed as XmlWriter, set only when that handler is an
	 * XmlWriter and otherwise cleared to null. For example, passing a writer fills both fields;
	 * then passing a non-writer handler puts the new handler in eventHandler while this field goes
	 * back to null. This is the writer-typed field, while eventHandler is the general one.
	 */
	protected net.solbero.core.xml.XmlWriter xmlEventHandler = null;

	/**
	 * Stores the parent as given, with no null check, so passing null has the same effect as the
	 * no-argument constructor.
	 */
	public DiagramElementHandler2(net.solbero.core.ParentedTransform parent) {
		this.parser = parent;
	}

	/**
	 * Sets parser to null explicitly; eventHandler and xmlEventHandler also stay null until
	 * setXMLEventHandler is called.
	 */
	public DiagramElementHandler2() {
		this.parser = null;
	}

	/**
	 * Discards character data: the buffer is neither read nor changed. Start and length are never
	 * checked against its size, so any values, even out of range, cause no error here.
	 */
	@Override
	public void eventText(StringBuffer chars, int start, int length) throws IOException {
		// nothing here.
	};

	/**
	 * Returns the same constant for every instance and call, independent of the fields, so a
	 * subclass that overrides nothing else still reports the diagram namespace.
	 */
	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace() {
		return net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram;
	};

	/**
	 * Records the handler and refreshes the writer view in one step, so the two fields never refer
	 * to different objects. Either both hold the same writer, or eventHandler holds the handler
	 * and xmlEventHandler is null.
	 */
	@Override
	public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler handler) {
		this.eventHandler = handler;
		// The instanceof test decides which case applies. A null handler fails it, so null clears
		// both fields rather than leaving an old writer behind.
		if ((this.eventHandler != null) && (this.eventHandler instanceof net.solbero.core.xml.XmlWriter)) {
			// The cast cannot fail because the test just above has confirmed the type.
			this.xmlEventHandler = (net.solbero.core.xml.XmlWriter) handler;
		} else {
			// Clearing here matters when a writer was set earlier: without it, a later non-writer
			// handler would leave the old writer reachable through xmlEventHandler.
			this.xmlEventHandler = null;
		}
	};

	/**
	 * Answers true for every element and parent pair, including null arguments, because neither is
	 * read; what the caller does with true is decided outside this class.
	 */
	@Override
	public boolean eventUnknownElement(net.solbero.core.xml.ElementInfo ei, net.solbero.core.xml.ElementInfo parent) throws IOException {
		return true;
	};

	/**
	 * Each element type gets two empty callbacks: a handle overload that also receives the element
	 * object, and a visit method that receives only the phase and the ElementInfo. Overriding one
	 * of the pair does not reach the other, so a subclass that needs both must override both.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValue element) throws IOException {
	}

	/**
	 * The phase value is not compared with anything here, so any int, including zero or negative
	 * values, is accepted and ignored; only overrides give it meaning.
	 */
	public void visitLangValue(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Java chooses among these handle overloads at compile time from the declared type of the
	 * third argument, picking the most specific matching parameter type. The runtime class of the
	 * element object plays no part, so an element held in a variable of a wider declared type may
	 * reach a different overload than its own.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValueElement element) throws IOException {
	}

	public void visitLangValueElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * An override replaces this method only if its parameter types match exactly. A subclass
	 * method taking a supertype or subtype of DiagramTypePriorityHandler becomes a further
	 * overload, and this empty body still runs for calls resolved to it.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramTypePriorityHandler element) throws IOException {
	}

	public void visitDiagramTypePriorityHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * IOException is declared although the empty body throws nothing, which lets overrides write
	 * output and throw it. An override cannot declare broader checked exceptions than this
	 * signature allows.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramChildElement element) throws IOException {
	}

	public void visitDiagramChildElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Calling super.handle from an override does nothing at this level, so an override may call it
	 * or skip it with the same result.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ColorModifierHandler element) throws IOException {
	}

	public void visitColorModifierHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * The info argument is never dereferenced, so these empty callbacks accept null for it, as
	 * they do for the element object. Overrides that read either one must check for null
	 * themselves.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ExtensionListHandler element) throws IOException {
	}

	public void visitExtensionListHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Virtual dispatch picks the override from the runtime class of this handler, while the
	 * argument's declared type has already fixed the overload. Both the handler subclass and the
	 * call site therefore decide which body runs.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramIdentityHandler element) throws IOException {
	}

	public void visitDiagramIdentityHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DrawingModelHandler element) throws IOException {
	}

	public void visitDrawingModelHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * All of these callbacks are public and not final, and none touches a field, so overriding any
	 * one of them never changes what the others do.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramChildSequenceHandler element) throws IOException {
	}

	public void visitDiagramChildSequenceHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramPoint element) throws IOException {
	}

	public void visitDiagramPoint(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramChildrenHandler element) throws IOException {
	}

	public void visitDiagramChildrenHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * DiagramPoint and DiagramPointHandler have separate overloads and separate visit methods;
	 * overriding the handle method for one leaves the other's callbacks empty.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramPointHandler element) throws IOException {
	}

	public void visitDiagramPointHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Overrides that produce output can reach the writer through xmlEventHandler, but must test it
	 * for null, since it stays null until setXMLEventHandler receives an XmlWriter.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DrawingLayoutHandler element) throws IOException {
	}

	public void visitDrawingLayoutHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ExtendedElementGroup element) throws IOException {
	}

	public void visitExtendedElementGroup(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Constraint and ConstraintElement have separate overloads; overriding this one does not cover
	 * calls resolved to the other.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, Constraint element) throws IOException {
	}

	public void visitConstraint(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramElementWithoutAttributes element) throws IOException {
	}

	public void visitDiagramElementWithoutAttributes(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ConstraintElement element) throws IOException {
	}

	public void visitConstraintElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DrawingShapeHandler element) throws IOException {
	}

	public void visitDrawingShapeHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * The binding types from here on follow the same pairing. Their callbacks share no state, so
	 * they can be overridden in any combination.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, AttributeSetBinding element) throws IOException {
	}

	public void visitAttributeSetBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, IndexedValueBinding element) throws IOException {
	}

	public void visitIndexedValueBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ChildListBinding element) throws IOException {
	}

	public void visitChildListBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramShapeAttributes element) throws IOException {
	}

	public void visitDiagramShapeAttributes(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TypeAndValueAttributes element) throws IOException {
	}

	public void visitTypeAndValueAttributes(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramTypeRevision element) throws IOException {
	}

	public void visitDiagramTypeRevision(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, StyleLabelHandler element) throws IOException {
	}

	public void visitStyleLabelHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ForEachNode element) throws IOException {
	}

	/**
	 * The visit methods take no element object, so an override of visitForEachNode sees only the
	 * ElementInfo and the phase and cannot inspect the node itself; the handle overload just
	 * before this one receives it.
	 */
	public void visitForEachNode(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, PresentationSetElement element) throws IOException {
	}

	public void visitPresentationSetElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * DiagramChildrenHandler2 is a distinct parameter type from DiagramChildrenHandler, so each
	 * has its own overload. As for every pair here, the declared type of the argument decides
	 * which one runs.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramChildrenHandler2 element) throws IOException {
	}

	public void visitDiagramChildrenHandler2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramNameElement element) throws IOException {
	}

	public void visitDiagramNameElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, UseDefAttributeHandler element) throws IOException {
	}

	public void visitUseDefAttributeHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TypePriorityHandler element) throws IOException {
	}

	public void visitTypePriorityHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * This overload takes a DiagramElementHandler element, a separate type from this class. Only
	 * the name is shared, and this is an ordinary empty callback like the rest.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramElementHandler element) throws IOException {
	}

	public void visitDiagramElementHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * No visit method in this class is named after LangValueBinding; the one placed after this
	 * overload is visitTextRunElement. Handle and visit callbacks are therefore not always paired
	 * by name, and each must be looked up on its own.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValueBinding element) throws IOException {
	}

	public void visitTextRunElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValElement element) throws IOException {
	}

	public void visitLangValElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramHandler element) throws IOException {
	}

	public void visitDiagramHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Nothing in this class calls another callback, so overriding a callback for an enclosing
	 * element brings no automatic walk of its children; any traversal must come from the caller or
	 * from the override.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LayoutDefHandler element) throws IOException {
	}

	public void visitLayoutDefHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramGenericHandler element) throws IOException {
	}

	public void visitDiagramGenericHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramRelIds element) throws IOException {
	}

	public void visitDiagramRelIds(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, PresentationPointProperties element) throws IOException {
	}

	public void visitPresentationPointProperties(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ValueAttributeContent element) throws IOException {
	}

	public void visitValueAttributeContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ValueAttributeHandler2 element) throws IOException {
	}

	public void visitValueAttributeHandler2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, OptionalValueAttribute element) throws IOException {
	}

	public void visitOptionalValueAttribute(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ValueAttributeElement element) throws IOException {
	}

	public void visitValueAttributeElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumAttributeBinding element) throws IOException {
	}

	public void visitEnumAttributeBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, AttributeValueHandler element) throws IOException {
	}

	public void visitAttributeValueHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueAttribute element) throws IOException {
	}

	public void visitEnumValueAttribute(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramValueElement element) throws IOException {
	}

	public void visitDiagramValueElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * This overload for ValueAttributeHandler is followed by visitConstraintValueElement, and
	 * there is no visitValueAttributeHandler here.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ValueAttributeHandler element) throws IOException {
	}

	public void visitConstraintValueElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramElementGroup element) throws IOException {
	}

	public void visitDiagramElementGroup(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * LangValueElement2 has its own overload, independent of the one for LangValueElement;
	 * overriding one leaves the other empty.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValueElement2 element) throws IOException {
	}

	public void visitLangValueElement2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, LangValAttributeHandler element) throws IOException {
	}

	public void visitLangValAttributeHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramTypeAttrHandler element) throws IOException {
	}

	public void visitDiagramTypeAttrHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ContainerElementBinding element) throws IOException {
	}

	public void visitContainerElementBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, Shape3DChoiceBinding element) throws IOException {
	}

	public void visitShape3DChoiceBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ShapeBinder element) throws IOException {
	}

	public void visitShapeBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramElementBinding element) throws IOException {
	}

	public void visitDiagramElementBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Passing a literal null as the element needs a cast to choose an overload. Null matches every
	 * reference parameter type here, so the call compiles only if one of them is more specific
	 * than all the others.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramElement element) throws IOException {
	}

	public void visitDiagramElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramChildHandler element) throws IOException {
	}

	public void visitDiagramChildHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TextElementBindingAlt element) throws IOException {
	}

	public void visitTextElementBindingAlt(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandlerOne element) throws IOException {
	}

	public void visitEnumContentHandlerOne(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentFallbackHandler element) throws IOException {
	}

	public void visitEnumContentFallbackHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentBinder element) throws IOException {
	}

	public void visitEnumContentBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramStringValue element) throws IOException {
	}

	public void visitDiagramStringValue(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramLongValue element) throws IOException {
	}

	public void visitDiagramLongValue(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramTextHandler element) throws IOException {
	}

	public void visitDiagramTextHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, StringBinding element) throws IOException {
	}

	public void visitStringBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * The overloads from here to the end keep the same two-callback shape. None of their bodies
	 * reads the element or the info, so no content is examined at this level.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, SimpleEnumHandler element) throws IOException {
	}

	public void visitSimpleEnumHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumSimpleContent element) throws IOException {
	}

	public void visitEnumSimpleContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumSimpleContentVariant element) throws IOException {
	}

	public void visitEnumSimpleContentVariant(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueBinder element) throws IOException {
	}

	public void visitEnumValueBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, IntContentElement element) throws IOException {
	}

	public void visitIntContentElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramSimpleContentElement element) throws IOException {
	}

	public void visitDiagramSimpleContentElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumerationContentHandler2 element) throws IOException {
	}

	public void visitEnumerationContentHandler2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumSimpleBinding2 element) throws IOException {
	}

	public void visitEnumSimpleBinding2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramNestedValue element) throws IOException {
	}

	public void visitDiagramNestedValue(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumerationBinding element) throws IOException {
	}

	public void visitEnumerationBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentElement element) throws IOException {
	}

	public void visitEnumContentElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumTextBinding element) throws IOException {
	}

	public void visitEnumTextBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandler2 element) throws IOException {
	}

	public void visitEnumContentHandler2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandlerThree element) throws IOException {
	}

	public void visitEnumContentHandlerThree(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, ObjectContentHandler element) throws IOException {
	}

	public void visitObjectContentHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, SimpleContentBinding element) throws IOException {
	}

	public void visitSimpleContentBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, NestedContentHandler element) throws IOException {
	}

	public void visitNestedContentHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Like every callback here, this returns nothing and throws nothing, so an override must keep
	 * any data it collects in its own fields.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, StUnsignedIntsHandler element) throws IOException {
	}

	public void visitStUnsignedIntsHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, XsdEnumContentBinder element) throws IOException {
	}

	public void visitXsdEnumContentBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * EnumContent and EnumContentElementA to EnumContentElementD are separate parameter types to
	 * this class. It gives each its own overload and does nothing for any of them.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContent element) throws IOException {
	}

	public void visitEnumContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumListBinder element) throws IOException {
	}

	public void visitEnumListBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumTextContent element) throws IOException {
	}

	public void visitEnumTextContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumElementContent element) throws IOException {
	}

	public void visitEnumElementContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandlerFour element) throws IOException {
	}

	public void visitEnumContentHandlerFour(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumListBinding element) throws IOException {
	}

	public void visitEnumListBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentElementC element) throws IOException {
	}

	public void visitEnumContentElementC(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandlerTwo element) throws IOException {
	}

	public void visitEnumContentHandlerTwo(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Because every body is empty, the order in which callers invoke handle and visit for an
	 * element makes no difference to this class's state.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumIndexBinder element) throws IOException {
	}

	public void visitEnumIndexBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumTokenBinder element) throws IOException {
	}

	public void visitEnumTokenBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumSimpleBinding element) throws IOException {
	}

	public void visitEnumSimpleBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentElementB element) throws IOException {
	}

	public void visitEnumContentElementB(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentElementA element) throws IOException {
	}

	public void visitEnumContentElementA(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentAltHandler element) throws IOException {
	}

	public void visitEnumContentAltHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramEnumElement element) throws IOException {
	}

	public void visitDiagramEnumElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramEnumerationHandler element) throws IOException {
	}

	public void visitDiagramEnumerationHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, AltEnumValueBinder element) throws IOException {
	}

	public void visitAltEnumValueBinder(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumerationContentHandler element) throws IOException {
	}

	public void visitEnumerationContentHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumerationContentHandler3 element) throws IOException {
	}

	public void visitEnumerationContentHandler3(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramEnumTypeHandler element) throws IOException {
	}

	public void visitDiagramEnumTypeHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Both methods of each pair receive phase. An override that should act only in some phases
	 * must test the value itself, since nothing here filters it.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumTextElement element) throws IOException {
	}

	public void visitEnumTextElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueElement element) throws IOException {
	}

	public void visitEnumValueElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueBinding element) throws IOException {
	}

	public void visitEnumValueBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, SimpleEnumContent element) throws IOException {
	}

	public void visitSimpleEnumContent(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramEnumValueHandler element) throws IOException {
	}

	public void visitDiagramEnumValueHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumElementHandler element) throws IOException {
	}

	public void visitEnumElementHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumSimpleContentAlt element) throws IOException {
	}

	public void visitEnumSimpleContentAlt(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentElementD element) throws IOException {
	}

	public void visitEnumContentElementD(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueHandler2 element) throws IOException {
	}

	public void visitEnumValueHandler2(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TextElementBindingThird element) throws IOException {
	}

	public void visitTextElementBindingThird(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * TextElementBinding, TextElementBindingSecond, TextElementBindingThird and
	 * TextElementBindingAlt each have separate overloads; overriding one does not affect the
	 * others.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TextElementBinding element) throws IOException {
	}

	public void visitTextElementBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentHandler element) throws IOException {
	}

	public void visitEnumContentHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumValueHandler element) throws IOException {
	}

	public void visitEnumValueHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumContentBinding element) throws IOException {
	}

	public void visitEnumContentBinding(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, DiagramTextElement element) throws IOException {
	}

	public void visitDiagramTextElement(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, EnumTextHandler element) throws IOException {
	}

	public void visitEnumTextHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	public void handle(int phase, net.solbero.core.xml.ElementInfo info, StringContentHandler element) throws IOException {
	}

	public void visitStringContentHandler(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

	/**
	 * Last pair of callbacks. A type added to this class needs both an overload and a visit
	 * method, and subclasses inherit the empty bodies until they override them.
	 */
	public void handle(int phase, net.solbero.core.xml.ElementInfo info, TextElementBindingSecond element) throws IOException {
	}

	public void visitTextElementBindingSecond(int phase, net.solbero.core.xml.ElementInfo info) throws IOException {
	}

}
