/*
 * Stand-in for at.bartinger.list.item.SectionItem (list-sections library, not served): a header row
 * that groups the entries below it.
 */
package at.bartinger.list.item;

public class SectionItem implements Item {

    public final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
