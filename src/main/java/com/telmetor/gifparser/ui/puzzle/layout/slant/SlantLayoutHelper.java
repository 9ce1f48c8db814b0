/*
 * Builds one layout per theme for a given size: four OneSlantLayout for 1, two TwoSlantLayout for
 * 2, and six ThreeSlantLayout for 3. Any other size returns an empty list, not null.
 */
package com.telmetor.gifparser.ui.puzzle.layout.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class SlantLayoutHelper {

  private SlantLayoutHelper() {

  }

  public static List<PuzzleLayout> getAllThemeLayout(int maxSize) {

    List<PuzzleLayout> layouts = new ArrayList<>();
    switch (maxSize) {
      case 1:
        for (int i = 0; i < 4; i++) {
          layouts.add(new OneSlantLayout(i));
        }
        break;
      case 2:
        for (int i = 0; i < 2; i++) {
          layouts.add(new TwoSlantLayout(i));
        }
        break;
      case 3:
        for (int i = 0; i < 6; i++) {
          layouts.add(new ThreeSlantLayout(i));
        }
        break;
    }

    return layouts;
  }
}
