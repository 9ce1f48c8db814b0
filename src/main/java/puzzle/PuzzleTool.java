package puzzle;

/**
 * A tool button of the puzzle screen (item_puzzle_tool): its icon and name.
 */
public class PuzzleTool {
    private final int icon;
    private final String name;

    public PuzzleTool(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
