/*
 * Reads and writes one chart element for an XML cursor and checks the order of its children. A
 * cursor calls sendEvent first. sendEvent stores the cursor in context and passes the element to
 * the chart-namespace ChartEventHandler, or to the cursor's default handler when none is
 * registered. unbind and resolveRef later use that stored cursor. moveNextChild runs a state
 * machine whose position lives in the cursor's ParseState, so it carries over between calls and
 * each call yields the event for the next accepted child. Both write and unbind end in
 * finishElement.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

/** Cursor state for a chart element; walks its child elements in schema order.
 */
public final class ChartElementReader
	implements Cloneable, 
		net.solbero.core.xml.CursorState {
	/**
	 * Supplies the reader passed to readElementWithMC and the child types passed to setupElement;
	 * it is null when built with the no-argument constructor.
	 */
	final DrawingChartTransform transform;
	/**
	 * Gates unbind: only when set does unbind finish the current element; readData and unbind
	 * itself clear it.
	 */
	public boolean pendingUnbind = false;
	public boolean modified = false;
	private boolean active = false;
	/**
	 * Cursor stored by sendEvent and read by unbind and resolveRef; clone clears it so a copy
	 * starts unbound.
	 */
	public net.solbero.core.xml.XmlCursor context = null;
	
	public ChartElementReader() { this.transform = null; }
	public ChartElementReader(DrawingChartTransform transform) {
		this.transform = transform;
	}
	/**
	 * Reading data only cancels any pending unbind.
	 */
	@Override
	public final void readData(net.solbero.core.xml.XmlCursor cur) throws IOException {
		pendingUnbind = false;
	}
	
	@Override
	public boolean isModified() {
		return this.modified;
	}
	/**
	 * Finishes the element at the cursor's current level, protecting its buffer first; the same
	 * ElementInfo is taken as both source and target. Does nothing unless pendingUnbind is set,
	 * and relies on sendEvent having stored a cursor.
	 */
	@Override
	public final void unbind() throws IOException {
		if (pendingUnbind == false) {
			return;
		}
		pendingUnbind = false;
		net.solbero.core.xml.ElementInfo tEle = context.levels[context.elementLevel].element;
		net.solbero.core.xml.ElementInfo sEle = context.levels[context.elementLevel].element;
		context.protectBuffer(tEle.buf);
		finishElement(context, sEle, tEle);
	}
	/**
	 * Rebuilds target from scratch: the element name goes at buffer offset 0 and any prefix is
	 * appended after it, so a 3-character name with a 1-character prefix gives elementLength 3,
	 * prefixOffset 3 and prefixLength 1.
	 */
	@Override
	public final void write(net.solbero.core.xml.TransformLookup sourceLookup,
							net.solbero.core.xml.NamespaceResolver sourceResolver,
							net.solbero.core.xml.XmlNamespace namespace, 
							java.lang.String elementName, 
							net.solbero.core.xml.ElementInfo target) 
		throws IOException {
		target.reset();
		target.elementOffset = 0;
		target.buf.append(elementName);
		target.elementLength = target.buf.length();
		target.elementNamespace = namespace;
		
		// The default namespace needs no prefix; any other one gets its mapped prefix appended.
		if(target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		} else {
			String prefix = target.mapNamespace(target.elementNamespace, sourceResolver);
			target.prefixOffset = target.buf.length();
			target.buf.append(prefix);
			target.prefixLength = target.buf.length()-target.prefixOffset;
		}
		finishElement(sourceLookup, sourceResolver, target);
	}
	/**
	 * Last step shared by write and unbind; it only flags the target as modified and leaves it
	 * with no attributes.
	 */
	public final void finishElement(net.solbero.core.xml.TransformLookup sourceLookup,
									net.solbero.core.xml.NamespaceResolver sourceResolver, 
									net.solbero.core.xml.ElementInfo target) 
		throws IOException {
		target.modified = true;
		Object value = null;
		
		// this element carries no attributes
		target.attributeCount = 0;
	}
	/**
	 * Shallow copy through Object.clone with the copy's context cleared; the catch cannot trigger
	 * because the class implements Cloneable.
	 */
	@Override
	public final Object clone() {
		try {
			ChartElementReader copy = 
				(ChartElementReader)super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor c) throws IOException {
	}
	/**
	 * The handler found here is stashed on the level for the end event; without one for the chart
	 * namespace the element goes to the cursor's default handler.
	 */
	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor cur) throws IOException {
		this.context = cur;
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		net.solbero.core.xml.ElementEventListener eventListener = cur.getEventHandler(
			net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
		if (eventListener != null) {
			((ChartEventHandler)eventListener).handle(level.elementId,
						     level.element, this);
			level.namespaceHandler = eventListener; // Stash for end event
		} else {
			// no handler for this namespace: pass to the default event handler
			cur.eventHandler.startElement(level.element);
		}
	}
	/**
	 * Looks the chart handler up again instead of using the stashed one, and falls back to the
	 * default handler's endElement.
	 */
	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor cur) throws IOException {
		
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		net.solbero.core.xml.ElementEventListener eventListener = cur.getEventHandler(
			net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
		if (eventListener != null) {
			((ChartEventHandler)eventListener).endChartElementReader(level.elementId, level.element);
		} else {
			// no handler for this namespace: pass to the default event handler
			cur.eventHandler.endElement(level.element);
		}
	}
	
	/**
	 * Reactivates the cursor bound by sendEvent and always returns false; the cur and context
	 * parameters are not read.
	 */
	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor cur, int type, 
							  net.solbero.core.xml.StreamState context) 
		throws IOException {
		
		net.solbero.core.xml.XmlCursor c = this.context;
		this.context = c;
		this.context.makeActive();
		return false;
	}
	
	/**
	 * Returns 0 when the parent is empty or no child can be read; otherwise it loops until a state
	 * yields a non-negative event. States 1 to 4 take an optional 2141 child, states 5 to 7 take
	 * repeated 2142 children, states 8 to 11 take optional 2128, 2166, 2167 and 2010 children in
	 * that order, and state 0 expects the end. In states 1 to 11, a child of another kind moves on
	 * to the next state with the same child; a matching but unqualified child is replaced by
	 * invalidElement and retried.
	 */
	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor cur) throws IOException {
		net.solbero.core.xml.ParseState level = cur.levels[cur.elementLevel];
		if (cur.levels[cur.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		net.solbero.core.xml.ElementInfo child = cur.readElementWithMC(this.transform, false,
												  8327,8328,8329);
		if (child == null) {
			return 0;
		}
		int event = -1;
		level.inPreorder = false;
		while (event < 0) {
			switch (level.elementState) {
				
			// Only the end is valid here; any other child is reported invalid and the replacement
			// is retried.
			case 0:
				if (child != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				event = 0;
				break;
				
			// Sets up recovery bookkeeping, then falls through to the same test as states 2 to 4.
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
			case 2:
			case 3:
			case 4:
				if (child.elementKind != 2141) {
					level.elementIndex = level.saveCount3;
					level.elementState = 5;
					break;
				}
				// The end arriving here is logged as a warning and, when a scrub context exists,
				// marked as invalid XML before state 0 handles it.
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2141) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 5;
				event = cur.setupElement(2141,  this.transform.booleanType);
				break;
			// Consumes no child: it saves the running index in saveCount3 so state 7 can restore
			// it once the run of 2142 children ends.
			case 5:
				// start counting the repeated 2142 children
				level.saveCount3 = level.elementIndex;
				level.elementIndex = 0;
				level.elementState = 7;
				break;
			// Each return here after an accepted 2142 child counts it. For example, after two 2142
			// children followed by a 2128 child, this state raises elementIndex to 2, state 7 sees
			// kind 2128, restores elementIndex from saveCount3 and moves to 8, and state 8 accepts
			// the 2128 child and moves to 9.
			case 6:
				level.elementIndex++;
			case 7:
				if (child.elementKind != 2142) {
					level.elementIndex = level.saveCount3;
					level.elementState = 8;
					break;
				}
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2142) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 6;
				event = cur.setupElement(2142,  this.transform.pieSerType);
				break;
			case 8:
				if (child.elementKind != 2128) {
					level.elementIndex = level.saveCount3;
					level.elementState = 9;
					break;
				}
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2128) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 9;
				event = cur.setupElement(2128,  this.transform.dLblsType);
				break;
			// From this state on, a skipped child restores the index from saveCount2 rather than
			// saveCount3.
			case 9:
				if (child.elementKind != 2166) {
					level.elementIndex = level.saveCount2;
					level.elementState = 10;
					break;
				}
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2166) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 10;
				event = cur.setupElement(2166,  this.transform.firstSliceAngType);
				break;
			case 10:
				if (child.elementKind != 2167) {
					level.elementIndex = level.saveCount2;
					level.elementState = 11;
					break;
				}
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2167) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 11;
				event = cur.setupElement(2167,  this.transform.holeSizeType);
				break;
			// Last optional child; whether it is accepted or skipped, the state returns to 0,
			// which then expects the end.
			case 11:
				if (child.elementKind != 2010) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
					break;
				}
				if (child == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if(cur.hasLogger()) { 
						cur.getLogger().logWarning("The element '"+
						cur.getFullPath()+
						"' ended invalidly");
					}
					if(cur.hasScrubContext()) { 
						cur.getScrubContext().hasInvalidXML = true;
					}
					level.elementState = 0;
					break;
				}
				if (child.elementKind != 2010) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}

				if (!child.qualified) {
					child = 
						cur.invalidElement(child,8327,8328,8329);
					break;
				}
				level.elementState = 0;
				event = cur.setupElement(2010,  this.transform.extensionListType);
				break;
			// An unknown state resets to 0 and the loop retries with the same child.
			default:
				cur.levels[cur.elementLevel].elementState = 0;
			}
		}
		// 0 at the end of the element, otherwise the value returned by setupElement for the
		// accepted child.
		return event;
	}
}
