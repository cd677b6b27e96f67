package app.lambda

/**
 * The model sheet's pick callback (kind 6 of the merged lambda class the sheet names ChatOps):
 * [onConfirm] gets the provider id and the model id, then [onClose] closes the sheet.
 */
@Suppress("UNUSED_PARAMETER")
fun ChatOps(onConfirm: (String, String) -> Unit, kind: Int, onClose: () -> Unit): (String, String) -> Unit =
    { providerId, modelId ->
        onConfirm(providerId, modelId)
        onClose()
    }
