package com.lantedor.littacoach.ui.model

/**
 * Pairs a tab id with its title; both must be passed, though either may be null.
 */
class TabInfo(var tabId: Int?, var taTitle: String?)
