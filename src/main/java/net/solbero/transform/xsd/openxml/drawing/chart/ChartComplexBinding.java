/*
 * Binds one complex element of the chart namespace to an XmlCursor. Start and end events go either
 * to a registered ChartEventHandler or to the cursor's generic handler, and the element's children
 * are walked by a numbered state machine kept in the current ParseState. sendEvent records the
 * cursor, and unbind and resolveRef later read it. unbind acts only while needsUnbind is set, and
 * readData clears that flag. write rebuilds the element's name and prefix in its buffer and calls
 * beginElement. moveNextChild is called once per child and returns 0 when the children are
 * exhausted, otherwise setupElement's result for the matched child.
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

public final class ChartComplexBinding implements Cloneable, CursorState {
	private boolean ready=false;
	/**
	 * Cursor recorded by sendEvent; unbind and resolveRef read it, so sendEvent must have run
	 * before either of them is called.
	 */
	public XmlCursor reader;
	/**
	 * Gate for unbind: while false, unbind returns at once; readData and unbind itself both clear
	 * it.
	 */
	public boolean needsUnbind;
	public boolean modified;

	/**
	 * Type table passed to readElementWithMC and read for each matched child's type in
	 * moveNextChild; the no-argument constructor leaves it null.
	 */
	final DrawingChartTransform transform;

	public ChartComplexBinding(DrawingChartTransform tt_transform) {
		transform=tt_transform;
	}

	public ChartComplexBinding() {
		this.transform=null;
	}

	@Override
	public void readData(XmlCursor reader) throws IOException {
		needsUnbind=false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public void unbind() throws IOException {
		if(!needsUnbind) return;
		needsUnbind=false;
		XmlCursor reader=this.reader;

		// Both values come from the current level's element, and its buffer is protected before
		// beginElement marks it modified.
		ElementInfo e=reader.levels[reader.elementLevel].element;
		ElementInfo p=reader.levels[reader.elementLevel].element;
		reader.protectBuffer(e.buf);
		beginElement(reader,p,e);
	}

	@Override
	public void write(TransformLookup t,NamespaceResolver resolver,XmlNamespace namespace, String localName, ElementInfo e) throws IOException {
		// After reset the name is taken to start at offset 0 and end at the buffer's length; a
		// prefix is appended after the name only when the namespace differs from the element's
		// default, otherwise prefixLength 0 marks it absent.
		e.reset();
		e.elementOffset=0;
		e.buf.append(localName);
		e.elementLength=e.buf.length();
		e.elementNamespace=namespace;
		if(e.elementNamespace==e.defaultNamespace) {
			e.prefixLength=0;
		} else {
			String prefix=e.mapNamespace(e.elementNamespace,resolver);
			e.prefixOffset=e.buf.length();
			e.buf.append(prefix);
			e.prefixLength=e.buf.length()-e.prefixOffset;
		}
		beginElement(t,resolver,e);
	}

	public void beginElement(TransformLookup t,NamespaceResolver resolver, ElementInfo e) throws IOException {
		// Marks the element as changed and drops all attributes by zeroing attributeCount.
		e.modified=true;
		String attValue=null;
		e.attributeCount=0;
	}

	@Override
	public Object clone() {
		try {
			ChartComplexBinding v=(ChartComplexBinding)super.clone();
			// The copy is detached from any cursor and is bound again only when sendEvent runs on
			// it.
			v.reader=null;
			return v;
		} catch (CloneNotSupportedException exc) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader=reader;
		ParseState t1=reader.levels[reader.elementLevel];
		ElementInfo e=t1.element;
		// A handler registered for the chart namespace gets the element together with this binding
		// and is stored on the level; without one, the cursor's generic startElement is used.
		ElementEventListener eh=reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eh!=null) {
			((ChartEventHandler)eh).handle(t1.elementId, e,this);
			t1.namespaceHandler=eh;
		} else {
			reader.eventHandler.startElement(e);
		}
	}

	@Override
	public void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState t1=reader.levels[reader.elementLevel];
		ElementInfo e=t1.element;
		// Mirrors sendEvent: the chart handler's endChartComplexBinding if one is registered, else
		// the generic endElement.
		ElementEventListener eh=reader.getEventHandler(XmlNamespace.openxml_drawing_chart);
		if(eh!=null) {
			ChartEventHandler t=(ChartEventHandler)eh;
			t.endChartComplexBinding(t1.elementId,e);
		} else {
			reader.eventHandler.endElement(e);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int ref, StreamState ack) throws IOException {
		// reactivates the cursor this binding was last bound to
		this.reader.makeActive();
		// Reports false for any ref.
		return false;
	}

	@Override
	public int moveNextChild(XmlCursor reader) throws IOException {
		// m stays -1 until a state either sets up a matched child (m from setupElement) or state 0
		// meets the end of the children (m=0).
		int m=-1;
		ParseState t=reader.levels[reader.elementLevel];
		// An empty enclosing element has no children to read; 0 tells the caller the children are
		// done, as does a null from readElementWithMC.
		if(reader.levels[reader.elementLevel-1].element.elementEmpty) return 0;
		ElementInfo e=reader.readElementWithMC(transform,false,8327,8328,8329);
		if(e==null) return 0;
		t.inPreorder=false;

		// walks the child sequence; an invalid child is replaced and checked again in the same state
		while(m<0) {
			switch(t.elementState) {
				case 0:
					if(e!=ElementInfo.NOELEMENT) {
						e=reader.invalidElement(e,8327,8328,8329);
					} else {
						m=0;
					}
					break;
				// Entry state: records recovery position 2 and index 0 before the first child is
				// checked.
				case 1:
					t.recoveryState=2;
					t.recoveryIndex=0;
					// falls through
				case 2:
				case 3:
				case 4:
					// The 2163 child is required: if the children end here, a warning is logged,
					// the scrub context is flagged and the state drops to 0, which then returns 0.
					if(e==ElementInfo.NOELEMENT) {
						if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
						if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
						t.elementState=0;
					} else if(e.elementKind!=2163) {
						e=reader.invalidElement(e,8327,8328,8329);
					} else if(!e.qualified) {
						e=reader.invalidElement(e,8327,8328,8329);
					} else {
						t.elementState=5;
						m=reader.setupElement(2163,transform.barDirType);
					}
					break;
				// Optional slot: a non-matching element is not consumed; the state advances and
				// the same element is tested against the next slot.
				case 5:
					if(e.elementKind!=2140) {
						t.elementIndex=t.saveCount3;
						t.elementState=6;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2140) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=6;
							m=reader.setupElement(2140,transform.barGroupingType);
						}
					}
					break;
				case 6:
					if(e.elementKind!=2141) {
						t.elementIndex=t.saveCount3;
						t.elementState=7;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2141) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=7;
							m=reader.setupElement(2141,transform.booleanType);
						}
					}
					break;
				// Opens a repeating slot: elementIndex is saved into saveCount3 and reset so it
				// can count the 2142 children.
				case 7:
					t.saveCount3=t.elementIndex;
					t.elementIndex=0;
					t.elementState=9;
					break;
				// State 8 is entered after each matched 2142, so the next call counts it before
				// testing for another.
				case 8:
					t.elementIndex++;
					// falls through
				case 9:
					if(e.elementKind!=2142) {
						t.elementIndex=t.saveCount3;
						t.elementState=10;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2142) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=8;
							m=reader.setupElement(2142,transform.barSerType);
						}
					}
					break;
				case 10:
					if(e.elementKind!=2128) {
						t.elementIndex=t.saveCount3;
						t.elementState=11;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2128) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=11;
							m=reader.setupElement(2128,transform.dLblsType);
						}
					}
					break;
				case 11:
					if(e.elementKind!=2124) {
						t.elementIndex=t.saveCount2;
						t.elementState=12;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2124) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=12;
							m=reader.setupElement(2124,transform.gapAmountType);
						}
					}
					break;
				case 12:
					if(e.elementKind!=2147) {
						t.elementIndex=t.saveCount2;
						t.elementState=13;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2147) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=13;
							m=reader.setupElement(2147,transform.gapAmountType);
						}
					}
					break;
				case 13:
					if(e.elementKind!=2135) {
						t.elementIndex=t.saveCount2;
						t.elementState=14;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2135) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=14;
							m=reader.setupElement(2135,transform.shapeType);
						}
					}
					break;
				// Same as state 7, but for the 2146 slot, with the index saved in saveCount2.
				case 14:
					t.saveCount2=t.elementIndex;
					t.elementIndex=0;t.elementState=16;
					break;
				case 15:
					t.elementIndex++;
					// falls through
				case 16:
					// The 2146 slot takes two or three elements. Below index 2 anything else is
					// invalid, at index 2 a different element ends the slot, and at index 3 the
					// slot ends regardless. For example, three 2146 children pass through states
					// 16→15 with the index going 0→1→2→3, then move on to state 17.
					if(t.elementIndex==3) {
						t.elementIndex=t.saveCount2;
						t.elementState=17;
					} else if(t.elementIndex>=2 && e.elementKind!=2146) {
						t.elementIndex=t.saveCount2;
						t.elementState=17;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2146) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=15;
							m=reader.setupElement(2146,transform.unsignedIntType);
						}
					}
					break;
				// Last optional slot; either way the state returns to 0, so the next call accepts
				// only the end of the children.
				case 17:
					if(e.elementKind!=2010) {
						t.elementIndex=t.saveCount2;
						t.elementState=0;
					} else {
						if(e==ElementInfo.NOELEMENT) {
							if(reader.hasLogger()) reader.getLogger().logWarning("The element '"+reader.getFullPath()+"' ended invalidly");
							if(reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML=true;
							t.elementState=0;
						} else if(e.elementKind!=2010) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else if(!e.qualified) {
							e=reader.invalidElement(e,8327,8328,8329);
						} else {
							t.elementState=0;
							m=reader.setupElement(2010,transform.extensionListType);
						}
					}
					break;
				// An unknown state is reset to 0, and the loop then goes through state 0.
				default:
					reader.levels[reader.elementLevel].elementState=0;
			}
		}

		return m;
	}


}
