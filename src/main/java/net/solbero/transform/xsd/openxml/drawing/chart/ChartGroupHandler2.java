/*
 * Walks the children of one chart-namespace element through a fixed-order state machine, and
 * rebuilds the element's output name when it is rewritten. moveNextChild is called once per child.
 * It reads the next element, advances ParseState.elementState through the expected order and
 * passes a matched child to XmlCursor.setupElement, with a type taken from the shared
 * DrawingChartTransform. sendEvent stores the cursor in context and sends the start event to a
 * registered chart event handler, or else to the cursor's default handler. unbind and resolveRef
 * read that context later, so sendEvent has to run before them. write and unbind both end in
 * initElement, which leaves the output with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

public final class ChartGroupHandler2 implements Cloneable, CursorState
{
    /**
     * Holds the element types and the cached foreign type. The no-argument constructor leaves it
     * null, and moveNextChild dereferences it as soon as a child has been read.
     */
    final DrawingChartTransform transform;

    public ChartGroupHandler2(final DrawingChartTransform transform)
    {
	this.transform = transform;
    }
    
    public ChartGroupHandler2()
    {
	transform = null;
    }
    
    private boolean enabled = false;
    /**
     * readData and unbind clear this; unbind rewrites the output only while it is true.
     */
    public boolean needsUnbind = false;

    public boolean modified = false;
    
    @Override
    public final void readData(final XmlCursor c) throws IOException
    {
	needsUnbind = false;
    }

    @Override
    public boolean isModified()
    {
	return modified;
    }

    /**
     * Set by sendEvent and read by unbind and resolveRef. clone resets it so that a copy does not
     * keep the original's cursor.
     */
    public XmlCursor context;
    
    @Override
    public final void unbind() throws IOException
    {
	// Rewrites the current level's element in place, since input and output are the same
	// ElementInfo. Its buffer is protected before initElement changes it.
	if (needsUnbind)
	{
	    needsUnbind = false;
	    final XmlCursor c = context;
	    final ElementInfo output = c.levels[c.elementLevel].element;
	    final ElementInfo input = c.levels[c.elementLevel].element;
	    c.protectBuffer(output.buf);

	    initElement(c, input, output);
	}
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver namespaceResolver,
	    XmlNamespace namespace, String name, ElementInfo output) throws IOException
    {
	// The buffer holds the local name from offset 0, followed by the prefix if there is one. For
	// example, an 8-character name with prefix "c" gives elementLength 8, prefixOffset 8 and
	// prefixLength 1.
	output.reset();
	output.elementOffset = 0;
	output.buf.append(name);
	output.elementLength = output.buf.length();
	output.elementNamespace = namespace;
	// Namespaces are compared by reference; only the output's own default namespace object gets no
	// prefix.
	if (output.elementNamespace == output.defaultNamespace)
	    output.prefixLength = 0;
	else
	{
	    final String prefix = output.mapNamespace(output.elementNamespace, namespaceResolver);
	    output.prefixOffset = output.buf.length();
	    output.buf.append(prefix);
	    output.prefixLength = output.buf.length() - output.prefixOffset;
	}
	initElement(lookup, namespaceResolver, output);
    }

    public final void initElement(final TransformLookup lookup, final NamespaceResolver namespaceResolver,
	        final ElementInfo output)
            throws IOException
    {
	// The output is marked modified with zero attributes, so no input attributes are carried into
	// the written element.
	output.modified = true;
	output.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
	try
	{
	    // Object.clone makes a shallow copy, so the copy shares transform with the original; only
	    // context is cleared.
	    final ChartGroupHandler2 o = (ChartGroupHandler2) super.clone(); // Object.clone
	    o.context = null;
	    return o;
	}
	catch (CloneNotSupportedException e)
	{
	    throw new Error("Can't happen???");
	}
    }

    @Override
    public void setVariables(final XmlCursor cursor) throws IOException
    {
	// noop for this kind of objects
    }

    @Override
    public final void sendEvent(final XmlCursor c) throws IOException
    {
	// unbind and resolveRef read this field later, so it is set on every start event.
	context = c; // context for eventHandler methods
	final ParseState state = c.levels[c.elementLevel];
	final ElementEventListener sub = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
	if (sub != null)
	{
	    ((ChartEventHandler)sub).handle(state.elementId, state.element, this);
	    // Keeps the chart handler on this level's ParseState.
	    state.namespaceHandler = sub;
	}
	else
	    c.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(final XmlCursor c) throws IOException
    {
	final ParseState state = c.levels[c.elementLevel];
	final ElementEventListener sub = c.getEventHandler(XmlNamespace.openxml_drawing_chart);
	// End events use the same choice as sendEvent, with the handler looked up again rather than
	// read from state.namespaceHandler.
	if (sub != null)
	    ((ChartEventHandler)sub).endChartGroupHandler2(state.elementId, state.element);
	else
	    c.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int ref, StreamState state)
            throws IOException
    {
	boolean retry = false;
	// Only reactivates the cursor that sendEvent saved, and returns false on every call.
	final XmlCursor c = context;
	context = c;
	context.makeActive();
	return retry;
    }

    /**
     * moves to the next child element.
     * 
     * @param c XmlCursor
     * @return level element id
     * @exception IOException from reading the characters
     */
    @Override
    public final int moveNextChild(final XmlCursor c) throws IOException
    {
	 final ParseState state = c.levels[c.elementLevel];
	
	// If the element recorded one level up in levels is empty, nothing is read and 0 is returned.
	if (c.levels[c.elementLevel - 1].element.elementEmpty)
	    return 0;
	
	// Reads the next child. The same three numbers go to every invalidElement call below. A null
	// result means there is nothing to read, and 0 is returned.
	ElementInfo sub = c.readElementWithMC(transform, false, 8327,
		8328, 8329);

	if (sub == null)
	    return 0;

	state.inPreorder = false;
	// -1 keeps the loop running. A state that neither accepts the child nor ends the content
	// changes elementState or replaces sub, and the loop runs again.
	int result = -1;

	// States 1 to 4 accept only kind 2006, and state 5 accepts only kind 2106; each must also be
	// qualified. States 6 to 8, 12 and 16 to 20 take at most one child each, and a child of
	// another kind moves on to the next state without being consumed.
	while (result < 0)
	    switch (state.elementState)
	    {
	    // end of content: only the end of the element is valid here
	    case 0:
		// After the last state, only the end of content is accepted. Any other child goes to
		// invalidElement, and the element it returns is checked again.
		if (sub != ElementInfo.NOELEMENT)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		    result = 0;
		break;

	    case 1:
		// When entering from state 1, the recovery position is set to state 2, index 0, before the
		// same check that states 2 to 4 make.
		state.recoveryState = 2;
		state.recoveryIndex = 0;
		// fall through
	    case 2:
	    case 3:
	    case 4:
		// Content that ends here lacks a required child. A warning is logged if there is a logger,
		// the scrub context is flagged as holding invalid XML, and state 0 then returns 0 on the
		// next pass.
		if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2006)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    // The next state is stored before setupElement, so the following call resumes after
		    // this child; a result that is not negative ends the loop.
		    state.elementState = 5;
		    result = c.setupElement(2006, transform.unsignedIntType);
		}
		break;

	    case 5:
		if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2106)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 6;
		    result = c.setupElement(2106, transform.unsignedIntType);
		}
		break;

	    case 6:
		if (sub.elementKind != 2036)
		{
		    // The child is not consumed: elementIndex is restored from saveCount3, and the same
		    // child is tried in state 7.
		    state.elementIndex = state.saveCount3;
		    state.elementState = 7;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2036)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 7;
		    result = c.setupElement(2036, transform.serTxType);
		}
		break;

	    case 7:
		if (sub.elementKind != 2039)
		{
		    state.elementIndex = state.saveCount3;
		    state.elementState = 8;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2039)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 8;
		    // The foreign shape-properties type is looked up on first use and cached on the
		    // transform, which clones share.
		    if (transform.pendingTypeH == null)
			transform.pendingTypeH = c.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ShapeProperties");
		    result = c.setupElement(2039, transform.pendingTypeH);
		}
		break;

	    case 8:
		if (sub.elementKind != 2095)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 9;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2095)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 9;
		    result = c.setupElement(2095, transform.markerType);
		}
		break;

	    case 9:
		// Saves the current index in saveCount2 and starts counting repeats of kind 2127 from 0.
		state.saveCount2 = state.elementIndex;
		state.elementIndex = 0;
		state.elementState = 11;
		break;

	    // repeated element: count the previous occurrence
	    case 10:
		// For two 2127 children followed by a 2128: the first call matches in state 11 with index
		// 0. The second call increments to 1 and matches again. The third call increments to 2,
		// sees 2128, restores the index from saveCount2 and accepts the 2128 in state 12.
		state.elementIndex++;
		// fall through
	    case 11:
		if (sub.elementKind != 2127)
		{
		    // The first child that is not 2127 brings back the saved index and is tried in state
		    // 12 without being consumed.
		    state.elementIndex = state.saveCount2;
		    state.elementState = 12;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2127)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 10;
		    result = c.setupElement(2127, transform.dPtType);
		}
		break;

	    case 12:
		if (sub.elementKind != 2128)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 13;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2128)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 13;
		    result = c.setupElement(2128, transform.dLblsType);
		}
		break;

	    case 13:
		// Same pattern as state 9: the index is saved and the count of kind 2129 repeats starts at
		// 0.
		state.saveCount2 = state.elementIndex;
		state.elementIndex = 0;
		state.elementState = 15;
		break;

	    // repeated element: count the previous occurrence
	    case 14:
		// Counts the 2129 child accepted on the previous call before the next one is checked.
		state.elementIndex++;
		// fall through
	    case 15:
		if (sub.elementKind != 2129)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 16;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2129)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 14;
		    result = c.setupElement(2129, transform.trendlineType);
		}
		break;

	    case 16:
		if (sub.elementKind != 2130)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 17;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2130)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 17;
		    result = c.setupElement(2130, transform.errBarsType);
		}
		break;

	    case 17:
		if (sub.elementKind != 2131)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 18;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2131)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 18;
		    result = c.setupElement(2131, transform.axDataSourceType);
		}
		break;

	    case 18:
		if (sub.elementKind != 2001)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 19;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2001)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 19;
		    result = c.setupElement(2001, transform.numDataSourceType);
		}
		break;

	    case 19:
		if (sub.elementKind != 2132)
		{
		    state.elementIndex = state.saveCount2;
		    state.elementState = 20;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2132)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 20;
		    result = c.setupElement(2132, transform.booleanType);
		}
		break;

	    case 20:
		if (sub.elementKind != 2010)
		{
		    state.elementIndex = state.saveCount2;
		    // Even when kind 2010 is missing, the state drops to 0, where anything but the end of
		    // content is passed to invalidElement.
		    state.elementState = 0;
		} else if (sub == ElementInfo.NOELEMENT)
		{
		    if (c.hasLogger())
			c.getLogger().logWarning("The element '" +
				c.getFullPath() + "' ended invalidly");
		    if (c.hasScrubContext())
			c.getScrubContext().hasInvalidXML = true;
		    state.elementState = 0;
		} else if (sub.elementKind != 2010)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else if (sub.qualified == false)
		    sub = c.invalidElement(sub, 8327, 8328, 8329);
		else
		{
		    state.elementState = 0;
		    result = c.setupElement(2010, transform.extensionListType);
		}
		break;

	    default:
		// An unknown state is reset to 0, which then accepts only the end of content.
		c.levels[c.elementLevel].elementState = 0;
		break;
	    }

	return result;
    }

}
