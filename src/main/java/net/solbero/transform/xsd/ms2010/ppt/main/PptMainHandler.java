/*
 * Supplies a do-nothing receiver for the ms_2010_ppt_main namespace. Each start callback gets the
 * element id, its ElementInfo and the element's state object, and its paired end callback gets
 * only the id and ElementInfo. State classes such as SequenceHandler and TransitionHandler fetch
 * the handler registered for this namespace from the cursor, cast it to this class and call one
 * pair per element. A registered handler must therefore be this class or a subclass, or the cast
 * throws ClassCastException. setXMLEventHandler keeps the downstream handler and, when that
 * handler is an XmlWriter, also keeps a typed view of it.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

/**
 * Default event handler for the ms_2010_ppt_main namespace. Every element
 * callback does nothing; subclasses override the ones they need.
 */
public class PptMainHandler implements PptMainEventHandler {

    //
    // Here are listed all the instance variables maintained by
    // the instance
    //
    protected net.solbero.core.ParentedTransform parentTransform;
    /**
     * Downstream receiver, assigned only through setXMLEventHandler and null until then. The
     * default callbacks here never read it, so a subclass that forwards events must check it for
     * null first.
     */
    protected net.solbero.core.xml.XmlEventHandler xmlEventHandler = null;
    /**
     * The same object as xmlEventHandler when that object is an XmlWriter, otherwise null;
     * setXMLEventHandler keeps the two fields in step on every call.
     */
    protected net.solbero.core.xml.XmlWriter xmlWriter = null;

    /**
     * Construct a new instance
     */
    public PptMainHandler(net.solbero.core.ParentedTransform _parentTransform){
        // Kept for subclasses; none of the callbacks in this class read it.
        parentTransform = _parentTransform;
    }
    public PptMainHandler(){
        // Leaves parentTransform null, so a subclass built this way must not dereference it
        // without a check.
        parentTransform = null;
    }

    /**
     * Fixed answer: the same namespace constant the state classes pass to cursor.getEventHandler
     * before casting the result to this class.
     */
    public net.solbero.core.xml.XmlNamespace getNamespace(){return net.solbero.core.xml.XmlNamespace.ms_2010_ppt_main;}

    public void setXMLEventHandler(net.solbero.core.xml.XmlEventHandler _xmlEventHandler){
        xmlEventHandler = _xmlEventHandler;
        // instanceof is already false for null, so a null argument clears both fields and an
        // XmlWriter argument fills both.
        if ((xmlEventHandler != null) && (xmlEventHandler instanceof net.solbero.core.xml.XmlWriter)){
            xmlWriter = (net.solbero.core.xml.XmlWriter) xmlEventHandler;
        } else {
            // Cleared on purpose so a writer from an earlier call is never kept; replacing an
            // XmlWriter with a plain handler leaves xmlWriter null.
            xmlWriter = null;
        }
    }

    /**
     * The text is the length characters starting at offset in buf, not the whole buffer; the
     * default ignores it.
     */
    public void eventText(StringBuffer buf, int offset, int length) throws IOException{
    } // eventText
    /**
     * Receives both the root element and the element that was not recognised; the default ignores
     * both and only returns true.
     */
    public boolean eventUnknownElement(net.solbero.core.xml.ElementInfo rootElement, net.solbero.core.xml.ElementInfo element) throws IOException{
       return true; //Continue to parse.
    }
    
    /**
     * Start and end callbacks pair up per element: the end call passes the same seid and
     * ElementInfo that the start call passed, but no state object, so a subclass that needs data
     * from the state object must take it at start time.
     */
    public void startDirElement(int seid, net.solbero.core.xml.ElementInfo element, DirElement event) throws IOException{
    }
    public void endDirElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startDirectionAttributeHandler(int seid, net.solbero.core.xml.ElementInfo element, DirectionAttributeHandler event) throws IOException{
    }
    public void endDirectionAttributeHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startTransitionHandler2(int seid, net.solbero.core.xml.ElementInfo element, TransitionHandler2 event) throws IOException{
    }
    public void endTransitionHandler2(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startDirectionPatternHandler(int seid, net.solbero.core.xml.ElementInfo element, DirectionPatternHandler event) throws IOException{
    }
    public void endDirectionPatternHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * Called by TransitionHandler.sendEvent; the event carries direction, hasDirection, bounce and
     * hasBounce, which a subclass can read here before TransitionHandler.writeAttributes uses
     * them.
     */
    public void startTransition(int seid, net.solbero.core.xml.ElementInfo element, TransitionHandler event) throws IOException{
    }
    public void endTransition(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startTransitionElement(int seid, net.solbero.core.xml.ElementInfo element, TransitionElement event) throws IOException{
    }
    public void endTransitionElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startDirThruBlkElement(int seid, net.solbero.core.xml.ElementInfo element, DirThruBlkElement event) throws IOException{
    }
    public void endDirThruBlkElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startShapeIdBookmarkHandler(int seid, net.solbero.core.xml.ElementInfo element, ShapeIdBookmarkHandler event) throws IOException{
    }
    public void endShapeIdBookmarkHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startNonVisualPropsHandler(int seid, net.solbero.core.xml.ElementInfo element, NonVisualPropsHandler event) throws IOException{
    }
    public void endNonVisualPropsHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startStartEndAttrHandler(int seid, net.solbero.core.xml.ElementInfo element, StartEndAttrHandler event) throws IOException{
    }
    public void endStartEndAttrHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * The state object type here is InOutWriter rather than a type named after the callback, so an
     * overriding subclass must use exactly this parameter type for the override to take effect.
     */
    public void startBaseRecord(int seid, net.solbero.core.xml.ElementInfo element, InOutWriter event) throws IOException{
    }
    public void endBaseRecord(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startNameTimeElement(int seid, net.solbero.core.xml.ElementInfo element, NameTimeElement event) throws IOException{
    }
    public void endNameTimeElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startChildListElement(int seid, net.solbero.core.xml.ElementInfo element, ChildListElement event) throws IOException{
    }
    public void endChildListElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startEmbedLinkHandler(int seid, net.solbero.core.xml.ElementInfo element, EmbedLinkHandler event) throws IOException{
    }
    public void endEmbedLinkHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startIdElement(int seid, net.solbero.core.xml.ElementInfo element, IdElement event) throws IOException{
    }
    public void endIdElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startChildListHandler(int seid, net.solbero.core.xml.ElementInfo element, ChildListHandler event) throws IOException{
    }
    public void endChildListHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startNameIdAttributeHandler(int seid, net.solbero.core.xml.ElementInfo element, NameIdAttributeHandler event) throws IOException{
    }
    public void endNameIdAttributeHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startContainerElement(int seid, net.solbero.core.xml.ElementInfo element, ContainerElement event) throws IOException{
    }
    public void endContainerElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startShowStatusHandler(int seid, net.solbero.core.xml.ElementInfo element, ShowStatusHandler event) throws IOException{
    }
    public void endShowStatusHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startLongValueElement(int seid, net.solbero.core.xml.ElementInfo element, LongValueElement event) throws IOException{
    }
    public void endLongValueElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startFlagValueHandler(int seid, net.solbero.core.xml.ElementInfo element, FlagValueHandler event) throws IOException{
    }
    public void endFlagValueHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startFlagElementHandler(int seid, net.solbero.core.xml.ElementInfo element, FlagElementHandler event) throws IOException{
    }
    public void endFlagElementHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startPositionHandler(int seid, net.solbero.core.xml.ElementInfo element, PositionHandler event) throws IOException{
    }
    public void endPositionHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startChildSequenceHandler(int seid, net.solbero.core.xml.ElementInfo element, ChildSequenceHandler event) throws IOException{
    }
    public void endChildSequenceHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startChildContentHandler(int seid, net.solbero.core.xml.ElementInfo element, ChildContentHandler event) throws IOException{
    }
    public void endChildContentHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * Takes a ValueWriter as its state object; an override must use that parameter type.
     */
    public void startColorModeMap(int seid, net.solbero.core.xml.ElementInfo element, ValueWriter event) throws IOException{
    }
    public void endColorModeMap(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startTimeTriggerElement(int seid, net.solbero.core.xml.ElementInfo element, TimeTriggerElement event) throws IOException{
    }
    public void endTimeTriggerElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startTimeElement(int seid, net.solbero.core.xml.ElementInfo element, TimeElement event) throws IOException{
    }
    public void endTimeElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * Takes a TimeObjIdWriter as its state object; an override must use that parameter type.
     */
    public void startEscherSplitRecord(int seid, net.solbero.core.xml.ElementInfo element, TimeObjIdWriter event) throws IOException{
    }
    public void endEscherSplitRecord(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * Takes a TimeSeekWriter as its state object; an override must use that parameter type.
     */
    public void startEscherSimpleTextRecord(int seid, net.solbero.core.xml.ElementInfo element, TimeSeekWriter event) throws IOException{
    }
    public void endEscherSimpleTextRecord(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    /**
     * Called from SequenceHandler.sendEvent with level.elementId of the current cursor level,
     * before any child of that element is read by SequenceHandler.moveNextChild.
     */
    public void startSequence(int seid, net.solbero.core.xml.ElementInfo element, SequenceHandler event) throws IOException{
    }
    /**
     * Called from SequenceHandler.sendEndEvent with the id of the same cursor level that
     * startSequence received.
     */
    public void endSequence(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startTextElementHandler(int seid, net.solbero.core.xml.ElementInfo element, TextElementHandler event) throws IOException{
    }
    public void endTextElementHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startEnumerationHandler(int seid, net.solbero.core.xml.ElementInfo element, EnumerationHandler event) throws IOException{
    }
    public void endEnumerationHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startEnumContentElementCopy(int seid, net.solbero.core.xml.ElementInfo element, EnumContentElementCopy event) throws IOException{
    }
    public void endEnumContentElementCopy(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startEnumSimpleContent(int seid, net.solbero.core.xml.ElementInfo element, EnumSimpleContent event) throws IOException{
    }
    public void endEnumSimpleContent(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startSimpleContentHandler(int seid, net.solbero.core.xml.ElementInfo element, SimpleContentHandler event) throws IOException{
    }
    public void endSimpleContentHandler(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }
    public void startEnumContentElement(int seid, net.solbero.core.xml.ElementInfo element, EnumContentElement event) throws IOException{
    }
    /**
     * Last callback pair; any new element kind in this namespace needs its own start/end pair
     * added to this class and to PptMainEventHandler.
     */
    public void endEnumContentElement(int seid, net.solbero.core.xml.ElementInfo element) throws IOException{
    }

} // class PptMainHandler
