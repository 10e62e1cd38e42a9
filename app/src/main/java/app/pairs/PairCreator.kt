package app.pairs

/**
 * Singleton function object, so PairCreator(a, b) returns Pair(a, b), nulls included.
 */
object PairCreator : (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second
}
