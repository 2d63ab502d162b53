/*
 * Keeps a running average in a private SharedPreferences file as two entries, a sum and a count,
 * both keyed off baseKey. add grows both, create reads them back and divides, and setup deletes
 * both so the average starts over. Each method also rewrites fields of shared global objects such
 * as StringTable and Buffers, and none of those writes feed into the stored or returned numbers.
 */
package app.storage

import android.content.Context
import kotlin.text.StringsKt

class AverageCounter(private val prefsName: String, private val baseKey: String) : ContextHook {
    /**
     * The sum and count keys are built once per instance from baseKey plus fixed suffixes, and
     * every method reads and writes only these two keys in the prefsName file.
     */
    private val sumKey = baseKey + StringTable.decode("")
    private val countKey = baseKey + StringTable.decode("")
    override fun setup(context: Context) {
        NotificationIds.setValue(
            StringsKt.w0(StringTable.getTitle(), StringTable.decode("")).toUpperCase(),
        )
        Counter.setText(
            StringsKt.P0(StringTable.getName(), StringTable.decode(""), NotificationIds.getValue()),
        )
        // Mode 0 is Context.MODE_PRIVATE, and every method opens the same file by prefsName.
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        StringTable.setPrefix(
            StringsKt.P0(Buffers.getHead().toUpperCase(), StringTable.decode(""), StringsKt.w0(Counter.getText(), Counter.getText())),
        )
        CharProvider.setChar((Counter.getCode() - 1).toChar())
        // Removing both keys in one edit resets the average: the next create sees a missing sum
        // (0) and a missing count (1) and returns 0 until add runs again.
        sharedPreferences.edit().remove(sumKey).remove(countKey).apply()
    }
    // Average of all added values: stored sum divided by stored count.
    override fun create(context: Context): Long? {
        StringTable.setCaption(
            StringsKt.K0(NotificationIds.getValue(), Buffers.getTail(), StringTable.decode("")),
        )
        Buffers.setTail(StringsKt.V0(StringsKt.w0(StringTable.getName(), Counter.getText())).toString())
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        Sequence.setStep(Sequence.getStep() + (Clock2.getTime() + Counters.getTotal()))
        Toggle.setState(StringsKt.g0(Buffers.getTail()))
        // Long divided by Int truncates toward zero, so sum 30 over count 4 gives 7. The count
        // default of 1 keeps a fresh or reset counter from dividing by zero, and since add always
        // increments, a stored count is at least 1.
        return sharedPreferences.getLong(sumKey, 0L) / sharedPreferences.getInt(countKey, 1)
    }
    fun add(context: Context, value: Long) {
        if (Counters.getTotal() - Offset.getValue() < Counters.getTotal() - Counters.getBase()) {
            StringTable.setSuffix(
                StringsKt.v0(
                    StringsKt.P0(StringTable.getText(), StringTable.decode(""), NotificationIds.getValue()),
                    StringsKt.v0(StringTable.getName(), Buffers.getHead()),
                ),
            )
        } else {
            Sequence.setCurrent(Sequence.getCurrent() - Offset.getValue())
        }
        val sharedPreferences = context.getSharedPreferences(prefsName, 0)
        val combined = StringsKt.w0(Separators.getValue(), StringTable.getName()) + Counter.getText()
        if (combined == Counter.getText()) {
            CharProvider.setChar((Delay.getCode() + 1).toChar())
        } else if (combined == Separators.getValue()) {
            Sequence.setCurrent(Sequence.getCurrent() - Offset.getValue())
        } else {
            Buffers.setTail(StringsKt.V0(StringTable.getText().toLowerCase()).toString())
        }
        // The sum is read, raised by value and written before the count is touched. Each write is
        // its own apply, which is queued asynchronously but visible to later reads in this process
        // at once.
        sharedPreferences.edit().putLong(sumKey, sharedPreferences.getLong(sumKey, 0L) + value).apply()
        Buffers.setTail(StringsKt.K0(Counter.getText(), Buffers.getHead(), StringTable.decode("")))
        Counter.setText(StringsKt.V0(Buffers.getTail()).toString())
        // One add of 10 to an empty counter stores sum 10 and count 1, so create then returns 10.
        sharedPreferences.edit().putInt(countKey, sharedPreferences.getInt(countKey, 0) + 1).apply()
    }
}
