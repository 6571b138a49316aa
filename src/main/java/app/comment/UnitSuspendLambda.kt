package app.comment

/**
 * Never suspends; each call completes at once with Unit.
 */
class UnitSuspendLambda : suspend (Unit, Unit, Unit) -> Unit {
    // Does nothing with its three arguments.
    override suspend fun invoke(first: Unit, second: Unit, third: Unit) {
    }
}
