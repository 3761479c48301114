/*
 * Gives app.ui.helpers.TextNormalizer a second name in this package.
 */
package app.text

typealias TextNormalizer = app.ui.helpers.TextNormalizer
