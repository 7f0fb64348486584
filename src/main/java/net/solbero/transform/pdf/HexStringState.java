/*
 * Reads a hexadecimal string token in begin and trims its enclosing brackets. attach and skip
 * report it to the cursor's handler when one is set.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.EncodedString;

public final class HexStringState implements ParseElement{
EncodedString value;
@Override
public ParseElement withChildren(ParseElement children[]){return this;}
@Override
public final void begin(PdfCursor cursor)throws java.io.IOException{
// The whole string is consumed here, which is why parse has nothing left to do.
value=readHexString(cursor);
}
@Override
public final void attach(PdfCursor cursor)throws java.io.IOException{if((cursor).handler!=null){(cursor).handler.startEncodedString3(((cursor).frames[cursor.depth].generation),(value));}}
@Override
public final void skip(PdfCursor cursor)throws java.io.IOException{if((cursor).handler!=null){(cursor).handler.endEncodedString3((cursor).frames[cursor.depth].generation);}}
@Override
public void end(PdfCursor cursor){}
@Override
public int parse(PdfCursor cursor)throws java.io.IOException{
    // Returns 0 at once because begin already consumed the token.
    return 0; 
}
public static final EncodedString readHexString(PdfCursor cursor)throws java.io.IOException{
net.solbero.Token found;
// Kind 808 is the only accepted token; anything else raises a TransformException naming the token
// and its position.
if(((found=(cursor).transform.advance()).kind)!=808){
throw new net.solbero.core.TransformException("Illegal token, found ["+found.toString()+"], expected PAT_HexStringType at position "+found.position);
}
// result is the same object as found, so the offset and length changes below apply to the returned
// string.
final Token result = found; 

        // Drop the enclosing angle brackets.
        found.addOffset(1L); 
        // For example, a token at offset 10 with length 4 covering four bytes including both
        // brackets becomes offset 11 and length 2, covering only the hex digits.
        found.addLength(-2L); 
return result;
}
}
