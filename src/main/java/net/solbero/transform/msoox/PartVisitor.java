/*
 * A callback with one visit method that receives an MsooxFactory.
 */
package net.solbero.transform.msoox;

public interface PartVisitor
{
    public void visit(MsooxFactory part);
}
