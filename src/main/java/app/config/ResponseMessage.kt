/*
 * Holds a message of nineteen nullable fields plus an optional PayloadBuilder and converts it to
 * and from an org.json JSONObject. Writing runs serialize, then encodeWith, then toJson, then
 * writeFields. writeFields puts title through category, and serialize then puts tag through extra
 * onto the same object. fromJson reads the nineteen fields back in the same order, each under a
 * key returned by StringDecoder.decode, and always leaves extra null. Around every put and read,
 * the methods read and rewrite shared state in SessionState, TimerState, GlobalFlags,
 * ClientConfig, StringDecoder, Accumulator, SeparatorStore and InstallReferrerHelper, so what a
 * step computes depends on what earlier steps and earlier calls left there.
 */
package app.config

import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every constructor parameter defaults to null, so ResponseMessage() builds an empty message. The
 * fields are private and reached only through the accessors below. label, tag and category have
 * getters. expiresAt and summary have no setter, so they can be given only through the constructor
 * or fromJson.
 */
class ResponseMessage(
    private var title: String? = null,
    private var subtitle: String? = null,
    private var createdAt: Long? = null,
    private var updatedAt: Long? = null,
    private var expiresAt: Long? = null,
    private var label: String? = null,
    private var summary: String? = null,
    private var owner: String? = null,
    private var region: String? = null,
    private var status: String? = null,
    private var category: String? = null,
    private var tag: String? = null,
    private var note: String? = null,
    private var active: Boolean? = null,
    private var source: String? = null,
    private var rank: Int? = null,
    private var score: Int? = null,
    private var kind: String? = null,
    private var code: String? = null,
    private var extra: PayloadBuilder? = null
) {

    /**
     * Builds a new JSONObject holding only the first eleven fields, by way of writeFields. stamp
     * is read only in the first comparison. delta lowers GlobalFlags.timeout before writeFields
     * reads it.
     */
    fun toJson(stamp: Long, delta: Long): JSONObject {
        val retryDelay = SessionState.retryDelay
        val deadline = TimerState.deadline
        // The branch is chosen by whether SessionState.retryDelay and TimerState.deadline hold the
        // same value at entry.
        if (retryDelay == deadline) {
            // The new value is the comparison result compared with the old flag. For example, with
            // visible false, a true comparison gives false and a false comparison gives true; with
            // visible true, the flag simply takes the comparison result.
            GlobalFlags.visible = (GlobalFlags.timeout - stamp > ClientConfig.timeoutMs - StringDecoder.offset) == GlobalFlags.visible
        } else {
            // Keeps only the text after ClientConfig.accessKey; when accessKey does not occur, the
            // decoded default is used instead.
            InstallReferrerHelper.cachedReferrer =
                InstallReferrerHelper.cachedReferrer.substringAfter(ClientConfig.accessKey, StringDecoder.decode("")).removePrefix(StringDecoder.decode(""))
        }
        val json = JSONObject()
        // substringBefore falls back to SessionState.token when the decoded delimiter is not found
        // in keyName.
        StringDecoder.keyName =
            StringDecoder.keyName.substringBefore(StringDecoder.decode(""), SessionState.token)
        // This must happen before writeFields, which reads GlobalFlags.timeout when it adjusts
        // StringDecoder.offset. For example, timeout 100 with delta 5 leaves 95 for that step.
        GlobalFlags.timeout = GlobalFlags.timeout - delta
        // SessionState.host is passed as both first and second. As a result,
        // first.removeSuffix(second) inside writeFields yields an empty string, and the blank test
        // there depends on whether host is blank.
        writeFields(SessionState.host, SessionState.host, Accumulator.total, json, TimerState.deadline)
        // Runs after writeFields, so it uses the TimerState.interval value as writeFields leaves
        // it.
        SeparatorStore.delay = SeparatorStore.delay - TimerState.interval
        // Replaces whatever the else branch above stored, so after toJson the cached referrer
        // always derives from ClientConfig.address. serialize compares this value with
        // SessionState.host.
        InstallReferrerHelper.cachedReferrer =
            ClientConfig.address.removePrefix(StringDecoder.decode("")).removePrefix(StringDecoder.keyName.removePrefix(StringDecoder.decode("")))
        return json
    }

    /**
     * Returns the object produced by toJson unchanged; the steps before and after the call only
     * update shared state.
     */
    fun encodeWith(value: String, prefix: String, suffix: String, stamp: Long): JSONObject {
        // Long addition wraps, so total + delay equals total exactly when SeparatorStore.delay is
        // zero. For example, with delay 0 and total 7, salt grows by timeout - 7 + retryDelay.
        if (Accumulator.total == Accumulator.total + SeparatorStore.delay) {
            StringDecoder.salt += GlobalFlags.timeout - Accumulator.total - SeparatorStore.delay + SessionState.retryDelay
        } else {
            // Only this branch reads value; serialize passes ClientConfig.address here.
            ClientConfig.userAgent = value.removeSuffix(StringDecoder.decode(""))
        }
        // StringDecoder.offset is passed as both stamp and delta, so toJson lowers
        // GlobalFlags.timeout by the current offset.
        val json = toJson(StringDecoder.offset, StringDecoder.offset)
        // ready becomes the negation of visibleFlag.
        GlobalFlags.ready = GlobalFlags.visibleFlag.not()
        // serialize passes SessionState.retryDelay as stamp, so startTime drops by that amount
        // after the first field group has been written.
        TimerState.startTime = TimerState.startTime - stamp
        return json
    }

    /** Writes the first group of fields, from [title] to [category], into [json]. */
    fun writeFields(first: String, second: String, offset: Long, json: JSONObject, delta: Long) {
        // Reads SessionState.retryDelay before it is changed a few steps later. Together with the
        // two offset steps below, timeoutMs ends at timeoutMs + retryDelay + delta - 2 * offset;
        // for example, 1000 + 10 + 5 - 40 = 975.
        ClientConfig.timeoutMs = ClientConfig.timeoutMs + (SessionState.retryDelay + delta)
        // This value of TimerState.title is the one that the when below compares against; it is
        // replaced after that.
        TimerState.title = ClientConfig.accessKey.substringAfter(first, StringDecoder.decode(""))
        // All puts go through the Object overload, because the Kotlin fields are nullable.
        // org.json removes the key when the value is null, so null fields are absent from the
        // output rather than written as JSON null.
        json.put(StringDecoder.decode(""), title)
        // The two salt terms cancel under wrapping arithmetic, so this only subtracts offset from
        // timeoutMs.
        ClientConfig.timeoutMs = ClientConfig.timeoutMs + (StringDecoder.salt - offset - StringDecoder.salt)
        val length = GlobalFlags.enabled.length
        // running is true when GlobalFlags.enabled is non-empty or SessionState.failed is set.
        SessionState.running = (length > 0) || SessionState.failed
        json.put(StringDecoder.decode(""), subtitle)
        ClientConfig.timeoutMs = ClientConfig.timeoutMs - offset
        // If startTime equals delta, retryDelay grows by Accumulator.total; otherwise it drops by
        // delta. For example, startTime 5 with delta 5 adds total.
        SessionState.retryDelay = SessionState.retryDelay + (if (TimerState.startTime == delta) Accumulator.total else -delta)
        json.put(StringDecoder.decode(""), createdAt)
        // Cases are tested in order and the first match wins. enabled is compared with first, then
        // with TimerState.title as set above; any other value sets Accumulator.symbol from
        // InstallReferrerHelper.prefixChar.
        when (GlobalFlags.enabled) {
            // When timeoutMs exceeds offset, delay grows by delta; otherwise delay drops by
            // TimerState.deadline.
            first -> SeparatorStore.delay = SeparatorStore.delay - (if (ClientConfig.timeoutMs > offset) -delta else TimerState.deadline)
            // keyName becomes SeparatorStore.name reversed.
            TimerState.title -> StringDecoder.keyName = SeparatorStore.name.reversed().toString()
            else -> Accumulator.symbol = Character.toTitleCase(InstallReferrerHelper.prefixChar)
        }
        json.put(StringDecoder.decode(""), updatedAt)
        // The codes are added as Ints, and toChar keeps the low 16 bits. For example, symbol 'a'
        // (97) plus a code of 1 gives 'b'.
        TimerState.marker = (Accumulator.symbol.code + StringDecoder.charB.code).toChar()
        // enabled is replaced here, so the later userAgent step reads the new value rather than
        // the one the when above matched.
        GlobalFlags.enabled = StringDecoder.isInitialized
        json.put(StringDecoder.decode(""), expiresAt)
        // title is reset to first without a trailing SessionState.token, and the next assignment
        // reads it.
        TimerState.title = first.removeSuffix(SessionState.token)
        // offset drops by deadline + delta - timeout. For example, deadline 4, delta 6 and timeout
        // 20 raise offset by 10.
        StringDecoder.offset = StringDecoder.offset - (TimerState.deadline + delta - GlobalFlags.timeout)
        json.put(StringDecoder.decode(""), label)
        ClientConfig.userAgent = first.uppercase(Locale.getDefault())
        // Kotlin's String.toBoolean is true only for "true" in any case, so ready is set when
        // failed is set or title is that word.
        GlobalFlags.ready =
            SessionState.failed || TimerState.title.toBoolean()
        json.put(StringDecoder.decode(""), summary)
        // For example, offset 10, interval 3 and deadline 0 give 7 <= 10, so total grows by delta
        // + 13. The second test is reached only when the first comparison fails.
        if (offset - TimerState.interval <= TimerState.deadline + offset) {
            Accumulator.total = Accumulator.total + (delta + offset + TimerState.interval)
        } else if (delta >= SeparatorStore.delay + Accumulator.total) {
            // If delay equals offset, startTime grows by GlobalFlags.timeout; otherwise startTime
            // drops by delay.
            TimerState.startTime = TimerState.startTime - (if (SeparatorStore.delay == offset) -GlobalFlags.timeout else SeparatorStore.delay)
        } else {
            // Stores the reversed address without a trailing cached referrer; the assignment two
            // steps down replaces accessKey again.
            ClientConfig.accessKey = ClientConfig.address.reversed()
                .removeSuffix(InstallReferrerHelper.cachedReferrer)
        }
        json.put(StringDecoder.decode(""), owner)
        // keyName becomes first without the decoded suffix.
        StringDecoder.keyName = first.removeSuffix(StringDecoder.decode(""))
        // Upper-casing then lower-casing under the default locale leaves accessKey as a lowercase
        // form of host. The prefix strip below relies on this value.
        ClientConfig.accessKey =
            SessionState.host.uppercase(Locale.getDefault()).lowercase(Locale.getDefault())
        json.put(StringDecoder.decode(""), region)
        // When salt exceeds retryDelay, salt grows by delay; otherwise it drops by
        // Accumulator.total. For example, salt 50, retryDelay 10 and delay 4 give 54.
        StringDecoder.salt = StringDecoder.salt - (if (StringDecoder.salt > SessionState.retryDelay) -SeparatorStore.delay else Accumulator.total)
        // Because toJson passes the same string as first and second, the receiver here is empty.
        // The result is then the decoded default, or an empty string, depending on whether the
        // delimiter occurs.
        ClientConfig.userAgent = first.removeSuffix(second).substringAfter(GlobalFlags.enabled.removePrefix(StringDecoder.decode("")), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), status)
        when {
            // Only a blank second sets charC, from the sum of the two character codes. Otherwise
            // userAgent is lower-cased and loses the accessKey prefix set just above.
            second.isBlank() -> StringDecoder.charC = (StringDecoder.charB.code + SeparatorStore.firstChar.code).toChar()
            else -> ClientConfig.userAgent =
                ClientConfig.userAgent.lowercase(Locale.getDefault())
                    .removePrefix(ClientConfig.accessKey)
        }
        // category is the last key of the first group; serialize continues on the same object with
        // tag.
        json.put(StringDecoder.decode(""), category)
    }

    /** Builds the full JSON representation, including the fields from [tag] to [extra]. */
    fun serialize(offset: Long, text: String): JSONObject {
        // initialized is set to the negation of SessionState.failed.
        StringDecoder.initialized = SessionState.failed.not()
        // text.removePrefix(text) is empty for any text, and removing a prefix from an empty
        // string leaves it empty. So cachedReferrer is empty when it is passed to encodeWith.
        InstallReferrerHelper.cachedReferrer =
            text.removePrefix(text).removePrefix(GlobalFlags.enabled.reversed())
        // Builds the first field group through encodeWith and toJson. The address, access key, the
        // empty cached referrer and retryDelay are read here, before the steps below change them.
        val json = encodeWith(
            ClientConfig.address, ClientConfig.accessKey,
            InstallReferrerHelper.cachedReferrer,
            SessionState.retryDelay
        )
        // Shifts Accumulator.symbol by the code of SeparatorStore.firstChar; toChar keeps the low
        // 16 bits of the sum.
        Accumulator.symbol = (Accumulator.symbol.code + SeparatorStore.firstChar.code).toChar()
        // Takes SeparatorStore.name up to the decoded delimiter, or SessionState.host when the
        // delimiter is absent, then strips a decoded prefix.
        TimerState.title =
            SeparatorStore.name.substringBefore(StringDecoder.decode(""), SessionState.host).removePrefix(StringDecoder.decode(""))
        // tag is added after category on the object returned by encodeWith, so one JSONObject
        // carries both groups.
        json.put(StringDecoder.decode(""), tag)
        // cachedReferrer here is the value rebuilt from ClientConfig.address at the end of toJson,
        // not the empty string set above.
        SessionState.active = SessionState.running or (InstallReferrerHelper.cachedReferrer == SessionState.host)
        // The two deadline terms cancel, so delay grows by offset - timeout. For example, delay
        // 50, offset 10 and timeout 30 give 30.
        SeparatorStore.delay = SeparatorStore.delay + (TimerState.deadline + offset - GlobalFlags.timeout - TimerState.deadline)
        json.put(StringDecoder.decode(""), note)
        // The subject is keyName lower-cased, followed by the part of keyName after text, or the
        // decoded default when text is absent. Branches are tried in order, and a subject equal to
        // keyName takes the first branch.
        when (StringDecoder.keyName.lowercase(Locale.getDefault()).plus(StringDecoder.keyName.substringAfter(text, StringDecoder.decode("")))) {
            StringDecoder.keyName ->
                TimerState.title = SessionState.host.substringAfter(StringDecoder.keyName, StringDecoder.decode(""))
            StringDecoder.keyName ->
                GlobalFlags.locked = GlobalFlags.visible == SessionState.token.contains(TimerState.title)
            else -> ClientConfig.accessKey = StringDecoder.keyName.lowercase(Locale.getDefault())
        }
        // active goes through the Object overload, so a null active leaves the key out.
        json.put(StringDecoder.decode(""), active)
        // offset drops by salt - timeout, using the salt value left by writeFields.
        StringDecoder.offset = StringDecoder.offset - (StringDecoder.salt - GlobalFlags.timeout)
        // visible is true when visibleFlag is set or ClientConfig.address has the same characters
        // as text.
        GlobalFlags.visible = GlobalFlags.visibleFlag || ClientConfig.address.contentEquals(text)
        json.put(StringDecoder.decode(""), source)
        // keyName is cut before the decoded delimiter; if the delimiter is absent, keyName becomes
        // text.
        StringDecoder.keyName = StringDecoder.keyName.substringBefore(StringDecoder.decode(""), text)
        // When interval equals startTime, timeoutMs doubles; for example, 200 becomes 400.
        // Otherwise it drops by GlobalFlags.timeout.
        ClientConfig.timeoutMs = ClientConfig.timeoutMs + (if (TimerState.interval == TimerState.startTime) ClientConfig.timeoutMs else -GlobalFlags.timeout)
        json.put(StringDecoder.decode(""), rank)
        when {
            // Subtracting 0 - total adds total. For example, retryDelay 5 with total 12 becomes
            // 17.
            text.contentEquals(SessionState.host.removePrefix(ClientConfig.accessKey)) -> SessionState.retryDelay = SessionState.retryDelay - (0L - Accumulator.total)
            else -> InstallReferrerHelper.cachedReferrer =
                TimerState.title.substringBefore(StringDecoder.decode(""), StringDecoder.keyName).uppercase(Locale.getDefault())
        }
        json.put(StringDecoder.decode(""), score)
        // enabled without a leading text is compared first with accessKey, then with token; any
        // other value rewrites token.
        when (GlobalFlags.enabled.removePrefix(text)) {
            // available is the exclusive or of a non-empty SeparatorStore.name and
            // SessionState.failed.
            ClientConfig.accessKey -> ClientConfig.available = (SeparatorStore.name.length > 0) != SessionState.failed
            // delay compared with itself is true for any Long, so this case adds
            // TimerState.interval to total.
            SessionState.token -> Accumulator.total = Accumulator.total + (if (SeparatorStore.delay == SeparatorStore.delay) TimerState.interval else TimerState.startTime)
            else -> SessionState.token =
                InstallReferrerHelper.cachedReferrer.removeSuffix(ClientConfig.address).removePrefix(ClientConfig.accessKey.uppercase(Locale.getDefault()))
        }
        json.put(StringDecoder.decode(""), kind)
        // prefixChar feeds the else case of the when in writeFields on later calls.
        InstallReferrerHelper.prefixChar = Character.toTitleCase(ClientConfig.delimiter)
        // salt drops by timeoutMs - delay + offset, using the timeoutMs left by the
        // doubling-or-subtract step above.
        StringDecoder.salt = StringDecoder.salt - (ClientConfig.timeoutMs - SeparatorStore.delay + offset)
        json.put(StringDecoder.decode(""), code)
        // startTime is lowered first, so the salt step below reads the new value. For example,
        // startTime 100 with offset 10 gives 90, and salt then drops by 80.
        TimerState.startTime = TimerState.startTime - offset
        StringDecoder.salt = StringDecoder.salt - (TimerState.startTime - offset)
        // With no extra set, the safe call yields null and org.json leaves the key out. Otherwise
        // the payload is built from delay, name and keyName as they stand after all the updates
        // above.
        json.put(StringDecoder.decode(""), extra?.buildPayload(SeparatorStore.delay, SeparatorStore.name, StringDecoder.keyName))
        // Both branches return the same object. The comparison of token with the upper-cased text
        // only picks which shared field is updated.
        return when (SessionState.token.contentEquals(text.uppercase(Locale.getDefault()))) {
            true -> {
                // accessKey becomes text without the decoded suffix.
                ClientConfig.accessKey = text.removeSuffix(StringDecoder.decode(""))
                json
            }
            else -> {
                // If offset equals salt, timeoutMs grows by retryDelay; otherwise it drops by
                // salt.
                ClientConfig.timeoutMs = ClientConfig.timeoutMs - (if (offset == StringDecoder.salt) -SessionState.retryDelay else StringDecoder.salt)
                json
            }
        }
    }

    /**
     * The getters return the stored value directly and touch no shared state.
     */
    fun getLabel(): String? = label

    fun getTag(): String? = tag

    fun getCategory(): String? = category

    /**
     * Each setter replaces one field and leaves shared state alone. The new value shows up in the
     * next serialize call; null values are left out of the output.
     */
    fun setStatus(status: String?) {
        this.status = status
    }

    fun setCode(code: String?) {
        this.code = code
    }

    fun setActive(active: Boolean?) {
        this.active = active
    }

    fun setRank(rank: Int?) {
        this.rank = rank
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setNote(note: String?) {
        this.note = note
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setOwner(owner: String?) {
        this.owner = owner
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setUpdatedAt(updatedAt: Long?) {
        this.updatedAt = updatedAt
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * extra is used only by serialize, and fromJson always leaves it null. A message read from
     * JSON needs this setter before its payload can be written again.
     */
    fun setExtra(extra: PayloadBuilder?) {
        this.extra = extra
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setRegion(region: String?) {
        this.region = region
    }

    fun setKind(kind: String?) {
        this.kind = kind
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setCreatedAt(createdAt: Long?) {
        this.createdAt = createdAt
    }

    fun setScore(score: Int?) {
        this.score = score
    }

    /**
     * The companion holds the reading path; callers reach it as ResponseMessage.fromJson.
     */
    companion object Factory {

        /** Reads a message from [json]; keys that are absent or null leave their field null. */
        fun fromJson(key: String, stamp: Long, json: JSONObject, delta: Long): ResponseMessage {
            // Resets Accumulator.symbol from SeparatorStore.firstChar before any field is read.
            Accumulator.symbol = Character.toTitleCase(SeparatorStore.firstChar)
            val ready = GlobalFlags.ready
            val spread = Accumulator.total - TimerState.deadline
            val limit = delta + TimerState.interval
            // For example, ready false, total 10, deadline 4, delta 2 and interval 3 give spread 6
            // and limit 5. The comparison is true, so active becomes true.
            TimerState.active = ready != (spread >= limit)
            // timeout grows by total - stamp; each later field block reads timeout as it stands
            // after this step.
            GlobalFlags.timeout = GlobalFlags.timeout + (Accumulator.total - stamp)
            ClientConfig.accessKey = SessionState.host
            // Every field below follows the same pattern. A key comes from StringDecoder.decode,
            // and a base and step are read from shared state. startTime and interval are then
            // adjusted whether or not the key is present; deadline and token are changed only when
            // the key holds a non-null value.
            val titleKey = StringDecoder.decode("")
            val titleBase = GlobalFlags.timeout
            ClientConfig.userAgent
            val titleStep = Accumulator.total
            // If timeout equals total, startTime drops by retryDelay; otherwise it drops by total.
            TimerState.startTime = TimerState.startTime - (if (titleBase == titleStep) SessionState.retryDelay else titleStep)
            // interval drops by twice the step minus delay. For example, step 4 and delay 3 lower
            // it by 5.
            TimerState.interval = TimerState.interval - (titleStep + titleStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val titleValue = if (json.has(titleKey) && !json.isNull(titleKey)) {
                // Uses interval after the reduction just above. If deadline already equals the
                // step, retryDelay is added instead.
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == titleStep) SessionState.retryDelay else TimerState.interval)
                // token becomes the text of cachedReferrer after SeparatorStore.name, or the
                // decoded default when the name is absent.
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                // The subject is the fixed class String::class, so the first case matches and the
                // value comes from getString.
                when (String::class) {
                    String::class -> json.getString(titleKey) as String
                    Int::class -> json.getInt(titleKey) as String
                    Long::class -> json.getLong(titleKey) as String
                    Double::class -> json.getDouble(titleKey) as String
                    Boolean::class -> json.getBoolean(titleKey) as String
                    JSONObject::class -> json.getJSONObject(titleKey) as String
                    JSONArray::class -> json.getJSONArray(titleKey) as String
                    else -> null
                }
            } else {
                null
            }
            val subtitleKey = StringDecoder.decode("")
            val subtitleBase = SessionState.retryDelay
            InstallReferrerHelper.cachedReferrer
            val subtitleStep = StringDecoder.salt
            // For subtitle, the base is retryDelay and the step is salt.
            TimerState.startTime = TimerState.startTime - (if (subtitleBase == subtitleStep) SessionState.retryDelay else subtitleStep)
            TimerState.interval = TimerState.interval - (subtitleStep + subtitleStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val subtitleValue = if (json.has(subtitleKey) && !json.isNull(subtitleKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == subtitleStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(subtitleKey) as String
                    Int::class -> json.getInt(subtitleKey) as String
                    Long::class -> json.getLong(subtitleKey) as String
                    Double::class -> json.getDouble(subtitleKey) as String
                    Boolean::class -> json.getBoolean(subtitleKey) as String
                    JSONObject::class -> json.getJSONObject(subtitleKey) as String
                    JSONArray::class -> json.getJSONArray(subtitleKey) as String
                    else -> null
                }
            } else {
                null
            }
            val createdAtKey = StringDecoder.decode("")
            val createdAtBase = StringDecoder.salt
            GlobalFlags.enabled
            val createdAtStep = Accumulator.total
            TimerState.startTime = TimerState.startTime - (if (createdAtBase == createdAtStep) SessionState.retryDelay else createdAtStep)
            TimerState.interval = TimerState.interval - (createdAtStep + createdAtStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val createdAtValue = if (json.has(createdAtKey) && !json.isNull(createdAtKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == createdAtStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                // The subject Long::class matches the third case, so createdAt comes from getLong
                // with no cast.
                when (Long::class) {
                    String::class -> json.getString(createdAtKey) as Long
                    Int::class -> json.getInt(createdAtKey) as Long
                    Long::class -> json.getLong(createdAtKey)
                    Double::class -> json.getDouble(createdAtKey) as Long
                    Boolean::class -> json.getBoolean(createdAtKey) as Long
                    JSONObject::class -> json.getJSONObject(createdAtKey) as Long
                    JSONArray::class -> json.getJSONArray(createdAtKey) as Long
                    else -> null
                }
            } else {
                null
            }
            val updatedAtKey = StringDecoder.decode("")
            val updatedAtBase = ClientConfig.timeoutMs
            ClientConfig.userAgent
            val updatedAtStep = StringDecoder.salt
            // For updatedAt, the base is timeoutMs and the step is salt.
            TimerState.startTime = TimerState.startTime - (if (updatedAtBase == updatedAtStep) SessionState.retryDelay else updatedAtStep)
            TimerState.interval = TimerState.interval - (updatedAtStep + updatedAtStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val updatedAtValue = if (json.has(updatedAtKey) && !json.isNull(updatedAtKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == updatedAtStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (Long::class) {
                    String::class -> json.getString(updatedAtKey) as Long
                    Int::class -> json.getInt(updatedAtKey) as Long
                    Long::class -> json.getLong(updatedAtKey)
                    Double::class -> json.getDouble(updatedAtKey) as Long
                    Boolean::class -> json.getBoolean(updatedAtKey) as Long
                    JSONObject::class -> json.getJSONObject(updatedAtKey) as Long
                    JSONArray::class -> json.getJSONArray(updatedAtKey) as Long
                    else -> null
                }
            } else {
                null
            }
            val expiresAtKey = StringDecoder.decode("")
            val expiresAtBase = SeparatorStore.delay
            StringDecoder.keyName
            val expiresAtStep = SeparatorStore.delay
            // The base and the step both read SeparatorStore.delay, so they are equal and
            // startTime drops by retryDelay. The next line lowers interval by exactly delay.
            TimerState.startTime = TimerState.startTime - (if (expiresAtBase == expiresAtStep) SessionState.retryDelay else expiresAtStep)
            TimerState.interval = TimerState.interval - (expiresAtStep + expiresAtStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val expiresAtValue = if (json.has(expiresAtKey) && !json.isNull(expiresAtKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == expiresAtStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (Long::class) {
                    String::class -> json.getString(expiresAtKey) as Long
                    Int::class -> json.getInt(expiresAtKey) as Long
                    Long::class -> json.getLong(expiresAtKey)
                    Double::class -> json.getDouble(expiresAtKey) as Long
                    Boolean::class -> json.getBoolean(expiresAtKey) as Long
                    JSONObject::class -> json.getJSONObject(expiresAtKey) as Long
                    JSONArray::class -> json.getJSONArray(expiresAtKey) as Long
                    else -> null
                }
            } else {
                null
            }
            val labelKey = StringDecoder.decode("")
            val labelBase = GlobalFlags.timeout
            StringDecoder.keyName
            val labelStep = ClientConfig.timeoutMs
            // For label, the base is GlobalFlags.timeout and the step is ClientConfig.timeoutMs.
            TimerState.startTime = TimerState.startTime - (if (labelBase == labelStep) SessionState.retryDelay else labelStep)
            TimerState.interval = TimerState.interval - (labelStep + labelStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val labelValue = if (json.has(labelKey) && !json.isNull(labelKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == labelStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(labelKey) as String
                    Int::class -> json.getInt(labelKey) as String
                    Long::class -> json.getLong(labelKey) as String
                    Double::class -> json.getDouble(labelKey) as String
                    Boolean::class -> json.getBoolean(labelKey) as String
                    JSONObject::class -> json.getJSONObject(labelKey) as String
                    JSONArray::class -> json.getJSONArray(labelKey) as String
                    else -> null
                }
            } else {
                null
            }
            val summaryKey = StringDecoder.decode("")
            val summaryBase = TimerState.interval
            ClientConfig.accessKey
            val summaryStep = TimerState.deadline
            // For summary, the base is interval and the step is deadline, both read before
            // interval is lowered.
            TimerState.startTime = TimerState.startTime - (if (summaryBase == summaryStep) SessionState.retryDelay else summaryStep)
            TimerState.interval = TimerState.interval - (summaryStep + summaryStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val summaryValue = if (json.has(summaryKey) && !json.isNull(summaryKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == summaryStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(summaryKey) as String
                    Int::class -> json.getInt(summaryKey) as String
                    Long::class -> json.getLong(summaryKey) as String
                    Double::class -> json.getDouble(summaryKey) as String
                    Boolean::class -> json.getBoolean(summaryKey) as String
                    JSONObject::class -> json.getJSONObject(summaryKey) as String
                    JSONArray::class -> json.getJSONArray(summaryKey) as String
                    else -> null
                }
            } else {
                null
            }
            val ownerKey = StringDecoder.decode("")
            val ownerBase = TimerState.interval
            ClientConfig.address
            val ownerStep = SessionState.retryDelay
            // The step is retryDelay, and the equal case also subtracts retryDelay, so startTime
            // drops by retryDelay either way.
            TimerState.startTime = TimerState.startTime - (if (ownerBase == ownerStep) SessionState.retryDelay else ownerStep)
            TimerState.interval = TimerState.interval - (ownerStep + ownerStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val ownerValue = if (json.has(ownerKey) && !json.isNull(ownerKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == ownerStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(ownerKey) as String
                    Int::class -> json.getInt(ownerKey) as String
                    Long::class -> json.getLong(ownerKey) as String
                    Double::class -> json.getDouble(ownerKey) as String
                    Boolean::class -> json.getBoolean(ownerKey) as String
                    JSONObject::class -> json.getJSONObject(ownerKey) as String
                    JSONArray::class -> json.getJSONArray(ownerKey) as String
                    else -> null
                }
            } else {
                null
            }
            val regionKey = StringDecoder.decode("")
            val regionBase = Accumulator.total
            GlobalFlags.enabled
            val regionStep = TimerState.deadline
            // For region, the base is total and the step is deadline.
            TimerState.startTime = TimerState.startTime - (if (regionBase == regionStep) SessionState.retryDelay else regionStep)
            TimerState.interval = TimerState.interval - (regionStep + regionStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val regionValue = if (json.has(regionKey) && !json.isNull(regionKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == regionStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(regionKey) as String
                    Int::class -> json.getInt(regionKey) as String
                    Long::class -> json.getLong(regionKey) as String
                    Double::class -> json.getDouble(regionKey) as String
                    Boolean::class -> json.getBoolean(regionKey) as String
                    JSONObject::class -> json.getJSONObject(regionKey) as String
                    JSONArray::class -> json.getJSONArray(regionKey) as String
                    else -> null
                }
            } else {
                null
            }
            val statusKey = StringDecoder.decode("")
            val statusBase = TimerState.deadline
            ClientConfig.userAgent
            val statusStep = TimerState.startTime
            // The step is the current startTime. Unless deadline equals it, startTime minus itself
            // leaves 0; for example, startTime 40 with deadline 7 becomes 0.
            TimerState.startTime = TimerState.startTime - (if (statusBase == statusStep) SessionState.retryDelay else statusStep)
            TimerState.interval = TimerState.interval - (statusStep + statusStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val statusValue = if (json.has(statusKey) && !json.isNull(statusKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == statusStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(statusKey) as String
                    Int::class -> json.getInt(statusKey) as String
                    Long::class -> json.getLong(statusKey) as String
                    Double::class -> json.getDouble(statusKey) as String
                    Boolean::class -> json.getBoolean(statusKey) as String
                    JSONObject::class -> json.getJSONObject(statusKey) as String
                    JSONArray::class -> json.getJSONArray(statusKey) as String
                    else -> null
                }
            } else {
                null
            }
            val categoryKey = StringDecoder.decode("")
            val categoryBase = Accumulator.total
            SessionState.token
            val categoryStep = StringDecoder.salt
            // For category, the base is total and the step is salt.
            TimerState.startTime = TimerState.startTime - (if (categoryBase == categoryStep) SessionState.retryDelay else categoryStep)
            TimerState.interval = TimerState.interval - (categoryStep + categoryStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val categoryValue = if (json.has(categoryKey) && !json.isNull(categoryKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == categoryStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(categoryKey) as String
                    Int::class -> json.getInt(categoryKey) as String
                    Long::class -> json.getLong(categoryKey) as String
                    Double::class -> json.getDouble(categoryKey) as String
                    Boolean::class -> json.getBoolean(categoryKey) as String
                    JSONObject::class -> json.getJSONObject(categoryKey) as String
                    JSONArray::class -> json.getJSONArray(categoryKey) as String
                    else -> null
                }
            } else {
                null
            }
            val tagKey = StringDecoder.decode("")
            val tagBase = SeparatorStore.delay
            ClientConfig.address
            val tagStep = TimerState.deadline
            // For tag, the base is delay and the step is deadline.
            TimerState.startTime = TimerState.startTime - (if (tagBase == tagStep) SessionState.retryDelay else tagStep)
            TimerState.interval = TimerState.interval - (tagStep + tagStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val tagValue = if (json.has(tagKey) && !json.isNull(tagKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == tagStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(tagKey) as String
                    Int::class -> json.getInt(tagKey) as String
                    Long::class -> json.getLong(tagKey) as String
                    Double::class -> json.getDouble(tagKey) as String
                    Boolean::class -> json.getBoolean(tagKey) as String
                    JSONObject::class -> json.getJSONObject(tagKey) as String
                    JSONArray::class -> json.getJSONArray(tagKey) as String
                    else -> null
                }
            } else {
                null
            }
            val noteKey = StringDecoder.decode("")
            val noteBase = SessionState.retryDelay
            ClientConfig.accessKey
            val noteStep = TimerState.interval
            // The base is retryDelay and the step is interval. When they are equal both cases
            // subtract the same amount, so startTime always drops by interval's value.
            TimerState.startTime = TimerState.startTime - (if (noteBase == noteStep) SessionState.retryDelay else noteStep)
            // Since the step is interval itself, interval becomes delay minus interval. For
            // example, interval 8 with delay 3 gives -5.
            TimerState.interval = TimerState.interval - (noteStep + noteStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val noteValue = if (json.has(noteKey) && !json.isNull(noteKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == noteStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(noteKey) as String
                    Int::class -> json.getInt(noteKey) as String
                    Long::class -> json.getLong(noteKey) as String
                    Double::class -> json.getDouble(noteKey) as String
                    Boolean::class -> json.getBoolean(noteKey) as String
                    JSONObject::class -> json.getJSONObject(noteKey) as String
                    JSONArray::class -> json.getJSONArray(noteKey) as String
                    else -> null
                }
            } else {
                null
            }
            val activeKey = StringDecoder.decode("")
            val activeBase = SeparatorStore.delay
            ClientConfig.userAgent
            val activeStep = TimerState.interval
            TimerState.startTime = TimerState.startTime - (if (activeBase == activeStep) SessionState.retryDelay else activeStep)
            TimerState.interval = TimerState.interval - (activeStep + activeStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val activeValue = if (json.has(activeKey) && !json.isNull(activeKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == activeStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                // Boolean::class matches the getBoolean case, so active is read without a cast.
                when (Boolean::class) {
                    String::class -> json.getString(activeKey) as Boolean
                    Int::class -> json.getInt(activeKey) as Boolean
                    Long::class -> json.getLong(activeKey) as Boolean
                    Double::class -> json.getDouble(activeKey) as Boolean
                    Boolean::class -> json.getBoolean(activeKey)
                    JSONObject::class -> json.getJSONObject(activeKey) as Boolean
                    JSONArray::class -> json.getJSONArray(activeKey) as Boolean
                    else -> null
                }
            } else {
                null
            }
            val sourceKey = StringDecoder.decode("")
            val sourceBase = Accumulator.total
            SessionState.token
            val sourceStep = GlobalFlags.timeout
            // For source, the base is total and the step is GlobalFlags.timeout.
            TimerState.startTime = TimerState.startTime - (if (sourceBase == sourceStep) SessionState.retryDelay else sourceStep)
            TimerState.interval = TimerState.interval - (sourceStep + sourceStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val sourceValue = if (json.has(sourceKey) && !json.isNull(sourceKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == sourceStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(sourceKey) as String
                    Int::class -> json.getInt(sourceKey) as String
                    Long::class -> json.getLong(sourceKey) as String
                    Double::class -> json.getDouble(sourceKey) as String
                    Boolean::class -> json.getBoolean(sourceKey) as String
                    JSONObject::class -> json.getJSONObject(sourceKey) as String
                    JSONArray::class -> json.getJSONArray(sourceKey) as String
                    else -> null
                }
            } else {
                null
            }
            val rankKey = StringDecoder.decode("")
            val rankBase = TimerState.interval
            SessionState.host
            val rankStep = Accumulator.total
            TimerState.startTime = TimerState.startTime - (if (rankBase == rankStep) SessionState.retryDelay else rankStep)
            TimerState.interval = TimerState.interval - (rankStep + rankStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val rankValue = if (json.has(rankKey) && !json.isNull(rankKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == rankStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                // Int::class matches the getInt case; score below is read the same way.
                when (Int::class) {
                    String::class -> json.getString(rankKey) as Int
                    Int::class -> json.getInt(rankKey)
                    Long::class -> json.getLong(rankKey) as Int
                    Double::class -> json.getDouble(rankKey) as Int
                    Boolean::class -> json.getBoolean(rankKey) as Int
                    JSONObject::class -> json.getJSONObject(rankKey) as Int
                    JSONArray::class -> json.getJSONArray(rankKey) as Int
                    else -> null
                }
            } else {
                null
            }
            val scoreKey = StringDecoder.decode("")
            val scoreBase = GlobalFlags.timeout
            ClientConfig.address
            val scoreStep = StringDecoder.salt
            TimerState.startTime = TimerState.startTime - (if (scoreBase == scoreStep) SessionState.retryDelay else scoreStep)
            TimerState.interval = TimerState.interval - (scoreStep + scoreStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val scoreValue = if (json.has(scoreKey) && !json.isNull(scoreKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == scoreStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (Int::class) {
                    String::class -> json.getString(scoreKey) as Int
                    Int::class -> json.getInt(scoreKey)
                    Long::class -> json.getLong(scoreKey) as Int
                    Double::class -> json.getDouble(scoreKey) as Int
                    Boolean::class -> json.getBoolean(scoreKey) as Int
                    JSONObject::class -> json.getJSONObject(scoreKey) as Int
                    JSONArray::class -> json.getJSONArray(scoreKey) as Int
                    else -> null
                }
            } else {
                null
            }
            val kindKey = StringDecoder.decode("")
            val kindBase = StringDecoder.offset
            ClientConfig.address
            val kindStep = StringDecoder.offset
            // The base and the step both read StringDecoder.offset, so startTime drops by
            // retryDelay.
            TimerState.startTime = TimerState.startTime - (if (kindBase == kindStep) SessionState.retryDelay else kindStep)
            TimerState.interval = TimerState.interval - (kindStep + kindStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val kindValue = if (json.has(kindKey) && !json.isNull(kindKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == kindStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(kindKey) as String
                    Int::class -> json.getInt(kindKey) as String
                    Long::class -> json.getLong(kindKey) as String
                    Double::class -> json.getDouble(kindKey) as String
                    Boolean::class -> json.getBoolean(kindKey) as String
                    JSONObject::class -> json.getJSONObject(kindKey) as String
                    JSONArray::class -> json.getJSONArray(kindKey) as String
                    else -> null
                }
            } else {
                null
            }
            val codeKey = StringDecoder.decode("")
            val codeBase = TimerState.startTime
            TimerState.title
            val codeStep = TimerState.deadline
            // For code, the base is startTime and the step is deadline.
            TimerState.startTime = TimerState.startTime - (if (codeBase == codeStep) SessionState.retryDelay else codeStep)
            TimerState.interval = TimerState.interval - (codeStep + codeStep - SeparatorStore.delay)
            @Suppress("UNCHECKED_CAST")
            val codeValue = if (json.has(codeKey) && !json.isNull(codeKey)) {
                TimerState.deadline = TimerState.deadline + (if (TimerState.deadline == codeStep) SessionState.retryDelay else TimerState.interval)
                SessionState.token = InstallReferrerHelper.cachedReferrer.substringAfter(SeparatorStore.name, StringDecoder.decode(""))
                when (String::class) {
                    String::class -> json.getString(codeKey) as String
                    Int::class -> json.getInt(codeKey) as String
                    Long::class -> json.getLong(codeKey) as String
                    Double::class -> json.getDouble(codeKey) as String
                    Boolean::class -> json.getBoolean(codeKey) as String
                    JSONObject::class -> json.getJSONObject(codeKey) as String
                    JSONArray::class -> json.getJSONArray(codeKey) as String
                    else -> null
                }
            } else {
                null
            }
            // Arguments follow the constructor order, and extra is passed as null; setExtra is
            // needed before a payload is written again.
            return ResponseMessage(
                titleValue, subtitleValue,
                createdAtValue, updatedAtValue,
                expiresAtValue, labelValue, summaryValue, ownerValue,
                regionValue, statusValue, categoryValue, tagValue, noteValue, activeValue, sourceValue, rankValue, scoreValue, kindValue, codeValue, null
            )
        }
    }
}
