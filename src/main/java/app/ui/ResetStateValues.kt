package app.ui

/*
 * The values cases 0 to 10 of [ResetStateAction2] write into the state it holds, each read as the
 * class's static `a`. Nothing else is read from them: a dialog state compares them by identity. The
 * left-out live TV settings content asks for case 0 from Hidden Groups, 1 from My Groups, 9 from
 * Row Shows and 10 from Row Title.
 */

class LoadingState private constructor() {
    companion object {
        @JvmField val a = LoadingState()
    }
}

class TrailerCardLambda private constructor() {
    companion object {
        @JvmField val a = TrailerCardLambda()
    }
}

class CancellationCheck private constructor() {
    companion object {
        @JvmField val a = CancellationCheck()
    }
}

class RowContentLambda private constructor() {
    companion object {
        @JvmField val a = RowContentLambda()
    }
}

class ErrorState private constructor() {
    companion object {
        @JvmField val a = ErrorState()
    }
}

class NoResultsState private constructor() {
    companion object {
        @JvmField val a = NoResultsState()
    }
}

class ErrorContent private constructor() {
    companion object {
        @JvmField val a = ErrorContent()
    }
}

class NextUpResult private constructor() {
    companion object {
        @JvmField val a = NextUpResult()
    }
}

class CompletionHandler private constructor() {
    companion object {
        @JvmField val a = CompletionHandler()
    }
}

class HomeRowItemsContent private constructor() {
    companion object {
        @JvmField val a = HomeRowItemsContent()
    }
}

class NameCollectorContinuation private constructor() {
    companion object {
        @JvmField val a = NameCollectorContinuation()
    }
}
