package com.lantedor.littacoach.ui.model

/**
 * Records which tab is chosen; tabId defaults to null when omitted.
 */
class TabSelection (
    var tabId: Int? = null,
)
