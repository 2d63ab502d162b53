/*
 * Builds argument-free navigation directions to the R.id.navigation_alarm_setup action, returned
 * by the companion's create() function.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.alarm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.bluetooth.mobile.connect.goodpositivemole.R

abstract class AlarmNavigation {
    companion object {
        fun create(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigation_alarm_setup)
        }
    }
}
