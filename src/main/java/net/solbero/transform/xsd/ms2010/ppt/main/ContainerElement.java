/*
 * Binds one ms_2010_ppt_main element whose content is a list of section children (kind 2062) to a
 * streaming XmlCursor. Start and end events go either to a PptMainHandler for that namespace or to
 * the cursor's generic handler. moveNextChild is a resumable state machine over the cursor's
 * ParseState that demands at least one section and then accepts more until another kind appears.
 * write and writeAttributes rebuild only the element name and prefix, because the element keeps no
 * attribute data.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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

public final class ContainerElement implements java.lang.Cloneable, CursorState{
   
    /**
     * Passed to readElementWithMC and supplies the section setup; it is null after the no-argument
     * constructor.
     */
    final MS2010PptMainTransform transform;
    
    private boolean flag = false;
    public boolean modified;
    /**
     * unbind acts only while this is set; unbind and readData both reset it.
     */
    public boolean dirty;
    
    // Variables to hold element data
    public XmlCursor context;

    // Constructors
    public ContainerElement() {
        transform = null;
    }
    public ContainerElement(MS2010PptMainTransform transform) {
        this.transform = transform;
    }

    public boolean isModified() {
        return modified;
    }
    
    public final void unbind() throws IOException{
        if (dirty == false)
            return;
        // Resetting first makes a second unbind a no-op until the element is marked dirty again.
        dirty = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo resolver = context.levels[context.elementLevel].element;
        // The buffer is protected before attributes are rewritten into it, with the cursor acting
        // as TransformLookup.
        context.protectBuffer(ei.buf);
        writeAttributes(context, resolver, ei);
    }
    
    public final void readData(XmlCursor context) throws IOException{
        dirty = false;
        return;
    }
    
    public final void sendEvent(XmlCursor context) throws IOException {
        // This cursor is what unbind and resolveRef later read the current level from.
        this.context = context;
        ParseState state = context.levels[context.elementLevel];
        ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2010_ppt_main);
        // A registered namespace handler gets the typed callback with this object and becomes the
        // level's namespaceHandler; otherwise the generic handler gets the bare ElementInfo.
        if (listener != null) {
            ((PptMainHandler)listener).startContainerElement(state.elementId, state.element, this);
            state.namespaceHandler = listener;
        }
        else {
            context.eventHandler.startElement(state.element);
        }
    }
    
public final void sendEndEvent(XmlCursor context) throws IOException{
    XmlCursor cursor = context;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.ms_2010_ppt_main);
    if (listener != null)
        ((PptMainHandler)listener).endContainerElement(state.elementId, state.element);
    else
        cursor.eventHandler.endElement(state.element);
}


    public boolean resolveRef(XmlCursor context, int elementId, StreamState sstate) throws IOException {
        this.context.makeActive();
        return false;
    }
    /**
     * Returns 0 at the end of the children, else what setupElement returns for the next section.
     * The switch repeats until a branch leaves retState non-negative.
     */
    public final int moveNextChild(XmlCursor context) throws IOException {
        int retState = -1;
	    ParseState state = context.levels[context.elementLevel];
	    ElementInfo ei = context.levels[context.elementLevel-1].element;
        // The parent level's ElementInfo decides emptiness; an empty element yields no children.
        if (ei.elementEmpty)
            return 0;
	    ElementInfo child = context.readElementWithMC(transform, false, 8090, 8091, 8092);
	    if (child == null)
	        return 0;
	    state.inPreorder = false;
	    while (retState < 0) {
            switch (state.elementState) {
	        case 0:
	            if (child == ElementInfo.NOELEMENT)
	            	retState = 0;
	            else 
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            break;
	        // Recovery is armed (recoveryState 2, recoveryIndex 0) before falling into the list
	        // start-up that states 2 and 3 share.
	        case 1:
	        	state.recoveryState = 2;
	        	state.recoveryIndex = 0;
	        case 2:
	        case 3:
	        	// The enclosing index is saved so the section count starts at 0 and is restored
	        	// when the list closes.
	        	state.saveCount2 = state.elementIndex;
	        	state.elementIndex = 0;
	        	state.elementState = 5;
	        	break;
	        default:
	        	state.elementState = 0;
	            break;
	        // Counts the section just set up, then falls into the test for the next child.
	        case 4:
	        	state.elementIndex ++;
	        case 5:
	        // While elementIndex is 0 the child must be a section. Example: from state 3 with
	        // index 2, saveCount2 becomes 2, the index 0 and the state 5. If the element closes at
	        // once (NOELEMENT), a warning is logged, hasInvalidXML is set and state 0 returns 0 on
	        // the next pass. If a qualified section comes first it is set up; next call the index
	        // becomes 1 and a child of another kind restores index 2.
	        if (state.elementIndex < 1 || child.elementKind == 2062) {
	        	if (child == ElementInfo.NOELEMENT) {
	                if (context.hasLogger())
	                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
	                if (context.hasScrubContext())
	                    context.getScrubContext().hasInvalidXML = true;
	                state.elementState = 0;
	            }
	            else if (child.elementKind != 2062)
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            else if (! child.qualified)
	            	child = context.invalidElement(child, 8090, 8091, 8092);
	            else {
	            	// State 4 is set before setupElement, so the next call counts this section
	            	// first.
	            	state.elementState = 4;
	            	retState = context.setupElement(2062, transform.section);
	            }
	        }
	        else {
	        	// Past the first section, any other kind closes the list and state 0 decides
	        	// between finishing and invalidElement.
	        	state.elementIndex = state.saveCount2;
	        	state.elementState = 0;
	        }
	       }
	    }

	    return retState;
    }    
	public void setVariables(XmlCursor context) throws IOException {
    }
    /**
     * The shallow copy drops its cursor so it is not bound to this element's level.
     */
    public final Object clone() {
        try {
            ContainerElement result = (ContainerElement)super.clone();
            result.context = null;
            return result;
        } catch (java.lang.CloneNotSupportedException e) {
            // Unreachable in practice because the class is Cloneable; the checked exception
            // becomes an Error.
            throw new Error("Can't happen???");
        }
    }
    /**
     * The name starts at offset 0 and elementLength is the buffer length after appending it; a
     * prefix, when needed, follows the name in the same buffer.
     */
    public final void write(TransformLookup transformLookup, NamespaceResolver namespaceResolver, XmlNamespace namespace, String elementName, ElementInfo parentInfo) throws IOException {
        parentInfo.reset();
        parentInfo.elementOffset = 0;
        parentInfo.buf.append(elementName);
        parentInfo.elementLength = parentInfo.buf.length();
        parentInfo.elementNamespace = namespace;
        // Reference comparison; the default namespace is written without a prefix.
        if (parentInfo.elementNamespace == parentInfo.defaultNamespace)
            parentInfo.prefixLength = 0;
        else {
            String prefix = parentInfo.mapNamespace(parentInfo.elementNamespace, namespaceResolver);
            parentInfo.prefixOffset = parentInfo.buf.length();
            parentInfo.buf.append(prefix);
            parentInfo.prefixLength = parentInfo.buf.length() - parentInfo.prefixOffset;
        }
        writeAttributes(transformLookup, namespaceResolver, parentInfo);
    }

    public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver namespaceResolver, ElementInfo parentInfo) throws IOException {
        // Only the modified flag is set and the attribute count zeroed, since there are no
        // attributes to emit.
        parentInfo.modified = true;
        XmlCursor cursor = (XmlCursor)null;
        parentInfo.attributeCount = 0;
    }
}
