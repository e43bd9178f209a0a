package com.lantedor.littacoach.ui.model

/**
 * A selectable option; every constructor argument is required, though id and name accept null.
 */
class SelectOption(var id: Int?, var name: String?, var isSelected: Boolean)
