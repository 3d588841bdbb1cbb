/*
 * Builds the app's whole Compose UI from one ConvertViewModel: the activity collects its uiState
 * and sends every user action back through it, including tab choice, Back presses and snackbar
 * dismissal. A Scaffold switches on currentTab in three places: the top bar subtitle, the selected
 * navigation item and the screen composed in the content area. Screen orientation decides where
 * navigation sits. Portrait uses the Scaffold's bottom bar, and landscape uses a rail inside the
 * content row, so only one of them is ever shown. A snackbar message travels one way: the state
 * sets it, this code shows it, then the view model clears it.
 */
package com.ralmelin.convert

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.ralmelin.convert.ui.components.AppIcons
import com.ralmelin.convert.ui.screens.ConverterScreen
import com.ralmelin.convert.ui.screens.FavoritesScreen
import com.ralmelin.convert.ui.screens.HistoryScreen
import com.ralmelin.convert.ui.screens.SettingsScreen
import com.ralmelin.convert.ui.theme.AppTheme
import com.ralmelin.convert.ui.viewmodel.AppNavTab
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel

/**
 * Host Activity — installs the splash screen and renders the whole app in Compose.
 */
class MainActivity : ComponentActivity() {

    /**
     * The viewModels() delegate scopes the view model to this activity, so it survives
     * configuration changes such as rotation, and the current tab and other state carry over when
     * the layout switches between bar and rail.
     */
    private val viewModel: ConvertViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen must be installed before super.onCreate, which is why this
        // call comes first.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, and the Scaffold's innerPadding, applied to the
        // Row below, keeps the screens clear of the top and bottom bars.
        enableEdgeToEdge()

        setContent {
            // Every change to uiState recomposes this tree, and each screen below reads from this
            // same snapshot rather than collecting state on its own.
            val uiState by viewModel.uiState.collectAsState()
            // remember keeps one SnackbarHostState across recompositions; a new instance on each
            // pass would lose a snackbar that is already showing.
            val snackbarHostState = remember { SnackbarHostState() }

            // Back from any tab other than the converter returns to the
            // converter tab; on the converter tab Back falls through to the
            // system default.
            BackHandler(enabled = uiState.currentTab != AppNavTab.CONVERTER) {
                viewModel.selectTab(AppNavTab.CONVERTER)
            }

            // Keying on the message restarts the effect whenever the text changes, which cancels
            // any earlier coroutine that is still showing a snackbar.
            LaunchedEffect(uiState.snackbarMessage) {
                uiState.snackbarMessage?.let {
                    // showSnackbar suspends until the snackbar times out or is dismissed, so the
                    // message is cleared only after it has left the screen. Clearing it sets the
                    // key to null, so the same text set again later still counts as a change and
                    // shows once more.
                    snackbarHostState.showSnackbar(it)
                    viewModel.dismissSnackbar()
                }
            }

            // The theme mode comes from the settings in state, so changing it on the settings tab
            // re-themes the whole tree on the next recomposition.
            AppTheme(themeMode = uiState.settings.themeMode) {
                // Orientation is read from LocalConfiguration during composition, so a rotation
                // recomposes with the new value. Any orientation other than landscape, including
                // square or undefined, takes the portrait layout.
                val isLandscape =
                    LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        TopAppBar(
                            title = {
                                Column {
                                    Text(
                                        "Indic Convert",
                                        style = MaterialTheme.typography.titleLarge
                                            .copy(fontWeight = FontWeight.Bold)
                                    )
                                    // This when is an expression over AppNavTab with no else
                                    // branch, so adding a tab value fails to compile until a
                                    // subtitle is given here. On the converter tab, a category
                                    // whose displayName is Length would read "Length Workbench".
                                    val sub = when (uiState.currentTab) {
                                        AppNavTab.CONVERTER -> uiState.selectedCategory.displayName + " Workbench"
                                        AppNavTab.FAVORITES -> "Bookmarked Conversions"
                                        AppNavTab.HISTORY -> "Recent Conversions"
                                        AppNavTab.SETTINGS -> "Settings & About"
                                    }
                                    Text(
                                        sub,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            },
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = MaterialTheme.colorScheme.surface
                            )
                        )
                    },
                    bottomBar = {
                        // Bottom NavigationBar for portrait, NavigationRail for landscape
                        if (!isLandscape) {
                            // This bar is built only in portrait; in landscape the bottomBar slot
                            // composes nothing, so the Scaffold leaves no bottom space.
                            NavigationBar(
                                containerColor = MaterialTheme.colorScheme.surface,
                                tonalElevation = 3.dp
                            ) {
                                // The drawable icons have a null contentDescription, which leaves
                                // the text label to name the item for accessibility services.
                                NavigationBarItem(
                                    selected = uiState.currentTab == AppNavTab.CONVERTER,
                                    onClick = { viewModel.selectTab(AppNavTab.CONVERTER) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_convert), contentDescription = null)
                                    },
                                    label = { Text("Convert") }
                                )
                                // The favorites icon swaps between filled and outlined vectors by
                                // selection and, unlike the other items, carries its own
                                // contentDescription.
                                NavigationBarItem(
                                    selected = uiState.currentTab == AppNavTab.FAVORITES,
                                    onClick = { viewModel.selectTab(AppNavTab.FAVORITES) },
                                    icon = {
                                        Icon(
                                            imageVector = if (uiState.currentTab == AppNavTab.FAVORITES)
                                                AppIcons.favoriteFilled else AppIcons.favoriteBorder,
                                            contentDescription = "Favorites"
                                        )
                                    },
                                    label = { Text("Favorites") }
                                )
                                NavigationBarItem(
                                    selected = uiState.currentTab == AppNavTab.HISTORY,
                                    onClick = { viewModel.selectTab(AppNavTab.HISTORY) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_history), contentDescription = null)
                                    },
                                    label = { Text("History") }
                                )
                                NavigationBarItem(
                                    selected = uiState.currentTab == AppNavTab.SETTINGS,
                                    onClick = { viewModel.selectTab(AppNavTab.SETTINGS) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_settings), contentDescription = null)
                                    },
                                    label = { Text("Settings") }
                                )
                            }
                        }
                    },
                    snackbarHost = { SnackbarHost(snackbarHostState) }
                ) { innerPadding ->
                    Row(Modifier.fillMaxSize().padding(innerPadding)) {
                        if (isLandscape) {
                            // The rail sits inside the content Row, not in a Scaffold slot, so it
                            // takes the left edge within innerPadding and the screen fills the
                            // rest.
                            NavigationRail(
                                modifier = Modifier.fillMaxHeight(),
                                containerColor = MaterialTheme.colorScheme.surface
                            ) {
                                // This spacer and the one at the end take equal shares of the
                                // rail's leftover height, which centres the four items vertically.
                                Spacer(Modifier.weight(1f))
                                // These items repeat the bottom bar's selection tests and
                                // selectTab calls so that the same tab stays highlighted after
                                // rotation. Any change to one set of items has to be made in the
                                // other as well.
                                NavigationRailItem(
                                    selected = uiState.currentTab == AppNavTab.CONVERTER,
                                    onClick = { viewModel.selectTab(AppNavTab.CONVERTER) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_convert), contentDescription = null)
                                    },
                                    label = { Text("Convert") }
                                )
                                NavigationRailItem(
                                    selected = uiState.currentTab == AppNavTab.FAVORITES,
                                    onClick = { viewModel.selectTab(AppNavTab.FAVORITES) },
                                    icon = {
                                        Icon(
                                            imageVector = if (uiState.currentTab == AppNavTab.FAVORITES)
                                                AppIcons.favoriteFilled else AppIcons.favoriteBorder,
                                            contentDescription = "Favorites"
                                        )
                                    },
                                    label = { Text("Favorites") }
                                )
                                NavigationRailItem(
                                    selected = uiState.currentTab == AppNavTab.HISTORY,
                                    onClick = { viewModel.selectTab(AppNavTab.HISTORY) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_history), contentDescription = null)
                                    },
                                    label = { Text("History") }
                                )
                                NavigationRailItem(
                                    selected = uiState.currentTab == AppNavTab.SETTINGS,
                                    onClick = { viewModel.selectTab(AppNavTab.SETTINGS) },
                                    icon = {
                                        Icon(painter = painterResource(id = R.drawable.ic_settings), contentDescription = null)
                                    },
                                    label = { Text("Settings") }
                                )
                                Spacer(Modifier.weight(1f))
                            }
                        }

                        // weight(1f) gives this Box all the width left beside the rail, or the
                        // full width in portrait, where the rail is absent.
                        Box(
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Only the current tab's screen is in composition. Switching tabs
                            // drops the previous screen and any remembered local state it held,
                            // while state kept in the view model remains. Each screen receives the
                            // whole uiState and the view model itself.
                            when (uiState.currentTab) {
                                AppNavTab.CONVERTER -> ConverterScreen(uiState, viewModel)
                                AppNavTab.FAVORITES -> FavoritesScreen(uiState, viewModel)
                                AppNavTab.HISTORY -> HistoryScreen(uiState, viewModel)
                                AppNavTab.SETTINGS -> SettingsScreen(uiState, viewModel)
                            }
                        }
                    }
                }
            }
        }
    }
}
