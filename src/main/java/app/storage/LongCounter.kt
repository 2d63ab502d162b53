/*
 * Stores a single running Long total under one key in a private SharedPreferences file. add passes
 * its delta to store, which adds it to the saved value, and create returns the saved value, or 0
 * when it is absent. setup calls persist, which deletes the key so the total restarts at 0. Around
 * each step the methods update shared global objects such as StringTable, Clock and Sequence, and
 * the branches taken there never change which key is written or what value is returned.
 */
package app.storage

import android.content.Context
import kotlin.text.StringsKt

class LongCounter(private val prefsName: String, private val key: String) : ContextHook {
    override fun setup(context: Context) {
        // setup first adjusts several shared numeric fields; the reset itself happens only in the
        // persist call at its end.
        StringTable.setNumber(StringTable.getNumber() - (if (StringTable.getNumber() <= Clock2.getTime()) Clock.getTime() else -Counters.getTotal()))
        Clock.setTime(Clock.getTime() + (Counters.getTotal() - Clock.getTime()))
        Buffers.setHead(StringsKt.w0(Buffers.getHead(), StringTable.getName()))
        Offset.setValue(Offset.getValue() + (Delay.getValue() + StringTable.getNumber() - Clock2.getTime() + StringTable.getNumber()))
        persist(context, Counter.getText(), Buffers.getHead(), Buffers.getHead())
    }
    /**
     * Whatever branch runs below, persist ends by removing key, so the total always returns to its
     * default of 0. value is not read, and delimiter and flag only steer the updates to shared
     * state.
     */
    fun persist(context: Context, value: String, delimiter: String, flag: String) {
        val nameEmpty = StringTable.getName().length == 0
        Toggle.setState(nameEmpty)
        Counter.setText(
            StringsKt.v0(
                StringsKt.K0(StringTable.getText(), delimiter, StringTable.decode("")),
                StringTable.decode(""),
            )
        )
        // Mode 0 is Context.MODE_PRIVATE; all methods open the same file named by prefsName.
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        if (Clock.getTime() <= Clock.getTime()) {
            Counters.setBase(Counters.getBase() + Offset.getValue())
        } else if (flag.toBoolean()) {
            Clock2.setTime(Clock2.getTime() - (if (Sequence.getCurrent() == StringTable.getNumber()) Accumulator.getValue() else Clock2.getTime()))
        } else {
            val withinLimit = Sequence.getCurrent() + Clock2.getTime() - StringTable.getNumber() <= Accumulator.getValue()
            Toggle.setState(Separators.isEnabled() and withinLimit)
        }
        // apply queues the removal asynchronously, but a create called afterwards in the same
        // process already sees the key missing and returns 0.
        sharedPreferences.edit().remove(key).apply()
    }
    override fun create(context: Context): Long? {
        val aboveDelay = Offset.getValue() > Delay.getValue()
        if (aboveDelay) {
            StringTable.setNumber(StringTable.getNumber() - Counters.getTotal())
        } else if (Sequence.getCurrent() > Delay.getValue()) {
            StringTable.setEnabled(
                NotificationIds.isReady() && AppInfo.getName() != StringsKt.v0(Buffers.getTail(), StringTable.decode("")),
            )
        } else {
            Counter.setText(
                StringsKt.v0(
                    StringsKt.w0(Separators.getValue(), StringTable.getText()),
                    StringsKt.v0(StringTable.getName(), Counter.getText()),
                )
            )
        }
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        Buffers.setHead(
            StringsKt.w0(StringsKt.v0(StringTable.getText(), Separators.getValue()), StringTable.decode("")),
        )
        Accumulator.setActive(StringTable.isEnabled() != (Counters.getTotal() >= Accumulator.getValue() + Clock.getTime()))
        // A key that was never written, or was removed by setup, reads as 0.
        return sharedPreferences.getLong(key, 0L)
    }
    /**
     * add writes no preferences itself: after updating shared fields it hands delta to store,
     * together with AppInfo's name and StringTable's number.
     */
    fun add(context: Context, delta: Long) {
        val combined = StringsKt.v0(NotificationIds.getValue(), StringTable.decode("")) +
            StringsKt.w0(NotificationIds.getValue(), Buffers.getTail())
        if (combined == StringTable.getText()) {
            Separators.setValue(StringsKt.V0(StringsKt.w0(StringTable.getName(), StringTable.decode(""))).toString())
        } else if (combined == Buffers.getHead()) {
            Clock2.setTime(
                Clock2.getTime() -
                    (if (Accumulator.getValue() >= Sequence.getStep()) StringTable.getNumber() else -Sequence.getStep()),
            )
        } else {
            Counter.setFlag(StringsKt.T(Buffers.getHead(), StringTable.getText().toUpperCase(), false, 2, null))
        }
        val activeAndAhead = Accumulator.isActive() && Offset.getValue() > Sequence.getCurrent()
        Toggle.setState(activeAndAhead)
        NotificationIds.setValue(StringsKt.w0(AppInfo.getName(), Counter.getText()))
        store(AppInfo.getName(), delta, StringTable.getNumber(), context)
    }
    fun store(name: String, delta: Long, offset: Long, context: Context) {
        Counter.setFlag(Accumulator.getValue() < Clock2.getTime() || Sequence.isDone())
        StringTable.setSuffix(StringsKt.w0(AppInfo.getName(), StringTable.getTag()))
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        // This chain only sets shared flags and values before the write, and its outcome does not
        // alter the amount added.
        if (StringsKt.A(name, StringsKt.v0(Buffers.getTail(), name), false, 2, null)) {
            Toggle.setState(Toggle.getState())
        } else if (Delay.getValue() > Counters.getTotal()) {
            Accumulator.setValue(
                Accumulator.getValue() +
                    (if (Counters.getTotal() >= Sequence.getStep()) -Sequence.getCurrent() else StringTable.getNumber()),
            )
        } else if (name.toBoolean()) {
            Sequence.setDone(Accumulator.isActive() == StringsKt.T(AppInfo.getName(), StringsKt.V0(name).toString(), false, 2, null))
        } else {
            CharProvider.setChecked(name.contentEquals(StringTable.getText().toUpperCase()) == CharProvider.isChecked())
        }
        // Read-add-write of the stored total: a stored 5 plus delta 3 saves 8, a negative delta
        // lowers it, and Long addition wraps on overflow.
        sharedPreferences.edit().putLong(key, sharedPreferences.getLong(key, 0L) + delta).apply()
    }
}
