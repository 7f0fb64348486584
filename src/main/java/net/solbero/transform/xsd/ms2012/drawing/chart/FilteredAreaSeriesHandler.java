/*
 * Handles the content of a filtered area series element while an XmlCursor walks a chart document:
 * it accepts one qualified ser child, hands it to the CT_AreaSer type of the DrawingML chart
 * namespace, and then accepts only the element's end. sendEvent stores the cursor in stream, which
 * unbind and resolveRef later read, so sendEvent has to run before either of them. Start and end
 * events go to a ChartEventHandler2 when one is registered for the ms_2012 chart namespace, and
 * otherwise to the cursor's generic event handler. The CT_AreaSer type is looked up once and then
 * cached on the owning transform.
 */
package net.solbero.transform.xsd.ms2012.drawing.chart;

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

public final class FilteredAreaSeriesHandler implements Cloneable, CursorState {
    /**
     * The transform whose areaSerType cache moveNextChild reads and fills; it is null when the
     * handler is built with the no-argument constructor.
     */
    final MS2012DrawingChartTransform transform;
    /**
     * When set, unbind still has work to do; readData and unbind both clear it, so unbind runs its
     * body at most once each time the flag is set.
     */
    public boolean needsUnbind;
    public boolean modified;
    private boolean active = false;
    /**
     * Cursor stored by the latest sendEvent; clone sets it to null in the copy.
     */
    public XmlCursor stream;

    public FilteredAreaSeriesHandler(MS2012DrawingChartTransform t) {
        transform = t;
    }

    public FilteredAreaSeriesHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor s) throws IOException {
        needsUnbind = false;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public final void unbind () throws IOException
    {
        if (!needsUnbind) return;
        needsUnbind = false;
        XmlCursor s = stream;
           // Both locals refer to the current level's element; its buffer is protected before
           // prepareElement changes the element's state.
           ElementInfo info = s.levels[s.elementLevel].element;
           ElementInfo t = s.levels[s.elementLevel].element;
           s.protectBuffer (info.buf);
           prepareElement(s,t,info);
    }

    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace,
	    String elementName, ElementInfo e) throws IOException {
	// Rebuilds e from scratch: the name goes at offset 0, and any prefix is appended right after
	// it in the same buffer, with offsets and lengths recording each slice. If reset leaves buf
	// empty, name ser with prefix ab gives elementOffset 0, elementLength 3, prefixOffset 3 and
	// prefixLength 3.
	e.reset();
	e.elementOffset = 0;
	e.buf.append(elementName);
	e.elementLength = e.buf.length();
	e.elementNamespace = namespace;
	// The default namespace needs no prefix, so prefixLength 0 marks an unprefixed name and
	// nothing is appended.
	if (e.elementNamespace == e.defaultNamespace) {
	    e.prefixLength = 0;
	} else {
	    String prefix = e.mapNamespace(e.elementNamespace, resolver);
	    e.prefixOffset = e.buf.length();
	    e.buf.append(prefix);
	    e.prefixLength = e.buf.length() - e.prefixOffset;
	}
	prepareElement(lookup, resolver, e);
    }

    /**
     * Marks e as changed and drops all of its attributes by zeroing attributeCount; nothing else
     * in e is touched.
     */
    public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver,
	    ElementInfo e) throws IOException {
	Object result = null;
	e.modified = true;
	e.attributeCount = 0;
    }

    @Override
    public final Object clone() {
	try {
	    FilteredAreaSeriesHandler result = (FilteredAreaSeriesHandler) super.clone();
	    // The copy gets no cursor and so does not share the original's position; a later sendEvent
	    // gives it one.
	    result.stream = null;
	    return result;
	} catch (CloneNotSupportedException e) {
	    // Cannot be reached in practice: the class implements Cloneable, so Object.clone does not
	    // throw here.
	    throw new Error("Can't happen???");
	}
    }

    @Override
    public final void sendEvent(XmlCursor stream) throws IOException {
	this.stream = stream;
           ParseState state = stream.levels[stream.elementLevel];
           // A listener registered for the ms_2012 chart namespace has to be a ChartEventHandler2,
           // or the cast fails. It receives this handler and is recorded on the level as
           // namespaceHandler.
           ElementEventListener listener = stream.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
           if (listener!=null) {
	       ((ChartEventHandler2) listener).startElement(state.elementId, state.element, this);
              state.namespaceHandler = listener;
           } else {
              stream.eventHandler.startElement (state.element);
           }
    }

    @Override
    public final void sendEndEvent(XmlCursor stream) throws IOException {
           ParseState state = stream.levels[stream.elementLevel];
           // Same dispatch as sendEvent, except that the typed listener receives
           // endFilteredAreaSeries.
           ElementEventListener listener = stream.getEventHandler(XmlNamespace.ms_2012_drawing_chart);
           if (listener!=null) {
	       ((ChartEventHandler2) listener).endFilteredAreaSeries(state.elementId, state.element);
           } else {
              stream.eventHandler.endElement (state.element);
           }
    }

    @Override
    public void setVariables(XmlCursor cursor) throws IOException {
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref) throws IOException
    {
       XmlCursor s = stream;
       // The result is always false; cursor, pathPos and ref are never read, and the only effect
       // is making the stored stream active.
       boolean result = false;
       stream = s;
       stream.makeActive();
       return result;
    }

@Override
public final int moveNextChild (XmlCursor s)
   throws IOException
{
   int result = -1;
   ParseState state = s.levels[s.elementLevel];
   ElementInfo parentElement = s.levels[s.elementLevel-1].element;
   // An empty parent has no children to read, so 0 is returned at once; 0 is also returned when no
   // element can be read.
   if (parentElement.elementEmpty) return 0;
   // Reads the next child, passing through markup compatibility wrappers of kinds 4041 to 4043.
   // getKind yields those kinds for AlternateContent, Choice and Fallback in that namespace, as
   // 4000 plus 41, 42 and 43.
   ElementInfo info = s.readElementWithMC(transform, false, 4041, 4042, 4043);
   if (info == null) return 0;
      state.inPreorder = false;
      /* State 0 accepts only the end of the element; states 1 to 3 expect a qualified ser element */
      while (result < 0) {
         switch (state.elementState)
         {
            case 0:
               if (info == ElementInfo.NOELEMENT) result = 0;
               else info = s.invalidElement (info, 4041, 4042, 4043);
               break;
            case 1:
               // Entering from state 1 primes recovery so that it resumes in state 2 at index 0.
               state.recoveryState = 2;
               state.recoveryIndex = 0;
               /* falls through */
            case 2:
            case 3:
               if (info == ElementInfo.NOELEMENT) {
		   // A missing ser ends the element early: it is logged and flagged, and the state drops
		   // to 0, so the next pass returns 0 for the same NOELEMENT.
		   s.levels[s.elementLevel].elementState = 0;
		   if ((s).hasLogger()) (s).getLogger().logWarning("The element '" + (s).getFullPath()+ "' ended invalidly");
		   if ((s).hasScrubContext()) (s).getScrubContext().hasInvalidXML = true;
               } else {
                  // Kind 2013 is ser in the ms_2012 chart namespace, which getKind produces as
                  // 2000 plus ser's id 13.
                  if (info.elementKind == 2013) {
                     if (info.qualified) {
	              // After the ser child, only the end of the element is accepted.
	              s.levels[s.elementLevel].elementState = 0;
		      // Looked up on first use and cached on the transform for every later ser child.
		      if (transform.areaSerType == null) transform.areaSerType = s.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/chart","CT_AreaSer");
		      result = s.setupElement (2013, transform.areaSerType);
                     } else { info = s.invalidElement (info, 4041, 4042, 4043); }
                  } else { info = s.invalidElement (info, 4041, 4042, 4043); }
               }
               break;
            default:
               // An unknown state is reset to 0, and the loop retries state 0 with the same info.
               s.levels[s.elementLevel].elementState = 0;
               break;
         }
      }
   return result;
}
}
