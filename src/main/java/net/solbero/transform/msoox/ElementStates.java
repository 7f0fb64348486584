/*
 * Keeps an ElementState record of flags and link details for each part, stored as an attribute of
 * a ZipStorage under the normalized part name. Every public method casts its Storage to
 * ZipStorage, so another Storage type throws ClassCastException. Each method then fetches or
 * creates the record through loadState and sets or reads its fields, so flags set by one call are
 * seen by later calls on the same storage and path. When loadState yields null, setters do
 * nothing, boolean readers return false and getState returns null.
 */
package net.solbero.transform.msoox;

import java.io.IOException;
import net.solbero.core.Storage;
import net.solbero.transform.zip.custom.ZipStorage;

public class ElementStates {

    /**
     * The key is the normalized name, not partName as given. An empty record is created and stored
     * on first access, so even a query adds an attribute. The stored value must be an ElementState
     * or the cast throws. An IOException is swallowed, and depending on where it occurs the result
     * is null or a record that was not stored.
     */
    static ElementState loadState(ZipStorage dispatcher, String partName) {
        ElementState state = null;
        try {
            partName = ZipStorage.normalizePath(partName);
            Object obj = dispatcher.getAttribute(partName);
            if (obj != null) {
                state = (ElementState) obj;
            }
            if (state == null) {
                state = new ElementState();
                dispatcher.setAttribute(partName, state);
            }
        }
        catch (IOException ex) {
        }
        return state;
    }

    public static void markActive(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.active = true;
    }

    /**
     * Overwrites any earlier source, target and detail. hardset chooses whether explicit or
     * implicit is raised, and since neither flag is ever cleared, both can be true after two
     * calls.
     */
    public static void setEntry(Storage storage, String partName, String source, String target, String detail, boolean hardset) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null) {
            state.present = true;
            if (hardset)
                state.explicit = true;
            else
                state.implicit = true;
            state.source = source;
            state.target = target;
            state.detail = detail;
        }
    }

    public static void markHidden(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.hidden = true;
    }

    public static void markRemoved(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.removed = true;
    }

    public static void markHiddenAndActive(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null) {
            state.hidden = true;
            state.active = true;
        }
    }

    public static boolean isRemoved(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            return state.removed;
        return false;
    }

    public static void markEnabled(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.enabled = true;
    }

    public static void markQueued(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.queued = true;
    }

    public static void markDone(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            state.done = true;
    }

    /**
     * Returns the live record, so a caller's changes to it persist. It also creates an empty
     * record when none exists.
     */
    public static ElementState getState(Storage storage, String partName) {
        return loadState((ZipStorage) storage, partName);
    }

    public static boolean isActive(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            return state.active;
        return false;
    }

    /**
     * A part counts as queued only until markDone is called. done is never cleared here, so
     * through this class a part cannot become queued again.
     */
    public static boolean isQueued(Storage storage, String partName) {
        ElementState state = loadState((ZipStorage) storage, partName);
        if (state != null)
            return state.queued && !state.done;
        return false;
    }
}
