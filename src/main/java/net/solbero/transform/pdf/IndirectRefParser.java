/*
 * Handles an indirect reference: begin reads two integers into operandA and operandB, and parse
 * then requires one token of kind 14, which its error text calls INDIRECT_REF. Afterwards
 * applyOperator or applyOperatorTo look the pair up in the cursor's xref table. When findObject
 * reports success, they replay the filled slot through the cursor with pushAndRewind. These calls
 * start from the context field, so attach or skip must have run first; the saved context is put
 * back and synced after each lookup.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class IndirectRefParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    /**
     * Filled by begin in read order and passed to findObject as id (operandA) and instance
     * (operandB).
     */
    public int operandA;
    public int operandB;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public IndirectRefParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public IndirectRefParser() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
            final ParserState frame = cursor.frames[cursor.depth];
            token = frame.reader;
            offset = cursor.transform.tokenEnd(token);
            startPosition = cursor.transform.getDepth();
            // The two calls run in this order, so the first integer read becomes operandA and the
            // second operandB; swapping them swaps id and instance.
            operandA = IntegerTypeParser.readIntegerType(cursor);
            operandB = IntegerTypeParser.readIntegerType(cursor);
        } catch (IOException ex) { 
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone() {
        try{
            final IndirectRefParser node = (IndirectRefParser)super.clone();
            node.context = null;
            return node;
        } catch(final CloneNotSupportedException ex){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(final PdfCursor context) throws IOException {
        /* do nothing by default */

    }

    @Override
    public final void attach(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.startIndirectRefParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endIndirectRefParser(cursor.frames[cursor.depth].generation);
    }
    
    public boolean dispatchOperator(PdfCursor cursor,int handlerIndex, HandlerSlot slot) throws IOException {
        PdfCursor lastContext = context;
        boolean added = false;
        // Indexes 1 and 2 do the same lookup; any other index returns false and leaves the slot
        // untouched.
        switch(handlerIndex){
        case 1:{
            int id=operandA,instance=operandB;
            added = cursor.transform.getXrefTable(cursor).findObject(id, instance, slot);
            break;
        }case 2:{
            int id=operandA,instance=operandB;
            added = cursor.transform.getXrefTable(cursor).findObject(id, instance, slot);
            break;
        }
        default:
        break;
    }
    // The context field is restored and synced whatever the lookup returned.
    context = lastContext;
    context.syncTransform();
    return added;
    }
    
    public final void applyOperator(int opID) throws IOException {
        HandlerSlot slot = new HandlerSlot();
        PdfCursor lastContext = context;
        boolean added = dispatchOperator(context,opID,slot);
        // Only a found object is replayed; syncTransform runs before pushAndRewind hands the
        // filled slot to the cursor.
        if(added){
            lastContext.syncTransform();
            lastContext.pushAndRewind(slot);
        }
        context = lastContext;
        context.syncTransform();
    }
    
    public final void applyOperatorTo(int opID,PdfTransform2 subReset) throws IOException {
        HandlerSlot slot = new HandlerSlot();
        PdfCursor lastContext = context;
        boolean added = dispatchOperator(context,opID,slot);
        if(added){
            lastContext.syncTransform();
            // temporarily route the replay through the given handler
            PdfTransform2 lastObjHandler = lastContext.handler;
            lastContext.handler = subReset;
            
            lastContext.pushAndRewind(slot);
            // The previous handler is put back right after the replay, so later events reach it
            // again.
            lastContext.handler = lastObjHandler;
        }
        context = lastContext;
        context.syncTransform();
    }
    
    
    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        final Token t = cursor.transform.advance();
        // Consumes exactly one token; any kind but 14 throws with the token's text, its hex form
        // and its position.
        if(t.kind!=14){
            throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString())+")], expected INDIRECT_REF at position "+t.position);
        }
        return 0;
    }
    
    public static boolean isRefToken(PdfTransform transform, RandomAccessReader token)throws IOException{
        // True when the token one position ahead has kind 806; nothing is consumed.
        return transform.tokenAt(1).kind==806;
    }
    
}
