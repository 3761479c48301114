package app.home3

/** The home screen's event target that HomeActionHandler's last kind type-checks (it reads no member). */
class EventSink
