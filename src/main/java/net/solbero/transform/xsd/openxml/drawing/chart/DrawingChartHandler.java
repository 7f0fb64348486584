/*
 * Handles one element of the drawing chart namespace for an XML cursor. It sends start and end
 * events to a registered ChartEventHandler, or to the cursor's general event handler when none is
 * registered. It also writes an element's local name and prefix into an ElementInfo buffer, and
 * makes copies of itself that drop their cursor. Its main job is moveNextChild, which checks the
 * element's children in a fixed order: an optional kind 2037, any number of chart-type children,
 * any number of axis children, then optional kinds 2261, 2039 and 2010. Each call accepts one
 * child through setupElement, and the progress is kept in the cursor's ParseState between calls.
 * sendEvent stores the cursor that unbind and resolveRef later read, so it must run before them.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

/**
 * Implements Cloneable so that clone can use Object.clone. The CursorState methods below are the
 * hooks the cursor drives for this element.
 */
public final class DrawingChartHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {

   /**
    * Source of every type descriptor passed to setupElement, and of the lookup passed to
    * readElementWithMC. moveNextChild dereferences it whenever it accepts a child, so it must be
    * non-null there.
    */
   final  DrawingChartTransform transform;
   /**
    * Public flag. unbind does its work only while this is true and clears it first; readData also
    * clears it.
    */
   public boolean pending;
   public boolean modified;
   private boolean active = false;
   /**
    * Cursor recorded by sendEvent and read by unbind and resolveRef. clone sets it to null in the
    * copy, so a copy must receive its own cursor through sendEvent before those methods are called
    * on it.
    */
   public net.solbero.core.xml.XmlCursor context;
   /**
    * The transform is fixed for the handler's lifetime, and copies made by clone share it.
    */
   public DrawingChartHandler(DrawingChartTransform trans) {
      transform = trans;
   }

   /**
    * Leaves transform null. Such an instance can still send events, but moveNextChild would fail
    * as soon as it reached setupElement for a child.
    */
   public DrawingChartHandler() {
      transform = null;
   }

   /**
    * Ignores the cursor and only clears pending, so an unbind that follows returns without
    * touching any buffer.
    */
   public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      pending = false;
   }

   public boolean isModified() {
      return modified;
   }

   /**
    * Precondition: context was set by sendEvent and its current level holds an element. Otherwise
    * the levels lookup fails with an exception.
    */
   public final void unbind() throws java.io.IOException {
      if (!pending)
         return;

      // Clearing pending before the work makes a second unbind a no-op, even if prepareElement
      // throws.
      pending = false;
      net.solbero.core.xml.XmlCursor myContext = context;

      // ei and fillContext refer to the same ElementInfo, the element at the cursor's current
      // level.
      net.solbero.core.xml.ElementInfo ei = myContext.levels[myContext.elementLevel].element;
      net.solbero.core.xml.ElementInfo fillContext = myContext.levels[myContext.elementLevel].element;
      // Protects the element's buffer on the cursor before the element is prepared. The prepare
      // step then resets the element's attribute count.
      myContext.protectBuffer(ei.buf);
      prepareElement(myContext,fillContext, ei);
   }

   /**
    * Builds the element name in ei.buf: the local name first, at offset 0, then the prefix
    * appended right after it. For example, with localName "ab" and prefix "x", elementOffset is 0,
    * elementLength is 2, prefixOffset is 2 and prefixLength is 1, over a buffer reading "abx".
    */
   public final void write(net.solbero.core.xml.TransformLookup transMap,net.solbero.core.xml.NamespaceResolver rootContext,net.solbero.core.xml.XmlNamespace namespace, String localName, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {

      // Reset comes first because elementLength is taken as the whole buffer length after the
      // append. That equals localName's length only when the buffer starts out empty.
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = namespace;
      // Compares namespace objects by identity, not equality. The default namespace gets
      // prefixLength 0, and prefixOffset is left unchanged in that case.
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      } else {
         // The prefix comes from the element's own namespace mapping, resolved against
         // rootContext.
         String prefix = ei.mapNamespace(ei.elementNamespace,rootContext);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         // Computed as a difference of lengths, so any prefix length works, including an empty
         // prefix, which gives 0.
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
      // Ends like unbind does: the element is marked modified and its attributes are cleared.
      prepareElement(transMap,rootContext,ei);
   }

   /**
    * Does not read transMap or root. It only flags ei as modified and sets its attribute count to
    * zero, so the element goes out with no attributes.
    */
   public final void prepareElement(net.solbero.core.xml.TransformLookup transMap,net.solbero.core.xml.NamespaceResolver root, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {

      ei.modified = true;
      Object ha;
      ha=null;
      ei.attributeCount=0;
   }

   /**
    * Shallow copy through Object.clone. The copy shares transform and keeps pending and modified,
    * but gets a null context.
    */
   public final Object clone() {
      try {
         DrawingChartHandler copy = (DrawingChartHandler) super.clone();
         copy.context = null;
         return copy;
      } catch (java.lang.CloneNotSupportedException e) {
         // Cannot be reached, because the class implements Cloneable. An unchecked Error is used
         // so that clone declares no checked exception.
         throw new Error("Can't happen???");
      }
   }

   /**
    * Empty. The cursor may call it, but this element sets no variables.
    */
   public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException { }

   /**
    * context is stored before the handler runs, because handle receives this handler. During the
    * callback, context already points at the current cursor.
    */
   public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      this.context = context;
      net.solbero.core.xml.ParseState levels = context.levels[context.elementLevel];
      // The handler is looked up by namespace on every event. If it is registered, it must be a
      // ChartEventHandler, or the cast below throws ClassCastException.
      net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      if (handler != null) {
         ((ChartEventHandler)handler).handle(levels.elementId,levels.element,this);
         // Records on the element's ParseState which listener took the start event.
         levels.namespaceHandler = handler;
      } else {
         // With no chart listener registered, the element goes to the cursor's general event
         // handler as a plain start.
         context.eventHandler.startElement(levels.element);
      }
   }

   /**
    * Mirrors sendEvent for the end tag, but leaves context as it is. It looks the listener up
    * again instead of reading levels.namespaceHandler.
    */
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      net.solbero.core.xml.ParseState levels = context.levels[context.elementLevel];
      // The same namespace lookup as in sendEvent, so the end event reaches the same kind of
      // receiver as the start did.
      net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      if (handler != null) {
         ((ChartEventHandler)handler).endDrawingChartHandler(levels.elementId,levels.element);
      } else {
         context.eventHandler.endElement(levels.element);
      }
   }
   /**
    * Does not read cursor, idx or streamState, and returns false on every path. Its only effect is
    * makeActive on the stored context, so context must have been set by sendEvent; a fresh clone
    * has none.
    */
   public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,int idx,net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
      net.solbero.core.xml.XmlCursor myContext = context;
      boolean found = false;
      context = myContext;
      context.makeActive();
      return found;
   }
   // Walks the child elements through a state machine over the schema's content model;
   // elementState holds the current position in that model.
   public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      // -1 means "no decision yet". The loop runs until some state stores 0 (children are over) or
      // the value returned by setupElement for an accepted child.
      int result = -1;
      // This level's elementState, elementIndex and saveCount2 persist between calls. That lets
      // each call resume where the last one stopped.
      net.solbero.core.xml.ParseState levels = context.levels[context.elementLevel];
      net.solbero.core.xml.ElementInfo ei;
      // If the ElementInfo one level below elementLevel is flagged empty, there are no children to
      // read and 0 is returned at once. This requires elementLevel to be at least 1.
      if (context.levels[context.elementLevel-1].element.elementEmpty)
         return 0;
      // Reads the next child once per call. The same three codes are passed to every
      // invalidElement call below.
      ei = context.readElementWithMC(transform, false, 0x2087, 0x2088, 0x2089);
      // A null read is treated the same as the end of the children: 0, with the state left as it
      // is.
      if (ei == null) return 0;
      // States that set only a new elementState break or continue without a result, and the loop
      // re-tests the same ei against the new state. Only an accepting state consumes it.
      levels.inPreorder=false; while (result < 0) { switch (levels.elementState) {
         // State 0 is the final state. Only NOELEMENT ends the walk with 0. Any real element there
         // is handed to invalidElement, and its return value is tested again, so extra trailing
         // children are rejected one by one until NOELEMENT comes back.
         case 0:
            if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
               ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
               break;
            } else {
               result = 0;
            } break;
         // Entry state that sets the recovery fields and then falls through into the
         // optional-first-child test shared by states 2 and 3.
         case 1:
            levels.recoveryState = 2;
            levels.recoveryIndex = 0;
         case 2:
         case 3:
            // The first child is optional. Any other kind moves on to state 4 without consuming
            // ei, and restores elementIndex from saveCount2 first.
            if (ei.elementKind != 2037) {
               levels.elementIndex = levels.saveCount2;
               levels.elementState = 4;
               continue;
            } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (context.hasLogger())
                  context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
               if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
               levels.elementState = 0;
               continue;
            } else {
               // Both tests must pass. A child of the right kind but with an unqualified name is
               // still sent to invalidElement, and the state stays the same so the replacement is
               // tested again.
               if (ei.elementKind != 2037) {
                  ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                  break;
               } else if (!ei.qualified) {
                  ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                  break;
               }
                  // The state is advanced before setupElement, so the next call starts at the
                  // chart-type group even though this call returns now.
                  levels.elementState = 4;
                  result = context.setupElement(2037, transform.layoutType);
                  break;
            } case 4:
               levels.saveCount2=levels.elementIndex; levels.elementIndex=0; levels.elementState=6;
               continue;
            // Reached on the call after a chart-type child is accepted. The counter is bumped,
            // then control falls into the same dispatch as state 6.
            case 5:
               levels.elementIndex++;
            case 6:
               // Chooses the accepting state from the child's kind. A kind outside the group gives
               // 23, which leaves the group. Example: kind 2247 maps to 13, is set up with
               // scatterChartType, and sets state 5. On the next call, kind 2257 bumps
               // elementIndex to 1 and maps to 23.
               levels.elementState=stateForChild(context, ei);
               // Only the state changed and result is still -1, so the loop runs the chosen state
               // on the same ei.
               break;
            case 7:
               // A matched chart-type state receiving NOELEMENT means the children stopped early:
               // a warning with the element's full path is logged, the scrub context is flagged as
               // having invalid XML, and state 0 then ends the walk with 0.
               if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                  if (context.hasLogger())
                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                  levels.elementState = 0;
                  continue;
               } else {
                  // The kind is checked again even though stateForChild chose this state from it,
                  // so each accepting state also holds up when entered directly.
                  if (ei.elementKind != 2241) {
                     ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                     break;
                  } else if (!ei.qualified) {
                     ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                     break;
                  }
                     // Every chart-type state returns to 5, so chart-type children may repeat and
                     // come in any order until one falls outside the group.
                     levels.elementState = 5;
                     result = context.setupElement(2241, transform.areaChartType);
                     break;
               } case 8:
                  if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                     if (context.hasLogger())
                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                     levels.elementState = 0;
                     continue;
                  } else {
                     if (ei.elementKind != 2242) {
                        ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                        break;
                     } else if (!ei.qualified) {
                        ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                        break;
                     }
                        levels.elementState = 5;
                        // Apart from the kind and the transform field, each chart-type state
                        // matches the others: reject, or set state 5 and set up the child.
                        result = context.setupElement(2242, transform.area3DChartType);
                        break;
                  } case 9:
                     if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                        if (context.hasLogger())
                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                        levels.elementState = 0;
                        continue;
                     } else {
                        if (ei.elementKind != 2243) {
                           ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                           break;
                        } else if (!ei.qualified) {
                           ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                           break;
                        }
                           levels.elementState = 5;
                           // Here the accepted kind 2243 is set up with transform.lineChartType.
                           result = context.setupElement(2243, transform.lineChartType);
                           break;
                     } case 10:
                        if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                           if (context.hasLogger())
                              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                           if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                           levels.elementState = 0;
                           continue;
                        } else {
                           if (ei.elementKind != 2244) {
                              ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                              break;
                           } else if (!ei.qualified) {
                              ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                              break;
                           }
                              levels.elementState = 5;
                              // Here kind 2244 is set up with transform.line3DChartType.
                              result = context.setupElement(2244, transform.line3DChartType);
                              break;
                        } case 11:
                           if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                              if (context.hasLogger())
                                 context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                              if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                              levels.elementState = 0;
                              continue;
                           } else {
                              if (ei.elementKind != 2245) {
                                 ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                 break;
                              } else if (!ei.qualified) {
                                 ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                 break;
                              }
                                 levels.elementState = 5;
                                 // Here kind 2245 is set up with transform.stockChartType.
                                 result = context.setupElement(2245, transform.stockChartType);
                                 break;
                           } case 12:
                              if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                 if (context.hasLogger())
                                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                 if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                 levels.elementState = 0;
                                 continue;
                              } else {
                                 if (ei.elementKind != 2246) {
                                    ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                    break;
                                 } else if (!ei.qualified) {
                                    ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                    break;
                                 }
                                    levels.elementState = 5;
                                    // Here kind 2246 is set up with transform.radarChartType.
                                    result = context.setupElement(2246, transform.radarChartType);
                                    break;
                              } case 13:
                                 if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                    if (context.hasLogger())
                                       context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                    levels.elementState = 0;
                                    continue;
                                 } else {
                                    if (ei.elementKind != 2247) {
                                       ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                       break;
                                    } else if (!ei.qualified) {
                                       ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                       break;
                                    }
                                       levels.elementState = 5;
                                       // Here kind 2247 is set up with transform.scatterChartType.
                                       result = context.setupElement(2247, transform.scatterChartType);
                                       break;
                                 } case 14:
                                    if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                       if (context.hasLogger())
                                          context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                       if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                       levels.elementState = 0;
                                       continue;
                                    } else {
                                       if (ei.elementKind != 2248) {
                                          ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                          break;
                                       } else if (!ei.qualified) {
                                          ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                          break;
                                       }
                                          levels.elementState = 5;
                                          // Here kind 2248 is set up with transform.pieChartType.
                                          result = context.setupElement(2248, transform.pieChartType);
                                          break;
                                    } case 15:
                                       if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                          if (context.hasLogger())
                                             context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                          if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                          levels.elementState = 0;
                                          continue;
                                       } else {
                                          if (ei.elementKind != 2249) {
                                             ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                             break;
                                          } else if (!ei.qualified) {
                                             ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                             break;
                                          }
                                             levels.elementState = 5;
                                             // Here kind 2249 is set up with
                                             // transform.pie3DChartType.
                                             result = context.setupElement(2249, transform.pie3DChartType);
                                             break;
                                       } case 16:
                                          if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                             if (context.hasLogger())
                                                context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                             if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                             levels.elementState = 0;
                                             continue;
                                          } else {
                                             if (ei.elementKind != 2250) {
                                                ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                break;
                                             } else if (!ei.qualified) {
                                                ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                break;
                                             }
                                                levels.elementState = 5;
                                                // Here kind 2250 is set up with
                                                // transform.doughnutChartType.
                                                result = context.setupElement(2250, transform.doughnutChartType);
                                                break;
                                          } case 17:
                                             if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                if (context.hasLogger())
                                                   context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                levels.elementState = 0;
                                                continue;
                                             } else {
                                                if (ei.elementKind != 2251) {
                                                   ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                   break;
                                                } else if (!ei.qualified) {
                                                   ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                   break;
                                                }
                                                   levels.elementState = 5;
                                                   // Here kind 2251 is set up with
                                                   // transform.barChartType.
                                                   result = context.setupElement(2251, transform.barChartType);
                                                   break;
                                             } case 18:
                                                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                   if (context.hasLogger())
                                                      context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                   if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                   levels.elementState = 0;
                                                   continue;
                                                } else {
                                                   if (ei.elementKind != 2252) {
                                                      ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                      break;
                                                   } else if (!ei.qualified) {
                                                      ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                      break;
                                                   }
                                                      levels.elementState = 5;
                                                      // Here kind 2252 is set up with
                                                      // transform.bar3DChartType.
                                                      result = context.setupElement(2252, transform.bar3DChartType);
                                                      break;
                                                } case 19:
                                                   if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                      if (context.hasLogger())
                                                         context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                      if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                      levels.elementState = 0;
                                                      continue;
                                                   } else {
                                                      if (ei.elementKind != 2253) {
                                                         ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                         break;
                                                      } else if (!ei.qualified) {
                                                         ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                         break;
                                                      }
                                                         levels.elementState = 5;
                                                         // Here kind 2253 is set up with
                                                         // transform.ofPieChartType.
                                                         result = context.setupElement(2253, transform.ofPieChartType);
                                                         break;
                                                   } case 20:
                                                      if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                         if (context.hasLogger())
                                                            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                         if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                         levels.elementState = 0;
                                                         continue;
                                                      } else {
                                                         if (ei.elementKind != 2254) {
                                                            ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                            break;
                                                         } else if (!ei.qualified) {
                                                            ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                            break;
                                                         }
                                                            levels.elementState = 5;
                                                            // Here kind 2254 is set up with
                                                            // transform.surfaceChartType.
                                                            result = context.setupElement(2254, transform.surfaceChartType);
                                                            break;
                                                      } case 21:
                                                         if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                            if (context.hasLogger())
                                                               context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                            if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                            levels.elementState = 0;
                                                            continue;
                                                         } else {
                                                            if (ei.elementKind != 2255) {
                                                               ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                               break;
                                                            } else if (!ei.qualified) {
                                                               ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                               break;
                                                            }
                                                               levels.elementState = 5;
                                                               // Here kind 2255 is set up with
                                                               // transform.surface3DChartType.
                                                               result = context.setupElement(2255, transform.surface3DChartType);
                                                               break;
                                                         } case 22:
                                                            if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                               if (context.hasLogger())
                                                                  context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                               if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                               levels.elementState = 0;
                                                               continue;
                                                            } else {
                                                               if (ei.elementKind != 2256) {
                                                                  ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                  break;
                                                               } else if (!ei.qualified) {
                                                                  ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                  break;
                                                               }
                                                                  levels.elementState = 5;
                                                                  // Here kind 2256, the last of the chart-type group,
                                                                  // is set up with transform.bubbleChartType.
                                                                  result = context.setupElement(2256, transform.bubbleChartType);
                                                                  break;
                                                            } case 23:
                                                               levels.saveCount2=levels.elementIndex; levels.elementIndex=0; levels.elementState=25;
                                                               continue;
                                                            // Reached on the call after an axis child is
                                                            // accepted. The counter is bumped, then control
                                                            // falls into the axis dispatch.
                                                            case 24:
                                                               levels.elementIndex++;
                                                            case 25:
                                                               // Kinds 2257 to 2260 choose an axis state. Anything
                                                               // else gives 30, which moves on to the optional
                                                               // tail.
                                                               levels.elementState=stateForSibling(context, ei);
                                                               break;
                                                            case 26:
                                                               // As in the chart-type states, early end-of-children
                                                               // here is logged, flagged on the scrub context, and
                                                               // ends the walk.
                                                               if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                  if (context.hasLogger())
                                                                     context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                  if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                  levels.elementState = 0;
                                                                  continue;
                                                               } else {
                                                                  if (ei.elementKind != 2257) {
                                                                     ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                     break;
                                                                  } else if (!ei.qualified) {
                                                                     ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                     break;
                                                                  }
                                                                     // Each axis state returns to 24, so axis children
                                                                     // may repeat in any mix of the four kinds.
                                                                     levels.elementState = 24;
                                                                     // Kind 2257 is set up with transform.valAxType.
                                                                     result = context.setupElement(2257, transform.valAxType);
                                                                     break;
                                                               } case 27:
                                                                  if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                     if (context.hasLogger())
                                                                        context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                     if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                     levels.elementState = 0;
                                                                     continue;
                                                                  } else {
                                                                     if (ei.elementKind != 2258) {
                                                                        ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                        break;
                                                                     } else if (!ei.qualified) {
                                                                        ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                        break;
                                                                     }
                                                                        levels.elementState = 24;
                                                                        // Kind 2258 is set up with transform.catAxType.
                                                                        result = context.setupElement(2258, transform.catAxType);
                                                                        break;
                                                                  } case 28:
                                                                     if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                        if (context.hasLogger())
                                                                           context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                        if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                        levels.elementState = 0;
                                                                        continue;
                                                                     } else {
                                                                        if (ei.elementKind != 2259) {
                                                                           ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                           break;
                                                                        } else if (!ei.qualified) {
                                                                           ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                           break;
                                                                        }
                                                                           levels.elementState = 24;
                                                                           // Kind 2259 is set up with transform.dateAxType.
                                                                           result = context.setupElement(2259, transform.dateAxType);
                                                                           break;
                                                                     } case 29:
                                                                        if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                           if (context.hasLogger())
                                                                              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                           if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                           levels.elementState = 0;
                                                                           continue;
                                                                        } else {
                                                                           if (ei.elementKind != 2260) {
                                                                              ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                              break;
                                                                           } else if (!ei.qualified) {
                                                                              ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                              break;
                                                                           }
                                                                              levels.elementState = 24;
                                                                              // Kind 2260 is set up with transform.serAxType.
                                                                              result = context.setupElement(2260, transform.serAxType);
                                                                              break;
                                                                        } case 30:
                                                                           if (ei.elementKind != 2261) {
                                                                              levels.elementIndex = levels.saveCount2;
                                                                              levels.elementState = 31;
                                                                              continue;
                                                                           } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                              if (context.hasLogger())
                                                                                 context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                              if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                              levels.elementState = 0;
                                                                              continue;
                                                                           } else {
                                                                              if (ei.elementKind != 2261) {
                                                                                 ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                 break;
                                                                              } else if (!ei.qualified) {
                                                                                 ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                 break;
                                                                              }
                                                                                 // Accepted or skipped, the next state is 31, so this
                                                                                 // child may appear at most once.
                                                                                 levels.elementState = 31;
                                                                                 result = context.setupElement(2261, transform.dTableType);
                                                                                 break;
                                                                           } case 31:
                                                                              if (ei.elementKind != 2039) {
                                                                                 levels.elementIndex = levels.saveCount2;
                                                                                 levels.elementState = 32;
                                                                                 continue;
                                                                              } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                                 if (context.hasLogger())
                                                                                    context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                                 if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                                 levels.elementState = 0;
                                                                                 continue;
                                                                              } else {
                                                                                 if (ei.elementKind != 2039) {
                                                                                    ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                    break;
                                                                                 } else if (!ei.qualified) {
                                                                                    ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                    break;
                                                                                 }
                                                                                    levels.elementState = 32;
                                                                                    // The foreign type is looked up only on the first
                                                                                    // accepted 2039 child and then cached on the
                                                                                    // transform. Every handler sharing that transform
                                                                                    // reuses it.
                                                                                    if (transform.pendingTypeH==null) transform.pendingTypeH=context.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main","CT_ShapeProperties");
                                                                                    result = context.setupElement(2039, transform.pendingTypeH);
                                                                                    break;
                                                                              } case 32:
                                                                                 if (ei.elementKind != 2010) {
                                                                                    levels.elementIndex = levels.saveCount2;
                                                                                    levels.elementState = 0;
                                                                                    continue;
                                                                                 } else if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                                                                                    if (context.hasLogger())
                                                                                       context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
                                                                                    if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;
                                                                                    levels.elementState = 0;
                                                                                    continue;
                                                                                 } else {
                                                                                    if (ei.elementKind != 2010) {
                                                                                       ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                       break;
                                                                                    } else if (!ei.qualified) {
                                                                                       ei = context.invalidElement(ei, 0x2087, 0x2088, 0x2089);
                                                                                       break;
                                                                                    }
                                                                                       levels.elementState = 0;
                                                                                       // Kind 2010 is set up with
                                                                                       // transform.extensionListType.
                                                                                       result = context.setupElement(2010, transform.extensionListType);
                                                                                       break;
                                                                                 }
                                                                                 // An unknown state is reset to 0 and the loop runs
                                                                                 // again, so it ends the walk like state 0: with 0 at
                                                                                 // NOELEMENT, or by rejecting the child.
                                                                                 default:
                                                                                    context.levels[context.elementLevel].elementState = 0;
                                                                     } }
                                                                                       // Returns 0 when the children are over. Otherwise it
                                                                                       // returns setupElement's value for the single child
                                                                                       // accepted in this call.
                                                                                       return result;
   }
   /**
    * Maps the 16 chart-type kinds 2241 to 2256 one-to-one onto states 7 to 22, the kind minus
    * 2234: for example, 2250 gives 16. Every other kind gives 23. The cursor argument is not read.
    */
   private int stateForChild(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      switch (ei.elementKind) {
         case 2241:
            return 7;
         case 2242:
            return 8;
         case 2243:
            return 9;
         case 2244:
            return 10;
         case 2245:
            return 11;
         case 2246:
            return 12;
         case 2247:
            return 13;
         case 2248:
            return 14;
         case 2249:
            return 15;
         case 2250:
            return 16;
         case 2251:
            return 17;
         case 2252:
            return 18;
         case 2253:
            return 19;
         case 2254:
            return 20;
         case 2255:
            return 21;
         case 2256:
            return 22;
         default:
            return 23;
      }
   }
   /**
    * Maps the four axis kinds 2257 to 2260 onto states 26 to 29, the kind minus 2231: for example,
    * 2259 gives 28. Every other kind gives 30, the optional tail. The cursor argument is not read.
    */
   private int stateForSibling(net.solbero.core.xml.XmlCursor context, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      switch (ei.elementKind) {
         case 2257:
            return 26;
         case 2258:
            return 27;
         case 2259:
            return 28;
         case 2260:
            return 29;
         default:
            return 30;
      }
   }
}
