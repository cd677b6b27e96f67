package attachments

import com.jaltaRix.carter.data.model.Attachment

/**
 * The outcome of importing picked documents: the new [imported] attachments, and by name the ones
 * refused as larger than 10 MiB ([tooLarge]) or already attached ([duplicate]); [failed] holds the
 * URIs that could not be read.
 */
data class ImportResult(
    val imported: List<Attachment>,
    val tooLarge: List<String>,
    val failed: List<String>,
    val duplicate: List<String>,
)
