package com.tormefen.proceed.entities

/**
 * One button of the horizontal route row: the route's id, title and colour ("#rrggbb"), and
 * whether it is the route currently shown.
 */
class RoutesHorizontalList(
    var id: Int,
    var title: String?,
    var color: String?,
    var isMenuActive: Boolean
)
