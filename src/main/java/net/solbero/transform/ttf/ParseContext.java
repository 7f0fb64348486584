package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataSink;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.TransformInterruptedException;
import net.solbero.core.charmap.CharMaps;

/**
 * Holds the stack of step frames for one parse of a TrueType font. It also acts as the stream's
 * data sink, so several contexts can share a stream by saving and restoring positions.
 */
public final class ParseContext implements Cloneable, DataSink {

    public final TtfTransform transform;
    /**
     * Nesting is limited to this many frames. Frame depth+1 is always allocated ahead of use,
     * because read() of a step fills in the frame of its children.
     */
    public StepState[] frames = new StepState[1024];
    public int depth;
    /**
     * This counts calls to checkInterrupt, so only some of them test the interrupt flag.
     */
    int interruptCounter = 0;

    TtfTransformAdapter visitor;
    private static final TtfTransformAdapter nullVisitor = new TtfTransformAdapter(null);
    /**
     * This is the position this context resumes from when it takes the shared stream back.
     */
    private long markPos;

    public ParseContext(TtfTransform transform, RandomAccessReader stream, long position, TtfStep step, int stepIndex) throws IOException {
        this.transform = transform;

        // The previous owner of the shared stream saves its position before this context takes it
        // over.
        if (transform.sink != null) {
            transform.sink.saveMark();
        }
        transform.sink = this;

        visitor = nullVisitor;

        frames[0] = new StepState();
        // Frame 1 exists before the root is read, because read() may fill in its child frame.
        frames[1] = new StepState();
        depth = 0;

        // TrueType data is big-endian.
        stream.setBigByteOrder(true);
        frames[0].stream = stream;
        frames[0].baseOffset = position;
        frames[0].step = step;
        frames[0].limit = -1;
        frames[0].charMap = CharMaps.CODEPAGE_1252;
        frames[0].stepIndex = stepIndex;

        stream.setPosition(position);
        // The root is read and has its variables assigned here, but it is not entered. Visiting
        // starts with descend or acceptCurrent.
        frames[0].step.read(this);
        frames[0].step.assignVariable(this);
    }

    @Override
    public Object clone() {
        try {
            ParseContext context = (ParseContext) super.clone();
            // The clone gets its own frame array. Only frames 0 to depth+1 are copied, and
            // openChildFrame allocates deeper ones on demand.
            context.frames = new StepState[frames.length];
            for (int i = 0; i <= depth + 1; i++) {
                context.frames[i] = (StepState) frames[i].clone();
            }
            // The clone resumes from the current frame's start, not from the original's saved mark.
            context.markPos = context.frames[context.depth].baseOffset;
            return context;
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed!");
        }
    }

    public void setVisitor(TtfTransformAdapter visitor) {
        this.visitor = visitor;
    }

    @Override
    public String toString() {
        // For example, two frames give a tab followed by "A[0x0].B[0x1c]", where A and B are the
        // element names.
        StringBuffer text = new StringBuffer();
        text.append('\t');
        for (int i = 0; i <= depth; i++) {
            text.append(TtfTransform.elementNames[frames[i].stepIndex]);
            text.append("[0x");
            text.append(Long.toHexString(frames[i].baseOffset));
            text.append(']');
            if (i != depth) {
                text.append('.');
            }
        }
        return text.toString();
    }

    /**
     * Recursively parses the children of frames[depth]. The parent's step() picks each child,
     * which is then read, has its variables assigned, is visited and nested in turn.
     */
    public final void descend(boolean visit) throws IOException {
        // Another context may have moved the shared stream, so the position is synced before any
        // step runs. It is synced again after each visitor callback.
        syncStream();
        if (visit) {
            frames[depth].step.enter(this);
            syncStream();
        }
        openChildFrame();
        // A step result of 0 means no more children, so a child's step index must never be 0.
        while (frames[depth - 1].step.step(this) != 0) {
            frames[depth].step.read(this);
            frames[depth].step.assignVariable(this);
            frames[depth].step.enter(this);
            syncStream();
            // The child was already entered above, so the recursion passes false to avoid
            // reporting it twice.
            descend(false);
            frames[depth].step.leave(this);
            syncStream();
            checkInterrupt();
        }
        // This undoes the depth increment made by openChildFrame.
        depth--;
        if (visit) {
            frames[depth].step.leave(this);
        }
    }

    /**
     * Reports the current step to the visitor without moving.
     */
    public final void acceptCurrent() throws IOException {
        syncStream();
        frames[depth].step.enter(this);
    }

    /**
     * Moves to the first child of the current step and reads it. Returns the child's step index,
     * or 0 (back on the current step) when it has no children.
     */
    public final int advance() throws IOException {
        syncStream();
        openChildFrame();
        return nextSibling();
    }

    /**
     * Moves from the current child to its next sibling and reads it, without reporting anything.
     * Returns the sibling's step index, or 0 (back on the parent) after the last one.
     */
    public final int advanceQuiet() throws IOException {
        syncStream();
        return nextSibling();
    }

    private int nextSibling() throws IOException {
        checkInterrupt();
        int next = frames[depth - 1].step.step(this);
        if (next != 0) {
            frames[depth].step.read(this);
            frames[depth].step.assignVariable(this);
        } else {
            // The depth drops back to the parent, matching the increment in openChildFrame.
            depth--;
        }
        return next;
    }

    private void openChildFrame() throws IOException {
        // After the increment, frames[depth + 1] must still be in bounds, so with 1024 frames the
        // deepest child is at depth 1022.
        if (depth + 2 >= frames.length) {
            throw new TransformException("The TrueType structure is nested too deeply: " + toString());
        }
        depth++;
        // Pre-allocates the frame after the new one, because a child's read() fills it in.
        if (frames[depth + 1] == null) {
            frames[depth + 1] = new StepState();
        }
        frames[depth].stream = frames[depth - 1].stream;
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        // State 1 marks a fresh frame, and steps such as ByteQuadRecord test it to tell their
        // first call.
        frames[depth].state = 1;
    }

    private void checkInterrupt() throws IOException {
        // Checks for thread interruption only on every hundredth child, to keep the overhead low.
        if (interruptCounter++ % 100 == 0 && Thread.interrupted()) {
            throw new TransformInterruptedException("The transform TtfTransform was interrupted");
        }
    }

    public final void saveMark() throws IOException {
        markPos = frames[depth].stream.getPosition();
    }

    public final void restoreMark() throws IOException {
        frames[depth].stream.setPosition(markPos);
    }

    /**
     * If another context last used the stream, it saves its position and this context restores its
     * own mark.
     */
    public final void syncStream() throws IOException {
        if (transform.sink != this) {
            if (transform.sink != null) {
                transform.sink.saveMark();
            }
            transform.sink = this;
            restoreMark();
        }
    }

    /**
     * Turns the current frame into a new child step at the present stream position, and returns
     * stepIndex as the nonzero step result.
     */
    public final int pushFrame(final int stepIndex, final TtfStep step) throws IOException {
        frames[depth].charMap = CharMaps.CODEPAGE_1252;
        // Child offsets such as +6 or +16 count from this position, so the stream must be placed
        // before pushFrame is called.
        frames[depth].baseOffset = frames[depth].stream.getPosition();
        frames[depth].step = step;
        frames[depth].stepIndex = stepIndex;
        return stepIndex;
    }

    /**
     * As pushFrame, and gives the child the limit (a byte length or an item count) it reads to.
     */
    public final int pushFrameLimited(final int stepIndex, final TtfStep step, final int limit) throws IOException {
        // The limit stays on the frame because pushFrame and openChildFrame leave it unchanged.
        frames[depth].limit = limit;
        return pushFrame(stepIndex, step);
    }
}
