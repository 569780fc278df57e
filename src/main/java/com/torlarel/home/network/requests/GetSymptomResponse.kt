/*
 * One symptom from the platform: its key and, optionally, a label.
 */
package com.torlarel.home.network.requests

data class GetSymptomResponse(val key: String = "", val label: String? = null)
