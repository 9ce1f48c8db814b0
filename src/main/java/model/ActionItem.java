package model;

/**
 * One tile of the home screen: its icon tint, icon drawable, action type id and name, and whether
 * it is a VIP tool (shown with a badge).
 */
public class ActionItem {
    private final int tintColor;
    private final int iconRes;
    private final int type;
    private final String name;
    private final boolean vip;

    public ActionItem(int tintColor, int iconRes, int type, String name) {
        this(tintColor, iconRes, type, name, false);
    }

    public ActionItem(int tintColor, int iconRes, int type, String name, boolean vip) {
        this.tintColor = tintColor;
        this.iconRes = iconRes;
        this.type = type;
        this.name = name;
        this.vip = vip;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isVip() {
        return vip;
    }
}
