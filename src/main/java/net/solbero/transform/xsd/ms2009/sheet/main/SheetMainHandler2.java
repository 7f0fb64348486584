/*
 * Acts as an event sink for the ms_2009_sheet_main namespace: it receives parse callbacks and
 * returns from every one without writing output or changing state. The only state is a context
 * reference fixed at construction and an event handler that setXMLEventHandler stores, also kept
 * as an XmlWriter when the object is one. Text events are dropped, every unknown element gets
 * true, and each handle overload and each end method has an empty body. The compiler picks which
 * handle overload runs from the declared type of the third argument. Because nothing is ordered or
 * checked, callbacks may arrive in any sequence, and setXMLEventHandler may be called again at any
 * time to replace or clear the handler.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlWriter;

/**
 * Every method has a body that does nothing or returns a constant, and none is final. A subclass
 * can therefore override only the callbacks it needs and reach the protected fields directly,
 * while inheriting empty behaviour for all the others.
 */
public class SheetMainHandler2 implements SheetMainHandler
{
	/**
	 * Set once by a constructor and never reassigned here. It is null when the no-argument
	 * constructor was used.
	 */
	protected net.solbero.core.ParentedTransform context;

	/**
	 * Holds whatever was last passed to setXMLEventHandler, including null. It starts as null, so
	 * it stays null until that method is called.
	 */
	protected net.solbero.core.xml.XmlEventHandler xmlEventHandler = null;
	/**
	 * Holds the same reference as xmlEventHandler, typed as XmlWriter so XmlWriter methods can be
	 * called without a cast. It is null whenever the stored handler is null or is not an
	 * XmlWriter, so code reading it must test for null.
	 */
	protected net.solbero.core.xml.XmlWriter xmlEventHandlerX = null;

	/**
	 * Stores the given context as it is, without checking it; passing null gives the same state as
	 * the no-argument constructor.
	 */
	public SheetMainHandler2(net.solbero.core.ParentedTransform context)
	{
		this.context = context;
	}

	/**
	 * Leaves context null, so a subclass reading the field must allow for null.
	 */
	public SheetMainHandler2()
	{
		this.context = null;
	}

	@Override
	public net.solbero.core.xml.XmlNamespace getNamespace()
	{
		// Returns the same constant on every call, whatever context or handler is set.
		return net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main;
	}

	@Override
	public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler p_xmlEventHandler)
	{
		// The field is assigned before the test, so it always holds the new value even when the
		// cached writer is cleared below.
		this.xmlEventHandler = p_xmlEventHandler;
		// instanceof is already false for null, so a null handler and a non-writer handler both
		// take the else branch. For example, passing a plain XmlEventHandler stores it in
		// xmlEventHandler and sets xmlEventHandlerX to null.
		if ( this.xmlEventHandler != null && p_xmlEventHandler instanceof XmlWriter )
		{
			// The cast cannot fail here, because the instanceof test has just passed for this same
			// object.
			xmlEventHandlerX = (XmlWriter) this.xmlEventHandler;
		}
		else
		{
			// Resetting here keeps a writer from an earlier call from lingering after the handler
			// is replaced by a non-writer or by null.
			xmlEventHandlerX = null;
		}
	}

	/**
	 * Reads nothing from p_str and does not change it, so the buffer and its p_start and p_len
	 * range are left as the caller passed them. Character data sent to this handler is dropped.
	 */
	@Override
	public void eventText(StringBuffer p_str, int p_start, int p_len) throws IOException
	{
	}

	/**
	 * Reads neither pel nor cel, so the answer does not depend on the elements, and null arguments
	 * are handled the same way as any others.
	 */
	@Override
	public boolean eventUnknownElement( ElementInfo pel, ElementInfo cel) throws IOException
	{
		// Returns true for every call, with no case in which false is returned.
		return true;
	}

	/**
	 * The throws clause is not needed by the empty body. It lets a subclass override this method
	 * and throw IOException, since an override cannot declare broader checked exceptions than the
	 * method it overrides. The same holds for every handle and end method below.
	 */
	public void handle(int ev, ElementInfo el, ElementHandler2007 handler) throws IOException  {}
	/**
	 * Takes only ev and el. As the only two-argument handle, a call without a third argument
	 * always resolves here and never to one of the three-argument overloads.
	 */
	public void handle(int ev, ElementInfo el) throws IOException {}
	/**
	 * Each three-argument overload differs only in its third parameter type, so the declared type
	 * of the argument at the call site picks the overload at compile time, not the runtime class
	 * of the object.
	 */
	public void handle(int ev, ElementInfo el, ConditionalFormatting handler) throws IOException {}
	/**
	 * End methods take no handler parameter. A subclass overriding one gets only ev and el, so any
	 * state it needs from the matching handle call must be kept in its own fields.
	 */
	public void endConditionalFormatting(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, BookViewElement handler) throws IOException {}
	public void endBookViewElement(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, FormulaHandler handler) throws IOException {}
	public void endFormulaHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, DataValidation handler) throws IOException {}
	public void endDataValidation(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CollectionElementHandler handler) throws IOException {}
	public void endCollectionElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SparklineGroup handler) throws IOException {}
	public void endSparklineGroup(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CustomFilters handler) throws IOException {}
	public void endCustomFilters(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ConditionalFormattingHandler handler) throws IOException {}
	public void endConditionalFormattingHandler(int ev, ElementInfo el) throws IOException {}
	/**
	 * The method that follows is named endImageSettingsElement rather than after this parameter
	 * type. Search by that name when overriding the end side for this handler.
	 */
	public void handle(int ev, ElementInfo el, DefaultImageDpiState handler) throws IOException {}
	/**
	 * Takes ev and el only and returns at once, like every other end method here.
	 */
	public void endImageSettingsElement(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ChildListHandler handler) throws IOException {}
	public void endChildListHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SlicerReferenceElement handler) throws IOException {}
	public void endSlicerReferenceElement(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SheetChildList handler) throws IOException {}
	public void endSheetChildList(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, RelationshipIdHandler handler) throws IOException {}
	public void endRelationshipIdHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CacheHierarchyHandler handler) throws IOException {}
	public void endCacheHierarchyHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, DimensionBinder handler) throws IOException {}
	public void endDimensionBinder(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EmptyElementHandler handler) throws IOException {}
	public void endEmptyElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, UniqueNameHandler handler) throws IOException {}
	public void endUniqueNameHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ElementContainerHandler handler) throws IOException {}
	public void endElementContainerHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SheetChildHandler handler) throws IOException {}
	public void endSheetChildHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, FlagAttributesHandler handler) throws IOException {}
	public void endFlagAttributesHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CountBinder handler) throws IOException {}
	public void endCountBinder(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, HierarchyAttributeWriter handler) throws IOException {}
	public void endHierarchyAttributeWriter(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, OlapAttributesWriter handler) throws IOException {}
	public void endOlapAttributesWriter(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, PivotFieldExtension handler) throws IOException {}
	public void endPivotFieldExtension(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, FilterHandler handler) throws IOException {}
	public void endFilterHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ConditionalFormatRule handler) throws IOException {}
	public void endConditionalFormatRule(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IconSetHandler handler) throws IOException {}
	public void endIconSetHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ColorListHandler handler) throws IOException {}
	public void endColorListHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, DataBarParser handler) throws IOException {}
	public void endDataBarParser(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IgnoredErrorAttributes handler) throws IOException {}
	public void endIgnoredErrorAttributes(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SheetMainOptions handler) throws IOException {}
	public void endSheetMainOptions(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SlicerCacheHandler handler) throws IOException {}
	public void endSlicerCacheHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CalculatedMembersTransform handler) throws IOException {}
	public void endCalculatedMembersTransform(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, AltTextExtension handler) throws IOException {}
	public void endAltTextExtension(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IconSetRule handler) throws IOException {}
	public void endIconSetRule(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ExtensionListHandler handler) throws IOException {}
	public void endExtensionListHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, PivotAreaContainer handler) throws IOException {}
	public void endPivotAreaContainer(int ev, ElementInfo el) throws IOException {}
	/**
	 * This overload and the SheetChildHandler overload above are separate methods because their
	 * parameter types differ. Overriding one does not affect calls that resolve to the other.
	 */
	public void handle(int ev, ElementInfo el, SheetChildHandler2 handler) throws IOException {}
	public void endSheetChildHandler2(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, AllocationMethodHandler handler) throws IOException {}
	public void endAllocationMethodHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, FormulaBinder handler) throws IOException {}
	public void endFormulaBinder(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ValueTypeHandler handler) throws IOException {}
	public void endValueTypeHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, XstringElementHandler handler) throws IOException {}
	public void endXstringElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, NamedAttributeHandler handler) throws IOException {}
	public void endNamedAttributeHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SlicerStyleElementParser handler) throws IOException {}
	public void endSlicerStyleElementParser(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, DdeLink handler) throws IOException {}
	public void endDdeLink(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IgnoreAttributeBinding handler) throws IOException {}
	public void endIgnoreAttributeBinding(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IgnoredErrorHandler handler) throws IOException {}
	public void endIgnoredErrorHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CountAttributeHandler handler) throws IOException {}
	public void endCountAttributeHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ScopedRule handler) throws IOException {}
	public void endScopedRule(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, DefaultSlicerStyleBinder handler) throws IOException {}
	public void endDefaultSlicerStyleBinder(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ChildElementHandler handler) throws IOException {}
	public void endChildElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ExtLstHandler handler) throws IOException {}
	public void endExtLstHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IgnoredErrorHandler2 handler) throws IOException {}
	public void endIgnoredErrorHandler2(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IgnoredErrorsHandler handler) throws IOException {}
	public void endIgnoredErrorsHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ProtectedRange handler) throws IOException {}
	public void endProtectedRange(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IconSetBinder handler) throws IOException {}
	public void endIconSetBinder(int ev, ElementInfo el) throws IOException {}
	/**
	 * The end method next to this overload is named endValueElementHandler, and a separate
	 * endValAttributeHandler also exists further down. Check both names when overriding the end
	 * side.
	 */
	public void handle(int ev, ElementInfo el, ValAttributeState handler) throws IOException {}
	public void endValueElementHandler(int ev, ElementInfo el) throws IOException {}
	/**
	 * The end method next to this overload is endBooleanAndElement. A subclass looking for a
	 * CustomFiltersState end method by name will not find one.
	 */
	public void handle(int ev, ElementInfo el, CustomFiltersState handler) throws IOException {}
	/**
	 * Like the other end methods, it has no handler parameter and does nothing with ev or el.
	 */
	public void endBooleanAndElement(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CustomFilter handler) throws IOException {}
	public void endCustomFilter(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SortCondition handler) throws IOException {}
	public void endSortCondition(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, NamedEntry handler) throws IOException {}
	public void endNamedEntry(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ValAttributeHandler handler) throws IOException {}
	public void endValAttributeHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ExtensionListTransform handler) throws IOException {}
	public void endExtensionListTransform(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, FormControlProperties handler) throws IOException {}
	public void endFormControlProperties(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, IdAttributeHandler handler) throws IOException {}
	public void endIdAttributeHandler(int ev, ElementInfo el) throws IOException {}
	/**
	 * Overloads whose parameter types carry numbers, here and elsewhere, are still matched only by
	 * their declared type, never by any numbering in the name.
	 */
	public void handle(int ev, ElementInfo el, ElementHandler2074 handler) throws IOException {}
	public void endElementHandler2074(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SlicerElement handler) throws IOException {}
	public void endSlicerElement(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, NameSourceHandler handler) throws IOException {}
	public void endNameSourceHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ChoiceElementHandler handler) throws IOException {}
	public void endChoiceElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ChildSequenceHandler handler) throws IOException {}
	public void endChildSequenceHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SheetEntry handler) throws IOException {}
	public void endSheetEntry(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SheetNameElement2 handler) throws IOException {}
	public void endSheetNameElement2(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, NumberedAttributeWriter handler) throws IOException {}
	public void endNumberedAttributeWriter(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, StartItemHandler handler) throws IOException {}
	public void endStartItemHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, ParentElementHandler handler) throws IOException {}
	public void endParentElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, UniqueNameElementHandler handler) throws IOException {}
	public void endUniqueNameElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CountElementHandler handler) throws IOException {}
	public void endCountElementHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, PivotCache handler) throws IOException {}
	public void endPivotCache(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CountedElementTransform handler) throws IOException {}
	public void endCountedElementTransform(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, NameAttributeBinding handler) throws IOException {}
	public void endNameAttributeBinding(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, PivotFieldBinding handler) throws IOException {}
	public void endPivotFieldBinding(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, TabularSlicerCacheItemsParser handler) throws IOException {}
	public void endTabularSlicerCacheItemsParser(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, RowColumnMarker handler) throws IOException {}
	public void endRowColumnMarker(int ev, ElementInfo el) throws IOException {}
	/**
	 * The numbered and lettered SimpleContentHandler overloads that start here are separate
	 * methods chosen by parameter type. Each end method is named after its own type, so an
	 * override must match the exact variant.
	 */
	public void handle(int ev, ElementInfo el, SimpleContentHandler3 handler) throws IOException {}
	public void endSimpleContentHandler3(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EnumSimpleContentHandler handler) throws IOException {}
	public void endEnumSimpleContentHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleEnumBinder handler) throws IOException {}
	public void endSimpleEnumBinder(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandler4 handler) throws IOException {}
	public void endSimpleContentHandler4(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandler5 handler) throws IOException {}
	public void endSimpleContentHandler5(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EnumSimpleContentHandler2 handler) throws IOException {}
	public void endEnumSimpleContentHandler2(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandler handler) throws IOException {}
	public void endSimpleContentHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleEnumContentHandler handler) throws IOException {}
	public void endSimpleEnumContentHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EnumValueHandler handler) throws IOException {}
	public void endEnumValueHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, CustomFilterOperator handler) throws IOException {}
	public void endCustomFilterOperator(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleEnumBinderAlt handler) throws IOException {}
	public void endSimpleEnumBinderAlt(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandlerB handler) throws IOException {}
	public void endSimpleContentHandlerB(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleEnumAltHandler handler) throws IOException {}
	public void endSimpleEnumAltHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandler2 handler) throws IOException {}
	public void endSimpleContentHandler2(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandlerA handler) throws IOException {}
	public void endSimpleContentHandlerA(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, SimpleContentHandlerC handler) throws IOException {}
	public void endSimpleContentHandlerC(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EnumContentHandler handler) throws IOException {}
	public void endEnumContentHandler(int ev, ElementInfo el) throws IOException {}
	public void handle(int ev, ElementInfo el, EnumerationElement handler) throws IOException {}
	public void endEnumerationElement(int ev, ElementInfo el) throws IOException {}
	/**
	 * Last overload in the class. Any three-argument handle call whose third argument's declared
	 * type matches none of these parameter types fails to compile unless another overload
	 * elsewhere accepts it.
	 */
	public void handle(int ev, ElementInfo el, SimpleEnumHandler handler) throws IOException {}
	/**
	 * Returns without action, as does every end method in the class.
	 */
	public void endSimpleEnumHandler(int ev, ElementInfo el) throws IOException {}
}
