/*
 * Wraps one package-visible Paint so a callee can replace the fill.
 */
package net.solbero.transform.msoox;

public class FillHolder
{
	Paint fill;
}
