/*
 * Unchecked exception that carries a caller-supplied message and no cause.
 */
package com.jaltaRix.carter.api

class ClaudeEndpoint404(message: String) : RuntimeException(message)
