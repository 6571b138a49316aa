package viewmodelsupport

/**
 * Outcome of the last request of a widget's data: its api entry is missing from the api list, it
 * failed, or it succeeded.
 */
enum class ApiStatus {
    EntryEmpty,
    Error,
    Success
}
