// Stand-in for the UI toolkit (TV material3 DrawerState / DrawerValue under renamed names), written for this project:
// app.ui.theme2.ChannelSink is the drawer state x5.d0_2 and ChannelState its value x5.e0_2 (stubs/x5/Drawer.kt).
package app.ui.theme2

typealias ChannelSink = x5.d0_2
typealias ChannelState = x5.e0_2
