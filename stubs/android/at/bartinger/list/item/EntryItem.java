/*
 * Stand-in for at.bartinger.list.item.EntryItem (list-sections library, not served): a row with a title,
 * a subtitle, an icon resource (0 for none) and the address of its logo, which the row does not load.
 */
package at.bartinger.list.item;

public class EntryItem implements Item {

    public final String title;
    public final String subtitle;
    public final int icon;
    public final String iconUrl;

    public EntryItem(String title, String subtitle, int icon, String iconUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
