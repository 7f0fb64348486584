/*
 * Gives the openxml_drawing_main namespace a handler whose callbacks all accept their arguments
 * and return without producing output. Its only state is the parent transform passed to a
 * constructor and the event handler stored by setXMLEventHandler, which is also kept as an
 * XmlWriter when it is one. No callback in this class reads that state, and the fields are
 * protected, so subclasses can use them. Most callbacks come in pairs: an enterX(offset, element)
 * method and a handle(offset, element, X) overload. Nothing here enforces an order between the
 * two. Text events are dropped, and unknown elements are answered with true.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * The class is public and not final, and every callback has a body, so a subclass can override
 * only the callbacks it needs and keep the silent behaviour for the rest. An instance built with
 * the no-argument constructor and never given an event handler can still take every callback
 * without a NullPointerException, because no body here dereferences a field.
 */
public class DrawingMainHandler implements DrawingMainEventHandler {
    /**
     * Holds the parent transform given at construction, or null when the no-argument constructor
     * is used. No method in this class reassigns it later, so code that reads it must allow for
     * null.
     */
    protected ParentedTransform coreContext;
    /**
     * Starts null and is set by setXMLEventHandler. Until that call, any override that writes
     * through this field would dereference null.
     */
    protected XmlEventHandler eventHandler = null;
    /**
     * Holds the same object as eventHandler, typed as XmlWriter, when the handler given to
     * setXMLEventHandler is an XmlWriter, and null otherwise. While both fields are set only
     * through that method, a non-null value here always refers to the current eventHandler.
     */
    protected XmlWriter extendedEventHandler = null;

    /**
     * Stores the given transform exactly as passed, including null, with no check. Both event
     * handler fields stay null until setXMLEventHandler is called.
     */
    public DrawingMainHandler(ParentedTransform coreContext2) {
        this.coreContext = coreContext2;
    }

    /**
     * Produces the same state as passing null to the other constructor: no parent transform and no
     * event handlers.
     */
    public DrawingMainHandler() {
        this.coreContext = null;
    }

    /**
     * The handler works within the openxml_drawing_main namespace.
     * @return openxml_drawing_main
     */
    @Override
    public XmlNamespace getNamespace() {
        // The result is a static member read on each call. It does not depend on either
        // constructor or on any handler that has been set.
        return XmlNamespace.openxml_drawing_main;
    }

    /**
     * Each call replaces whatever was set before. Passing a different handler updates both fields,
     * and passing null clears both.
     */
    @Override
    public void setXMLEventHandler(XmlEventHandler eventHandler2) {
        this.eventHandler = eventHandler2;
        // A null argument fails this test and takes the else branch. Either outcome leaves the two
        // fields consistent with each other.
        if (eventHandler2 != null && (eventHandler2 instanceof XmlWriter)) {
            // The instanceof test above guarantees this cast cannot throw ClassCastException. The
            // field gets the same reference as eventHandler, so both fields name one object.
            this.extendedEventHandler = (XmlWriter) eventHandler2;
        } else {
            // This reset stops an XmlWriter from an earlier call from lingering once a plain
            // XmlEventHandler or null replaces it. Without it, the two fields could point at
            // different objects.
            this.extendedEventHandler = null;
        }
    }

    /**
     * Handles text data; ignored here.
     * @param buffer
     * text buffer
     * @param offset
     * Index of the text buffer where the characters start
     * @param len
     * length of the characters
     * @throws IOException
     */
    @Override
    public void eventText(StringBuffer buffer, int offset, int len) throws IOException {
    }

    /**
     * Handles an element that has no support here.
     * @param element
     * @param attributes
     * @return always true
     */
    @Override
    public boolean eventUnknownElement(ElementInfo element, ElementInfo attributes) throws IOException {
        // The answer does not depend on element or attributes, which are never read, so null
        // arguments are accepted. A subclass that needs a different answer for some elements must
        // override this method.
        return true;
    }

    /**
     * The body is empty. The offset, element and handler arguments are not read and nothing is
     * written to eventHandler, so the call has no effect. It never throws, despite the declared
     * IOException. That clause lets an overriding method write through eventHandler and pass on
     * write failures.
     */
    public void handle(int offset, ElementInfo element, LinkAttributesHandler handler) throws IOException {
    }

    /**
     * Takes only the offset and the element, with no LinkAttributesHandler object such as the
     * matching handle overload receives. The body is empty, so any offset, including a negative
     * one, and a null element are accepted.
     */
    public void enterLinkAttributesHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * handle is overloaded on its third parameter. Java picks the overload at compile time from
     * the argument's declared type, not its runtime type. Overriding this overload therefore
     * catches only calls whose argument is declared as ExternalLinkContent, or as a subtype of it
     * when no closer overload exists.
     */
    public void handle(int offset, ElementInfo element, ExternalLinkContent it) throws IOException {
    }

    /**
     * Receives the same kind of offset and element as a handle call, but no ExternalLinkContent.
     * Nothing links the two calls, and neither checks that the other was or will be made, so a
     * caller may invoke either one alone.
     */
    public void enterExternalLinkContent(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A bare null third argument matches every handle overload in this class. Unless one parameter
     * type is more specific than all the rest, such a call does not compile without a cast like
     * (BlipLinkHandler) null. Once cast, the call does nothing, because the body never touches the
     * argument.
     */
    public void handle(int offset, ElementInfo element, BlipLinkHandler handler) throws IOException {
    }

    /**
     * Each method of a pair is overridden on its own. Overriding this method but not handle with
     * BlipLinkHandler leaves that handle call silent.
     */
    public void enterBlipLinkHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * This parameter is named frame, while most overloads use handler, it or t. Java tells
     * overloads apart by parameter type alone, so the name has no effect on which method a caller
     * reaches.
     */
    public void handle(int offset, ElementInfo element, TrackTimeElement frame) throws IOException {
    }

    public void enterTrackTimeElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ChildSequenceHandler7 argument is not stored. A subclass that needs the object after
     * this call returns must keep its own reference.
     */
    public void handle(int offset, ElementInfo element, ChildSequenceHandler7 handler) throws IOException {
    }

    public void enterChildSequenceHandler7(int offset, ElementInfo element) throws IOException {
    }

    /**
     * This method returns void, unlike eventUnknownElement, so the caller learns nothing from it
     * about whether the ComplexElementHandler was accepted. Only an exception could signal a
     * problem, and the empty body raises none.
     */
    public void handle(int offset, ElementInfo element, ComplexElementHandler handler) throws IOException {
    }

    public void enterComplexElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No state changes, so calling this any number of times with the same NamedChoiceElement gives
     * the same result as calling it once. Duplicate events have no further effect here.
     */
    public void handle(int offset, ElementInfo element, NamedChoiceElement it) throws IOException {
    }

    public void enterNamedChoiceElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An override for ScriptTypefaceElement can write through eventHandler, or through
     * extendedEventHandler when XmlWriter methods are needed. It must handle both fields being
     * null, which is their state until setXMLEventHandler is called.
     */
    public void handle(int offset, ElementInfo element, ScriptTypefaceElement it) throws IOException {
    }

    public void enterScriptTypefaceElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No range check is made on offset, and no null check on element or the SingleElementHandler,
     * because none of them is dereferenced. A subclass that starts reading them takes on those
     * checks.
     */
    public void handle(int offset, ElementInfo element, SingleElementHandler handler) throws IOException {
    }

    public void enterSingleElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * ChildSequenceHandler6 has its own overload, separate from the ChildSequenceHandler7 and
     * ChildSequenceHandler5 ones. A call reaches only the overload whose parameter type matches
     * the argument's declared type.
     */
    public void handle(int offset, ElementInfo element, ChildSequenceHandler6 handler) throws IOException {
    }

    public void enterChildSequenceHandler6(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The call does not forward to eventUnknownElement or any other callback, so an element
     * reported here is dropped rather than treated as unknown.
     */
    public void handle(int offset, ElementInfo element, DrawingMainChildReader it) throws IOException {
    }

    public void enterDrawingMainChildReader(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Both the offset and the NameAttributeHandler are ignored. Passing the same object with
     * different offsets leads to identical, empty behaviour.
     */
    public void handle(int offset, ElementInfo element, NameAttributeHandler handler) throws IOException {
    }

    public void enterNameAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Nothing is written through eventHandler, even when one is set. Any output for an
     * ElementGroupHandler depends entirely on an override.
     */
    public void handle(int offset, ElementInfo element, ElementGroupHandler it) throws IOException {
    }

    public void enterElementGroupHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PlainElementHandler2 it) throws IOException {
    }

    public void enterPlainElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * This body never raises the IOException in its signature. The clause widens what an override
     * may throw, because an overriding method cannot declare broader checked exceptions than the
     * method it replaces.
     */
    public void handle(int offset, ElementInfo element, OptionalElementHandler handler) throws IOException {
    }

    public void enterOptionalElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * EffectListHandler calls and enterEffectListHandler calls are independent. Neither method
     * sets a flag the other could check, so a missing enter call goes unnoticed here.
     */
    public void handle(int offset, ElementInfo element, EffectListHandler it) throws IOException {
    }

    public void enterEffectListHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * coreContext is not consulted, so a handler built with the no-argument constructor behaves
     * the same here as one given a parent transform.
     */
    public void handle(int offset, ElementInfo element, NamedAttributeElement it) throws IOException {
    }

    public void enterNamedAttributeElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementsBinding handler) throws IOException {
    }

    public void enterChildElementsBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An argument whose declared type fits this overload and another one goes to the most specific
     * match. If no match is most specific, the compiler reports an ambiguity.
     */
    public void handle(int offset, ElementInfo element, UriElementHandler it) throws IOException {
    }

    public void enterUriElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValAttributeElement it) throws IOException {
    }

    public void enterValAttributeElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Java chooses the overload from the declared type of the argument. A caller holding the
     * AttributeValueHandler through a broader type, such as Object, cannot reach this overload
     * without a cast.
     */
    public void handle(int offset, ElementInfo element, AttributeValueHandler handler) throws IOException {
    }

    public void enterAttributeValueHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntAttributeBinding it) throws IOException {
    }

    public void enterIntAttributeBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ValueAttributeWriter is neither read nor changed, so its state is the same after the
     * call as before.
     */
    public void handle(int offset, ElementInfo element, ValueAttributeWriter it) throws IOException {
    }

    public void enterValueAttributeWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValueAttributeHandler handler) throws IOException {
    }

    public void enterValueAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValueAttributeBinding it) throws IOException {
    }

    /**
     * Nothing records that enterValueAttributeBinding was called. A later handle call for the same
     * element cannot tell whether entry happened.
     */
    public void enterValueAttributeBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The NumeratorDenominatorPair passes through unread, so nothing it carries is parsed, checked
     * or copied during this call.
     */
    public void handle(int offset, ElementInfo element, NumeratorDenominatorPair it) throws IOException {
    }

    public void enterNumeratorDenominatorPair(int offset, ElementInfo element) throws IOException {
    }

    /**
     * This class keeps no per-element record for PointType or any other type. The nesting depth
     * and order of calls make no difference to it.
     */
    public void handle(int offset, ElementInfo element, PointType it) throws IOException {
    }

    public void enterPointType(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ExtentHandler it) throws IOException {
    }

    public void enterExtentHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * EmptyElementHandler3 is received and discarded. No count of such calls is kept, so a
     * subclass that needs one must add its own field.
     */
    public void handle(int offset, ElementInfo element, EmptyElementHandler3 it) throws IOException {
    }

    /**
     * The offset given here is not compared with the one given to the matching handle overload.
     * The class cannot tell whether two calls refer to the same element.
     */
    public void enterEmptyElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmptyElementHandler it) throws IOException {
    }

    public void enterEmptyElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The EmptyElement argument is accepted whether or not it is null, because the body never
     * touches it.
     */
    public void handle(int offset, ElementInfo element, EmptyElement it) throws IOException {
    }

    public void enterEmptyElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PlainElementHandler3 handler) throws IOException {
    }

    public void enterPlainElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Any EmptyHandler, null or not, leaves both handler fields and coreContext exactly as they
     * were.
     */
    public void handle(int offset, ElementInfo element, EmptyHandler handler) throws IOException {
    }

    public void enterEmptyHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No output is produced for an RgbColorTransform, even when extendedEventHandler holds an
     * XmlWriter. That writer is only stored by setXMLEventHandler and is never used by another
     * method of this class.
     */
    public void handle(int offset, ElementInfo element, RgbColorTransform handler) throws IOException {
    }

    public void enterRgbColorTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValAttributeHandler2 handler) throws IOException {
    }

    public void enterValAttributeHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Changing this empty body affects only calls with an HslColorTransform argument. Every other
     * overload keeps its own empty body.
     */
    public void handle(int offset, ElementInfo element, HslColorTransform handler) throws IOException {
    }

    public void enterHslColorTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SystemColor handler) throws IOException {
    }

    public void enterSystemColor(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ValueEnumeration argument is not checked against any set of allowed values, because
     * nothing is read from it.
     */
    public void handle(int offset, ElementInfo element, ValueEnumeration it) throws IOException {
    }

    public void enterValueEnumeration(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumValueHandler2 it) throws IOException {
    }

    public void enterEnumValueHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Like its numbered neighbours, the ChildSequenceHandler5 overload has an empty body.
     * Overriding one numbered variant does not change the others.
     */
    public void handle(int offset, ElementInfo element, ChildSequenceHandler5 handler) throws IOException {
    }

    public void enterChildSequenceHandler5(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChoiceElementHandler3 handler) throws IOException {
    }

    public void enterChoiceElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The element and the Transform2D arrive and leave untouched. An override gets both in one
     * call, so it can combine them without keeping state between calls.
     */
    public void handle(int offset, ElementInfo element, Transform2D it) throws IOException {
    }

    public void enterTransform2D(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, Transform2DHandler it) throws IOException {
    }

    public void enterTransform2DHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, XyzElementHandler it) throws IOException {
    }

    public void enterXyzElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The Point3D is received but nothing is recorded. To collect values across several calls, a
     * subclass must add its own fields, because this class has none for that.
     */
    public void handle(int offset, ElementInfo element, Point3D it) throws IOException {
    }

    public void enterPoint3D(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LocationAttributesHandler handler) throws IOException {
    }

    public void enterLocationAttributesHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The element's attributes are available through element, but this body ignores them along
     * with the MarginAttributesHandler.
     */
    public void handle(int offset, ElementInfo element, MarginAttributesHandler handler) throws IOException {
    }

    public void enterMarginAttributesHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementsHandler handler) throws IOException {
    }

    public void enterChildElementsHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Calls for a DrawingMainSequenceHandler finish normally whatever arguments they get. The
     * IOException clause is never reached in this body.
     */
    public void handle(int offset, ElementInfo element, DrawingMainSequenceHandler it) throws IOException {
    }

    public void enterDrawingMainSequenceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmbedNameElement it) throws IOException {
    }

    public void enterEmbedNameElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, Hyperlink it) throws IOException {
    }

    public void enterHyperlink(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Neither the ShapeLocks nor the element is examined, so nothing carried by either argument
     * can influence output here.
     */
    public void handle(int offset, ElementInfo element, ShapeLocks it) throws IOException {
    }

    public void enterShapeLocks(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingLocks it) throws IOException {
    }

    public void enterDrawingLocks(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, GroupShapeLocks it) throws IOException {
    }

    public void enterGroupShapeLocks(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The NonVisualGroupLocks argument is matched by exact overload. A subclass that overrides
     * handle with a different third parameter type adds a new overload and leaves this one
     * untouched.
     */
    public void handle(int offset, ElementInfo element, NonVisualGroupLocks it) throws IOException {
    }

    public void enterNonVisualGroupLocks(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LockAttributesElement it) throws IOException {
    }

    public void enterLockAttributesElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, NonVisualPropsElement it) throws IOException {
    }

    public void enterNonVisualPropsElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Here the parameter is named t. As with frame, handler and it elsewhere, the name is local to
     * the method and plays no part in overload selection.
     */
    public void handle(int offset, ElementInfo element, TxBoxTransform t) throws IOException {
    }

    public void enterTxBoxTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainElementHandler it) throws IOException {
    }

    public void enterDrawingMainElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Many calls in a row for different PreferRelativeResizeHandler objects still change nothing,
     * because no collection or counter exists to grow.
     */
    public void handle(int offset, ElementInfo element, PreferRelativeResizeHandler it) throws IOException {
    }

    public void enterPreferRelativeResizeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSequenceHandler4 handler) throws IOException {
    }

    public void enterDrawingMainSequenceHandler4(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Returning without action is the whole behaviour for a ComplexElement. Any descent into child
     * elements would have to come from an override or from the caller.
     */
    public void handle(int offset, ElementInfo element, ComplexElement it) throws IOException {
    }

    public void enterComplexElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DpOperatorHandler it) throws IOException {
    }

    public void enterDpOperatorHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainOptionalHandler it) throws IOException {
    }

    public void enterDrawingMainOptionalHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A subclass can override this overload without touching enterBldStepHandler, and the reverse
     * also works. Each method of the pair is independent.
     */
    public void handle(int offset, ElementInfo element, BldStepHandler it) throws IOException {
    }

    public void enterBldStepHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The BuildChartOptions object is not passed on to eventHandler or to coreContext. Neither
     * collaborator learns of the call.
     */
    public void handle(int offset, ElementInfo element, BuildChartOptions handler) throws IOException {
    }

    public void enterBuildChartOptions(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, AdjustHandleList handler) throws IOException {
    }

    public void enterAdjustHandleList(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BuildRevisionAttributes it) throws IOException {
    }

    public void enterBuildRevisionAttributes(int offset, ElementInfo element) throws IOException {
    }

    /**
     * When extendedEventHandler is null because the handler is not an XmlWriter, the call behaves
     * exactly as when it holds a writer. This body reads neither field.
     */
    public void handle(int offset, ElementInfo element, BuildElementHandler handler) throws IOException {
    }

    public void enterBuildElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ComplexElementHandler3 handler) throws IOException {
    }

    public void enterComplexElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildSequenceHandler4 handler) throws IOException {
    }

    public void enterChildSequenceHandler4(int offset, ElementInfo element) throws IOException {
    }

    /**
     * ChildChoiceHandler2 and ChildChoiceHandler are separate overloads. A call reaches this one
     * only when the argument's declared type is ChildChoiceHandler2 or a subtype that fits it
     * best.
     */
    public void handle(int offset, ElementInfo element, ChildChoiceHandler2 handler) throws IOException {
    }

    public void enterChildChoiceHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ComplexElementHandler2 handler) throws IOException {
    }

    public void enterComplexElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementHandler4 handler) throws IOException {
    }

    public void enterChildElementHandler4(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A ChildListElement handed in here is not iterated. No cost grows with the size of whatever
     * it holds, because the body does nothing.
     */
    public void handle(int offset, ElementInfo element, ChildListElement it) throws IOException {
    }

    public void enterChildListElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainChild it) throws IOException {
    }

    public void enterDrawingMainChild(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildListHandler handler) throws IOException {
    }

    /**
     * The enter call receives no ChildListHandler. An override that needs that object must wait
     * for the handle overload or get it from elsewhere.
     */
    public void enterChildListHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A null DrawingChildSequence is accepted only when the caller's expression has that declared
     * type. A bare null literal would face the same overload ambiguity as everywhere else in this
     * class.
     */
    public void handle(int offset, ElementInfo element, DrawingChildSequence handler) throws IOException {
    }

    public void enterDrawingChildSequence(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChoiceElementHandler5 handler) throws IOException {
    }

    public void enterChoiceElementHandler5(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SequenceElementHandler2 handler) throws IOException {
    }

    public void enterSequenceElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ElementSequenceHandler3 handler) throws IOException {
    }

    public void enterElementSequenceHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * DrawingChildSequenceAlt has its own overload beside DrawingChildSequence. Each gets its own
     * empty body, and overriding one leaves the other silent.
     */
    public void handle(int offset, ElementInfo element, DrawingChildSequenceAlt handler) throws IOException {
    }

    public void enterDrawingChildSequenceAlt(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainOptionalChildHandler it) throws IOException {
    }

    public void enterDrawingMainOptionalChildHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TableCellProperties handler) throws IOException {
    }

    public void enterTableCellProperties(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The Camera argument is ignored together with offset and element. No field is set, so a later
     * call cannot depend on this one having happened.
     */
    public void handle(int offset, ElementInfo element, Camera handler) throws IOException {
    }

    public void enterCamera(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LightRig it) throws IOException {
    }

    public void enterLightRig(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainComplexElementHandler it) throws IOException {
    }

    public void enterDrawingMainComplexElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SequenceElementHandler4 it) throws IOException {
    }

    public void enterSequenceElementHandler4(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The PresetShapeHandler is not forwarded anywhere, including to eventUnknownElement, so no
     * true or false answer is produced for it.
     */
    public void handle(int offset, ElementInfo element, PresetShapeHandler handler) throws IOException {
    }

    public void enterPresetShapeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, Shape3D it) throws IOException {
    }

    public void enterShape3D(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainValueAttribute it) throws IOException {
    }

    public void enterDrawingMainValueAttribute(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ThresholdElement it) throws IOException {
    }

    public void enterThresholdElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The bodies of SimpleElementHandler, SimpleElementHandler2 and SimpleElementHandler3 are all
     * empty. Each is still a separate overload and must be overridden on its own.
     */
    public void handle(int offset, ElementInfo element, SimpleElementHandler it) throws IOException {
    }

    public void enterSimpleElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SkipElementHandler it) throws IOException {
    }

    public void enterSkipElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainChildHandler handler) throws IOException {
    }

    public void enterDrawingMainChildHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, AlphaModulation handler) throws IOException {
    }

    public void enterAlphaModulation(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No write goes to eventHandler, so an exception thrown by a writer cannot surface from this
     * RadiusWriter call. Only an override that writes could propagate one.
     */
    public void handle(int offset, ElementInfo element, RadiusWriter it) throws IOException {
    }

    public void enterRadiusWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, OptionalStringAttribute it) throws IOException {
    }

    public void enterOptionalStringAttribute(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ThreshAttributeHandler it) throws IOException {
    }

    public void enterThreshAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, RadGrowAttributeHandler it) throws IOException {
    }

    public void enterRadGrowAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * With no state to guard, this method gives the same outcome whether it is called before or
     * after setXMLEventHandler, and for any sequence of earlier callbacks.
     */
    public void handle(int offset, ElementInfo element, UseAHandler it) throws IOException {
    }

    public void enterUseAHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SequenceElementHandler it) throws IOException {
    }

    public void enterSequenceElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ElementChoiceHandler handler) throws IOException {
    }

    public void enterElementChoiceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, RadiusEffectHandler it) throws IOException {
    }

    public void enterRadiusEffectHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ElementStateHandler is neither stored nor examined. Any state it keeps is unaffected by
     * the call.
     */
    public void handle(int offset, ElementInfo element, ElementStateHandler it) throws IOException {
    }

    public void enterElementStateHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, HslColorHandler it) throws IOException {
    }

    public void enterHslColorHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ShadowEffectHandler handler) throws IOException {
    }

    public void enterShadowEffectHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BrightContrastTransform handler) throws IOException {
    }

    public void enterBrightContrastTransform(int offset, ElementInfo element) throws IOException {
    }

    /**
     * OuterShadow and OuterShadow2 are distinct parameter types with distinct overloads. A call
     * for one never runs the other's body.
     */
    public void handle(int offset, ElementInfo element, OuterShadow it) throws IOException {
    }

    public void enterOuterShadow(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PresetGeometryHandler it) throws IOException {
    }

    public void enterPresetGeometryHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, OuterShadow2 it) throws IOException {
    }

    public void enterOuterShadow2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TranslateElement it) throws IOException {
    }

    public void enterTranslateElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * This empty body is the same whether the RadiusElementHandler comes first or last in a
     * document. Nothing here depends on position.
     */
    public void handle(int offset, ElementInfo element, RadiusElementHandler it) throws IOException {
    }

    public void enterRadiusElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, HueEffect handler) throws IOException {
    }

    public void enterHueEffect(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TransformMatrixHandler handler) throws IOException {
    }

    public void enterTransformMatrixHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An override of this ElementIdWriter overload that needs the parent transform can use
     * coreContext, but must allow for null after the no-argument constructor.
     */
    public void handle(int offset, ElementInfo element, ElementIdWriter it) throws IOException {
    }

    public void enterElementIdWriter(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ChildSequence overload shares its name with the numbered ChildSequenceHandler variants,
     * but its parameter type differs. A call reaches only the overload whose type matches best.
     */
    public void handle(int offset, ElementInfo element, ChildSequence it) throws IOException {
    }

    public void enterChildSequence(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LinearGradientElement handler) throws IOException {
    }

    public void enterLinearGradientElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PathHandler it) throws IOException {
    }

    public void enterPathHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PosElementHandler it) throws IOException {
    }

    public void enterPosElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * DrawingMainChoiceHandler2 and DrawingMainChoiceHandler each have their own empty overload.
     * Overriding one does not redirect calls meant for the other.
     */
    public void handle(int offset, ElementInfo element, DrawingMainChoiceHandler2 it) throws IOException {
    }

    public void enterDrawingMainChoiceHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ShapeTransformHandler handler) throws IOException {
    }

    public void enterShapeTransformHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, XfrmAttributesTransform handler) throws IOException {
    }

    public void enterXfrmAttributesTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ComplexElementReader it) throws IOException {
    }

    public void enterComplexElementReader(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Nothing from the BlipHandler reaches eventHandler, so a writer that expects matching start
     * and end events receives neither of them from this call.
     */
    public void handle(int offset, ElementInfo element, BlipHandler handler) throws IOException {
    }

    public void enterBlipHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DpiRotWithShapeWriter it) throws IOException {
    }

    public void enterDpiRotWithShapeWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PresetGeometryHandler2 it) throws IOException {
    }

    public void enterPresetGeometryHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleElementHandler2 it) throws IOException {
    }

    public void enterSimpleElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The offset is accepted but not stored. A subclass that needs positions later must save them
     * during the call.
     */
    public void handle(int offset, ElementInfo element, ChildSequenceHandler2 handler) throws IOException {
    }

    public void enterChildSequenceHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildChoiceHandler handler) throws IOException {
    }

    public void enterChildChoiceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BlendHandler handler) throws IOException {
    }

    public void enterBlendHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, RefAttributeWriter it) throws IOException {
    }

    public void enterRefAttributeWriter(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Because DrawingMainTypeNameWriter is not read, no value carried by it, even an empty one,
     * affects the outcome.
     */
    public void handle(int offset, ElementInfo element, DrawingMainTypeNameWriter it) throws IOException {
    }

    public void enterDrawingMainTypeNameWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmptyHyperlinkHandler handler) throws IOException {
    }

    public void enterEmptyHyperlinkHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BlendHandler2 handler) throws IOException {
    }

    public void enterBlendHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSequenceHandler3 handler) throws IOException {
    }

    public void enterDrawingMainSequenceHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * ChoiceElementHandler2 is one of several numbered choice overloads. Each numbered type maps
     * only to its own overload, so changing one leaves the rest empty.
     */
    public void handle(int offset, ElementInfo element, ChoiceElementHandler2 handler) throws IOException {
    }

    public void enterChoiceElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, NameFormulaHandler it) throws IOException {
    }

    public void enterNameFormulaHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, RangeDictionaryHandler handler) throws IOException {
    }

    public void enterRangeDictionaryHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PointAttributeHandler handler) throws IOException {
    }

    public void enterPointAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The RectBinding is accepted and left unchanged. Any field it holds has the same value after
     * the call.
     */
    public void handle(int offset, ElementInfo element, RectBinding it) throws IOException {
    }

    public void enterRectBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, XyAdjustHandle it) throws IOException {
    }

    public void enterXyAdjustHandle(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PolarAdjustHandle it) throws IOException {
    }

    public void enterPolarAdjustHandle(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, AngAttribute it) throws IOException {
    }

    public void enterAngAttribute(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An element given to enterChildElementsHandler2 and then to this method is treated
     * identically both times: ignored.
     */
    public void handle(int offset, ElementInfo element, ChildElementsHandler2 handler) throws IOException {
    }

    public void enterChildElementsHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ListElementReader it) throws IOException {
    }

    public void enterListElementReader(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IdIndexAttributeHandler handler) throws IOException {
    }

    public void enterIdIndexAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleElementHandler3 it) throws IOException {
    }

    public void enterSimpleElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * DrawingMainSingleChildTransform arrives under the parameter name t. As with the other
     * overloads, only the type decides which method a call reaches.
     */
    public void handle(int offset, ElementInfo element, DrawingMainSingleChildTransform t) throws IOException {
    }

    public void enterDrawingMainSingleChildTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ArcTo handler) throws IOException {
    }

    public void enterArcTo(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementReader it) throws IOException {
    }

    public void enterChildElementReader(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, RepeatedElementHandler it) throws IOException {
    }

    public void enterRepeatedElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The DrawingElementBinder is neither bound to coreContext nor registered with eventHandler.
     * No link between them is made here.
     */
    public void handle(int offset, ElementInfo element, DrawingElementBinder it) throws IOException {
    }

    public void enterDrawingElementBinder(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ShapeStyle it) throws IOException {
    }

    public void enterShapeStyle(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SingleChildHandler handler) throws IOException {
    }

    public void enterSingleChildHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PresetGeometry handler) throws IOException {
    }

    public void enterPresetGeometry(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A missing, empty or null PresetAttributeElement leads to the same result, because the body
     * does not inspect the argument.
     */
    public void handle(int offset, ElementInfo element, PresetAttributeElement it) throws IOException {
    }

    public void enterPresetAttributeElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementSequence it) throws IOException {
    }

    public void enterChildElementSequence(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LineEnd it) throws IOException {
    }

    public void enterLineEnd(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ContainerBinding it) throws IOException {
    }

    public void enterContainerBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * PlainElementWriter gets no writer from this class. eventHandler is never passed to it, so it
     * cannot write through the handler stored here.
     */
    public void handle(int offset, ElementInfo element, PlainElementWriter it) throws IOException {
    }

    public void enterPlainElementWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LimAttributeHandler handler) throws IOException {
    }

    public void enterLimAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumAttributeHandler it) throws IOException {
    }

    public void enterEnumAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingAttributeHandler it) throws IOException {
    }

    public void enterDrawingAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementHandler it) throws IOException {
    }

    public void enterChildElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The LineProperties argument is received after any matching enterLineProperties call only if
     * the caller makes that call. This class neither requires nor checks the order.
     */
    public void handle(int offset, ElementInfo element, LineProperties it) throws IOException {
    }

    public void enterLineProperties(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BwModeAttributeHandler t) throws IOException {
    }

    public void enterBwModeAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BwModeElementHandler t) throws IOException {
    }

    public void enterBwModeElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IndexElementHandler t) throws IOException {
    }

    public void enterIndexElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IdxAttributeHandler t) throws IOException {
    }

    public void enterIdxAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * DrawingMainSequenceHandler2 is one of five numbered sequence overloads. Each has an empty
     * body, so none of the five produces output.
     */
    public void handle(int offset, ElementInfo element, DrawingMainSequenceHandler2 t) throws IOException {
    }

    public void enterDrawingMainSequenceHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ElementSequenceHandler t) throws IOException {
    }

    public void enterElementSequenceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ShapeChildSequenceHandler t) throws IOException {
    }

    public void enterShapeChildSequenceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmptyContentHandler t) throws IOException {
    }

    public void enterEmptyContentHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No lookup is done for a ColorMapElement. Nothing maps one value to another here, because the
     * argument is never read.
     */
    public void handle(int offset, ElementInfo element, ColorMapElement t) throws IOException {
    }

    public void enterColorMapElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChoiceElementHandler t) throws IOException {
    }

    public void enterChoiceElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildElementHandler2 t) throws IOException {
    }

    public void enterChildElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildSequenceHandler3 t) throws IOException {
    }

    public void enterChildSequenceHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingNameHandler t) throws IOException {
    }

    public void enterDrawingNameHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Calls for a DrawingMainChildrenTransform do not recurse into children. Any descent must be
     * driven by the caller or by an override.
     */
    public void handle(int offset, ElementInfo element, DrawingMainChildrenTransform t) throws IOException {
    }

    public void enterDrawingMainChildrenTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ListChildElementReader t) throws IOException {
    }

    public void enterListChildElementReader(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BodyPrHandler t) throws IOException {
    }

    public void enterBodyPrHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ElementSequenceHandler2 t) throws IOException {
    }

    public void enterElementSequenceHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongAttributeBinding it) throws IOException {
    }

    public void enterLongAttributeBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, FlagElementHandler t) throws IOException {
    }

    public void enterFlagElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The TableCell argument is dropped. Repeated calls for many cells leave the handler in the
     * same state as the first call.
     */
    public void handle(int offset, ElementInfo element, TableCell t) throws IOException {
    }

    public void enterTableCell(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongAttributeHandler t) throws IOException {
    }

    public void enterLongAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TableLookBinding t) throws IOException {
    }

    public void enterTableLookBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildSequenceHandler t) throws IOException {
    }

    public void enterChildSequenceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PrstMaterialHandler t) throws IOException {
    }

    public void enterPrstMaterialHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An argument declared as DrawingMainChoiceHandler reaches this overload, not the
     * DrawingMainChoiceHandler2 one, unless the compiler finds the latter a more specific match.
     */
    public void handle(int offset, ElementInfo element, DrawingMainChoiceHandler t) throws IOException {
    }

    public void enterDrawingMainChoiceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BoldItalicHandler t) throws IOException {
    }

    public void enterBoldItalicHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSequenceHandler5 t) throws IOException {
    }

    public void enterDrawingMainSequenceHandler5(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChildSequenceBinding t) throws IOException {
    }

    public void enterChildSequenceBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SequenceElementHandler3 t) throws IOException {
    }

    public void enterSequenceElementHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ExtensionChoiceHandler is neither validated nor skipped with a signal. The call simply
     * returns, and no boolean is given back to the caller.
     */
    public void handle(int offset, ElementInfo element, ExtensionChoiceHandler t) throws IOException {
    }

    public void enterExtensionChoiceHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StyleTransform t) throws IOException {
    }

    public void enterStyleTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingGroupHandler t) throws IOException {
    }

    public void enterDrawingGroupHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ComplexContentHandler t) throws IOException {
    }

    public void enterComplexContentHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Because no field changes, a NormAutofit call made from one thread does not alter what
     * another thread sees in this handler's fields.
     */
    public void handle(int offset, ElementInfo element, NormAutofit t) throws IOException {
    }

    public void enterNormAutofit(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSkipHandler3 t) throws IOException {
    }

    public void enterDrawingMainSkipHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSkipHandler t) throws IOException {
    }

    public void enterDrawingMainSkipHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextBodyProperties t) throws IOException {
    }

    public void enterTextBodyProperties(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ShapeChildList t) throws IOException {
    }

    public void enterShapeChildList(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmptyElementHandler2 t) throws IOException {
    }

    public void enterEmptyElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The body does nothing with the SkipChildrenHandler. Whether children are skipped is decided
     * outside this method, which returns before any could be reached.
     */
    public void handle(int offset, ElementInfo element, SkipChildrenHandler t) throws IOException {
    }

    public void enterSkipChildrenHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValAttributeHandler t) throws IOException {
    }

    public void enterValAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValIntAttribute t) throws IOException {
    }

    public void enterValIntAttribute(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSkipHandler2 t) throws IOException {
    }

    public void enterDrawingMainSkipHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TypeAttributeTransform t) throws IOException {
    }

    public void enterTypeAttributeTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, CharAttributeHandler t) throws IOException {
    }

    public void enterCharAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The ChildElementTransform is not applied to anything, and element comes back unchanged from
     * the call.
     */
    public void handle(int offset, ElementInfo element, ChildElementTransform t) throws IOException {
    }

    public void enterChildElementTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PlainElementHandler t) throws IOException {
    }

    public void enterPlainElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextFont t) throws IOException {
    }

    public void enterTextFont(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EmptyElementHandler4 t) throws IOException {
    }

    public void enterEmptyElementHandler4(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, GroupElement t) throws IOException {
    }

    public void enterGroupElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChoiceElement t) throws IOException {
    }

    public void enterChoiceElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Overriding this TextCharacterProperties overload in a subclass that also overrides eventText
     * gives the subclass both the text and the element. Here both are discarded.
     */
    public void handle(int offset, ElementInfo element, TextCharacterProperties t) throws IOException {
    }

    public void enterTextCharacterProperties(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BooleanValueHandler t) throws IOException {
    }

    public void enterBooleanValueHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValAttributeElement2 t) throws IOException {
    }

    public void enterValAttributeElement2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ValAttributeHandler3 t) throws IOException {
    }

    public void enterValAttributeHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, PosAlignAttributeTransform t) throws IOException {
    }

    public void enterPosAlignAttributeTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BoundedListHandler t) throws IOException {
    }

    public void enterBoundedListHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * OneChildHandler calls carry no count check. One child, several or none all lead to the same
     * empty result.
     */
    public void handle(int offset, ElementInfo element, OneChildHandler t) throws IOException {
    }

    public void enterOneChildHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ChoiceElementHandler4 t) throws IOException {
    }

    public void enterChoiceElementHandler4(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ParagraphProperties t) throws IOException {
    }

    public void enterParagraphProperties(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IdTypeElementHandler t) throws IOException {
    }

    public void enterIdTypeElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, FlagElementHandler2 t) throws IOException {
    }

    public void enterFlagElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongContentHandler t) throws IOException {
    }

    public void enterLongContentHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The SimpleContentHandler argument, like its numbered variants up to SimpleContentHandler6,
     * reaches an empty body. Only the declared type chooses among them.
     */
    public void handle(int offset, ElementInfo element, SimpleContentHandler t) throws IOException {
    }

    public void enterSimpleContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumValueHandler4 t) throws IOException {
    }

    public void enterEnumValueHandler4(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongContentHandler2 t) throws IOException {
    }

    public void enterLongContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongElement t) throws IOException {
    }

    public void enterLongElement(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringContentTransform t) throws IOException {
    }

    public void enterStringContentTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextContentHandler2 t) throws IOException {
    }

    public void enterTextContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No numeric value is read from a LongContentBinding, so parsing and overflow cannot occur
     * during this call.
     */
    public void handle(int offset, ElementInfo element, LongContentBinding t) throws IOException {
    }

    public void enterLongContentBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntegerContentBinding t) throws IOException {
    }

    public void enterIntegerContentBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentWriter t) throws IOException {
    }

    public void enterIntContentWriter(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntegerContent t) throws IOException {
    }

    public void enterIntegerContent(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntElementBinding t) throws IOException {
    }

    public void enterIntElementBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentElement2 t) throws IOException {
    }

    public void enterSimpleContentElement2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * IntContentHandler4 is matched by exact declared type. The IntContentHandler through
     * IntContentHandler3 overloads are separate methods with their own empty bodies.
     */
    public void handle(int offset, ElementInfo element, IntContentHandler4 t) throws IOException {
    }

    public void enterIntContentHandler4(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextContentHandler t) throws IOException {
    }

    public void enterTextContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentHandler3 t) throws IOException {
    }

    public void enterIntContentHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSimpleTransform t) throws IOException {
    }

    public void enterDrawingMainSimpleTransform(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringSimpleContent2 t) throws IOException {
    }

    public void enterStringSimpleContent2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentHandler2 t) throws IOException {
    }

    public void enterIntContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No enumeration value is looked up or compared for an EnumerationContentHandler, so an
     * unexpected value raises nothing here.
     */
    public void handle(int offset, ElementInfo element, EnumerationContentHandler t) throws IOException {
    }

    public void enterEnumerationContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumSimpleContent t) throws IOException {
    }

    public void enterEnumSimpleContent(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationContentHandler2 t) throws IOException {
    }

    public void enterEnumerationContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler9 t) throws IOException {
    }

    public void enterEnumContentHandler9(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumElementHandler t) throws IOException {
    }

    public void enterEnumElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, LongElementBinding t) throws IOException {
    }

    public void enterLongElementBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The DictionaryHandler is not queried, and no entries are added or removed anywhere in this
     * class.
     */
    public void handle(int offset, ElementInfo element, DictionaryHandler t) throws IOException {
    }

    public void enterDictionaryHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumSimpleContent2 t) throws IOException {
    }

    public void enterEnumSimpleContent2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentBinding t) throws IOException {
    }

    public void enterEnumContentBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler5 t) throws IOException {
    }

    public void enterEnumContentHandler5(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleText t) throws IOException {
    }

    public void enterSimpleText(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler2 t) throws IOException {
    }

    public void enterEnumContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A StringSimpleContent with empty text is handled the same as one with any other text,
     * because the content is never read.
     */
    public void handle(int offset, ElementInfo element, StringSimpleContent t) throws IOException {
    }

    public void enterStringSimpleContent(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentSecondaryHandler t) throws IOException {
    }

    public void enterEnumContentSecondaryHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentElementHandler t) throws IOException {
    }

    public void enterSimpleContentElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringEnumHandler t) throws IOException {
    }

    public void enterStringEnumHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler7 t) throws IOException {
    }

    public void enterEnumContentHandler7(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumSimpleHandler t) throws IOException {
    }

    public void enterEnumSimpleHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * DrawingEnumHandler calls change nothing in extendedEventHandler, which keeps whatever
     * setXMLEventHandler last stored.
     */
    public void handle(int offset, ElementInfo element, DrawingEnumHandler t) throws IOException {
    }

    public void enterDrawingEnumHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumTextHandler2 t) throws IOException {
    }

    public void enterEnumTextHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentBinder2 t) throws IOException {
    }

    public void enterEnumContentBinder2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentBinder t) throws IOException {
    }

    public void enterEnumContentBinder(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationContent3 t) throws IOException {
    }

    public void enterEnumerationContent3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler4 t) throws IOException {
    }

    public void enterEnumContentHandler4(int offset, ElementInfo element) throws IOException {
    }

    /**
     * EnumerationContent and its numbered variants EnumerationContent2 and EnumerationContent3
     * each reach their own empty overload.
     */
    public void handle(int offset, ElementInfo element, EnumerationContent t) throws IOException {
    }

    public void enterEnumerationContent(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler3 t) throws IOException {
    }

    public void enterEnumContentHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler t) throws IOException {
    }

    public void enterEnumContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationHandler t) throws IOException {
    }

    public void enterEnumerationHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringContentHandler2 t) throws IOException {
    }

    public void enterStringContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringContentBinding t) throws IOException {
    }

    public void enterStringContentBinding(int offset, ElementInfo element) throws IOException {
    }

    /**
     * Both SimpleContentHandler6 and SimpleContentHandler2 reach empty bodies. Giving output to
     * one does not give it to the other.
     */
    public void handle(int offset, ElementInfo element, SimpleContentHandler6 t) throws IOException {
    }

    public void enterSimpleContentHandler6(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentHandler2 t) throws IOException {
    }

    public void enterSimpleContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationElementHandler2 t) throws IOException {
    }

    public void enterEnumerationElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, BoolEnumHandler t) throws IOException {
    }

    public void enterBoolEnumHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler6 t) throws IOException {
    }

    public void enterEnumContentHandler6(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationElementHandler t) throws IOException {
    }

    public void enterEnumerationElementHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The EnumeratedContentHandler is not compared against anything, so duplicate or out-of-range
     * values go through without error.
     */
    public void handle(int offset, ElementInfo element, EnumeratedContentHandler t) throws IOException {
    }

    public void enterEnumeratedContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumSimpleContentHandler t) throws IOException {
    }

    public void enterEnumSimpleContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentHandler3 t) throws IOException {
    }

    public void enterSimpleContentHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumTextHandler t) throws IOException {
    }

    public void enterEnumTextHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumValueHandler t) throws IOException {
    }

    public void enterEnumValueHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSimpleContentHandler2 t) throws IOException {
    }

    public void enterDrawingMainSimpleContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * An EnumerationValueHandler passed here keeps its state. No value is set on it, and none is
     * read from it.
     */
    public void handle(int offset, ElementInfo element, EnumerationValueHandler t) throws IOException {
    }

    public void enterEnumerationValueHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleEnumContentHandler t) throws IOException {
    }

    public void enterSimpleEnumContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationContent2 t) throws IOException {
    }

    public void enterEnumerationContent2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DrawingMainSimpleContentHandler t) throws IOException {
    }

    public void enterDrawingMainSimpleContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumSimpleContentHandler2 t) throws IOException {
    }

    public void enterEnumSimpleContentHandler2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentBinding2 t) throws IOException {
    }

    public void enterIntContentBinding2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The SimpleTextBinding is left unbound. No text is copied from it to eventHandler or anywhere
     * else.
     */
    public void handle(int offset, ElementInfo element, SimpleTextBinding t) throws IOException {
    }

    public void enterSimpleTextBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentHandler4 t) throws IOException {
    }

    public void enterSimpleContentHandler4(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, StringContentHandler t) throws IOException {
    }

    public void enterStringContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentHandler8 t) throws IOException {
    }

    public void enterEnumContentHandler8(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentBinding t) throws IOException {
    }

    public void enterIntContentBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentElement t) throws IOException {
    }

    public void enterSimpleContentElement(int offset, ElementInfo element) throws IOException {
    }

    /**
     * No integer is read from an IntegerElement2, so neither a zero nor a very large value can
     * make this call behave differently.
     */
    public void handle(int offset, ElementInfo element, IntegerElement2 t) throws IOException {
    }

    public void enterIntegerElement2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, SimpleContentHandler5 t) throws IOException {
    }

    public void enterSimpleContentHandler5(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, ConstantContentHandler t) throws IOException {
    }

    public void enterConstantContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextElement2 t) throws IOException {
    }

    public void enterTextElement2(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TokenEnumHandler t) throws IOException {
    }

    public void enterTokenEnumHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumerationContentHandler3 t) throws IOException {
    }

    public void enterEnumerationContentHandler3(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The EnumerationContentBinding reaches an empty body like every other handle overload. Only
     * an override can give it behaviour.
     */
    public void handle(int offset, ElementInfo element, EnumerationContentBinding t) throws IOException {
    }

    public void enterEnumerationContentBinding(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntValueElementHandler t) throws IOException {
    }

    public void enterIntValueElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, TextElementHandler t) throws IOException {
    }

    public void enterTextElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntElementHandler t) throws IOException {
    }

    public void enterIntElementHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntContentHandler t) throws IOException {
    }

    public void enterIntContentHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntSimpleContentHandler t) throws IOException {
    }

    public void enterIntSimpleContentHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * A BwModeTextHandler call writes nothing, so the output stays the same whatever text the
     * element holds.
     */
    public void handle(int offset, ElementInfo element, BwModeTextHandler t) throws IOException {
    }

    public void enterBwModeTextHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumValueHandler3 t) throws IOException {
    }

    public void enterEnumValueHandler3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, EnumContentBinder3 t) throws IOException {
    }

    public void enterEnumContentBinder3(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, IntValueElementHandler2 t) throws IOException {
    }

    public void enterIntValueElementHandler2(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The CodeSpaceRangeHandler is not checked for any range limits, because its contents are
     * never read.
     */
    public void handle(int offset, ElementInfo element, CodeSpaceRangeHandler t) throws IOException {
    }

    public void enterCodeSpaceRangeHandler(int offset, ElementInfo element) throws IOException {
    }

    public void handle(int offset, ElementInfo element, DefaultAttributeHandler t) throws IOException {
    }

    public void enterDefaultAttributeHandler(int offset, ElementInfo element) throws IOException {
    }

    /**
     * The EnumerationElement overload, like every handle overload in this class, returns at once
     * whatever the offset, element or argument.
     */
    public void handle(int offset, ElementInfo element, EnumerationElement t) throws IOException {
    }

    /**
     * Like every enter method in this class, this method returns at once. Calling it has no effect
     * on later calls, so it can be called any number of times and in any order relative to handle.
     */
    public void enterEnumerationElement(int offset, ElementInfo element) throws IOException {
    }
}
