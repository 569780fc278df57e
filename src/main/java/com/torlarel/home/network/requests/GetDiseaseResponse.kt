/*
 * One disease from the platform: its key and, optionally, a label.
 */
package com.torlarel.home.network.requests

data class GetDiseaseResponse(val key: String = "", val label: String? = null)
