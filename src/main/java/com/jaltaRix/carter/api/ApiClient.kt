package com.jaltaRix.carter.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

/** The HTTP client for the LLM providers' APIs. */
class ApiClient {
    val client = HttpClient(OkHttp)
}
