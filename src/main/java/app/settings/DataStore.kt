package app.settings

import com.jaltaRix.carter.data.model.Attachment

// Join: the value of the attachments state UriPickHandler fills (the attachments waiting to be sent).
typealias DataStore = List<Attachment>
