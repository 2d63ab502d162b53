/*
 * Shows a summary of the stored alarm: an enable checkbox, the alarm time, and one label per
 * weekday coloured by whether that day is on. Every value is read through context preference
 * helpers in onViewCreated. Only the checkbox writes back, under the same ALARM_ENABLED key it
 * reads. Tapping either root area navigates to the destination built by AlarmNavigation.create().
 * Since values are read only when the view is created, the summary shows storage as it was at that
 * moment.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.bluetooth.mobile.connect.goodpositivemole.R
import app.binding.CheckBoxListBinding
import utils.getBoolean
import utils.getString
import utils.saveBoolean
import utils.setDebouncedClickListener

class AlarmLaunchFragment : Fragment() {

    private lateinit var binding: CheckBoxListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = CheckBoxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored state is applied before the listener is attached, so restoring it does not
        // trigger a redundant save.
        binding.checkBox.isChecked =
            requireContext().getBoolean("ALARM_ENABLED")

        // Each toggle is saved at once, with no separate confirm step.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            requireContext().saveBoolean("ALARM_ENABLED", isChecked)
        }

        // Both root areas open the same editor destination, so a tap anywhere on the summary
        // works.
        binding.clRoot.setDebouncedClickListener {
            NavHostFragment.findNavController(this).navigate(AlarmNavigation.create())
        }


        binding.llRoot.setDebouncedClickListener {
            NavHostFragment.findNavController(this).navigate(AlarmNavigation.create())
        }

        // The parts are joined with no space before the suffix: the defaults give "7:00am", and
        // stored "10", "30", "PM" give "10:30pm".
        binding.tvTime.text = requireContext().getString(
            "ALARM_HOUR", "7"
        ) + ":" + requireContext().getString(
            "ALARM_MIN", "00"
        ) + requireContext().getString("AP_MP", "AM")?.lowercase()

        // Enabled days are drawn in black, disabled ones greyed out
        if (!requireContext().getBoolean("ALARM_SUNDAY")) {
            binding.tvSunday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvSunday.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_MONDAY")) {
            binding.tvMonday.setTextColor(requireContext().getColor(R.color.disable))

        } else {
            binding.tvMonday.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_TUESDAY")) {
            binding.tvTuesday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvTuesday.setTextColor(requireContext().getColor(R.color.black))
        }

        // Each day check touches only its own label, so the order of the checks does not change
        // the result.
        if (!requireContext().getBoolean("ALARM_THURSDAY")) {
            binding.tvThursday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvThursday.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_WEDNESDAY")) {
            binding.tvWednesday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvWednesday.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_FRIDAY")) {
            binding.tvFriday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvFriday.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_SATURDAY")) {
            binding.tvSaturday.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.tvSaturday.setTextColor(requireContext().getColor(R.color.black))
        }

    }
}
