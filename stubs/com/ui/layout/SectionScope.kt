// Stand-in for the UI toolkit (Compose foundation ColumnScope under the name Java callers cast a column's scope to),
// written for this project: every column scope (app.timeline.CardScope, which ColumnScope is) is a SectionScope.
package com.ui.layout

interface SectionScope
