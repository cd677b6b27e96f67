package com.jaltaRix.carter.data.utils

// Join: the app's Json instance under the name the MCP tool call names.
typealias JsonFormat = app.json.JsonCodec
