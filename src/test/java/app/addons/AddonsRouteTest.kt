/*
 * Robolectric tests of the addon manager, collections and catalog order routes inside
 * MainActivity. Each test opens a route with launchAt, acts through click, clickIcon or a direct
 * performClick on composed nodes, and polls with awaitMain until screen texts or view-model state
 * match. Phone mode and pending changes are often written straight into AddonRepository.uiState,
 * so the screens react without a config server running. Tests that need addon manifests start an
 * AddonServerStub and stop it in finally, and several finish on home to check which catalog items
 * are shown.
 */
package app.addons

import android.os.Looper
import androidx.compose.ui.InspectableModifier
import androidx.compose.ui.elements
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.node.UiNodes
import androidx.lifecycle.ViewModelProvider
import app.addons.ui.AddonRepository
import app.addons.ui.HomeCatalogOrderViewModel
import app.addons.ui.handlePendingChange
import app.home3.HomeViewModel
import app.home3.addTopMovies
import app.home3.installOnClassicHome
import com.sysalin.tv.core.server.AddonConfigServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.sidebar.ServiceComponent
import app.navigation.awaitMain
import app.navigation.click
import app.navigation.clickIcon
import app.navigation.launchAt
import app.navigation.texts
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.CollectionStore
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.addon.AddonServerStub

/** The addon manager route: leaving its screen stops the phone mode (the first-commit DisposableCleanup). */
@RunWith(RobolectricTestRunner::class)
class AddonsRouteTest {
    @Test
    fun leavingTheAddonScreen_stopsThePhoneMode() {
        // launchAt returns the activity; the route's view model is read from the current back
        // stack entry.
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { nav.currentDestination?.route == "addon_manager" && "Catalog order" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        // Turns phone mode on by editing the state directly; the dialog then shows the URL.
        addons.uiState.update { it.copy(isQrModeActive = true, serverUrl = "http://127.0.0.1:9/") }
        awaitMain("phone mode shown") { "http://127.0.0.1:9/" in texts() }

        // The view model stays on the back stack; only the screen leaves the composition.
        nav.navigate("catalog_order")
        // Removing the screen from composition must switch phone mode off and clear its URL in the
        // surviving view model's state.
        awaitMain("phone mode stopped") { !addons.uiState.value.isQrModeActive }
        assertTrue(addons.uiState.value.serverUrl == null)
    }

    /** The phone mode through the first-commit ComposeContentLambda 1 and QrCodeDialog: the address is shown and its Close stops the mode. */
    @Test
    fun phoneModeDialog_closeStopsThePhoneMode() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { nav.currentDestination?.route == "addon_manager" && "Catalog order" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        addons.uiState.update { it.copy(isQrModeActive = true, serverUrl = "http://127.0.0.1:9/") }
        awaitMain("phone mode shown") { "http://127.0.0.1:9/" in texts() }

        // Close in the dialog both ends phone mode and removes the address from the screen.
        click("Close")
        awaitMain("phone mode closed") { !addons.uiState.value.isQrModeActive && "http://127.0.0.1:9/" !in texts() }
    }

    /** Settings -> Addons -> Collections (the route content's NavAction 6 on the list's second action row): the collections route, New collection opens the editor, Back returns; system Back leaves the addon manager. */
    @Test
    fun settingsAddonsOpensTheCollectionsAndTheirEditor() {
        val activity = launchAt("settings")
        val nav = activity.navController!!
        awaitMain("hub") { "Addons" in texts() }
        // Goes from the settings hub to the addon manager, then collections, then the editor,
        // checking the route at each hop.
        click("Addons")
        awaitMain("addon manager") { nav.currentDestination?.route == "addon_manager" && "Collections" in texts() }
        click("Collections")
        awaitMain("collections") { nav.currentDestination?.route == "collections" && "New collection" in texts() }
        click("New collection")
        // The editor's route carries more after its name, so only its prefix is compared.
        awaitMain("editor") { nav.currentDestination?.route?.startsWith("collection_editor") == true && "Add folder" in texts() }
        // System Back from the editor lands on collections, and the on-screen Back row there
        // returns to the addon manager.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("collections again") { nav.currentDestination?.route == "collections" && "New collection" in texts() }
        click("Back")
        awaitMain("addon manager again") { nav.currentDestination?.route == "addon_manager" && "Collections" in texts() }
        // The list has no Back row: system Back leaves the addon manager.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain("settings again") { nav.currentDestination?.route == "settings" }
    }

    /** The first-commit items on the route: info card, empty notice and addon card, Remove asks Remove/Keep, Cancel (ComposeContentLambda 0) drops a phone change. */
    @Test
    fun removalAsksFirstAndAPendingChangeCanBeCancelled() {
        val server = AddonServerStub().apply { addAddon("a", name = "Addon A") }
        try {
            val nav = launchAt("addon_manager").navController!!
            // With nothing installed, the route shows the empty notice next to the phone entry.
            awaitMain("empty notice") { "No addons installed yet" in texts() && "Manage addons from your phone" in texts() }
            val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
            // Sets the install URL straight on the view model instead of typing it.
            addons.onInstallUrlChange(server.manifestUrl("a"))
            click("Install")
            // The addon's card is the first commit's AddonItem: name and version.
            awaitMain("installed") { "Addon A" in texts() && "v1.0.0" in texts() && "No addons installed yet" !in texts() }

            // Remove opens a confirmation. Keep closes it and leaves the addon, and pressing
            // Remove again there removes it.
            click("Remove")
            awaitMain("asks") { "Keep" in texts() }
            click("Keep")
            awaitMain("kept") { "Keep" !in texts() && "Addon A" in texts() }
            click("Remove")
            awaitMain("asks again") { "Keep" in texts() }
            click("Remove")
            awaitMain("removed") { addons.uiState.value.installedAddons.isEmpty() && "No addons installed yet" in texts() }

            // An injected pending change shows its confirmation; Cancel must clear pendingChange.
            addons.uiState.update { it.copy(pendingChange = PENDING) }
            awaitMain("pending change") { "Cancel" in texts() }
            click("Cancel")
            awaitMain("dropped") { "Cancel" !in texts() }
            assertNull(addons.uiState.value.pendingChange)
        } finally {
            server.stop()
        }
    }

    /** Move up on the second addon's card runs the first-commit AddonInstallLauncher: the two swap places. */
    @Test
    fun moveUpSwapsTheAddons() {
        val server = AddonServerStub().apply { addAddon("a", name = "Addon A"); addAddon("b", name = "Addon B") }
        try {
            val nav = launchAt("addon_manager").navController!!
            awaitMain("addon manager") { "Install" in texts() }
            val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
            // Installing a, then b, puts Addon B second, so its up arrow is the one that moves it.
            for (key in listOf("a", "b")) {
                addons.onInstallUrlChange(server.manifestUrl(key))
                click("Install")
                // "a".uppercase() gives "A", matching the stub's addon names.
                awaitMain("installed $key") { "Addon ${key.uppercase()}" in texts() }
            }
            // Clicks the KeyboardArrowUp icon inside the node showing Addon B.
            clickIcon("Addon B", "Filled.KeyboardArrowUp")
            awaitMain("moved") { addons.uiState.value.installedAddons.map { it.name } == listOf("Addon B", "Addon A") }
        } finally {
            server.stop()
        }
    }

    /** A click on an addon's card switches it off and on again (first-commit HomeActionLambda 1 over app.ui.IndexedItemInvoker 28). */
    @Test
    fun clickingTheAddonCardSwitchesItOffAndOn() {
        val server = AddonServerStub().apply { addAddon("a", name = "Addon A") }
        try {
            val nav = launchAt("addon_manager").navController!!
            awaitMain("addon manager") { "Install" in texts() }
            val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
            addons.onInstallUrlChange(server.manifestUrl("a"))
            click("Install")
            // Clicks only after loading ends, so the toggle acts on the installed addon.
            awaitMain("installed") { "Addon A" in texts() && !addons.uiState.value.isLoading }
            // One click sets enabled to false and the next sets it back to true, with the single
            // addon staying in the list.
            click("Addon A")
            awaitMain("off") { addons.uiState.value.installedAddons.single().enabled == false }
            click("Addon A")
            awaitMain("on again") { addons.uiState.value.installedAddons.single().enabled }
        } finally {
            server.stop()
        }
    }

    /** The install field takes the typed manifest URL (it was shown as text only). */
    @Test
    fun theInstallFieldTakesTheTypedUrl() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { "Install" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        for (code in listOf(android.view.KeyEvent.KEYCODE_A, android.view.KeyEvent.KEYCODE_B)) {
            // Finds the first node tagged textField, takes its KeyInputElement that has a handler,
            // and invokes it with an ACTION_DOWN event for the key code.
            UiNodes.allNodes().first { n -> n.modifier.elements.filterIsInstance<InspectableModifier>().any { it.name == "textField" } }
                .modifier.elements.filterIsInstance<KeyInputElement>().first { it.onEvent != null }
                .onEvent!!.invoke(KeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)))
            // Idles the main looper so each key is applied before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // KEYCODE_A then KEYCODE_B give the lowercase text "ab".
        awaitMain("typed") { addons.uiState.value.installUrl == "ab" }
    }

    /** The first-commit list content (AddonConfigListContent): while the phone mode runs, the scan notice stands in place of the install field and the catalog order row. */
    @Test
    fun phoneModeShowsTheSetupNoticeInPlaceOfTheInstallField() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { "Install" in texts() && "Catalog order" in texts() && "Installed addons" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        // In phone mode the setup notice must be shown, and both the Install field and the Catalog
        // order row must be gone.
        addons.uiState.update { it.copy(isQrModeActive = true, serverUrl = "http://127.0.0.1:9/") }
        awaitMain("setup notice") {
            "Scan the QR code with your phone to add, remove and order your addons." in texts() && "Install" !in texts() && "Catalog order" !in texts()
        }
    }

    /** The state row (StateRowContent 20) shows a failed install; the phone button goes through HomeActionLambda kind 0 (QR, or the row's network error). */
    @Test
    fun stateRowShowsTheErrorAndThePhoneButtonEntersTheMode() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { "Install" in texts() && "Manage addons from your phone" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        // An install from this address is expected to fail, and the view model's error text must
        // appear in the state row.
        addons.onInstallUrlChange("http://127.0.0.1:9/manifest.json")
        click("Install")
        awaitMain("error row") { addons.uiState.value.error?.let { it in texts() } == true }

        click("Manage addons from your phone")
        // Either outcome passes: phone mode running with its URL on screen, or the
        // network-required message.
        awaitMain("phone mode or its error") {
            val s = addons.uiState.value
            (s.isQrModeActive && s.serverUrl in texts()) || "A network connection is required" in texts()
        }
        // Stops phone mode in case the click started it.
        addons.stopQrMode()
    }

    /** The first-commit ObserveStateCollector: the layout store's catalog order reaches the route's view model. */
    @Test
    fun theViewModelCollectsTheLayoutStoresCatalogOrder() {
        val nav = launchAt("addon_manager").navController!!
        awaitMain("addon manager") { nav.currentDestination?.route == "addon_manager" && "Catalog order" in texts() }
        val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
        // Until the store holds an order, cachedFlag is expected to be true.
        awaitMain("follows the addons' order") { addons.cachedFlag }
        // Saving an order in preferences must reach cachedItems and turn cachedFlag off.
        runBlocking { addons.preferences.saveCatalogOrder(listOf("movie:top")) }
        awaitMain("order collected") { addons.cachedItems == listOf("movie:top") && !addons.cachedFlag }
    }

    /** The catalog order route through the first-commit `CollectDispatchFlow`/`FlowSourceSuspendLambda` kind 3: a stored collection is listed. */
    @Test
    fun catalogOrderRouteListsTheStoredCollections() {
        val component = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as ServiceComponent
        // The collection is stored before the route is opened, so it is there when the route
        // loads.
        runBlocking { (component.provider201.get() as CollectionStore).saveAll(listOf(Collection("c1", "Noir"))) }
        val nav = launchAt("catalog_order").navController!!
        awaitMain("collection listed") { "Noir" in texts() }
        val order = ViewModelProvider(nav.currentBackStackEntry!!)[HomeCatalogOrderViewModel::class.java]
        // The item key is "collection_" plus the collection's id, so c1 gives collection_c1.
        assertEquals(listOf("collection_c1"), order.uiState.value.items.map { it.key })
    }

    /** A catalog the phone page disables on the addon route (its disableKey, confirmed on the TV) is left off home. */
    @Test
    fun aCatalogDisabledFromThePhoneIsLeftOffHome() {
        val server = AddonServerStub()
        // The value addTopMovies returns gets a second catalog, New Series, holding the single
        // item Cosmos, so home has an item to wait for besides the removed one.
        addTopMovies(server).catalogs += AddonServerStub.Catalog("series", "new", "New Series").also {
            it.items += AddonServerStub.Item("tt3", "series", "Cosmos")
        }
        // The addon is installed before the route opens; the test then waits for it to be listed.
        installOnClassicHome(server)
        try {
            val nav = launchAt("addon_manager").navController!!
            val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
            awaitMain("installed") { addons.uiState.value.installedAddons.isNotEmpty() }
            // Parses webConfigJson and takes the disableKey of the catalog named Top Movies.
            val top = Json.parseToJsonElement(addons.webConfigJson()).jsonObject["catalogs"]!!.jsonArray
                .map { it.jsonObject }.single { it["name"]!!.jsonPrimitive.content == "Top Movies" }["disableKey"]!!.jsonPrimitive.content
            // Hands the view model a parsed change listing the cine manifest as the addons and
            // that key as disabled.
            addons.handlePendingChange(AddonConfigServer.parseChange("{\"addons\":[\"${server.manifestUrl("cine")}\"],\"disabledCatalogs\":[\"$top\"]}"))
            awaitMain("asks") { "Cancel" in texts() }
            // Install in the confirmation applies the change and clears pendingChange.
            click("Install")
            awaitMain("applied") { addons.uiState.value.pendingChange == null }
            nav.navigate("home")
            awaitMain("home") { nav.currentDestination?.route == "home" }
            val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]
            // Waits for Cosmos so home has loaded the addon. Abyss, which
            // anAddonInstalledOnTheRouteShowsItsCatalogOnHome finds on home, must then be missing.
            awaitMain("home loaded") { !home.uiState.value.isLoading && "Cosmos" in texts() }
            assertTrue("Abyss" !in texts())
        } finally {
            server.stop()
        }
    }

    /** The catalog order route's hide toggle (first-commit `ActionCallback2` kind 22): a hidden catalog is left off home. */
    @Test
    fun aCatalogHiddenOnTheOrderRouteIsLeftOffHome() {
        val server = AddonServerStub()
        addTopMovies(server).catalogs += AddonServerStub.Catalog("series", "new", "New Series").also {
            it.items += AddonServerStub.Item("tt3", "series", "Cosmos")
        }
        installOnClassicHome(server)
        try {
            // Opens catalog order directly, with both catalogs of the installed addon listed.
            val nav = launchAt("catalog_order").navController!!
            awaitMain("listed") { "Top Movies" in texts() && "New Series" in texts() }
            // The smallest node holding both Top Movies and Hide is that catalog's row, so the
            // Hide click cannot hit another row.
            val row = UiNodes.allNodes().filter { "Top Movies" in app.navigation.textsOf(it) && "Hide" in app.navigation.textsOf(it) }
                .minByOrNull { app.navigation.textsOf(it).size }!!
            // Searches inside the row for the clickable node showing Hide and clicks it directly.
            row.walk().first { n -> n.modifier.elements.any { it is androidx.compose.foundation.ClickableElement } && "Hide" in app.navigation.textsOf(n) }
                .modifier.elements.filterIsInstance<androidx.compose.foundation.ClickableElement>().first().performClick()
            val order = ViewModelProvider(nav.currentBackStackEntry!!)[HomeCatalogOrderViewModel::class.java]
            // The catalog must be hidden in the view model, with its button now reading Show.
            awaitMain("hidden") { order.uiState.value.items.single { it.title == "Top Movies" }.isHidden && "Show" in texts() }
            nav.navigate("home")
            awaitMain("home") { nav.currentDestination?.route == "home" }
            val home = ViewModelProvider(nav.currentBackStackEntry!!)[HomeViewModel::class.java]
            awaitMain("home loaded") { !home.uiState.value.isLoading && "Cosmos" in texts() }
            assertTrue("Abyss" !in texts())
        } finally {
            server.stop()
        }
    }

    /** The catalog order route's first-commit empty notice and arrow buttons: none yet, then Move up puts the second catalog first. */
    @Test
    fun catalogOrderRoute_emptyNoticeThenMoveUp() {
        // Only the stub is prepared here; the addon is installed later, while the route is open.
        val server = AddonServerStub()
        addTopMovies(server).catalogs += AddonServerStub.Catalog("series", "new", "New Series")
        try {
            val nav = launchAt("catalog_order").navController!!
            // Before any addon is installed the route shows its empty notice, and installing while
            // it is open must replace the notice with the list.
            awaitMain("empty notice") { "No catalogs to order" in texts() }
            installOnClassicHome(server)
            awaitMain("listed") { "New Series" in texts() && "No catalogs to order" !in texts() }
            val order = ViewModelProvider(nav.currentBackStackEntry!!)[HomeCatalogOrderViewModel::class.java]
            // Moving New Series up swaps the two, putting it before Top Movies.
            clickIcon("New Series", "Filled.KeyboardArrowUp")
            awaitMain("moved") { order.uiState.value.items.map { it.title } == listOf("New Series", "Top Movies") }
        } finally {
            server.stop()
        }
    }

    /** A new user installs an addon on the route: its catalog is then on home. */
    @Test
    fun anAddonInstalledOnTheRouteShowsItsCatalogOnHome() {
        val server = AddonServerStub().also { addTopMovies(it) }
        try {
            val nav = launchAt("addon_manager").navController!!
            awaitMain("addon manager") { "Install" in texts() }
            val addons = ViewModelProvider(nav.currentBackStackEntry!!)[AddonRepository::class.java]
            // The stub serves the addon under the key cine; once installed, its Abyss item must
            // reach home.
            addons.onInstallUrlChange(server.manifestUrl("cine"))
            click("Install")
            awaitMain("installed") { "Cine" in texts() }
            nav.navigate("home")
            awaitMain("catalog on home") { nav.currentDestination?.route == "home" && "Abyss" in texts() }
        } finally {
            server.stop()
        }
    }

    private companion object {
        /**
         * A pending change with "c1" first and, apart from it, every list and map empty, every
         * Boolean false, the Int 0 and both nullable arguments null; this is enough to raise the
         * confirmation.
         */
        val PENDING = app.addons.ui.PendingChangeInfo(
            "c1", emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), false, emptyList(), emptyList(),
            emptyMap(), emptyMap(), false, null, 0, emptyList(), null, false,
        )
    }
}
