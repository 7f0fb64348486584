package net.solbero.transform.xsd.openxml.spreadsheet;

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

/**
 * Holds the attribute values of one cfRule element and walks its children. Each optional attribute
 * has a has* flag, and only flagged attributes are written back out.
 */
public final class CfRule implements Cloneable, CursorState {
	/**
	 * Holding reference to the transform instance
	 */
	final MsooxSpreadsheetTransform transform;
	/**
	 * Constructor: CfRule
	 * @param transform reference to the holding transform
	 */
	public CfRule(final MsooxSpreadsheetTransform transform) {
		super();
		this.transform = transform;
	}
	/**
	 * Default constructor: CfRule
	 */
	public CfRule() {
		super();
		// Instances built this way have no transform, so moveNextChild and writeAttributes, which
		// read enum mappers and child handlers from it, must not be called on them.
		transform = null;
	}
	/**
	 * Flag, if this instance has state to be unbinded
	 */
	public boolean pendingUnbind;
	/**
	 * Flag, if this instance is modified
	 */
	public boolean modified;
	/**
	 * Tracking flag
	 */
	private boolean tracked = false;
	/**
	 * Attribute value holder: type
	 */
	public int typeValue;
	/**
	 * Flag, if type is present
	 */
	public boolean hasType;
	/**
	 * Attribute value holder: dxfId
	 */
	public long dxfId;
	/**
	 * Flag, if dxfId is present
	 */
	public boolean hasDxfId;
	/**
	 * Attribute value holder: priority
	 */
	public int priority;
	/**
	 * Attribute value holder: stopIfTrue
	 */
	public boolean stopIfTrue;
	/**
	 * Flag, if stopIfTrue is present
	 */
	public boolean hasStopIfTrue;
	/**
	 * Attribute value holder: aboveAverage
	 */
	public boolean aboveAverage;
	/**
	 * Flag, if aboveAverage is present
	 */
	public boolean hasAboveAverage;
	/**
	 * Attribute value holder: percent
	 */
	public boolean percent;
	/**
	 * Flag, if percent is present
	 */
	public boolean hasPercent;
	/**
	 * Attribute value holder: bottom
	 */
	public boolean bottom;
	/**
	 * Flag, if bottom is present
	 */
	public boolean hasBottom;
	/**
	 * Attribute value holder: operator
	 */
	public int operator;
	/**
	 * Flag, if operator is present
	 */
	public boolean hasOperator;
	/**
	 * Attribute value holder: text
	 */
	public String text;
	/**
	 * Flag, if text is present
	 */
	public boolean hasText;
	/**
	 * Attribute value holder: timePeriod
	 */
	public int timePeriod;
	/**
	 * Flag, if timePeriod is present
	 */
	public boolean hasTimePeriod;
	/**
	 * Attribute value holder: rank
	 */
	public long rank;
	/**
	 * Flag, if rank is present
	 */
	public boolean hasRank;
	/**
	 * Attribute value holder: stdDev
	 */
	public int stdDev;
	/**
	 * Flag, if stdDev is present
	 */
	public boolean hasStdDev;
	/**
	 * Attribute value holder: equalAverage
	 */
	public boolean equalAverage;
	/**
	 * Flag, if equalAverage is present
	 */
	public boolean hasEqualAverage;
	/**
	 * Reference to the holding XmlCursor instance
	 */
	public XmlCursor xmlContext;
	/**
	 * Method: isModified
	 * @return boolean
	 */
	@Override
	public boolean isModified() {
		return modified;
	}
	/**
	 * Method: setVariables
	 * @param context XmlCursor
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public void setVariables(final XmlCursor context) throws IOException {
	}
	/**
	 * Method: resolveRef
	 * @param context XmlCursor
	 * @param siblingPop int
	 * @param resetState StreamState
	 * @exception IOException if an I/O exception occurs.
	 * @return boolean
	 */
	@Override
	public boolean resolveRef(final XmlCursor context, final int siblingPop, final StreamState resetState) throws IOException {
		XmlCursor current = this.xmlContext;
		boolean result = false;
		this.xmlContext = current;
		// The stored cursor is made active again before returning. The result is always false.
		this.xmlContext.makeActive();
		return result;
	}
	/**
	 * Method: moveNextChild
	 * @param context XmlCursor
	 * @exception IOException if an I/O exception occurs.
	 * @return int
	 */
	@Override
	public final int moveNextChild(final XmlCursor context) throws IOException {
		int result = -1;
		// This is the parse state of the current level. The empty check below looks at the parent
		// level, one slot lower, where this element's own start tag was recorded.
		ParseState state = context.levels[context.elementLevel];
		if (context.levels[context.elementLevel - 1].element.elementEmpty) {
			// Empty element has no children
			return 0;
		}
		// A null result means the input is exhausted. NOELEMENT is returned instead when the end
		// tag is reached, and the states treat the two cases differently.
		ElementInfo element = context.readElementWithMC(transform, false, 17612, 17613, 17614);
		if (element == null)  {
			// Run out of input data
			return 0;
		}
		// From here on the cursor is inside the children, so any later call continues the child
		// sequence rather than restarting it.
		state.inPreorder = false;
		// The loop runs until a child is set up (result > 0) or the end is accepted (result 0).
		// When invalidElement replaces the current element, the same state runs again on the
		// replacement.
		while (result < 0) {
			switch (state.elementState) {
			case 0 :
				// All children done, only the end may follow
				if (element != ElementInfo.NOELEMENT) {
					element = context.invalidElement(element, 17612, 17613, 17614);
					break;
				}
				// No more children found
				result = 0;
				break;
			case 1:
				// At start
				state.recoveryState = 2;
				state.recoveryIndex = 0;
				// fall through
			case 2:
			case 3:
				// The outer elementIndex is kept in saveCount2 while the repeat counter is in use.
				// Every path that leaves the formula states restores it.
				state.saveCount2 = state.elementIndex;
				state.elementIndex = 0;
				state.elementState = 5;
				break;
			case 4:
				// Count the repeated child just found
				state.elementIndex++;
				// fall through
			case 5:
				// Searching, check if the repeat limit is reached
				if (state.elementIndex == 3) {
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
					break;
				}
				// Children are accepted only in this fixed order: up to three of kind 2316, then
				// at most one each of kinds 3072, 3073, 2027 and 2003. Any kind that does not
				// match the current state falls through to the next state.
				if (element.elementKind != 2316) {
					// Not this kind, move on to the next one
					state.elementIndex = state.saveCount2;
					state.elementState = 6;
					break;
				}
				// Found when searching, just reject if EOF
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The " + "element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
				} else {
					if (element.elementKind == 2316) {
						// An unqualified element of the right kind is still rejected, because only
						// the namespaced form is accepted.
						if (element.qualified) {
							// State 4 is returned to on the next call, so this child is counted
							// before the repeat limit is checked again.
							state.elementState = 4;
							// The setupElement result ends the loop and hands the child to its own
							// handler.
							result = context.setupElement(2316, transform.formulaElement);
						} else {
							element = context.invalidElement(element, 17612, 17613, 17614);
						}
					} else {
						element = context.invalidElement(element, 17612, 17613, 17614);
					}
				}
				break;
			case 6:
				if (element.elementKind != 3072) {
					// Not this kind, move on to the next one
					state.elementIndex = state.saveCount2;
					state.elementState = 7;
					break;
				}
				// Found when searching, just reject if EOF
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The " + "element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
				} else {
					if (element.elementKind == 3072) {
						if (element.qualified) {
							// Moving past this state before returning means a second child of this
							// kind is not accepted.
							state.elementState = 7;
							result = context.setupElement(3072, transform.colorScaleElement);
						} else {
							element = context.invalidElement(element, 17612, 17613, 17614);
						}
					} else {
						element = context.invalidElement(element, 17612, 17613, 17614);
					}
				}
				break;
			case 7:
				if (element.elementKind != 3073) {
					// Not this kind, move on to the next one
					state.elementIndex = state.saveCount2;
					state.elementState = 8;
					break;
				}
				// Found when searching, just reject if EOF
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The " + "element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
				} else {
					if (element.elementKind == 3073) {
						if (element.qualified) {
							state.elementState = 8;
							result = context.setupElement(3073, transform.dataBarElement);
						} else {
							element = context.invalidElement(element, 17612, 17613, 17614);
						}
					} else {
						element = context.invalidElement(element, 17612, 17613, 17614);
					}
				}
				break;
			case 8:
				if (element.elementKind != 2027) {
					// Not this kind, move on to the next one
					state.elementIndex = state.saveCount2;
					state.elementState = 9;
					break;
				}
				// Found when searching, just reject if EOF
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The " + "element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
				} else {
					if (element.elementKind == 2027) {
						if (element.qualified) {
							state.elementState = 9;
							result = context.setupElement(2027, transform.iconSetElement);
						} else {
							element = context.invalidElement(element, 17612, 17613, 17614);
						}
					} else {
						element = context.invalidElement(element, 17612, 17613, 17614);
					}
				}
				break;
			case 9:
				if (element.elementKind != 2003) {
					// Not this kind, no more children expected
					state.elementIndex = state.saveCount2;
					// Nothing after kind 2003 is allowed, so state 0 only accepts the end of the
					// element.
					state.elementState = 0;
					break;
				}
				// Found when searching, just reject if EOF
				if (element == ElementInfo.NOELEMENT) {
					if (context.hasLogger()) {
						context.getLogger().logWarning("The " + "element '" + context.getFullPath() + "' ended invalidly");
					}
					if (context.hasScrubContext()) {
						context.getScrubContext().hasInvalidXML = true;
					}
					state.elementState = 0;
				} else {
					if (element.elementKind == 2003) {
						if (element.qualified) {
							// This is the last allowed child, so only the end may follow it.
							state.elementState = 0;
							result = context.setupElement(2003, transform.extLstElement);
						} else {
							element = context.invalidElement(element, 17612, 17613, 17614);
						}
					} else {
						element = context.invalidElement(element, 17612, 17613, 17614);
					}
				}
				break;
			default :
				// An unknown state is forced back to 0, so the loop then only looks for the end
				// tag.
				context.levels[context.elementLevel].elementState = 0;
				break;
			}
		}
		return result;
	}
	/**
	 * Method: sendEvent
	 * @param context XmlCursor
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public final void sendEvent(final XmlCursor context) throws IOException {
		// The cursor is kept so that unbind can reach this element's buffer later without a
		// context argument.
		xmlContext = context;
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
		// With a spreadsheet handler registered, it gets the typed callback carrying this object.
		// It is also stored in the level state for later use. Without one, only the generic start
		// event is sent.
		if (handler != null) {
			((SpreadsheetEventHandler) handler).handle(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {			context.eventHandler.startElement(state.element);
		}
	}
	/**
	 * Method: sendEndEvent
	 * @param context XmlCursor
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public final void sendEndEvent(final XmlCursor context) throws IOException {
		ParseState state = context.levels[context.elementLevel];
		ElementEventListener handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
		if (handler != null) {
			((SpreadsheetEventHandler) handler).endCfRule(state.elementId, state.element);
		} else {			context.eventHandler.endElement(state.element);
		}
	}
	/**
	 * Method: readData
	 * @param context XmlCursor
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public final void readData(final XmlCursor context) throws IOException {
		// No attributes are parsed here. Clearing pendingUnbind means a following unbind leaves
		// the element's original attributes untouched.
		pendingUnbind = false;
		return;
	}
	/**
	 * Method: unbind
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public final void unbind() throws IOException {
		// Attributes are rewritten at most once for each time pendingUnbind is set. A repeated
		// call does nothing.
		if (!(pendingUnbind)) {
			// State was already unbinded
			return;
		} else {
			pendingUnbind = false;
		}
		XmlCursor context = xmlContext;
		ElementInfo element = context.levels[context.elementLevel].element;
		ElementInfo elemWithAttr = context.levels[context.elementLevel].element;
		// Protect the element buffer
		context.protectBuffer(element.buf);
		writeAttributes(context, elemWithAttr, element);
	}
	/**
	 * Method: writeAttributes
	 * @param context TransformLookup
	 * @param resolver NamespaceResolver
	 * @param element ElementInfo
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	public final void writeAttributes(final TransformLookup context, final NamespaceResolver resolver, final ElementInfo element) throws IOException {
		StringBuffer out = element.buf;
		element.modified = true;
		// Resetting the count drops every earlier attribute. Existing AttributeInfo slots are
		// reused and only allocated when still null. The attribute order here is fixed by the
		// code, not taken from the input.
		element.attributeCount = 0;
		if (hasType) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute = element.attributes[element.attributeCount++];
			attribute.kind = 0;
			// Each attribute appends its value first and then its name to the shared buffer,
			// recording offsets and lengths into it. Nothing is escaped at this point.
			attribute.valueOffset = out.length();
			// The stored integer is turned back into its enumeration text by the transform's
			// mapper.
			transform.cfTypeEnum.unmapEnumeration(out, typeValue);
			attribute.valueLength = out.length() - attribute.valueOffset;
			attribute.nameOffset = out.length();
			out.append("type");
			attribute.nameLength = out.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasDxfId) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute = element.attributes[element.attributeCount++];
			attribute.kind = 0;
			attribute.valueOffset = out.length();
			out.append(dxfId);
			attribute.valueLength = out.length() - attribute.valueOffset;
			attribute.nameOffset = out.length();
			out.append("dxfId");
			attribute.nameLength = out.length() - attribute.nameOffset;
			attribute.prefixLength = 0;
			attribute.namespace = XmlNamespace.unknownNamespace;
		}
		if (element.attributes[element.attributeCount] == null) {
			element.attributes[element.attributeCount] = element.newAttribute();
		}
		// priority has no presence flag, so it is always written, even when it holds the default
		// 0.
		AttributeInfo attribute = element.attributes[element.attributeCount++];
		attribute.kind = 0;
		attribute.valueOffset = out.length();
		// For example, a priority of 12 appends "12", so valueLength is 2 and the name "priority"
		// starts right after it.
		out.append(priority);
		attribute.valueLength = out.length() - attribute.valueOffset;
		attribute.nameOffset = out.length();
		out.append("priority");
		attribute.nameLength = out.length() - attribute.nameOffset;
		attribute.prefixLength = 0;
		attribute.namespace = XmlNamespace.unknownNamespace;
		if (hasStopIfTrue) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			// A boolean appends "true" or "false".
			out.append(stopIfTrue);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("stopIfTrue");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasAboveAverage) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(aboveAverage);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("aboveAverage");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasPercent) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(percent);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("percent");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasBottom) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(bottom);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("bottom");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasOperator) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			transform.cfOperatorEnum.unmapEnumeration(out, operator);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("operator");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasText) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			// When text is flagged but null, the attribute is still written with an empty value.
			if (text != null) {
				out.append(text);
			}
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("text");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTimePeriod) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			transform.timePeriodEnum.unmapEnumeration(out, timePeriod);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("timePeriod");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasRank) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(rank);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("rank");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasStdDev) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(stdDev);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("stdDev");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasEqualAverage) {
			if (element.attributes[element.attributeCount] == null) {
				element.attributes[element.attributeCount] = element.newAttribute();
			}
			AttributeInfo attribute2 = element.attributes[element.attributeCount++];
			attribute2.kind = 0;
			attribute2.valueOffset = out.length();
			out.append(equalAverage);
			attribute2.valueLength = out.length() - attribute2.valueOffset;
			attribute2.nameOffset = out.length();
			out.append("equalAverage");
			attribute2.nameLength = out.length() - attribute2.nameOffset;
			attribute2.prefixLength = 0;
			attribute2.namespace = XmlNamespace.unknownNamespace;
		}
	}
	/**
	 * Method: write
	 * @param context TransformLookup
	 * @param resolver NamespaceResolver
	 * @param namespace XmlNamespace
	 * @param elemName String
	 * @param element ElementInfo
	 * @exception IOException if an I/O exception occurs.
	 * @return void
	 */
	@Override
	public final void write(final TransformLookup context, final NamespaceResolver resolver, final XmlNamespace namespace, final String elemName, final ElementInfo element) throws IOException {
		// The element is rebuilt from scratch: the name is placed at offset 0 and a prefix is
		// added only when the namespace differs from the element's default.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elemName);
		element.elementLength = element.buf.length();
		element.elementNamespace = namespace;
		if (element.elementNamespace == element.defaultNamespace) {
			element.prefixLength = 0;
		} else {
			String prefix = element.mapNamespace(element.elementNamespace, resolver);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeAttributes(context, resolver, element);
	}
	/**
	 * Method: clone
	 * @return Object
	 */
	@Override
	public final Object clone() {
		try {
			// This is a shallow copy, so transform and text are shared with the original. The
			// cursor link is cleared so the copy is not tied to the live parse position.
			CfRule copy = (CfRule) super.clone();
			copy.xmlContext = null;
			return (copy);
		} catch (CloneNotSupportedException ex) {
			// This cannot be reached because the class implements Cloneable.
			throw (new Error("Can't happen???"));
		}
	}
}
