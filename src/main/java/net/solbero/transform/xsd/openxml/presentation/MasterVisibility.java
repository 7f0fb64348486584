/*
 * Holds three optional boolean attributes, showMasterSp, showMasterPhAnim and show, each with a
 * default of true and a has-flag, and parses the element's children in a fixed order.
 * readAttributes binds attribute values from the cursor's element at most once per dirty cycle,
 * starting from the defaults, while unbind and write emit only the attributes whose has-flag is
 * set. sendEvent and sendEndEvent forward to the presentation handler's slide callbacks, or to the
 * generic handler when none is registered. moveNextChild is a state machine over
 * parseState.elementState. It requires a kind 2526 child first, then accepts optional kinds 2511,
 * 2120, 2527 and 2044 in that order. It returns setupElement's result for the child it accepts, or
 * 0 when the children end.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class MasterVisibility
        implements Cloneable, CursorState
{

    final MsooxPresentationTransform transform;

    /**
     * Set by readAttributes and cleared by readData and unbind; while it is set, readAttributes
     * returns early, so values changed on this object are kept until unbind writes them.
     */
    public boolean dirty;
    public boolean modified;

    /**
     * Each value has a has-flag recording whether the element carried it, because only flagged
     * values are written back; the default fields hold what initDefaults bound.
     */
    public boolean showMasterSp;
    public boolean defaultShowMasterSp;
    public boolean hasShowMasterSp;
    public boolean showMasterPhAnim;
    public boolean defaultShowMasterPhAnim;
    public boolean hasShowMasterPhAnim;
    public boolean show;
    public boolean defaultShow;
    public boolean hasShow;

    public XmlCursor context;

    /**
     * Ensures initDefaults runs at most once per instance; clones copy this flag together with the
     * defaults already bound.
     */
    private boolean defaultsLoaded    = false;



    public MasterVisibility ( MsooxPresentationTransform transform ) {
        this.transform = transform;
    }



    public MasterVisibility () {
        this.transform = null;
    }


    @Override
    public final void readData ( XmlCursor context ) throws IOException {
        this.dirty    = false;
    }


    /**
     * Each default is the literal "true" run through the same bindBoolean used for parsed values,
     * so defaults and read values convert identically; lookup is not consulted.
     */
    private void initDefaults ( TransformLookup lookup ) throws IOException {
        StringBuffer buf3 = new StringBuffer ("true");
        this.defaultShowMasterSp = XsdBinding.bindBoolean (buf3, 0, buf3.length());
        StringBuffer buf6 = new StringBuffer ("true");
        this.defaultShowMasterPhAnim = XsdBinding.bindBoolean (buf6, 0, buf6.length());
        StringBuffer buf2 = new StringBuffer ("true");
        this.defaultShow = XsdBinding.bindBoolean (buf2, 0, buf2.length());
        this.defaultsLoaded = true;
    }


    /**
     * Resets every value to its default and clears every has-flag, so an attribute missing from
     * the element reads as true and is not written back.
     */
    public final void applyDefaults ( TransformLookup lookup ) throws IOException {
        if (! this.defaultsLoaded)
            initDefaults (lookup);

        this.showMasterSp = this.defaultShowMasterSp;
        this.hasShowMasterSp = false;

        this.showMasterPhAnim = this.defaultShowMasterPhAnim;
        this.hasShowMasterPhAnim = false;

        this.show = this.defaultShow;
        this.hasShow = false;

    }

    @Override
    public boolean isModified () {
        return this.modified;
    }

    /**
     * Needs context from sendEvent; the dirty guard makes repeat calls cheap and keeps any values
     * set since the first read.
     */
    public final void readAttributes () throws IOException {

        if ( this.dirty )
            return;
        this.dirty = true;
        this.modified = false;

        XmlCursor context = this.context;
        // Defaults must be applied before the loop, which overwrites only the attributes actually
        // present.
        applyDefaults (context);

        // Attributes arrive with kind codes from this transform; 512, 513 and 528 select the three
        // fields, and any other kind is skipped.
        ElementInfo element = context.getElementAttributeIds (this.transform);
        int i = 0;
        while (i < element.attributeCount) {
            AttributeInfo attr = element.attributes[i];
            // The value is read in place as an offset and length slice of the owning element's
            // buffer.
            StringBuffer buffer = attr.element.buf;
            int offset = attr.valueOffset;
            int length = attr.valueLength;
            switch (attr.kind) {
            case 512: {
                    this.hasShowMasterSp = true;
                    // The has-flag is set before binding, so a present attribute is written back
                    // even if it binds to false.
                    this.showMasterSp = XsdBinding.bindBoolean (buffer, offset, length);
                    break;
                }

            case 513: {
                    this.hasShowMasterPhAnim = true;
                    this.showMasterPhAnim = XsdBinding.bindBoolean (buffer, offset, length);
                    break;
                }

            case 528: {
                    this.hasShow = true;
                    this.show = XsdBinding.bindBoolean (buffer, offset, length);
                    break;
                }

            }
            i++;
        }
    }

    @Override
    public final void unbind () throws IOException {
        // Same write-back as readAttributes' reverse: it runs only when dirty is set, clears the
        // flag first, and targets the current level's element.
        if ( ! this.dirty )
            return;
        this.dirty = false;

        XmlCursor context = this.context;

        ElementInfo element = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        context.protectBuffer (element.buf);
        writeAttributes (context, resolver, element);
    }

    @Override
    public final void write ( TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo element ) throws IOException {
         // The name is placed at buffer offset 0, and a prefix slice is added only for a namespace
         // other than the element's default.
         element.reset();
        element.elementOffset = 0;
        element.buf.append (elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        }
        else {
            String prefix = element.mapNamespace (element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append (prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes (lookup, resolver, element);
    }

    public final void writeAttributes ( TransformLookup lookup, NamespaceResolver resolver, ElementInfo element ) throws IOException {
       AttributeInfo attribute = null;
       element.modified = true;
       // The count restarts at 0, so each call replaces the element's attributes with the flagged
       // subset in fixed order.
       element.attributeCount = 0;
       if (this.hasShowMasterSp) {
           if (element.attributes[element.attributeCount] == null) {
               element.attributes[element.attributeCount] = element.newAttribute();
           }
           attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;

           attribute.valueOffset = buf.length();
           // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5; the
           // name follows the value in the same buffer.
           buf.append (this.showMasterSp);
           attribute.valueLength = buf.length() - attribute.valueOffset;

           attribute.nameOffset = buf.length();
           buf.append ("showMasterSp");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
       }
       if (this.hasShowMasterPhAnim) {
           if (element.attributes[element.attributeCount] == null) {
               element.attributes[element.attributeCount] = element.newAttribute();
           }
           attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;

           attribute.valueOffset = buf.length();
           buf.append (this.showMasterPhAnim);
           attribute.valueLength = buf.length() - attribute.valueOffset;

           attribute.nameOffset = buf.length();
           buf.append ("showMasterPhAnim");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
       }
       if (this.hasShow) {
           if (element.attributes[element.attributeCount] == null) {
               element.attributes[element.attributeCount] = element.newAttribute();
           }
           attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;

           attribute.valueOffset = buf.length();
           buf.append (this.show);
           attribute.valueLength = buf.length() - attribute.valueOffset;

           attribute.nameOffset = buf.length();
           buf.append ("show");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
       }
    }

    @Override
    public final Object clone () {
        try {
            MasterVisibility result = (MasterVisibility) super.clone();
            // The copy keeps values, defaults and flags but is detached from the cursor captured
            // by sendEvent.
            result.context = null;
            return (Object) result;
        } catch (CloneNotSupportedException ex) {
            throw new Error ("Can't happen???");
        }
    }


    @Override
    public void setVariables ( XmlCursor context ) throws IOException {
    }


    @Override
    public final void sendEvent ( XmlCursor context ) throws IOException {
        // Stores the cursor for readAttributes and unbind before any handler can call back into
        // this state.
        this.context = context;
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener eventListener = context.getEventHandler (XmlNamespace.openxml_presentation);
        if (eventListener != null) {
            PresentationHandler handler = (PresentationHandler) eventListener;
            // The presentation handler is notified through its slide callback and becomes the
            // level's namespaceHandler; without one, a plain startElement is sent.
            handler.handleSlideHandler(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = eventListener;
        }
        else {
            context.eventHandler.startElement (parseState.element);
        }
    }



    @Override
    public final void sendEndEvent ( XmlCursor context ) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        ElementEventListener eventListener = context.getEventHandler (XmlNamespace.openxml_presentation);
        if (eventListener != null) {
            PresentationHandler handler = (PresentationHandler) eventListener;
            // Pairs with handleSlideHandler in sendEvent, or with startElement when no
            // presentation handler is registered.
            handler.endSlideHandler(parseState.elementId, parseState.element);
        }
        else {
            context.eventHandler.endElement (parseState.element);
        }
    }



    @Override
    public boolean resolveRef ( XmlCursor context, int linkId, StreamState target ) throws IOException {
        this.context = this.context;
        // Reactivates the cursor saved by sendEvent and always answers false.
        this.context.makeActive();
        return false;
    }



    // Steps through the expected child elements in schema order, one state per child.
    @Override
    public final int moveNextChild ( XmlCursor context ) throws IOException {
        ParseState parseState = context.levels[context.elementLevel];
        int result  = -1;
        ElementInfo curEle;
        // An empty parent has no children to read, so parsing ends at once with 0.
        if (context.levels[context.elementLevel -1].element.elementEmpty)
            return 0;

        curEle = context.readElementWithMC (this.transform, false, 16619, 16620, 16621);
        // With nothing to read there is no state to advance, and 0 ends the call.
        if (curEle == null)
            return 0;
        parseState.inPreorder = false;
        // Loops while result is -1, feeding the same or a replacement element through the states;
        // an accepted child or the end of the children stops it.
        do  {
            switch (parseState.elementState) {
                // After the last child, only the end marker is accepted; anything else goes to
                // invalidElement, whose returned element is retried here.
                case 0: {
                         if (curEle == ElementInfo.NOELEMENT)
                            result = 0;
                        else {
                            curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                            continue;
                        }
                     break;
                    }
                // Recovery fields are set, then control falls through to the required-child check
                // shared with states 2 and 3.
                case 1: {

                        parseState.recoveryState = 2;
                        parseState.recoveryIndex = 0;
                    }
                case 2:
                case 3: {
                        // A missing required child logs a warning, marks the scrub context as
                        // invalid XML, and drops to state 0, where the end marker yields 0.
                        if (curEle == ElementInfo.NOELEMENT) {

                            if (context.hasLogger()) {
                                context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
                            }
                            if (context.hasScrubContext()) {
                                context.getScrubContext().hasInvalidXML = true;
                            }
                            parseState.elementState = 0;
                            continue;
                        }
                        // A wrong kind or an unqualified element is replaced through
                        // invalidElement and checked again in the same state.
                        if (curEle.elementKind != 2526) {
                            curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                            continue;
                        }

                        if (! curEle.qualified) {
                            curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                            continue;
                        }
                        // The state is advanced before setupElement, so the next call resumes at
                        // the optional children; e.g. a 2526 child followed by 2120 returns
                        // setupElement for 2526, then 2120 is taken on the next call via states 4,
                        // 6 and 7.
                        parseState.elementState = 4;
                        result = context.setupElement (2526, this.transform.commonSlideData);
                     break;
                    }
                case 4: {

                     // The 2511 lookahead decides the branch: a match falls through into state 5,
                     // anything else restores elementIndex from saveCount2 and moves on to state
                     // 6.
                     if (! this.matchesColorMapping (context, curEle)  ) {
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 6;
                            continue;
                        }
                    }
                case 5: {
                            if (curEle.elementKind == 2511) {

                                if (curEle == ElementInfo.NOELEMENT) {

                                    if (context.hasLogger()) {
                                        context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
                                    }
                                    if (context.hasScrubContext()) {
                                        context.getScrubContext().hasInvalidXML = true;
                                    }
                                    parseState.elementState = 0;
                                    continue;
                                }
                                if (curEle.elementKind != 2511) {
                                    curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                    continue;
                                }

                                if (! curEle.qualified) {
                                    curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                    continue;
                                }
                                parseState.elementState = 6;
                                // The drawingml CT_ColorMappingOverride type is looked up once and
                                // cached on the transform, so instances sharing the transform
                                // reuse it.
                                if (this.transform.colorMappingOverrideType == null)
                                    this.transform.colorMappingOverrideType = context.getForeignType ("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMappingOverride");
                                result = context.setupElement (2511, this.transform.colorMappingOverrideType);
                            }
                            else {
                                // Entering state 5 with another kind restores elementIndex from
                                // saveCount3, not saveCount2, and moves on to state 6.
                                parseState.elementIndex = parseState.saveCount3;
                                parseState.elementState = 6;
                                continue;
                            }
                     break;
                    }
                case 6: {

                        // For the optional 2120, a mismatch sets state 7 without consuming
                        // anything; result stays -1, so the loop reruns the same element in state
                        // 7.
                        if (curEle.elementKind != 2120) {
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 7;
                        }
                        else {
                            if (curEle == ElementInfo.NOELEMENT) {

                                if (context.hasLogger()) {
                                    context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
                                }
                                if (context.hasScrubContext()) {
                                    context.getScrubContext().hasInvalidXML = true;
                                }
                                parseState.elementState = 0;
                                continue;
                            }
                            if (curEle.elementKind != 2120) {
                                curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                continue;
                            }

                            if (! curEle.qualified) {
                                curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                continue;
                            }
                            parseState.elementState = 7;
                            result = context.setupElement (2120, this.transform.slideTransition);
                        }
                     break;
                    }
                case 7: {
                            // The optional 2527 works the same way: a match is set up and leads to
                            // state 8, and a mismatch skips to state 8 without consuming.
                            if (curEle.elementKind == 2527) {

                                if (curEle == ElementInfo.NOELEMENT) {

                                    if (context.hasLogger()) {
                                        context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
                                    }
                                    if (context.hasScrubContext()) {
                                        context.getScrubContext().hasInvalidXML = true;
                                    }
                                    parseState.elementState = 0;
                                    continue;
                                }
                                if (curEle.elementKind != 2527) {
                                    curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                    continue;
                                }

                                if (! curEle.qualified) {
                                    curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                    continue;
                                }
                                parseState.elementState = 8;
                                result = context.setupElement (2527, this.transform.slideTiming);
                            }
                            else {
                                parseState.elementIndex = parseState.saveCount2;
                                parseState.elementState = 8;
                                continue;
                            }
                     break;
                    }
                case 8: {

                        // The optional 2044 is the last child; a mismatch drops to state 0, where
                        // the same element either ends the children or is rejected.
                        if (curEle.elementKind != 2044) {
                            parseState.elementIndex = parseState.saveCount2;
                            parseState.elementState = 0;
                        }
                        else {
                            if (curEle == ElementInfo.NOELEMENT) {

                                if (context.hasLogger()) {
                                    context.getLogger().logWarning ("The element '" + context.getFullPath() + "' ended invalidly");
                                }
                                if (context.hasScrubContext()) {
                                    context.getScrubContext().hasInvalidXML = true;
                                }
                                parseState.elementState = 0;
                                continue;
                            }
                            if (curEle.elementKind != 2044) {
                                curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                continue;
                            }

                            if (! curEle.qualified) {
                                curEle = context.invalidElement (curEle, 16619, 16620, 16621);
                                continue;
                            }
                            parseState.elementState = 0;
                            result = context.setupElement (2044, this.transform.extensionListModify);

                        }
                     break;
                    }
                default : {
                    // An unknown state is reset to 0, so the loop then only accepts the end of the
                    // children.
                    parseState = context.levels[context.elementLevel];
                    parseState.elementState = 0;
                    continue;
                }
            }
        } while (result < 0);
    return result;
    }

    /**
     * This is the lookahead for state 4, and it matches only kind 2511.
     */
    private boolean matchesColorMapping (XmlCursor context, ElementInfo element) throws IOException {
        switch (element.elementKind) {
            case 2511: {
                    return true;
                }
            default : {
                    return false;
                }
        }
    }
}
