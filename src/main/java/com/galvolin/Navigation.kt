/*
 * Builds the app's two-screen navigation graph, with Home as the start destination. Choosing an
 * item in HomeScreen pushes the detail route with the item's id appended as a path segment. The
 * detail destination reads that segment back as a Long and passes it to DetailScreen, whose
 * callback pops back to Home.
 */
package com.galvolin

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galvolin.ui.detail.DetailScreen
import com.galvolin.ui.home.HomeScreen

@Composable
fun TodoNavHost() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = NavRoute.Home.route) {
        composable(NavRoute.Home.route) {
            HomeScreen {
                // A missing todo opens the detail screen with id -1
                navController.navigate(NavRoute.Detail.route + "/" + (it?.id ?: -1L)) { }
            }
        }
        composable(
            route = NavRoute.Detail.route + "/{id}",
            arguments = listOf(
                navArgument("id") {
                    // Declaring LongType lets getLong read the segment, so a route ending in "/7"
                    // gives itemId 7.
                    type = NavType.LongType
                }
            )
        ) {
            DetailScreen(
                itemId = it.arguments?.getLong("id") ?: -1L,
                onNavigate = {
                    navController.navigateUp()
                }
            )
        }
    }
}
