package com.sysalin.tv.data.local

/** Another version's preview setting that ComposableCallback case 7 hands to its dialog; no caller reads a member. */
class PreviewOption
