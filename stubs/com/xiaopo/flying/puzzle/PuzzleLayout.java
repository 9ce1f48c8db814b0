// Stand-in for com.xiaopo.flying.puzzle.PuzzleLayout (PuzzleView library by wupanjie,
// com.xiaopo.flying:puzzle), which the registry here does not serve. Upstream it is an interface
// describing how a puzzle is split into areas; the app's bindings use it only as a type.
package com.xiaopo.flying.puzzle;

public interface PuzzleLayout {
}
