package app.core

/**
 * App-wide coordinator the Application keeps (BaseApplication sets SysalinApplication.appCoordinator
 * at start). No caller uses a member of it yet.
 */
class AppCoordinator
