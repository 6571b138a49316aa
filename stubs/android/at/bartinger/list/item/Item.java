/*
 * Stand-in for at.bartinger.list.item.Item, of a small list-sections library that no registry serves:
 * a row of an EntryAdapter, either a section header or an entry.
 */
package at.bartinger.list.item;

public interface Item {

    boolean isSection();
}
