package action;

/**
 * One tile of the GIF action grid: an icon drawable id and its title.
 */
public class ActionItem2 {
    public int iconRes;
    public String title;
}
