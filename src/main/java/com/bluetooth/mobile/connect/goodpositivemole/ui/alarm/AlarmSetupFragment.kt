/*
 * Lets the user edit one alarm, made up of a 12-hour time with an AM/PM highlight, a name, a
 * description and seven weekday toggles. onViewCreated fills the form from values read through
 * AnalyticsLogger under fixed keys, then attaches listeners. onSaveClicked writes the same keys
 * back and pops the back stack, while Cancel pops without writing. A time edit flows from a tap to
 * showTimePicker, which turns the shown text into a 24-hour start value, then to applyPickedTime,
 * which turns the pick back into 12-hour text for updateTimeDisplay. selectedAmPm plus the text of
 * tvHour and tvMinute form the shared time state, while weekday choices live only in each view's
 * isSelected flag.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.alarm

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.FormBinding
import app.bluetooth.AnalyticsLogger
import app.bluetooth.AnalyticsLogger.setOnSingleClickListener
import com.bluetooth.mobile.connect.goodpositivemole.R

class AlarmSetupFragment : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view
     * exists.
     */
    private lateinit var binding: FormBinding
    
    /**
     * Period matching the highlighted label; set by applyPickedTime and onViewCreated, read by
     * showTimePicker to rebuild the 24-hour hour and by onSaveClicked.
     */
    private var selectedAmPm: String = "AM"

    /**
     * Called last in onViewCreated, so taps only arrive after stored values are on screen and
     * showTimePicker can parse them.
     */
    private fun setupClickListeners() {
        binding.tvHour.setOnClickListener { onHourClick(it) }
        binding.tvMinute.setOnClickListener { onMinuteClick(it) }
        // The AM and PM labels open the picker instead of flipping the period directly; the period
        // changes only through the picked hour.
        binding.tvAm.setOnClickListener { onAmClick(it) }
        binding.tvPm.setOnClickListener { onPmClick(it) }
        binding.tvSunday.setOnClickListener { onSundayClick(it) }
        binding.tvMonday.setOnClickListener { onMondayClick(it) }
        binding.tvTuesday.setOnClickListener { onTuesdayClick(it) }
        binding.tvWednesday.setOnClickListener { onWednesdayClick(it) }
        binding.tvThursday.setOnClickListener { onThursdayClick(it) }
        binding.tvFriday.setOnClickListener { onFridayClick(it) }
        binding.tvSaturday.setOnClickListener { onSaturdayClick(it) }
        binding.btnCancel.setOnSingleClickListener { onCancelClicked() }
        binding.btnSave.setOnSingleClickListener { onSaveClicked() }
    }
    
    
    
    /**
     * The tapped view is ignored: all four time fields open the same picker for hour and minute
     * together.
     */
    private fun onTimeFieldClicked(view: View) {showTimePicker { hour, minute -> applyPickedTime(hour, minute) } }
    private fun applyPickedTime(hour: Int, minute: Int) {
        val amPm = if (hour < 12) "AM" else "PM"
        selectedAmPm = amPm

        // Maps the picker's 0–23 hour to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, 13 becomes
        // 1 PM.
        var displayHour = hour % 12
        if (displayHour == 0) displayHour = 12

        // Pads to two digits, so minute 5 shows as "05", matching the "00" default in
        // onViewCreated.
        val formattedMinute = String.format("%02d", minute)

        updateTimeDisplay(displayHour.toString(), formattedMinute, amPm)
    }


    private fun onWednesdayClick(it: View) { toggleSelected(it) }
    private fun onThursdayClick(it: View) { toggleSelected(it) }
    private fun onFridayClick(it: View) { toggleSelected(it) }
    private fun onSaturdayClick(it: View) { toggleSelected(it) }
    /**
     * Leaves without writing anything, so edits made on this screen are dropped.
     */
    private fun onCancelClicked() {
        NavHostFragment.findNavController(this).popBackStack()
    }
    /**
     * Stores each field under the key onViewCreated reads it from; hour and minute are stored as
     * their displayed text, so a picked 13:05 is kept as "1", "05" and "PM".
     */
    private fun onSaveClicked() {
        AnalyticsLogger.savePreference(requireContext(), "AP_MP", selectedAmPm)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_MIN", binding.tvMinute.text)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_HOUR", binding.tvHour.text)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_NAME", binding.etAlarmName.text.toString())
        AnalyticsLogger.savePreference(requireContext(), "ALARM_DESC", binding.etAlarmDesc.text.toString())
        AnalyticsLogger.savePreference(requireContext(), "ALARM_SUNDAY", binding.tvSunday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_MONDAY", binding.tvMonday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_TUESDAY", binding.tvTuesday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_WEDNESDAY", binding.tvWednesday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_THURSDAY", binding.tvThursday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_FRIDAY", binding.tvFriday.isSelected)
        AnalyticsLogger.savePreference(requireContext(), "ALARM_SATURDAY", binding.tvSaturday.isSelected)
        NavHostFragment.findNavController(this).popBackStack()
    }
    
    
    
    
    

    private fun onHourClick(it: View) { onTimeFieldClicked(it) }
    private fun onMinuteClick(it: View) { onTimeFieldClicked(it) }
    private fun onAmClick(it: View) { onTimeFieldClicked(it) }
    private fun onPmClick(it: View) { onTimeFieldClicked(it) }
    /**
     * A weekday's choice lives only in this flag, which onSaveClicked reads directly.
     */
    private fun toggleSelected(it: View) { it.isSelected = !it.isSelected }
    private fun onSundayClick(it: View) { toggleSelected(it) }
    private fun onMondayClick(it: View) { toggleSelected(it) }
    private fun onTuesdayClick(it: View) { toggleSelected(it) }

    /**
     * Opens the dialog at the shown time and hands the picked 24-hour hour and minute to
     * onTimeSet; tvHour and tvMinute must hold plain integers or toInt throws
     * NumberFormatException. Example: "12" AM gives 0, "12" PM gives 12, "7" PM gives 19.
     */
    private fun showTimePicker(onTimeSet: (Int, Int) -> Unit) {
        // Current time in picker; the displayed 12-hour value is converted to the picker's 24-hour value
        val currentHour = binding.tvHour.text.toString().toInt() % 12 + if (selectedAmPm == "PM") 12 else 0
        val currentMinute = binding.tvMinute.text.toString().toInt()

        // Use Android built-in TimePickerDialog
        TimePickerDialog(
            requireContext(),
            R.style.AlarmTimePicker,
            { _: TimePicker, hour: Int, minute: Int -> onTimeSet(hour, minute) },
            currentHour,
            currentMinute,
            false // 12-hour clock (false forces AM/PM)
        ).show()
    }
    
    /**
     * Writes hour and minute text as given and highlights one period label; any amPm other than
     * "AM", including an empty string, highlights PM.
     */
    private fun updateTimeDisplay(hour: String, minute: String, amPm: String) {
        binding.tvMinute.setText(minute)
        binding.tvHour.setText(hour)
     
        if (amPm == "AM") {
            binding.tvAm.setTextColor(requireContext().getColor(R.color.theme_card_light))
            binding.tvAm.setBackgroundColor(
                requireContext().getColor(R.color.alarm_period_bg_on)
            )
            binding.tvPm.setTextColor(
                requireContext().getColor(R.color.alarm_period_text_off)
            )
            binding.tvPm.setBackgroundColor(
                requireContext().getColor(R.color.alarm_period_bg_off)
            )
        } else {
            binding.tvPm.setTextColor(requireContext().getColor(R.color.theme_card_light))
            binding.tvPm.setBackgroundColor(
                requireContext().getColor(R.color.alarm_period_bg_on)
            )
            binding.tvAm.setTextColor(
                requireContext().getColor(R.color.alarm_period_text_off)
            )
            binding.tvAm.setBackgroundColor(
                requireContext().getColor(R.color.alarm_period_bg_off)
            )
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the container adds the returned root itself.
        binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults give 7:00 AM in the same 12-hour form the picker writes; a null result falls
        // back to an empty string, which updateTimeDisplay styles as PM.
        selectedAmPm = AnalyticsLogger.getPreference(requireContext(), "AP_MP", "AM") ?: ""
        updateTimeDisplay(
            AnalyticsLogger.getPreference(requireContext(), "ALARM_HOUR", "7") ?: "",
            AnalyticsLogger.getPreference(requireContext(), "ALARM_MIN", "00") ?: "",
            selectedAmPm
        )

        binding.etAlarmName.setText(AnalyticsLogger.getPreferenceText(requireContext(), "ALARM_NAME"))
        binding.etAlarmDesc.setText(AnalyticsLogger.getPreferenceText(requireContext(), "ALARM_DESC"))

        // Weekday flags are restored before setupClickListeners, so toggles begin from the stored
        // state.
        binding.tvSunday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_SUNDAY")
        binding.tvMonday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_MONDAY")
        binding.tvTuesday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_TUESDAY")
        binding.tvWednesday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_WEDNESDAY")
        binding.tvThursday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_THURSDAY")
        binding.tvFriday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_FRIDAY")
        binding.tvSaturday.isSelected = AnalyticsLogger.getPreferenceBoolean(requireContext(), "ALARM_SATURDAY")
        setupClickListeners()
        }
    }
