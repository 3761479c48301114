package app.sync

/** Who this device is to cloud sync; the sync client holds it for its requests. */
class HeroSection
