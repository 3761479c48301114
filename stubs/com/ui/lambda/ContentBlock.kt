// Stand-in for the UI toolkit (Compose runtime composable lambda under the name Java callers cast a content block to),
// written for this project: every composable lambda (app.composelambda.TrackedLambda and its subclasses) is one.
package com.ui.lambda

interface ContentBlock
