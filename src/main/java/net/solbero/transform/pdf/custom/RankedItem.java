package net.solbero.transform.pdf.custom;

/**
 * Base of the items a PDF process collects: fonts, character maps, resource dictionaries, text
 * states, images and web capture content. The rank numbers an item within its document; it names
 * the item in warnings and in the files image replacement writes.
 */
public class RankedItem
{
  /** The item's number within its document. */
  protected int rank;
}
