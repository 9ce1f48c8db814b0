// Stand-in for com.lltvcn.freefont.core.data.DrawData (FreeFont text-effect library), which the
// registry here does not serve: the description of one text effect. Only the member the app uses,
// the animation type that a template applies to the effect.
package com.lltvcn.freefont.core.data;

public class DrawData {

    public Integer aniType;
}
