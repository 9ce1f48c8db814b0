/*
 * Sets up a vertical divider decoration for invite lists.
 */
package com.telmetor.gifparser.ui.invite

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

/**
 * 分割线配置
 * */
internal object DividerConfig {

    /**
     * 为 [DefaultDecoration] 配置垂直方向的分割线。
     *
     * @param invitation 装饰器实例
     */
    fun configureDivider(invitation: DefaultDecoration) {
        invitation.orientation = DividerOrientation.VERTICAL
        // Thickness 10; the true flag makes BRV read it as dp, not pixels.
        invitation.setDivider(10, true)
    }
}
