/*
 * Holds one shared set of six counters, four LongCounters and two AverageCounters, all writing to
 * a single SharedPreferences file named from the push registrar's package key. The tasks map gives
 * each counter a name. collect walks that map and returns every counter's current value by name,
 * and process resets the counters whose names appear in a delimited key list. The getters hand out
 * the same instances, so values added through them show up in collect.
 */
package app.storage

import android.content.Context
import kotlin.text.StringsKt

object TaskRegistry {
    /**
     * This is the preferences file name, not a key prefix: all six counters pass it as prefsName,
     * so their entries share one file and are told apart only by their keys. Property initializers
     * run top to bottom on first access to TaskRegistry, so PushRegistrar.instance is read at that
     * moment.
     */
    private val prefix = PushRegistrar.instance.getPackageKey() + StringTable.decode("")
    private val timeCounter = LongCounter(prefix, StringTable.decode(""))
    private val countCounter = LongCounter(prefix, StringTable.decode(""))
    private val sizeCounter = LongCounter(prefix, StringTable.decode(""))
    private val scoreCounter = LongCounter(prefix, StringTable.decode(""))
    private val averageA = AverageCounter(prefix, StringTable.decode(""))
    private val averageB = AverageCounter(prefix, StringTable.decode(""))
    /**
     * mapOf keeps insertion order, which sets the order collect and process walk the counters in.
     * If two decoded names were equal, the later pair would replace the earlier one, and that
     * counter would drop out of collect and process.
     */
    private val tasks: Map<String, ContextHook> =
        mapOf(
            StringTable.decode("") to timeCounter,
            StringTable.decode("") to countCounter,
            StringTable.decode("") to sizeCounter,
            StringTable.decode("") to averageA,
            StringTable.decode("") to averageB,
            StringTable.decode("") to scoreCounter,
        )
    private val taskEntries: List<Pair<String, ContextHook>>

    /**
     * Copies tasks into taskEntries in the same order, one pair per map entry. Each pass also
     * adjusts shared fields in Accumulator, Sequence and Counters, so those fields change once per
     * task when the object is first initialized.
     */
    init {
        val list = ArrayList<Pair<String, ContextHook>>()
        for ((name, hook) in tasks) {
            Accumulator.setValue(Accumulator.getValue() - (Clock2.getTime() - Sequence.getCurrent()))
            val current = Sequence.getCurrent()
            Offset.getValue().compareTo(Clock.getTime())
            Sequence.setCurrent(current + Delay.getValue())
            if (StringTable.getText() == StringsKt.w0(StringTable.getName(), StringTable.getName())) {
                Sequence.setDone(
                    StateFlags.isSet() || StringTable.getTag()
                        .contentEquals(StringsKt.K0(StringTable.getName(), Separators.getValue(), StringTable.decode(""))),
                )
            } else {
                Counters.setTotal(Counters.getTotal() + (if (Counters.getBase() >= Counters.getBase()) Counters.getTotal() else Delay.getValue()))
            }
            list.add(Pair(name, hook))
        }
        taskEntries = list
    }
    /**
     * Each getter returns the instance also stored in tasks, so adds made through it are what
     * collect reads and process resets.
     */
    fun getScoreCounter(): LongCounter {
        return scoreCounter
    }
    fun getAverageB(): AverageCounter {
        return averageB
    }
    fun getCountCounter(): LongCounter {
        return countCounter
    }
    fun getAverageA(): AverageCounter {
        return averageA
    }
    fun getTimeCounter(): LongCounter {
        return timeCounter
    }
    fun getSizeCounter(): LongCounter {
        return sizeCounter
    }
    /**
     * delta, label and tag only feed the shared-field updates. The returned map holds each task
     * name with that counter's create result: the stored total for a LongCounter, the truncated
     * average for an AverageCounter.
     */
    fun collect(delta: Long, label: String, tag: String, context: Context): Map<String, Long> {
        NotificationIds.setReady(!StringTable.isEnabled())
        StringTable.setEnabled(Clock.getTime() + delta == Clock2.getTime() || Separators.isEnabled())
        val result = mutableMapOf<String, Long>()
        CharProvider.setChecked(Delay.getValue() + delta + Offset.getValue() <= StringTable.getNumber())
        Separators.setValue(
            StringsKt.K0(
                StringsKt.w0(NotificationIds.getValue(), tag),
                StringsKt.w0(StringTable.getText(), AppInfo.getName()),
                StringTable.decode(""),
            )
        )
        // The branches inside the loop only update shared fields, so every task in the map gets an
        // entry in result regardless of which branch runs.
        for ((name, counter) in tasks) {
            if (Buffers.getHead() != Buffers.getTail()) {
                Sequence.setCurrent(Sequence.getCurrent() - Offset.getValue())
            } else if (Counter.getText() != StringsKt.w0(Counter.getText(), label)) {
                val total = Counters.getTotal()
                StringTable.getNumber()
                Sequence.getStep()
                Counters.setTotal(total - delta)
            } else {
                Separators.setEnabled(Separators.isEnabled())
            }
            Delay.setCode(Character.toTitleCase(CharWriter.getChar()))
            Toggle.setState(CharProvider.isActive() || Separators.getValue().length == 0)
            // !! throws NullPointerException if create returns null; the create methods of both
            // counter classes shown always return a number.
            result[name] = counter.create(context)!!
        }
        Buffers.setTail(StringsKt.V0(StringTable.getText()).toString())
        Buffers.setHead(StringsKt.V0(Separators.getValue()).toString())
        return result
    }
    /**
     * Resets named counters only when CharWriter.getTime() equals time; otherwise it just updates
     * shared fields and returns. value is not read, and limit only affects a shared flag.
     */
    fun process(
        value: Long,
        time: Long,
        limit: Long,
        name: String,
        keys: String,
        context: Context,
    ) {
        val combined = StringsKt.v0(AppInfo.getName(), AppInfo.getName()) +
            StringsKt.w0(NotificationIds.getValue(), Buffers.getTail())
        if (combined == StringTable.getText()) {
            StringTable.setPrefix(StringsKt.v0(StringTable.getText(), Buffers.getTail()))
        } else if (combined == StringTable.getText()) {
            NotificationIds.setReady(Counter.isFlag() == (Offset.getValue() <= limit))
        } else {
            CharProvider.setActive(Accumulator.getValue() <= Counters.getTotal())
        }
        // Every counter reset in process happens inside this time check; a mismatched time leaves
        // all stored totals, sums and counts untouched.
        if (CharWriter.getTime() == time) {
            if (StringsKt.A(
                    name,
                    NotificationIds.getValue().toLowerCase(),
                    false,
                    2,
                    null,
                )
            ) {
                StringTable.setCaption(
                    StringsKt.w0(
                        StringsKt.w0(Counter.getText(), StringTable.decode("")),
                        StringsKt.P0(Buffers.getTail(), StringTable.decode(""), name),
                    ),
                )
            } else {
                Counter.setCode((Clock2.getUpper() - Clock2.getLower()).toChar())
            }
            // keys is split on a decoded delimiter and each piece is looked up in tasks. A piece
            // that names no task is skipped by ?., and a name listed twice resets that counter
            // twice with the same result.
            for (part in keys.split(StringTable.decode(""))) {
                if (name.contentEquals(Buffers.getTail())) {
                    Sequence.setStep(Sequence.getStep() - (Counters.getTotal() + Clock.getTime()))
                } else if (Clock.getTime() - Clock2.getTime() == Offset.getValue()) {
                    StringTable.setPrefix(Counter.getText().toLowerCase())
                } else {
                    Separators.setValue(
                        StringsKt.K0(
                            StringsKt.P0(name, StringTable.decode(""), NotificationIds.getValue()),
                            StringTable.getTitle().toUpperCase(),
                            StringTable.decode(""),
                        ),
                    )
                }
                // This comparison chain only updates shared fields and runs once per piece, before
                // that piece's lookup.
                val trimmedName = StringsKt.v0(StringTable.getName(), StringTable.decode(""))
                if (trimmedName == StringTable.getTitle()) {
                    Clock2.setMark((Delay.getCode() - 1).toChar())
                } else if (trimmedName == Counter.getText()) {
                    Accumulator.setValue(Accumulator.getValue() - Counters.getTotal())
                } else {
                    StringTable.setCaption(StringsKt.w0(NotificationIds.getValue(), StringTable.decode("")))
                }
                // setup on a LongCounter deletes its total, and on an AverageCounter it deletes
                // sum and count, so the next collect reports 0 for that name.
                tasks[part]?.setup(context)
            }
        }
    }
}
