package net.solbero.core;

/**
 * This class contains an operand and an operator used for field formatting
 * and analysis
 *
**/
public class ValueCondition implements Cloneable {
    // --------------------------------------------------------------------
    //  Static Fields
    // --------------------------------------------------------------------
    public static enum Condition { LESSTHAN,
                                   /**
                                    * OTHER, TEXT and DEFAULT match every operand in
                                    * matchesCondition.
                                    */
                                   LESSTHANOREQUAL,
                                   GREATERTHAN,
                                   GREATERTHANOREQUAL,
                                   EQUAL,
                                   OTHER,
                                   TEXT,
                                   DEFAULT,
                                   NOTEQUAL };

    // --------------------------------------------------------------------
    //  Fields
    // --------------------------------------------------------------------

    /** this is the operator */
    public Condition ce;

    /** this is the number used as the operand */
    public double value;

    // --------------------------------------------------------------------
    //  Static Fields
    // --------------------------------------------------------------------
    /** default value conditions */
    public static ValueCondition DEFAULT40 =
        new ValueCondition(Condition.GREATERTHAN, 0);

    public static ValueCondition DEFAULT41 =
        new ValueCondition(Condition.LESSTHAN, 0);

    public static ValueCondition DEFAULT42 =
        new ValueCondition(Condition.EQUAL, 0);

    public static ValueCondition DEFAULT43 =
        new ValueCondition(Condition.TEXT, 0);

    public static ValueCondition DEFAULT20 =
        new ValueCondition(Condition.GREATERTHANOREQUAL, 0);

    public static ValueCondition DEFAULT21 =
        new ValueCondition(Condition.LESSTHAN, 0);

    /**
     * These share the same instances as the DEFAULT4x conditions, so changing a field on one
     * changes the other.
     */
    public static ValueCondition DEFAULT30 = DEFAULT40;
    public static ValueCondition DEFAULT31 = DEFAULT41;
    public static ValueCondition DEFAULT32 = DEFAULT42;
    public static ValueCondition DEFAULT10 =
        new ValueCondition(Condition.OTHER, 0);

    /**
     * Row n holds the default conditions for n + 1 choices, from a single OTHER up to four
     * conditions.
     */
    public static ValueCondition[][] defaults = new ValueCondition[][] {
        new ValueCondition[] {
            DEFAULT10
        },
        new ValueCondition[] {
            DEFAULT20, DEFAULT21
        },
        new ValueCondition[] {
            DEFAULT30, DEFAULT31, DEFAULT32
        },
        new ValueCondition[] {
            DEFAULT40, DEFAULT41, DEFAULT42, DEFAULT43
        }
    };

    // --------------------------------------------------------------------
    //  Constructor
    // -------------------------------------------------------------------------
    public ValueCondition(ValueCondition temp) {
        // The condition is copied field by field; both fields are immutable or primitive, so the
        // copy is independent.
        this.ce    = temp.ce;
        this.value = temp.value;
    }

    // -------------------------------------------------------------------------
    //  clone
    // -------------------------------------------------------------------------
    /**
     * Return a copy of this condition.
     *
     * @return the newly created object
     **/
    @Override
    public ValueCondition clone() {
        return new ValueCondition(this);
    }

    /**
     * This will construct an object with the specified settings
     *
     * @param    ce     - operator
     * @param    value  - number operand
     *
     **/
    public ValueCondition(Condition ce, double value) {
        this.ce    = ce;
        this.value = value;
    }

    /**
     * This returns an instance of the object with the
     * specified settings.
     *
     * @param ce    - operator
     * @param value - number operand
     *
     **/
    public static ValueCondition getInstance(Condition ce, double value) {
        return new ValueCondition(ce, value);
    }

    // -------------------------------------------------------------------------
    //  matchesCondition
    // -------------------------------------------------------------------------
    /**
     * This method will return true if the operand matches the specified condition.
     *
     *
     * @param operand - the look at the operand
     * @return true if the condition matches on the operand
     **/
    public boolean matchesCondition(double operand) {

        boolean match = false;

        // A null operator throws NullPointerException when the switch runs.
        switch (ce) {

            case LESSTHAN :
                match = (operand < value);
                break;

            case LESSTHANOREQUAL :
                match = (operand <= value);
                break;

            case GREATERTHAN :
                match = (operand > value);
                break;

            case GREATERTHANOREQUAL :
                match = (operand >= value);
                break;

            case EQUAL :
                // Doubles are compared exactly, so a NaN operand never matches EQUAL and always
                // matches NOTEQUAL.
                match = (operand == value);
                break;

            case OTHER :
                match = true;
                break;

            case TEXT :
                match = true;
                break;

            case DEFAULT :
                match = true;
                break;

            case NOTEQUAL :
                match = (operand != value);
                break;
        }
        return match;
    }
}
