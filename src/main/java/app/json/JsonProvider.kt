package app.json

/** The app's JSON configuration, named JsonProvider by FlowCollectorDispatch: the same object as [JsonCodec]. */
typealias JsonProvider = JsonCodec
