package app.ui

/** The option a picker reports as chosen; [StateUpdater] kind 11 stores it as it comes. */
interface SelectedOption
