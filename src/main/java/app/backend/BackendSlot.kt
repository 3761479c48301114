package app.backend

// The state list TrackSectionRenderer hands to ItemRowContent kind 2 (its checked keys).
typealias BackendSlot = u1.r_2<Any?>
