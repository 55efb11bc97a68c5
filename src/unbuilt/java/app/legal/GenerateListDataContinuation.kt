/*
 * Calls buildItems with every argument null and returns its result; the result parameter is never
 * read.
 */
package app.legal

class GenerateListDataContinuation(
    val viewModel: MelraNoPurposesViewModel,
) {
    // Resumes list generation after a suspension
    suspend fun invokeSuspend(result: Any): Any? {
        return viewModel.buildItems(
         null,
         null,
         null,
            null,
            null,
            null,
            null
        )
    }
}
