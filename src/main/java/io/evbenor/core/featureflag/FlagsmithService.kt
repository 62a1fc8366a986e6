/*
 * Fetches per-user feature flags from Flagsmith's identities endpoint and answers lookups from an
 * in-memory map. initializeWithUserContext builds a JSON identify payload from the user
 * attributes, posts it with the environment key header and a per-request timeout, and on a 200
 * response parses the returned flags into featureFlags. isFeatureEnabled and getConfigValue only
 * read that map, so they return false or "" until initialization has stored the flag. Request and
 * parse failures are logged rather than thrown.
 */
package io.evbenor.core.featureflag

import io.evbenor.core.observability.DyteLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject

/**
 * Service for fetching Flagsmith flags
 */

class FlagsmithService(
  private val environmentKey: String,
  private val httpClient: HttpClient,
  private var timeout: Long = 5000L,
) : FeatureFlagService {

  companion object {
    private const val HEADER_ENVIRONMENT_KEY = "X-Environment-Key"
    /**
     * Matched exactly, so any other success status is treated as no flags.
     */
    private const val HTTP_STATUS_CODE_OK = 200
    private const val FLAGSMITH_URL_FLAGS = "https://edge.api.flagsmith.com/api/v1/flags/"
    private const val FLAGSMITH_URL_IDENTIFY =
      "https://edge.api.flagsmith.com/api/v1/identities/"
    private const val IDENTIFY_PAYLOAD_KEY_IDENTIFIER = "identifier"
    private const val IDENTIFY_PAYLOAD_KEY_TRAITS = "traits"
    private const val IDENTIFY_PAYLOAD_KEY_TRAIT_KEY = "trait_key"
    private const val IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE = "trait_value"
    private const val RESPONSE_KEY_FLAGS = "flags"
    private const val RESPONSE_KEY_FLAG_ENABLED = "enabled"
    private const val RESPONSE_KEY_FLAG_VALUE = "feature_state_value"
    private const val RESPONSE_KEY_FLAG_NAME = "name"
  }

  /**
   * Class that represents a feature flag
   */
  private data class FeatureFlag(
    val name: String,
    val enabled: Boolean,
    val value: String? = null
  )

  // Stores all the feature flags
  private val featureFlags: MutableMap<String, FeatureFlag> = hashMapOf()

  override suspend fun initializeWithUserContext(
    identifier: String,
    userAttributes: Map<String, Any>
  ) {
    /**
     * Built outside the try, so a missing required attribute or a wrong type throws out of this
     * method instead of being logged.
     */
    val payload = createIdentifyPayload(identifier, userAttributes)
    try {
      val response = httpClient.post(FLAGSMITH_URL_IDENTIFY) {
        timeout {
          requestTimeoutMillis = timeout
        }
        contentType(ContentType.Application.Json)
        header(HEADER_ENVIRONMENT_KEY, environmentKey)
        setBody(payload)
      }
      if (response.status.value == HTTP_STATUS_CODE_OK) {
        val json: JsonElement = response.body()
        // Merges into the existing map: names in the response overwrite earlier entries, and flags
        // absent from the response stay as they were.
        parseAndStoreFlags(featureFlags, json)
      }
      // Runs on non-200 responses too, logging whatever the map already held.
      DyteLogger.info("flagsmith::allFlags::$featureFlags")
    } catch (error: Exception) {
      DyteLogger.error("flagsmith::init::error", error)
    }
  }

  private fun parseAndStoreFlags(
    flagStore: MutableMap<String, FeatureFlag>,
    flagsmithJson: JsonElement
  ) {
    // FlagsmithJSON format:
    // {
    //    "flags": [{
    //      "enabled": true,
    //      "feature_state_value": "#000000",
    //      "feature": {
    //          "name": "DEFAULT_CALLSTACK_THEME"
    //      }
    //    }
    //   ]
    // }
    try {
      val jsonObject = flagsmithJson.jsonObject
      // A missing flags key throws here and is caught by the outer catch, so nothing is stored.
      val flags = jsonObject[RESPONSE_KEY_FLAGS] ?: error("flags array must be present")
      flags.jsonArray.forEach { flagElement ->
        try {
          // Each entry has its own try, so one malformed flag is logged and skipped while the rest
          // are still stored.
          val flagJsonObject = flagElement.jsonObject
          val feature =
            flagJsonObject["feature"] ?: error("flag name must not be null")
          // The name comes from the nested feature object. For example,
          // {"enabled":true,"feature_state_value":"#000000","feature":{"name":"DEFAULT_CALLSTACK_THEME"}}
          // is stored under DEFAULT_CALLSTACK_THEME with enabled true and value "#000000".
          val featureName = feature.jsonObject[RESPONSE_KEY_FLAG_NAME]?.jsonPrimitive?.content
            ?: error("flag name must not be null")
          val enabled = flagJsonObject[RESPONSE_KEY_FLAG_ENABLED] ?: error(
            "flag enable status must be present"
          )
          // Optional: a missing key or a JSON null gives a null value, and a number is kept as its
          // text.
          val featureValue = flagJsonObject[RESPONSE_KEY_FLAG_VALUE]?.jsonPrimitive?.contentOrNull

          // If two entries share a name, the later one wins.
          flagStore[featureName] = FeatureFlag(
            name = featureName,
            enabled = enabled.jsonPrimitive.boolean,
            value = featureValue
          )
        } catch (e: Exception) {
          DyteLogger.error(
            "FlagsmithRepository: failed to parse the flagsmith flag",
            e
          )
        }
      }
    } catch (e: Exception) {
      DyteLogger.error(
        "FlagsmithRepository: failed to parse the flagsmithJson",
        e
      )
    }
  }

  /**
   * Unknown names and flags not yet loaded both read as disabled.
   */
  override fun isFeatureEnabled(featureName: String) = featureFlags[featureName]?.enabled ?: false

  /**
   * Unknown names and flags with a null value both give an empty string.
   */
  override fun getConfigValue(configName: String) = featureFlags[configName]?.value ?: ""

  /**
   * Produces {"identifier": ..., "traits": [{"trait_key": ..., "trait_value": ...}, ...]}.
   * getValue requires entity, roomName, sdkVersion, osName and osVersionName to be present and to
   * be Strings.
   */
  private fun createIdentifyPayload(identifier: String, userAttributes: Map<String, Any>) =
    buildJsonObject {
      put(IDENTIFY_PAYLOAD_KEY_IDENTIFIER, identifier)
      putJsonArray(IDENTIFY_PAYLOAD_KEY_TRAITS) {
        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "entity")
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, userAttributes.getValue("entity") as String)
        }

        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "clientId")
          // Optional: when clientId is absent, the trait is sent with a null value.
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, userAttributes["clientId"] as String?)
        }

        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "roomName")
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, userAttributes.getValue("roomName") as String)
        }
        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "isAnonUser")
          // Defaults to false when absent, but a non-Boolean value fails the cast.
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, (userAttributes["isAnonUser"] ?: false) as Boolean)
        }

        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "sdkVersion")
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, userAttributes.getValue("sdkVersion") as String)
        }

        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "isMobile")
          // Defaults to true when absent, unlike isAnonUser.
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, (userAttributes["isMobile"] ?: true) as Boolean)
        }
        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "osName")
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE, userAttributes.getValue("osName") as String)
        }
        addJsonObject {
          put(IDENTIFY_PAYLOAD_KEY_TRAIT_KEY, "osVersionName")
          put(
            IDENTIFY_PAYLOAD_KEY_TRAIT_VALUE,
            userAttributes.getValue("osVersionName") as String
          )
        }
      }
    }
}
