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

/**
 * Alarm summary screen: the on/off switch, the stored time and the active weekdays. Tapping either
 * root area navigates via AlarmNavigation.
 */
class AlarmLaunchFragment : Fragment() {

    private lateinit var binding: CheckBoxListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CheckBoxListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored value is applied before the listener is attached, so loading it does not
        // write it straight back.
        binding.checkBox.isChecked =
            requireContext().getBoolean("ALARM_ENABLED")

        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            requireContext().saveBoolean("ALARM_ENABLED", isChecked)
        }

        // Both root areas lead to the same destination.
        binding.clRoot.setDebouncedClickListener {
            NavHostFragment.findNavController(this).navigate(AlarmNavigation.create())
        }


        binding.llRoot.setDebouncedClickListener {
            NavHostFragment.findNavController(this).navigate(AlarmNavigation.create())
        }

        // With nothing saved this reads "7:00am". The hour is not zero-padded and the minutes are
        // shown as stored.
        binding.textSix.text = requireContext().getString(
            "ALARM_HOUR", "7"
        ) + ":" + requireContext().getString(
            "ALARM_MIN", "00"
        ) + requireContext().getString("AP_MP", "AM")?.lowercase()

        // Enabled days are drawn in black, disabled ones greyed out
        if (!requireContext().getBoolean("ALARM_SUNDAY")) {
            // View names do not follow weekday order: textFour is Sunday, textTwo Monday,
            // textSeven Tuesday, textEight Wednesday, textFive Thursday, textOne Friday, textThree
            // Saturday.
            binding.textFour.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textFour.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_MONDAY")) {
            binding.textTwo.setTextColor(requireContext().getColor(R.color.disable))

        } else {
            binding.textTwo.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_TUESDAY")) {
            binding.textSeven.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textSeven.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_THURSDAY")) {
            binding.textFive.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textFive.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_WEDNESDAY")) {
            binding.textEight.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textEight.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_FRIDAY")) {
            binding.textOne.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textOne.setTextColor(requireContext().getColor(R.color.black))
        }

        if (!requireContext().getBoolean("ALARM_SATURDAY")) {
            binding.textThree.setTextColor(requireContext().getColor(R.color.disable))
        } else {
            binding.textThree.setTextColor(requireContext().getColor(R.color.black))
        }

    }
}
