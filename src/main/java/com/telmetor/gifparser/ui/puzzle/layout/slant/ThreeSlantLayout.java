/*
 * Defines six layout themes, matching getThemeCount. Each theme adds two lines: the first always
 * to area 0, the second to area 0 in even themes and to area 1 in odd ones. A theme outside 0 to 5
 * adds nothing.
 */
package com.telmetor.gifparser.ui.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.Line;

public class ThreeSlantLayout extends NumberSlantLayout {

  public ThreeSlantLayout(int theme) {
    super(theme);
  }

  @Override
  public int getThemeCount() {
    return 6;
  }

  @Override
  public void layout() {
    switch (theme) {
      case 0:
        addLine(0, Line.Direction.HORIZONTAL, 0.5f);
        addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
        break;
      case 1:
        addLine(0, Line.Direction.HORIZONTAL, 0.5f);
        addLine(1, Line.Direction.VERTICAL, 0.56f, 0.44f);
        break;
      case 2:
        addLine(0, Line.Direction.VERTICAL, 0.5f);
        addLine(0, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
        break;
      case 3:
        addLine(0, Line.Direction.VERTICAL, 0.5f);
        addLine(1, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
        break;
      case 4:
        // In themes 4 and 5 both lines take two ratios, and the horizontal line gets 0.44 then
        // 0.56, the reverse of the vertical one.
        addLine(0, Line.Direction.HORIZONTAL, 0.44f, 0.56f);
        addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
        break;
      case 5:
        addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
        addLine(1, Line.Direction.HORIZONTAL, 0.44f, 0.56f);
        break;
    }
  }
}
