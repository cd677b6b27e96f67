package app.chat.ui

// Join: the startup jobs' flow collector is LogEmitter (kind 0: plain toast, kind 1: "title:detail" warning).
typealias StateCollectorStep = LogEmitter
