package com.tormefen.proceed.entities

/**
 * A dashboard entry: its name and its icon's drawable id.
 */
class Menu(var name: String?, var image: Int)
