/*
 * Defines four layout themes, matching getThemeCount: themes 0 to 2 split area 0 with a horizontal
 * line, a vertical line or a cross, theme 3 uses cutArea, and any other theme adds nothing.
 */
package com.telmetor.gifparser.ui.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.Line;

public class OneSlantLayout extends NumberSlantLayout {

  public OneSlantLayout(int theme) {
    super(theme);
  }

  @Override
  public int getThemeCount() {
    return 4;
  }

  @Override
  public void layout() {
    switch (theme) {
      case 0:
        addLine(0, Line.Direction.HORIZONTAL, 0.56f, 0.44f);
        break;
      case 1:
        addLine(0, Line.Direction.VERTICAL, 0.56f, 0.44f);
        break;
      case 2:
        addCross(0, 0.56f, 0.44f, 0.56f, 0.44f);
        break;
      case 3:
        cutArea(0, 1, 2);
        break;
    }
  }
}
