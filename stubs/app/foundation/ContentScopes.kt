// Stand-in for the UI toolkit (Compose foundation scopes under the renamed package app.foundation), written for this
// project: ContentScope is the layout scope content is composed in and ItemState the value the content is composed
// with (app.dispatch2.TextFieldLambda kind 2); no caller reads a member of either.
package app.foundation

interface ContentScope

interface ItemState
