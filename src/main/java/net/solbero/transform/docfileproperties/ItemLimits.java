package net.solbero.transform.docfileproperties;

import net.solbero.core.TransformException;

/*
 * Class defining the limits for various repeated items
 */
public class ItemLimits {
    private ItemLimits() {
    }

    /**
     * Every token offset currently falls to the default cap of 10000 items.
     */
    public static final int limitFor(int tokenOffset) throws TransformException {
        switch(tokenOffset) {
            default:
                return 10000;
        }
    }
}
