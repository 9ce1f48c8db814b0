// Stand-in for com.drake.brv.utils.BRV (BRV by liangjingkanji), which the registry here does not
// serve: the global settings the app uses.
package com.drake.brv.utils

object BRV {
    /** The data binding variable id each item's model is set to; -1 sets none. */
    var modelId: Int = -1
}
