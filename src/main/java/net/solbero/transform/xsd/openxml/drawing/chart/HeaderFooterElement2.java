/*
 * Models a header/footer chart element that has three optional boolean attributes and an ordered
 * run of up to six optional child elements. sendEvent binds the cursor and dispatches the start
 * either to the chart event handler or to the generic handler. moveNextChild then walks a state
 * machine stored in the parse state's elementState. Each call reads the next child, checks its
 * kind against the expected sequence 2286 to 2291, and sets it up with a shared string type that
 * is cached on the transform. writeAttributes rebuilds the attribute records from the has* flags,
 * and unbind does so only when `pending` is set.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class HeaderFooterElement2 implements Cloneable, CursorState {
    public boolean pending;
    public boolean modified;
    public XmlCursor reader;
    final DrawingChartTransform transform;

    private boolean initialized = false;

//-------------Attribute fields---------------
  public boolean alignWithMargins; /* alignWithMargins attribute */    public boolean  hasAlignWithMargins;    public boolean differentOddEven; /* differentOddEven attribute */    public boolean  hasDifferentOddEven;    public boolean differentFirst; /* differentFirst attribute */    public boolean  hasDifferentFirst;
//-------------Initialization code---------------

   public HeaderFooterElement2(final DrawingChartTransform t) {
     transform = t;
  }

   public HeaderFooterElement2() {
     // Without a transform, moveNextChild cannot cache or use pendingTypeF.
     transform = null;
   }



//-------------Reader code---------------

    public final void readData(final XmlCursor r) throws java.io.IOException {
        // Only clears `pending`; the attribute fields are not filled from the input here.
        pending = false; 
    }                                                                                               

   public boolean isModified() {
     return modified;
   }


  public final void unbind() throws java.io.IOException {
    // With `pending` clear, the element keeps its attributes exactly as they were read.
    if(!pending) {
      return;
    }

    pending =  false;
    final XmlCursor r = reader;
    // `ei` and `e` are the same element at the cursor's current level, so `reader` must have been
    // set by sendEvent. The cursor and the element fill the lookup and resolver parameters of
    // writeAttributes.
    final ElementInfo ei = r.levels[r.elementLevel].element;
    final ElementInfo e = r.levels[r.elementLevel].element;

    r.protectBuffer(e.buf);
    writeAttributes(r, e, ei);
  }

         public final void write(final TransformLookup lookup, final NamespaceResolver prefixes, final XmlNamespace namespace, final String name, final ElementInfo ei) throws java.io.IOException {
			// Resets the element and lays out its name at offset 0, adding a prefix only when the
			// namespace is not the element's default namespace. For example, name "headerFooter"
			// gives elementLength 12, and any prefix begins at offset 12.
			ei.reset();
			ei.elementOffset = 0;
			ei.buf.append(name);
			ei.elementLength = ei.buf.length();
			ei.elementNamespace = namespace;
			if(ei.elementNamespace == ei.defaultNamespace) {
				ei.prefixLength = 0;
			} else {
				final String prefix = ei.mapNamespace(ei.elementNamespace, prefixes);
				ei.prefixOffset = ei.buf.length();
				ei.buf.append(prefix);
				ei.prefixLength = ei.buf.length() - ei.prefixOffset;
			}
			writeAttributes(lookup, prefixes, ei);

		}

    public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver prefixes, final ElementInfo ei) throws java.io.IOException {
       // attributeCount restarts at 0, so only the attributes whose has* flag is set are emitted,
       // always in the order alignWithMargins, differentOddEven, differentFirst. Attribute slots
       // are reused, and a slot is created only when it is still null. The attributes array must
       // have room for as many entries as there are set flags.
       ei.modified = true;
        XmlNamespace ns = null;       
       ei.attributeCount = 0;
       if(hasAlignWithMargins) {if(ei.attributes[ei.attributeCount] ==  null) { ei.attributes[ei.attributeCount] =  ei.newAttribute();}
        ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
         // The value is appended before the name. For example, alignWithMargins = true on a buffer
         // of length 20 gives valueOffset 20, valueLength 4 ("true"), nameOffset 24 and nameLength
         // 16. The attribute has no prefix.
         ei.attributeCount++;  a.kind = 0; StringBuffer buf = ei.buf; a.valueOffset = buf.length();buf.append(alignWithMargins);  a.valueLength = buf.length() - a.valueOffset;  a.nameOffset = buf.length(); buf.append("alignWithMargins"); a.nameLength = buf.length() - a.nameOffset; a.prefixLength = 0; a.namespace = XmlNamespace.unknownNamespace;}
      if(hasDifferentOddEven) {if(ei.attributes[ei.attributeCount] ==  null) { ei.attributes[ei.attributeCount] =  ei.newAttribute();}
        ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
         ei.attributeCount++;  a.kind = 0; StringBuffer buf = ei.buf; a.valueOffset = buf.length();buf.append(differentOddEven);  a.valueLength = buf.length() - a.valueOffset;  a.nameOffset = buf.length(); buf.append("differentOddEven"); a.nameLength = buf.length() - a.nameOffset; a.prefixLength = 0; a.namespace = XmlNamespace.unknownNamespace;}
      if(hasDifferentFirst) {if(ei.attributes[ei.attributeCount] ==  null) { ei.attributes[ei.attributeCount] =  ei.newAttribute();}
        ElementInfo.AttributeInfo a = ei.attributes[ei.attributeCount];
         ei.attributeCount++;  a.kind = 0; StringBuffer buf = ei.buf; a.valueOffset = buf.length();buf.append(differentFirst);  a.valueLength = buf.length() - a.valueOffset;  a.nameOffset = buf.length(); buf.append("differentFirst"); a.nameLength = buf.length() - a.nameOffset; a.prefixLength = 0; a.namespace = XmlNamespace.unknownNamespace;}
      return;
    }

    public final Object clone() {
         // The copy is shallow with `reader` cleared, so the clone is not tied to any cursor until
         // its own sendEvent runs.
         try {HeaderFooterElement2 clone = (HeaderFooterElement2)super.clone(); clone.reader = null;
          return clone;
        }catch(final CloneNotSupportedException ex) {
        	// Implementing Cloneable means super.clone does not throw here.
        	throw new Error("Can't happen???");
        }
  }

    public void setVariables(final  XmlCursor  r) throws  java.io.IOException {}

    public final void sendEvent(final XmlCursor r) throws java.io.IOException {
      // Remembered for unbind and resolveRef, which both use this cursor rather than one passed in
      // later.
      reader = r;
      final ParseState ps = r.levels[r.elementLevel];
			final ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.openxml_drawing_chart);
			if(eventHandler != null) {
				 ((ChartEventHandler)eventHandler).handle(ps.elementId, ps.element,  this);
                            // Only the chart-handler path records the handler on the parse state;
                            // the generic path leaves namespaceHandler as it was.
                            ps.namespaceHandler =  eventHandler; 
			} else {
				r.eventHandler.startElement(ps.element);
                        }
    }   

    public final void sendEndEvent(final XmlCursor r) throws java.io.IOException {
     	final ParseState ps = r.levels[r.elementLevel];
			final ElementEventListener eventHandler = r.getEventHandler(XmlNamespace.openxml_drawing_chart);
			if(eventHandler != null) {
				 ((ChartEventHandler)eventHandler).endHeaderFooterElement2(ps.elementId, ps.element);
                        } else {
			    r.eventHandler.endElement(ps.element);
                        }
    }    
 
    
    
	public boolean resolveRef(final XmlCursor r, final int elementId, final StreamState bl) throws java.io.IOException {
	  // re-activates the cursor this element was bound to, not the one passed in
	  final XmlCursor current = reader;
	  // `ret` is not changed, so the result is false; `reader` must be non-null, which holds once
	  // sendEvent has run.
	  boolean ret = false;
            reader = current;
              reader.makeActive();
		return ret;
	}

    
    public final int moveNextChild(final  XmlCursor  r) throws  java.io.IOException {
        // The loop runs until a setupElement call returns a non-negative value, and the method
        // returns that value; the done state returns 0 directly instead.
        int result = -1;
        final ParseState ps0 = r.levels[r.elementLevel];

            // An empty parent has no children to read.
            if(r.levels[r.elementLevel - 1].element.elementEmpty) {
                return 0;
            }
		ElementInfo c;
		// Reads the first candidate child; the same three codes are passed to every invalidElement
		// call below. A null result means empty content.
		c = r.readElementWithMC(transform, false, 8327, 8328, 8329);
		if (c == null) {return 0; /*empty content*/ }
        ps0.inPreorder = false;
        while(result < 0) {
          final ParseState ps = ps0;
            // Each state expects one child kind: states 1 to 3 expect 2286, and states 4 through 8
            // expect 2287 through 2291, with 0 meaning done. Each child is optional, so a kind
            // mismatch moves on to the next state and resets elementIndex from saveCount2. For
            // example, if the first child read is kind 2288, states 1 and 4 skip ahead and state 5
            // accepts it, moving to 6.
            switch(ps.elementState) {
              
              case 0: //done
              // In the done state only the no-element marker ends the method. Any other element is
              // reported invalid and replaced by the element invalidElement returns, and the state
              // stays 0 until the marker arrives.
              if(c==ElementInfo.NOELEMENT) {
                  return 0; //done;
              }
              c =  r.invalidElement(c, 8327, 8328, 8329);    
              break;
  
              case 1:
                        // State 1 first sets the recovery point (state 2, index 0) and then falls
                        // through to the shared check for kind 2286.
                        ps.recoveryState =  2;
                        ps.recoveryIndex = 0;
                case 2:
                case 3:

										if(c.elementKind != 2286) {
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 4;
											continue;
                    }
    				// When the no-element marker arrives, a warning is logged if a logger exists,
    				// the scrub context is flagged as holding invalid XML, and parsing moves to
    				// the done state.
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2286) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  // An unqualified element is rejected; the replacement from invalidElement is
                  // rechecked in the same state.
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }                            ps.elementState = 4;
                        // The foreign type is fetched once and cached on the transform, then
                        // reused for all six children and by anything else sharing that transform.
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                // A non-negative result ends the loop and hands the child to the caller; a
		                // negative one keeps the loop going in the new state.
		                result = r.setupElement(2286, transform.pendingTypeF);
                    continue;

                case 4:
										if(c.elementKind != 2287) {
	                     // No kind-2286 child was present (or it was already consumed), so the
	                     // sequence continues with kind 2287.
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 5;
											continue;
                    }
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2287) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }                            ps.elementState = 5;
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                // Same setup as the first child, now for kind 2287, with the state already
		                // at 5.
		                result = r.setupElement(2287, transform.pendingTypeF);
                    continue;

                case 5:
										if(c.elementKind != 2288) {
	                     // Kind 2288 is optional as well; a mismatch passes control to the check
	                     // for kind 2289.
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 6;
											continue;
                    }
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2288) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }                            ps.elementState = 6;
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                result = r.setupElement(2288, transform.pendingTypeF);
                    continue;

                case 6:
										if(c.elementKind != 2289) {
	                     // A mismatch here moves on to state 7, which checks for kind 2290.
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 7;
											continue;
                    }
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2289) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }                            ps.elementState = 7;
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                result = r.setupElement(2289, transform.pendingTypeF);
                    continue;

                case 7:
										if(c.elementKind != 2290) {
	                     // A mismatch here moves on to state 8, the check for the last child kind.
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 8;
											continue;
                    }
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2290) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }                            ps.elementState = 8;
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                result = r.setupElement(2290, transform.pendingTypeF);
                    continue;
					
                case 8: //last child
										if(c.elementKind != 2291) {
	                     // Past the last expected kind, a mismatch goes straight to done, where
	                     // any leftover element is rejected as invalid.
	                     ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
											continue;
                    }
    				if(c==ElementInfo.NOELEMENT) {
                            if(r.hasLogger())r.getLogger().logWarning("The element '" +  r.getFullPath() + "' ended invalidly");
                            if(r.hasScrubContext()) r.getScrubContext().hasInvalidXML = true;
                            ps.elementState = 0; //done;
												continue;
                      }										
										
									if(c.elementKind != 2291) {
										c = r.invalidElement(c, 8327, 8328, 8329);
										continue;
									}
                  if(!c.qualified) {
                      c = r.invalidElement(c, 8327, 8328, 8329);
              continue; 
            }     					
									
                      // After the last child the state is 0, so any further sibling is treated as
                      // invalid on the next call.
                      ps.elementState = 0;
                        if(transform.pendingTypeF == null) {
				  transform.pendingTypeF = r.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes", "ST_Xstring");
				}
		                result = r.setupElement(2291, transform.pendingTypeF);
                    continue;
                  default: //invalid
                        // An unrecognized state is reset to done rather than looping without end.
                        r.levels[r.elementLevel].elementState = 0;
                        continue;
                 
                	}
            }
        // Reached only through a non-negative setupElement result, since every other path either
        // continues the loop or returns 0.
        return result;
    }

}
