package com.tormerex.app.service

import java.util.Date

// Data class to store notification information
data class NotifMessageModel(
    val msg: String,
    val isShown: String,
    val timestamp: Date
)
