package controllers

/** A controller kept per call site by AbstractValueEncoder.rememberScreenController; no member is called. */
class ScreenController
