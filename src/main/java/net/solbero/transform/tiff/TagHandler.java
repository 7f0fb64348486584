/*
 * A contract for one element: readValue takes its bytes, next steps through its children, enter
 * and leave notify, and finish ends.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public interface TagHandler {
    void readValue(TiffReadState context) throws IOException;
    int next(TiffReadState context) throws IOException;
    void enter(TiffReadState state) throws IOException;
    void leave(TiffReadState state) throws IOException;
    void finish(TiffReadState context) throws IOException;
}
