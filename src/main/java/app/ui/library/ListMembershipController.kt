package app.ui.library

/** The poster options' list membership with its removal confirmation (ViewModelActionRef kinds 0 and 1). */
typealias ListMembershipController = DetailRepository
