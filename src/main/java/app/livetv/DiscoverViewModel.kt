package app.livetv

/**
 * The Live TV user state (reminders, favourites, channel order) the application component hands
 * out as id 116 (ServiceComponent.currentScope). Its members come with the Live TV part; the
 * component only needs the type.
 */
class DiscoverViewModel
