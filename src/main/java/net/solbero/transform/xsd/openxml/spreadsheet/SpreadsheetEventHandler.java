package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base listener of the SpreadsheetML main namespace whose start and end hooks do nothing;
 * subclasses override the ones they need. Each state of the package sends handle(id, element,
 * state) at the start of its element and end&lt;State&gt;(id, element) at its end.
 */
public
class  SpreadsheetEventHandler implements ElementEventListener {

    /**
     * Stays null until setXMLEventHandler is called. Subclass hooks that use it before then, or
     * after it is set to null, will see null. Only setXMLEventHandler assigns it in this class,
     * and it always updates xmlWriter in the same call.
     */
    protected XmlEventHandler      xmlHandler = null;
    /**
     * Non-null only while xmlHandler is an XmlWriter; it is then the same object seen under the
     * writer type. Subclasses that write output must allow for null: before setXMLEventHandler is
     * called, or after it is given null or a handler that is not an XmlWriter.
     */
    protected XmlWriter            xmlWriter = null;

    /**
     * Every subclass reports this same namespace unless it overrides the method, so all of them
     * answer for the SpreadsheetML main namespace only.
     */
    public XmlNamespace getNamespace() {
        // A fixed constant; the result does not depend on the handler set through
        // setXMLEventHandler or on any other field.
        return XmlNamespace.openxml_spreadsheet;
    }

    /**
     * Sets both fields on every call, so after it returns xmlWriter is either the same object as
     * xmlHandler or null, never a leftover from an earlier handler. Passing null clears both
     * fields. Call it again whenever the handler changes; the fields are not updated any other way
     * in this class.
     */
    public void setXMLEventHandler(XmlEventHandler xmlHandler) {
        // Stored before the type test, so xmlHandler always holds the argument as given, including
        // null, whatever type it has.
        this.xmlHandler = xmlHandler;
        // A null argument fails the instanceof test as well, so null always reaches the else
        // branch and leaves xmlWriter null.
        if ((xmlHandler != null) && (xmlHandler instanceof XmlWriter)) {
            // The cast refers to the same object as xmlHandler; nothing is copied. Output written
            // through xmlWriter and events sent through xmlHandler therefore reach one and the
            // same handler.
            this.xmlWriter = (XmlWriter)xmlHandler;
        } else {
            // This branch also clears any writer kept from an earlier call. Without it, a handler
            // that is not an XmlWriter could replace an XmlWriter while xmlWriter still pointed at
            // the old one. Subclasses would then write to the previous output while xmlHandler
            // reports the new handler.
            this.xmlWriter  = null;
        }
    }

    /** Text events are dropped by default. */
    public void      eventText(StringBuffer text, int  offset, int length)
        throws IOException {
    }

    /** Called for elements this handler does not recognize; accepts them by default. */
    public   boolean      eventUnknownElement(ElementInfo parentInfo, ElementInfo childInfo)
        throws IOException {
        // Accepting is the inherited answer for every subclass that does not override this. Text
        // events are dropped and every start and end hook is empty, so an accepted unknown element
        // produces no output from this base class itself. A subclass that returns false here takes
        // over the decision for unrecognized children.
        return true;
    }

    /** Begins an element handled by ActionDxfHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ActionDxfHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ActionDxfHandler; does nothing by default. */
    public void endActionDxfHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by AlignmentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, AlignmentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by AlignmentHandler; does nothing by default. */
    public void endAlignmentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by AndElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, AndElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by AndElementHandler; does nothing by default. */
    public void endAndElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by AttributeElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, AttributeElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by AttributeElementHandler; does nothing by default. */
    public void endAttributeElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by AttributeResetHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, AttributeResetHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by AttributeResetHandler; does nothing by default. */
    public void endAttributeResetHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by AutoPageHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, AutoPageHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by AutoPageHandler; does nothing by default. */
    public void endAutoPageHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by BinaryElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, BinaryElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by BinaryElementHandler; does nothing by default. */
    public void endBinaryElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by BinarySimpleContent; does nothing by default. */
    public void handle(int objectId, ElementInfo info, BinarySimpleContent state)
        throws IOException
    {
    }

    /** Ends an element handled by BinarySimpleContent; does nothing by default. */
    public void endBinarySimpleContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by BorderHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, BorderHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by BorderHandler; does nothing by default. */
    public void endBorderHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by BreakList; does nothing by default. */
    public void handle(int objectId, ElementInfo info, BreakList state)
        throws IOException
    {
    }

    /** Ends an element handled by BreakList; does nothing by default. */
    public void endBreakList(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by BuiltInGroupCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, BuiltInGroupCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by BuiltInGroupCountHandler; does nothing by default. */
    public void endBuiltInGroupCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CacheHierarchy; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CacheHierarchy state)
        throws IOException
    {
    }

    /** Ends an element handled by CacheHierarchy; does nothing by default. */
    public void endCacheHierarchy(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CalcPrHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CalcPrHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CalcPrHandler; does nothing by default. */
    public void endCalcPrHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CalendarBlankBinder; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CalendarBlankBinder state)
        throws IOException
    {
    }

    /** Ends an element handled by CalendarBlankBinder; does nothing by default. */
    public void endCalendarBlankBinder(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellAttributeHandler; does nothing by default. */
    public void endCellAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellAttributeHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellAttributeHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellAttributeHandler2; does nothing by default. */
    public void endCellAttributeHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by CellAttributes; does nothing by default. */
    public void endCellAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellAttributes2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellAttributes2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellAttributes2; does nothing by default. */
    public void endCellAttributes2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellAttributes3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellAttributes3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellAttributes3; does nothing by default. */
    public void endCellAttributes3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellElement2; does nothing by default. */
    public void endCellElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellElement3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellElement3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellElement3; does nothing by default. */
    public void endCellElement3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellFormatHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellFormatHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellFormatHandler; does nothing by default. */
    public void endCellFormatHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellFormula; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellFormula state)
        throws IOException
    {
    }

    /** Ends an element handled by CellFormula; does nothing by default. */
    public void endCellFormula(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellFormula2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellFormula2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellFormula2; does nothing by default. */
    public void endCellFormula2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellHandler; does nothing by default. */
    public void endCellHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CellHandler2; does nothing by default. */
    public void endCellHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellProtection; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellProtection state)
        throws IOException
    {
    }

    /** Ends an element handled by CellProtection; does nothing by default. */
    public void endCellProtection(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellReference; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellReference state)
        throws IOException
    {
    }

    /** Ends an element handled by CellReference; does nothing by default. */
    public void endCellReference(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellReferenceHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellReferenceHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellReferenceHandler; does nothing by default. */
    public void endCellReferenceHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellStyleHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellStyleHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellStyleHandler; does nothing by default. */
    public void endCellStyleHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellTypeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellTypeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CellTypeHandler; does nothing by default. */
    public void endCellTypeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellValue; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellValue state)
        throws IOException
    {
    }

    /** Ends an element handled by CellValue; does nothing by default. */
    public void endCellValue(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by CellWriter; does nothing by default. */
    public void endCellWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CellXf; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CellXf state)
        throws IOException
    {
    }

    /** Ends an element handled by CellXf; does nothing by default. */
    public void endCellXf(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CfRule; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CfRule state)
        throws IOException
    {
    }

    /** Ends an element handled by CfRule; does nothing by default. */
    public void endCfRule(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChartAttributesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChartAttributesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChartAttributesHandler; does nothing by default. */
    public void endChartAttributesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler; does nothing by default. */
    public void endChildElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler2; does nothing by default. */
    public void endChildElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler3; does nothing by default. */
    public void endChildElementHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler4; does nothing by default. */
    public void endChildElementHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler5; does nothing by default. */
    public void endChildElementHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler6; does nothing by default. */
    public void endChildElementHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildElementHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildElementHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildElementHandler7; does nothing by default. */
    public void endChildElementHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildHandlerElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildHandlerElement state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildHandlerElement; does nothing by default. */
    public void endChildHandlerElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildListElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildListElement state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildListElement; does nothing by default. */
    public void endChildListElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildListHandler; does nothing by default. */
    public void endChildListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildListHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildListHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildListHandler2; does nothing by default. */
    public void endChildListHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildListHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildListHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildListHandler3; does nothing by default. */
    public void endChildListHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildPairHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildPairHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildPairHandler; does nothing by default. */
    public void endChildPairHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildPairHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildPairHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildPairHandler2; does nothing by default. */
    public void endChildPairHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildSequenceHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildSequenceHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildSequenceHandler; does nothing by default. */
    public void endChildSequenceHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChildSequenceHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChildSequenceHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ChildSequenceHandler2; does nothing by default. */
    public void endChildSequenceHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ChoiceElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ChoiceElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ChoiceElementHandler; does nothing by default. */
    public void endChoiceElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ColumnDefinition; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ColumnDefinition state)
        throws IOException
    {
    }

    /** Ends an element handled by ColumnDefinition; does nothing by default. */
    public void endColumnDefinition(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ColumnFilterHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ColumnFilterHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ColumnFilterHandler; does nothing by default. */
    public void endColumnFilterHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ColumnTypeSummary; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ColumnTypeSummary state)
        throws IOException
    {
    }

    /** Ends an element handled by ColumnTypeSummary; does nothing by default. */
    public void endColumnTypeSummary(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CommentRefHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CommentRefHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CommentRefHandler; does nothing by default. */
    public void endCommentRefHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ConditionalRuleHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ConditionalRuleHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ConditionalRuleHandler; does nothing by default. */
    public void endConditionalRuleHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ConnectionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ConnectionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ConnectionHandler; does nothing by default. */
    public void endConnectionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ConnectionProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ConnectionProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by ConnectionProperties; does nothing by default. */
    public void endConnectionProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ConnectionTypeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ConnectionTypeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ConnectionTypeHandler; does nothing by default. */
    public void endConnectionTypeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ConnectionWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ConnectionWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by ConnectionWriter; does nothing by default. */
    public void endConnectionWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ContainerElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ContainerElement state)
        throws IOException
    {
    }

    /** Ends an element handled by ContainerElement; does nothing by default. */
    public void endContainerElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ContentElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ContentElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ContentElement2; does nothing by default. */
    public void endContentElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ContextEnumHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ContextEnumHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ContextEnumHandler; does nothing by default. */
    public void endContextEnumHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ControlElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ControlElement state)
        throws IOException
    {
    }

    /** Ends an element handled by ControlElement; does nothing by default. */
    public void endControlElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ControlProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ControlProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by ControlProperties; does nothing by default. */
    public void endControlProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttrHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttrHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttrHandler; does nothing by default. */
    public void endCountAttrHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttrListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttrListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttrListHandler; does nothing by default. */
    public void endCountAttrListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler; does nothing by default. */
    public void endCountAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler10; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler10 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler10; does nothing by default. */
    public void endCountAttributeHandler10(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler2; does nothing by default. */
    public void endCountAttributeHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler3; does nothing by default. */
    public void endCountAttributeHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler4; does nothing by default. */
    public void endCountAttributeHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler5; does nothing by default. */
    public void endCountAttributeHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler6; does nothing by default. */
    public void endCountAttributeHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler7; does nothing by default. */
    public void endCountAttributeHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler8; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler8 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler8; does nothing by default. */
    public void endCountAttributeHandler8(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeHandler9; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeHandler9 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeHandler9; does nothing by default. */
    public void endCountAttributeHandler9(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeWriter; does nothing by default. */
    public void endCountAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountAttributeWriter2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountAttributeWriter2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountAttributeWriter2; does nothing by default. */
    public void endCountAttributeWriter2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountBinder; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountBinder state)
        throws IOException
    {
    }

    /** Ends an element handled by CountBinder; does nothing by default. */
    public void endCountBinder(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElement; does nothing by default. */
    public void endCountElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElement2; does nothing by default. */
    public void endCountElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElement3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElement3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElement3; does nothing by default. */
    public void endCountElement3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler; does nothing by default. */
    public void endCountElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler2; does nothing by default. */
    public void endCountElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler3; does nothing by default. */
    public void endCountElementHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler4; does nothing by default. */
    public void endCountElementHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler5; does nothing by default. */
    public void endCountElementHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler6; does nothing by default. */
    public void endCountElementHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler7; does nothing by default. */
    public void endCountElementHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler8; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler8 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler8; does nothing by default. */
    public void endCountElementHandler8(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountElementHandler9; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountElementHandler9 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountElementHandler9; does nothing by default. */
    public void endCountElementHandler9(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler; does nothing by default. */
    public void endCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler10; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler10 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler10; does nothing by default. */
    public void endCountHandler10(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler2; does nothing by default. */
    public void endCountHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler3; does nothing by default. */
    public void endCountHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler4; does nothing by default. */
    public void endCountHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler5; does nothing by default. */
    public void endCountHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler7; does nothing by default. */
    public void endCountHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler8; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler8 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler8; does nothing by default. */
    public void endCountHandler8(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountHandler9; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountHandler9 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountHandler9; does nothing by default. */
    public void endCountHandler9(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountLevelHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountLevelHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountLevelHandler; does nothing by default. */
    public void endCountLevelHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by CountWriter; does nothing by default. */
    public void endCountWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountWriter2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountWriter2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountWriter2; does nothing by default. */
    public void endCountWriter2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElement; does nothing by default. */
    public void endCountedElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElement2; does nothing by default. */
    public void endCountedElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElement3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElement3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElement3; does nothing by default. */
    public void endCountedElement3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElementHandler; does nothing by default. */
    public void endCountedElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElementHandler2; does nothing by default. */
    public void endCountedElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedElementHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedElementHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedElementHandler3; does nothing by default. */
    public void endCountedElementHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedItemsElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedItemsElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedItemsElement; does nothing by default. */
    public void endCountedItemsElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedItemsHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedItemsHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedItemsHandler; does nothing by default. */
    public void endCountedItemsHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedItemsHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedItemsHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedItemsHandler2; does nothing by default. */
    public void endCountedItemsHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedList; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedList state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedList; does nothing by default. */
    public void endCountedList(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListElement; does nothing by default. */
    public void endCountedListElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler; does nothing by default. */
    public void endCountedListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler2; does nothing by default. */
    public void endCountedListHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler3; does nothing by default. */
    public void endCountedListHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler4; does nothing by default. */
    public void endCountedListHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler5; does nothing by default. */
    public void endCountedListHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedListHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedListHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedListHandler6; does nothing by default. */
    public void endCountedListHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CountedSequenceElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CountedSequenceElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CountedSequenceElement; does nothing by default. */
    public void endCountedSequenceElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CtManualBreakType; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CtManualBreakType state)
        throws IOException
    {
    }

    /** Ends an element handled by CtManualBreakType; does nothing by default. */
    public void endCtManualBreakType(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CubeField; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CubeField state)
        throws IOException
    {
    }

    /** Ends an element handled by CubeField; does nothing by default. */
    public void endCubeField(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CultureFormatHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CultureFormatHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CultureFormatHandler; does nothing by default. */
    public void endCultureFormatHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CustomSchemaRefElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CustomSchemaRefElement state)
        throws IOException
    {
    }

    /** Ends an element handled by CustomSchemaRefElement; does nothing by default. */
    public void endCustomSchemaRefElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by CustomSheetViewHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, CustomSheetViewHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by CustomSheetViewHandler; does nothing by default. */
    public void endCustomSheetViewHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DataBindingHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DataBindingHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DataBindingHandler; does nothing by default. */
    public void endDataBindingHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DataFieldBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DataFieldBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by DataFieldBinding; does nothing by default. */
    public void endDataFieldBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DataFieldHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DataFieldHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DataFieldHandler; does nothing by default. */
    public void endDataFieldHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DataValidation; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DataValidation state)
        throws IOException
    {
    }

    /** Ends an element handled by DataValidation; does nothing by default. */
    public void endDataValidation(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DateGroupItemHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DateGroupItemHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DateGroupItemHandler; does nothing by default. */
    public void endDateGroupItemHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DateTimeGroupHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DateTimeGroupHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DateTimeGroupHandler; does nothing by default. */
    public void endDateTimeGroupHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DdeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DdeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DdeHandler; does nothing by default. */
    public void endDdeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DefinedName; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DefinedName state)
        throws IOException
    {
    }

    /** Ends an element handled by DefinedName; does nothing by default. */
    public void endDefinedName(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DimensionTransform; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DimensionTransform state)
        throws IOException
    {
    }

    /** Ends an element handled by DimensionTransform; does nothing by default. */
    public void endDimensionTransform(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DpOperatorHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DpOperatorHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DpOperatorHandler; does nothing by default. */
    public void endDpOperatorHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by DxfTypeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, DxfTypeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by DxfTypeHandler; does nothing by default. */
    public void endDxfTypeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementChildHandler; does nothing by default. */
    public void endElementChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementContentHandler; does nothing by default. */
    public void endElementContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementCountAltHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementCountAltHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementCountAltHandler; does nothing by default. */
    public void endElementCountAltHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementCountHandler; does nothing by default. */
    public void endElementCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementHandler2; does nothing by default. */
    public void endElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementListHandler; does nothing by default. */
    public void endElementListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementTextHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementTextHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementTextHandler; does nothing by default. */
    public void endElementTextHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ElementValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ElementValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ElementValueHandler; does nothing by default. */
    public void endElementValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EmbedShowAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EmbedShowAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EmbedShowAttributeHandler; does nothing by default. */
    public void endEmbedShowAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumAttributeHandler; does nothing by default. */
    public void endEnumAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContent; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContent state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContent; does nothing by default. */
    public void endEnumContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentAltHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentAltHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentAltHandler; does nothing by default. */
    public void endEnumContentAltHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentAltHandlerTwo; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentAltHandlerTwo state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentAltHandlerTwo; does nothing by default. */
    public void endEnumContentAltHandlerTwo(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentBinding; does nothing by default. */
    public void endEnumContentBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentElement state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentElement; does nothing by default. */
    public void endEnumContentElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler; does nothing by default. */
    public void endEnumContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler11; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler11 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler11; does nothing by default. */
    public void endEnumContentHandler11(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler12; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler12 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler12; does nothing by default. */
    public void endEnumContentHandler12(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler13; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler13 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler13; does nothing by default. */
    public void endEnumContentHandler13(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler14; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler14 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler14; does nothing by default. */
    public void endEnumContentHandler14(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler15; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler15 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler15; does nothing by default. */
    public void endEnumContentHandler15(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler16; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler16 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler16; does nothing by default. */
    public void endEnumContentHandler16(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler2; does nothing by default. */
    public void endEnumContentHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler3; does nothing by default. */
    public void endEnumContentHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler4; does nothing by default. */
    public void endEnumContentHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler5; does nothing by default. */
    public void endEnumContentHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler6; does nothing by default. */
    public void endEnumContentHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler7; does nothing by default. */
    public void endEnumContentHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler8; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler8 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler8; does nothing by default. */
    public void endEnumContentHandler8(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumContentHandler9; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumContentHandler9 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumContentHandler9; does nothing by default. */
    public void endEnumContentHandler9(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumElementHandler; does nothing by default. */
    public void endEnumElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumElementHandler2; does nothing by default. */
    public void endEnumElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent; does nothing by default. */
    public void endEnumSimpleContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent2; does nothing by default. */
    public void endEnumSimpleContent2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent3 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent3; does nothing by default. */
    public void endEnumSimpleContent3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent4 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent4; does nothing by default. */
    public void endEnumSimpleContent4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent5 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent5; does nothing by default. */
    public void endEnumSimpleContent5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContent6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContent6 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContent6; does nothing by default. */
    public void endEnumSimpleContent6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentA; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentA state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentA; does nothing by default. */
    public void endEnumSimpleContentA(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentB; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentB state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentB; does nothing by default. */
    public void endEnumSimpleContentB(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentCopy; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentCopy state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentCopy; does nothing by default. */
    public void endEnumSimpleContentCopy(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentHandler; does nothing by default. */
    public void endEnumSimpleContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentHandler2; does nothing by default. */
    public void endEnumSimpleContentHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentHandler3; does nothing by default. */
    public void endEnumSimpleContentHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleContentVariant; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleContentVariant state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleContentVariant; does nothing by default. */
    public void endEnumSimpleContentVariant(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumSimpleHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumSimpleHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumSimpleHandler; does nothing by default. */
    public void endEnumSimpleHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextElement state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextElement; does nothing by default. */
    public void endEnumTextElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextElementHandler; does nothing by default. */
    public void endEnumTextElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextHandler; does nothing by default. */
    public void endEnumTextHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextHandler2; does nothing by default. */
    public void endEnumTextHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextHandler3; does nothing by default. */
    public void endEnumTextHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextHandler4; does nothing by default. */
    public void endEnumTextHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumTextHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumTextHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumTextHandler5; does nothing by default. */
    public void endEnumTextHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueElement state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueElement; does nothing by default. */
    public void endEnumValueElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler; does nothing by default. */
    public void endEnumValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler2; does nothing by default. */
    public void endEnumValueHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler3; does nothing by default. */
    public void endEnumValueHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler4; does nothing by default. */
    public void endEnumValueHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler5; does nothing by default. */
    public void endEnumValueHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler6; does nothing by default. */
    public void endEnumValueHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueHandler7; does nothing by default. */
    public void endEnumValueHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumValueWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumValueWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumValueWriter; does nothing by default. */
    public void endEnumValueWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumeratedContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumeratedContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumeratedContentHandler; does nothing by default. */
    public void endEnumeratedContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumeratedSimpleElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumeratedSimpleElement state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumeratedSimpleElement; does nothing by default. */
    public void endEnumeratedSimpleElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumerationContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumerationContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumerationContentHandler; does nothing by default. */
    public void endEnumerationContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by EnumerationHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, EnumerationHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by EnumerationHandler; does nothing by default. */
    public void endEnumerationHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ExtLstTransform; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ExtLstTransform state)
        throws IOException
    {
    }

    /** Ends an element handled by ExtLstTransform; does nothing by default. */
    public void endExtLstTransform(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ExtraElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ExtraElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ExtraElementHandler; does nothing by default. */
    public void endExtraElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FieldAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FieldAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by FieldAttributeWriter; does nothing by default. */
    public void endFieldAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FieldFormulaHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FieldFormulaHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by FieldFormulaHandler; does nothing by default. */
    public void endFieldFormulaHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FieldInfo; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FieldInfo state)
        throws IOException
    {
    }

    /** Ends an element handled by FieldInfo; does nothing by default. */
    public void endFieldInfo(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FileVersionAttributesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FileVersionAttributesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by FileVersionAttributesHandler; does nothing by default. */
    public void endFileVersionAttributesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FilterColumn; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FilterColumn state)
        throws IOException
    {
    }

    /** Ends an element handled by FilterColumn; does nothing by default. */
    public void endFilterColumn(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FirstAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FirstAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by FirstAttributeWriter; does nothing by default. */
    public void endFirstAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FontAlignmentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FontAlignmentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by FontAlignmentHandler; does nothing by default. */
    public void endFontAlignmentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FontAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FontAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by FontAttributes; does nothing by default. */
    public void endFontAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FormulaElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FormulaElement state)
        throws IOException
    {
    }

    /** Ends an element handled by FormulaElement; does nothing by default. */
    public void endFormulaElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FormulaHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FormulaHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by FormulaHandler; does nothing by default. */
    public void endFormulaHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by FormulaOperator; does nothing by default. */
    public void handle(int objectId, ElementInfo info, FormulaOperator state)
        throws IOException
    {
    }

    /** Ends an element handled by FormulaOperator; does nothing by default. */
    public void endFormulaOperator(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by GradientFillHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, GradientFillHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by GradientFillHandler; does nothing by default. */
    public void endGradientFillHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by GuidActionWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, GuidActionWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by GuidActionWriter; does nothing by default. */
    public void endGuidActionWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by HeaderFooterHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, HeaderFooterHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by HeaderFooterHandler; does nothing by default. */
    public void endHeaderFooterHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by HeaderFooterTransform; does nothing by default. */
    public void handle(int objectId, ElementInfo info, HeaderFooterTransform state)
        throws IOException
    {
    }

    /** Ends an element handled by HeaderFooterTransform; does nothing by default. */
    public void endHeaderFooterTransform(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by HexDataRecord; does nothing by default. */
    public void handle(int objectId, ElementInfo info, HexDataRecord state)
        throws IOException
    {
    }

    /** Ends an element handled by HexDataRecord; does nothing by default. */
    public void endHexDataRecord(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by HierarchyUsageHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, HierarchyUsageHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by HierarchyUsageHandler; does nothing by default. */
    public void endHierarchyUsageHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by HyperlinkHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, HyperlinkHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by HyperlinkHandler; does nothing by default. */
    public void endHyperlinkHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IconSetHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IconSetHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by IconSetHandler; does nothing by default. */
    public void endIconSetHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IconSetHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IconSetHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by IconSetHandler2; does nothing by default. */
    public void endIconSetHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IdAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IdAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by IdAttributeHandler; does nothing by default. */
    public void endIdAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IdAttributeHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IdAttributeHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by IdAttributeHandler2; does nothing by default. */
    public void endIdAttributeHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IdAttributeHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IdAttributeHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by IdAttributeHandler3; does nothing by default. */
    public void endIdAttributeHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IgnoredErrorsHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IgnoredErrorsHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by IgnoredErrorsHandler; does nothing by default. */
    public void endIgnoredErrorsHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by IndexAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, IndexAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by IndexAttributeHandler; does nothing by default. */
    public void endIndexAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by KeyValueAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, KeyValueAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by KeyValueAttributeHandler; does nothing by default. */
    public void endKeyValueAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by Kpi; does nothing by default. */
    public void handle(int objectId, ElementInfo info, Kpi state)
        throws IOException
    {
    }

    /** Ends an element handled by Kpi; does nothing by default. */
    public void endKpi(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LabelOptionsElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LabelOptionsElement state)
        throws IOException
    {
    }

    /** Ends an element handled by LabelOptionsElement; does nothing by default. */
    public void endLabelOptionsElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LimitedListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LimitedListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by LimitedListHandler; does nothing by default. */
    public void endLimitedListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by LongAttributeHandler; does nothing by default. */
    public void endLongAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by LongContentHandler; does nothing by default. */
    public void endLongContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongContentHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongContentHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by LongContentHandler2; does nothing by default. */
    public void endLongContentHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by LongCountHandler; does nothing by default. */
    public void endLongCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongCountHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongCountHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by LongCountHandler2; does nothing by default. */
    public void endLongCountHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by LongValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, LongValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by LongValueHandler; does nothing by default. */
    public void endLongValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by MapInfoHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, MapInfoHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by MapInfoHandler; does nothing by default. */
    public void endMapInfoHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by MdxAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, MdxAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by MdxAttributeHandler; does nothing by default. */
    public void endMdxAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by MeasureGroupHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, MeasureGroupHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by MeasureGroupHandler; does nothing by default. */
    public void endMeasureGroupHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by MetadataTransform; does nothing by default. */
    public void handle(int objectId, ElementInfo info, MetadataTransform state)
        throws IOException
    {
    }

    /** Ends an element handled by MetadataTransform; does nothing by default. */
    public void endMetadataTransform(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ModeEnumHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ModeEnumHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ModeEnumHandler; does nothing by default. */
    public void endModeEnumHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NAttributesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NAttributesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NAttributesHandler; does nothing by default. */
    public void endNAttributesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NameAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NameAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NameAttributeHandler; does nothing by default. */
    public void endNameAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NameAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NameAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by NameAttributeWriter; does nothing by default. */
    public void endNameAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NameCaptionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NameCaptionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NameCaptionHandler; does nothing by default. */
    public void endNameCaptionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NameHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NameHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NameHandler; does nothing by default. */
    public void endNameHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NameIdHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NameIdHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NameIdHandler; does nothing by default. */
    public void endNameIdHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NamedAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NamedAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NamedAttributeHandler; does nothing by default. */
    public void endNamedAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NamedAttributesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NamedAttributesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NamedAttributesHandler; does nothing by default. */
    public void endNamedAttributesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NamedCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NamedCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NamedCountHandler; does nothing by default. */
    public void endNamedCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NamedSetHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NamedSetHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NamedSetHandler; does nothing by default. */
    public void endNamedSetHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NamespaceReferenceWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NamespaceReferenceWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by NamespaceReferenceWriter; does nothing by default. */
    public void endNamespaceReferenceWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NonVisualDrawingProps; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NonVisualDrawingProps state)
        throws IOException
    {
    }

    /** Ends an element handled by NonVisualDrawingProps; does nothing by default. */
    public void endNonVisualDrawingProps(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NumberFormat; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NumberFormat state)
        throws IOException
    {
    }

    /** Ends an element handled by NumberFormat; does nothing by default. */
    public void endNumberFormat(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by NumberingAttrHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, NumberingAttrHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by NumberingAttrHandler; does nothing by default. */
    public void endNumberingAttrHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ObjectAnchor; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ObjectAnchor state)
        throws IOException
    {
    }

    /** Ends an element handled by ObjectAnchor; does nothing by default. */
    public void endObjectAnchor(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ObjectHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ObjectHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ObjectHandler; does nothing by default. */
    public void endObjectHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ObjectProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ObjectProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by ObjectProperties; does nothing by default. */
    public void endObjectProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ObjectPropertiesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ObjectPropertiesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ObjectPropertiesHandler; does nothing by default. */
    public void endObjectPropertiesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by OleObject; does nothing by default. */
    public void handle(int objectId, ElementInfo info, OleObject state)
        throws IOException
    {
    }

    /** Ends an element handled by OleObject; does nothing by default. */
    public void endOleObject(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by OleObjectElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, OleObjectElement state)
        throws IOException
    {
    }

    /** Ends an element handled by OleObjectElement; does nothing by default. */
    public void endOleObjectElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by OleObjectHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, OleObjectHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by OleObjectHandler; does nothing by default. */
    public void endOleObjectHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by OleObjectSettings; does nothing by default. */
    public void handle(int objectId, ElementInfo info, OleObjectSettings state)
        throws IOException
    {
    }

    /** Ends an element handled by OleObjectSettings; does nothing by default. */
    public void endOleObjectSettings(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by OutlinePr; does nothing by default. */
    public void handle(int objectId, ElementInfo info, OutlinePr state)
        throws IOException
    {
    }

    /** Ends an element handled by OutlinePr; does nothing by default. */
    public void endOutlinePr(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PageBreak; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PageBreak state)
        throws IOException
    {
    }

    /** Ends an element handled by PageBreak; does nothing by default. */
    public void endPageBreak(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PageMargins; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PageMargins state)
        throws IOException
    {
    }

    /** Ends an element handled by PageMargins; does nothing by default. */
    public void endPageMargins(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PageSetup; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PageSetup state)
        throws IOException
    {
    }

    /** Ends an element handled by PageSetup; does nothing by default. */
    public void endPageSetup(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PageSetup2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PageSetup2 state)
        throws IOException
    {
    }

    /** Ends an element handled by PageSetup2; does nothing by default. */
    public void endPageSetup2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PageSetupProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PageSetupProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by PageSetupProperties; does nothing by default. */
    public void endPageSetupProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ParBaseAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ParBaseAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ParBaseAttributeHandler; does nothing by default. */
    public void endParBaseAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PatternTypeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PatternTypeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by PatternTypeHandler; does nothing by default. */
    public void endPatternTypeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotCacheDefinition; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotCacheDefinition state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotCacheDefinition; does nothing by default. */
    public void endPivotCacheDefinition(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotCacheDefinition2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotCacheDefinition2 state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotCacheDefinition2; does nothing by default. */
    public void endPivotCacheDefinition2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotCacheReference; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotCacheReference state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotCacheReference; does nothing by default. */
    public void endPivotCacheReference(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotFieldElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotFieldElement state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotFieldElement; does nothing by default. */
    public void endPivotFieldElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotFieldHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotFieldHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotFieldHandler; does nothing by default. */
    public void endPivotFieldHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotFieldHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotFieldHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotFieldHandler2; does nothing by default. */
    public void endPivotFieldHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotFieldItem; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotFieldItem state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotFieldItem; does nothing by default. */
    public void endPivotFieldItem(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotFieldOptions; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotFieldOptions state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotFieldOptions; does nothing by default. */
    public void endPivotFieldOptions(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotPositionElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotPositionElement state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotPositionElement; does nothing by default. */
    public void endPivotPositionElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotRef; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotRef state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotRef; does nothing by default. */
    public void endPivotRef(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotSqrefHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotSqrefHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotSqrefHandler; does nothing by default. */
    public void endPivotSqrefHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotTableAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotTableAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotTableAttributes; does nothing by default. */
    public void endPivotTableAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PivotTableDefinition; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PivotTableDefinition state)
        throws IOException
    {
    }

    /** Ends an element handled by PivotTableDefinition; does nothing by default. */
    public void endPivotTableDefinition(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PlainElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PlainElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by PlainElementHandler; does nothing by default. */
    public void endPlainElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PlainElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PlainElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by PlainElementHandler2; does nothing by default. */
    public void endPlainElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PrintOptions; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PrintOptions state)
        throws IOException
    {
    }

    /** Ends an element handled by PrintOptions; does nothing by default. */
    public void endPrintOptions(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ProtectedRangesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ProtectedRangesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ProtectedRangesHandler; does nothing by default. */
    public void endProtectedRangesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PublishInfoWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PublishInfoWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by PublishInfoWriter; does nothing by default. */
    public void endPublishInfoWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by PublishItem; does nothing by default. */
    public void handle(int objectId, ElementInfo info, PublishItem state)
        throws IOException
    {
    }

    /** Ends an element handled by PublishItem; does nothing by default. */
    public void endPublishItem(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by QueryTableRefresh; does nothing by default. */
    public void handle(int objectId, ElementInfo info, QueryTableRefresh state)
        throws IOException
    {
    }

    /** Ends an element handled by QueryTableRefresh; does nothing by default. */
    public void endQueryTableRefresh(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RangeBounds; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RangeBounds state)
        throws IOException
    {
    }

    /** Ends an element handled by RangeBounds; does nothing by default. */
    public void endRangeBounds(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RangeDictionaryHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RangeDictionaryHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RangeDictionaryHandler; does nothing by default. */
    public void endRangeDictionaryHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RangeProtectionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RangeProtectionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RangeProtectionHandler; does nothing by default. */
    public void endRangeProtectionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RecoveryHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RecoveryHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RecoveryHandler; does nothing by default. */
    public void endRecoveryHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RefAttributeElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RefAttributeElement state)
        throws IOException
    {
    }

    /** Ends an element handled by RefAttributeElement; does nothing by default. */
    public void endRefAttributeElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RefAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RefAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by RefAttributeWriter; does nothing by default. */
    public void endRefAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RefAttributeWriter2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RefAttributeWriter2 state)
        throws IOException
    {
    }

    /** Ends an element handled by RefAttributeWriter2; does nothing by default. */
    public void endRefAttributeWriter2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RefBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RefBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by RefBinding; does nothing by default. */
    public void endRefBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RelIdAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RelIdAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RelIdAttributeHandler; does nothing by default. */
    public void endRelIdAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RelIdElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RelIdElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RelIdElementHandler; does nothing by default. */
    public void endRelIdElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RelationIdHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RelationIdHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RelationIdHandler; does nothing by default. */
    public void endRelationIdHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RelationIdHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RelationIdHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by RelationIdHandler2; does nothing by default. */
    public void endRelationIdHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RepeatedCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RepeatedCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RepeatedCountHandler; does nothing by default. */
    public void endRepeatedCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RepeatingChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RepeatingChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RepeatingChildHandler; does nothing by default. */
    public void endRepeatingChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RepeatingElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RepeatingElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RepeatingElementHandler; does nothing by default. */
    public void endRepeatingElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RepeatingElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RepeatingElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by RepeatingElementHandler2; does nothing by default. */
    public void endRepeatingElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RevisionChangeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RevisionChangeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RevisionChangeHandler; does nothing by default. */
    public void endRevisionChangeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RgbColorHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RgbColorHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RgbColorHandler; does nothing by default. */
    public void endRgbColorHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RowColAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RowColAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by RowColAttributes; does nothing by default. */
    public void endRowColAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by RowHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, RowHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by RowHandler; does nothing by default. */
    public void endRowHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by Selection; does nothing by default. */
    public void handle(int objectId, ElementInfo info, Selection state)
        throws IOException
    {
    }

    /** Ends an element handled by Selection; does nothing by default. */
    public void endSelection(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SelectionElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SelectionElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SelectionElement; does nothing by default. */
    public void endSelectionElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SelectionNamespacesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SelectionNamespacesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SelectionNamespacesHandler; does nothing by default. */
    public void endSelectionNamespacesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SequenceElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SequenceElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SequenceElementHandler; does nothing by default. */
    public void endSequenceElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SequenceElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SequenceElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SequenceElementHandler2; does nothing by default. */
    public void endSequenceElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SequenceHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SequenceHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SequenceHandler; does nothing by default. */
    public void endSequenceHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SetDefinitionWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SetDefinitionWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by SetDefinitionWriter; does nothing by default. */
    public void endSetDefinitionWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SharedStringTableWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SharedStringTableWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by SharedStringTableWriter; does nothing by default. */
    public void endSharedStringTableWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetBinding; does nothing by default. */
    public void endSheetBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetCalcProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetCalcProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetCalcProperties; does nothing by default. */
    public void endSheetCalcProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetChildHandler; does nothing by default. */
    public void endSheetChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetChildHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetChildHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetChildHandler2; does nothing by default. */
    public void endSheetChildHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetElement2; does nothing by default. */
    public void endSheetElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetElement3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetElement3 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetElement3; does nothing by default. */
    public void endSheetElement3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetElement4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetElement4 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetElement4; does nothing by default. */
    public void endSheetElement4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetElementBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetElementBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetElementBinding; does nothing by default. */
    public void endSheetElementBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetElementHandler; does nothing by default. */
    public void endSheetElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetFormatPr; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetFormatPr state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetFormatPr; does nothing by default. */
    public void endSheetFormatPr(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetHandler; does nothing by default. */
    public void endSheetHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetHandler2; does nothing by default. */
    public void endSheetHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetInfoContent; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetInfoContent state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetInfoContent; does nothing by default. */
    public void endSheetInfoContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetNameAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetNameAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetNameAttributeHandler; does nothing by default. */
    public void endSheetNameAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetOperationAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetOperationAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetOperationAttributes; does nothing by default. */
    public void endSheetOperationAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetProperties; does nothing by default. */
    public void endSheetProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetPropertiesHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetPropertiesHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetPropertiesHandler; does nothing by default. */
    public void endSheetPropertiesHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetProtection; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetProtection state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetProtection; does nothing by default. */
    public void endSheetProtection(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetRangeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetRangeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetRangeWriter; does nothing by default. */
    public void endSheetRangeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetRefAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetRefAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetRefAttributes; does nothing by default. */
    public void endSheetRefAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetRefElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetRefElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetRefElementHandler; does nothing by default. */
    public void endSheetRefElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetReference; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetReference state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetReference; does nothing by default. */
    public void endSheetReference(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetReference2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetReference2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetReference2; does nothing by default. */
    public void endSheetReference2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetReference3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetReference3 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetReference3; does nothing by default. */
    public void endSheetReference3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetReference4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetReference4 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetReference4; does nothing by default. */
    public void endSheetReference4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetReferenceHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetReferenceHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetReferenceHandler; does nothing by default. */
    public void endSheetReferenceHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetRelationHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetRelationHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetRelationHandler; does nothing by default. */
    public void endSheetRelationHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetTypeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetTypeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetTypeHandler; does nothing by default. */
    public void endSheetTypeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetView; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetView state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetView; does nothing by default. */
    public void endSheetView(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetView2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetView2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetView2; does nothing by default. */
    public void endSheetView2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetViewElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetViewElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetViewElement; does nothing by default. */
    public void endSheetViewElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetViewHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetViewHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetViewHandler; does nothing by default. */
    public void endSheetViewHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetViewHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetViewHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetViewHandler2; does nothing by default. */
    public void endSheetViewHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetViewOptions; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetViewOptions state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetViewOptions; does nothing by default. */
    public void endSheetViewOptions(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by Sheets; does nothing by default. */
    public void handle(int objectId, ElementInfo info, Sheets state)
        throws IOException
    {
    }

    /** Ends an element handled by Sheets; does nothing by default. */
    public void endSheets(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SheetsElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SheetsElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SheetsElementHandler; does nothing by default. */
    public void endSheetsElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ShowOptions; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ShowOptions state)
        throws IOException
    {
    }

    /** Ends an element handled by ShowOptions; does nothing by default. */
    public void endShowOptions(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentElement; does nothing by default. */
    public void endSimpleContentElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler; does nothing by default. */
    public void endSimpleContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler2; does nothing by default. */
    public void endSimpleContentHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler3; does nothing by default. */
    public void endSimpleContentHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler4; does nothing by default. */
    public void endSimpleContentHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler5; does nothing by default. */
    public void endSimpleContentHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler6; does nothing by default. */
    public void endSimpleContentHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler7; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler7 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler7; does nothing by default. */
    public void endSimpleContentHandler7(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler8; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler8 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler8; does nothing by default. */
    public void endSimpleContentHandler8(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleContentHandler9; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleContentHandler9 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleContentHandler9; does nothing by default. */
    public void endSimpleContentHandler9(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleElementTransform; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleElementTransform state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleElementTransform; does nothing by default. */
    public void endSimpleElementTransform(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleEnumElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleEnumElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleEnumElement; does nothing by default. */
    public void endSimpleEnumElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleEnumHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleEnumHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleEnumHandler; does nothing by default. */
    public void endSimpleEnumHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleEnumHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleEnumHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleEnumHandler2; does nothing by default. */
    public void endSimpleEnumHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleEnumerationHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleEnumerationHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleEnumerationHandler; does nothing by default. */
    public void endSimpleEnumerationHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleValueElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleValueElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleValueElement; does nothing by default. */
    public void endSimpleValueElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleValueHandler; does nothing by default. */
    public void endSimpleValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SimpleValueHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SimpleValueHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SimpleValueHandler2; does nothing by default. */
    public void endSimpleValueHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SingleChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SingleChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SingleChildHandler; does nothing by default. */
    public void endSingleChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SingleChildHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SingleChildHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SingleChildHandler2; does nothing by default. */
    public void endSingleChildHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SortConditionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SortConditionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SortConditionHandler; does nothing by default. */
    public void endSortConditionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SortStateHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SortStateHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SortStateHandler; does nothing by default. */
    public void endSortStateHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetAttributes; does nothing by default. */
    public void endSpreadsheetAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetBinding; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetBinding state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetBinding; does nothing by default. */
    public void endSpreadsheetBinding(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetChildHandler; does nothing by default. */
    public void endSpreadsheetChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetChildHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetChildHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetChildHandler2; does nothing by default. */
    public void endSpreadsheetChildHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetColor; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetColor state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetColor; does nothing by default. */
    public void endSpreadsheetColor(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetContainerHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetContainerHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetContainerHandler; does nothing by default. */
    public void endSpreadsheetContainerHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetContentState; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetContentState state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetContentState; does nothing by default. */
    public void endSpreadsheetContentState(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetCountElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetCountElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetCountElement; does nothing by default. */
    public void endSpreadsheetCountElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetCountHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetCountHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetCountHandler; does nothing by default. */
    public void endSpreadsheetCountHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler; does nothing by default. */
    public void endSpreadsheetElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler2; does nothing by default. */
    public void endSpreadsheetElementHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler3; does nothing by default. */
    public void endSpreadsheetElementHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler4; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler4 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler4; does nothing by default. */
    public void endSpreadsheetElementHandler4(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler5; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler5 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler5; does nothing by default. */
    public void endSpreadsheetElementHandler5(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetElementHandler6; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetElementHandler6 state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetElementHandler6; does nothing by default. */
    public void endSpreadsheetElementHandler6(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetEndHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetEndHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetEndHandler; does nothing by default. */
    public void endSpreadsheetEndHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetHandler; does nothing by default. */
    public void endSpreadsheetHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetItemCountElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetItemCountElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetItemCountElement; does nothing by default. */
    public void endSpreadsheetItemCountElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetParameter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetParameter state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetParameter; does nothing by default. */
    public void endSpreadsheetParameter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetSimpleHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetSimpleHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetSimpleHandler; does nothing by default. */
    public void endSpreadsheetSimpleHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetValueElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetValueElement state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetValueElement; does nothing by default. */
    public void endSpreadsheetValueElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by SpreadsheetValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, SpreadsheetValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by SpreadsheetValueHandler; does nothing by default. */
    public void endSpreadsheetValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by StringContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, StringContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by StringContentHandler; does nothing by default. */
    public void endStringContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by StringElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, StringElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by StringElementHandler; does nothing by default. */
    public void endStringElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by StringValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, StringValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by StringValueHandler; does nothing by default. */
    public void endStringValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by StringValueHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, StringValueHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by StringValueHandler2; does nothing by default. */
    public void endStringValueHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by StyleAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, StyleAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by StyleAttributeHandler; does nothing by default. */
    public void endStyleAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TableColumnAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TableColumnAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by TableColumnAttributes; does nothing by default. */
    public void endTableColumnAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TableElement2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TableElement2 state)
        throws IOException
    {
    }

    /** Ends an element handled by TableElement2; does nothing by default. */
    public void endTableElement2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TableRangeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TableRangeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TableRangeHandler; does nothing by default. */
    public void endTableRangeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TableStyleInfo; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TableStyleInfo state)
        throws IOException
    {
    }

    /** Ends an element handled by TableStyleInfo; does nothing by default. */
    public void endTableStyleInfo(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TableStyles; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TableStyles state)
        throws IOException
    {
    }

    /** Ends an element handled by TableStyles; does nothing by default. */
    public void endTableStyles(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TextContent; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TextContent state)
        throws IOException
    {
    }

    /** Ends an element handled by TextContent; does nothing by default. */
    public void endTextContent(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TextContentHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TextContentHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TextContentHandler; does nothing by default. */
    public void endTextContentHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TextImportProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TextImportProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by TextImportProperties; does nothing by default. */
    public void endTextImportProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TextListHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TextListHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TextListHandler; does nothing by default. */
    public void endTextListHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TextValueElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TextValueElement state)
        throws IOException
    {
    }

    /** Ends an element handled by TextValueElement; does nothing by default. */
    public void endTextValueElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TypeAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TypeAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TypeAttributeHandler; does nothing by default. */
    public void endTypeAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TypeEnumHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TypeEnumHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TypeEnumHandler; does nothing by default. */
    public void endTypeEnumHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TypePositionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TypePositionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by TypePositionHandler; does nothing by default. */
    public void endTypePositionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by TypedRefWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, TypedRefWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by TypedRefWriter; does nothing by default. */
    public void endTypedRefWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by UniqueIdElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, UniqueIdElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by UniqueIdElementHandler; does nothing by default. */
    public void endUniqueIdElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by UniqueNameAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, UniqueNameAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by UniqueNameAttributeHandler; does nothing by default. */
    public void endUniqueNameAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by UriAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, UriAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by UriAttributeHandler; does nothing by default. */
    public void endUriAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValAttributeWriter; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValAttributeWriter state)
        throws IOException
    {
    }

    /** Ends an element handled by ValAttributeWriter; does nothing by default. */
    public void endValAttributeWriter(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValAttributeWriter2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValAttributeWriter2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ValAttributeWriter2; does nothing by default. */
    public void endValAttributeWriter2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValidationFacets; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValidationFacets state)
        throws IOException
    {
    }

    /** Ends an element handled by ValidationFacets; does nothing by default. */
    public void endValidationFacets(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueAttributeHandler; does nothing by default. */
    public void endValueAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueAttributesElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueAttributesElement state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueAttributesElement; does nothing by default. */
    public void endValueAttributesElement(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueChildHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueChildHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueChildHandler; does nothing by default. */
    public void endValueChildHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueEnumHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueEnumHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueEnumHandler; does nothing by default. */
    public void endValueEnumHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueHandler; does nothing by default. */
    public void endValueHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueHandler2; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueHandler2 state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueHandler2; does nothing by default. */
    public void endValueHandler2(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueHandler3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueHandler3 state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueHandler3; does nothing by default. */
    public void endValueHandler3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ValueTypeAttributes; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ValueTypeAttributes state)
        throws IOException
    {
    }

    /** Ends an element handled by ValueTypeAttributes; does nothing by default. */
    public void endValueTypeAttributes(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by VersionElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, VersionElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by VersionElementHandler; does nothing by default. */
    public void endVersionElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by VerticalAlignHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, VerticalAlignHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by VerticalAlignHandler; does nothing by default. */
    public void endVerticalAlignHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by ViewFlagsHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, ViewFlagsHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by ViewFlagsHandler; does nothing by default. */
    public void endViewFlagsHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WebPublishing; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WebPublishing state)
        throws IOException
    {
    }

    /** Ends an element handled by WebPublishing; does nothing by default. */
    public void endWebPublishing(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookElementHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookElementHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookElementHandler; does nothing by default. */
    public void endWorkbookElementHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookProperties; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookProperties state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookProperties; does nothing by default. */
    public void endWorkbookProperties(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookProtection; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookProtection state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookProtection; does nothing by default. */
    public void endWorkbookProtection(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookProtectionHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookProtectionHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookProtectionHandler; does nothing by default. */
    public void endWorkbookProtectionHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookRevision; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookRevision state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookRevision; does nothing by default. */
    public void endWorkbookRevision(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookRevisions; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookRevisions state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookRevisions; does nothing by default. */
    public void endWorkbookRevisions(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookView; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookView state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookView; does nothing by default. */
    public void endWorkbookView(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorkbookView3; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorkbookView3 state)
        throws IOException
    {
    }

    /** Ends an element handled by WorkbookView3; does nothing by default. */
    public void endWorkbookView3(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by WorksheetChildrenHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, WorksheetChildrenHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by WorksheetChildrenHandler; does nothing by default. */
    public void endWorksheetChildrenHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by XAttributeHandler; does nothing by default. */
    public void handle(int objectId, ElementInfo info, XAttributeHandler state)
        throws IOException
    {
    }

    /** Ends an element handled by XAttributeHandler; does nothing by default. */
    public void endXAttributeHandler(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by XmlMap; does nothing by default. */
    public void handle(int objectId, ElementInfo info, XmlMap state)
        throws IOException
    {
    }

    /** Ends an element handled by XmlMap; does nothing by default. */
    public void endXmlMap(int objectId, ElementInfo info)
        throws IOException
    {
    }

    /** Begins an element handled by XmlMapElement; does nothing by default. */
    public void handle(int objectId, ElementInfo info, XmlMapElement state)
        throws IOException
    {
    }

    /** Ends an element handled by XmlMapElement; does nothing by default. */
    public void endXmlMapElement(int objectId, ElementInfo info)
        throws IOException
    {
    }
}
