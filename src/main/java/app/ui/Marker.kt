/*
 * Declares an empty internal marker interface with no members.
 */
package app.ui

internal interface Marker
