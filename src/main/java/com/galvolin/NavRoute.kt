/*
 * Closed set of navigation destinations, each carrying its route string.
 */
package com.galvolin

sealed class NavRoute(val route: String) {
    object Home : NavRoute("home_route")
    object Detail : NavRoute("detail_route")
}
