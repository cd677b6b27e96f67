package app.util

import app.ids.IdGenerator

// Join: the id generator under the name the shared components use.
typealias Ids = IdGenerator
