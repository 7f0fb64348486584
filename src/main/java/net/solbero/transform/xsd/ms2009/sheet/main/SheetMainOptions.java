/*
 * Holds the attribute values of one options element in a spreadsheet XML namespace and moves them
 * between a parsing cursor and an output element description. Each attribute value is a public
 * field paired with a has-flag, and writeAttributes turns only the flagged ones into attribute
 * records inside an ElementInfo text buffer. sendEvent stores the cursor and passes the element to
 * the handler registered for the ms_2009_sheet_main namespace, or to the cursor's generic handler
 * if none is registered; resolveRef and unbind later rely on that stored cursor. moveNextChild
 * walks the children with a small state machine that accepts kinds 2159, 2160 and 2161 in that
 * order, each optional.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

/**
 * Per-element state object; clone gives a shallow copy with the cursor cleared, so copies share
 * the transform and the immutable strings.
 */
public final class SheetMainOptions  implements Cloneable, CursorState
{
 //=============================================================
 // member variables

    final MS2009SheetMainTransform transform;

    /**
     * Cleared by readData and by unbind itself; unbind does nothing unless something has set it to
     * true.
     */
    public boolean unbindPending;
    /**
     * Returned as-is by isModified; nothing in this class sets it.
     */
    public boolean modified;
    private boolean defaultFlag = false;
    /**
     * Each value field below is paired with a has-flag, and writeAttributes emits the attribute
     * only when the flag is true, whatever the value holds.
     */
    public boolean fillDownLabelsDefault;
    public boolean hasFillDownLabelsDefault;
    public boolean visualTotalsForSets;
    public boolean hasVisualTotalsForSets;
    public boolean calculatedMembersInFilters;
    public boolean hasCalculatedMembersInFilters;
    public java.lang.String altText;
    public boolean hasAltText;
    public java.lang.String altTextSummary;
    public boolean hasAltTextSummary;
    public boolean enableEdit;
    public boolean hasEnableEdit;
    public boolean autoApply;
    public boolean hasAutoApply;
    /**
     * Stored as a number and written out as text through the transform's allocationMethodType
     * enumeration, so writing it needs a non-null transform.
     */
    public int allocationMethod;
    public boolean hasAllocationMethod;
    public java.lang.String weightExpression;
    public boolean hasWeightExpression;
    public boolean hideValuesRow;
    public boolean hasHideValuesRow;

    /**
     * Set by sendEvent and read later by unbind and resolveRef, so those calls need sendEvent to
     * have run first.
     */
    public net.solbero.core.xml.XmlCursor reader;

 //==============================================================
 // class and instance initializers


    public SheetMainOptions( MS2009SheetMainTransform transform )
    {
        this.transform = transform;
    }


   //===========================================================

   public SheetMainOptions()
   {
        transform = null;
   }

   //==============================================================
   // CursorState implementation

    @Override
    public final void readData( XmlCursor reader ) throws IOException
    {
        // Only the pending flag is reset; no attribute values are read from the cursor here.
        unbindPending = false;
    }


    @Override
    public boolean isModified()
    {
        return modified;
    }


    /**
     * Writes the attributes back into the current element of the stored cursor, at most once per
     * pending request.
     */
    @Override
    public final void unbind() throws IOException
    {
    if (!unbindPending)
        return;

    // Cleared before any writing, so a repeated call returns at once.
    unbindPending = false;

    XmlCursor reader = this.reader;
    ElementInfo info = reader.levels[reader.elementLevel].element;
    ElementInfo child = reader.levels[reader.elementLevel].element;


    reader.protectBuffer( info.buf );
    writeAttributes( reader, child, info );
    }


    /**
     * Rebuilds descr from scratch: the element name goes at offset 0, then a namespace prefix if
     * needed, then all flagged attributes.
     */
    @Override
    public final void write( TransformLookup transform, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo descr ) throws IOException
    {
    descr.reset();
    descr.elementOffset = 0;
    descr.buf.append( name );
    // Example: name "options" gives elementOffset 0 and elementLength 7, so a prefix, if any,
    // starts at offset 7.
    descr.elementLength = descr.buf.length();

    // store element's Namespace
    descr.elementNamespace = namespace;

    // Elements in the description's default namespace get no prefix, and prefixLength 0 records
    // that.
    if (descr.elementNamespace == descr.defaultNamespace)
        descr.prefixLength = 0;
    else
        {
        String prefix = descr.mapNamespace( descr.elementNamespace, resolver );
        descr.prefixOffset = descr.buf.length();
        descr.buf.append( prefix );
        descr.prefixLength = descr.buf.length() - descr.prefixOffset;
        }

    writeAttributes( transform, resolver, descr );
    }



    /**
     * Appends the flagged attributes to descr's shared buffer in a fixed order, recording each one
     * as offsets and lengths into that buffer rather than as separate strings.
     */
    public final void writeAttributes( TransformLookup transform, NamespaceResolver resolver, ElementInfo descr ) throws IOException
    {
    descr.modified = true;
    ElementInfo child = null;

    ElementInfo.AttributeInfo info;
    // Resetting the count means a second call overwrites the earlier attribute records instead of
    // adding to them.
    descr.attributeCount = 0;
    if (this.hasFillDownLabelsDefault)
        {
        // Attribute slots are reused across calls, and a new record is allocated only when the
        // slot is still empty.
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        // The value is appended before the name. Example: with buf length 10 and the value true,
        // valueOffset is 10 and valueLength 4; then nameOffset is 14 and nameLength 21.
        info.valueOffset = buf.length();
        buf.append(  this.fillDownLabelsDefault );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "fillDownLabelsDefault" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        // All these attributes are unprefixed, so they carry no namespace of their own.
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasVisualTotalsForSets)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        buf.append(  this.visualTotalsForSets );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "visualTotalsForSets" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasCalculatedMembersInFilters)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        buf.append(  this.calculatedMembersInFilters );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "calculatedMembersInFilters" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasAltText)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        // A null string still produces the attribute, with a zero-length value, as long as
        // hasAltText is set.
        if (this.altText != null) buf.append( this.altText ); // Value
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "altText" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasAltTextSummary)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        if (this.altTextSummary != null) buf.append( this.altTextSummary ); // Value
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "altTextSummary" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasEnableEdit)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        buf.append(  this.enableEdit );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "enableEdit" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasAutoApply)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        buf.append(  this.autoApply );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "autoApply" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasAllocationMethod)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        // The int is turned into its text form by the transform's enumeration type, which appends
        // straight into buf, so the length is measured the same way as for the other values.
        info.valueOffset = buf.length();this.transform.allocationMethodType.unmapEnumeration( buf, this.allocationMethod ); // Value
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "allocationMethod" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasWeightExpression)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        // As with altText, a null expression yields an empty value rather than skipping the
        // attribute.
        if (this.weightExpression != null) buf.append( this.weightExpression ); // Value
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "weightExpression" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }

    if (this.hasHideValuesRow)
        {
        if (descr.attributes[descr.attributeCount] == null)
            descr.attributes[descr.attributeCount] = descr.newAttribute();
        info = descr.attributes[descr.attributeCount++];
        info.kind = 0;
        StringBuffer buf = descr.buf;

        info.valueOffset = buf.length();
        buf.append(  this.hideValuesRow );
        info.valueLength = buf.length() - info.valueOffset;

        info.nameOffset = buf.length();
        buf.append( "hideValuesRow" );  // Name
        info.nameLength = buf.length() - info.nameOffset;
        info.prefixLength = 0;
        info.namespace = XmlNamespace.unknownNamespace;
        }
    }



    /**
     * The cursor reference is dropped from the copy, so a clone has to receive its own cursor
     * through sendEvent before unbind or resolveRef can use it.
     */
    @Override
    public final Object clone()
    {
    try {
        SheetMainOptions clone = (SheetMainOptions)super.clone();
        clone.reader = null;
        return clone;
        }
    catch (CloneNotSupportedException ex)
        {
        // super.clone cannot fail here because the class implements Cloneable.
        throw new Error( "Can't happen???" );
        }
    }


    @Override
    public void setVariables( XmlCursor reader ) throws IOException
    {
    }


    @Override
    public final void sendEvent( XmlCursor reader ) throws IOException
    {
        // Remembered here so resolveRef and unbind can use the same cursor later.
        this.reader = reader;

        ParseState level = reader.levels[reader.elementLevel];
        // A handler registered for this namespace must be a SheetMainHandler2, or the cast below
        // throws ClassCastException.
        ElementEventListener listener = reader.getEventHandler( XmlNamespace.ms_2009_sheet_main );
        if (listener != null)

            {
            SheetMainHandler2 handler = (SheetMainHandler2) listener;
            handler.handle( level.elementId, level.element, this );
            // Recorded on the level after handling, so this element's level knows which namespace
            // handler took its start event.
            level.namespaceHandler = listener;

            }
        else
            reader.eventHandler.startElement( level.element );
    }


    @Override
    public final void sendEndEvent( XmlCursor reader ) throws IOException
    {
        ParseState level = reader.levels[reader.elementLevel];

        // Uses the same lookup as sendEvent, so start and end events go to the same kind of
        // handler as long as the registration has not changed in between.
        ElementEventListener listener = reader.getEventHandler( XmlNamespace.ms_2009_sheet_main );
        if (listener != null)

            {
            SheetMainHandler2 handler = (SheetMainHandler2) listener;
            handler.endSheetMainOptions( level.elementId, level.element );

            }
        else
            reader.eventHandler.endElement( level.element );

    }


    /**
     * Both arguments and the passed cursor are ignored: the method only activates the cursor
     * stored by sendEvent and always returns false.
     */
    @Override
    public boolean resolveRef( XmlCursor reader, int ignore1, StreamState ignore2 ) throws IOException
    {
        boolean unresolved = false;
        XmlCursor oldReader = this.reader;
        this.reader = oldReader;

        this.reader.makeActive();

        return unresolved;
    }


    /**
     * Returns 0 when there are no more children. Otherwise it returns the result of setupElement
     * for the next accepted child; the level's elementState records which child kind is expected
     * next.
     */
    @Override
    public final int moveNextChild( XmlCursor reader ) throws IOException
    {
    int result = -1;
    ParseState level = reader.levels[reader.elementLevel];

    // return 0 if the parent element is empty
	    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;

    ElementInfo child;
    child = reader.readElementWithMC( this.transform, false, 12363, 12364, 12365 );
    if (child == null)
        return 0;

    // Cleared once a real child has been read, before the state machine runs.
    level.inPreorder = false;



    // result stays -1 while a state is skipped or a child is rejected, so the same child is tested
    // again against the next state.
    while (result < 0)
        {
        switch (level.elementState)
            {
            // State 0 accepts only the end of the children; any other element is passed to
            // invalidElement, and the loop ends once the child is NOELEMENT.
            case 0:
                // NONE (NO element)
                if (child != ElementInfo.NOELEMENT)
                    child = reader.invalidElement( child, 12363, 12364, 12365);
                else
                    result = 0;
                break;
            case 1:
                // Entering from state 1 first sets the recovery position, then handles the child
                // exactly as state 2 does.
                level.recoveryState = 2;
                level.recoveryIndex = 0;
                // fallthrough
            case 2:
            case 3:

                // Handle the element of kind 2159
                if (child.elementKind == 2159)
                    {
                    if (child != ElementInfo.NOELEMENT)
                        {
                        if (child.elementKind == 2159)
                            {
                            if (child.qualified == false)
                                child = reader.invalidElement( child, 12363, 12364, 12365);
                            else
                                {
                                // The next expected kind is 2160, so a second 2159 child later
                                // falls through to state 0 and is rejected there.
                                level.elementState = 4;
                                result = reader.setupElement( 2159, this.transform.pivotEditsType );
                                }
                            }
                        else
                            child = reader.invalidElement( child, 12363, 12364, 12365);
                        }
                    else
                        {
                        // If the matched child is the NOELEMENT marker, a warning is logged, the
                        // scrub context is flagged as invalid XML, and the state returns to 0.
                        if (reader.hasLogger())
                            reader.getLogger().logWarning( "The element '"+reader.getFullPath()+"' ended invalidly" );
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        level.elementState = 0;
                        }
                    }
                else
                    {
                    // Skipping the slot still records saveCount2 as the element index.
                    level.elementIndex = level.saveCount2;
                    level.elementState = 4;
                    }
                break;
            // Trace for a lone 2161 child from state 2: state 2 skips to 4, state 4 skips to 5,
            // state 5 accepts it, sets state 0 and returns setupElement's result.
            case 4:
                // Handle the element of kind 2160
                if (child.elementKind == 2160)
                    {
                    if (child != ElementInfo.NOELEMENT)
                        {
                        if (child.elementKind == 2160)
                            {
                            if (child.qualified == false)
                                child = reader.invalidElement( child, 12363, 12364, 12365);
                            else
                                {
                                level.elementState = 5;
                                result = reader.setupElement( 2160, this.transform.pivotChangesType );
                                }
                            }
                        else
                            child = reader.invalidElement( child, 12363, 12364, 12365);
                        }
                    else
                        {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning( "The element '"+reader.getFullPath()+"' ended invalidly" );
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        level.elementState = 0;
                        }
                    }
                else
                    {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 5;
                    }
                break;
            case 5:
                // Handle the element of kind 2161
                if (child.elementKind == 2161)
                    {
                    if (child != ElementInfo.NOELEMENT)
                        {
                        if (child.elementKind == 2161)
                            {
                            if (child.qualified == false)
                                child = reader.invalidElement( child, 12363, 12364, 12365);
                            else
                                {
                                // This is the last slot, so after it only the end of the children
                                // is valid.
                                level.elementState = 0;
                                result = reader.setupElement( 2161, this.transform.conditionalFormatsType );
                                }
                            }
                        else
                            child = reader.invalidElement( child, 12363, 12364, 12365);
                        }
                    else
                        {
                        if (reader.hasLogger())
                            reader.getLogger().logWarning( "The element '"+reader.getFullPath()+"' ended invalidly" );
                        if (reader.hasScrubContext())
                            reader.getScrubContext().hasInvalidXML = true;

                        level.elementState = 0;
                        }
                    }
                else
                    {
                    level.elementIndex = level.saveCount2;
                    level.elementState = 0;
                    }
                break;
            default:
                // Any unexpected state value is forced back to 0, where only the end of the
                // children is accepted.
                reader.levels[reader.elementLevel].elementState = 0;
                break;
            }
        }
    return result;
    }



}
