/*
 * Hosts the alarm screens in a navigation host and shows a shared header container only on the
 * launch destination. onCreate must inflate and set the binding before it looks up the
 * NavHostFragment, because the destination listener and both click handlers write to binding
 * views. The billing-tutorial image is shown or hidden from the premium check on each resume.
 */
package com.bluetooth.mobile.connect.goodpositivemole.ui.alarm

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.bluetooth.mobile.connect.goodpositivemole.R
import app.binding.FragmentHostBinding
import app.purchase.SubscriptionHelper
import utils.setDebouncedClickListener

class AlarmActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {
    private lateinit var binding: FragmentHostBinding

    private lateinit var navController: NavController

    private fun setupClickListeners() {
        binding.firstImage.setOnClickListener {
            finish()
        }

        // Debounced so that rapid taps do not open the billing tutorial more than once.
        binding.secondImage.setDebouncedClickListener {
            SubscriptionHelper.openBillingTutorial(this)
        }

    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The container is only shown on the alarm launch screen
        if (destination.id == R.id.alarmLaunchFragment) {
            binding.container.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so child destinations also get the space the container
            // used.
            binding.container.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        // The listener also runs for the current start destination, so the container starts in the
        // right state before any navigation.
        navController.addOnDestinationChangedListener(this)

        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, not once in onCreate, so premium status gained while away hides
        // the image when the user comes back.
        binding.secondImage.visibility = if (SubscriptionHelper.isPremium()) View.GONE else View.VISIBLE
    }
}
