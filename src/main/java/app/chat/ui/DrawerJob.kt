package app.chat.ui

/** The drawer open/close job under the name ChatCallback kind 0 uses. */
typealias DrawerJob = ChatRefreshJob
