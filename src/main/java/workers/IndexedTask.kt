package workers

import app.crash.DispatchRunnable

// Join: the merged Runnable under the name MultiHolder's stdin writer (kind 19) uses; kind 16 is its byte write.
typealias IndexedTask = DispatchRunnable
