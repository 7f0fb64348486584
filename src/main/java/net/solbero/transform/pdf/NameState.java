/*
 * Reads a PDF name token, one whose first character is '/'. begin consumes it, attach and skip
 * report it to the cursor's handler when one is set, and startsName peeks at it without consuming.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;

public final class NameState implements ParseElement{
Token token;
@Override
public ParseElement withChildren(ParseElement children[]){return this;}
@Override
public final void begin(PdfCursor cursor)throws java.io.IOException{
// The name token is consumed here, so parse has nothing left to do.
token=readName(cursor);
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{if((cursor).handler!=null){(cursor).handler.startToken(((cursor).frames[cursor.depth].generation),(token));}}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{if((cursor).handler!=null){(cursor).handler.endToken((cursor).frames[cursor.depth].generation);}}
@Override
public void end(PdfCursor cursor){}
@Override
public int parse(PdfCursor cursor)throws java.io.IOException{
    // Returns 0 at once because begin already consumed the name.
    return 0; 
}
public static boolean startsName(PdfTransform transform,RandomAccessReader token)throws java.io.IOException{
    final int defaultState = 0; 

        // Uses tokenAt(1), the same lookahead the nextState methods use before advancing, so the
        // token is tested but not consumed.
        return ((transform.tokenAt(1)).first  == '/'); 
}
public static final Token readName(PdfCursor cursor)throws java.io.IOException{
net.solbero.Token found;
// The check is on the token's first character only; any token starting with '/' is accepted.
if(((found=(cursor).transform.advance()).first)!='/'){
throw new net.solbero.core.TransformException("Token's bf:restriction not met in token ["+found.toString()+"]");
}

        return  found; 
}
}
