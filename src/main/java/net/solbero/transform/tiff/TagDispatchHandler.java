/*
 * Chooses one child node by the field type code at the current position. readValue only records
 * the stream and position and consumes no bytes. From step 1 or 2, next() calls readTagType, which
 * peeks an unsigned short and maps codes 1 to 12 onto steps 3 to 14. For other codes it gives step
 * 15 when IfdHeader.hasMore accepts the stream, or 0 otherwise. Each of steps 3 to 15 sets step 0
 * and starts one child, so the node ends after that child.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

  public final class TagDispatchHandler implements Cloneable, TagHandler {

    final TiffTransform transform;
    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    // Peeks the field type code without moving the stream and picks the matching step.
    private int readTagType (TiffReadState context)
      throws IOException {
      final int tagType;
      final int undefined;

      tagType = 0;
      undefined = 0;

      // The position is saved so the peek can be undone, and the chosen child reads the type code
      // itself.
      final long pos
        = context.frames[context.depth].stream.getPosition();

      context.frames[context.depth].stream.setPosition(pos + undefined);
      final int ttype = context.frames[context.depth].stream.getUnsignedShort();
      context.frames[context.depth].stream.setPosition(pos);

      // The step is the type code plus 2. For example, code 3 gives step 5, which starts
      // endianChoiceHandler, and code 12 gives step 14, which starts shortValueEntry.
      switch (ttype) {
        case        1: return 3;
        case        2: return 4;
        case        3: return 5;
        case        4: return 6;
        case        5: return 7;
        case        6: return 8;
        case        7: return 9;
        case        8: return 10;
        case        9: return 11;
        case       10: return 12;
        case       11: return 13;
        case       12: return 14;
        default:
          // Codes 0 and 13 or above fall back to this check. If it fails, the result is 0 and the
          // node ends with no child.
          if (IfdHeader.hasMore(context.transform, context.frames[context.depth].stream)) {
            return 15;
          }
          break;
      } // end switch
      return tagType;
      }

    @Override
    public final Object clone() {
      try {
        TagDispatchHandler clone = (TagDispatchHandler)super.clone();
        // The copy is shallow, and its context is cleared until enter or leave sets it.
        clone.context = null;
        return clone;
        
      } catch (CloneNotSupportedException cnse) {
        throw new Error("Can't happen???");
      }
    }
    
    @Override
    public final void readValue(TiffReadState context)
      throws IOException {

      try {
        this.stream = context.frames[context.depth].stream;
        // Nothing is read here, so the stream still sits on the type code when next() peeks it.
        this.position = stream.getPosition();
      } catch (IOException io) {
        throw new TransformException(context.toString(), io);
      }
    }

    @Override
    public final void enter(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.writeTagDispatchElement
        ( context.frames[context.depth].tagId, this
        );
    }

    @Override
    public final void leave(TiffReadState context)
      throws IOException {
      this.context = context;
      
      context.visitor.endTagDispatchElement
        ( context.frames[context.depth].tagId
        );
    }

    @Override
    public final int next(TiffReadState context)
      throws IOException {
      final FieldState frame;
      int nextState;

      nextState = -1;
      frame = context.frames[context.depth];
      frame.done = false;

      while (nextState < 0) {
        switch(frame.step) {
          case    0:
            nextState = 0;
            break;

          // The node number passed to beginNode is the step plus 6 for every case from 3 to 15.
          // For example, step 15 gives 21 and step 3 gives 9.
          case   15:
            frame.step = 0;
            nextState = context.beginNode
              ( 21
              , context.transform.ifdHeader
              );
            break;
          case   14:
            frame.step = 0;
            nextState = context.beginNode
              ( 20
              , context.transform.shortValueEntry
              );
            break;
          case   13:
            frame.step = 0;
            nextState = context.beginNode
              ( 19
              , context.transform.shortOffsetTag
              );
            break;
          case   12:
            frame.step = 0;
            nextState = context.beginNode
              ( 18
              , context.transform.shortFieldReader
              );
            break;
          case   11:
            frame.step = 0;
            nextState = context.beginNode
              ( 17
              , context.transform.selectorEntry
              );
            break;
          case   10:
            frame.step = 0;
            nextState = context.beginNode
              ( 16
              , context.transform.shortSelectorEntry
              );
            break;
          case    9:
            frame.step = 0;
            nextState = context.beginNode
              ( 15
              , context.transform.subIfdPointerEntry
              );
            break;
          case    8:
            frame.step = 0;
            nextState = context.beginNode
              ( 14
              , context.transform.byteSelectorEntry
              );
            break;
          case    7:
            frame.step = 0;
            nextState = context.beginNode
              ( 13
              , context.transform.shortTagReader
              );
            break;
          case    6:
            frame.step = 0;
            nextState = context.beginNode
              ( 12
              , context.transform.shortTypeTag
              );
            break;
          case    5:
            frame.step = 0;
            nextState = context.beginNode
              ( 11
              , context.transform.endianChoiceHandler
              );
            break;
          case    4:
            frame.step = 0;
            nextState = context.beginNode
              ( 10
              , context.transform.shortEntry
              );
            break;
          case    3:
            frame.step = 0;
            nextState = context.beginNode
              ( 9
              , context.transform.ifdPointerShortEntry
              );
            break;
          case    2:
          case    1:
            // The step returned by readTagType is acted on in the next loop pass.
            frame.step = readTagType(context);
            break;
          default:
            // An unknown step becomes 0, so the next pass ends the node.
            context.frames[context.depth].step = 0;
            break;

        } // end switch
      } // end while

      return nextState;
    }

    @Override
    public void finish(TiffReadState context)
      throws IOException {

    }

    public TagDispatchHandler(TiffTransform transform) {
      super();
      this.transform = transform;
    }
    
    public TagDispatchHandler() {
      super();
      this.transform = null;
    }

  } // end class TagDispatchHandler
