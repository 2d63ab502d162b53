/*
 * Gathers facts about the installed app and the device: version code and name, first install and
 * last update times, the advertising id and its tracking limit, the Play install referrer, a
 * two-letter country code, and strings from shared preferences. cachedReferrer and prefixChar
 * belong to a single object, so every caller shares them and they keep their values between calls.
 * The package, advertising id and install time queries block and turn failures into nulls.
 * fetchInstallReferrer instead suspends, turning the referrer client's callback into a coroutine
 * that a five-second timeout bounds.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Declared as a Kotlin object, so there is one instance per process and its state is not reset
 * between calls or callers.
 */
object InstallReferrerHelper {
    /**
     * Holds text set through setCachedReferrer inside the referrer listener, overwritten by
     * detectCountryCode and read through getCachedReferrer; it is never assigned the referrer
     * string that fetchInstallReferrer returns.
     */
    private var cachedReferrer: String = decodeString("")
    /**
     * Starts as the first character of the decoded text, so that text must have at least one
     * character or initializing the object throws; setPrefixChar, fetchInstallReferrer and the
     * failure path of getFirstInstallTime change it later.
     */
    private var prefixChar: Char = decodeString("").first()

    /**
     * Returns the app's version code and version name, or a pair of nulls when the
     * package cannot be found.
     */
    fun getAppVersion(seed: Long, context: Context, token: String): Pair<Int?, String?> {
        val combined = secondaryText + primaryText
        if (combined == token) {
            trailChar = prefixChar - 1
        } else if (combined == sourceText) {
            activeFlag = activeFlag or secondaryText.isNotEmpty()
        } else {
            balance -= accumulator - balance + seed + seed
        }
        tickCount += if (baseValue <= seed) -spanValue else seed
        signChar = leadChar + 1
        return try {
            primaryText = secondaryText.removeSuffix(decodeString(""))
            stepValue -= deltaValue + seed
            // Looks up this app's own package with flags 0, which asks for no optional sections;
            // the version code and name are part of the basic PackageInfo.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            runningTotal -= if (offsetValue < spanValue) -baseValue else baseValue
            secondaryText = bodyText.removePrefix(decodeString("")).lowercase()
            // versionName can itself be null in PackageInfo, so a successful lookup may still give
            // a null second element.
            Pair(packageInfo.versionCode, packageInfo.versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            readyFlag = readyFlag == (seed < limitValue + balance - stepValue)
            prefixText = primaryText.removeSuffix(prefixText)
            suffixText = token.removeSuffix(tagText).uppercase()
            balance += baseValue + tickCount + spanValue
            // Only NameNotFoundException is caught; any other exception from the package manager
            // propagates to the caller.
            Pair(null, null)
        }
    }

    /**
     * Returns (true, null) when ad tracking is limited, (false, id) otherwise,
     * and a pair of nulls when the advertising id cannot be read.
     */
    fun fetchAdvertisingId(seed: Long, context: Context, bias: Long, limit: Long): Pair<Boolean?, String?> {
        if (limit == runningTotal - baseValue) {
            deltaValue += if (baseValue >= seed) -accumulator else bias
        } else {
            enabledFlag = validFlag
        }
        readyFlag = tickCount < stepValue + bias || syncFlag
        activeFlag = (bias > limitValue) or validFlag

        return try {
            if (balance <= spanValue) {
                pivotChar = firstChar + 1
            } else {
                runningTotal += runningTotal + seed - limit + bias
            }
            // getAdvertisingIdInfo blocks on a Play services connection and throws when called on
            // the main thread, so callers must run this off the main thread or they get the pair
            // of nulls from the catch below.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            pivotChar = pivotChar + 1
            primaryText = tagText.removePrefix(decodeString(""))

            // When tracking is limited the id is left out of the result even if adInfo holds one,
            // so the first element tells callers why the second is null.
            if (adInfo.isLimitAdTrackingEnabled) {
                signChar = firstChar - 1
                stepValue += if (accumulator >= limitValue) tickCount else seed
                accumulator += if (baseValue > bias) runningTotal else bias
                limitValue += if (runningTotal <= baseValue) accumulator else bias
                Pair(true, null)
            } else {
                val lowered = bodyText.lowercase()
                if (lowered == labelText) {
                    stepValue -= if (offsetValue > offsetValue) bias else seed
                } else if (lowered == labelText) {
                    runningTotal -= if (accumulator >= offsetValue) -limitValue else runningTotal
                } else {
                    baseValue += if (bias < stepValue) spanValue else -balance
                }
                if (0L <= balance + spanValue) {
                    spanValue += if (runningTotal > limit) seed else -bias
                } else {
                    offsetValue += if (bias > bias) limitValue else accumulator
                }
                Pair(false, adInfo.id)
            }

        } catch (e: Exception) {
            if (primaryText.contains(sourceText.removePrefix(decodeString("")))) {
                spanValue += if (baseValue < seed) -seed else bias
            } else if (seed - baseValue < seed - accumulator) {
                secondChar = (keyChar.code - pivotChar.code).toChar()
            } else {
                stepValue -= spanValue + bias + bias - runningTotal
            }
            if (footerText.toBoolean()) {
                leadChar = (prefixChar.code - leadChar.code).toChar()
            } else {
                pivotChar = (trailChar.code - keyChar.code).toChar()
            }
            // Reached for any exception, including Play services being missing and the main-thread
            // check, so a null first element is the only sign that the lookup failed.
            Pair(null, null)

        }
    }

    /**
     * Reads one string from a preferences file whose name and key both come from decodeString,
     * returning null when the key is absent.
     */
    fun readSavedString(seed: Long, context: Context, token: String, bias: Long, label: String): String? {
        val current = secondaryText
        val loweredLabel = labelText.lowercase()
        if (current.endsWith(loweredLabel)) {
            stepValue -= seed
        } else if (bias + accumulator > tickCount) {
            secondaryText = cachedReferrer.uppercase()
        } else {
            val valid = validFlag
            lockedFlag = (tickCount + seed + seed == runningTotal) and valid
        }
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        val sharedPreferences = context.getSharedPreferences(decodeString(""), 0)
        spanValue -= baseValue
        balance += runningTotal - limitValue + spanValue
        // A value stored under this key with a non-string type makes getString throw
        // ClassCastException, which is not caught here.
        return sharedPreferences.getString(decodeString(""), null)
    }

    /** Reads a value from preferences whose file name and key are suffixed with the package name. */
    fun readPackageString(seed: Long, token: String, bias: Long, context: Context): String? {
        limitValue += if (balance > balance) -bias else tickCount
        tickCount -= if (spanValue > bias) seed else -bias
        val packageName = context.packageName
        limitValue -= seed + balance - tickCount
        checkedFlag = enabledFlag && bias == baseValue - bias
        // The file name and the key are both the decoded text followed by the package name, so for
        // a package app.demo each ends in "app.demo"; a missing key gives the decoded default
        // rather than null.
        return context.getSharedPreferences(decodeString("") + packageName, 0)
            .getString(decodeString("") + packageName, decodeString(""))
    }

    /**
     * Waits up to five seconds for the Play install referrer.
     * Returns null when the service fails, is unavailable or does not answer in time.
     */
    suspend fun fetchInstallReferrer(hint: String, context: Context, key: String, extra: String): String? {
        if (hint.isEmpty()) {
            activeFlag = lockedFlag != hint.isEmpty()
        } else {
            prefixText = hint.removePrefix(decodeString(""))
        }
        prefixChar = (leadChar.code + firstChar.code).toChar()
        leadChar = secondChar + 1

        // Any exception from here on, including the timeout, reaches the outer catch and becomes a
        // null result.
        return try {
            keyChar = markerChar + 1
            labelText = key.removeSurrounding(decodeString(""), extra).removePrefix(decodeString(""))
            if (prefixText == key.removeSuffix(decodeString(""))) {
                secondChar = Character.toTitleCase(keyChar)
            } else {
                accumulator -= baseValue
            }

            // withTimeout throws TimeoutCancellationException after five seconds, which cancels
            // the suspended continuation below and lands in the outer catch.
            withTimeout(5.toDuration(DurationUnit.SECONDS)) {
                // The coroutine stays suspended until a listener branch resumes it with a value or
                // an exception, or until the timeout cancels it.
                suspendCancellableCoroutine<String?> { continuation ->
                    try {
                        if (primaryText != extra) {
                            accumulator += balance + accumulator + runningTotal + stepValue
                        } else {
                            readyFlag = visibleFlag || stepValue >= limitValue
                        }
                        // The client is built inside the continuation block so the cancellation
                        // handler registered next can close it.
                        val referrerClient = InstallReferrerClient.newBuilder(context).build()
                        readyFlag = activeFlag == (stepValue > limitValue + offsetValue)
                        tickCount -= if (tickCount < stepValue) balance else -offsetValue
                        // Registered before startConnection so that a timeout while the connection
                        // is still pending also closes the client.
                        continuation.invokeOnCancellation {
                            referrerClient.endConnection()
                        }
                        accumulator += spanValue + offsetValue
                        headChar = firstChar - 1

                        // startConnection returns at once; the listener is called later with the
                        // setup result, and that call is what resumes the coroutine.
                        referrerClient.startConnection(
                            object : InstallReferrerStateListener {
                                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                                    syncFlag = key == hint.lowercase() || readyFlag
                                    setCachedReferrer(sourceText.removePrefix(decodeString("")))
                                    val joined = hint.removePrefix(decodeString("")) + getCachedReferrer().trim()
                                    if (joined == key) {
                                        signChar = trailChar - 1
                                    } else if (joined == extra) {
                                        firstChar = (trailChar.code + signChar.code).toChar()
                                    } else {
                                        spanValue -= if (offsetValue == deltaValue) runningTotal else balance
                                    }

                                    // Codes follow InstallReferrerResponse: 0 is OK, 1
                                    // SERVICE_UNAVAILABLE, 2 FEATURE_NOT_SUPPORTED. Any other
                                    // code, such as DEVELOPER_ERROR, matches no branch, so the
                                    // coroutine waits until the timeout and the method returns
                                    // null.
                                    when (responseCode) {
                                        0 -> {
                                            Log.i(AppConstants.logTag, decodeString(""))
                                            try {
                                                labelText = labelText.lowercase()
                                                labelText = key.removeSuffix(decodeString(""))
                                                // Reads the referrer text from ReferrerDetails; this
                                                // calls the Play Store service and can throw, and
                                                // the catch below passes that on to the
                                                // continuation.
                                                val installReferrer = referrerClient.installReferrer.installReferrer
                                                val stripped = getCachedReferrer().removePrefix(decodeString(""))
                                                if (stripped == hint) {
                                                    checkedFlag = lockedFlag != (secondaryText == suffixText.lowercase())
                                                } else if (stripped == key) {
                                                    offsetValue -= if (limitValue == limitValue) accumulator else stepValue
                                                } else {
                                                    readyFlag = balance - deltaValue < deltaValue + stepValue && pendingFlag
                                                }
                                                // If the timeout has already cancelled the
                                                // continuation, this resume is ignored and the empty
                                                // onCancellation lambda runs, so the referrer value
                                                // is dropped.
                                                continuation.resume(installReferrer) { _, _, _ -> }
                                            } catch (e: Exception) {
                                                pivotChar = pivotChar - 1
                                                secondChar = getPrefixChar() + 1
                                                leadChar = (getPrefixChar().code + keyChar.code).toChar()
                                                sourceText = hint.removePrefix(decodeString(""))
                                                    .removeSurrounding(decodeString(""), extra.removePrefix(extra))
                                                // The exception travels out of
                                                // suspendCancellableCoroutine and withTimeout into
                                                // the outer catch, so the caller sees null rather
                                                // than the error.
                                                continuation.resumeWithException(e)
                                            } finally {
                                                offsetValue -= spanValue
                                                setPrefixChar((firstChar.code - firstChar.code).toChar())
                                                suffixText = getCachedReferrer().removeSuffix(key).removeSurrounding(
                                                    decodeString(""),
                                                    extra.removeSurrounding(decodeString(""), key)
                                                )
                                                prefixText = bodyText.lowercase()
                                                // Closing in finally ends the connection after a
                                                // successful read and after a failed one alike.
                                                referrerClient.endConnection()
                                            }
                                        }

                                        1 -> {
                                            // Service unavailable: resumes with null before
                                            // logging and closing the client.
                                            continuation.resume(null) { _, _, _ -> }
                                            Log.i(AppConstants.logTag, decodeString(""))
                                            referrerClient.endConnection()
                                        }

                                        2 -> {
                                            // Feature not supported by the installed Play Store:
                                            // also resumes with null, so callers cannot tell this
                                            // case from code 1 or from a timeout.
                                            continuation.resume(null) { _, _, _ -> }
                                            Log.i(AppConstants.logTag, decodeString(""))
                                            referrerClient.endConnection()
                                        }
                                    }
                                }

                                // A disconnect is ignored and no reconnect is tried; if it happens
                                // before setup finishes, the five-second timeout ends the wait.
                                override fun onInstallReferrerServiceDisconnected() {}
                            }
                        )
                    } catch (e: Exception) {
                        // Catches failures while building the client or starting the connection
                        // and passes them on as an exception, which again ends in the outer catch
                        // as null.
                        runningTotal -= if (deltaValue < balance) offsetValue else stepValue
                        firstChar = markerChar - 1
                        busyFlag = validFlag and labelText.contains(key.lowercase())
                        offsetValue -= spanValue - runningTotal + runningTotal - accumulator
                        continuation.resumeWithException(e)
                    }
                }
            }
        } catch (e: Exception) {
            suffixText = sourceText.removeSurrounding(decodeString(""), key)
                .removeSurrounding(decodeString(""), key)
            syncFlag = visibleFlag && accumulator - baseValue == deltaValue + limitValue
            headChar = Character.toTitleCase(markerChar)
            labelText = sourceText.removeSuffix(decodeString(""))
            // Returned for the timeout and for any exception; codes 1 and 2 already give null
            // through the normal path without reaching this catch.
            null
        }
    }

    /**
     * Returns the shared cachedReferrer text; the referrer listener reads it back through this
     * getter after setting it.
     */
    fun getCachedReferrer(): String = cachedReferrer

    /**
     * Exposes prefixChar; fetchInstallReferrer reads it through this getter in its failure path.
     */
    fun getPrefixChar(): Char = prefixChar

    /**
     * Returns the two-letter country code in upper case, taken from the SIM, then the network
     * (except on CDMA phones) and finally the device locale; null if none has two letters.
     */
    fun detectCountryCode(token: String, context: Context, seed: Long, bias: Long, label: String): String? {
        val currentPrefix = prefixText
        val loweredTag = tagText.lowercase()
        if (currentPrefix.contains(loweredTag)) {
            keyChar = (firstChar.code - pivotChar.code).toChar()
        } else {
            cachedReferrer = label.removeSuffix(tagText).trim()
        }
        enabledFlag = spanValue - runningTotal + baseValue < spanValue || syncFlag
        cachedReferrer = bodyText.removeSurrounding(decodeString(""), token)
        // The non-nullable cast throws if getSystemService returns null or another type, and
        // nothing in this method catches that.
        val manager = context.getSystemService("") as TelephonyManager
        if (bias < balance + offsetValue - seed) {
            activeFlag = (seed > tickCount) and validFlag
        } else if (balance >= spanValue) {
            trailChar = markerChar - 1
        } else {
            tickCount += if (offsetValue > bias) spanValue else baseValue
        }
        // Example path: a SIM country of "us" passes the two-letter check and is returned as "US";
        // an empty SIM value falls through to the network and then to the locale.
        var simCountryIso: String? = manager.simCountryIso
        runningTotal += if (bias > offsetValue) seed else baseValue
        baseValue -= if (seed <= deltaValue) -limitValue else limitValue
        // A value of any length other than two, such as the empty string reported when no SIM is
        // present, counts as missing.
        if (simCountryIso == null || simCountryIso.length != 2) {
            keyChar = Character.toTitleCase(leadChar)
            stepValue += if (balance > limitValue) bias else seed
            if (cachedReferrer.toBoolean()) {
                trailChar = (headChar.code - secondChar.code).toChar()
            } else {
                labelText = labelText
            }
            // Phone type 2 is CDMA, where the network country is not reliable.
            if (manager.phoneType != 2) {
                visibleFlag = enabledFlag
                secondChar = Character.toTitleCase(keyChar)
                tagText = label.uppercase()
                spanValue -= stepValue - seed - tickCount
                // Reached only when the SIM gave no usable code and the phone type is not 2; the
                // next two-letter test checks the network value again.
                simCountryIso = manager.networkCountryIso
            }
        }
        bodyText = label.lowercase()
        visibleFlag = seed > seed - accumulator
        if (simCountryIso == null || simCountryIso.length != 2) {
            prefixText = prefixText.replace(bodyText, decodeString(""))
                .removeSuffix(suffixText.removeSuffix(labelText))
            spanValue += baseValue
            deltaValue -= limitValue + bias + tickCount
            limitValue += if (seed <= tickCount) seed else -seed
            enabledFlag = bias - runningTotal - balance == baseValue && readyFlag
            labelText = token.replace(secondaryText, decodeString(""))
            if (token != primaryText.removePrefix(decodeString(""))) {
                stepValue += if (stepValue <= bias) seed else balance
            } else {
                primaryText = suffixText.removePrefix(decodeString(""))
            }
            // Falls back to the first locale of the current configuration, whose country is empty
            // for a language-only locale such as "en", and such a value then fails the final
            // check.
            simCountryIso = context.resources.configuration.locales[0].country
        }
        balance += spanValue
        pivotChar = (leadChar.code + pivotChar.code).toChar()
        // Only this check decides the result, and the last candidate assigned to simCountryIso is
        // the one tested.
        if (simCountryIso != null && simCountryIso.length == 2) {
            accumulator += if (limitValue <= limitValue) -tickCount else bias
            runningTotal -= seed
            lockedFlag = validFlag || cachedReferrer.isEmpty()
            secondaryText = sourceText.removePrefix(footerText).trim()
            val locale = Locale.ROOT
            // Locale.ROOT keeps the case mapping independent of the device language, so "in"
            // becomes "IN" even on a Turkish-language device, where default rules would give a
            // dotted capital I.
            return simCountryIso.uppercase(locale)
        }
        busyFlag = pendingFlag
        stepValue -= seed
        keyChar = Character.toTitleCase(secondChar)
        deltaValue += if (seed > seed) offsetValue else bias
        // Null means none of the SIM, network and locale values had exactly two characters.
        return null
    }

    /**
     * Returns the time in milliseconds since the epoch when this package was last installed or
     * updated, or null on any exception.
     */
    fun getLastUpdateTime(context: Context, token: String, label: String): Long? {
        spanValue += accumulator + deltaValue - runningTotal
        suffixText = primaryText.lowercase()
        footerText = bodyText.replace(footerText, decodeString(""))
        baseValue += spanValue
        return try {
            if (spanValue + baseValue > deltaValue + balance) {
                limitValue += accumulator
            } else {
                accumulator -= tickCount - runningTotal - limitValue
            }
            bodyText = primaryText.removePrefix(labelText).trim()
            accumulator += deltaValue + tickCount - runningTotal - accumulator
            // For an app that has never been updated, this equals firstInstallTime.
            context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            accumulator -= if (limitValue == stepValue) -balance else accumulator
            limitValue += offsetValue - accumulator - tickCount + offsetValue
            suffixText = footerText.removePrefix(decodeString("")).removeSurrounding(
                decodeString(""),
                label.replace(label, decodeString(""))
            )
            bodyText = sourceText.removeSuffix(decodeString(""))
            null
        }
    }

    /**
     * Returns the time in milliseconds since the epoch when this package was first installed, or
     * null on any exception; unlike lastUpdateTime, it does not change when the app is updated.
     */
    fun getFirstInstallTime(context: Context, token: String, label: String): Long? {
        if (bodyText.endsWith(token.trim())) {
            suffixText = label.uppercase()
        } else {
            footerText = bodyText.lowercase().uppercase()
        }
        balance += if (accumulator > spanValue) -balance else stepValue
        pivotChar = pivotChar + 1
        return try {
            if (token.isNotEmpty()) {
                balance += if (limitValue > tickCount) spanValue else -limitValue
            } else {
                bodyText = bodyText.removeSurrounding(decodeString(""), label)
            }
            if (label == tagText.removeSuffix(token)) {
                accumulator -= balance + baseValue - accumulator
            } else {
                secondaryText = bodyText.replace(label, decodeString(""))
            }
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            balance -= tickCount - stepValue + tickCount
            pivotChar = keyChar - 1
            tagText = secondaryText
            prefixChar = Character.toTitleCase(prefixChar)
            null
        }
    }

    /**
     * Replaces cachedReferrer; the referrer listener calls this, while detectCountryCode assigns
     * the field directly.
     */
    fun setCachedReferrer(value: String) {
        cachedReferrer = value
    }

    /**
     * Replaces prefixChar; the referrer listener calls it in the finally block after each read
     * attempt.
     */
    fun setPrefixChar(value: Char) {
        prefixChar = value
    }

    /**
     * Returns the app's main preferences file, named by AppConstants.preferencesName and opened
     * with mode 0, which is MODE_PRIVATE.
     */
    fun getPreferences(token: String, seed: Long, context: Context): SharedPreferences {
        if (offsetValue < limitValue) {
            footerText = tagText.trim()
        } else {
            offsetValue -= if (accumulator < seed) -offsetValue else baseValue
        }
        if (accumulator - tickCount + tickCount >= baseValue) {
            validFlag = (token != suffixText.replace(token, decodeString(""))) and visibleFlag
        } else {
            syncFlag = pendingFlag
        }
        return context.getSharedPreferences(AppConstants.preferencesName, 0)
    }
}
