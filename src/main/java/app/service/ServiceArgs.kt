package app.service

/** The arguments a service is made with (ComposeLambdaDispatcher); no caller reads a member. */
class ServiceArgs
