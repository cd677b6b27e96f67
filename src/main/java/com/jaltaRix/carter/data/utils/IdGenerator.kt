package com.jaltaRix.carter.data.utils

// Join: the id generator under the package the import code names.
typealias IdGenerator = app.ids.IdGenerator
