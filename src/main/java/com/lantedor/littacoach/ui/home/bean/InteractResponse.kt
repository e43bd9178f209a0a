/*
 * Models a server response whose data holds one interaction record: dot, icon, title, time and
 * content, each a nullable string.
 */
package com.lantedor.littacoach.ui.home.bean

import com.lantedor.littacoach.model.bean.BaseResponse

class InteractResponse : BaseResponse() {
    var data: InteractData? = null
    
    class InteractData {
        var interactDot: String? = null
        var interactIcon: String? = null
        var interactTitle: String? = null
        var interactTime: String? = null
        var interactContent: String? = null
    }
}
