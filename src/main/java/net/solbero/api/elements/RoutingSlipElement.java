/*
 * The routingslip container has no fields or attributes of its own.
 */
package net.solbero.api.elements;

public class RoutingSlipElement
        extends Element
{

   
    public RoutingSlipElement()
    {
        super("routingslip", "Contains information about routing slips.");
    }
}
