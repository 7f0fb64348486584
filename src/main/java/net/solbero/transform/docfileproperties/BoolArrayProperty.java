/*
 * Leaf record that consumes no bytes; when a listener is set it reports its char field at begin
 * and an end event at end, both tagged with the current frame's tag.
 */
package net.solbero.transform.docfileproperties;

public final class BoolArrayProperty implements RecordHandler {
    char value;
    
    public void read(ParseContext context) throws java.io.IOException {
    }

    public void begin(ParseContext context) throws java.io.IOException {
        // The null check lets the handler run with no listener attached.
        if (context.listener != null)
            context.listener.onChar(context.frames[context.depth].tag, value);
    }

    public void end(ParseContext context) throws java.io.IOException {
        if (context.listener != null)
            context.listener.onEndChar(context.frames[context.depth].tag);
    }
    
    public void init(ParseContext context) {
    }

    public int advance(ParseContext context) throws java.io.IOException {
        // This record consumes no data
        return 0;
    }
}
