package app.media;

/**
 * One tool in the GIF actions sheet: the action id handed to the picker or router, its icon
 * drawable id and its title.
 */
public class ActionItem {
    public int id;
    public int icon;
    public String title;

    public ActionItem(int id, int icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }
}
