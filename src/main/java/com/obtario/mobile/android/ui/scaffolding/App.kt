/*
 * Builds the app's Compose shell. AppRoot waits until RootViewModel reports ready, then App
 * applies the theme and layout direction and lays out a Scaffold holding TopBar, an optional
 * BottomBar and the Router's NavHost. App creates a single NavHostController and shares it with
 * BottomBar's tab clicks, TopBar's back action, Router and AppDelegateImpl. Any navigation through
 * them changes the current route, which App and BottomBar read back to decide which bars show and
 * which tab is highlighted. Route strings come from MainTabs and SecondaryRoutes, and a deep link
 * is handed to the delegate after composition.
 */
package com.obtario.mobile.android.ui.scaffolding

import android.util.Base64
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply
import com.obtario.common.util.jsonParser
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.R
import com.obtario.mobile.android.ui.BookingsScreen
import com.obtario.mobile.android.ui.BookingsScreenViewModel
import com.obtario.mobile.android.ui.HomeScreen
import com.obtario.mobile.android.ui.HomeScreenViewModel
import com.obtario.mobile.android.ui.NewsScreen
import com.obtario.mobile.android.ui.NewsScreenViewModel
import com.obtario.mobile.android.ui.ProductDetailsScreen
import com.obtario.mobile.android.ui.ProfileScreen
import com.obtario.mobile.android.ui.ProfileScreenViewModel
import com.obtario.mobile.android.ui.SearchResultsScreen
import com.obtario.mobile.android.ui.SearchResultsScreenViewModel
import com.obtario.mobile.android.ui.SearchScreen
import com.obtario.mobile.android.ui.SearchScreenViewModel
import com.obtario.mobile.android.ui.SettingsScreen
import com.obtario.mobile.android.ui.SettingsViewModel
import com.obtario.mobile.android.ui.WishlistScreen
import com.obtario.mobile.android.ui.WishlistScreenViewModel
import com.obtario.mobile.android.ui.theme.Styles
import kotlinx.serialization.builtins.ListSerializer

/**
 * Fixed 48dp bar placed below the status bar inset, with the logo in the middle slot of a
 * three-slot row.
 */
@Composable
private fun TopBar(showBack: Boolean, onBack: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        shape = RectangleShape,
        color = colorResource(id = R.color.actionBar)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When there is no back button, a 48dp spacer fills the leading slot so that the logo
            // keeps the same position with or without it.
            if (showBack) {
                IconButton(
                    onClick = onBack,
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.non_icons_back_arrow_white),
                            contentDescription = ""
                        )
                    }
                )
            } else {
                Spacer(modifier = Modifier.width(48.dp))
            }
            Image(
                painter = painterResource(id = R.drawable.actionbar_logo),
                contentDescription = ""
            )
            // The trailing spacer balances the leading slot, so SpaceBetween keeps the logo
            // centred rather than pushed to one side.
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

/**
 * Renders the bar with the back button visible and a no-op callback.
 */
@Preview
@Composable
fun TopBarPreview() {
    TopBar(true, {})
}

@Composable
private fun BottomBar(controller: NavHostController) {
    BottomNavigation(
        modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
        backgroundColor = colorResource(id = R.color.tabBar)
    ) {
        // Reading the back stack as state makes this bar recompose after every navigation. Before
        // the first destination is set the route is null, and no tab is selected.
        val currentRoute = controller.currentBackStackEntryAsState().value?.destination?.route
        // The prefix test requires a slash after the tab route. With a tab route of "home", the
        // route "home/detail" selects it but "homepage" does not.
        for (tab in MainTabs.items) {
            // A tab also stays selected on the routes nested below it
            val selected = currentRoute == tab.route ||
                (currentRoute ?: "").startsWith("${tab.route}/")

            val selectedColor = colorResource(id = R.color.tabBarSelected)
            val inactiveColor = colorResource(id = R.color.tabBarUnselected)
            BottomNavigationItem(
                selected = selected,
                onClick = { controller.navigate(tab.route) {} },
                icon = { Icon(painter = rememberIconPainter(resName = tab.icon), contentDescription = "") },
                label = { Text(text = tab.title()) },
                selectedContentColor = selectedColor,
                unselectedContentColor = inactiveColor
            )
        }
    }
}

/**
 * Maps every route to its screen and passes each screen the same delegate, so screens can navigate
 * and reach shared services through it.
 */
@Composable
private fun Router(controller: NavHostController, padding: PaddingValues, delegate: AppDelegate) {
    // These two lambdas are shared by every destination to turn off the NavHost's default enter
    // and exit animations.
    val noAnimation: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        { EnterTransition.None }
    val noExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        { ExitTransition.None }
    Box(
        modifier = Modifier
            .padding(padding)
    ) {
        // The graph starts at MainTabs.initial. Because App also reads this controller's back
        // stack, the bars follow whatever this host shows.
        NavHost(
            navController = controller,
            startDestination = MainTabs.initial.route,
        ) {
            composable(
                route = MainTabs.Home.route,
                enterTransition = noAnimation,
                exitTransition = noExit
            ) {
                // hiltViewModel scopes the view model to this back-stack entry, so it lives as
                // long as that entry and is not shared with other entries of the same route.
                val viewModel: HomeScreenViewModel = hiltViewModel()
                HomeScreen(viewModel, delegate)
            }
            composable(
                route = MainTabs.Search.route,
                enterTransition = noAnimation,
                exitTransition = noExit
            ) {
                val viewModel: SearchScreenViewModel = hiltViewModel()
                SearchScreen(viewModel, delegate)
            }
            composable(
                route = MainTabs.Wishlist.route,
                enterTransition = noAnimation,
                exitTransition = noExit
            ) {
                val viewModel: WishlistScreenViewModel = hiltViewModel()
                WishlistScreen(viewModel, delegate)
            }
            composable(
                route = MainTabs.Bookings.route,
                enterTransition = noAnimation,
                exitTransition = noExit
            ) {
                val viewModel: BookingsScreenViewModel = hiltViewModel()
                BookingsScreen(viewModel, delegate)
            }
            composable(
                route = MainTabs.Settings.route,
                enterTransition = noAnimation,
                exitTransition = noExit
            ) {
                val viewModel: SettingsViewModel = hiltViewModel()
                SettingsScreen(viewModel = viewModel, delegate)
            }
            // The argument names read below ("data", "campusID") must match the placeholders in
            // this route's pattern, or getString returns null.
            composable(
                route = SecondaryRoutes.SearchResultsScreen().route,
                enterTransition = noAnimation,
                exitTransition = noExit,
            ) { entry ->
                // "data" carries the filters as Base64-encoded JSON
                val data = String(Base64.decode(entry.arguments!!.getString("data")!!, Base64.DEFAULT), Charsets.UTF_8)
                // A missing argument, invalid Base64 or JSON that does not match a list of
                // FiltersToApply throws during composition. The !! calls make a null argument
                // throw as well.
                val payload = jsonParser.decodeFromString(
                    ListSerializer(FiltersToApply.serializer()),
                    data
                )
                // The campus ID is passed to the screen unchanged, alongside the decoded filter
                // list.
                val campusID = entry.arguments!!.getString("campusID")!!
                val viewModel: SearchResultsScreenViewModel = hiltViewModel()
                SearchResultsScreen(viewModel, delegate, payload, campusID)
            }
            composable(
                route = SecondaryRoutes.ProductDetailsScreen().route,
                enterTransition = noAnimation,
                exitTransition = noExit,
            ) { entry ->
                ProductDetailsScreen(entry.arguments!!.getString("productId")!!, delegate)
            }
            composable(
                route = SecondaryRoutes.Profile.route,
                enterTransition = noAnimation,
                exitTransition = noExit,
            ) {
                val viewModel: ProfileScreenViewModel = hiltViewModel()
                ProfileScreen(viewModel = viewModel, appDelegate = delegate)
            }
            composable(
                route = SecondaryRoutes.News.route,
                enterTransition = noAnimation,
                exitTransition = noExit,
            ) {
                // The view model type is given as a type argument instead of a typed local, with
                // the same back-stack scoping as the other routes.
                NewsScreen(hiltViewModel<NewsScreenViewModel>(), delegate)
            }
        }
    }

}

@Composable
private fun App(
    delegate: RootDelegate,
    link: DeepLink?,
    activity: MainActivity,
    isRtl: Boolean
) {
    // Holds the Scaffold's measured size, set from onGloballyPositioned below; it starts at
    // Size.Zero until the first layout pass.
    val (actionBarSize, setActionBarSize) = remember { mutableStateOf(Size.Zero) }
    val context = LocalContext.current
    val controller: NavHostController = rememberNavController()
    val colors = lightColors(
        primary = colorResource(id = R.color.primary),
        secondary = colorResource(id = R.color.secondary),
        secondaryVariant = colorResource(id = R.color.secondary)
    )
    val typography = Typography(defaultFontFamily = Styles.standardFont)
    // A new AppDelegateImpl is built on every recomposition of App. After the size state changes
    // and triggers recomposition, the delegate passed to the screens carries the updated size.
    val appDelegate = AppDelegateImpl(delegate, controller, context, actionBarSize, activity)
    // Keyed on the link, so a recomposition with the same link does not open it again. A new link
    // runs the effect again, and a null link does nothing.
    LaunchedEffect(link) { link?.let { appDelegate.openDeepLink(it) } }
    val currentRoute = controller.currentBackStackEntryAsState().value?.destination?.route
    val mainRoutes = MainTabs.items.map { it.route }
    // The bottom bar is hidden only when the current route equals the product-details route
    // pattern; every other route keeps it.
    val showBottomBar = currentRoute != SecondaryRoutes.ProductDetailsScreen().route
    // Any route that is not a main tab shows the back button. This includes a null route before
    // the graph has a destination, since the list contains no null.
    val showTopBarBackButton = !mainRoutes.contains(currentRoute)
    // The layout direction is set above the theme, so every bar and screen below mirrors in
    // right-to-left mode.
    CompositionLocalProvider(LocalLayoutDirection provides if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr) {
        MaterialTheme(colors = colors, typography = typography) {
            Scaffold(
                modifier = Modifier
                    .onGloballyPositioned { setActionBarSize(it.size.toSize()) }
                    .windowInsetsPadding(WindowInsets.systemBars),
                topBar = {
                    TopBar(
                        showBack = showTopBarBackButton,
                        onBack = { controller.popBackStack() }
                    )
                },
                bottomBar = { if (showBottomBar) BottomBar(controller) },
                content = {
                    Box(
                        modifier = Modifier
                            .padding(it)
                            .fillMaxSize()
                    ) {
                        // Router gets zero padding because the surrounding Box already applies the
                        // Scaffold's content padding.
                        Router(
                            controller = controller,
                            padding = PaddingValues(0.dp),
                            delegate = appDelegate
                        )
                    }
                }
            )
        }
    }

}

/**
 * Entry composable for the activity. It gets RootViewModel from the nearest ViewModelStoreOwner
 * and passes it to App as the RootDelegate, along with its right-to-left flag.
 */
@Composable
fun AppRoot(link: DeepLink?, activity: MainActivity) {
    val rootViewModel: RootViewModel = viewModel()
    // Until the root view model is ready, only a plain "Loading" text is shown; no theme,
    // navigation controller or deep-link handling is set up yet.
    if (!rootViewModel.isReady) {
        Text(text = "Loading")
        return
    }
    App(delegate = rootViewModel, link = link, activity = activity, isRtl = rootViewModel.isRTL)
}
